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

    private static void answer(String name, String note) {
        TestFrame.whenShown(SessionDialog.class, d -> {
            d.tf_name.setText(name);
            TestFrame.find(d.getContentPane(), JTextArea.class, null).setText(note);
            TestFrame.click(d.getContentPane(), "OK");
        });
    }

    @Test(timeout = 60000)
    public void sessionsAreAddedEditedAndRemovedThroughTheDialogAndReachTheExperiments() throws Exception {
        ScribeFrame f = TestFrame.blank();
        SessionPanel p = TestFrame.find(f.getContentPane(), SessionPanel.class, null);
        ScrollList list = TestFrame.find(p, ScrollList.class, null);
        TestFrame.click(p, "Multiple Sessions");
        answer("Baseline", "first scan");
        TestFrame.click(p, "Add Session");
        answer("", "second scan");
        TestFrame.click(p, "Add Session");
        assertEquals("Session 2", list.getItemAt(1));

        // A second session of the same name is refused and the dialog stays open.
        answer("Baseline", "");
        TestFrame.whenShown(MsgBox.class, box -> {
            TestFrame.click(box.getContentPane(), "Okay");
            SwingUtilities.invokeLater(() -> TestFrame.click(TestFrame.showing(SessionDialog.class).getContentPane(), "Cancel"));
        });
        TestFrame.click(p, "Add Session");
        assertEquals(2, list.getItemCount());

        // An experiment added since the last verify names both sessions.
        Experiment x = new Experiment();
        x.Name = "Training effect";
        x.Sessions = new String[] { "Baseline", "Session 2" };
        f.pan_experiment.setExperiments(new Experiment[] { x });
        list.setSelectedIndex(1);
        answer("Follow-up", "second scan");
        TestFrame.click(p, "Edit Session");
        f.verify(false, false);
        assertTrue(f.local_paper.multisession);
        assertEquals("Follow-up", f.local_paper.sessions[1].Name);
        assertEquals("first scan", f.local_paper.sessions[0].Note);
        assertArrayEquals(new String[] { "Baseline", "Follow-up" }, f.local_paper.experiments[0].Sessions);

        list.setSelectedIndex(0);
        TestFrame.click(p, "Remove Session");
        f.verify(false, false);
        assertEquals(1, f.local_paper.sessions.length);
        assertArrayEquals(new String[] { "Follow-up" }, f.local_paper.experiments[0].Sessions);
    }
}
