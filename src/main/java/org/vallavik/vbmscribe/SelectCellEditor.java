package org.vallavik.vbmscribe;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Text cell editor that selects the whole value on entry, so typing replaces it.
 */
public class SelectCellEditor extends DefaultCellEditor implements FocusListener {
  
  JComponent editField = new JTextField();
  
  public SelectCellEditor(JTextField text) {
      super(text);
      // The constructor's field replaces the one created at declaration, and the listener is
      // attached to it.
      editField = text;
      ((JTextField) editField).addFocusListener(this);
  }
  
  /**
   * The cell value must be a String or null.
   */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      ((JTextField) editField).requestFocus();
      ((JTextField) editField).setText((String) value);
      ((JTextField) editField).selectAll();
      
      ((JTextField) editField).setBackground(((JTextField) editField).getSelectionColor());
      
      return (JTextField) editField;
  }
  
  public Object getCellEditorValue () {
      return ((JTextField) editField).getText();
  }
  
  /**
   * Caret colour matches the selection background, which hides the caret. The selection is set in
   * invokeLater so it runs after the focus change has finished.
   */
  public void focusGained(FocusEvent e) {
	  Color selectColor = ((JTextField) editField).getSelectionColor();
      ((JTextField) editField).setBackground(selectColor);
      ((JTextField) editField).setCaretColor(selectColor);
	  
      SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  ((JTextField) editField).requestFocus();
                  ((JTextField) editField).setSelectionStart(0);
                  ((JTextField) editField).setSelectionEnd(((JTextField) editField).getText().length());
              }
          });
  }
  
  /**
   * Clears the selection once the focus change is done; the focus goes where the user put it.
   */
  public void focusLost(FocusEvent e) {
      SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  ((JTextField) editField).setSelectionStart(0);
                  ((JTextField) editField).setSelectionEnd(0);
              }
          });	
  }
}
