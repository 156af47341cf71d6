package org.vallavik.scribe;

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

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.ScrollList;
import org.vallavik.gui.ScrollText;
import org.vallavik.scribe.BuildVisualLists;
import org.vallavik.util.LimitedDocument;

/**
 * Class for variable panel in Condition dialog box.
 */
public class ConditionExternalVariablePanel
    extends JPanel
    implements ActionListener, MouseListener
{
    protected HtmlLabel lab_extr_desc;
    protected HtmlLabel lab_conext;
    protected HtmlLabel lab_pos_ext;
    protected HtmlLabel lab_sel_ext;

    
    protected JButton but_add_external;

    protected JButton but_rem_external;

    protected JButton but_new_external;
    

    // External variables -- List of entries for a single condition
    protected JLimitedTextField tf_new_extrnal; // TextField for adding a new external variable.	
	protected ScrollList list_pos_external;  // list of possible external variables
    protected ScrollList list_sel_external; // list of selected external variables        	
    private ScrollText externalDescription;

    protected JPanel listPanel;
    
    private BuildVisualLists builder;

    /**
     * Constructor
     * @param bvl visual list builder kept by this panel.
     */
    public ConditionExternalVariablePanel(BuildVisualLists bvl)
    {
    	builder = bvl;
    	init();
    	initLayout();
    } // ConditionExternalVariablePanel()

    
    void init ()

    {    	
    	// --------------------------------------------------
    	// Layout External Variable Panel
    	// --------------------------------------------------
    	tf_new_extrnal = new JLimitedTextField(new LimitedDocument(50));
    	tf_new_extrnal.setSize(new Dimension(411, 23));
    	tf_new_extrnal.setLocation(new Point(265, 470));
//			List for all External Variables
    	list_pos_external = new ScrollList();
    	list_pos_external.setSize(new Dimension(244, 219));
    	list_pos_external.setLocation(new Point (137, 186));
    	list_pos_external.addMouseListener(this);
    	builder.buildExternalVariables(list_pos_external);
//			List for Selected External Variables
    	list_sel_external = new ScrollList();
    	list_sel_external.setSize(new Dimension(244, 219));
    	list_sel_external.setLocation(new Point(429, 186));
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
        lab_conext.buildHtmlLabel("Choose External Variables: non-imaging variables that are correlated with imaging results.");
        lab_conext.setSize(new Dimension(770, 60));
        lab_conext.setLocation(new Point(15, 66));
        
        lab_pos_ext = new HtmlLabel();
        lab_pos_ext.setHtmlColor("Black");
        lab_pos_ext.buildHtmlLabel("Possible External Variables");
        lab_pos_ext.setSize(new Dimension(217, 20));
        lab_pos_ext.setLocation(new Point(137, 155));

        lab_sel_ext = new HtmlLabel();
        lab_sel_ext.setHtmlColor("Black");
        lab_sel_ext.buildHtmlLabel("Selected External Variables");
        lab_sel_ext.setSize(new Dimension(232, 20));
        lab_sel_ext.setLocation(new Point(427, 155));

        lab_extr_desc = new HtmlLabel();
        lab_extr_desc.setHtmlColor("Black");
        lab_extr_desc.buildHtmlLabel("Provide Short Description");
        lab_extr_desc.setSize(new Dimension(770, 20));
        lab_extr_desc.setLocation(new Point(15, 520));
        
        externalDescription = new ScrollText(2000);
        externalDescription.setEditable(true);
        externalDescription.setSize(665, 120);
        externalDescription.setLocation(15, 545);
        
        // Add possible & selected external variable lists to same panel
        setLayout(new GridBagLayout());
        // The 1x2 grid gives both lists equal width with a 5-pixel gap, and together they fill one
        // cell spanning three columns.
        listPanel = new JPanel(new GridLayout(1,2,5,5));
    	listPanel.add(list_pos_external);
    	listPanel.add(list_sel_external);

    } // init()
    
    
    void initLayout ()
    
    {    
        // One constraints object is reused for every add, so each field keeps its last value until
        // reset. Reorder the adds with care.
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
        // The possible label spans columns 0 to 1 and the selected label sits in column 2, above
        // the matching halves of listPanel.
        grid.gridwidth = 2;
        add(lab_pos_ext, grid);
        grid.gridx = 2;
        grid.gridwidth = 1;
        add(lab_sel_ext, grid);
        grid.gridy = 2;
        grid.gridx = 0;
        grid.gridwidth = 3;
        // The row weight is the largest weighty in the row. With rows 0, 1, 3, 4 and 5 at 1.0 and
        // this row at 4.0, the lists get 4/9 of any extra height.
        grid.weighty = 4.0;
        grid.fill = GridBagConstraints.BOTH;
        add(listPanel, grid);
        grid.gridy = 3;
        grid.gridwidth = 1;
        grid.weighty = 1.0;
        grid.fill = GridBagConstraints.HORIZONTAL;
        // Buttons sit in columns 0, 1 and 2: Select, Other..., Remove.
        add(but_add_external, grid);
        grid.gridx = 1;
        add(but_new_external, grid);
        grid.gridx = 2;
        add(but_rem_external, grid);
        // gridx goes back to 0 before spanning three columns, so the description rows start at the
        // left edge.
        grid.gridx = 0;
        grid.gridy = 4;
        grid.gridwidth = 3;
        add(lab_extr_desc, grid);
        grid.gridy = 5;
        grid.fill = GridBagConstraints.BOTH;
        grid.weighty = 1.0;
        add(externalDescription, grid);
    } // initLayout()

    
    // =================================
    // METHODS SPECIFIC TO VARIABLE TAB
    // =================================
    

    // Event Listeners

    // mouseClicked
    public void mouseClicked(MouseEvent e ) {
        Object src = e.getSource();
        // Single clicks only change the list selection and are ignored here.
        if ( e.getClickCount() != 2 ) { // Accept only double click
           return;
        }
        // Compares against the inner list from getSubList, so the double click only counts when
        // the event comes from that component.
        if (list_pos_external.getSubList().equals(src)) {
            // A double click in the possible list selects, the same as the Select button; one in
            // the selected list removes.
            add_external();
         }
         if (list_sel_external.getSubList().equals(src)) {
            rem_external();
         }

    }

    // Do nothing, but required by extended MouseListener
    public void mouseExited( MouseEvent e ) {
    }
    public void mouseEntered( MouseEvent e ) {
    }
    public void mousePressed( MouseEvent e ) {
    }
    public void mouseReleased( MouseEvent e ) {
    }


    /**
     * ActionListener for catching button clicks
     */
    public void actionPerformed(ActionEvent e ) {
        Object src = e.getSource();
        
        if (but_add_external.equals(src))
        {
            add_external();
		}
        
		if (but_rem_external.equals(src))
        {
            rem_external();
		}

        if (but_new_external.equals(src))
        {
            new_external();
		}
	}
    
    
    /**
     * Ask for a new external variable and add it to the list of selected variables.
     */
    void new_external()

	{
        String newL = JOptionPane.showInputDialog(this,
                "Please enter the new external variable.",
                "New External Variable",
                JOptionPane.QUESTION_MESSAGE);
        // showInputDialog returns null on Cancel or close. Any other text, including an empty
        // string or a duplicate, is added as typed.
        if (newL != null)
            list_sel_external.addItem(newL);
	} // new_external()

    
    // Methods for adding and removing external variable from the lists for each condition
    /**
     * Add a selected external variable to the list of selected
     * variables.  Do not duplicate entries.
     */
    void add_external ()

	{
        String tmp = list_pos_external.getSelectedValue();
        // tmp != null must come first so equals never runs on null. Empty strings and entries
        // already selected are skipped.
        if (tmp != null && ! list_sel_external.contains(tmp) && ! tmp.equals("")) {
           list_sel_external.addItem(tmp);
        }
	} // add_external()


    /**
     * Remove a selected external variable from the list of selected
     * variables.
     */
    void rem_external ()

	{
		// The index is negative when nothing is selected, so no removal is attempted.
		int idx = list_sel_external.getSelectedIndex();
		if (idx >= 0) {
			list_sel_external.removeItemAt(idx);
		}
	} // rem_external()

       /**
     * This tab has an external condition variable field and a short description of
     * the external conditions.  This method returns the selected external variables.
     */
    String[] getExternal ()

	{	
        return list_sel_external.getItems();
	} // getExternal()
    
         
    /**
    * Get external description:
    */
    String getDescription ()

	{
        return (externalDescription.getText());
	} // getDescription()
    
     /**
     * This tab has an external condition variable field and a short description of
     * the external conditions.  This method adds the given external variables to the
     * selected list.
     */
    void setExternal (String[] external)

	{
            // Appends to the current entries without clearing them or checking for duplicates. A
            // null array throws a NullPointerException.
            for (int i=0; i<external.length; i++)
            {
				list_sel_external.addItem(external[i]);
            }
	} // setExternal()
    
    
    /**
     * This tab has an external condition variable field and a short description of
     * the external conditions.  This method sets the description of the external
     * conditions.
     */
    void setDescription (String text)

	{
        externalDescription.setText(text);
	} // setDescription()

    /**
     * This methods sets the font for each component on the screen to match
     * the font provided for building the Htmllabels.
     */
    void setFonts(Font f)

	{        
		lab_conext.setHtmlFont(f);
		lab_pos_ext.setHtmlFont(f);
		lab_sel_ext.setHtmlFont(f);
		lab_extr_desc.setHtmlFont(f);
        	
		but_add_external.setFont(f);
		but_rem_external.setFont(f);
		but_new_external.setFont(f);
		list_pos_external.setFont(f);
		list_sel_external.setFont(f);
	} // setFonts()

} // ConditionExternalVariablePanel
