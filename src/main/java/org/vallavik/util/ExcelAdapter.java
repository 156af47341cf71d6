package org.vallavik.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

/**
 * Copy and paste of table cells as tab-separated text, as spreadsheets exchange it.
 * Ctrl+C copies the selected cells, one line per row. Ctrl+V writes the clipboard's text into
 * the table from the selected cell on, adding rows when the model is a DefaultTableModel;
 * cells beyond the last column are dropped.
 */
public class ExcelAdapter implements ActionListener {

    private JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        table.registerKeyboardAction(this, "Copy",
                KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
        table.registerKeyboardAction(this, "Paste",
                KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
    }

    public void actionPerformed(ActionEvent e) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (e.getActionCommand().equals("Copy")) {
            StringBuilder sb = new StringBuilder();
            int[] cols = table.getSelectedColumns();
            for (int row : table.getSelectedRows()) {
                for (int j = 0; j < cols.length; j++) {
                    Object value = table.getValueAt(row, cols[j]);
                    sb.append(j > 0 ? "\t" : "").append(value == null ? "" : value);
                }
                sb.append("\n");
            }
            StringSelection s = new StringSelection(sb.toString());
            clipboard.setContents(s, s);
            return;
        }
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();
        String text;
        try {
            text = (String) clipboard.getData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            return; // no text on the clipboard
        }
        if (row < 0 || col < 0)
            return;
        // a cell being edited would write its old text back over the pasted one
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++, row++) {
            if (row >= table.getRowCount()) {
                if (!(table.getModel() instanceof DefaultTableModel))
                    break;
                Object[] blank = new Object[table.getModel().getColumnCount()];
                Arrays.fill(blank, "");
                ((DefaultTableModel) table.getModel()).addRow(blank);
            }
            String[] cells = lines[i].split("\t", -1);
            for (int j = 0; j < cells.length && col + j < table.getColumnCount(); j++)
                table.setValueAt(cells[j], row, col + j);
        }
    }
}
