/*
 * Wraps a JTextArea whose LimitedDocument caps its length, and passes text access, editable state,
 * rows, caret, tooltip, document listeners, font and enabled state from the scroll pane through to
 * that area, so callers can use the pane as if it were the text area.
 */
package org.vallavik.gui;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.vallavik.util.LimitedDocument;

/**
 * A scroll pane around a word-wrapping text area holding at most a given number of characters.
 */
public class ScrollText extends JScrollPane {

    private JTextArea text;

    public ScrollText(int limit) {
        // The limit is handed to the document rather than the area, so it applies to whatever
        // inserts into that document.
        text = new JTextArea(new LimitedDocument(limit));
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        setViewportView(text);
    }

    public String getText() {
        return text.getText();
    }

    /**
     * offs and len index the area's document; a range outside it throws BadLocationException.
     */
    public String getText(int offs, int len) throws BadLocationException {
        return text.getText(offs, len);
    }

    public void setText(String s) {
        text.setText(s);
    }

    public void setEditable(boolean editable) {
        text.setEditable(editable);
    }

    public void setRows(int rows) {
        text.setRows(rows);
    }

    public int getCaretPosition() {
        return text.getCaretPosition();
    }

    public void setToolTip(String tip) {
        text.setToolTipText(tip);
    }

    /**
     * Listeners go on the document, so they hear changes made by setText as well as by typing.
     */
    public void addDocumentListener(DocumentListener l) {
        text.getDocument().addDocumentListener(l);
    }

    public void setFont(Font f) {
        super.setFont(f);
        // the pane's constructor sets a font before the text area exists
        if (text != null)
            text.setFont(f);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the pane alone would leave the area usable, so both are switched.
        text.setEnabled(enabled);
    }
}
