package org.vallavik.gui;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label whose text is set as HTML, so a long text wraps inside the label's width.
 */
public class HtmlLabel extends JLabel {

    private String text = "";
    private String color = null;
    private boolean italic = false;

    public void buildHtmlLabel(String text) {
        this.text = text;
        rebuild();
    }

    /** The HTML text is drawn in the label's own font. */
    public void setHtmlFont(Font f) {
        setFont(f);
    }

    /** Colour name or #rrggbb of the text, e.g. "Black". */
    public void setHtmlColor(String color) {
        this.color = color;
        rebuild();
    }

    public void setHtmlItalic() {
        italic = true;
        rebuild();
    }

    private void rebuild() {
        String s = italic ? "<i>" + text + "</i>" : text;
        if (color != null)
            s = "<font color=" + color + ">" + s + "</font>";
        setText("<html>" + s + "</html>");
    }
}
