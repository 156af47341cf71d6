/*
 * Swing form for the coding author: init creates the components and initLayout places some of them
 * on a three-column GridBagLayout. setSubmitter copies a Submitter into the fields. getSubmitter
 * builds a new Submitter from the checkbox, coding-author fields, address area and type combo. The
 * Save As Defaults button writes those same values to preferences, and enable_coding_auth and
 * disable_coding_auth switch the coding-author inputs on and off together with their labels.
 */
package org.vallavik.vbmscribe;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.Submitter;
import org.vallavik.util.VallaVikPrefs;
import org.vallavik.util.LimitedDocument;

public class SubmitterPanel extends JPanel implements ActionListener {

	private JLimitedTextField tf_name,tf_email,tf_phone;
	private JLimitedTextField tf_cod_auth_name,tf_cod_auth_email,tf_cod_auth_phon;
	private JButton btnSaveInfo;
	private JCheckBox cb_is_author;
	private ScrollText authorAddress,authorInstitution;
	private JComboBox jcbCoderType;
	private HtmlLabel lab_auth_adr, lab_name, lab_email, lab_author_des,
		lab_phone, lab_sub_name,
		lab_email1, lab_phone1, lab_name1, lblType;
        
        public SubmitterPanel() {
            super();
            // init must run before initLayout, because initLayout adds the components init
            // creates, and adding a null component fails.
            init();
            initLayout();
        }

	void init() {
            tf_name = new JLimitedTextField(new LimitedDocument(50));
            tf_email = new JLimitedTextField(100);
            tf_phone = new JLimitedTextField(50);
            tf_cod_auth_name = new JLimitedTextField(50);
            tf_cod_auth_email = new JLimitedTextField(100);
            tf_cod_auth_phon = new JLimitedTextField(50);

            authorAddress = new ScrollText(200);
            authorAddress.setEditable(true);
            authorInstitution = new ScrollText(200);
            authorInstitution.setEditable(true);


            lab_auth_adr = new HtmlLabel();
            lab_auth_adr.setHtmlColor("Black");
            lab_auth_adr.buildHtmlLabel("Institution and Contact Address");

            lab_name = new HtmlLabel();
            lab_name.buildHtmlLabel("Name");
            lab_author_des = new HtmlLabel();
            lab_author_des.setHtmlColor("Black");
            lab_author_des.buildHtmlLabel("Information about the submitting " +
                            "author (this person must be present on the paper's author list).");

            lab_email = new HtmlLabel();
            lab_email.buildHtmlLabel("Email");
            lab_phone = new HtmlLabel();
            lab_phone.buildHtmlLabel("Phone");
            lab_sub_name = new HtmlLabel();
            lab_sub_name.setHtmlColor("Black");
            lab_sub_name.buildHtmlLabel("Coding Author Institution and Address");
            lab_email1 = new HtmlLabel();
            lab_email1.buildHtmlLabel("Email");
            lab_phone1 = new HtmlLabel();
            lab_phone1.buildHtmlLabel("Phone");
            lab_name1 = new HtmlLabel();
            lab_name1.buildHtmlLabel("Name");
            lblType = new HtmlLabel();
            lblType.buildHtmlLabel("Type");
            cb_is_author = new JCheckBox();
            cb_is_author.setText("Check if you are an author.");

            btnSaveInfo = new JButton();
            btnSaveInfo.setText("Save As Defaults");
            // The panel itself handles the button's clicks, in actionPerformed.
            btnSaveInfo.addActionListener(this);


            // Adding the first item to the empty default model selects it, so "Professor" is
            // selected until something changes it.
            jcbCoderType = new JComboBox();
            jcbCoderType.addItem("Professor");
            jcbCoderType.addItem("Post-Doctoral Fellow");
            jcbCoderType.addItem("Research Assistant");
            jcbCoderType.addItem("Graduate Student");
            jcbCoderType.addItem("Undergraduate Student");
            jcbCoderType.addItem("High School Student");

	}

	void initLayout() {
            setLayout(new GridBagLayout());

            GridBagConstraints grid = new GridBagConstraints();

            // First Column
            grid.insets = new Insets(5, 5, 5, 5);
            // Defaults for column 0: labels take no spare width (weightx 0) and sit top-left in
            // their cells, while the checkbox spans two columns so its text can run over both
            // labels and fields.
            grid.fill = GridBagConstraints.HORIZONTAL;
            grid.anchor = GridBagConstraints.NORTHWEST;
            grid.weightx = 0.0;
            grid.weighty = 0.0;
            grid.gridheight = 1;
            grid.gridwidth = 2;

            grid.gridy = 0;
            add(cb_is_author, grid);

            // gridx is never set for column 0, so the relative default puts each label at the
            // start of its still-empty row.
            grid.gridwidth = 1;
            
            grid.gridy++;
            add(lab_name1, grid);
            grid.gridy++;
            add(lab_email1, grid);
            grid.gridy++;
            add(lab_phone1, grid);
            grid.gridy++;
            add(lblType, grid);
            
            // Second Column
            grid.weightx = 2.0;
            // Fields sit in column 1 on rows 1-4, beside their labels. A column takes the largest
            // weightx of its components, so column 1 weighs 2.0 against 3.0 for column 2; 100
            // spare pixels split 40 to the fields and 60 to the address.
            grid.gridx = 1;
            grid.gridy = 1;
            add(tf_cod_auth_name, grid);
            grid.gridy++;
            add(tf_cod_auth_email, grid);
            grid.gridy++;
            add(tf_cod_auth_phon, grid);
            grid.gridy++;
            add(jcbCoderType, grid);
            grid.gridy++;
            // NONE keeps the button at its preferred size in row 5 instead of stretching it across
            // the column.
            grid.fill = GridBagConstraints.NONE;
            add(btnSaveInfo, grid);

            // Third Column
            grid.gridx = 2;
            grid.gridy = 0;
            grid.gridheight = 1;
            grid.weightx = 2.0;
            // fill has to be reset here, since the button left it at NONE and the title would
            // otherwise not stretch.
            grid.fill = GridBagConstraints.HORIZONTAL;
            add(lab_sub_name, grid);
            // The address spans rows 1-5, level with the four fields and the button. Its weighty
            // of 1.0 is the only nonzero vertical weight, so it takes all spare height, and BOTH
            // lets it grow both ways.
            grid.gridheight = 5;
            grid.gridy = 1;
            grid.weightx = 3.0;
            grid.weighty = 1.0;
            grid.fill = GridBagConstraints.BOTH;
            add(authorAddress, grid);
	}


        @Override
	public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            // Only the save button is acted on. Values go to the node VallaVikPrefs returns for
            // "VBM Scribe", under submitter-* keys, with the checkbox stored as the text "true" or
            // "false" and empty fields saved as empty strings.
            if (btnSaveInfo.equals(src)) {
                Preferences prefs = VallaVikPrefs.getVallaVikNode("VBM Scribe");
                if (cb_is_author.isSelected())
                    prefs.put("submitter-isAuthor", "true");
                else
                    prefs.put("submitter-isAuthor", "false");
                prefs.put("submitter-name", tf_cod_auth_name.getText());
                prefs.put("submitter-email", tf_cod_auth_email.getText());
                prefs.put("submitter-phone", tf_cod_auth_phon.getText());
                prefs.put("submitter-type", (String)jcbCoderType.getSelectedItem());
                prefs.put("submitter-address", authorAddress.getText());
            }
	}

    

	/**
	 * Disables the coding-author name, email, phone and address and their three labels; the
	 * checkbox, type combo, its label and the save button stay enabled. enable_coding_auth
	 * re-enables exactly this set.
	 */
	public void disable_coding_auth() {
            tf_cod_auth_email.setEnabled(false);
            tf_cod_auth_name.setEnabled(false);
            tf_cod_auth_phon.setEnabled(false);
            authorAddress.setEnabled(false);
            lab_email1.setEnabled(false);
            lab_name1.setEnabled(false);
            lab_phone1.setEnabled(false);
            

	}

	public void enable_coding_auth() {
            tf_cod_auth_email.setEnabled(true);
            tf_cod_auth_name.setEnabled(true);
            tf_cod_auth_phon.setEnabled(true);
            authorAddress.setEnabled(true);
            lab_email1.setEnabled(true);
            lab_name1.setEnabled(true);
            lab_phone1.setEnabled(true);
	}

	public void setSubmitter(Submitter submiter) {
            // A non-null submitter also fills the submitting-author fields and institution area,
            // which getSubmitter does not read back.
            if (submiter != null) {
                tf_name.setText(submiter.Auth_Name);
                tf_email.setText(submiter.Auth_Email);
                tf_phone.setText(submiter.Auth_Phone);
                authorInstitution.setText(submiter.Auth_Address);
                cb_is_author.setSelected(submiter.isAuthor);

                tf_cod_auth_name.setText(submiter.Coder_Name);
                tf_cod_auth_email.setText(submiter.Coder_Email);
                tf_cod_auth_phon.setText(submiter.Coder_Phone);
                authorAddress.setText(submiter.Coder_Address);
                // On this non-editable combo, a coderType outside the six entries leaves the
                // previous selection. A null selects the first entry, as a missing submitter does.
                jcbCoderType.setSelectedItem(submiter.coderType);
                if (submiter.coderType == null) jcbCoderType.setSelectedIndex(0);
            } else {
                cb_is_author.setSelected(false);
                tf_cod_auth_name.setText("");
                tf_cod_auth_email.setText("");
                tf_cod_auth_phon.setText("");
                authorAddress.setText("");
                jcbCoderType.setSelectedIndex(0);
            }
	}

	public Submitter getSubmitter() {
            // A new Submitter on each call; fields not set here keep whatever the Submitter
            // constructor gives them.
            Submitter submiter = new Submitter();
            submiter.isAuthor = cb_is_author.isSelected();
            submiter.Coder_Name = tf_cod_auth_name.getText();
            submiter.Coder_Email = tf_cod_auth_email.getText();
            submiter.Coder_Phone = tf_cod_auth_phon.getText();
            submiter.Coder_Address = authorAddress.getText();
            submiter.coderType = (String)jcbCoderType.getSelectedItem();
            return submiter;
	}

	public void setFonts(Font f) {
            // Applies f to the panel, checkbox, combo and every HtmlLabel; the text fields,
            // address area and button keep their own fonts.
            setFont(f);
            cb_is_author.setFont(f);
            jcbCoderType.setFont(f);
            lab_auth_adr.setHtmlFont(f);
            lab_name.setHtmlFont(f);
            lab_author_des.setHtmlFont(f);
            lab_email.setHtmlFont(f);
            lab_phone.setHtmlFont(f);
            lab_sub_name.setHtmlFont(f);
            lab_email1.setHtmlFont(f);
            lab_phone1.setHtmlFont(f);
            lab_name1.setHtmlFont(f);
            lblType.setHtmlFont(f);
	}
}
