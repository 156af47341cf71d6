/*
 * Checks that a frame saves the downloaded search list and a second frame reads it back, and that
 * buildListOther fills a box without repeats and with Other last.
 */
package org.vallavik.scribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;

import org.junit.Test;

public class ScribeFrameTest {

    @Test(timeout = 120000)
    public void firstStartSavesTheDownloadedListAndASecondStartReadsItWithoutAsking() throws Exception {
        ScribeFrame f = TestFrame.blank();
        // The first start writes SearchList.xml under the frame's path, and a new record takes the
        // first journal and country of that list.
        assertTrue(new File(f.getPath() + "SearchList.xml").exists());
        f.verify(false, false);
        assertEquals(f.builder.getJournals()[0], f.local_paper.journal);
        assertEquals(f.builder.getCountry()[0], f.local_paper.Country);

        // The server is gone now; a question here would block until the timeout.
        ScribeFrame second = new ScribeFrame(null, null);
        // The same journals in the same order show that the second frame used the saved list.
        assertArrayEquals(f.builder.getJournals(), second.builder.getJournals());
        second.dispose();
    }

    @Test
    public void aListFilledTwiceShowsEachEntryOnceWithOtherLast() throws Exception {
        ScribeFrame f = TestFrame.get();
        JComboBox box = new JComboBox();
        // Other is given in the middle, yet the box ends with it at index 2, and the second fill
        // adds nothing.
        f.buildListOther(box, new String[] { "Oslo", "Other", "Bergen" });
        f.buildListOther(box, new String[] { "Oslo", "Other", "Bergen" });
        assertEquals(3, box.getItemCount());
        assertEquals("Other", box.getItemAt(2));
    }
}
