/*
 * A Swing panel that edits one DataSharing record. It holds three access-level combo boxes for
 * shared data, an optional public sharing site group, and an optional collaborator group whose
 * entries collect in a list. The constructor must run init before initLayout, because initLayout
 * places the components that init creates. The two check boxes switch their groups on and off
 * through the item listener. buildLists should fill the combo boxes before setDataSharing or
 * getDataSharing is used, so that selections and casts find String items.
 */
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.DataSharing;
import org.vallavik.util.LimitedDocument;

/**
 * Serves as its own listener: item events come from the two group check boxes, and action events
 * come from the Add and Remove buttons.
 */
public class DataSharingPanel extends JPanel implements ItemListener,ActionListener {

	// data
	protected HtmlLabel JLabel_sh_gr_spi;
	protected HtmlLabel lab_ps_spi;
	protected HtmlLabel lab_share;
	protected HtmlLabel lab_shared;
	protected HtmlLabel lab_access;
	protected HtmlLabel lab_ps_raw;
	// site
	protected HtmlLabel lab_site_type;
	protected HtmlLabel lab_site_name;
	protected HtmlLabel lab_site_url;
	protected HtmlLabel lab_accession;
	// collaborator
	protected HtmlLabel lab_col_name;
	protected HtmlLabel lab_col_phone;
	protected HtmlLabel lab_col_email;

	// data combo boxes
	protected JComboBox ch_ps_spi;
	protected JComboBox ch_ps_raw;
	protected JComboBox ch_gr_spi;
	// site combo box
	protected JComboBox ch_site_type;
	// checkbox
	protected JCheckBox clab_pub_site;
	protected JCheckBox clab_col_acss;
	// site text field
	protected JLimitedTextField tf_site_name;
	protected JLimitedTextField tf_accession;
	// collaborator text field
	protected JLimitedTextField tf_col_name;
	protected JLimitedTextField tf_col_phone;
	protected JLimitedTextField tf_col_email;
	protected JLimitedTextField tf_site_url;
	protected ScrollList list_collabr;
	// build buttons
	protected JButton but_Add_col;
	protected JButton but_rem_col;

	/**
	 * init creates every component, and initLayout puts them into nested GridBagLayout panels.
	 * Reversing the calls would make initLayout add null fields.
	 */
	public DataSharingPanel() {
		init();
		initLayout();
	}

	/**
	 * Builds, labels and wires each component. The sizes and locations set here are replaced once
	 * the GridBagLayout panels lay the components out, so they affect nothing on screen.
	 */
	void init() {
		/*** labels ***/
		// Data sharing
		JLabel_sh_gr_spi = new HtmlLabel();
		JLabel_sh_gr_spi.setHtmlColor("Black");
		JLabel_sh_gr_spi.buildHtmlLabel("Group SPI");
		JLabel_sh_gr_spi.setSize(141, 20);
		JLabel_sh_gr_spi.setLocation(21, 67);
		lab_ps_spi = new HtmlLabel();
		lab_ps_spi.setHtmlColor("Black");
		lab_ps_spi.buildHtmlLabel("Per Subject SPI");
		lab_ps_spi.setSize(139, 20);
		lab_ps_spi.setLocation(21, 107);
		lab_ps_raw = new HtmlLabel();
		lab_ps_raw.setHtmlColor("Black");
		lab_ps_raw.buildHtmlLabel("Per Subject Raw");
		lab_ps_raw.setSize(139, 20);
		lab_ps_raw.setLocation(21, 146);
		lab_share = new HtmlLabel();
		lab_share.setHtmlColor("Black");
		lab_share.buildHtmlLabel("Will you share your experimental data?  Check all that apply.");
		lab_share.setSize(450, 20);
		lab_share.setLocation(17, 10);
		lab_shared = new HtmlLabel();
		lab_shared.setHtmlColor("Black");
		lab_shared.buildHtmlLabel("Shared");
		lab_shared.setSize(95, 20);
		lab_shared.setLocation(20, 39);
		lab_access = new HtmlLabel();
		lab_access.setHtmlColor("Black");
		lab_access.buildHtmlLabel("Data Access");
		lab_access.setSize(149, 20);
		lab_access.setLocation(197, 38);
		// Public Access Site
		lab_site_type = new HtmlLabel();
		lab_site_type.setHtmlColor("Black");
		lab_site_type.buildHtmlLabel("Site Type");
		lab_site_type.setSize(120, 20);
		lab_site_type.setLocation(554, 44);
		lab_site_name = new HtmlLabel();
		lab_site_name.setHtmlColor("Black");
		lab_site_name.buildHtmlLabel("Site Name");
		lab_site_name.setSize(119, 20);
		lab_site_name.setLocation(553, 84);
		lab_site_url = new HtmlLabel();
		lab_site_url.setHtmlColor("Black");
		lab_site_url.buildHtmlLabel("Site URL");
		lab_site_url.setSize(119, 20);
		lab_site_url.setLocation(553, 122);
		lab_accession = new HtmlLabel();
		lab_accession.setHtmlColor("Black");
		lab_accession.buildHtmlLabel("Data Accession #");
		lab_accession.setSize(122, 20);
		lab_accession.setLocation(552, 162);
		// Collaborative Access Contact Information
		lab_col_name = new HtmlLabel();
		lab_col_name.setHtmlColor("Black");
		lab_col_name.buildHtmlLabel("Name");
		lab_col_name.setSize(85, 20);
		lab_col_name.setLocation(18, 246);
		lab_col_phone = new HtmlLabel();
		lab_col_phone.setHtmlColor("Black");
		lab_col_phone.buildHtmlLabel("Phone");
		lab_col_phone.setSize(83, 20);
		lab_col_phone.setLocation(18, 286);
		lab_col_email = new HtmlLabel();
		lab_col_email.setHtmlColor("Black");
		lab_col_email.buildHtmlLabel("Email");
		lab_col_email.setSize(77, 20);
		lab_col_email.setLocation(18, 326);
		/*** Combo boxes ***/
		ch_gr_spi = new JComboBox();
		ch_gr_spi.setSize(171, 20);
		ch_gr_spi.setLocation(197, 67);
		ch_ps_spi = new JComboBox();
		ch_ps_spi.setSize(173, 20);
		ch_ps_spi.setLocation(196, 106);
		ch_ps_raw = new JComboBox();
		ch_ps_raw.setSize(174, 20);
		ch_ps_raw.setLocation(196, 142);
		ch_site_type = new JComboBox();
		ch_site_type.setSize(176, 20);
		ch_site_type.setLocation(687, 43);
		/** Check Boxes ***/
		clab_pub_site = new JCheckBox("Public Access Sharing Site");
		clab_pub_site.setSize(253, 20);
		clab_pub_site.setLocation(553, 11);
		clab_col_acss = new JCheckBox("Collaborative-Access Contact Information");
		clab_col_acss.setSize(350, 20);
		clab_col_acss.setLocation(15, 211);
		// Item events fire when the box is checked and when it is unchecked, including
		// programmatic setSelected calls that change the state, so the group enable state follows
		// both directions.
		clab_pub_site.addItemListener(this);
		clab_col_acss.addItemListener(this);
		/** Text Fields ***/
		tf_site_name = new JLimitedTextField(new LimitedDocument(50));
		tf_site_name.setSize(173, 20);
		tf_site_name.setLocation(688, 83);
		tf_accession = new JLimitedTextField(new LimitedDocument(50));
		tf_accession.setSize(174, 20);
		tf_accession.setLocation(689, 161);
		tf_col_name = new JLimitedTextField(new LimitedDocument(67));
		tf_col_name.setSize(201, 20);
		tf_col_name.setLocation(126, 245);
		tf_col_phone = new JLimitedTextField(new LimitedDocument(67));
		tf_col_phone.setSize(200, 20);
		tf_col_phone.setLocation(126, 286);
		tf_col_email = new JLimitedTextField(new LimitedDocument(66));
		tf_col_email.setSize(200, 20);
		tf_col_email.setLocation(126, 327);
		tf_site_url = new JLimitedTextField(new LimitedDocument(100));
		tf_site_url.setSize(174, 20);
		tf_site_url.setLocation(688, 121);
		// Lists
		list_collabr = new ScrollList();
		list_collabr.setSize(501, 107);
		list_collabr.setLocation(356, 241);
		// Buttons
		but_Add_col = new JButton("Add");
		but_Add_col.setSize(114, 29);
		but_Add_col.setLocation(210, 364);
		but_rem_col = new JButton("Remove");
		but_rem_col.setSize(114, 29);
		but_rem_col.setLocation(357, 364);
		/*** listeners ***/
		but_Add_col.addActionListener(this);
		but_rem_col.addActionListener(this);
	}

	/**
	 * Builds three bordered sub-panels. Experimental data sits top left, the public site top
	 * right, and contact information spans the full width below. One GridBagConstraints object is
	 * reused because GridBagLayout keeps its own copy of the constraints on each add, so changes
	 * after an add don't move earlier components.
	 */
	void initLayout() {
		/*** Experimental data ***/
		JPanel expData = new JPanel();
		expData.setLayout(new GridBagLayout());
		expData.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		{
			GridBagConstraints gridcons = new GridBagConstraints();
			gridcons.insets = new Insets(5, 5, 5, 5);
			gridcons.fill = GridBagConstraints.HORIZONTAL;
			gridcons.anchor = GridBagConstraints.NORTHWEST;
			gridcons.weightx = 1;
			gridcons.weighty = 1;
			gridcons.gridheight = 1;
			gridcons.gridwidth = 2;
			gridcons.gridx = 0;
			gridcons.gridy = 0;
			// The question text takes row 0 across both columns. The rows below split into a label
			// column and an input column.
			expData.add(lab_share, gridcons);
			gridcons.gridwidth = 1;
			gridcons.gridy = 1;
			// Labels get weightx 0 and the inputs later get weightx 1, so extra width goes to the
			// combo boxes and text fields rather than to the label column.
			gridcons.weightx = 0;
			expData.add(lab_shared, gridcons);
			gridcons.gridy = 2;
			expData.add(JLabel_sh_gr_spi, gridcons);
			gridcons.gridy = 3;
			expData.add(lab_ps_spi, gridcons);
			gridcons.gridy = 4;
			expData.add(lab_ps_raw, gridcons);
			gridcons.gridx = 1;
			gridcons.gridy = 1;
			// lab_access is added while weightx is still 0. The column still stretches, because
			// GridBagLayout gives a column the largest weight of its cells and the combo boxes
			// below carry 1.
			expData.add(lab_access, gridcons);
			gridcons.gridy = 2;
			gridcons.weightx = 1;
			expData.add(ch_gr_spi, gridcons);
			gridcons.gridy = 3;
			expData.add(ch_ps_spi, gridcons);
			gridcons.gridy = 4;
			expData.add(ch_ps_raw, gridcons);
		}
		/*** Public Sharing Site ***/
		JPanel shSite = new JPanel();
		shSite.setLayout(new GridBagLayout());
		shSite.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		{
			GridBagConstraints gridcons = new GridBagConstraints();
			gridcons.insets = new Insets(5, 5, 5, 5);
			gridcons.fill = GridBagConstraints.HORIZONTAL;
			gridcons.anchor = GridBagConstraints.NORTHWEST;
			gridcons.weightx = 1;
			gridcons.weighty = 1;
			gridcons.gridheight = 1;
			gridcons.gridwidth = 2;
			gridcons.gridx = 0;
			gridcons.gridy = 0;
			shSite.add(clab_pub_site, gridcons);
			gridcons.gridwidth = 1;
			gridcons.gridy = 1;
			gridcons.weightx = 0;
			shSite.add(lab_site_type, gridcons);
			gridcons.gridy = 2;
			shSite.add(lab_site_name, gridcons);
			gridcons.gridy = 3;
			shSite.add(lab_site_url, gridcons);
			gridcons.gridy = 4;
			shSite.add(lab_accession, gridcons);
			gridcons.gridx = 1;
			gridcons.gridy = 1;
			gridcons.weightx = 1;
			shSite.add(ch_site_type, gridcons);
			gridcons.gridy = 2;
			shSite.add(tf_site_name, gridcons);
			gridcons.gridy = 3;
			shSite.add(tf_site_url, gridcons);
			gridcons.gridy = 4;
			shSite.add(tf_accession, gridcons);
		}
		/*** Collaborative Contact information ***/
		JPanel contactInfo = new JPanel();
		contactInfo.setLayout(new GridBagLayout());
		contactInfo.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		{
			GridBagConstraints gridcons = new GridBagConstraints();
			gridcons.insets = new Insets(5, 5, 5, 5);
			gridcons.fill = GridBagConstraints.HORIZONTAL;
			gridcons.anchor = GridBagConstraints.NORTHWEST;
			gridcons.weightx = 1;
			gridcons.weighty = 1;
			gridcons.gridheight = 1;
			gridcons.gridwidth = 2;
			gridcons.gridx = 0;
			gridcons.gridy = 0;
			contactInfo.add(clab_col_acss, gridcons);
			gridcons.gridwidth = 1;
			gridcons.gridy = 1;
			gridcons.weightx = 0;
			contactInfo.add(lab_col_name, gridcons);
			gridcons.gridy = 2;
			contactInfo.add(lab_col_phone, gridcons);
			gridcons.gridy = 3;
			contactInfo.add(lab_col_email, gridcons);
			gridcons.gridy = 4;
			// An empty label fills column 0 of row 4 so the Add button lines up under the text
			// fields in column 1.
			contactInfo.add(new JLabel(""), gridcons);
			
			gridcons.gridy = 1;
			gridcons.gridx = 1;
			gridcons.weightx = 1;
			contactInfo.add(tf_col_name, gridcons);
			gridcons.gridy = 2;
			contactInfo.add(tf_col_phone, gridcons);
			gridcons.gridy = 3;
			contactInfo.add(tf_col_email, gridcons);
			gridcons.gridy = 4;
			contactInfo.add(but_Add_col, gridcons);

			// The list occupies columns 2 and 3 across rows 1 to 3 and fills both directions. Span
			// and fill are reset afterwards so the Remove button and spacer take single cells.
			gridcons.gridy = 1;
			gridcons.gridx = 2;
			gridcons.gridheight = 3;
			gridcons.gridwidth = 2;
			gridcons.fill = GridBagConstraints.BOTH;
			contactInfo.add(list_collabr, gridcons);

			gridcons.fill = GridBagConstraints.HORIZONTAL;
			gridcons.gridwidth = 1;
			gridcons.gridheight = 1;
			gridcons.gridy = 4;
			contactInfo.add(but_rem_col, gridcons);
			gridcons.gridx = 3;
			contactInfo.add(new JLabel(""), gridcons);			
		}
		// Add all
		setLayout(new GridBagLayout());
		{
			GridBagConstraints gridcons = new GridBagConstraints();
			gridcons.insets = new Insets(5, 5, 5, 5);
			gridcons.fill = GridBagConstraints.BOTH;
			gridcons.anchor = GridBagConstraints.NORTHWEST;
			gridcons.weightx = 1;
			gridcons.weighty = 1;
			gridcons.gridheight = 1;
			gridcons.gridwidth = 1;
			gridcons.gridx = 0;
			gridcons.gridy = 0;
			// Both sub-panels share row 0 with equal weight. The contact panel then takes row 1
			// across both columns.
			add(expData,gridcons);
			gridcons.gridx = 1;
			add(shSite,gridcons);
			gridcons.gridwidth=2;
			gridcons.gridx = 0;
			gridcons.gridy = 1;
			add(contactInfo,gridcons);
		}

		// Both optional groups start disabled to match their unchecked boxes.
		disable_publ();
		disable_col();
	}

	// ItemListener method
	public void itemStateChanged(ItemEvent e) {
		// Compares by identity against the two check boxes. Events from any other source are
		// ignored.
		Object source = e.getItemSelectable();
		if (source == clab_pub_site)
			checkClab_pub_site();
		if (source == clab_col_acss)
			checkClab_col_acss();
	}

	// ActionListener method
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// Dispatches by source. With the listeners registered in init, only the Add and Remove
		// buttons send action events here.
		if (but_Add_col.equals(src))
			add_collabor();
		else if (but_rem_col.equals(src))
			rem_collabor();
		else if (clab_pub_site.equals(src))
			checkClab_pub_site();
		else if (clab_col_acss.equals(src))
			checkClab_col_acss();
	}

	/**
	 * Fills the three access combo boxes from one shared option source and the site type box from
	 * another. This has to run before setDataSharing, because setSelectedItem on a non-editable
	 * JComboBox ignores values that are not in its list.
	 */
	public void buildLists(BuildVisualLists bvl) {
		bvl.build_data_access(ch_gr_spi);
		bvl.build_data_access(ch_ps_raw);
		bvl.build_data_access(ch_ps_spi);
		bvl.build_site_type(ch_site_type);
	}

	/**
	 * Reads the current check state rather than the event type, so a repeated call leaves the
	 * group in the same state.
	 */
	void checkClab_pub_site() {
		if (clab_pub_site.isSelected()) {
			enable_publ();
		} else {
			disable_publ();
		}
	}

	void checkClab_col_acss() {
		if (clab_col_acss.isSelected()) {
			enable_col();
		} else {
			disable_col();
		}
	}

	/**
	 * The collaborator group also covers the list and both buttons, so entries can be added or
	 * removed only while its box is checked.
	 */
	void enable_col() {
		lab_col_email.setEnabled(true);
		lab_col_name.setEnabled(true);
		lab_col_phone.setEnabled(true);
		tf_col_email.setEnabled(true);
		tf_col_name.setEnabled(true);
		tf_col_phone.setEnabled(true);
		list_collabr.setEnabled(true);
		but_Add_col.setEnabled(true);
		but_rem_col.setEnabled(true);
	}
	
	void disable_col() {
		lab_col_email.setEnabled(false);
		lab_col_name.setEnabled(false);
		lab_col_phone.setEnabled(false);
		tf_col_email.setEnabled(false);
		tf_col_name.setEnabled(false);
		tf_col_phone.setEnabled(false);
		list_collabr.setEnabled(false);
		but_Add_col.setEnabled(false);
		but_rem_col.setEnabled(false);
	}

	void enable_publ() {
		lab_site_type.setEnabled(true);
		lab_site_name.setEnabled(true);
		lab_site_url.setEnabled(true);
		lab_accession.setEnabled(true);
		ch_site_type.setEnabled(true);
		tf_site_name.setEnabled(true);
		tf_site_url.setEnabled(true);
		tf_accession.setEnabled(true);
	}

	void disable_publ() {
		lab_site_type.setEnabled(false);
		lab_site_name.setEnabled(false);
		lab_site_url.setEnabled(false);
		lab_accession.setEnabled(false);
		ch_site_type.setEnabled(false);
		tf_site_name.setEnabled(false);
		tf_site_url.setEnabled(false);
		tf_accession.setEnabled(false);
	}

	void add_collabor() {
		// Builds one list entry from the three fields, which stay filled after the add. For
		// example, name N, phone P and email E give "N, (P), (E)". With all fields empty the entry
		// is ", (), ()".
		list_collabr.addItem(tf_col_name.getText() + ", (" + tf_col_phone.getText() + "), (" + tf_col_email.getText() + ")");
	}
	
	void rem_collabor() {
		// Removes the entry at the list's current selection index.
		list_collabr.removeItemAt(list_collabr.getSelectedIndex());
	}

	/**
	 * Loads a record into the controls. A non-null Site_Type decides whether the public site group
	 * is checked and filled. A null record resets everything to defaults and disables both groups.
	 */
	public void setDataSharing(DataSharing sharing) {
		if (sharing != null) {
			// These selections only take effect if the values are already items put there by
			// buildLists. Otherwise the combo keeps its previous selection.
			ch_gr_spi.setSelectedItem(sharing.Group_SPI);
			ch_ps_spi.setSelectedItem(sharing.Per_S_SPI);
			ch_ps_raw.setSelectedItem(sharing.Per_S_Raw);
			if (sharing.Site_Type != null) {
				clab_pub_site.setSelected(true);
				enable_publ();
				ch_site_type.setSelectedItem(sharing.Site_Type);
				tf_site_name.setText(sharing.Sity_Name);
				tf_site_url.setText(sharing.Site_URL);
				tf_accession.setText(sharing.Data_Accession);
			} else {
				clab_pub_site.setSelected(false);
				// Index 0 needs a non-empty site type list. On an empty JComboBox
				// setSelectedIndex(0) throws IllegalArgumentException, so buildLists must run
				// first.
				ch_site_type.setSelectedIndex(0);
				tf_site_name.setText("");
				tf_site_url.setText("");
				tf_accession.setText("");
				disable_publ();
			}
			// The list and the collaborator box are reset before refilling, so entries from an
			// earlier record never carry over. The group is re-enabled only when the record has at
			// least one contact.
			list_collabr.clear();
			clab_col_acss.setSelected(false);
			disable_col();
			// A null array and a zero-length array are treated alike: the collaborator box stays
			// unchecked. So a record saved with the box checked but no entries reloads as
			// unchecked.
			if (sharing.Contact_Info != null && sharing.Contact_Info.length != 0) {
				enable_col();
				clab_col_acss.setSelected(true);
				for (int i=0; i<sharing.Contact_Info.length; i++) {
					list_collabr.addItem(sharing.Contact_Info[i]);
				}
			}
		} else { // sharing == null
			// Like the non-null branch, these defaults apply only if "Unknown" and "Other" are
			// present in the built lists. This branch also clears the three collaborator text
			// fields.
			ch_gr_spi.setSelectedItem("Unknown");
			ch_ps_spi.setSelectedItem("Unknown");
			ch_ps_raw.setSelectedItem("Unknown");
			ch_site_type.setSelectedItem("Other");
			tf_site_name.setText("");
			tf_site_url.setText("");
			tf_accession.setText("");
			list_collabr.clear();
			clab_col_acss.setSelected(false);
			clab_pub_site.setSelected(false);
			tf_col_email.setText("");
			tf_col_name.setText("");
			tf_col_phone.setText("");
			disable_publ();
			disable_col();
		}
	}
	
	/**
	 * Builds a new record from the controls. The site and contact fields are written only when
	 * their check boxes are checked, and otherwise keep whatever a fresh DataSharing holds.
	 */
	public DataSharing getDataSharing() {
		DataSharing sharing = new DataSharing();
		// data
		sharing.Group_SPI = (String) ch_gr_spi.getSelectedItem();
		sharing.Per_S_SPI = (String) ch_ps_spi.getSelectedItem();
		sharing.Per_S_Raw = (String) ch_ps_raw.getSelectedItem();
		// pub site
		if (clab_pub_site.isSelected()) {
			sharing.Site_Type = (String) ch_site_type.getSelectedItem();
			sharing.Sity_Name = tf_site_name.getText();
			sharing.Site_URL = tf_site_url.getText();
			sharing.Data_Accession = tf_accession.getText();
		}
		// contact info
		if (clab_col_acss.isSelected()) {
			// With the box checked and an empty list this yields a zero-length array, not null.
			// For example, two list entries give an array of length 2 in list order.
			sharing.Contact_Info = new String[list_collabr.getItemCount()];
			for (int i=0; i<list_collabr.getItemCount(); i++) {
				sharing.Contact_Info[i] = list_collabr.getItemAt(i);
			}
		}
		return sharing;
	}

	// Fonts
	public void setFonts(Font f) {
		setFont(f);
		JLabel_sh_gr_spi.setHtmlFont(f);
		lab_ps_spi.setHtmlFont(f);
		lab_share.setHtmlFont(f);
		lab_shared.setHtmlFont(f);
		lab_access.setHtmlFont(f);
		lab_ps_raw.setHtmlFont(f);
		lab_site_type.setHtmlFont(f);
		lab_site_name.setHtmlFont(f);
		lab_site_url.setHtmlFont(f);
		lab_accession.setHtmlFont(f);
		lab_col_name.setHtmlFont(f);
		lab_col_phone.setHtmlFont(f);
		lab_col_email.setHtmlFont(f);
		ch_ps_spi.setFont(f);
		ch_ps_raw.setFont(f);
		ch_gr_spi.setFont(f);
		ch_site_type.setFont(f);
		clab_pub_site.setFont(f);
		clab_col_acss.setFont(f);
		list_collabr.setFont(f);
		but_Add_col.setFont(f);
		but_rem_col.setFont(f);
	}
}
