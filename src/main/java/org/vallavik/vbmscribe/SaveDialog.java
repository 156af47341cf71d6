/*
 * Builds a modal dialog owned by the ScribeFrame whose panel row holds a stretching blank label, a
 * status label reading "Experiment: Saved" and Close and Save buttons; no listeners are attached
 * here, so callers act through the public button and label fields.
 */
package org.vallavik.vbmscribe;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.vallavik.scribe.ScribeFrame;

/**
 * 	- Modal dialog with a file status label and Close/Save buttons.
 */
class SaveDialog extends JDialog {
  
  private ScribeFrame frame;
  private String btnString1 = "Close";
  private String btnString2 = "Save";
    
  public JButton closeBtn, saveBtn;
  public JLabel fileStatus;
  public JPanel mainPanel, savePanel;
  
  public SaveDialog(ScribeFrame aFrame, String title) {
      
      // Passing true makes the dialog modal, so setVisible(true) blocks until it is hidden.
      super(aFrame, true);
      frame = aFrame;
      setTitle(title);

      closeBtn = new JButton(btnString1);
      saveBtn  = new JButton(btnString2);
      
      fileStatus = new JLabel("Experiment: Saved");
      fileStatus.setFont(new Font("SanSerif", Font.ITALIC, 12));

      savePanel = new JPanel();
      savePanel.setLayout(new GridBagLayout());
      GridBagConstraints grid = new GridBagConstraints();
      grid.fill = GridBagConstraints.HORIZONTAL; 
      // Weight 3 on the blank label and 0 on the rest hands all spare width to the blank, pushing
      // status and buttons right.
      grid.weightx = 3;
      savePanel.add(new JLabel(""), grid);
      grid.weightx = 0;
      grid.gridx = 1; 
      grid.insets = new Insets(0,5,0,5);
      savePanel.add(fileStatus, grid);
      grid.gridx = 2;
      savePanel.add(closeBtn,grid);
      grid.insets = new Insets(0,5,0,15);
      grid.gridx = 3;
      savePanel.add(saveBtn,grid);
	  
      // The window's close box does nothing, so the dialog stays up until code hides it, for
      // example through clearAndHide.
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  }
  
    /**
     * Hide the SaveDialog.  
     */
  public void clearAndHide() {
    setVisible(false);
  }
  
}
