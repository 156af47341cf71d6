/*
 * Drives the session panel of the shared blank record through add, edit and remove. Each
 * SessionDialog is answered by a background watcher registered before the click that opens it.
 * Duplicate names are refused with a MsgBox, and refuseTwiceThen presses OK once more with the
 * same name, then with a fresh one. The test ends by checking that renames and removals reach the
 * session names held in the record's experiments.
 */
package org.vallavik.vbmscribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Experiment;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.scribe.TestFrame;

public class SessionPanelTest {

    /**
     * Must be called before the click that opens the dialog; the watcher answers only the next
     * SessionDialog to show.
     */
    private static void answer(String name, String note) {
        TestFrame.whenShown(SessionDialog.class, d -> {
            d.tf_name.setText(name);
            TestFrame.find(d.getContentPane(), JTextArea.class, null).setText(note);
            TestFrame.click(d.getContentPane(), "OK");
        });
    }

    /** Answers the next two refusals of a name with OK again, then OK with the fresh name. */
    private static void refuseTwiceThen(String fresh) {
        // A one-element array holds the count because the lambda cannot assign a captured local
        // int.
        int[] boxes = { 0 };
        TestFrame.whenShown(MsgBox.class, 2, box -> {
            TestFrame.click(box.getContentPane(), "Okay");
            // After Okay the still open dialog is found again; on the second refusal its name is
            // replaced, and OK is queued with invokeLater so this handler returns first.
            SessionDialog d = TestFrame.showing(SessionDialog.class);
            if (++boxes[0] == 2) d.tf_name.setText(fresh);
            SwingUtilities.invokeLater(() -> TestFrame.click(d.getContentPane(), "OK"));
        });
    }

    @Test(timeout = 60000)
    public void sessionsAreAddedEditedAndRemovedThroughTheDialogAndReachTheExperiments() throws Exception {
        ScribeFrame f = TestFrame.blank();
        SessionPanel p = TestFrame.find(f.getContentPane(), SessionPanel.class, null);
        ScrollList list = TestFrame.find(p, ScrollList.class, null);
        TestFrame.click(p, "Multiple Sessions");
        TestFrame.click(p, "Remove Session");
        answer("Baseline", "first scan");
        TestFrame.click(p, "Add Session");
        // An empty name gets the default Session 2, as the assertion below shows.
        answer("", "second scan");
        TestFrame.click(p, "Add Session");
        assertEquals("Session 2", list.getItemAt(1));

        // A second session of the same name is refused on every OK; a fresh name is then taken.
        answer("Baseline", "");
        refuseTwiceThen("Pre-training");
        TestFrame.click(p, "Add Session");
        assertArrayEquals(new String[] { "Baseline", "Session 2", "Pre-training" }, list.getItems());

        // An experiment added since the last verify names both sessions.
        Experiment x = new Experiment();
        x.Name = "Training effect";
        x.Sessions = new String[] { "Baseline", "Session 2" };
        f.pan_experiment.setExperiments(new Experiment[] { x });
        // Session 1 is renamed to Baseline, refused twice, and then renamed Follow-up; the
        // experiment's reference must follow the rename.
        list.setSelectedIndex(1);
        answer("Baseline", "second scan");
        refuseTwiceThen("Follow-up");
        TestFrame.click(p, "Edit Session");
        f.verify(false, false);
        assertTrue(f.local_paper.multisession);
        assertEquals("Follow-up", f.local_paper.sessions[1].Name);
        assertEquals("first scan", f.local_paper.sessions[0].Note);
        assertArrayEquals(new String[] { "Baseline", "Follow-up" }, f.local_paper.experiments[0].Sessions);

        // Removing Baseline leaves two sessions and drops it from the experiment's session list.
        list.setSelectedIndex(0);
        TestFrame.click(p, "Remove Session");
        f.verify(false, false);
        assertEquals(2, f.local_paper.sessions.length);
        assertArrayEquals(new String[] { "Follow-up" }, f.local_paper.experiments[0].Sessions);
    }
}
