package org.vallavik.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain text document holding at most a given number of characters; text beyond the limit is
 * cut off.
 */
public class LimitedDocument extends PlainDocument {

    private int limit;

    public LimitedDocument(int limit) {
        this.limit = limit;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        int room = Math.max(limit - getLength(), 0);
        if (str != null && str.length() > room)
            str = str.substring(0, room);
        super.insertString(offs, str, a);
    }
}
