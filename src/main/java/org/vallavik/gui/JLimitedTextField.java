package org.vallavik.gui;

import javax.swing.JTextField;

import org.vallavik.util.LimitedDocument;

/**
 * Text field holding at most a given number of characters.
 */
public class JLimitedTextField extends JTextField {

    public JLimitedTextField(int limit) {
        this(new LimitedDocument(limit));
    }

    public JLimitedTextField(LimitedDocument doc) {
        super(doc, null, 0);
    }
}
