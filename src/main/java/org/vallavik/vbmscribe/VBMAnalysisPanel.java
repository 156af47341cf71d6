/*
 * Edits one VBMAnalysis in a Swing panel with four contrast check boxes, a pair of assessment
 * lists with Select and Remove buttons, a threshold field and five answer choices. The constructor
 * runs init, which creates every control and registers the panel as its action, mouse or document
 * listener. It then runs initLayout, which places the controls on a twelve-row GridBagLayout.
 * Edits reach the listener methods, which move assessments between the lists and call
 * parent.changeFileStatus(false). setPossibleAssessments fills the left list, setAnalysis copies a
 * record into the controls, and getAnalysis reads them back into a new VBMAnalysis.
 */
package org.vallavik.vbmscribe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Population;
import org.vallavik.paper.VBMAnalysis;
import org.vallavik.util.LimitedDocument;

/**
 * Tab holding the VBM analysis of an experiment: the contrasts, the external assessments chosen
 * from the subject groups' ones, and the threshold details. Any edit here marks the dialog Not
 * Saved.
 */
public class VBMAnalysisPanel extends JPanel
        implements ActionListener, MouseListener, DocumentListener {

    /**
     * Labels sit in column 0 or span both columns; each is built by newLabel with black HTML text.
     */
    protected HtmlLabel lab_contrast, lab_assess, lab_pos_assess, lab_sel_assess,
            lab_threshold, lab_thresholding, lab_corrected, lab_observed, lab_roi, lab_coordinates;

    /**
     * The four contrast flags, one per VBMAnalysis boolean; each sends its clicks to
     * actionPerformed.
     */
    protected JCheckBox cb_csi, cb_gray, cb_white, cb_unknown;

    /**
     * The left list holds the assessments that may be chosen, the right list the chosen ones;
     * getAnalysis reads only the right one.
     */
    protected ScrollList list_pos_assess, list_sel_assess;

    /**
     * Select copies the left list's selection to the right list, and Remove deletes the right
     * list's selected row.
     */
    protected JButton but_add_assess, but_rem_assess;

    /**
     * Free-text threshold, read back unparsed as a String.
     */
    protected JLimitedTextField tf_threshold;

    /**
     * Fixed-answer choices; each starts with an empty item, so a record may leave the answer
     * blank.
     */
    protected JComboBox ch_thresholding, ch_corrected, ch_observed, ch_roi, ch_coordinates;

    /**
     * Assigned before init registers any listener, so every edit can reach changeFileStatus on it.
     */
    ExperimentDialog parent;

    /**
     * Builds the controls, then lays them out; initLayout adds the fields that init creates, so
     * this order is required.
     */
    public VBMAnalysisPanel(ExperimentDialog parent, Population[] populations) {
        super();
        this.parent = parent;
        init();
        initLayout();
    }

    /**
     * Creates each control and wires it. Check boxes and choices go through newCheckBox and
     * newChoice, the lists report to mouseClicked, the buttons to actionPerformed, and the
     * threshold's document to the DocumentListener methods.
     */
    void init() {
        lab_contrast = newLabel("Select the contrast(s) of this analysis.");
        cb_csi = newCheckBox("CSI");
        cb_gray = newCheckBox("Gray matter");
        cb_white = newCheckBox("White matter");
        cb_unknown = newCheckBox("Unknown");

        lab_assess = newLabel("Select the external assessment(s) used in this analysis.");
        lab_pos_assess = newLabel("Possible assessments");
        lab_sel_assess = newLabel("Selected assessments");

        // list_pos_assess holds the subject groups' assessments, list_sel_assess the chosen ones.
        list_pos_assess = new ScrollList();
        list_pos_assess.addMouseListener(this);
        list_sel_assess = new ScrollList();
        list_sel_assess.addMouseListener(this);

        but_add_assess = new JButton("Select");
        but_add_assess.addActionListener(this);
        but_rem_assess = new JButton("Remove");
        but_rem_assess.addActionListener(this);

        lab_threshold = newLabel("Threshold (e.g. 0.001)");
        // The field gets a LimitedDocument built with 100; the listener sits on that document, so
        // typing, pasting and setText all reach the DocumentListener methods.
        tf_threshold = new JLimitedTextField(new LimitedDocument(100));
        tf_threshold.getDocument().addDocumentListener(this);

        lab_thresholding = newLabel("Thresholding");
        // The leading empty item is what getAnalysis returns when no answer has been chosen.
        ch_thresholding = newChoice(new String[] {"", "Voxel-level", "Cluster-level"});
        lab_corrected = newLabel("Corrected for multiple comparisons");
        ch_corrected = newChoice(new String[] {"", "Yes", "No"});
        lab_observed = newLabel("Observed changes");
        ch_observed = newChoice(new String[] {"", "Increase", "Decrease", "Increase and decrease"});
        lab_roi = newLabel("ROI-based analysis");
        ch_roi = newChoice(new String[] {"", "Yes", "No"});
        lab_coordinates = newLabel("Coordinates reported");
        ch_coordinates = newChoice(new String[] {"", "Yes", "No"});
    }

    /**
     * Builds a label whose text HtmlLabel renders in black.
     */
    private HtmlLabel newLabel(String text) {
        HtmlLabel lab = new HtmlLabel();
        lab.setHtmlColor("Black");
        lab.buildHtmlLabel(text);
        return lab;
    }

    /**
     * Every check box made here sends its clicks to actionPerformed, which matches neither button
     * and only marks the file status.
     */
    private JCheckBox newCheckBox(String text) {
        JCheckBox cb = new JCheckBox(text);
        cb.addActionListener(this);
        return cb;
    }

    /**
     * Builds a non-editable choice from items; selecting an item, by hand or through
     * setSelectedItem, fires actionPerformed.
     */
    private JComboBox newChoice(String[] items) {
        JComboBox ch = new JComboBox(items);
        ch.addActionListener(this);
        return ch;
    }

    /**
     * Lays out twelve rows: the contrast prompt, the four boxes, the assessment prompt, the two
     * list headings, the lists, the two buttons, then six threshold rows. One GridBagConstraints
     * is reused, so each add depends on the gridx, gridy, gridwidth, fill and weighty left by the
     * steps before it.
     */
    void initLayout() {
        setLayout(new GridBagLayout());

        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(5, 5, 5, 5);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.weightx = 1;
        grid.weighty = 0;
        // A width of 2 spans both columns for the prompts and the check box row.
        grid.gridwidth = 2;
        grid.gridx = 0;
        grid.gridy = 0;
        add(lab_contrast, grid);

        // Four equal cells in one row with 5-pixel gaps keep the boxes evenly spread.
        JPanel contrasts = new JPanel(new GridLayout(1, 4, 5, 5));
        contrasts.add(cb_csi);
        contrasts.add(cb_gray);
        contrasts.add(cb_white);
        contrasts.add(cb_unknown);
        grid.gridy = 1;
        add(contrasts, grid);

        grid.gridy = 2;
        add(lab_assess, grid);

        grid.gridy = 3;
        // The headings take one column each, so Possible sits over the left list and Selected over
        // the right.
        grid.gridwidth = 1;
        add(lab_pos_assess, grid);
        grid.gridx = 1;
        add(lab_sel_assess, grid);

        // Two equal cells keep the lists the same width, whatever their contents.
        JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
        lists.add(list_pos_assess);
        lists.add(list_sel_assess);
        grid.gridx = 0;
        grid.gridy = 4;
        grid.gridwidth = 2;
        // Only the lists take extra height.
        grid.weighty = 1;
        grid.fill = GridBagConstraints.BOTH;
        add(lists, grid);

        grid.gridy = 5;
        // weighty and fill must be reset here, or the buttons and threshold rows would also
        // stretch vertically.
        grid.weighty = 0;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.gridwidth = 1;
        add(but_add_assess, grid);
        grid.gridx = 1;
        add(but_rem_assess, grid);

        // The threshold details: a label in column 0 and its control in column 1, one per row.
        HtmlLabel[] labels = {lab_threshold, lab_thresholding, lab_corrected, lab_observed, lab_roi, lab_coordinates};
        java.awt.Component[] fields = {tf_threshold, ch_thresholding, ch_corrected, ch_observed, ch_roi, ch_coordinates};
        // Rows run from 6 upward: i = 0 puts the threshold at row 6 and i = 5 puts the coordinates
        // choice at row 11. Both arrays must have the same length and order.
        for (int i = 0; i < labels.length; i++) {
            grid.gridy = 6 + i;
            grid.gridx = 0;
            add(labels[i], grid);
            grid.gridx = 1;
            add(fields[i], grid);
        }
    }

    /**
     * Events from check boxes and choices match neither button and only mark the file status.
     * Button clicks first move an assessment; a source can match at most one of the two checks.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (but_add_assess.equals(src))
            add_assessment();
        if (but_rem_assess.equals(src))
            rem_assessment();
        // Every button, check box and choice of this panel marks the dialog Not Saved.
        parent.changeFileStatus(false);
    }

    /**
     * The click count is tested first, so single clicks never touch the lists or the status. A
     * double click from any other source returns before the status call.
     */
    public void mouseClicked(MouseEvent e) {
        Object src = e.getSource();
        // A double click on the possible list selects, one on the chosen list removes.
        if (e.getClickCount() != 2)
            return;
        if (list_pos_assess.getSubList().equals(src))
            add_assessment();
        else if (list_sel_assess.getSubList().equals(src))
            rem_assessment();
        else
            return;
        parent.changeFileStatus(false);
    }

    /**
     * The other mouse events need no handling; they are here to satisfy MouseListener.
     */
    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Each document change, including the removal and insertion that setText makes, marks the
     * dialog changed.
     */
    public void changedUpdate(DocumentEvent e) {
        parent.changeFileStatus(false);
    }

    public void insertUpdate(DocumentEvent e) {
        parent.changeFileStatus(false);
    }

    public void removeUpdate(DocumentEvent e) {
        parent.changeFileStatus(false);
    }

    /**
     * With nothing selected in the left list the value is null and nothing is added. An assessment
     * already in the right list is skipped, so this path never adds a duplicate.
     */
    void add_assessment() {
        String tmp = list_pos_assess.getSelectedValue();
        if (tmp != null && !list_sel_assess.contains(tmp))
            list_sel_assess.addItem(tmp);
    }

    /**
     * With no row selected the index is -1 and nothing is removed.
     */
    void rem_assessment() {
        int index = list_sel_assess.getSelectedIndex();
        if (index != -1)
            list_sel_assess.removeItemAt(index);
    }

    /**
     * Fills the possible list. It appends without clearing.
     */
    void setPossibleAssessments(String[] assessments) {
        // The array must not be null; repeated names are added again, each as its own row.
        for (int i = 0; i < assessments.length; i++)
            list_pos_assess.addItem(assessments[i]);
    }

    /**
     * Shows the analysis. The chosen list is replaced, since the dialog sets the analysis
     * twice while it opens.
     */
    void setAnalysis(VBMAnalysis vbm) {
        // setSelected on a check box fires no action event, but setSelectedItem on each choice
        // does, and setText fires document events, so loading a record also goes through
        // changeFileStatus(false). A value that is not among a choice's items leaves its previous
        // selection in place.
        cb_csi.setSelected(vbm.contrastCsi);
        cb_gray.setSelected(vbm.contrastGrayMatter);
        cb_white.setSelected(vbm.contrastWhiteMatter);
        cb_unknown.setSelected(vbm.contrastUnknown);
        list_sel_assess.setItems(vbm.externalAssessment);
        tf_threshold.setText(vbm.threshold);
        ch_thresholding.setSelectedItem(vbm.thresholding);
        ch_corrected.setSelectedItem(vbm.correctedForMultipleComparisons);
        ch_observed.setSelectedItem(vbm.observedChanges);
        ch_roi.setSelectedItem(vbm.roiBasedAnalysis);
        ch_coordinates.setSelectedItem(vbm.coordinates);
    }

    /**
     * Builds a new record on each call, so changing the result later does not alter the controls;
     * an unanswered choice comes back as the empty item.
     */
    VBMAnalysis getAnalysis() {
        VBMAnalysis vbm = new VBMAnalysis();
        vbm.contrastCsi = cb_csi.isSelected();
        vbm.contrastGrayMatter = cb_gray.isSelected();
        vbm.contrastWhiteMatter = cb_white.isSelected();
        vbm.contrastUnknown = cb_unknown.isSelected();
        vbm.externalAssessment = list_sel_assess.getItems();
        vbm.threshold = tf_threshold.getText();
        // The cast holds because every item given to newChoice is a String.
        vbm.thresholding = (String) ch_thresholding.getSelectedItem();
        vbm.correctedForMultipleComparisons = (String) ch_corrected.getSelectedItem();
        vbm.observedChanges = (String) ch_observed.getSelectedItem();
        vbm.roiBasedAnalysis = (String) ch_roi.getSelectedItem();
        vbm.coordinates = (String) ch_coordinates.getSelectedItem();
        return vbm;
    }
}
