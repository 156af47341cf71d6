package org.vallavik.vbmscribe;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.ScrollList;
import org.vallavik.scribe.BuildVisualLists;
import org.vallavik.util.LimitedDocument;

/**
 * Panel for experimental context.
 * 
 */
public class ExperimentContextPanel extends JPanel implements ActionListener,
        MouseListener, DocumentListener {
    protected HtmlLabel lab_conext;

    protected HtmlLabel lab_pos_context;

    protected HtmlLabel lab_sel_context;

    protected HtmlLabel label_name;

    protected ScrollList list_sel_contexts;

    protected ScrollList list_pos_contexts;

    protected JButton but_add_context;

    protected JButton but_rem_context;

    protected JButton but_new_context;

    protected JLimitedTextField tf_new_context;

    protected JLimitedTextField tf_name;

    private BuildVisualLists builder;

    ExperimentDialog parent;

    /**
     * Constructs a new ExperimentContextPanel
     * 
     * @param parent
     *            the parent dialog
     * @param bvl
     *            the BuildVisualList object
     */
    public ExperimentContextPanel(ExperimentDialog parent, BuildVisualLists bvl) {
        super();
        this.parent = parent;
        this.builder = bvl;

        init();
        initLayout();
    }

    void init() {

        list_sel_contexts = new ScrollList();
        list_sel_contexts.setSize(new Dimension(244, 219));
        list_sel_contexts.setLocation(new Point(419, 163));
        list_sel_contexts.addMouseListener(this);

        // This list is filled with the contexts offered by the builder. The user's picks go into
        // list_sel_contexts, which getContext and setContext read and write.
        list_pos_contexts = new ScrollList(builder.getContext());
        list_pos_contexts.setSize(new Dimension(244, 219));
        list_pos_contexts.setLocation(new Point(127, 163));
        list_pos_contexts.addMouseListener(this);

        tf_new_context = new JLimitedTextField(new LimitedDocument(50));
        tf_new_context.setSize(new Dimension(411, 20));
        tf_new_context.setLocation(new Point(300, 448));

        // buttons
        but_add_context = new JButton();
        but_add_context.setText("Select");
        but_add_context.setSize(new Dimension(110, 20));
        but_add_context.setLocation(new Point(258, 390));
        but_add_context.addActionListener(this);

        but_rem_context = new JButton();
        but_rem_context.setText("Remove");
        but_rem_context.setSize(new Dimension(112, 20));
        but_rem_context.setLocation(new Point(421, 391));
        but_rem_context.addActionListener(this);

        but_new_context = new JButton();
        but_new_context.setText("Other...");
        but_new_context.setSize(new Dimension(150, 20));
        but_new_context.setLocation(new Point(127, 450));
        but_new_context.addActionListener(this);

        // labels
        lab_conext = new HtmlLabel();
        lab_conext
                .buildHtmlLabel("Select contexts appropriate for your experiment.");
        lab_conext.setSize(new Dimension(600, 20));
        lab_conext.setLocation(new Point(127, 106));

        lab_pos_context = new HtmlLabel();
        lab_pos_context.setHtmlColor("Black");
        lab_pos_context.buildHtmlLabel("Possible contexts");
        lab_pos_context.setSize(new Dimension(217, 20));
        lab_pos_context.setLocation(new Point(127, 132));

        lab_sel_context = new HtmlLabel();
        lab_sel_context.setHtmlColor("Black");
        lab_sel_context.buildHtmlLabel("Selected contexts");
        lab_sel_context.setSize(new Dimension(232, 20));
        lab_sel_context.setLocation(new Point(417, 132));

        // label name
        label_name = new HtmlLabel();
        label_name
                .buildHtmlLabel("Provide a brief name for the experiment. It should indicate the source of contrast in the image, e.g. Read vs. Rest (see Submit User's Manual).");
        label_name.setSize(new Dimension(1100, 20));
        label_name.setLocation(new Point(37, 20));

        // text field name
        tf_name = new JLimitedTextField(new LimitedDocument(300));
        tf_name.setSize(new Dimension(398, 20));
        tf_name.setLocation(new Point(128, 60));
        // The document passed to the constructor is replaced here. The listener is attached after
        // the replacement so that it watches the document actually in use; attaching it earlier
        // would leave it on the discarded one.
        tf_name.setDocument(new LimitedDocument(100));
        tf_name.getDocument().addDocumentListener(this);
    }

    void initLayout() {
        // use a GridBag layout to make things nice
        this.setLayout(new GridBagLayout());

        GridBagConstraints grid = new GridBagConstraints();
        // set insets for padding
        grid.insets = new Insets(5, 5, 5, 5);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.weightx = 1;
        grid.weighty = 0;
        grid.gridheight = 1;
        grid.gridwidth = 4;
        grid.gridx = 0;
        // Rows start at 2. GridBagLayout gives empty rows no height, so rows 0 and 1 leave no gap.
        grid.gridy = 2;
        add(label_name, grid);

        grid.gridy = 3;
        add(tf_name, grid);

        grid.gridy = 4;
        add(lab_conext, grid);

        // A one-by-two GridLayout gives both lists equal width, with the builder's list on the
        // left and the chosen list on the right.
        JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
        lists.add(list_pos_contexts);
        lists.add(list_sel_contexts);

        grid.gridy = 5;
        // Only this row has vertical weight, so the lists take all extra height.
        grid.weighty = 1;
        grid.fill = GridBagConstraints.BOTH;
        add(lists, grid);

        grid.gridy = 6;
        grid.weighty = 0;
        grid.fill = GridBagConstraints.HORIZONTAL;

        // The bottom row spans the same four columns as the rows above: Select in column 0, Other
        // in column 1 and Remove across columns 2 and 3.
        grid.gridwidth = 1;
        this.add(but_add_context, grid);
        grid.gridx = 1;
        grid.weightx = 2;
        this.add(but_new_context, grid);

        grid.weightx = 1;
        grid.gridwidth = 2;
        grid.gridx = 2;
        this.add(but_rem_context, grid);
    }

    // document listener methods for text field changes.
    public void changedUpdate(DocumentEvent e) {
        // These calls also run when setContextName calls setText, because setText removes and
        // inserts text. Loading a name therefore calls changeFileStatus(false) too.
        parent.changeFileStatus(false);
    }

    public void insertUpdate(DocumentEvent e) {
        parent.changeFileStatus(false);
    }

    public void removeUpdate(DocumentEvent e) {
        parent.changeFileStatus(false);
    }

    // button click event handlers
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource(); // get the source

        if (but_add_context.equals(src))
            add_context();
        if (but_rem_context.equals(src))
            rem_context();
        if (but_new_context.equals(src))
            new_context();
        // changeFileStatus(false) is called for these buttons even when the Other dialog is
        // cancelled and nothing changes.
        if (but_add_context.equals(src) || but_rem_context.equals(src)
                || but_new_context.equals(src))
            parent.changeFileStatus(false);

    }

    // mouse events handlers
    public void mouseClicked(MouseEvent e) {
        Object src = e.getSource();
        // Only double clicks act. A double click on the builder's list adds the selection, and one
        // on the chosen list removes it.
        if (e.getClickCount() != 2)
            return;
        if (list_pos_contexts.getSubList().equals(src))
            add_context();
        else if (list_sel_contexts.getSubList().equals(src))
            rem_context();
        else
            return;
        parent.changeFileStatus(false);
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Returns a string array of all the selected contexts.
     * 
     * @return the String array
     */
    String[] getContext() {
        // The chosen items are copied in list order. An empty list gives a zero-length array, not
        // null.
        int idx = list_sel_contexts.getItemCount();
        String[] context = new String[idx];
        for (int i = 0; i < idx; i++)
            context[i] = list_sel_contexts.getItemAt(i);
        return context;
    }

    /**
     * sets the selected contexts from the string array.
     * 
     * @param context
     *            the string array of contexts.
     */
    void setContext(String[] context) {
        // A null array leaves the list unchanged. Items are appended without clearing the list or
        // checking for duplicates, unlike add_context.
        if (context != null)
            for (int i = 0; i < context.length; i++)
                list_sel_contexts.addItem(context[i]);
    }

    /**
     * returns a string containing the user entered name.
     * 
     * @return String
     */
    String getContextName() {
        return tf_name.getText();
    }

    /**
     * sets the context name in the textbox.
     * 
     * @param name
     *            text to show in the name field
     */
    void setContextName(String name) {
        // name must not be null. Names starting with "Duplicate of" are shown as an empty field.
        if (name.startsWith("Duplicate of"))
            tf_name.setText("");
        else
            tf_name.setText(name);
    }

    /**
     * opens up a dialog and asks the user to enter a new context. If the user
     * does not cancel, the string is added to the selected contexts.
     */
    void new_context() {
        String newL = JOptionPane
                .showInputDialog(this, "Please enter the new context.",
                        "New Context", JOptionPane.QUESTION_MESSAGE);
        // Null means the dialog was cancelled. Any other reply is added without a duplicate check.
        if (newL != null)
            list_sel_contexts.addItem(newL);
    }

    /**
     * Adds the selected item from the left list to the right list.
     */
    void add_context() {
        String tmp = list_pos_contexts.getSelectedValue();
        // The check keeps each context in the chosen list only once.
        if (!list_sel_contexts.contains(tmp))
            list_sel_contexts.addItem(tmp);
    }

    /**
     * Removes the selected list item from the list
     */
    void rem_context() {
        list_sel_contexts.removeItemAt(list_sel_contexts.getSelectedIndex());
    }

    /**
     * method to set the fonts
     * 
     * @param f
     *            the font to use
     */
    void setFonts(Font f) {
        lab_conext.setHtmlFont(f);
        lab_pos_context.setHtmlFont(f);
        lab_sel_context.setHtmlFont(f);
        label_name.setHtmlFont(f);
        list_sel_contexts.setFont(f);
        list_pos_contexts.setFont(f);
        but_add_context.setFont(f);
        but_rem_context.setFont(f);
        but_new_context.setFont(f);
    }

}
