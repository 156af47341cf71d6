package org.vallavik.scribe;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.ProseDescription;

/**
 * Panel to enter the prose description of the paper.
 */
public class ProseDescriptionPanel extends JPanel {
    private ScribeFrame frame;
    private HtmlLabel lab_prose;
    private ScrollText prose;

    public ProseDescriptionPanel(ScribeFrame frame) {
        super();
        this.frame = frame;

        init();
        initLayout();
    }

    void init() {
        prose = new ScrollText(40000000);
        prose.setEditable(true);

        lab_prose = new HtmlLabel();
        lab_prose.buildHtmlLabel("Enter in a prose description of the paper.");
    }

    void initLayout() {
        setLayout(new GridBagLayout());

        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(5, 5, 5, 5);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.gridx = 0;
        grid.gridy = 0;
        add(lab_prose, grid);

        // Only the text area gets weights, so it takes all extra space below the label.
        grid.weightx = 1;
        grid.weighty = 1;
        grid.gridy = 1;
        grid.fill = GridBagConstraints.BOTH;
        add(prose, grid);
    }

    public void setText(String text) {
        prose.setText(text);
    }

    public void setFonts(Font f) {
        this.setFont(f);
        lab_prose.setHtmlFont(f);
    }

    /**
     * A new object is built from the current text on each call.
     * 
     * @param error_report not used
     */
    public ProseDescription getProseDescription(boolean error_report) {
        return new ProseDescription(prose.getText());
    }
}
