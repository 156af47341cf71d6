/*
 * Swing panel that edits the spatial-normalization part of a record: the brain template, the
 * origin for 1967 templates, the chosen normalization and statistical packages, and a short prose
 * description. The constructor builds the widgets and then lays them out. buildLists fills the two
 * combo boxes, setAnalysis copies a SpatialNormalization into the widgets, and getAnalysis builds
 * a new one from them. Button clicks and double-clicks move strings from the "possible" lists into
 * the "selected" lists or remove them, and choosing a template can unlock the origin combo or ask
 * the user for a new template name.
 */
package org.vallavik.scribe;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollList;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.SpatialNormalization;
import org.vallavik.scribe.BuildVisualLists;

/**
 * One instance handles the action events of its buttons and the item events of ch_template, so
 * each handler first finds out which component sent the event.
 */
public class AnalysisPanel extends JPanel 
	implements ActionListener, ItemListener
{	
	private ScribeFrame frame;
	private HtmlLabel lab_sn_type, lab_pos_soft, lab_sel_soft, 
		lab_pos_target, lab_sel_target, lab_other_soft, lab_orig,
		lab_other_template, lab_prose, lab_sel_stat_soft;
	/**
	 * Each "ps"/"pos" list offers choices and its "sel" counterpart holds what was picked; only
	 * the "sel" lists are read back by getAnalysis.
	 */
	private ScrollList
		list_ps_stat_soft, list_sel_stat_soft,
		list_sel_soft, list_ps_soft, 
		list_pos_targets, list_sel_targets;
	private JButton 
		but_add_soft, but_soft_other, but_stat_other, but_rem_soft, 
		but_add_target, but_rem_target, but_add_new_key1, but_add_auth1, 
		but_add_stat_soft, but_rem_stat_soft, but_add_new_stat;
	/**
	 * ch_orig matters only for templates whose name contains "1967"; it stays disabled until such
	 * a template is chosen.
	 */
	private JComboBox ch_orig, ch_template;
	private ScrollText snProse;
	
	/**
	 * init must run before initLayout, because the layout adds the components that init creates;
	 * in the other order the add calls would get null fields.
	 */
	public AnalysisPanel(ScribeFrame frame) {
		this.frame = frame;
		init();
		initLayout();
	}
	
	void init() {
		lab_orig = new HtmlLabel();
		lab_orig.buildHtmlLabel("If Talairach 1967, Choose Origin");
		lab_sn_type = new HtmlLabel();
		lab_sn_type.setHtmlColor("Black");
		lab_sn_type.buildHtmlLabel("Type of Spatial Normalization");
		lab_pos_soft = new HtmlLabel();
		lab_pos_soft.setHtmlColor("Black");
		lab_pos_soft.buildHtmlLabel("Spatial Normalization/Motion Correction");
		lab_sel_soft = new HtmlLabel();
		lab_sel_soft.setHtmlColor("Black");
		lab_sel_soft.buildHtmlLabel("Selected Software");
		lab_pos_target = new HtmlLabel();
		lab_pos_target.buildHtmlLabel("Brain Template");
		lab_sel_target = new HtmlLabel();
		lab_sel_target.setHtmlColor("Black");
		lab_sel_target.buildHtmlLabel("Selected Template");
		lab_other_template = new HtmlLabel();
		lab_other_template.setHtmlColor("Black");
		lab_other_template.buildHtmlLabel("Add Other Template");
		lab_other_soft = new HtmlLabel();
		lab_other_soft.setHtmlColor("Black");
		lab_other_soft.buildHtmlLabel("Add Other Package");
		lab_prose = new HtmlLabel();
		lab_prose.setHtmlColor("Black");
		lab_prose.buildHtmlLabel("Provide Short Description");
		lab_sel_stat_soft = new HtmlLabel();
		lab_sel_stat_soft.setHtmlColor("Black");
		lab_sel_stat_soft.buildHtmlLabel("Statistical Analysis Package");
		ch_orig = new JComboBox();
		ch_template = new JComboBox();
		// Only ch_template has an item listener; the value of ch_orig is read only when
		// getAnalysis runs.
		ch_template.addItemListener(this);
		list_sel_soft = new ScrollList();
		list_sel_targets = new ScrollList();
		list_pos_targets = new ScrollList();
		list_ps_soft = new ScrollList();
		list_ps_stat_soft = new ScrollList();
		list_sel_stat_soft = new ScrollList();
		but_soft_other = new JButton("Other...");
		but_soft_other.addActionListener(this);
		but_stat_other = new JButton("Other...");
		but_stat_other.addActionListener(this);
		but_add_soft = new JButton();
		but_add_soft.setText("Select");
		but_add_soft.addActionListener(this);
		but_add_stat_soft = new JButton();
		but_add_stat_soft.setText("Select");
		but_add_stat_soft.addActionListener(this);
		but_rem_stat_soft = new JButton();
		but_rem_stat_soft.setText("Remove");
		but_rem_stat_soft.addActionListener(this);
		but_add_new_stat = new JButton();
		but_add_new_stat.setText("Select");
		but_add_new_stat.addActionListener(this);
		but_rem_soft = new JButton();
		but_rem_soft.setText("Remove");
		but_rem_soft.addActionListener(this);
		but_add_target = new JButton();
		but_add_target.setText("Select");
		but_add_target.addActionListener(this);
		but_rem_target = new JButton();
		but_rem_target.setText("Remove");
		but_rem_target.addActionListener(this);
		but_add_new_key1 = new JButton();
		but_add_new_key1.setText("Select");
		but_add_new_key1.addActionListener(this);
		but_add_auth1 = new JButton();
		but_add_auth1.setText("Select");
		but_add_auth1.addActionListener(this);
		snProse = new ScrollText(2000);
		snProse.setEditable(true);
	}
	
	void initLayout() {
		// Left side: template and origin
		JPanel left = new JPanel();
		left.setLayout(new GridBagLayout());
		left.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		GridBagConstraints grid = new GridBagConstraints();
		grid.insets = new Insets(3,3,3,3);

		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.anchor = GridBagConstraints.NORTHWEST;

		grid.weightx = 1.0;
		grid.weighty = 1.0;

		grid.gridheight = 1;
		grid.gridwidth = 1;
		
		grid.gridx = 0;
		grid.gridy = 0;
		left.add(lab_pos_target, grid);
		grid.gridx = 1;
		grid.gridwidth=2;
		left.add(ch_template, grid);

		grid.gridy = 1;
		grid.gridx = 0;
		grid.gridwidth=1;
		left.add(lab_orig, grid);
		grid.gridx=1;
		grid.gridwidth=2;
		left.add(ch_orig, grid);

		grid.gridwidth=1;
	      
	      // Right side: statistical packages
	      JPanel right = new JPanel();
	      right.setLayout(new GridBagLayout());
	      right.setBorder(BorderFactory.createLineBorder(Color.lightGray));
	      grid.insets = new Insets(3,3,3,3);

	      grid.fill = GridBagConstraints.HORIZONTAL;
	      grid.anchor = GridBagConstraints.NORTHWEST;

	      grid.weightx = 1.0;
	      grid.weighty = 1.0;

	      grid.gridheight = 1;
	      grid.gridwidth = 1;
	      grid.weighty = 0.0;
	      grid.gridx = 0;
	      grid.gridy = 0;
	      grid.gridwidth = 3;
	      right.add(lab_sel_stat_soft, grid);
      
	      // Two equal columns: the possible statistical packages on the left and the selected ones
	      // on the right.
	      JPanel listStat = new JPanel(new GridLayout(1,2,2,2));
	      listStat.add(list_ps_stat_soft);
	      listStat.add(list_sel_stat_soft);
	      
	      // The high vertical weight gives the list row most of the extra height in this panel;
	      // the button row below returns to weight 1.
	      grid.weighty=10.0;
	      grid.fill = GridBagConstraints.BOTH;
	      grid.gridy = 1;
	      grid.gridx = 0;
	      grid.gridwidth = 3;
	      right.add(listStat, grid);
      
	      grid.gridwidth=1;
	      grid.weighty=1.0;
	      grid.fill = GridBagConstraints.HORIZONTAL;
	      grid.gridy = 2;
	      grid.gridx = 0;
	      right.add(but_add_stat_soft, grid);
	      
	      grid.gridx = 1;
	      right.add(but_stat_other, grid);
	      
	      grid.gridx=2;
	      right.add(but_rem_stat_soft, grid);
	      
	      
	      // Only the left box is shown in the upper row
	      JPanel upper = new JPanel(new GridLayout(1,2,2,2));
	      // The upper row has two columns but holds only the left box, so that box takes the first
	      // column.
	      upper.add(left);
  
	      
	      JPanel center = new JPanel();
	      center.setLayout(new GridBagLayout());
	      // A fresh constraints object drops the fill, insets and widths left over from the two
	      // side panels; insets are set again only after the upper row, so that row is added with
	      // no inset.
	      grid = new GridBagConstraints();

	      grid.anchor = GridBagConstraints.NORTHWEST;

	      grid.weightx = 1.0;
	      grid.weighty = 1.0;

	      grid.gridwidth = 1;
	      grid.gridheight = 1;
	      
	      grid.fill = GridBagConstraints.BOTH;
	      grid.gridy = 0;
	      grid.gridx = 0;
	      center.add(upper, grid);
	      
	      grid.insets = new Insets(3,3,3,3);
	      grid.gridy = 1;
	      center.add(lab_prose, grid);
	      
	      grid.gridy = 2;
	      center.add(snProse, grid);
	      
	      this.add(center);
	      // The origin controls start disabled; enable_origin turns them on, and no method in this
	      // class disables them again.
	      lab_orig.setEnabled(false);
	      ch_orig.setEnabled(false);
	      
	      //Mouse adapters
	      MouseListener mouseListenerStatSoft = new MouseAdapter() {
	    	      // A double-click on the possible statistical list does the same as its Select
	    	      // button; the other three listeners mirror add_soft, rem_soft and rem_stat_soft
	    	      // in the same way.
	    	      public void mouseClicked(MouseEvent e) {
	    	        if (e.getClickCount() == 2) {
	    	          add_stat_soft();
	    	        }
	    	      }
	    	    };
	    	list_ps_stat_soft.addMouseListener(mouseListenerStatSoft);
	    	
		    MouseListener mouseListenerPsSoft = new MouseAdapter() {
	    	      public void mouseClicked(MouseEvent e) {
	    	        if (e.getClickCount() == 2) {
	    	          add_soft();
	    	        }
	    	      }
	    	    };
	    	list_ps_soft.addMouseListener(mouseListenerPsSoft);
	    	    
		    MouseListener mouseListenerSelSoft = new MouseAdapter() {
	    	      public void mouseClicked(MouseEvent e) {
	    	        if (e.getClickCount() == 2) {
	    	          rem_soft();
	    	        }
	    	      }
	    	    };
	    	list_sel_soft.addMouseListener(mouseListenerSelSoft);
	    	    
		    MouseListener mouseListenerSelStatSoft = new MouseAdapter() {
	    	      public void mouseClicked(MouseEvent e) {
	    	        if (e.getClickCount() == 2) {
	    	          rem_stat_soft();
	    	        }
	    	      }
	    	    };
	    	list_sel_stat_soft.addMouseListener(mouseListenerSelStatSoft);
	}
	
	/**
	 * With a null builder both combo boxes keep their items. Call this before setAnalysis, because
	 * setSelectedItem on a non-editable JComboBox only selects an entry that is already in the
	 * list.
	 */
	public void buildLists(BuildVisualLists builder) {
		
		if (builder!=null) {
			frame.buildList(this.ch_orig, builder.getOrigin());
			frame.buildUnknownListOther(this.ch_template, builder.getTemplate());
		}
	}

	/**
	 * JButton uses Object identity for equals, so each test matches exactly one button; sources
	 * with no branch here do nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		//Call the corresponding update method
		if (but_add_soft.equals(src))
			add_soft();
		else if (but_rem_soft.equals(src))
			rem_soft();
		else if (but_add_target.equals(src))
			enable_origin();
		else if (but_add_stat_soft.equals(src))
			add_stat_soft();
		else if (but_rem_stat_soft.equals(src))
			rem_stat_soft();
		else if (this.but_soft_other.equals(src))
			addOtherSoft();
		else if (this.but_stat_other.equals(src))
			addOtherStatSoft();
	}
	public void itemStateChanged(ItemEvent e) {
		//Check to see if this is the template that was chosen
		Object src = e.getSource();
		//Call the corresponding update method
		if (this.ch_template.equals(src) && e.getStateChange()==ItemEvent.SELECTED) {
			String selected = (String)ch_template.getSelectedItem();
			if (selected.equals("Other"))
				addOtherTemplate();
			else if (selected.indexOf("1967")>-1)
				enable_origin();
		}
		
	}
	void addOtherStatSoft() {
		// showInputDialog returns null when the user cancels, and then nothing is added. Typed
		// names skip the duplicate check that add_stat_soft uses.
		String newC = JOptionPane.showInputDialog(this, "Please enter the new statistical software package.", "New Statistical Package", JOptionPane.INFORMATION_MESSAGE);
		if (newC!=null)
			this.list_sel_stat_soft.addItem(newC);
	}
	void addOtherSoft() {
		String newC = JOptionPane.showInputDialog(this, "Please enter the new spatial normalization software package.", "New SN Package", JOptionPane.INFORMATION_MESSAGE);
		// Typed packages go straight into the chosen list, list_sel_soft, not the list of possible
		// packages.
		if (newC!=null)
			this.list_sel_soft.addItem(newC);
	}
	/**
	 * If someone wants to add another template choice, otherwise
	 * sets the index back to 0.
	 */
	void addOtherTemplate() {
		// The new name goes just before the last entry: with items [A, B, Other] the count is 3,
		// so it is inserted at 2, giving [A, B, new, Other]. Selecting it fires itemStateChanged
		// again, which unlocks the origin if the name contains "1967". On cancel, index 0 is
		// selected so that "Other" does not stay chosen.
		String newC = JOptionPane.showInputDialog(this, "Please enter the new brain template.", "New Brain Template", JOptionPane.INFORMATION_MESSAGE);
		if (newC!=null) {
			this.ch_template.insertItemAt(newC, this.ch_template.getItemCount()-1);
			this.ch_template.setSelectedItem(newC);
		}
		else
			this.ch_template.setSelectedIndex(0);
	}
	
	void add_stat_soft() {
		// The contains check keeps the selected list free of duplicates when the same package is
		// picked twice.
		String tmp = list_ps_stat_soft.getSelectedValue();
		if (!list_sel_stat_soft.contains(tmp))
			list_sel_stat_soft.addItem(list_ps_stat_soft.getSelectedValue());
	}
	
	void rem_stat_soft() {
		// The guard skips removal when the selected index is -1.
		if (list_sel_stat_soft.getSelectedIndex()>-1)
			list_sel_stat_soft.removeItemAt(list_sel_stat_soft.getSelectedIndex());
	}

	void enable_origin() {
		lab_orig.setEnabled(true);
		ch_orig.setEnabled(true);
	}

	/**
	 * Items move from list_ps_soft into list_sel_soft, so list_sel_soft holds the chosen packages,
	 * and getAnalysis reads Software_used from it.
	 */
	void add_soft() {
		String tmp = list_ps_soft.getSelectedValue();
		if (!list_sel_soft.contains(tmp))
			list_sel_soft.addItem(tmp);
	}

	void rem_soft() {
		if (list_sel_soft.getSelectedIndex()>-1) 
			list_sel_soft.removeItemAt(list_sel_soft.getSelectedIndex());
	}

	/**
	 * Rebuilds the widgets from sn. A null sn instead resets the panel, clearing the lists and
	 * moving both combos back to their first entry.
	 */
	public void setAnalysis(SpatialNormalization sn) {
		if (sn!=null) {
			// Clearing before filling makes a load replace the earlier contents instead of adding
			// to them.
			this.list_sel_stat_soft.clear();
			if (sn.Stat_Packages!=null) {
				for(int i=0; i<sn.Stat_Packages.length; i++) {
					this.list_sel_stat_soft.addItem(sn.Stat_Packages[i]);
				}		
			}
			if (sn.Prose_description!=null) {
				this.snProse.setText(sn.Prose_description);
			}
			else
				this.snProse.setText("");
			
			
			this.list_sel_soft.clear();
			if (sn.Software_used!=null)
				for(int i=0; i<sn.Software_used.length; i++) {
					this.list_sel_soft.addItem(sn.Software_used[i]);
				}
			// Each template name is selected in turn, so the last one in Brain_Used stays
			// selected. Each selection that changes the combo fires itemStateChanged, which can
			// unlock the origin or, for a stored "Other", open the dialog. The origin is applied
			// on every pass when it is non-null.
			if (sn.Brain_Used!=null) {
				for (int i = 0; i < sn.Brain_Used.length; i++) {
					this.ch_template.setSelectedItem(sn.Brain_Used[i]);
					if (sn.TheOrigin!=null)
						this.ch_orig.setSelectedItem(sn.TheOrigin);
				}
			}		
		}
		else {
//			clear the list
			this.list_sel_stat_soft.clear();
			// list_sel_targets is cleared here, although the loading branch above never fills it.
			this.snProse.setText("");
			this.list_sel_soft.clear();
			this.list_sel_targets.clear();
			// The count checks avoid setSelectedIndex(0) on an empty combo, which JComboBox
			// rejects with an exception.
			if (this.ch_orig.getItemCount()>0)
				this.ch_orig.setSelectedIndex(0);
			if (this.ch_template.getItemCount()>0)
				this.ch_template.setSelectedIndex(0);
		}
	}
	
	public SpatialNormalization getAnalysis() {
		// A new object on every call, so later edits in the panel do not change an instance that
		// was returned earlier.
		SpatialNormalization sn =  new SpatialNormalization();
		
		int size=0;
		//list_sel_stat_soft
		size = list_sel_stat_soft.getItemCount();
		// Each array is sized from the list's current count; an empty list gives a zero-length
		// array, never null.
		sn.Stat_Packages = new String[size];
		for (int i = 0; i < this.list_sel_stat_soft.getItemCount(); i++)
			sn.Stat_Packages[i] = this.list_sel_stat_soft.getItemAt(i);
		
		//list_sel_soft
		size = this.list_sel_soft.getItemCount();
		sn.Software_used = new String[size];
		for (int i = 0; i<size; i++)
			sn.Software_used[i] = this.list_sel_soft.getItemAt(i);
		
		//ch_template
		sn.Brain_Used = new String[1];
		// This can be null when the template combo has no selection; the null test below then
		// gives the "AC" origin. For example, "Talairach 1967" with origin X selected stores X,
		// and any other template stores "AC".
		sn.Brain_Used[0] = (String)this.ch_template.getSelectedItem();
		// The origin is stored for every template whose name holds "1967", the same test that
		// enables ch_orig; every other template gets "AC".
		if (sn.Brain_Used[0]!=null && sn.Brain_Used[0].lastIndexOf("1967")>-1) {
			//ch_orig
			sn.TheOrigin= (String)this.ch_orig.getSelectedItem();
		}
		else {
			sn.TheOrigin = "AC";
		}
		//snProse
		sn.Prose_description = snProse.getText();
		return sn;
	}
	
	/**
	 * Sets the font on every widget the panel creates, including those that are never placed in
	 * the layout, so the font stays the same if they are added later.
	 */
	public void setFonts(Font f) {
		this.setFont(f);
		//HtmlLabels
		lab_sn_type.setHtmlFont(f);
		lab_pos_soft.setHtmlFont(f);
		lab_sel_soft.setHtmlFont(f);
		lab_pos_target.setHtmlFont(f);
		lab_sel_target.setHtmlFont(f);
		lab_other_soft.setHtmlFont(f);
		lab_orig.setHtmlFont(f);
		lab_other_template.setHtmlFont(f);
		lab_prose.setHtmlFont(f);
		lab_sel_stat_soft.setHtmlFont(f);
		//Scroll Lists
		list_ps_stat_soft.setFont(f);
		list_sel_stat_soft.setFont(f);
		list_sel_soft.setFont(f);
		list_ps_soft.setFont(f);
		list_pos_targets.setFont(f);
		list_sel_targets.setFont(f);
		//Buttons
		but_soft_other.setFont(f);
		but_stat_other.setFont(f);
		but_add_soft.setFont(f);
		but_rem_soft.setFont(f);
		but_add_target.setFont(f);
		but_rem_target.setFont(f);
		but_add_new_key1.setFont(f);
		but_add_auth1.setFont(f);
		but_add_stat_soft.setFont(f);
		but_rem_stat_soft.setFont(f);
		but_add_new_stat.setFont(f);
		//Combo boxes
		ch_orig.setFont(f);
		ch_template.setFont(f);
	}
}
