package org.vallavik.scribe;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollList;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.Effect;
import org.vallavik.paper.Instructions;
import org.vallavik.paper.Stimulus;

/**
 * A panel used for viewing and editing a condition from a view of the task.
 */
public class ConditionTaskPanel extends JPanel
				implements 	ActionListener, 
							MouseListener,
							ItemListener {
	
	/**
	 * panel containing options for stimuli
	 */
	protected JPanel stimulusPanel;
	
	/**
	 * panel containing options for effects
	 */
	protected JPanel responsePanel;
	
	/**
	 * panel containing options for instructions
	 */
	protected JPanel instructionPanel;
	
	protected HtmlLabel lab_stim1;
	protected HtmlLabel lab_resp1;
	protected HtmlLabel lab_inst1;
	protected HtmlLabel lab_stim_desc;
	protected HtmlLabel lab_eff_descr;
	protected HtmlLabel label5;
	protected HtmlLabel lab_stim_type;
	protected HtmlLabel lab_cond_desct;
	protected HtmlLabel lab_sub_type;
	protected HtmlLabel lab_stim_rate;
	protected HtmlLabel lab_resp_rate;
	protected HtmlLabel lab_ovr_resp_mod;
	protected HtmlLabel lab_name;
	protected JComboBox ch_stim_2;
	protected JComboBox ch_stim1;
	protected JComboBox ch_resp1;
	protected JComboBox ch_instruction;
	protected JComboBox ch_overt_resp_mod = new JComboBox();
	protected JComboBox ch_st_subype = new JComboBox();
	protected JButton but_add_stim;
	protected JButton but_rem_stim;
	protected JButton but_add_eff;
	protected JButton but_rem_eff;
	protected JButton but_add_instruct;
	protected JButton but_rem_instrcut;
	protected JButton btnStimUp;
	protected JButton btnStimDown;
	protected JButton btnRespUp;
	protected JButton btnRespDown;
	protected JButton btnInstrUp;
	protected JButton btnInstrDown;
	protected JLimitedTextField tf_stim_descr;
	protected JLimitedTextField tf_resp_descr;
	protected JLimitedTextField tf_instruct_desc;
	protected JLimitedTextField tf_task_name;
	protected JLimitedTextField tf_Stim_rate = new JLimitedTextField(100);
	protected JLimitedTextField tf_resp_rate = new JLimitedTextField(100);
	
	/**
	 * the description of the condition
	 */
	private ScrollText conditionText;
	
	/**
	 * Scroll list that stores instruction.
	 */
	private ScrollList  list_instruct;
		
	/**
	 * Scroll list that stores stimulus.
	 */
	private ScrollList  list_stim;
	
	/**
	 * Scroll list that stores effects
	 */
	private ScrollList  list_effects;
	
	/**
	 * Vector that stores instances of stimulus
	 */
	Vector Stimulus_storage = new Vector();
	
	/**
	 * Vector that stores instances of effect
	 */
	Vector Effect_storage = new Vector();
	
	/**
	 * Vector that stores instances of instruction
	 */
	Vector Instraction_storage = new Vector();
	
	TaskDialog parent;
	
	public ConditionTaskPanel(TaskDialog parent){
		// init must run before initLayout, which adds the components that init creates. parent is
		// used for the message boxes and for mergeInstructions.
		this.parent = parent;
		init();
		initLayout();
	}
	
	void init(){
		stimulusPanel = new JPanel(new GridBagLayout());
		stimulusPanel.setBorder(BorderFactory.createTitledBorder(
												BorderFactory.createLineBorder(Color.gray), "Stimulus"));
		
		responsePanel = new JPanel(new GridBagLayout());
		responsePanel.setBorder(BorderFactory.createTitledBorder(
												BorderFactory.createLineBorder(Color.gray), "Response"));
		
		instructionPanel = new JPanel(new GridBagLayout());
		instructionPanel.setBorder(BorderFactory.createTitledBorder(
												BorderFactory.createLineBorder(Color.gray), "Instruction"));
		
		// The setSize and setLocation calls in this method are overridden once GridBagLayout lays
		// out the panel; placement comes from initLayout.
		tf_instruct_desc=new JLimitedTextField(500);
		tf_instruct_desc.setSize(190,23);
		tf_instruct_desc.setLocation(270,462);
			
		tf_stim_descr = new JLimitedTextField(500);
		tf_stim_descr.setSize(190,23);
		tf_stim_descr.setLocation(270,184);
			
		tf_resp_descr=new JLimitedTextField(500);
		tf_resp_descr.setSize(190,20);
		tf_resp_descr.setLocation(270,362);
			
		tf_task_name=new JLimitedTextField(100);
		tf_task_name.setSize(320,20);
		tf_task_name.setLocation(270,20);
			
		tf_Stim_rate.setSize(190,23);
		tf_Stim_rate.setLocation(270,150);
		
		tf_resp_rate.setSize(190,20);
		tf_resp_rate.setLocation(270,309);
		
		ch_stim_2 = new JComboBox();
		ch_stim_2.setLocation(270,59);
		ch_stim_2.setSize(190,21);
		ch_stim_2.addItemListener(this);
		
		ch_stim1 = new JComboBox();
		ch_stim1.setLocation(270,89);
		ch_stim1.setSize(190,21);
		ch_stim1.addItemListener(this);
		
		ch_resp1 = new JComboBox();
		ch_resp1.setLocation(270,279);
		ch_resp1.setSize(190,21);
		ch_resp1.addItemListener(this);
		
		ch_instruction = new JComboBox();
		ch_instruction.setSize(190,21);
		ch_instruction.setLocation(270,430);
		ch_instruction.addItemListener(this);
		
		ch_st_subype.setSize(190,21);
		ch_st_subype.setLocation(270,120);
		ch_st_subype.addItemListener(this);
		
		ch_overt_resp_mod.setSize(188,20);
		ch_overt_resp_mod.setLocation(270,334);
		ch_overt_resp_mod.addItemListener(this);
		
		list_instruct = new ScrollList();
		list_instruct.setSize(269,120);
		list_instruct.setLocation(480,432);
		list_instruct.setHorizontalScrollBarAsNeeded();
		list_instruct.addMouseListener(this);
		
		list_stim = new ScrollList();
		list_stim.setSize(267,150);
		list_stim.setLocation(480,59);
		list_stim.setHorizontalScrollBarAsNeeded();
		list_stim.addMouseListener(this);
		
		list_effects = new ScrollList();
		list_effects.setSize(267,129);
		list_effects.setLocation(480,264);
		list_effects.setHorizontalScrollBarAsNeeded();
		list_effects.addMouseListener(this);
	
		but_add_stim=new JButton();
		but_add_stim.setText("Add Stimulus");
		but_add_stim.setSize(150,20);
		but_add_stim.setLocation(270,218);	    
		but_add_stim.addActionListener(this);
		
		but_rem_stim=new JButton();
		but_rem_stim.setText("Remove Stimulus");
		but_rem_stim.setSize(170,20);
		but_rem_stim.setLocation(580,214);
		but_rem_stim.addActionListener(this);
		
		btnStimUp = new JButton();
		btnStimUp.setText("Up");
		btnStimUp.addActionListener(this);
		
		btnStimDown = new JButton();
		btnStimDown.setText("Down");
		btnStimDown.addActionListener(this);
		
		btnRespUp = new JButton();
		btnRespUp.setText("Up");
		btnRespUp.addActionListener(this);
		
		btnRespDown = new JButton();
		btnRespDown.setText("Down");
		btnRespDown.addActionListener(this);
		
		btnInstrUp = new JButton();
		btnInstrUp.setText("Up");
		btnInstrUp.addActionListener(this);
		
		btnInstrDown = new JButton();
		btnInstrDown.setText("Down");
		btnInstrDown.addActionListener(this);
		
		but_add_eff=new JButton();
		but_add_eff.setText("Add Response");
		but_add_eff.setSize(150,20);
		but_add_eff.setLocation(270,391);
		but_add_eff.addActionListener(this);
		
		but_rem_eff = new JButton();
		but_rem_eff.setText("Remove Response");
		but_rem_eff.setSize(170,20);
		but_rem_eff.setLocation(580,403);
		but_rem_eff.addActionListener(this);
		
		but_add_instruct = new JButton();
		but_add_instruct.setText("Add Instruction");
		but_add_instruct.setSize(150,20);
		but_add_instruct.setLocation(270,502);
		but_add_instruct.addActionListener(this);
		
		but_rem_instrcut = new JButton();
		but_rem_instrcut.setText("Remove Instruction");
		but_rem_instrcut.setSize(170,20);
		but_rem_instrcut.setLocation(580,562);
		but_rem_instrcut.addActionListener(this);
			
		lab_stim1 = new HtmlLabel();
		lab_stim1.setHtmlColor("Black");
		lab_stim1.buildHtmlLabel("Choose Stimulus Modality");
		lab_stim1.setLocation(5,59);
		
		lab_resp1 = new HtmlLabel();
		lab_resp1.setHtmlColor("Black");
		lab_resp1.buildHtmlLabel("Choose Response Modality");
		lab_resp1.setLocation(5,281);
		lab_resp1.setSize(235,20);
		
		lab_inst1=new HtmlLabel();
		lab_inst1.setHtmlColor("Black");
		lab_inst1.buildHtmlLabel("Choose Instructions");
		lab_inst1.setLocation(5,425);
		lab_inst1.setSize(235,25);
		
		lab_stim_desc = new HtmlLabel();
		lab_stim_desc.setHtmlColor("Black");
		lab_stim_desc.buildHtmlLabel("Provide Short Description");
		lab_stim_desc.setSize(235,30);
		lab_stim_desc.setLocation(5,185);
		
		lab_eff_descr = new HtmlLabel();
		lab_eff_descr.setHtmlColor("Black");
		lab_eff_descr.buildHtmlLabel("Provide Short Description");
		lab_eff_descr.setSize(235,30);
		lab_eff_descr.setLocation(5,359);
		
		label5 = new HtmlLabel();
		label5.setHtmlColor("Black");
		label5.buildHtmlLabel("Provide Short Description");
		label5.setSize(235,23);
		label5.setLocation(5,464);
		
		lab_stim_type = new HtmlLabel();
		lab_stim_type.setHtmlColor("Black");
		lab_stim_type.buildHtmlLabel("Choose Stimulus Type");
		lab_stim_type.setSize(235,20);
		lab_stim_type.setLocation(5,90);
		
		lab_name = new HtmlLabel();
		lab_name.buildHtmlLabel("Provide a Name for this Condition  ");
		lab_name.setSize(45,20);
		lab_name.setLocation(5,20);
		
		lab_cond_desct = new HtmlLabel();
		lab_cond_desct.setHtmlColor("Black");
		lab_cond_desct.buildHtmlLabel("Provide Short Description");
		lab_cond_desct.setSize(235,23);
		lab_cond_desct.setLocation(5,541);
		
		lab_sub_type = new HtmlLabel();
		lab_cond_desct.setHtmlColor("Black");
		lab_cond_desct.buildHtmlLabel("Provide Short Description");
		lab_cond_desct.setSize(235,23);
		lab_cond_desct.setLocation(5,537);
		
		lab_stim_rate = new HtmlLabel();
		lab_stim_rate.setHtmlColor("Black");
		lab_stim_rate.buildHtmlLabel("Stimulus Rate");
		lab_stim_rate.setSize(235,23);
		lab_stim_rate.setLocation(5,151);
		
		lab_resp_rate = new HtmlLabel();
		lab_resp_rate.setHtmlColor("Black");
		lab_resp_rate.buildHtmlLabel("Response Rate");
		lab_resp_rate.setSize(235,20);
		lab_resp_rate.setLocation(5,306);
		
		lab_ovr_resp_mod = new HtmlLabel();
		lab_ovr_resp_mod.setHtmlColor("Black");
		lab_ovr_resp_mod.buildHtmlLabel("Choose Response Type");
		lab_ovr_resp_mod.setSize(235,20);
		lab_ovr_resp_mod.setLocation(5,333);
		
		conditionText = new ScrollText(4000);
		conditionText.setEditable(true);
		conditionText.setSize(470, 78);
		conditionText.setLocation(5,571);
	}

	void initLayout(){
		setLayout(new GridBagLayout());
		
		// One constraints object is reused for every add. GridBagLayout copies the constraints on
		// each add, so later changes leave placed components alone, but each add inherits every
		// field set before it.
		GridBagConstraints grid = new GridBagConstraints();
		grid.insets = new Insets(5,5,0,5);
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.weightx = 1;
		grid.weighty = 0;
		grid.gridheight = 1;
		grid.gridwidth = 1;
		grid.gridx = 0;
		
		grid.gridx = 0;
		grid.gridy = 0;
		grid.gridwidth = 1;
		add(lab_name,grid);
		
		grid.gridx = 1;
		grid.weightx = 3;
		add(tf_task_name,grid);
		
		// instantiate stim panel
		grid.weighty = 1;
		
		// The weighty of 1 set just above carries into every later add, including the three entity
		// panels. Only the name row keeps 0 and never grows vertically.
		grid.gridx = 0;
		grid.gridwidth = 1;
		grid.weightx = 1;
		stimulusPanel.add(lab_stim1,grid);

		grid.gridy = 1;
		stimulusPanel.add(lab_stim_type,grid);
		
		grid.gridy = 2;
		stimulusPanel.add(lab_stim_desc,grid);
		
		grid.gridx = 1;
		grid.gridy = 0;
		grid.gridwidth = 1;
		stimulusPanel.add(ch_stim_2,grid);
		
		grid.gridy = 1;
		stimulusPanel.add(ch_stim1,grid);
		grid.gridy = 2;
		stimulusPanel.add(tf_stim_descr,grid);
		grid.gridy = 3;
		stimulusPanel.add(but_add_stim,grid);
		
		grid.gridy = 0;
		grid.gridx = 2;
		// The list spans rows 0 to 2 of column 2, beside the label and field rows, with the remove
		// button under it in row 3.
		grid.gridheight = 3;		
		grid.fill = GridBagConstraints.BOTH;
		stimulusPanel.add(list_stim,grid);
		
		grid.gridy = 3;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.gridheight = 1;
		grid.gridwidth = 1;
		stimulusPanel.add(but_rem_stim,grid);
		
		grid.gridy = 1;
		grid.gridx = 3;
		grid.gridheight = 1;
		// Column 3 gets weightx 0 and fill NONE, so the Up and Down buttons keep their preferred
		// size.
		grid.weightx = 0;
		grid.fill = GridBagConstraints.NONE;
		stimulusPanel.add(btnStimUp,grid);
		
		grid.gridy = 2;
		stimulusPanel.add(btnStimDown,grid);
				
		// add stim panel to frame
		grid.weightx = 1;
		grid.gridy = 1;
		grid.gridx = 0;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 3;
		add(stimulusPanel,grid);
		
		// instantiate response panel
		grid.gridx = 0;
		grid.gridy = 0;
		grid.gridwidth = 1;		
		grid.fill = GridBagConstraints.HORIZONTAL;
		responsePanel.add(lab_resp1,grid);
		
		grid.gridy = 1;
		responsePanel.add(lab_ovr_resp_mod,grid);
		
		grid.gridy = 2;
		responsePanel.add(lab_eff_descr,grid);
		
		grid.gridx = 1;
		grid.gridy = 0;
		grid.gridwidth = 1;
		responsePanel.add(ch_resp1,grid);
		
		grid.gridy = 1;
		responsePanel.add(ch_overt_resp_mod,grid);
		grid.gridy = 2;
		responsePanel.add(tf_resp_descr,grid);
		grid.gridy = 3;
		responsePanel.add(but_add_eff,grid);
		
		grid.gridy = 0;
		grid.gridx = 2;
		grid.gridheight = 3;		
		grid.fill = GridBagConstraints.BOTH;
		responsePanel.add(list_effects,grid);
		
		grid.gridy = 3;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.gridheight = 1;
		responsePanel.add(but_rem_eff,grid);
		
		grid.gridy = 1;
		grid.gridx = 3;
		grid.gridheight = 1;
		grid.weightx = 0;
		grid.fill = GridBagConstraints.NONE;
		responsePanel.add(btnRespUp,grid);
		
		grid.gridy = 2;
		responsePanel.add(btnRespDown,grid);
		
		// add response panel to  frame
		grid.weightx = 1;
		grid.gridy = 2;
		grid.gridx = 0;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 2;
		add(responsePanel,grid);
		
		// instantiate instruction panel
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.gridx = 0;
		grid.gridy = 0;
		grid.gridwidth = 1;
		instructionPanel.add(lab_inst1,grid);
		
		grid.gridy = 1;
		instructionPanel.add(label5,grid);
		
		grid.gridx = 1;
		grid.gridy = 0;
		grid.gridwidth = 1;
		instructionPanel.add(ch_instruction,grid);
		
		grid.gridy = 1;
		instructionPanel.add(tf_instruct_desc,grid);
		
		grid.gridy = 3;
		instructionPanel.add(but_add_instruct,grid);
		
		grid.gridy = 0;
		grid.gridx = 2;
		grid.gridheight = 3;		
		grid.fill = GridBagConstraints.BOTH;
		instructionPanel.add(list_instruct,grid);
		
		grid.gridy = 3;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.gridheight = 1;
		instructionPanel.add(but_rem_instrcut,grid);
		
		grid.gridy = 0;
		grid.gridx = 3;
		grid.gridheight = 1;
		grid.weightx = 0;
		grid.fill = GridBagConstraints.NONE;
		instructionPanel.add(btnInstrUp,grid);
		
		grid.gridy = 1;
		instructionPanel.add(btnInstrDown,grid);
		
		grid.weightx = 1;
		grid.gridy = 3;
		grid.gridx = 0;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 2;
		add(instructionPanel,grid);
		
		// add the condition text
		grid.gridy = 4;
		// Rows 1 to 3 hold panels with weighty 1 and this row gets 4, so spare height splits
		// 1:1:1:4. With 70 spare pixels each panel gets 10 and the description gets 40.
		grid.weighty = 4;
		// Only this last row gets a bottom inset.
		grid.insets = new Insets(5,5,5,5);
		add(conditionText,grid);
	}
	
	/**
	 * Handles most action events from the GUI.
	 * 
	 * @param e the <code>ActionEvent</code> to be handled
	 */
	public void actionPerformed(ActionEvent e){
		
		Object src = e.getSource();
		// Each storage vector must hold its entities in the same order as the rows of its list,
		// because selections, removals and moves are applied to both by index.
		int idx = 0;
		
		// handle addition/removal of entities
		if(but_add_stim.equals(src)){
			add_stim();
		}
		if(but_rem_stim.equals(src)){
			rem_stim();
		}
		if(but_add_eff.equals(src)){
			add_effect();
		}
		if(but_rem_eff.equals(src)){
			rem_effect();
		}
		if(but_add_instruct.equals(src)){
			add_instr();
		}
		if(but_rem_instrcut.equals(src)){
			rem_instr();
		}
		
		// handle moves of entities
		if(btnStimUp.equals(src)) {
			// The index is read before the list moves, so the vector moves the same element from
			// the same starting position. The other move buttons follow the same order.
			idx = list_stim.getSelectedIndex();
			list_stim.shiftUp();
			shiftStorageVector(true, idx, Stimulus_storage);
		}
		if(btnStimDown.equals(src)) {
			idx = list_stim.getSelectedIndex();
			list_stim.shiftDown();
			shiftStorageVector(false, idx, Stimulus_storage);
		}
		if(btnRespUp.equals(src)) {
			idx = list_effects.getSelectedIndex();
			list_effects.shiftUp();
			shiftStorageVector(true, idx, Effect_storage);
		}
		if(btnRespDown.equals(src)) {
			idx = list_effects.getSelectedIndex();
			list_effects.shiftDown();
			shiftStorageVector(false, idx, Effect_storage);
		}
		if(btnInstrUp.equals(src)) {
			idx = list_instruct.getSelectedIndex();
			list_instruct.shiftUp();
			shiftStorageVector(true, idx, Instraction_storage);
		}
		if(btnInstrDown.equals(src)) {
			idx = list_instruct.getSelectedIndex();
			list_instruct.shiftDown();
			shiftStorageVector(false, idx, Instraction_storage);
		}
	}
	
	/**
	 * Handles <code>MouseEvent</code>s when a user double
	 * clicks on members of the entity lists.
	 * 
	 * @param e the <code>MouseEvent</code> to be handled
	 */
	public void mouseClicked(MouseEvent e){
		Object src = e.getSource();
		String tmp;
		// Only a click count of exactly 2 acts; single and triple clicks are ignored.
		if( e.getClickCount() != 2) 
			return; 
		// A list with no selected row gives nothing to edit.
		if (src instanceof JList && ((JList)src).getSelectedValue() == null)
			return;
		if(list_stim.getSubList().equals(src)) {
			// The row text is copied into the edit fields before the entry is removed, since
			// removing first would lose it. Tokens 1 to 3 follow the "modality, type, description"
			// order built in add_stim.
			tmp = list_stim.getSelectedValue();
			ch_stim_2.setSelectedItem(getTokenValue(tmp,1,",",3));
			ch_stim1.setSelectedItem(getTokenValue(tmp,2,",",3));
			tf_stim_descr.setText(getTokenValue(tmp,3,",",3));
			// The entry leaves the list and goes back only through Add, which appends it at the
			// end. The rate is not in the row, so re-adding uses whatever tf_Stim_rate then holds.
			rem_stim();
		}
		if(list_effects.getSubList().equals(src)) {
			tmp = list_effects.getSelectedValue();
			ch_resp1.setSelectedItem(getTokenValue(tmp, 1, ",", 3));
			ch_overt_resp_mod.setSelectedItem(getTokenValue(tmp, 2, ",", 3));
			tf_resp_descr.setText(getTokenValue(tmp, 3, ",", 3));
			rem_effect();
		}
		if(list_instruct.getSubList().equals(src)) {
			tmp = list_instruct.getSelectedValue();
			// Instruction rows have two fields, "instruction, description", hence expected 2.
			ch_instruction.setSelectedItem(getTokenValue(tmp, 1, ",", 2));
			tf_instruct_desc.setText(getTokenValue(tmp, 2, ",", 2));
			rem_instr();
		}
	}
	
	/**
	 * Moves an entity in it's respective vector
	 * 
	 * @param moveUp used to determin the move orientation
	 * @param idx the index of the entity to be moved
	 * @param store the vector used for the move
	 */
	void shiftStorageVector(boolean moveUp, int idx, Vector store){
		// Keeps the vector in the same order as its list. idx must be the selection read before
		// the list was shifted.
		Object obj;
		// nothing selected
		if(idx < 0)
			return;
		// This is fetched before the bounds checks, so idx must be below store.size(); a list row
		// with no matching vector entry throws here.
		obj = store.get(idx);
		if(moveUp) {
			// Moving the first element up leaves the vector unchanged, matching a list that cannot
			// move further.
			if((idx -1) >= 0) {
				store.remove(idx);
				// With [A, B, C] and idx 2, removing C gives [A, B], and inserting at 1 gives [A,
				// C, B].
				store.insertElementAt(obj, idx -1);
			}
		}
		else {
			// Moving the last element down leaves the vector unchanged.
			if((idx +1) < store.size()) {
				store.remove(idx);
				// After the removal, idx + 1 is at most the new size, so the insert is in range;
				// [A, B, C] with idx 0 becomes [B, A, C].
				store.insertElementAt(obj, idx + 1);
			}
		}
		return;
	}
	
	/**
	 * Used to get a token from a string
	 * @param s the string containing tokens
	 * @param idx the index to lookup
	 * @param d the delimeter for the tokens
	 * @param expected the expected size of tokens
	 * @return the token at the index
	 */
	String getTokenValue(String s, int idx, String d, int expected){
		// Returns the idx-th token, counting from 1, trimmed. Rows are built as "a, b, c", so with
		// "," as the delimiter each token keeps its leading space until the final trim.
		boolean comma = false;
		int i = 1;
		String val = "";
		String prev = "";
		// A null s throws NullPointerException here.
		StringTokenizer st = new StringTokenizer(s,d);
		// A token count other than expected means a field itself held the delimiter. In that mode
		// the last field (idx equal to expected) is rejoined with every token after it, so
		// "Visual, Words, red, blue" with idx 3 and expected 3 gives "red, blue".
		if(st.countTokens() != expected) {
			comma = true;
			System.err.println("Might be a problem where there is another comma in " +
										"string");
		}
		// StringTokenizer skips empty tokens, so ",," counts as one delimiter. With fewer tokens
		// than idx the loop runs out and the last token is returned.
		while (st.hasMoreTokens()) {
			val = (st.nextToken());
			if((!comma || idx < expected) && i==idx) break;
			else if(comma && i == idx) prev = val + ",";
			else if(i > idx) {
				prev += val + ",";
			}
			i++;
		}
		// prev is non-empty only in the mismatch mode, where it holds the rejoined tokens plus one
		// trailing delimiter.
		if(!prev.equals("")) {
			// drop the trailing delimiter
			val = prev.substring(0,prev.length() - 1);
		}
		return val.trim();
	}
	
	/**
	 * Required interface method implementation.
	 * 
	 * @param e the <code>MouseEvent</code> to be handled
	 */
	public void mouseExited(MouseEvent e){
		
	}
	
	/**
	 * Required interface method implementation.
	 * 
	 * @param e the <code>MouseEvent</code> to be handled
	 */
	public void mouseEntered(MouseEvent e) {
		
	}
	
	/**
	 * Required interface method implementation.
	 * 
	 * @param e the <code>MouseEvent</code> to be handled
	 */
	public void mousePressed(MouseEvent e){
		
	}
	
	/**
	 * Required interface method implementation.
	 * 
	 * @param e the <code>MouseEvent</code> to be handled
	 */
	public void mouseReleased(MouseEvent e){
		
	}
	
	/**
	 * Handles the <code>ItemEvent</code>s of the <code>JComboBox</code>s.
	 * 
	 * @param e the <code>ItemEvent</code> being handled
	 */
	public void itemStateChanged(ItemEvent e){
		Object src = e.getSource();
		
		if(ch_stim1.equals(src)) 
			check_stim();
		else if(ch_overt_resp_mod.equals(src)) 
			check_resp();
		else if(ch_instruction.equals(src)) 
			check_instr();
	}
	
	/**
	 * Allows a user to add an instruction entity to the dropdown.
	 */
	void check_instr() {
		// "Other" is the entry that prompts for a new value. On an empty dropdown the selected
		// item is null and this call throws.
		if (((String)ch_instruction.getSelectedItem()).equals("Other")){
		    String newL = JOptionPane.showInputDialog
					(this, "Please enter in the new instruction.", "New Instruction", JOptionPane.INFORMATION_MESSAGE);
			// Cancel returns null and an empty entry returns ""; both fall back to the first entry
			// rather than leaving "Other" selected.
			if(newL == null || newL.equals("")){
				ch_instruction.setSelectedIndex(0);
			}
			else {
				// "Other" is removed and added back after the new value so that it stays the last
				// entry.
				ch_instruction.removeItem("Other");
				ch_instruction.addItem(newL);
				ch_instruction.addItem("Other");
				// Selecting the new value re-enters itemStateChanged; only a value equal to
				// "Other" prompts again.
				ch_instruction.setSelectedItem(newL);
			}
		 }
	}
	
	/**
	 * Allows a user to add a response entity to the dropdown.
	 */
	void check_resp() {
		// Same handling as check_instr, for the response type dropdown.
		if (((String)ch_overt_resp_mod.getSelectedItem()).equals("Other")) {
		    String newL = JOptionPane.showInputDialog
					(this, "Please enter in the new overt response.", "New Response", JOptionPane.INFORMATION_MESSAGE);
			if(newL == null || newL.equals("")) {
				ch_overt_resp_mod.setSelectedIndex(0);
			} else {	
				ch_overt_resp_mod.removeItem("Other");
				ch_overt_resp_mod.addItem(newL);
				ch_overt_resp_mod.addItem("Other");
				ch_overt_resp_mod.setSelectedItem(newL);
			}
		 }
	}
	
	/**
	 * Allows the user to add a stimulus entity to the dropdown.
	 */
	void check_stim(){
		// Same handling as check_instr, for the stimulus type dropdown.
		if(((String)ch_stim1.getSelectedItem()).equals("Other")){
		    String newL = JOptionPane.showInputDialog
		    		(this, "Please enter in the new stimulus.", "New Stimulus", JOptionPane.INFORMATION_MESSAGE);
			if(newL == null || newL.equals("")){
				ch_stim1.setSelectedIndex(0);
			}
			else {
				ch_stim1.removeItem("Other");
				ch_stim1.addItem(newL);
				ch_stim1.addItem("Other");
				ch_stim1.setSelectedItem(newL);
			}
		}
	}
	
	/**
	 * @return the text of the task name
	 */
	String getTaskName(){
		return tf_task_name.getText();
	}
	
	/**
	 * @return array of stimuli
	 */
	Stimulus[] getStimulus(){
		// Entities come back in list order; empty storage gives a zero-length array.
		Stimulus[] stimuly = new Stimulus[Stimulus_storage.size()];
		for(int i = 0; i < stimuly.length; i++){
			stimuly[i] = ((Stimulus)Stimulus_storage.elementAt(i));
		}
		return stimuly;
	}
	
	/**
	 * @return array of effects
	 */
	Effect[] getResponse(){
		Effect[] response = new Effect[Effect_storage.size()];
		for(int i = 0; i < response.length; i++){
			response[i] = ((Effect)Effect_storage.elementAt(i));
		}
		return response;
	}
	
	/**
	 * @return array of instructions
	 */
	Instructions[] getInstructions(){
		Instructions[] instractions = new Instructions[Instraction_storage.size()];
		for(int i = 0; i < instractions.length; i++){
			instractions[i] = ((Instructions)Instraction_storage.elementAt(i));
		}
		return instractions;
	}
	
	/**
	 * @return description of condition
	 */
	String getDescription(){
		return conditionText.getText();
	}
	
	/**
	 * Adds an instruction to the instruction list.
	 */
	void add_instr(){
		MsgBox box;
		Vector v = new Vector();
		Instructions tmp = new Instructions();
		tmp.Instruction = (String)ch_instruction.getSelectedItem();
		tmp.Instruction_descr = tf_instruct_desc.getText();
		// Only a null description is refused; empty text is accepted and stored. os.name must
		// equal "Mac OS" exactly for the box to be parented to the frame instead of the dialog.
		if (tf_instruct_desc.getText() == null) {
			// Mac OS fix
			if("Mac OS".equals(System.getProperty("os.name")))
				box = new MsgBox(parent.getFrame());
			else
				box = new MsgBox(parent);			
			
			box.showOkayBox("Please provide a short descripton.");
			box = null;
			return;
		}
		// Vector and list are appended together, so index i names the same instruction in both.
		Instraction_storage.addElement(tmp);
		list_instruct.addItem(tmp.Instruction + ", " + tmp.Instruction_descr);
	}
	
	/**
	 * Remove an instruction from the instruction list.
	 */
	void rem_instr() {
		Vector v = new Vector();
		int index = list_instruct.getSelectedIndex();
		if(!(list_instruct.getSelectedValue() == null));
		// With no selection (index -1) nothing is removed, but the list is still rebuilt.
		if (index != -1)
			Instraction_storage.removeElementAt(index);
		int size = Instraction_storage.size();
		// The list is cleared and refilled from the vector so rows and entities stay aligned by
		// index.
		list_instruct.clear();
		for(int i = 0; i < size; i++){
			Instructions tmp = (Instructions)Instraction_storage.elementAt(i);
			v.addElement(tmp.Instruction + ", " + tmp.Instruction_descr);
			list_instruct.addItem(tmp.Instruction + ", " + tmp.Instruction_descr);
		}
		if (index != -1) {
			size = list_instruct.getItemCount();
			if (size != 0) {
				// The same index stays selected; removing the last row moves the selection up one.
				// With three rows and index 2 removed, two remain and row 1 is selected. An
				// emptied list keeps no selection.
				if (index == list_instruct.getItemCount())
					index--;
				list_instruct.setSelectedIndex(index);
			}
		}
	}
	
	/**
	 * Removes an effect from the effect list.
	 */
	void rem_effect() {
		Vector v = new Vector();
		int index = list_effects.getSelectedIndex();
		if(!(list_effects.getSelectedValue() == null));
		// Same removal and reselection rule as rem_instr.
		if (index != -1)
			Effect_storage.removeElementAt(index);
		int size = Effect_storage.size();
		list_effects.clear();
		for(int i = 0; i < size; i++){
			Effect tmp = (Effect)Effect_storage.elementAt(i);
			v.addElement(tmp.effect + ", " + tmp.Responce_type + ", " + tmp.description);
			list_effects.addItem(tmp.effect + ", " + tmp.Responce_type + ", " + tmp.description);
		}
		if (index != -1) {
			size = list_effects.getItemCount();
			if (size != 0) {
				if (index == list_effects.getItemCount())
					index--;
				list_effects.setSelectedIndex(index);
			}
		}
	}
	
	/**
	 * Adds an effect to the effect list.
	 */
	void add_effect(){
		MsgBox box;
		Vector v = new Vector();
		Effect tmp = new Effect();
		tmp.effect = (String)ch_resp1.getSelectedItem();
		tmp.description = tf_resp_descr.getText();
		// The row order is effect, response type, description, matching tokens 1 to 3 read back in
		// mouseClicked.
		tmp.Responce_type = (String)ch_overt_resp_mod.getSelectedItem();
		// As in add_instr, only null is refused.
		if (tmp.description == null) {
			// Mac OS fix
			if("Mac OS".equals(System.getProperty("os.name")))
				box = new MsgBox(parent.getFrame());
			else
				box = new MsgBox(parent);
			box.showOkayBox("Please provide a short description.");
			box = null;
			return;
		}
		Effect_storage.addElement(tmp);
		list_effects.addItem(tmp.effect + ", " + tmp.Responce_type + ", " + tmp.description);
	}
	
	/**
	 * Removes an stimulus from the stimuli list.
	 */
	void rem_stim() {
		int index = list_stim.getSelectedIndex();
		Vector v = new Vector();
		if(!(list_stim.getSelectedValue() == null));
		// Same removal and reselection rule as rem_instr.
		if (index != -1)
			Stimulus_storage.removeElementAt(index);
		int size = Stimulus_storage.size();
		list_stim.clear();
		for(int i = 0; i < size; i++){
			Stimulus tmp = (Stimulus)Stimulus_storage.elementAt(i);
			list_stim.addItem(tmp.Stimulus_modality + ", " 
								+ tmp.Stimulus_type + ", " 
								+ tmp.Stimulus_descr);
			v.addElement(tmp.Stimulus_modality + ", " + tmp.Stimulus_type + ", " 
					+ tmp.Stimulus_descr);
		}
		if (index != -1) {
			size = list_stim.getItemCount();
			if (size != 0) {
				if (index == list_stim.getItemCount())
					index--;
				list_stim.setSelectedIndex(index);
			}
		}
	}
	
	/**
	 * Adds an stimulus to the stimuli list.
	 */
	void add_stim(){
		MsgBox box;
		Vector v = new Vector();
		Stimulus tmp = new Stimulus();
		tmp.Stimulus_modality = (String)ch_stim_2.getSelectedItem();
		tmp.Stimulus_type = (String)ch_stim1.getSelectedItem();
		tmp.Stimulus_descr = tf_stim_descr.getText();
		// The rate is stored on the entity but is not part of the row text.
		tmp.Stimulus_rate = tf_Stim_rate.getText();
		if (tmp.Stimulus_descr == null) {
			// Mac OS fix
			if("Mac OS".equals(System.getProperty("os.name")))
				box = new MsgBox(parent.getFrame());
			else
				box = new MsgBox(parent);
			box.showOkayBox("Provide a short descripton");
			box = null;
			return;
		}
		Stimulus_storage.addElement(tmp);
		list_stim.addItem(tmp.Stimulus_modality + ", " 
				+ tmp.Stimulus_type + ", " 
				+ tmp.Stimulus_descr);
	}
	
	/**
	 * Sets the name of this condition.
	 * 
	 * @param name the name of this condition
	 */
	void setTaskName(String name){
		tf_task_name.setText(name);
	}
	
	/**
	 * Sets the description of this condition.
	 * 
	 * @param text the new text for the description
	 */
	void setDescription(String text){
		conditionText.setText(text);
	}
	
	/**
	 * Sets the stimuli list.
	 * 
	 * @param stimulus the new list of stimuli
	 */
	void setStimulus(Stimulus[] stimulus){
		// Appends to whatever is already stored and listed; nothing is cleared first. A null array
		// throws.
		for(int i = 0; i < stimulus.length; i++){
			Stimulus tmp = stimulus[i];
			Stimulus_storage.addElement(tmp);
			list_stim.addItem(tmp.Stimulus_modality + ", " 
								+ tmp.Stimulus_type + ", " 
								+ tmp.Stimulus_descr);
		}
	}
	
	/**
	 * Sets the list of responses
	 * 
	 * @param response the new list of responses
	 */
	void setResponse(Effect[] response){
		// Appends like setStimulus.
		for(int i = 0; i < response.length; i++){
			Effect tmp = response[i];
			Effect_storage.addElement(tmp);
			list_effects.addItem(tmp.effect + ", " + tmp.Responce_type + ", " + tmp.description);
		}
	}
	
	/**
	 * Sets the list of instructions
	 * 
	 * @param instructions the new list of instructions
	 */
	void setInstructions(Instructions[] instructions){
		// Appends like setStimulus.
		for(int i = 0; i < instructions.length; i++){
			Instructions tmp = instructions[i];
			Instraction_storage.addElement(tmp);
			list_instruct.addItem(tmp.Instruction + ", " + tmp.Instruction_descr);
		}
	}
	
	/**
	 * Adds global instructions unknown to the parent to the instruction
	 * dropdown, ahead of its last entry.
	 * 
	 * @param instructions the list global instructions
	 */
	void mergeInstructions(Instructions[] instructions){
		for(int i = 0; i < instructions.length; i++){
			// Names for which parent.hasInstruction returns false are inserted just before the
			// final entry, which keeps "Other" last. The dropdown must already hold at least one
			// entry, or the position is -1.
			if(!parent.hasInstruction(instructions[i].Instruction)) {
				ch_instruction.insertItemAt(instructions[i].Instruction,
						ch_instruction.getModel().getSize() - 1);
			}
		}
	}
	
	/**
	 * Used to set a font on all this panel's components.
	 * 
	 * @param f the font to set to this panel's components
	 */
	void setFonts(Font f){
	    ch_stim_2.setFont(f);
	    ch_stim1.setFont(f);
	    ch_resp1.setFont(f);
	    ch_instruction.setFont(f);
	    ch_overt_resp_mod.setFont(f);
	    ch_st_subype.setFont(f);
		
		lab_stim1.setHtmlFont(f);
		lab_resp1.setHtmlFont(f);
		lab_inst1.setHtmlFont(f);
		lab_stim_desc.setHtmlFont(f);
		lab_eff_descr.setHtmlFont(f);
		label5.setHtmlFont(f);
		lab_stim_type.setHtmlFont(f);
		lab_cond_desct.setHtmlFont(f);
		lab_sub_type.setHtmlFont(f);
		lab_stim_rate.setHtmlFont(f);
		lab_resp_rate.setHtmlFont(f);
		lab_ovr_resp_mod.setHtmlFont(f);
		lab_name.setHtmlFont(f);
		but_add_stim.setFont(f);
		but_rem_stim.setFont(f);
		but_add_eff.setFont(f);
		but_rem_eff.setFont(f);
		but_add_instruct.setFont(f);
		but_rem_instrcut.setFont(f);
		list_instruct.setFont(f);
		list_stim.setFont(f);
		list_effects.setFont(f);
	}
	
}
