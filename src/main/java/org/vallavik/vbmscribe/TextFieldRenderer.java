/*
 * Renders table cells with a fresh JTextField, trims a trailing ".0" in columns 1-3, and marks
 * focus or selection with the selection colour.
 */
package org.vallavik.vbmscribe;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

class TextFieldRenderer extends JTextField implements TableCellRenderer {

	public TextFieldRenderer() {
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A new field per call, so nothing carries over between cells.
            JTextField txt = new JTextField();
            if (value==null) value="";
            // columns 1-3 hold numbers; show whole values without a trailing ".0"
            if (column==1 || column==2 || column==3)
            {
                String f=(String)value;
                // indexOf finds the first ".0", so "12.0" becomes "12", "0.05" is unchanged, and a
                // bare ".0" stays because length-2 is 0.
                if (f.indexOf(".0")==f.length()-2 && f.length()-2>0) value=f.substring(0,f.length()-2);
            }
            Color selectColor = txt.getSelectionColor();
            if (hasFocus) {
                    txt.setBackground(selectColor);
                    txt.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            }
            else if (isSelected)
                    txt.setBackground(txt.getSelectionColor());
            // Values must be Strings or null, or this cast and the one above throw.
            txt.setText((String) value);

            return txt;
	}
}
