/*
 * Renders each table cell as a new JLabel that shows the cell value and has a tooltip inviting a
 * click; the JComboBox this class extends is never itself returned for painting. The constructor
 * keeps the item array it is given.
 */
package org.vallavik.vbmscribe;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Class for combo box renderer.
 * 
 */
class ComboBoxRenderer extends JComboBox implements TableCellRenderer {

    String[] itemArray;

    int fontSize = 12;

    /**
     * Stores the items for the renderer.
     * 
     * @param items
     *            the items to store
     */
    public ComboBoxRenderer(String[] items) {
        itemArray = items;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel txt = new JLabel();
        txt.setToolTipText("Click to see possible choices");

        // A null value becomes an empty string so the cast below succeeds; any value that is not a
        // String throws ClassCastException at that cast.
        if (value == null) {
            value = "";
        }
        // Focus decides only the border colour, gray when focused and light gray otherwise;
        // isSelected, row and column do not change the result.
        if (hasFocus) {
            txt.setBorder(BorderFactory.createLineBorder(Color.gray));
        } else {
            txt.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        }
        txt.setText((String) value);

        return txt;
    }
}
