package org.vallavik.scribe;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.FunctionalModality;
import org.vallavik.vbmscribe.ExperimentDialog;

/************************************
 Class for functional imaging modality panel in description dialog box.
 ************************************/ 

public class ExperimentFunctionalPanel
    extends JPanel
    implements ActionListener, MouseListener, DocumentListener
{
	protected HtmlLabel lab_func_mod;	// label for functional modality selection
    protected JComboBox cbModality;	
    protected HtmlLabel lab_eff_desc1; // long label for functional comments
    private ScrollText functionalComments;
   
    ExperimentDialog parent;

    public ExperimentFunctionalPanel(ExperimentDialog parent)
    {
    	this.parent = parent;
    	init();
    	initLayout(); 
    } 

    void init ()
	{
        lab_func_mod = new HtmlLabel();
        lab_func_mod.buildHtmlLabel("Select the functional imaging modality.");
        lab_func_mod.setLocation(38,11);
        lab_func_mod.setSize(395,20);
        lab_eff_desc1 = new HtmlLabel();
        lab_eff_desc1.setHtmlColor("Black");
        lab_eff_desc1.buildHtmlLabel("Provide a short description.");
        lab_eff_desc1.setLocation(39,301);
        lab_eff_desc1.setSize(406,20);
        functionalComments = new ScrollText(450);
        functionalComments.setEditable(true);
        functionalComments.setLocation(39,339);
        functionalComments.setSize(516,62);
        functionalComments.addDocumentListener(this);
        
        // setFunctional relies on "fMRI" being at index 0; keep it first when editing this list.
        String[] modalities = new String[]{"fMRI", "PET", "SPECT", "MEG", "EEG"}; 
        cbModality = new JComboBox<>(modalities);
        cbModality.addActionListener(this);

    } // init()

    void initLayout ()
	{
        setLayout(new GridBagLayout());
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets = new Insets(5,5,5,5);
        // NONE keeps the combo box at its preferred width; only the comments area, set to BOTH
        // below, stretches.
        grid.fill = GridBagConstraints.NONE;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.weightx = 2.0;
        grid.weighty = 0.0;
        grid.gridheight = 1;
        grid.gridwidth = 2;
        grid.gridx = 0;
        grid.gridy = 0;
        add(lab_func_mod, grid);
        grid.gridy = 1;
        add(cbModality, grid); 
        grid.gridy = 2;
        grid.weighty = 0.0;
        grid.gridwidth = 1;
        grid.gridwidth = 2;
        add(lab_eff_desc1, grid);
        grid.gridy = 3;
        grid.fill = GridBagConstraints.BOTH;
        grid.weighty = 1.0;
        add(functionalComments, grid);
    } // initLayout()

    
    // ======================================
    // Methods specific to this functional tab
    // ======================================    
    
    // ActionListener
    public void actionPerformed( ActionEvent e ) {
		Object src = e.getSource();
		if (cbModality.equals(src)) {
        	// This also fires while setFunctional loads data, because setSelectedItem notifies
        	// action listeners.
        	parent.changeFileStatus(false);
         }
         
    }

    // DocumentListener
    public void changedUpdate(DocumentEvent e) {
		// Edits, and setText calls from setFunctional, all report to the parent the same way.
		parent.changeFileStatus(false);
    }    
    public void insertUpdate(DocumentEvent e) {
		parent.changeFileStatus(false);
    }
    public void removeUpdate(DocumentEvent e) {
		parent.changeFileStatus(false);
    }

    // MouseListener does nothing, required for extended interface
    public void mouseClicked( MouseEvent e ) {
    }
    public void mouseExited( MouseEvent e ) {
    }
    public void mouseEntered( MouseEvent e ) {
    }
    public void mousePressed( MouseEvent e ) {
    }
    public void mouseReleased( MouseEvent e ) {
    }


    //Methods to support changing data between storage and dialog box
    /**
     * Return a Functional data object with all the information
     * from this panel.
     */    
    FunctionalModality getFunctional ()

	{
   	FunctionalModality functional = new FunctionalModality ();
   	functional.Modality = (String)cbModality.getSelectedItem();
		functional.Comments = functionalComments.getText();			
		return functional;
	} // getFunctional()

   
           
        /**
     * Show the modality and comments of the given functional data object
     * in this panel.
     */
    void setFunctional (FunctionalModality functional)

	{
    // functional modality
		cbModality.setSelectedIndex(0);
		cbModality.setSelectedItem(functional.Modality);
    	// A value that is not in the list does not change the selection, so the index stays at
    	// the 0 set just before.
    	int tmpIdx = cbModality.getSelectedIndex();
		
		// Index 0 is ambiguous: it is either a real "fMRI" match or a selection that did not
		// change. The equals check tells the two apart. Modality must not be null when the index
		// is 0.
		if (tmpIdx != 0 || functional.Modality.equals("fMRI")) {
			//found the modality in the list -- we are happy
		} else {	// Didn't find the modality.  
			//Check to see if the line starts with one of the modalities in the list
			for (int i = 0; i < cbModality.getModel().getSize(); i++) {
				// Prefix match, case-sensitive, so "PET H2O" selects PET. The loop does not break,
				// so the last matching entry would win, but no entry here is a prefix of another.
				if (functional.Modality.startsWith((String)cbModality.getModel().getElementAt(i))) {
					cbModality.setSelectedIndex(i);
				}
			}
        }

    	// Null comments leave whatever text is already shown.
    	if (functional.Comments != null) {
            functionalComments.setText(functional.Comments);
        }
	} // setFunctional()


    /**
     * Set the fonts of the modality label and the modality list in this display.
     * @param f Font to apply to the GUI elements.
     */
    void setFonts(Font f)

	{        
		lab_func_mod.setHtmlFont(f);
		cbModality.setFont(f);
	} // setFonts()


} // ExperimentFunctionalPanel
