/*
 * Cell editor for text columns that opens its JTextField with the whole text selected and painted
 * in the selection colour, and hands back the typed text as the cell value. It also handles the
 * same field's focus events: gaining focus reselects everything and hides the caret, losing focus
 * clears the selection.
 */
package org.vallavik.vbmscribe;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SelectCellEditor extends DefaultCellEditor implements FocusListener {
  
  JTextField editField = new JTextField();
  
  public SelectCellEditor(JTextField text) {
      super(text);
      editField = text;
      editField.addFocusListener(this);
  }
  
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      editField.requestFocus();
      // The cell value is cast to String, so a non-String value throws ClassCastException.
      editField.setText((String) value);
      editField.selectAll();
      
      editField.setBackground(editField.getSelectionColor());
      
      return editField;
  }
  
  public Object getCellEditorValue () {
      return editField.getText();
  }
  
  public void focusGained(FocusEvent e) {
	  Color selectColor = editField.getSelectionColor();
      editField.setBackground(selectColor);
      // The caret takes the background colour, so it cannot be seen.
      editField.setCaretColor(selectColor);
	  
      // Runs after the current event is handled, so the selection is set once the field has
      // actually taken focus.
      SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  editField.requestFocus();
                  editField.setSelectionStart(0);
                  editField.setSelectionEnd(editField.getText().length());
              }
          });
  }
  
  /**
   * Clears the selection once the focus change is done; the focus goes where the user put it.
   */
  public void focusLost(FocusEvent e) {
      SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  editField.setSelectionStart(0);
                  editField.setSelectionEnd(0);
              }
          });	
  }
}
