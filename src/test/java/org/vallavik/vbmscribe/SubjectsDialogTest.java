/*
 * Drives the subjects panel of the shared blank record. A group is added through SubjectsDialog,
 * then refused for a non-integer age and for a duplicate name, renamed while an experiment uses
 * it, and removed. Each dialog and message box is answered by a watcher registered before the
 * click that opens it.
 */
package org.vallavik.vbmscribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Experiment;
import org.vallavik.paper.Population;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.scribe.TestFrame;

public class SubjectsDialogTest {

    /** Fills the Subjects dialog; the assessment is the table's row 1, chosen with Select. */
    private static void answer(String name, String age) {
        TestFrame.whenShown(SubjectsDialog.class, d -> {
            d.tf_name.setText(name);
            // ta_age_range holds the starting age checked as Age_From, so answer("Patients", "20")
            // gives Age_From 20; ta_age_end is fixed at 40.
            d.ta_tot_subj.setText("20");
            d.ta_age_range.setText(age);
            d.ta_age_end.setText("40");
            d.ch_diagnosis.setSelectedItem("Schizophrenia");
            d.pan_external.setDescription("at intake");
            // Row 1 of the assessment table is selected and then moved with Select, so
            // externalAssessments holds exactly the builder's entry 1.
            TestFrame.find(d.pan_external, JTable.class, null).setRowSelectionInterval(1, 1);
            TestFrame.click(d.pan_external, "Select");
            TestFrame.click(d.getContentPane(), "Ok");
        });
    }

    /** The message box that refuses an Ok is answered, then the still open dialog cancelled. */
    private static void refuseThenCancel() {
        TestFrame.whenShown(MsgBox.class, box -> {
            TestFrame.click(box.getContentPane(), "Okay");
            SwingUtilities.invokeLater(() -> TestFrame.click(TestFrame.showing(SubjectsDialog.class).getContentPane(), "Cancel"));
        });
    }

    @Test(timeout = 60000)
    public void aGroupWithItsAssessmentsIsAddedRenamedAndRemovedAcrossTheExperiments() throws Exception {
        ScribeFrame f = TestFrame.blank();
        SubjectsPanel p = TestFrame.find(f.getContentPane(), SubjectsPanel.class, null);
        ScrollList list = TestFrame.find(p, ScrollList.class, null);
        answer("Patients", "20");
        TestFrame.click(p, "Add Group");
        f.verify(false, false);
        Population g = f.local_paper.population[0];
        assertEquals("Patients", g.Name);
        assertEquals(20, g.Age_From);
        assertEquals("Schizophrenia", g.Diagnosis);
        assertArrayEquals(new String[] { f.builder.getExternalAssessmentsSubj()[1] }, g.externalAssessments);
        assertEquals("at intake", g.externalDescription);

        // A non-integer age and a second group of the same name are refused, the name also once
        // the age is corrected; nothing is added.
        answer("Patients", "12.5");
        // The counter picks the answer. After the first box the age is corrected to 20 and Ok is
        // pressed again, which is refused for the duplicate name. After the second box the dialog
        // is cancelled.
        int[] boxes = { 0 };
        TestFrame.whenShown(MsgBox.class, 2, box -> {
            TestFrame.click(box.getContentPane(), "Okay");
            SubjectsDialog d = TestFrame.showing(SubjectsDialog.class);
            d.ta_age_range.setText("20");
            SwingUtilities.invokeLater(() -> TestFrame.click(d.getContentPane(), ++boxes[0] == 1 ? "Ok" : "Cancel"));
        });
        TestFrame.click(p, "Add Group");
        // A plain duplicate is refused once and then cancelled; the list must still hold the
        // single group.
        answer("Patients", "20");
        refuseThenCancel();
        TestFrame.click(p, "Add Group");
        assertEquals(1, list.getItemCount());

        Experiment x = new Experiment();
        x.Name = "Training effect";
        x.population_groups_used = new String[] { "Patients" };
        f.pan_experiment.setExperiments(new Experiment[] { x });
        // Renaming the group to Cases reaches the experiment's population_groups_used without a
        // verify; removing the group then empties that list.
        list.setSelectedIndex(0);
        answer("Cases", "20");
        TestFrame.click(p, "Edit Group");
        assertArrayEquals(new String[] { "Cases" }, f.pan_experiment.getExperiments(false)[0].population_groups_used);
        list.setSelectedIndex(0);
        TestFrame.click(p, "Remove Group");
        f.verify(false, false);
        assertEquals(0, f.local_paper.experiments[0].population_groups_used.length);
    }
}
