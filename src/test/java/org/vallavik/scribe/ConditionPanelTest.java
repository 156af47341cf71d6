/*
 * Drives the condition list through its TaskDialog three times (Add, Edit with Verify, and Edit
 * with Cancel) and checks both the list and the Task written into the record. Each dialog is
 * answered by a callback queued with TestFrame.whenShown before the click that opens it, and on
 * runs that click on the event thread until it returns.
 */
package org.vallavik.scribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.vallavik.gui.ScrollList;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.Experiment;
import org.vallavik.paper.Task;

public class ConditionPanelTest {

    @Test(timeout = 60000)
    public void aConditionAddedInTheDialogReachesTheRecordAndEditRenamesItInExperiments() throws Exception {
        // A one-element array, so the dialog callback can hand back the moved row's fields.
        String[] moved = { null };
        ScribeFrame f = TestFrame.blank();
        Experiment x = new Experiment();
        x.Name = "Juggling vs rest";
        x.conditions = new String[] { "Juggling" };
        // The experiment already names Juggling as a condition, so a later rename can be checked
        // there too.
        f.local_paper.experiments = new Experiment[] { x };
        f.build_paper();
        ConditionPanel panel = TestFrame.find(f.getContentPane(), ConditionPanel.class, null);
        ScrollList list = TestFrame.find(panel, ScrollList.class, null);

        TestFrame.whenShown(TaskDialog.class, d -> {
            ConditionTaskPanel t = d.pan_task;
            t.tf_task_name.setText("Juggling");
            TestFrame.find(t, ScrollText.class, null).setText("Three-ball cascade");
            // Three stimuli are added; the double click below takes the third back out, which is
            // why assertCondition expects two.
            String[][] stimuli = { { "Visual", "Objects", "balls" }, { "Auditory", "Words", "counting" }, { "Auditory", "Words", "red, blue" } };
            for (String[] s : stimuli) {
                t.ch_stim_2.setSelectedItem(s[0]);
                t.ch_stim1.setSelectedItem(s[1]);
                t.tf_stim_descr.setText(s[2]);
                TestFrame.click(t, "Add Stimulus");
            }
            // A double click on a row moves it back into the fields, a comma in its description
            // included.
            t.ch_stim_2.setSelectedItem("Visual");
            JList<String> rows = TestFrame.find(t, ScrollList.class, null).getSubList();
            // Row 2 is the Auditory, Words, red, blue stimulus, whose description holds a comma.
            rows.setSelectedIndex(2);
            doubleClick(rows);
            moved[0] = t.ch_stim_2.getSelectedItem() + "|" + t.ch_stim1.getSelectedItem() + "|" + t.tf_stim_descr.getText();
            t.ch_resp1.setSelectedItem("Hand");
            t.ch_overt_resp_mod.setSelectedItem("Button Press");
            t.tf_resp_descr.setText("catch");
            TestFrame.click(t, "Add Response");
            t.ch_instruction.setSelectedItem("Attend");
            t.tf_instruct_desc.setText("to the balls");
            TestFrame.click(t, "Add Instruction");
            // Picks Age from the possible externals, so Select moves it into the chosen list.
            d.pan_external.list_pos_external.getSubList().setSelectedValue("Age", false);
            TestFrame.click(d.pan_external, "Select");
            TestFrame.find(d.pan_external, ScrollText.class, null).setText("age in years");
            TestFrame.click(d, "Verify and Close this dialog");
        });
        // Blocks until the click, and with it the dialog and its callback, have finished.
        on(() -> TestFrame.click(panel, "Add Condition"));
        assertEquals(1, list.getItemCount());
        assertEquals("Juggling", list.getItemAt(0));
        assertEquals("Auditory|Words|red, blue", moved[0]);
        f.verify(false, false);
        assertCondition("Juggling", f.local_paper.tasks);

        // Verify in Edit rebuilds the condition from what the dialog shows.
        TestFrame.whenShown(TaskDialog.class, d -> {
            d.pan_task.tf_task_name.setText("Juggling 2");
            TestFrame.click(d, "Verify and Close this dialog");
        });
        on(() -> TestFrame.click(panel, "Edit Condition"));
        assertEquals("Juggling 2", list.getItemAt(0));
        f.verify(false, false);
        assertCondition("Juggling 2", f.local_paper.tasks);
        assertArrayEquals(new String[] { "Juggling 2" }, f.local_paper.experiments[0].conditions);

        // Here the name changes and a stimulus is added, but Cancel must drop both, so the list,
        // the task and the experiment's conditions stay as they were after the rename.
        TestFrame.whenShown(TaskDialog.class, d -> {
            d.pan_task.tf_task_name.setText("Dropped");
            TestFrame.click(d.pan_task, "Add Stimulus");
            TestFrame.click(d, "Cancel and Close");
        });
        on(() -> TestFrame.click(panel, "Edit Condition"));
        assertEquals(1, list.getItemCount());
        assertEquals("Juggling 2", list.getItemAt(0));
        f.verify(false, false);
        assertCondition("Juggling 2", f.local_paper.tasks);
        assertArrayEquals(new String[] { "Juggling 2" }, f.local_paper.experiments[0].conditions);
    }

    /**
     * Checks the single task against everything the first dialog entered, including the two
     * stimuli left after the move.
     */
    private static void assertCondition(String name, Task[] tasks) {
        assertEquals(1, tasks.length);
        Task t = tasks[0];
        assertEquals(name, t.task_name);
        assertEquals("Three-ball cascade", t.Description);
        assertEquals(2, t.stimuly.length);
        assertEquals("Visual", t.stimuly[0].Stimulus_modality);
        assertEquals("Objects", t.stimuly[0].Stimulus_type);
        assertEquals("counting", t.stimuly[1].Stimulus_descr);
        assertEquals("Hand", t.response[0].effect);
        assertEquals("Button Press", t.response[0].Responce_type);
        assertEquals("catch", t.response[0].description);
        assertEquals("Attend", t.instractions[0].Instruction);
        assertEquals("to the balls", t.instractions[0].Instruction_descr);
        assertArrayEquals(new String[] { "Age" }, t.External_variables);
        assertEquals("age in years", t.External_description);
    }

    /**
     * Builds a click at (1, 1) with a click count of 2 and no modifiers; dispatchEvent delivers it
     * straight to the list's mouse listeners on the calling thread.
     */
    private static void doubleClick(JList<String> rows) {
        rows.dispatchEvent(new MouseEvent(rows, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
    }

    /** Runs r on the event thread and waits for it (and for any dialog it opens). */
    private static void on(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }
}
