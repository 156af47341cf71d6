/*
 * Drives the experiment dialog from a record bound to a temporary file. One test fills every tab,
 * including locations typed and pasted and a modality typed through Other, then saves, closes and
 * reopens the experiment in Edit. The other checks that a non-integer location stops Save and that
 * a record with one session refuses New Experiment. Swing calls go through on, which waits on the
 * event thread. Modal windows are looked up with TestFrame.showing while the event thread is free,
 * and empty on calls act as barriers that let queued events run before an assertion.
 */
package org.vallavik.vbmscribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Experiment;
import org.vallavik.paper.Sessions;
import org.vallavik.scribe.RecordTest;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.scribe.TestFrame;

public class ExperimentDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A record bound to a file (so Save writes it without asking where), with groups and two sessions. */
    private ScribeFrame bound() throws Exception {
        ScribeFrame f = TestFrame.blank();
        // The file holds only an empty serialized Hashtable; loadPaper needs it for the bound
        // path, and the record's contents are replaced by fullPaper right after.
        File file = tmp.newFile("paper.ent");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new Hashtable());
        }
        f.loadPaper(file.getPath());
        f.local_paper = RecordTest.fullPaper();
        // Experiments are cleared so the new one is the record's only experiment, as the length-1
        // assertion needs.
        f.local_paper.experiments = null;
        f.build_paper();
        return f;
    }

    @Test(timeout = 60000)
    public void anExperimentSavedInTheDialogReachesTheRecordAndOpensAgainInEdit() throws Exception {
        ScribeFrame f = bound();
        ExperimentPanel panel = f.pan_experiment;
        on(() -> TestFrame.click(panel, "New Experiment"));
        ExperimentDialog d = TestFrame.showing(ExperimentDialog.class);
        on(() -> {
            ExperimentContextPanel c = TestFrame.find(d, ExperimentContextPanel.class, null);
            c.tf_name.setText("Training effect");
            // Each context is selected in the available list and then moved with Select, so
            // Disease, Aging is also the order asserted in Contexts.
            for (String context : new String[] { "Disease", "Aging" }) {
                c.list_pos_contexts.getSubList().setSelectedValue(context, false);
                TestFrame.click(c, "Select");
            }
            ExperimentSubjectsPanel s = TestFrame.find(d, ExperimentSubjectsPanel.class, null);
            s.list_pos_popul.getSubList().setSelectedValue("Patients", false);
            TestFrame.click(s, "Select");
            ExperimentSessionsPanel n = TestFrame.find(d, ExperimentSessionsPanel.class, null);
            n.list_pos_tasks.getSubList().setSelectedValue("Follow-up", false);
            TestFrame.click(n, "Select");
            VBMAnalysisPanel v = TestFrame.find(d, VBMAnalysisPanel.class, null);
            // doClick toggles the box; assertShowsAll expects contrastGrayMatter true and
            // contrastCsi false.
            v.cb_gray.doClick();
            v.list_pos_assess.getSubList().setSelectedValue("Own scale", false);
            TestFrame.click(v, "Select");
            v.tf_threshold.setText("0.001");
            v.ch_thresholding.setSelectedItem("Cluster-level");
            // two rows typed (the last cell still in its editor), one pasted from a spreadsheet
            JTable t = TestFrame.find(d, ExperimentLocationsPanel.class, null).JTab_locations;
            // The paste starts at row 2, column 0, so the tab-separated line fills the third
            // location: side Left, x -12, y 30, z 40, value 3.2, unit Z, extent 80.
            t.changeSelection(2, 0, false, false);
            StringSelection copied = new StringSelection("Left\t-12\t30\t40\t3.2\tZ\t80\n");
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(copied, copied);
            // The table's own Ctrl+V action is taken from its key bindings and invoked directly,
            // so the paste goes through the table's handling without a real key press.
            t.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK))
                    .actionPerformed(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, "Paste"));
            // Row 1's x is left empty here and set to 40 in the cell editor below, so the expected
            // second location is (40, -8, 22).
            String[][] typed = { { "Left", "-30", "12", "5" }, { "Right", "", "-8", "22" } };
            for (int r = 0; r < 2; r++)
                for (int k = 0; k < 4; k++)
                    t.setValueAt(typed[r][k], r, k);
            t.changeSelection(1, 1, false, false);
            t.editCellAt(1, 1);
            ((JTextField) t.getEditorComponent()).setText("40");
            // the modality is typed with Other
            ExperimentFunctionalPanel m = TestFrame.find(d, ExperimentFunctionalPanel.class, null);
            // Deferred with invokeLater so this on block returns before the Other prompt opens; a
            // modal prompt opened inside it would keep invokeAndWait waiting, and the test could
            // never answer it.
            SwingUtilities.invokeLater(() -> m.cbModality.setSelectedItem("Other"));
        });
        // showing compares the exact class, so only a plain JDialog, the prompt, matches here.
        JDialog ask = TestFrame.showing(JDialog.class);
        on(() -> {
            TestFrame.find(ask, JTextField.class, null).setText("Voxel-based MRI");
            TestFrame.click(ask, "OK");
        });
        // The edits so far leave the experiment unsaved; the same label is checked again after
        // Save.
        assertEquals("Experiment: Not Saved", d.fileStatus.getText());
        on(() -> TestFrame.click(d, "Save"));
        on(() -> { }); // the save runs after the click
        assertEquals("Experiment: Saved", d.fileStatus.getText());
        on(() -> TestFrame.click(d, "Close"));
        assertFalse(d.isShowing());
        ScrollList list = TestFrame.find(panel, ScrollList.class, null);
        // After Close, the panel's list shows the new experiment by name at index 0.
        assertEquals("Training effect", list.getItemAt(0));
        f.verify(false, false);
        assertEquals(1, f.local_paper.experiments.length);
        assertShowsAll(f.local_paper.experiments[0]);
        on(() -> list.setSelectedIndex(0));
        on(() -> TestFrame.click(panel, "Edit Experiment"));
        // Reopened through Edit, the dialog must start as Saved, and get_updated read after Close
        // must give back every value entered.
        ExperimentDialog e = TestFrame.showing(ExperimentDialog.class);
        assertEquals("Experiment: Saved", e.fileStatus.getText());
        on(() -> TestFrame.click(e, "Close"));
        assertShowsAll(e.get_updated());
    }

    /**
     * Checks each value entered in the first test: two contexts in selection order, the typed
     * modality, one group, one session, gray matter only, the assessment, the threshold and three
     * locations.
     */
    private static void assertShowsAll(Experiment x) {
        assertEquals("Training effect", x.Name);
        assertArrayEquals(new String[] { "Disease", "Aging" }, x.Contexts);
        assertEquals("Voxel-based MRI", x.functional_modalities[0].Modality);
        assertArrayEquals(new String[] { "Patients" }, x.population_groups_used);
        assertArrayEquals(new String[] { "Follow-up" }, x.Sessions);
        assertTrue(x.vbm.contrastGrayMatter && !x.vbm.contrastCsi);
        assertArrayEquals(new String[] { "Own scale" }, x.vbm.externalAssessment);
        assertEquals("0.001", x.vbm.threshold);
        assertEquals("Cluster-level", x.vbm.thresholding);
        // Coordinates compare with zero tolerance; the first two rows come from typing, the third
        // from the pasted line.
        float[][] xyz = { { -30, 12, 5 }, { 40, -8, 22 }, { -12, 30, 40 } };
        assertEquals(3, x.locations.length);
        for (int i = 0; i < 3; i++)
            assertArrayEquals(xyz[i], x.locations[i].Coordinates, 0f);
        assertEquals("Right", x.locations[1].LeftRightType);
        // The pasted row's value, unit and extent are joined with spaces so one assertion covers
        // all three.
        assertEquals("3.2 Z 80", x.locations[2].Publ_SPI_Val + " " + x.locations[2].SPI_Unit + " " + x.locations[2].Extend);
    }

    @Test(timeout = 60000)
    public void aBadLocationRowOrTooFewSessionsStopTheExperiment() throws Exception {
        ScribeFrame f = bound();
        ExperimentPanel panel = f.pan_experiment;
        on(() -> TestFrame.click(panel, "New Experiment"));
        ExperimentDialog d = TestFrame.showing(ExperimentDialog.class);
        // Clicking a button while a cell is being edited gives the button the focus.
        ExperimentLocationsPanel l = TestFrame.find(d, ExperimentLocationsPanel.class, null);
        on(() -> {
            // Tab index 5 is used as the locations tab; the cell editor must be open and focused
            // before focus is moved to the button.
            TestFrame.find(d, JTabbedPane.class, null).setSelectedIndex(5);
            l.JTab_locations.editCellAt(0, 2);
            l.JTab_locations.getEditorComponent().requestFocusInWindow();
        });
        // The editor must own focus first, so that the next step really moves focus from an
        // editing cell to btnAddRow.
        assertEquals(l.JTab_locations.getEditorComponent(), focusOwnerAfter(1000));
        on(() -> l.btnAddRow.requestFocusInWindow());
        assertEquals(l.btnAddRow, focusOwnerAfter(1000));
        on(() -> {
            JTable t = l.JTab_locations;
            // A non-integer x in row 0 is what Save must refuse; the message names row 0.
            t.setValueAt("abc", 0, 1);
            TestFrame.click(d, "Save");
        });
        MsgBox box = TestFrame.showing(MsgBox.class);
        // The label text doubles as the failure message, so a failed run shows what the box said.
        assertTrue(text(box), text(box).contains("The locations in row 0 have to be int"));
        on(() -> TestFrame.click(box, "Okay"));
        on(() -> { }); // the save ends
        // After the refusal the dialog stays open and the panel's experiment_storage holds
        // nothing.
        assertTrue(d.isShowing());
        assertTrue(panel.experiment_storage.isEmpty());
        on(() -> d.dispose());
        // With only the first session kept and the frame rebuilt, New Experiment should refuse
        // with a message asking for at least two sessions.
        f.local_paper.sessions = new Sessions[] { f.local_paper.sessions[0] };
        f.build_paper();
        // Clicked through invokeLater rather than on, so the test thread is free to find and
        // answer the box even if it blocks the event thread.
        SwingUtilities.invokeLater(() -> TestFrame.click(panel, "New Experiment"));
        MsgBox few = TestFrame.showing(MsgBox.class);
        assertTrue(text(few).contains("at least two session"));
        on(() -> TestFrame.click(few, "Okay"));
        on(() -> { });
        for (Window w : Window.getWindows())
            assertFalse(w instanceof ExperimentDialog && w.isShowing());
    }

    /**
     * Sleeps first so pending focus changes can be delivered; the empty on then runs after every
     * event already queued, before the owner is read.
     */
    private static Component focusOwnerAfter(long ms) throws Exception {
        Thread.sleep(ms);
        on(() -> { });
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

        /** Runs r on the event thread and waits for it. */
    private static void on(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The text of every label inside c. */
    private static String text(Container c) {
        // Label texts are joined depth first with no separator, so a contains check matches text
        // within one label or across adjacent ones.
        String s = "";
        for (Component k : c.getComponents())
            s += (k instanceof JLabel ? ((JLabel) k).getText() : "") + (k instanceof Container ? text((Container) k) : "");
        return s;
    }
}
