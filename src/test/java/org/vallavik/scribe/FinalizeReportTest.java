/*
 * Opens the finalize report for a full record and checks that one value from each section, and the
 * converted coordinates, appear in its text.
 */
package org.vallavik.scribe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JEditorPane;

import org.junit.Test;
import org.vallavik.vbmscribe.FinalizePanel;

public class FinalizeReportTest {

    /**
     * Presses Verify on the finalize tab, reads the report window's editor text, and closes the
     * window so that the next call can open a new one.
     */
    private String reportText(ScribeFrame f) {
        TestFrame.click(TestFrame.find(f.getContentPane(), FinalizePanel.class, null), "Verify");
        FinalizeReport shown = TestFrame.showing(FinalizeReport.class);
        assertNotNull(shown);
        String text = TestFrame.find(shown.getContentPane(), JEditorPane.class, null).getText();
        TestFrame.click(shown.getContentPane(), "Close");
        return text;
    }

    @Test(timeout = 60000)
    public void verifyShowsEverySectionWithConvertedCoordinates() throws Exception {
        ScribeFrame f = TestFrame.blank();
        f.local_paper = RecordTest.fullPaper();
        f.build_paper();
        String text = reportText(f);
        // One value of each section: citation, submitter, prose, subject groups, conditions,
        // sessions, brain template, experiments and results synopsis.
        for (String value : new String[] { "Gray matter change after training", "Ada Coder",
                "Two groups were scanned twice.", "Controls", "Juggling", "Follow-up scan", "MNI 152",
                "Training effect", "Training changed gray matter." }) {
            assertTrue(value, text.contains(value));
        }
        // MNI 152 (40, -8, 22) in Talairach 1988 space.
        assertTrue(text.contains("36.2") && text.contains("-10.77") && text.contains("23.19"));

        // After a blank frame, the report for f is requested again and must still carry its
        // Citation heading.
        TestFrame.blank();
        assertTrue(reportText(f).contains("Citation"));
    }
}
