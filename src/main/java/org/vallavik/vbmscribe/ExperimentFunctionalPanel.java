/*
 * Shows the imaging-modality tab: a combo box that the frame fills from its builder's modality
 * list, and a free-text comment box. Choosing "Other" asks for a new name and inserts it into the
 * list. Any combo action or text edit marks the parent dialog as not saved. getFunctional and
 * setFunctional move values between the widgets and a FunctionalModality. The mouse listener
 * methods do nothing.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollText;
import org.vallavik.paper.FunctionalModality;

public class ExperimentFunctionalPanel extends JPanel
  implements ActionListener, MouseListener, DocumentListener, ItemListener {

  protected HtmlLabel  lab_func_mod;
  protected JComboBox cbModality;
  protected HtmlLabel  lab_eff_desc1;
  private ScrollText functionalComments;

  /**
   * initLayout reads parent.father, so the dialog must have set its father field before this panel
   * is created.
   */
  ExperimentDialog parent;

  public ExperimentFunctionalPanel (ExperimentDialog parent) {

    this.parent = parent;
    init();
    initLayout();
  }

  /**
   * The absolute positions and sizes set here are overridden by the GridBagLayout that initLayout
   * installs.
   */
  void init() {

    lab_func_mod = new HtmlLabel();
    lab_func_mod.buildHtmlLabel("Select the imaging modality.");
    lab_func_mod.setLocation(38, 11);
    lab_func_mod.setSize(395, 20);

    lab_eff_desc1 = new HtmlLabel();
    lab_eff_desc1.setHtmlColor("Black");
    lab_eff_desc1.buildHtmlLabel("Provide a short description.");
    lab_eff_desc1.setLocation(39,301);
    lab_eff_desc1.setSize(406, 20);

    functionalComments = new ScrollText(450);
    functionalComments.setEditable(true);
    functionalComments.setLocation(39, 339);
    functionalComments.setSize(516, 62);
    functionalComments.addDocumentListener(this);
    cbModality = new JComboBox();
    // The action listener marks the dialog unsaved. The item listener handles the "Other" entry.
    cbModality.addActionListener(this);
    cbModality.addItemListener(this);


  }

  /**
   * Rows 0 to 2 keep their natural size, anchored top-left. Only the comment box in row 3 fills
   * its cell and takes the vertical space.
   */
  void initLayout() {
    setLayout( new GridBagLayout() );
    GridBagConstraints grid = new GridBagConstraints();
    grid.insets = new Insets(5,5,5,5);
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
    grid.weighty = 0;
    grid.gridwidth = 1;
    grid.gridwidth = 2;
    add(lab_eff_desc1, grid);
    grid.gridy = 3;
    grid.fill = GridBagConstraints.BOTH;
    grid.weighty = 1.0;
    add(functionalComments, grid);

    parent.father.buildListOther(cbModality, parent.father.builder.getImagingModalities());

}

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (cbModality.equals(src)) {
      parent.changeFileStatus(false);
    }

  }

  public void itemStateChanged(ItemEvent e) {
    Object src = e.getSource();
    if (cbModality.equals(src) ) {
        // Only the SELECTED event is handled, so moving off an entry never opens the prompt.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if ("Other".equals(cbModality.getSelectedItem())) {
               addOtherModality();
            }
        }
    }
  }

  /**
   * Cancelling returns null and selects index 0. Any other text, even empty, is inserted just
   * before "Other": with 3 items it goes in at index 2, and "Other" moves to 3. Selecting it fires
   * SELECTED again, but the new entry is not "Other", so the prompt does not repeat.
   */
  void addOtherModality() {
       String newC =  JOptionPane.showInputDialog(this, "Please enter the new imaging modality.", "New Modality", JOptionPane.INFORMATION_MESSAGE);
       if (newC != null) {
           // insert before the trailing "Other" entry
           cbModality.insertItemAt(newC, cbModality.getItemCount()-1);
           cbModality.setSelectedItem(newC);

       } else {
           cbModality.setSelectedIndex(0);
       }
   }

  /**
   * Every text change marks the dialog unsaved, including setText from setFunctional.
   */
  public void changedUpdate(DocumentEvent e) {
    parent.changeFileStatus(false);
  }

  public void insertUpdate(DocumentEvent e) {
    parent.changeFileStatus(false);
  }

  public void removeUpdate(DocumentEvent e) {
    parent.changeFileStatus(false);
  }

  @Override
  public void mouseClicked(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }

  @Override
  public void mousePressed(MouseEvent e) {
  }

  @Override
  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Returns a new object on each call, with the selected item cast to String.
   */
  FunctionalModality getFunctional() {

    FunctionalModality functional = new FunctionalModality();

    functional.Modality = (String)cbModality.getSelectedItem();

    functional.Comments = functionalComments.getText();
    return functional;
  }

  void setFunctional(FunctionalModality functional) {

    // a modality typed with Other comes back before the trailing "Other" entry
    if (((javax.swing.DefaultComboBoxModel)cbModality.getModel()).getIndexOf(functional.Modality) < 0)
      cbModality.insertItemAt(functional.Modality, cbModality.getItemCount()-1);
    cbModality.setSelectedItem(functional.Modality);
    int tmpIdx = cbModality.getSelectedIndex();
    // no exact match: fall back to an entry the stored modality starts with
    if (((tmpIdx) == 0) && !functional.Modality.equals("fMRI")) {
        for (int i=0; i < cbModality.getModel().getSize(); i++) {
            if (functional.Modality.startsWith((String)cbModality.getModel().getElementAt(i))) {
                cbModality.setSelectedIndex(i);
            }
        }
    }


    // Null comments leave the text box as it was.
    if (functional.Comments != null) {
       functionalComments.setText(functional.Comments);
    }
  }

  /**
   * Only the label and the combo box get the font; the comment box and the second label keep
   * theirs.
   */
  void setFonts(Font f) {

    lab_func_mod.setHtmlFont(f);
    cbModality.setFont(f);
  }

}
