package org.vallavik.vbmscribe;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.vallavik.gui.ScrollList;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.scribe.TestFrame;

public class CitationPanelTest {

    @Test(timeout = 60000)
    public void keywordSelectAndRemoveWithNothingSelectedChangeNothing() throws Exception {
        ScribeFrame f = TestFrame.blank();
        CitationPanel p = TestFrame.find(f.getContentPane(), CitationPanel.class, null);
        ScrollList available = TestFrame.find(p, ScrollList.class, null);
        TestFrame.click(p, "Select");
        available.setSelectedIndex(1);
        TestFrame.click(p, "Select");
        TestFrame.click(p, "Remove");
        f.verify(false, false);
        assertArrayEquals(new String[] { available.getItemAt(1) }, f.local_paper.keywords);
    }
}
