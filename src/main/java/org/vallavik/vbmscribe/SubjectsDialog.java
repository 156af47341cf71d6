/*
 * Swing dialog for entering or editing a Population. The constructor creates the widgets, lays
 * them out on a "Subjects" tab beside an external-assessments tab, fills the lists from the parent
 * frame's builder and, if a population was passed in, loads its values into the widgets. Ok runs
 * analyze_population, which builds a fresh Population from the widgets and closes the dialog only
 * if every check passes. Cancel sets the result to null. Callers read the outcome through
 * get_updated. Choosing "Other" in the language or diagnosis list prompts for a new entry, which
 * is inserted just before "Other".
 */
package org.vallavik.vbmscribe;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JFloatField;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.Population;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.util.LimitedDocument;

/**
 * Implements both listener interfaces so one instance handles the two buttons (actionPerformed)
 * and the selection changes of the language and diagnosis lists (itemStateChanged).
 */
public class SubjectsDialog extends JDialog implements ActionListener, ItemListener {

	int TextSize = 12;
	
	protected JPanel pan_population;
	protected HtmlLabel lab_name, lab_total_subj , lab_males , lab_fem, lab_righh,lab_lefh,
	lab_age , lab_age_end , lab_mean_age , lab_race ,lab_natLang , lab_count ,
	lab_lab , lab_desc_subj , lb_diagnosis , lb_concurrent ,
	lab_dec, lab_IDC ,  lab_gender, lab_ages;
	protected JComboBox ch_nat_lang;
	protected JComboBox ch_hand = new JComboBox();
	protected JComboBox ch_gender = new JComboBox();
	protected JComboBox ch_diagnosis = new JComboBox();
	protected JComboBox ch_concurrent = new JComboBox();
    protected JFloatField ta_tot_subj;
    protected JLimitedTextField ta_males, ta_femal;
	protected JLimitedTextField ta_righH, ta_lefthand;
	protected JFloatField ta_age_range, ta_age_end, ta_mean_age;
	protected JLimitedTextField tf_name;
	protected JLimitedTextField tf_IDC = new JLimitedTextField(new LimitedDocument(20)); 
	protected JButton ok_but ,  but_cancel;
	private ScrollText description;
	protected SubjectsExternalVariablePanel pan_external;
    
    /**
     * Compared against "Mac OS" to choose the owner of each error MsgBox: the parent frame on that
     * system, this dialog elsewhere.
     */
    protected String os = System.getProperty("os.name");

	/**
	 * Parent frame; supplies list contents, existing populations for the name check, the rename
	 * notification and screen centering.
	 */
	ScribeFrame father;
	/**
	 * Population being edited, or null for a new group; analyze_population replaces it with a new
	 * object on each Ok attempt, and Cancel sets it to null.
	 */
	Population population;
		
	/**
	 * father must be set before init, because init passes it to the external panel; init must run
	 * before initLayout, which adds the components that init creates.
	 */
	public SubjectsDialog(ScribeFrame parent, Population popult){
		super(parent);

		father = parent;
		population = popult;
		init();
		initLayout();
	
	}
	
	void init(){

		
		this.setTitle("this");
		this.setSize(850 , 500);

		lab_name = new HtmlLabel();
		lab_name.setHtmlColor("Black");
		lab_name.buildHtmlLabel("Enter a brief name for your subject group.");
        lab_name.setLocation(15, 12);
		lab_name.setSize(733, 23);
		lab_IDC = new HtmlLabel();
		lab_IDC.setHtmlColor("Black");
		lab_IDC.buildHtmlLabel("ICD code");
		lab_IDC.setSize(74, 20);
        lab_IDC.setLocation(649, 67);
		lab_gender = new HtmlLabel();
		lab_gender.setHtmlColor("Black");
		lab_gender.buildHtmlLabel("Gender");
		lab_gender.setLocation(15, 320);
        lab_gender.setSize(77, 23);
		lab_total_subj = new HtmlLabel();
		lab_total_subj.setHtmlColor("Black");
		lab_total_subj.buildHtmlLabel("Total subjects");
		lab_total_subj.setLocation(15, 248);
        lab_total_subj.setSize(140, 23);
        
		lab_righh = new HtmlLabel();
		lab_righh.setHtmlColor("Black");
		lab_righh.buildHtmlLabel("Handedness");
		lab_righh.setLocation(15, 359);
		lab_righh.setSize(90, 23);
		lab_age = new HtmlLabel();
		lab_age.setHtmlColor("Black");
		lab_age.buildHtmlLabel("Min Age");
		lab_age.setLocation(335, 252);
		lab_age.setSize(59, 23);
		lab_age_end = new HtmlLabel();
		lab_age_end.setHtmlColor("Black");
		lab_age_end.buildHtmlLabel("Max Age");
		lab_age_end.setLocation(335, 293);
		lab_age_end.setSize(78, 23);
		lab_mean_age = new HtmlLabel();
		lab_mean_age.setHtmlColor("Black");
		lab_mean_age.buildHtmlLabel("Mean Age");
		lab_mean_age.setLocation(335, 337);
		lab_mean_age.setSize(82, 23);
		lab_natLang = new HtmlLabel();
		lab_natLang.setHtmlColor("Black");
		lab_natLang.buildHtmlLabel("Native Language");
		lab_natLang.setLocation(586, 207);
		lab_natLang.setSize(118, 20);
		lab_desc_subj = new HtmlLabel();
		lab_desc_subj.setHtmlColor("Black");
		lab_desc_subj.buildHtmlLabel("Number of Subjects");
		lab_desc_subj.setLocation(15, 209);
		lab_desc_subj.setSize(254, 20);
		lab_ages = new HtmlLabel();
		lab_ages.setHtmlColor("Black");
		lab_ages.buildHtmlLabel("Ages of Subjects");
        lab_ages.setSize(164, 20);
		lab_ages.setLocation(356, 210);
        lb_diagnosis = new HtmlLabel();
		lb_diagnosis.setHtmlColor("Black");
		lb_diagnosis.buildHtmlLabel("Provide Diagnosis");
		lb_diagnosis.setSize(380, 23);
		lb_diagnosis.setLocation(15, 67);
		lb_concurrent = new HtmlLabel();
		lb_concurrent.setHtmlColor("Black");
		lb_concurrent.buildHtmlLabel("If applicable, please provide concurrent diagnosis");
		lab_dec = new HtmlLabel();
		lab_dec.setHtmlColor("Black");
		lab_dec.buildHtmlLabel("Provide Short Description");
        lab_dec.setSize(225, 25);
		lab_dec.setLocation(15, 96);

		ch_nat_lang = new JComboBox();
        ch_nat_lang.setLocation(579, 244);
		ch_nat_lang.setSize(208, 29);
		// Selection changes in the language list are routed through itemStateChanged to
		// check_lang.
		ch_nat_lang.addItemListener(this);
        ta_tot_subj = new JFloatField(2, "", 5);
		ta_tot_subj.setLocation(160, 244);
		ta_tot_subj.setSize(100, 25);
		ta_males = new JLimitedTextField(new LimitedDocument(5));
        ta_males.setLocation(111, 285);
        ta_males.setSize(100, 25);
	    ta_femal = new JLimitedTextField(new LimitedDocument(5));
        ta_femal.setLocation(111, 323);
        ta_femal.setSize(100, 25);
		ta_righH = new JLimitedTextField(new LimitedDocument(5));
		ta_righH.setLocation(111, 358);
		ta_righH.setSize(100, 25);
		ta_lefthand = new JLimitedTextField(new LimitedDocument(5));
		ta_lefthand.setLocation(111, 395);
		ta_lefthand.setSize(100, 25);
		ta_age_range = new JFloatField(2, "", 5);
		ta_age_range.setLocation(429, 246);
		ta_age_range.setSize(100, 25);
		ta_age_end = new JFloatField(2, "", 5);
        ta_age_end.setLocation(429, 292);
        ta_age_end.setSize(100, 25);
		ta_mean_age = new JFloatField(2, "", 5);
        ta_mean_age.setLocation(429, 337);
        ta_mean_age.setSize(100, 25);
        tf_name = new JLimitedTextField( new LimitedDocument(100) );
        tf_name.setSize(804, 23);
        tf_name.setLocation(15, 35);
		ch_diagnosis.setSize(214, 23);        
		ch_diagnosis.setLocation(407, 66);
		// Only the main diagnosis list prompts on "Other"; ch_concurrent gets no listener, so
		// picking "Other" there stores the literal text.
		ch_diagnosis.addItemListener(this);
		ok_but = new JButton("Ok");
        ok_but.setSize(109, 37);
		ok_but.setLocation(673, 403);
		ok_but.addActionListener(this);
		but_cancel = new JButton("Cancel");
        but_cancel.setSize(109, 37);
		but_cancel.setLocation(520, 404);
		but_cancel.addActionListener(this);
        tf_IDC.setSize(81, 20);
		tf_IDC.setLocation(728, 66);
		description = new ScrollText(1000);
        description.setEditable(true);
		description.setSize(791, 70);
		description.setLocation(15, 125);
		
        ch_hand.setSize(169, 21);
		ch_hand.setLocation(112, 360);
		ch_gender.setLocation(112, 320);
		ch_gender.setSize(169, 21);
		// Second tab of the dialog; it also validates and stores the external assessment data when
		// Ok is pressed.
		pan_external = new SubjectsExternalVariablePanel(father);
	}
		
	
	/**
	 * Labels go in column 0 and inputs in column 1 for rows 2 to 9, age labels and fields in
	 * columns 2 and 3, and the name and description span all four columns. After the layout is
	 * built, the lists are filled, an existing population is loaded and the dialog is centred.
	 */
	void initLayout(){

		pan_population = new JPanel();
		pan_population.setLayout(new GridBagLayout());

		// One constraints object is reused for every add; GridBagLayout copies it at each add, so
		// every field set here carries over to all later adds until it is reset, and the order of
		// assignments decides each component's cell.
		GridBagConstraints grid = new GridBagConstraints();
		grid.insets = new Insets(5, 5, 5, 5);
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.weightx = 1.0;
		grid.weighty = 1.0;
		grid.gridheight = 1;
        // Name label and field span all four columns; the width drops back to 1 for the diagnosis
        // rows.
        grid.gridwidth = 4;
		grid.gridx = 0;
		grid.gridy = 0;
		grid.weighty = 0.0;
		pan_population.add(lab_name, grid);
        grid.gridy = 1;
		pan_population.add(tf_name, grid);
        grid.gridwidth = 1;
		grid.gridy = 2;
		pan_population.add(lb_diagnosis, grid);
		grid.gridy = 3;
		pan_population.add(lb_concurrent, grid);
		grid.gridy =4;
		grid.weighty = 0.0;
		pan_population.add(lab_dec, grid);
        grid.gridwidth = 4;
		grid.gridy =5;
		// Only the description row gets vertical weight and BOTH fill, so it takes up the extra
		// height when the dialog grows.
		grid.weighty = 2.0;
		grid.fill = GridBagConstraints.BOTH;
		pan_population.add(description, grid);
		// Restore the row defaults after the description so the later rows do not stretch
		// vertically.
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weighty = 0.0;
		grid.weightx = 1.0;
		grid.gridwidth = 1;
		grid.gridy =6;
		pan_population.add(lab_total_subj, grid);
		grid.gridy =7;
		pan_population.add(lab_gender, grid);
		grid.gridy =8;
		pan_population.add(lab_righh, grid);
		grid.gridy =9;
		pan_population.add(lab_natLang, grid);
		// Second pass fills column 1 with the inputs that match the labels already placed in rows
		// 2 to 9.
		grid.gridx = 1;
		grid.gridy = 2;
		grid.weightx = 1.0;
		pan_population.add(ch_diagnosis, grid);
		grid.gridx = 2;
		// Zero horizontal weight keeps the ICD label narrow, so the extra width goes to the list
		// and text field beside it.
		grid.weightx = 0.0;
		pan_population.add(lab_IDC, grid);
		grid.gridx = 3;
		grid.weightx = 1.0;
		pan_population.add(tf_IDC, grid);
		grid.gridx = 1;
		grid.gridy = 3;
		pan_population.add(ch_concurrent, grid);
		
		grid.gridy = 6;
		pan_population.add(ta_tot_subj, grid);
		grid.gridy = 7;
		pan_population.add(ch_gender, grid);
	
		grid.gridy = 8;
		pan_population.add(ch_hand, grid);
		grid.gridy = 9;
		pan_population.add(ch_nat_lang, grid);

		grid.gridx = 3;
		grid.gridy = 5;
        grid.weightx = 0.0;
		pan_population.add(lab_ages, grid);
		// Age labels sit in column 2 and their fields in column 3, on rows 6 to 8.
		grid.gridx = 2;
		grid.gridy = 6;
		pan_population.add(lab_age, grid);
		grid.gridy = 7;
		pan_population.add(lab_age_end, grid);
		grid.gridy = 8;
		pan_population.add(lab_mean_age, grid);
        grid.weightx = 1.0;
		
		grid.gridx = 3;
		grid.gridy = 6;
		pan_population.add(ta_age_range, grid);
		grid.gridy = 7;
		pan_population.add(ta_age_end, grid);
		grid.gridy = 8;
		pan_population.add(ta_mean_age, grid);
		String strConstraint = "Center";
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Subjects", pan_population);
		tabs.addTab("External Assessments", pan_external);
		// Index -1 appends the tabbed pane; "Center" is the BorderLayout constraint of the content
		// pane.
		this.getContentPane().add(tabs, strConstraint,-1);
		JPanel pan_buttons = new JPanel();
		pan_buttons.add(but_cancel);
		pan_buttons.add(ok_but);
		this.getContentPane().add(pan_buttons, "South");

        // Must come before assign_widgets: setSelectedItem can only find stored values once the
        // lists hold the builder's items.
        build_widgets();

		// For a new group the fields stay blank and the lists keep their first entries.
		if(population != null)
			assign_widgets();
	
		centerScreen();
	}
	
	
	/**
	 * analyze_population overwrites population before it validates, so a failed Ok restores the
	 * old reference. A retry then reads the right Old_name. Example: editing "Group A", renaming
	 * it to "B" and typing "x" for the minimum age fails; restoring keeps Old_name "Group A", so a
	 * later success reports the rename "Group A" to "B".
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if( ok_but.equals(src) ){ 
		  Population old = population;
	      if( analyze_population() )
	        dispose(); 
	      else
	        population = old;
		}
	    // A null result tells the caller of get_updated that nothing was saved.
	    if( but_cancel.equals(src)) {
            population = null;
			dispose();
		}
	    if( ch_nat_lang .equals (src )) {
            check_lang();
        }
		
		
	}
	/**
	 * The state change of the event is not checked, so each selection change calls the helper for
	 * both its deselect and select events. Each call reads the current selection, and the helpers
	 * move the selection off "Other" before they return, so the prompt appears only once.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object src = e.getSource();
		if (ch_nat_lang.equals(src)) {
			check_lang();
		}
		else if (ch_diagnosis.equals(src)) {
			checkDiagnosis();
		}
	}
	
	 /**
	  * If "Other" is selected, asks for a new language. Cancel or an empty answer selects index 0.
	  * Any other text is added with "Other" moved back to the end and is then selected. Example:
	  * [A, B, Other] plus the entry "C" gives [A, B, C, Other] with C selected.
	  */
	 void check_lang(){
	  	if(((String) ch_nat_lang.getSelectedItem()).equals("Other")){
	         String newJ  = "";
	  		 newJ = JOptionPane.showInputDialog(this, 
	  		 	"Please enter the new Native Language.", "New Native Language", 
	  		 	JOptionPane.INFORMATION_MESSAGE);
	  		if(newJ==null || newJ.equals(""))
	  			ch_nat_lang.setSelectedIndex(0);
	  		else {
	  			ch_nat_lang.removeItem("Other");
	  			ch_nat_lang.addItem(newJ);
	  			ch_nat_lang.addItem("Other");
	  			ch_nat_lang.setSelectedItem(newJ);
	  			
	  		}
	  	}
	 }
	 
	 /**
	  * Same pattern as check_lang for the diagnosis list. Text equal to an existing entry is added
	  * again as a second item.
	  */
	 void checkDiagnosis() {
		 if(((String) ch_diagnosis.getSelectedItem()).equals("Other")){
	        String newJ  = "";
			newJ = JOptionPane.showInputDialog(this, 
	  		 	"Please enter the new Diagnosis.", "New Diagnosis", 
	  		 	JOptionPane.QUESTION_MESSAGE);
		 	if(newJ==null || newJ.equals(""))
		 		ch_diagnosis.setSelectedIndex(0);
		 	else {
		 		ch_diagnosis.removeItem("Other");
		 		ch_diagnosis.addItem(newJ);
		 		ch_diagnosis.addItem("Other");
		 		ch_diagnosis.setSelectedItem(newJ);
		 	}
		 }
	 }
	 	
	/**
	 * Builds a new Population from the widgets and returns false, after showing a message, at the
	 * first invalid field. The partly built object then stays in population, and actionPerformed
	 * replaces it with the old one. The uniqueness check runs only for a new group (Old_name
	 * null). An edited group keeps any name without being checked against the others.
	 */
	boolean analyze_population(){
        boolean debug = false;
        String Old_name = null;
        if( population != null)
            Old_name = population.Name;

	    population = new Population();
	    population.Native_Lang = (String) ch_nat_lang.getSelectedItem();
	    population.Name = tf_name.getText();
        
	    if(population.Name.equals("")) {
	    	// An empty name gets a default from the current count; with 3 groups it becomes
	    	// "Subject Group 4". If that name is already taken, the uniqueness check below rejects
	    	// it.
	    	int nGrps = father.getPopulationCount();
	        population.Name = "Subject Group " + (nGrps + 1);
	    }
        if ( Old_name == null) {
            for(int i = 0; i < father.getPopulationCount(); i++) {
                Population tmp =  father.getPopulation(i);
                if(population.Name.equals(tmp.Name) ) {
                     MsgBox box;
                if(os.equals("Mac OS"))
                    box = new MsgBox(father);
                else
                    box = new MsgBox(SubjectsDialog.this);
                box.showOkayBox("The name has to be unique to this Group");
                return false;
                }
            }
        }
        
	    
	    
	    population.IDC = tf_IDC.getText();
	    population.Diagnosis = (String) ch_diagnosis.getSelectedItem();
		population.Diagnosis_Desc = description.getText();
		population.concurrent = (String) ch_concurrent.getSelectedItem();
	    // Parsed with Integer, so an empty field stores 0 and text such as "12.5" or "abc" is
	    // rejected with a message.
	    try{
			if( ta_tot_subj.getText().equals("") )
				population.Total_Subjects = 0;
			else
		    	population.Total_Subjects = new Integer(ta_tot_subj.getText()).intValue();
	    }catch(Exception e) {
             MsgBox box;
            if(os.equals("Mac OS"))
                box = new MsgBox(father);
            else
                box = new MsgBox(SubjectsDialog.this);
			box.showOkayBox("Total number of subjects must be an integer.");
			box = null;
	    		return false;
        }
		
	    population.Gender = (String) ch_gender.getSelectedItem();
	    // Each empty age field stores -1 to mean unknown; a value that does not parse as an
	    // integer rejects the whole Ok.
	    String stmp = ta_age_range.getText();
        if( !stmp.equals("") ){
            try {	    	
            	population.Age_From = new Integer(ta_age_range.getText()).intValue();
	    } catch (Exception e) {
             MsgBox box;
        if(os.equals("Mac OS"))
            box = new MsgBox(father);
        else
            box = new MsgBox(SubjectsDialog.this);
            box.showOkayBox("Minimum age must be an integer.  Leave field empty, if minimum age is not known.");
            box = null;
	    	return false;
	    }}
	    else
		population.Age_From = -1;
	    stmp = ta_age_end.getText();
	    if( !stmp.equals("") ){
	    	try {
	    population.Age_To = new Integer(ta_age_end.getText()).intValue();
		} catch (Exception e) {
             MsgBox box;
        if(os.equals("Mac OS"))
            box = new MsgBox(father);
        else
            box = new MsgBox(SubjectsDialog.this);
		box.showOkayBox("Maximum age must be an integer.  Leave field empty, if maximum age is not known.");
			box = null;
    		return false;
	    }}
	    else
		population.Age_To = -1;
	    stmp = ta_mean_age.getText();
	    if(!stmp.equals("")){
        	try {
	    	    population.Mean_Age = new Integer(ta_mean_age.getText()).intValue();
		    } catch (Exception e) {
                 MsgBox box;
            if(os.equals("Mac OS"))
                    box = new MsgBox(father);
                else
                    box = new MsgBox(SubjectsDialog.this);
            box.showOkayBox("Mean age must be an integer.  Leave field empty, if mean age is not known.");
                box = null;
    		          return false;
        }}
        else
    	    population.Mean_Age = -1;
		population.handin_type = (String) ch_hand.getSelectedItem();
		// The external panel does its own validation; a false result keeps the dialog open without
		// a message from here.
		if( !pan_external.updatePopulation() )
			return false;
		population.externalAssessments = pan_external.getExternal();
		population.externalDescription = pan_external.getDescription();
        // Rename notification comes last, after all validation, so a failed attempt never reports
        // a rename; it fires only when an existing group's name changed.
        if (Old_name != null &&
                !(Old_name.equals(population.Name))){
           father.init_pop_name_change(Old_name, population.Name);
        }
	  

	    return true;
	}

    /**
     * After Ok returns the newly built Population, and after Cancel null; if neither button was
     * used it is the object given to the constructor.
     */
    public Population get_updated(){
        return population;
    }

	/**
	 * Without a builder every list stays empty. The concurrent list gets a blank first entry,
	 * selected, so "no concurrent diagnosis" is the default.
	 */
	void build_widgets(){
		
	if(father.builder != null) {
		father.buildUnknownListOther (ch_nat_lang, 	father.builder.getLanguage()); 
		father.buildUnknownList(ch_hand, father.builder.getHandedness());
		father.buildUnknownList(ch_gender, father.builder.getGender());
		father.buildListDiagnosis(ch_diagnosis, father.builder.getDiagnosis());
        father.buildListDiagnosis(ch_concurrent, father.builder.getDiagnosis());
        ch_concurrent.insertItemAt("", 0);
        ch_concurrent.setSelectedIndex(0);
	}

	}
	
	/**
	 * A stored value that is not in a list leaves the selection at index 0. The check "index 0 but
	 * value differs from item 0" catches that case and adds the value before "Other". Example:
	 * stored language "C" with list [A, B, Other] gives [A, B, C, Other] with C selected. For
	 * ch_concurrent, item 0 is the blank entry.
	 */
	void assign_widgets(){
 
		ch_nat_lang.setSelectedItem(population.Native_Lang);
		if(ch_nat_lang.getSelectedIndex() == 0 && 
				   !population.Native_Lang.equals( ch_nat_lang.getItemAt(0))   ) {
			   ch_nat_lang.removeItem("Other");
			   ch_nat_lang.addItem(population.Native_Lang);
			   ch_nat_lang.addItem("Other");
			   ch_nat_lang.setSelectedItem(population.Native_Lang);
		   }
		// The total is always shown, so a stored 0 appears as "0".
		ta_tot_subj.setText(""+population.Total_Subjects);
		if(population.handin_type != null)
		  ch_hand.setSelectedItem(population.handin_type);
		// Only positive ages are shown, so both the -1 "unknown" and 0 reload as empty fields.
		if( population.Age_From > 0 )
		ta_age_range.setText(""+population.Age_From);
		if( population.Age_To > 0)
		ta_age_end.setText(""+population.Age_To );
		if( population.Mean_Age > 0)
	    ta_mean_age.setText(""+population.Mean_Age);
		tf_name.setText(population.Name);
		// Names starting with "Duplicate of" are cleared. Because Old_name is still that name, Ok
		// skips the uniqueness check, and an empty name becomes "Subject Group N+1" and is
		// reported to the frame as a rename.
		if(population.Name.startsWith("Duplicate of"))
                  tf_name.setText("");
		tf_IDC.setText(population.IDC);
		ch_diagnosis.setSelectedItem(population.Diagnosis);
		if(ch_diagnosis.getSelectedIndex() == 0 && 
	   !population.Diagnosis.equals( ch_diagnosis.getItemAt(0))   ) {
			ch_diagnosis.removeItem("Other");
			ch_diagnosis.addItem(population.Diagnosis);
			ch_diagnosis.addItem("Other");
			ch_diagnosis.setSelectedItem(population.Diagnosis);
		}
        ch_concurrent.setSelectedItem(population.concurrent);
        if(ch_concurrent.getSelectedIndex() == 0 &&
          !population.concurrent.equals(ch_concurrent.getItemAt(0))) {
            ch_concurrent.removeItem("Other");
            ch_concurrent.addItem(population.concurrent);
            ch_concurrent.addItem("Other");
            ch_concurrent.setSelectedItem(population.concurrent);
        }
		description.setText(population.Diagnosis_Desc);
		ch_gender.setSelectedItem(population.Gender);
		pan_external.setExternal(population.externalAssessments);
		pan_external.setDescription(population.externalDescription);
	}
	
	/**
	 * Italicizes the labels of the age, ICD and mean-age fields; nothing in this class calls it.
	 */
	void make_non_required() {
		lab_age.setHtmlItalic();
		lab_age_end.setHtmlItalic();
		lab_ages.setHtmlItalic();
		lab_IDC.setHtmlItalic();
		lab_mean_age.setHtmlItalic();
	}

    	/**
    	 * Positioning is delegated to the parent frame.
    	 */
    	public void centerScreen(){
		father.setCentered(this);
	}

    /**
     * Applies the font to the labels, lists, buttons and external panel. The text fields, the
     * description and lb_concurrent keep their fonts.
     */
    public void setFonts (Font f) {
        lab_name.setHtmlFont(f);
        lab_total_subj.setHtmlFont(f);
        lab_righh.setHtmlFont(f);
        lab_age.setHtmlFont(f);
        lab_age_end.setHtmlFont(f);
        lab_mean_age.setHtmlFont(f);
        lab_natLang.setHtmlFont(f);
        lab_desc_subj.setHtmlFont(f);
        lb_diagnosis.setHtmlFont(f);
        lab_dec.setHtmlFont(f);
        lab_IDC.setHtmlFont(f);
        lab_gender.setHtmlFont(f);
        lab_ages.setHtmlFont(f);
        ch_nat_lang.setFont(f);
        ch_hand.setFont(f);
        ch_gender.setFont(f);
        ch_diagnosis.setFont(f);
        ch_concurrent.setFont(f);
        ok_but.setFont(f);
        but_cancel.setFont(f);
        pan_external.setFonts(f);

    }

	
}
