/*
 * Swing panel where the user picks external subject assessments from a searchable table into a
 * list of selections, and describes them in a free-text box. The constructor builds every
 * component in init and then places them in a GridBagLayout in initLayout. A double-click, or the
 * Select and Remove buttons, moves entries between the two lists, and a removal is also passed on
 * to the frame. The Other... button adds typed text to both lists. Callers restore and read the
 * state through setExternal, setDescription, getExternal and getDescription, and updatePopulation
 * refuses an empty selection.
 */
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.MessageDialog;
import org.vallavik.gui.ScrollList;
import org.vallavik.gui.ScrollText;
import org.vallavik.gui.SearchableScrollTable;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.util.LimitedDocument;

public class SubjectsExternalVariablePanel extends JPanel implements ActionListener, MouseListener {

    protected HtmlLabel lab_extr_desc;

    protected HtmlLabel lab_conext;

    protected HtmlLabel lab_pos_ext;

    protected HtmlLabel lab_sel_ext;

    protected JButton but_add_external;

    protected JButton but_rem_external;

    protected JButton but_new_external;

    protected JLimitedTextField tf_new_extrnal;

    /**
     * Candidate entries; the constructor fills it from the frame's builder.
     */
    protected SearchableScrollTable sstExternal;

    /**
     * The user's chosen entries, in the order added; getExternal and updatePopulation read this
     * list.
     */
    protected ScrollList list_sel_external;

    private ScrollText externalDescription;

    protected JPanel listPanel;

    /**
     * Frame that supplies the vbm flag, the builder's candidate lists, the owner of the warning
     * dialog and the removal callback.
     */
    protected ScribeFrame parent;

    protected SubjectsDialog father;

    /**
     * Fixed labels in which dots join a category to its subcategories, e.g. "Cognitive
     * Function.Memory.Working Memory".
     */
    public String[] externalAssessments = {"None",
                                           "Substance Intake/Duration.Alcohol",
                                           "Substance Intake/Duration.Recreational Drugs", 
                                           "Substance Intake/Duration.Medication", 
                                           "Duration/Severity of Illness/Condition", 
                                           "Risk for Illness/Condition.Genotype", 
                                           "Risk for Illness/Condition.Genotype.Family History",
                                           "Physical Attributes.Age", 
                                           "Physical Attributes.Gender", 
                                           "Physical Attributes.Gestational Traits", 
                                           "Physical Attributes.Waist to Hip Ratio", 
                                           "Physical Attributes.Blood Pressure",
                                           "Physical Attributes.Body Chemistry",
                                           "Sensory Function.Audition",
                                           "Sensory Function.Gustation",
                                           "Sensory Function.Olfaction",
                                           "Sensory Function.Somesthesis",
                                           "Sensory Function.Somesthesis.Pain",
                                           "Sensory Function.Vision", 
                                           "Electroencephalogram (EEG)",
                                           "Single Photon Emission Computed Tomography (SPECT) ",
                                           "Regional Brain Morphometry",
                                           
                                           "Cognitive Function.Attention",
                                           "Cognitive Function.Language.Orthography",
                                           "Cognitive Function.Language.Phonology",
                                           "Cognitive Function.Language.Semantics",
                                           "Cognitive Function.Language.Speech",
                                           "Cognitive Function.Language.Syntax",
                                           "Cognitive Function.Memory.Explicit Memory",
                                           "Cognitive Function.Memory.Implicit Memory",
                                           "Cognitive Function.Memory.Working Memory",
                                           "Cognitive Function.IQ",
                                           "Emotional Function.Recognition",
                                           "Emotional Function.Temperament/Character",
                                           "Motor Function.Saccades",
                                           "Motor Function.Response Time",
                                           "Neuropsychological Function"                                           
    };


    /**
     * parent must be set before init, which reads parent.vbm and parent.builder, and init must run
     * before initLayout, which adds the components init creates.
     */
    public SubjectsExternalVariablePanel ( ScribeFrame frame) {

        parent = frame;
        init();
        initLayout();
    }

    void init () {

        // External Variables
        tf_new_extrnal = new JLimitedTextField(new LimitedDocument(50));
        tf_new_extrnal.setSize(new Dimension(411, 23));
        tf_new_extrnal.setLocation(new Point(265, 470));
        
        // The vbm flag chooses the candidate source: subject external assessments when set,
        // external variables otherwise. Both branches use CONTAINS matching and show 15 rows.
        if (parent.vbm) {
            sstExternal = new SearchableScrollTable(parent.builder.getExternalAssessmentsSubj(),
                                                    SearchableScrollTable.CONTAINS);
            sstExternal.setVisibleRowCount(15);
        } else {
            sstExternal = new SearchableScrollTable(parent.builder.getExternalVariables(),
                                                    SearchableScrollTable.CONTAINS);
            sstExternal.setVisibleRowCount(15);
          }
        
        // Only double-clicks count, so a single click just selects a row without adding it.
        MouseListener mouseListenerExternal = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if( e.getClickCount()==2)
                    add_external();
            }
        };
        sstExternal.addTableMouseListener( mouseListenerExternal);


        list_sel_external = new ScrollList();
        list_sel_external.setPreferredSize(new Dimension(244, 219));
        list_sel_external.setHorizontalScrollBarAsNeeded();
        // The panel itself listens; its mouseClicked turns a double-click on this list into a
        // removal.
        list_sel_external.addMouseListener(this);

        but_add_external = new JButton();
        but_add_external.setText("Select");
        but_add_external.setSize(new Dimension(125, 20));
        but_add_external.setLocation(new Point(268, 413));
        but_add_external.addActionListener(this);

        but_rem_external = new JButton();
        but_rem_external.setText("Remove ");
        but_rem_external.setSize(new Dimension(125, 20));
        but_rem_external.setLocation(new Point(431, 414));
        but_rem_external.addActionListener(this);

        but_new_external = new JButton();
        but_new_external.setText("Other...");
        but_new_external.setSize(new Dimension(245, 20));
        but_new_external.setLocation(new Point(15, 470));
        but_new_external.addActionListener(this);

        lab_conext = new HtmlLabel();
        lab_conext.setHtmlColor("Black");
        lab_conext.buildHtmlLabel("Indicate any external subject assessments given.");
        lab_conext.setSize(new Dimension(770, 60));
        lab_conext.setLocation(new Point(15, 66));

        lab_pos_ext = new HtmlLabel();
        lab_pos_ext.setHtmlColor("Black");
        lab_pos_ext.buildHtmlLabel("Possible External Assessments");
        lab_pos_ext.setSize(new Dimension(217, 20));
        lab_pos_ext.setLocation(new Point(137, 155));

        lab_sel_ext = new HtmlLabel();
        lab_sel_ext.setHtmlColor("Black");
        lab_sel_ext.buildHtmlLabel("Selected External Assessments");
        lab_sel_ext.setSize(new Dimension(232, 20));
        lab_sel_ext.setLocation(new Point(427, 155));

        lab_extr_desc = new HtmlLabel();
        lab_extr_desc.setHtmlColor("Black");
        lab_extr_desc.buildHtmlLabel("Provide Short Description");
        lab_extr_desc.setSize(new Dimension(770, 20));
        lab_extr_desc.setLocation(new Point(15, 520));
          

        externalDescription = new ScrollText(2000);
        externalDescription.setEditable(true);
        externalDescription.setRows(4);

        // Placement comes from the GridBag constraints in initLayout; the layout manager sets the
        // bounds of each component added there.
        setLayout(new GridBagLayout());

        // build list panel
        listPanel = new JPanel(new GridLayout(1,2,5,5));
        listPanel.add(sstExternal);
        listPanel.add(list_sel_external);

        but_add_external.setToolTipText("Click to select an external assessment.");
        but_rem_external.setToolTipText("Click to remove an external assessment.");
        but_new_external.setToolTipText("Click to enter an external assessment not in the list.");

        sstExternal.setToolTip("Select an external assessment from this list.");
        externalDescription.setToolTip("Describe your external assessment.");

    }

    void initLayout() {

        // One constraints object is reused, so each field set before an add carries over to every
        // later add until it is changed; reordering these lines shifts the layout. Rows: 0 intro
        // label, 1 column headings, 2 both lists, 3 three buttons, 4 description label, 5
        // description box.
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(5,5,5,5);
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        grid.gridheight = 1;
        grid.gridwidth = 3;
        grid.gridx = 0;
        grid.gridy = 0;

        add(lab_conext, grid);
        grid.gridy = 1; 
        // gridx is still 0 here, so this heading covers columns 0 and 1 and the next heading sits
        // in column 2.
        grid.gridwidth = 2;
        add(lab_pos_ext, grid);
        grid.gridx = 2;
        grid.gridwidth = 1;
        add(lab_sel_ext, grid);
        grid.gridy = 2;
        grid.gridx = 0;
        grid.gridwidth = 3; 
        // Extra height is split by weighty across rows 0 to 5 in the ratio 1:1:3:1:1:5, so the
        // lists and the description box take most of it.
        grid.weighty = 3;
        grid.fill = GridBagConstraints.BOTH;
        add(listPanel, grid);
       
        grid.gridy = 3;
        grid.gridwidth = 1;
        // Resetting weighty and fill keeps the button row from stretching vertically like the list
        // panel above it.
        grid.weighty = 1.0;
        grid.fill = GridBagConstraints.HORIZONTAL;
        add(but_add_external,grid);
        grid.gridx = 1; 
        add(but_new_external,grid);
        grid.gridx = 2;
        add(but_rem_external,grid);

        grid.gridx = 0;
        grid.gridy = 4;
        grid.gridwidth = 3;
        add(lab_extr_desc, grid);

        grid.gridy = 5;
        // A gridheight of 3 lets the description box span rows 5 to 7 at the bottom.
        grid.gridheight = 3;
        grid.fill = GridBagConstraints.BOTH;
        grid.weighty = 5.0;
        add(externalDescription, grid);
    }

    /**
     * Reacts only to double-clicks whose source is the selected list; those on the candidate table
     * go to the separate adapter made in init.
     */
    public void mouseClicked(MouseEvent e){
        Object  src = e.getSource();
        if( e.getClickCount() != 2)
            return;

       if ( list_sel_external.isObject(src))
           rem_external();

    }
    public void mouseExited(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
  
    /**
     * Each button is checked on its own; an event triggers at most one action because its source
     * is only one button.
     */
    public void actionPerformed(ActionEvent e) {
        Object  src = e.getSource();

        if (but_add_external.equals(src))
            add_external();

        if (but_rem_external.equals(src))
            rem_external();

        if (but_new_external.equals(src))
            new_external();
    }

    /**
     * The input dialog returns null on Cancel, and then nothing changes. Any other text is added
     * to the candidates and selected at once.
     */
    void new_external() {
        String newL = JOptionPane.showInputDialog(this,"Please enter the new external assessement.",
                                                  "New Assessment",
                                                  JOptionPane.QUESTION_MESSAGE) ;
        if (newL != null) {
            sstExternal.addItem(newL);
            list_sel_external.addItem(newL);
        }
    }

    /**
     * Adds the highlighted candidate unless it is already selected or is the empty string, so
     * repeated double-clicks on one row add it only once.
     */
    void add_external(){
       String tmp = sstExternal.getSelectedValue(); 
        if( !list_sel_external.contains(tmp)){
            if (!tmp.equals( ""))
                list_sel_external.addItem(tmp);
        }
    }

    /**
     * The value is read before the row is removed, because removal changes the selection; the
     * frame then receives that same value to drop it from its own data.
     */
    void rem_external() {
        String ea =  list_sel_external.getSelectedValue();
        list_sel_external.removeItemAt(list_sel_external.getSelectedIndex());
        parent.removeExpExternalAssessment(ea);
    }

    /**
     * Returns the selected entries as an array in list order; updatePopulation treats a null or
     * empty result as missing.
     */
    String[] getExternal() {
        return list_sel_external.getItems();
    }

    String getDescription() {
        return externalDescription.getText();
    }

    /**
     * Appends to whatever is already listed rather than replacing it; a null array leaves the list
     * unchanged.
     */
    void setExternal(String[] external) {
        if(external != null) {
            for (int i = 0; i < external.length; i++) {
                list_sel_external.addItem(external[i]);
            }
        }
    }
    
    void setDescription(String text) {
        externalDescription.setText(text);
    }

    /**
     * Labels take the font through their HTML setter; buttons and both lists use setFont. The
     * description box keeps its own font.
     */
    void setFonts(Font f){
        lab_conext.setHtmlFont(f);
        lab_pos_ext.setHtmlFont(f);
        lab_sel_ext.setHtmlFont(f);
        lab_extr_desc.setHtmlFont(f); 

        but_add_external.setFont(f);
        but_rem_external.setFont(f);
        but_new_external.setFont(f);
        
        sstExternal.setFont(f);
        list_sel_external.setFont(f);
    }
    
    /**
     * Any non-empty selection passes. An empty one shows a modal message owned by the frame and
     * returns false, so the user must pick at least one entry, such as 'None'.
     */
    public boolean updatePopulation() {
        String[] tmpExt = getExternal();
        if ((tmpExt == null) || (tmpExt.length == 0)) {
            MessageDialog msg = new MessageDialog( parent);
            msg.showOkayBox("Must provide an external assessment, otherwise select 'None'.");
            return false;
        }
        return true;
    }

}
