/*
 * Swing panel where the user types a paper's abstract: a label sits above an editable ScrollText,
 * arranged with GridBagLayout. Text goes in and out either as a plain String (setText/getText) or
 * wrapped in an AbstractBody (setAbstract/getAbstract); both pairs read and write the same
 * ScrollText. The constructor must create the components in init before initLayout adds them.
 * caretUpdate and analyseText print the caret position and the character classes of the text to
 * standard output.
 */
package org.vallavik.vbmscribe;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.AbstractBody;

/**
 * Class for panel to enter the abstract for the paper.
 * 
 */
public class AbstractPanel extends JPanel implements CaretListener {
    private HtmlLabel lab_abstr;
    private ScrollText abstractProse;

    /**
     * Constructs a new AbstractPanel.
     */
    public AbstractPanel() {
        super();

        // init must run first because initLayout adds lab_abstr and abstractProse; with the calls
        // swapped, add would receive null fields and throw.
        init();
        initLayout();
    }

    void init() {

        abstractProse = new ScrollText(40000000);
        abstractProse.setEditable(true);
        abstractProse.setLocation(9, 74);
        abstractProse.setSize(871, 450);

        lab_abstr = new HtmlLabel();
        lab_abstr.buildHtmlLabel("Enter in the published abstract.");
        lab_abstr.setLocation(19, 15);
        lab_abstr.setSize(869, 50);
    }

    void initLayout() {
        setLayout(new GridBagLayout());

        GridBagConstraints grid = new GridBagConstraints();
        // set insets for padding
        grid.insets = new Insets(5, 5, 5, 5);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.gridheight = 1;
        grid.gridwidth = 1;
        grid.gridx = 0;
        grid.gridy = 0;
        add(lab_abstr, grid);

        // The weights are set only after the label is added, so the label row keeps weights of 0
        // and its preferred height, while the text row takes all extra width and height.
        grid.weightx = 1;
        grid.weighty = 1;
        grid.gridy = 1;
        grid.fill = GridBagConstraints.BOTH;
        add(abstractProse, grid);
    }

    /**
     * Method to set text in the abstract box
     * 
     * @param text
     *            the text to enter
     */
    public void setText(String text) {
        abstractProse.setText(text);
    }

    /**
     * returns the text entered on the abstract panel.
     * 
     * @return the String in the scroll text box.
     */
    public String getText() {
        return abstractProse.getText();
    }

    /**
     * Method to set fonts.
     * 
     * @param f
     *            the font to set
     */
    public void setFonts(Font f) {
        this.setFont(f);
        lab_abstr.setHtmlFont(f);
    }

    /**
     * Returns an Abstract Object.
     * 
     * @return the abstract object
     */
    public AbstractBody getAbstract() {

        // A new AbstractBody is built from the current text on each call, so later edits in the
        // panel do not change a body that was already returned.
        return new AbstractBody(abstractProse.getText());
    }

    /**
     * Sets the Abstract panel from an Abstract Object..
     * 
     * @param abs
     *            the abstract object to load
     */
    public void setAbstract(AbstractBody abs) {

        // A null abs throws NullPointerException when its field is read.
        abstractProse.setText(abs.abstractBody);
    }

    public void caretUpdate(CaretEvent e) {
        analyseText();
        int caretPosition = e.getDot();
        int textAreaCaretPos = abstractProse.getCaretPosition();
        System.out.println("Caret location - event = " + caretPosition
                + " & textArea = " + textAreaCaretPos);
        try {
            // getText(offset, 2) throws BadLocationException when fewer than two characters follow
            // the caret, for example with the caret at 9 in a 10-character text; the catch then
            // skips the print.
            System.out.println("Begins with "
                    + abstractProse.getText(textAreaCaretPos, 2));
        } catch (BadLocationException ble) {
        }
    }

    public void analyseText() {
        String textAreaText = abstractProse.getText();
        char[] c = textAreaText.toCharArray();

        for (int i = 0; i < c.length; i++) {
            // Character.hashCode returns the char's code value, so 'A' prints as 65.
            System.out.print(i + "(" + (new Character(c[i])).hashCode()
                    + ") = ");
            // The checks are independent ifs, so one character can print several lines: 'a' prints
            // letter, defined, and letter or digit, while a space prints defined, space character,
            // and whitespace.
            if (Character.isLetter(c[i])) {
                System.out.print("letter.\n");
            }
            if (Character.isDigit(c[i])) {
                System.out.print("digit.\n");
            }
            if (Character.isDefined(c[i])) {
                System.out.print("defined.\n");
            }
            if (Character.isIdentifierIgnorable(c[i])) {
                System.out.print("identifier ignorable.\n");
            }
            if (Character.isISOControl(c[i])) {
                System.out.print("ISO control.\n");
            }
            if (Character.isLetterOrDigit(c[i])) {
                System.out.print("letter or digit.\n");
            }
            if (Character.isSpaceChar(c[i])) {
                System.out.print("space character.\n");
            }
            if (Character.isWhitespace(c[i])) {
                System.out.print("whitespace.\n");
            }
        }
    }
}
