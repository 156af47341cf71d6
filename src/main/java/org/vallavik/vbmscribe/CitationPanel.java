package org.vallavik.vbmscribe;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Citation;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.scribe.BuildVisualLists;
import org.vallavik.util.LimitedDocument;

/**
 *
 * This panels contain all the elements necessary to retrieve meta-data on the
 * current file selected in the ScribeFrame.
 *
 */
public class CitationPanel extends JPanel implements ActionListener, ItemListener, ListSelectionListener {

    // Instance of the main ScribeFrame containing the panel
    private ScribeFrame frame;
    // The operating system that the software is running on.
    private String os;
    // Various text fields that display the data to the user.
    private JLimitedTextField tf_title, tf_pages1, tf_pages2, tf_volume, tf_medline,
            tf_new_key, tf_new_auth, tf_new_journ;
    // Various combo boxes that display the data to the user.
    private JComboBox ch_month, ch_year, ch_publ_type, ch_journal,
            ch_lab, ch_city, ch_country;
    // Various buttons that the user can press to perform operations or to view
    // data, or enter data to be stored.
    private JButton but_up_auth, but_down_auth, but_rem_key, but_add_key,
            but_other_key, but_add_auth, but_rem_auth, but_other_auth, btnKeyUp, btnKeyDown;
    // The various list panels that display the information stored by the user.
    // For example, they are used to display the current author list when the
    // user is editing the meta-data for a file.
    private ScrollList list_pos_authors, list_pos_key, list_sel_authors, list_sel_key;
    // The lables, for either aesthetical or organizational reasons, which display
    // relative information to the user.
    private HtmlLabel lab_author, lab_keyword, lab_pub_type, lab_title,
            lab_pages, lab_page_to, lab_vol, lab_publ, lab_date, lab_jorn,
            lab_medline, lab_country, lab_labor, lab_city;
    // This holds and builds the lists that populate the class element lists.
    private BuildVisualLists builder;

    /**
     *
     * The default CitationPanel constructor which defines and initializes
     * the layout of the GUI.
     *
     *
     * @param frame The ScribeFrame containing this class.
     * @param bvl The BuildVisualLists to define and allow other classes to
     * view the data for the GUI.
     *
     */
    public CitationPanel(ScribeFrame frame, BuildVisualLists bvl) {
        this.frame = frame;
        this.builder = bvl;

        this.os = System.getProperty("os.name");

        // init must run before initLayout, which places the components init creates. builder is
        // assigned beforehand because init reads it to fill the available lists; when it is null,
        // those lists start empty.
        init();
        initLayout();

    }

    /**
     *
     * Creates all the GUI elements (buttons, labels, etc.) and defines how each
     * will function and react to user input.
     *
     */
    void init() {
        tf_title = new JLimitedTextField(new LimitedDocument(250));
        tf_pages1 = new JLimitedTextField(new LimitedDocument(10));
        tf_pages2 = new JLimitedTextField(new LimitedDocument(10));
        tf_volume = new JLimitedTextField(new LimitedDocument(20));
        tf_medline = new JLimitedTextField(new LimitedDocument(20));
        tf_new_key = new JLimitedTextField(new LimitedDocument(50));
        tf_new_auth = new JLimitedTextField(new LimitedDocument(100));
        tf_new_journ = new JLimitedTextField(new LimitedDocument(100));

        ch_month = new JComboBox();
        ch_year = new JComboBox();
        ch_publ_type = new JComboBox();
        ch_journal = new JComboBox();
        // Only journal, institution, city and country get this listener. Month, year and
        // publication type never open an "Other" prompt.
        ch_journal.addItemListener(this);
        ch_lab = new JComboBox();
        ch_lab.addItemListener(this);
        ch_city = new JComboBox();
        ch_city.addItemListener(this);
        ch_country = new JComboBox();
        ch_country.addItemListener(this);

        but_up_auth = new JButton("Up");
        but_down_auth = new JButton("Down");
        btnKeyUp = new JButton("Up");
        btnKeyDown = new JButton("Down");
        but_add_auth = new JButton("Select");
        but_add_key = new JButton("Select");
        but_rem_auth = new JButton("Remove");
        but_rem_key = new JButton("Remove");
        but_other_key = new JButton("Other...");
        but_other_auth = new JButton("Other...");

        but_up_auth.addActionListener(this);
        but_down_auth.addActionListener(this);
        btnKeyUp.addActionListener(this);
        btnKeyDown.addActionListener(this);
        but_add_auth.addActionListener(this);
        but_rem_auth.addActionListener(this);
        but_other_auth.addActionListener(this);
        but_other_key.addActionListener(this);
        but_rem_key.addActionListener(this);
        but_add_key.addActionListener(this);

        if (builder != null) {
            list_pos_authors = new ScrollList(builder.getAuthors());
        } else {
            list_pos_authors = new ScrollList();
        }
        list_pos_authors.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list_pos_authors.addListSelectionListener(this);

        list_sel_authors = new ScrollList();
        list_sel_authors.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        if (builder != null) {
            list_pos_key = new ScrollList(builder.getKeywords());
        } else {
            list_pos_key = new ScrollList();
        }
        list_pos_key.setHorizontalScrollBarAsNeeded();
        list_pos_key.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list_pos_key.addListSelectionListener(this);

        list_sel_key = new ScrollList();
        list_sel_key.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list_sel_key.setHorizontalScrollBarAsNeeded();


        lab_author = new HtmlLabel();
        lab_author.buildHtmlLabel("Authors");
        lab_keyword = new HtmlLabel();
        lab_keyword.buildHtmlLabel("Citation Keywords");
        lab_pub_type = new HtmlLabel();
        lab_pub_type.buildHtmlLabel("Publication Type");
        lab_title = new HtmlLabel();
        lab_title.buildHtmlLabel("Title");
        lab_pages = new HtmlLabel();
        lab_pages.buildHtmlLabel("Page From");
        lab_page_to = new HtmlLabel();
        lab_page_to.buildHtmlLabel("Page To");
        lab_vol = new HtmlLabel();
        lab_vol.buildHtmlLabel("Volume");
        lab_publ = new HtmlLabel();
        lab_publ.buildHtmlLabel("Publication data");
        lab_date = new HtmlLabel();
        lab_date.buildHtmlLabel("Date");
        lab_jorn = new HtmlLabel();
        lab_jorn.buildHtmlLabel("Journal");
        lab_medline = new HtmlLabel();
        lab_medline.buildHtmlLabel("Medline Num.");
        lab_country = new HtmlLabel();
        lab_country.buildHtmlLabel("Country");
        lab_labor = new HtmlLabel();
        lab_labor.buildHtmlLabel("Institution");
        lab_city = new HtmlLabel();
        lab_city.buildHtmlLabel("City");
    }

    /**
     *
     * Defines the layout of the CitationPanel GUI and subpanels.
     *
     */
    void initLayout() {
        JPanel citation = new JPanel();
        citation.setLayout(new GridBagLayout());
        citation.setBorder(BorderFactory.createLineBorder(Color.lightGray));

        // One constraints object is reused for the citation, keyword and author panels and for the
        // outer layout. Every field set here carries into later add calls until it is overwritten.
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(5, 5, 5, 5);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        grid.gridheight = 1;
        grid.gridwidth = 1;
        grid.weighty = 0.0;
        // The citation panel's rows run as follows: title on 0–1, journal and institution on 2–3,
        // date and city on 4–5, Medline number, volume and country on 6–7, and pages on 8–9.
        // Labels sit on the even rows with no top or bottom inset, and their fields sit directly
        // below.
        grid.gridx = 0;
        grid.gridy = 0;
        grid.insets = new Insets(0, 5, 0, 0);
        citation.add(lab_title, grid);
        grid.gridy = 1;
        grid.gridwidth = 3;
        grid.insets = new Insets(5, 5, 5, 5);
        citation.add(tf_title, grid);
        grid.gridy = 2;
        grid.insets = new Insets(0, 5, 0, 0);
        citation.add(lab_jorn, grid);
        grid.gridx = 2;
        citation.add(lab_labor, grid);
        grid.gridx = 0;
        grid.gridy = 3;
        grid.gridwidth = 2;
        grid.insets = new Insets(5, 5, 5, 5);
        citation.add(ch_journal, grid);
        grid.weightx = 10.0;
        grid.gridwidth = 2;
        grid.gridx = 2;
        citation.add(ch_lab, grid);
        grid.gridx = 0;
        grid.gridy = 4;
        grid.gridwidth = 1;
        grid.weighty = 0.0;
        grid.weightx = 0.0;
        grid.insets = new Insets(0, 5, 0, 0);
        citation.add(lab_date, grid);
        grid.weighty = 1.0;
        grid.weightx = 10.0;
        grid.gridy = 5;
        grid.insets = new Insets(5, 5, 5, 5);
        citation.add(ch_month, grid);
        grid.gridx = 1;
        citation.add(ch_year, grid);
        grid.gridx = 0;
        grid.gridy = 6;
        grid.insets = new Insets(0, 5, 0, 0);
        citation.add(lab_medline, grid);
        grid.gridx = 0;
        grid.gridy = 7;
        grid.insets = new Insets(5, 5, 5, 5);
        citation.add(tf_medline, grid);
        grid.gridwidth = 1;
        grid.gridx = 1;
        grid.gridy = 6;
        grid.weightx = 0.0;
        grid.weighty = 0.0;
        grid.insets = new Insets(0, 5, 0, 0);
        citation.add(lab_vol, grid);
        grid.gridy = 7;
        grid.gridx = 1;
        grid.insets = new Insets(5, 5, 5, 5);
        citation.add(tf_volume, grid);
        grid.gridx = 0;
        grid.gridy = 8;
        grid.insets = new Insets(0, 5, 0, 0);
        citation.add(lab_pages, grid);
        grid.gridx = 1;
        citation.add(lab_page_to, grid);
        grid.weightx = 0.0;
        grid.weighty = 0.0;
        grid.gridwidth = 1;
        grid.gridx = 0;
        grid.gridy = 9;
        grid.insets = new Insets(5, 5, 5, 5);
        citation.add(tf_pages1, grid);
        grid.gridx = 1;
        citation.add(tf_pages2, grid);
        grid.gridy = 4;
        grid.gridx = 2;
        grid.insets = new Insets(0, 5, 0, 0);
        citation.add(lab_city, grid);
        grid.gridy = 6;
        grid.gridx = 2;
        citation.add(lab_country, grid);
        grid.gridx = 2;
        grid.gridy = 5;
        grid.weightx = 1.0;
        grid.insets = new Insets(5, 5, 5, 5);
        citation.add(ch_city, grid);
        grid.gridx = 2;
        grid.gridy = 7;
        grid.weightx = 10.0;
        citation.add(ch_country, grid);
        grid.gridy = 10;
        grid.gridx = 1;
        grid.insets = new Insets(0, 5, 0, 0);
        citation.add(lab_pub_type, grid);
        grid.gridy = 11;
        grid.insets = new Insets(5, 5, 5, 5);
        citation.add(ch_publ_type, grid);


        Border lightGray = BorderFactory.createLineBorder(Color.lightGray);
        JPanel keywords = new JPanel(new GridBagLayout());
        keywords.setBorder(lightGray);
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.fill = GridBagConstraints.BOTH;

        grid.insets = new Insets(5, 5, 5, 5);
        grid.gridx = 0;
        grid.gridy = 0;
        // In the keyword grid, the available list spans columns 0–2 over rows 1–4. Select, Remove
        // and Other are stacked in column 3. The chosen list spans columns 4–6 over rows 1–3, with
        // Up and Down beneath it in row 4.
        grid.gridwidth = 3;
        keywords.add(lab_keyword, grid);
        grid.fill = GridBagConstraints.BOTH;
        grid.weightx = 7.0;
        grid.weighty = 5.0;
        grid.gridwidth = 3;
        grid.gridheight = 4;
        grid.gridx = 0;
        grid.gridy = 1;
        keywords.add(list_pos_key, grid);

        grid.weightx = 1.0;
        grid.weighty = 1.0;
        grid.gridwidth = 3;
        grid.gridheight = 3;
        grid.gridx = 4;
        grid.gridy = 1;
        keywords.add(list_sel_key, grid);

        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 0.0;
        grid.weighty = 0.0;
        grid.gridwidth = 1;
        grid.gridheight = 1;
        grid.gridx = 4;
        grid.gridy = 4;
        keywords.add(btnKeyUp, grid);
        grid.gridx = 5;
        grid.gridy = 4;
        keywords.add(btnKeyDown, grid);

        grid.fill = GridBagConstraints.NONE;
        grid.gridx = 3;
        grid.gridy = 1;
        keywords.add(but_add_key, grid);
        grid.gridy = 2;
        keywords.add(but_rem_key, grid);
        grid.gridy = 3;
        keywords.add(but_other_key, grid);


        JPanel authors = new JPanel(new GridBagLayout());
        authors.setBorder(lightGray);
        grid.insets = new Insets(5, 5, 5, 5);
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.gridx = 0;
        grid.gridy = 0;
        // This label inherits a width and height of 1, zero weights and fill NONE from the keyword
        // buttons placed just above.
        authors.add(lab_author, grid);

        grid.fill = GridBagConstraints.BOTH;
        grid.weightx = 5.0;
        grid.weighty = 5.0;
        // The author grid mirrors the keyword grid. The available list is in column 0, the buttons
        // in column 1, and the chosen list in columns 2–3, with Up and Down in row 4.
        grid.gridwidth = 1;
        grid.gridheight = 4;
        grid.gridx = 0;
        grid.gridy = 1;
        authors.add(list_pos_authors, grid);
        grid.weightx = 0.0;
        grid.weighty = 1.0;
        grid.gridwidth = 2;
        grid.gridheight = 3;
        grid.gridx = 2;
        grid.gridy = 1;
        authors.add(list_sel_authors, grid);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 0.0;
        grid.weighty = 0.0;
        grid.gridwidth = 1;
        grid.gridheight = 1;
        grid.gridx = 2;
        grid.gridy = 4;
        authors.add(but_up_auth, grid);

        grid.gridx = 3;
        grid.gridy = 4;
        authors.add(but_down_auth, grid);
        grid.gridx = 1;
        grid.gridy = 1;
        authors.add(but_add_auth, grid);

        grid.gridy = 2;
        authors.add(but_rem_auth, grid);

        grid.gridy = 3;
        authors.add(but_other_auth, grid);

        JPanel lower = new JPanel(new GridBagLayout());
        grid.fill = GridBagConstraints.BOTH;
        grid.anchor = GridBagConstraints.CENTER;
        grid.gridheight = 1;
        grid.gridwidth = 1;
        grid.gridx = 0;
        grid.gridy = 0;
        // Weights of 10 and 5 give the keyword panel two thirds of the extra width and the author
        // panel one third.
        grid.weightx = 10.0;
        grid.weighty = 1.0;
        lower.add(keywords, grid);
        grid.gridx = 1;
        grid.weightx = 5.0;
        lower.add(authors, grid);
        this.setLayout(new GridBagLayout());
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.insets = new Insets(5, 5, 5, 5);
        grid.gridx = 0;
        grid.gridy = 0;
        grid.gridwidth = 1;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        this.add(citation, grid);
        // Weights of 1 and 3 give the lower lists three quarters of the extra height, and the
        // citation fields the remaining quarter.
        grid.weighty = 3.0;
        grid.fill = GridBagConstraints.BOTH;
        grid.gridy = 1;
        this.add(lower, grid);

        // Double-clicking an available author adds it to the chosen list, and double-clicking a
        // chosen entry removes it. Single clicks only change the selection.
        MouseListener mouseListenerAuthors = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    add_author();
                }
            }
        };
        list_pos_authors.addMouseListener(mouseListenerAuthors);

        MouseListener mouseListenerKeywords = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    add_keyword();
                }
            }
        };
        list_pos_key.addMouseListener(mouseListenerKeywords);

        MouseListener mouseListenerSelectedAuthors = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    remove_author();
                }
            }
        };

        list_sel_authors.addMouseListener(mouseListenerSelectedAuthors);

        MouseListener mouseListenerSelectedKeywords = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    remove_keyword();
                }
            }
        };

        list_sel_key.addMouseListener(mouseListenerSelectedKeywords);
    }

    /**
     *
     * Fills the comboboxes that populate certain fields with the elements
     * of the new lists.
     *
     * @param bvl The BuildVisualLists that contains the information to build
     * the information to fill the fields.
     *
     */
    public void buildLists(BuildVisualLists bvl) {

        // A null argument leaves every combo box as it was. Journal, city, country and institution
        // are built with buildListOther. The check methods and setCitation rely on "Other" being
        // the last entry of these four boxes. Month and year are built with buildList.
        if (bvl != null) {
            frame.buildListOther(ch_journal, bvl.getJournals());
            frame.buildList(ch_month, bvl.getMonths());
            frame.buildList(ch_year, bvl.getYears());
            frame.buildListOther(ch_city, bvl.getCity());
            frame.buildListOther(ch_country, bvl.getCountry());
            frame.buildListOther(ch_lab, bvl.getInstitution());
            bvl.build_publ_type(ch_publ_type);
        }
    }

    /**
     *
     * Overrides the ActionListener interface method and takes
     * an action originating with an object triggered elsewhere
     * and relates it to the code's purpose.
     *
     *
     * @param e ActionEvent triggering the listener and
     * thereby executing the code.
     *
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // Each button maps to exactly one action. The keyword Up and Down buttons act on the
        // chosen keyword list directly, and that list's order is the keyword order getCitation
        // returns.
        if (but_add_key.equals(src)) {
            add_keyword();
        }
        if (but_rem_key.equals(src)) {
            remove_keyword();
        }
        if (but_add_auth.equals(src)) {
            add_author();
        }
        if (but_rem_auth.equals(src)) {
            remove_author();
        }
        if (but_up_auth.equals(src)) {
            shift_auth_up();
        }
        if (but_down_auth.equals(src)) {
            shift_auth_down();
        }
        if (btnKeyUp.equals(src)) {
            list_sel_key.shiftUp();
        }
        if (btnKeyDown.equals(src)) {
            list_sel_key.shiftDown();
        }
        if (but_other_key.equals(src)) {
            add_new_keyword();
        }
        if (but_other_auth.equals(src)) {
            add_new_author();
        }
    }

    /**
     *
     * Takes an item change and activates an event based on the originating object.
     *
     * @param e ItemEvent triggering the listener and thereby
     * executing the code.
     *
     */
    public void itemStateChanged(ItemEvent e) {
        Object src = e.getSource();
        // Only SELECTED events are acted on. A combo box also fires DESELECTED for the item being
        // left, and the check methods read the current selection, so reacting to both would run a
        // check twice for one change.
        if (ch_lab.equals(src) && e.getStateChange() == ItemEvent.SELECTED) {
            check_lab();
        }
        if (ch_city.equals(src) && e.getStateChange() == ItemEvent.SELECTED) {
            check_city();
        }
        if (ch_country.equals(src) && e.getStateChange() == ItemEvent.SELECTED) {
            check_country();
        }
        if (ch_journal.equals(src) && e.getStateChange() == ItemEvent.SELECTED) {
            check_journal();
        }
    }

    /**
     * Requried to properly implement ListSelectionListener; does nothing.
     *
     * @param e ListSelectionEvent triggering the listener and thereby
     * executing the code.
     */
    public void valueChanged(ListSelectionEvent e) {
    }

    /**
     * Shifts the selected item up in the selected authors list.
     */
    private void shift_auth_up() {
        // Order matters here, because getCitation copies the chosen authors in list order.
        list_sel_authors.shiftUp();
    }

    /**
     * Shifts the selected item down in the selected authors list.
     */
    private void shift_auth_down() {
        list_sel_authors.shiftDown();
    }

    /**
     * Checks if a journal has been selected and returns a dialog
     * prompting the user for a new journal name if the "Other" value
     * is selected.
     */
    private void check_journal() {
        String newJ;
        if (ch_journal.getSelectedItem().equals("Other")) {
            newJ = JOptionPane.showInputDialog(this,
                    "Please enter the new journal name.", "New Journal", JOptionPane.QUESTION_MESSAGE);
            if (newJ != null) {
                // "Other" is expected to be the last entry, so the new name goes just before it.
                // Selecting the new name fires itemStateChanged again, but this method then does
                // nothing, because the selection is no longer "Other".
                ch_journal.insertItemAt(newJ, ch_journal.getItemCount() - 1);
                ch_journal.setSelectedItem(newJ);
            } else {
                // A cancelled or closed dialog returns null. Falling back to the first entry keeps
                // "Other" from staying selected and being read back as the journal.
                ch_journal.setSelectedIndex(0);
            }
        }
    }

    /**
     * Checks if an institution has been selected and returns a dialog
     * prompting the user for a new institution name if the "Other" value
     * is selected.
     */
    private void check_lab() {
        String newL;
        if (((String) ch_lab.getSelectedItem()).equals("Other")) {
            newL = JOptionPane.showInputDialog(this,
                    "Please enter the new institution name.", "New Institution", JOptionPane.QUESTION_MESSAGE);
            if (newL != null) {
                // As with journals, the new institution lands just ahead of the trailing "Other".
                // Cancelling falls back to the first entry.
                ch_lab.insertItemAt(newL, ch_lab.getItemCount() - 1);
                ch_lab.setSelectedItem(newL);
            } else {
                ch_lab.setSelectedIndex(0);
            }
        }
    }

    /**
     * Checks if a country has been selected and returns a dialog
     * prompting the user for a new country name if the "Other" value
     * is selected.
     */
    private void check_country() {
        String newC;
        if (ch_country.getSelectedItem().equals("Other")) {
            newC = JOptionPane.showInputDialog(this,
                    "Please enter the new country name.", "New Country", JOptionPane.QUESTION_MESSAGE);
            if (newC != null) {
                // As with journals, the new country lands just ahead of the trailing "Other".
                // Cancelling falls back to the first entry.
                ch_country.insertItemAt(newC, ch_country.getItemCount() - 1);
                ch_country.setSelectedItem(newC);
            } else {
                ch_country.setSelectedIndex(0);
            }
        }
    }

    /**
     * Checks if a city has been selected and returns a dialog
     * prompting the user for a new city name if the "Other" value
     * is selected.
     */
    private void check_city() {
        String newC;
        if (ch_city.getSelectedItem().equals("Other")) {
            newC = JOptionPane.showInputDialog(this,
                    "Please enter the new city name.", "New City", JOptionPane.QUESTION_MESSAGE);
            if (newC != null) {
                // As with journals, the new city lands just ahead of the trailing "Other".
                // Cancelling falls back to the first entry.
                ch_city.insertItemAt(newC, ch_city.getItemCount() - 1);
                ch_city.setSelectedItem(newC);
            } else {
                ch_city.setSelectedIndex(0);
            }
        }
    }

    /**
     * Adds the user's selected keyword to the Selected Keywords list
     * if it is not already in the list.
     */
    private void add_keyword() {
        String tmp = list_pos_key.getSelectedValue();
        // A keyword already in the chosen list is skipped, so selecting or double-clicking it
        // again adds nothing.
        if (!list_sel_key.contains(tmp)) {
            list_sel_key.addItem(tmp);
        }
    }

    /**
     * Removes the user's selected keyword from the Selected Keywords list.
     */
    private void remove_keyword() {
        int i = list_sel_key.getSelectedIndex();
        list_sel_key.removeItemAt(i);
    }

    /**
     * Adds the user's selected authors to the Selected Authors
     * list if it is not already in the list.
     */
    private void add_author() {
        String temp = list_pos_authors.getSelectedValue();
        // An author already in the chosen list is skipped, so selecting or double-clicking it
        // again adds nothing.
        if (!list_sel_authors.contains(temp)) {
            list_sel_authors.addItem(temp);
        }
    }

    /**
     * Removes the user's selected author from the Selected Authors list.
     */
    private void remove_author() {
        list_sel_authors.removeItemAt(list_sel_authors.getSelectedIndex());
    }

    /**
     * Adds the user's entered keyword to the list.
     */
    private void add_new_keyword() {
        String newL = JOptionPane.showInputDialog(this,
                "Please enter the new keyword.", "New Keyword", JOptionPane.QUESTION_MESSAGE);
        // Only Cancel or closing the dialog returns null. Confirming an empty box adds an empty
        // entry, and no duplicate check is made here.
        if (newL != null) {
            list_sel_key.addItem(newL);
        }
    }

    /**
     * Adds the user's entered author name to the list.
     */
    private void add_new_author() {
        String newL = JOptionPane.showInputDialog(this,
                "Please enter the new author name.", "New Author", JOptionPane.QUESTION_MESSAGE);
        // As with keywords, only Cancel or closing returns null. The typed name is added without
        // checking for duplicates.
        if (newL != null) {
            list_sel_authors.addItem(newL);
        }
    }

    /**
     * Set the citation data and display it in the GUI fields, comboboxes,
     * and lists. Missing text values are shown as empty fields and missing
     * combobox values select the first entry. If an item is not yet in a
     * combobox, it is added before the "Other" entry. All Keywords and
     * Authors are added to the lists.
     *
     * @param c Citation that contains the meta-data for a file.
     */
    public void setCitation(Citation c) {
        // The publication type is matched by value. An unknown or missing type leaves the first
        // entry selected.
        if (ch_publ_type.getModel().getSize() > 0) {
            ch_publ_type.setSelectedIndex(0);
            if (c.pubtype != null) {
                ch_publ_type.setSelectedItem(c.pubtype);
            } else {
                ch_publ_type.setSelectedIndex(0);
            }
        }
        // A missing text value becomes an empty field, so text from the previously shown citation
        // is not left behind.
        if (c.title != null) {
            tf_title.setText(c.title);
        } else {
            tf_title.setText("");
        }
        if (c.Medline_number != null) {
            tf_medline.setText(c.Medline_number);
        } else {
            tf_medline.setText("");
        }
        if (ch_country.getModel().getSize() > 0) {
            // Selecting index 0 first gives the not-found test below a known starting point.
            // Without it, the previous citation's choice would stay selected and be taken for a
            // match.
            ch_country.setSelectedIndex(0);
            if (c.Country != null) {
                ch_country.setSelectedItem(c.Country);
                ch_country.getSelectedIndex();
                // A non-editable combo box keeps its current selection when asked for an item it
                // does not hold. So index 0 with a first entry that differs from the value means
                // the country is not in the list yet. It is then appended, and "Other" is appended
                // again after it, so "Other" stays the last entry for check_country to insert
                // before.
                if (ch_country.getSelectedIndex() == 0 && !c.Country.equals(ch_country.getItemAt(0))) {
                    ch_country.removeItem("Other");
                    ch_country.addItem(c.Country);
                    ch_country.addItem("Other");
                    ch_country.setSelectedItem(c.Country);
                }
            }
        }
        if (ch_city.getModel().getSize() > 0) {
            ch_city.setSelectedIndex(0);
            if (c.City != null) {
                ch_city.setSelectedItem(c.City);
                // This is the same not-found test as for country. When the city is missing, it is
                // added and "Other" is moved back to the end.
                if (ch_city.getSelectedIndex() == 0 && !c.City.equals(ch_city.getItemAt(0))) {
                    ch_city.removeItem("Other");
                    ch_city.addItem(c.City);
                    ch_city.addItem("Other");
                    ch_city.setSelectedItem(c.City);
                }
            }
        }
        if (ch_lab.getModel().getSize() > 0) {
            ch_lab.setSelectedIndex(0);
            if (c.Lab != null) {
                ch_lab.setSelectedItem(c.Lab[0]);
                // Only the first element of Lab is shown, because the institution box holds one
                // value. A missing name is inserted just before the last entry, which is expected
                // to be "Other".
                if (ch_lab.getSelectedIndex() == 0 && !ch_lab.getSelectedItem().equals(c.Lab[0])) {
                    ch_lab.insertItemAt(c.Lab[0], ch_lab.getItemCount() - 1);
                    ch_lab.setSelectedItem(c.Lab[0]);
                }
            }
        }
        if (c.page_from != null) {
            tf_pages1.setText(c.page_from);
        } else {
            tf_pages1.setText("");
        }
        if (c.page_to != null) {
            tf_pages2.setText(c.page_to);
        } else {
            tf_pages2.setText("");
        }
        if (c.volume != null) {
            tf_volume.setText(c.volume);
        } else {
            tf_volume.setText("");
        }
        if (ch_journal.getModel().getSize() > 0) {
            ch_journal.setSelectedIndex(0);
            if (c.journal != null) {
                ch_journal.setSelectedItem(c.journal);
                // This is the same not-found test as for country. The journal is appended and
                // "Other" is moved back to the end.
                if (ch_journal.getSelectedIndex() == 0 && !c.journal.equals(ch_journal.getItemAt(0))) {
                    ch_journal.removeItem("Other");
                    ch_journal.addItem(c.journal);
                    ch_journal.addItem("Other");
                    ch_journal.setSelectedItem(c.journal);
                }
            }
        }
        // Month and year are set only when the month box has entries. The year box is expected to
        // be filled alongside it by buildLists.
        if (ch_month.getModel().getSize() > 0) {
            ch_month.setSelectedIndex(0);
            if (c.Month != null) {
                ch_month.setSelectedItem(c.Month);
            }
            ch_year.setSelectedIndex(0);
            if (c.Year != null) {
                ch_year.setSelectedItem(c.Year);
            } else {
                // With no stored year, the current calendar year is tried. It is converted to a
                // string so it can match the string entries of the year box. If the list lacks it,
                // the first entry selected above remains.
                Calendar rightNow = Calendar.getInstance();
                ch_year.setSelectedItem(new Integer(rightNow.get(Calendar.YEAR)).toString());
            }
        }
        // Both chosen lists are cleared before refilling, so nothing from the previous citation
        // carries over. Items are added in array order, with no duplicate check.
        list_sel_authors.clear();
        if ((c.authors) != null) {
            for (int i = 0; i < c.authors.length; i++) {
                list_sel_authors.addItem(c.authors[i]);
            }
        }
        list_sel_key.clear();
        if (c.keywords != null) {
            for (int i = 0; i < c.keywords.length; i++) {
                list_sel_key.addItem(c.keywords[i]);
            }
        }

    }

    /**
     * Gets the citation based data entered by the user into the fields, comboboxes,
     * and lists.  Checks to make sure that the needed data is present.
     *
     * @param error_report Boolean displays any errors in the data.
     * @param finalized Boolean flag for a final save; not used here.
     *
     * @return Citation built from the data gathered from the interace.
     */
    public Citation getCitation(boolean error_report, boolean finalized) {
        String error;
        MsgBox box;
        // The checks run in the order title, authors, keywords and stop at the first failure,
        // showing one message and returning null. With error_report false none of them apply.
        // Empty fields then come through as empty strings, and empty lists as zero-length arrays.
        if (tf_title.getText().equals("") && error_report) {
            error = "Please provide title for this paper.";
            MsgBox boxx = new MsgBox(frame);
            boxx.showOkayBox(error);
            return null;
        }
        String title = tf_title.getText();
        String volume = tf_volume.getText();
        String country = (String) ch_country.getSelectedItem();
        String city = (String) ch_city.getSelectedItem();
        int i;
        String[] lab;
        // labCount is fixed at 1, so lab always holds exactly one element: the current institution
        // selection.
        int labCount = 1;

        if (labCount == 0) {
            lab = null;
        } else {
            lab = new String[labCount];
            for (i = 0; i < labCount; i++) {
                lab[i] = (String) ch_lab.getSelectedItem();
            }
        }
        String medline = tf_medline.getText();
        String new_journal = null;
        String page_from = tf_pages1.getText();
        String page_to = tf_pages2.getText();
        String journal = (String) ch_journal.getSelectedItem();

        if (journal != null && journal.equals("Other")) {
            new_journal = tf_new_journ.getText();
        }
        String month = (String) ch_month.getSelectedItem();
        String year = (String) ch_year.getSelectedItem();
        int size = list_sel_authors.getItemCount();
        if (size == 0 && error_report) {
            error = "Please provide at least one author for this paper.";
            box = new MsgBox(frame);
            box.showOkayBox(error);
            box = null;
            return null;
        }
        // Authors are copied in list order, so the Up and Down buttons decide the author order
        // stored in the Citation.
        String authors[] = new String[size];
        for (int z = 0; z < size; z++) {
            authors[z] = list_sel_authors.getItemAt(z);
        }

        size = list_sel_key.getItemCount();
        if (size == 0 && error_report) {
            error = "Please provide at least one keyword for this paper.";
            box = new MsgBox(frame);
            box.showOkayBox(error);
            box = null;
            return null;
        }
        String keywords[] = new String[size];
        for (int z = 0; z < size; z++) {
            keywords[z] = list_sel_key.getItemAt(z);
        }

        String pubtype = (String) ch_publ_type.getSelectedItem();

        // The Citation constructor takes its fourteen arguments by position. Keep this order in
        // step with the constructor when either side changes.
        return new Citation(title, journal, volume, page_from,
                page_to, pubtype, authors, keywords, month, year, country,
                city, lab, medline);
    }

    /**
     * Specifies the font for each element of the CitationPanel.
     */
    public void setFonts(Font f) {
        this.setFont(f);
        ch_month.setFont(f);
        ch_year.setFont(f);
        ch_publ_type.setFont(f);
        ch_journal.setFont(f);
        ch_lab.setFont(f);
        ch_city.setFont(f);
        ch_country.setFont(f);
        but_up_auth.setFont(f);
        but_down_auth.setFont(f);
        but_rem_key.setFont(f);
        but_add_key.setFont(f);
        but_add_auth.setFont(f);
        but_rem_auth.setFont(f);
        but_other_auth.setFont(f);
        but_other_key.setFont(f);
        list_pos_authors.setFont(f);
        list_pos_key.setFont(f);
        list_sel_authors.setFont(f);
        list_sel_key.setFont(f);
        lab_author.setHtmlFont(f);
        lab_keyword.setHtmlFont(f);
        lab_pub_type.setHtmlFont(f);
        lab_title.setHtmlFont(f);
        lab_pages.setHtmlFont(f);
        lab_vol.setHtmlFont(f);
        lab_publ.setHtmlFont(f);
        lab_date.setHtmlFont(f);
        lab_jorn.setHtmlFont(f);
        lab_medline.setHtmlFont(f);
        lab_country.setHtmlFont(f);
        lab_labor.setHtmlFont(f);
        lab_city.setHtmlFont(f);
    }

    /**
     * Sets the authors that are available to use in the possible authors
     * box. The list is only set if it is still empty.
     *
     * @param authors A list of text names of possible authors found that relate
     * to the selected terms.
     *
     */
    public void setAuthorList(String[] authors) {
        // The list is filled only while empty, so a later call never replaces an existing list.
        // The first entry is then selected, so Select has a value to add before any click.
        if (list_pos_authors.getItemCount() == 0) {
            list_pos_authors.setItems(authors);
            list_pos_authors.setSelectedIndex(0);
        }
    }

    /**
     * Sets the keywords that are available to use in the panel.
     * The list is only set if it is still empty.
     *
     * @param keywords A list of text keywords in a string
     * array to be added to the possible keywords list.
     */
    public void setKeywordList(String[] keywords) {
        // The list is filled only while empty, so a later call never replaces an existing list.
        // The first entry is then selected, so Select has a value to add before any click.
        if (list_pos_key.getItemCount() == 0) {
            list_pos_key.setItems(keywords);
            list_pos_key.setSelectedIndex(0);
        }
    }
}
