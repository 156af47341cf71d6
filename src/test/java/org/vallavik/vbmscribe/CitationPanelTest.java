/*
 * Drives the citation panel of the shared blank record. One test moves keywords with and without a
 * selection. The other cancels the journal prompt on lists that hold no journals.
 */
package org.vallavik.vbmscribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;

import org.junit.Test;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.SearchList;
import org.vallavik.scribe.BuildVisualLists;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.scribe.TestFrame;

public class CitationPanelTest {

    @Test(timeout = 60000)
    public void keywordSelectAndRemoveWithNothingSelectedChangeNothing() throws Exception {
        ScribeFrame f = TestFrame.blank();
        CitationPanel p = TestFrame.find(f.getContentPane(), CitationPanel.class, null);
        ScrollList available = TestFrame.find(p, ScrollList.class, null);
        // Select with nothing chosen must add nothing; the final assertion expects exactly the one
        // keyword picked at index 1.
        TestFrame.click(p, "Select");
        available.setSelectedIndex(1);
        TestFrame.click(p, "Select");
        // Remove is expected to leave that keyword in place, so after verify the record holds only
        // available item 1.
        TestFrame.click(p, "Remove");
        f.verify(false, false);
        assertArrayEquals(new String[] { available.getItemAt(1) }, f.local_paper.keywords);
    }

    @Test(timeout = 60000)
    public void aJournalBoxHoldingOnlyOtherGivesACitationWhenThePromptIsCancelled() throws Exception {
        ScribeFrame f = TestFrame.blank();
        CitationPanel p = new CitationPanel(f, null);
        SearchList noJournals = new SearchList();
        // Empty journal and publication-type arrays leave Other as the box's only choice.
        noJournals.journals = new String[0];
        noJournals.publicationType = new String[0];
        // The watcher must be registered before buildLists, which opens the prompt; it cancels the
        // first JDialog to show, and the journal should then fall back to Other.
        TestFrame.whenShown(JDialog.class, d -> TestFrame.click(d.getContentPane(), "Cancel"));
        p.buildLists(new BuildVisualLists(noJournals));
        assertEquals("Other", p.getCitation(false, false).journal);
    }
}
