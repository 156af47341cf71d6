package org.vallavik.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field that takes only a decimal number: an optional minus sign, digits and at most
 * `decimals` digits after the point. Other input is refused.
 */
public class JFloatField extends JTextField {

    public JFloatField(int decimals, String text, int columns) {
        super(new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                String s = getText(0, getLength());
                s = s.substring(0, offs) + str + s.substring(offs);
                if (s.matches("-?\\d*(\\.\\d{0," + decimals + "})?"))
                    super.insertString(offs, str, a);
            }
        }, text, columns);
    }
}
