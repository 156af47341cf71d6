/*
 * Keeps its strings in a one-column, read-only table model and shows them through a TableRowSorter
 * whose regex filter is rebuilt from the search field on every document change. Selection works on
 * view rows, so getSelectedValue converts the selected row back to the model before reading it.
 */
package org.vallavik.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * A one-column table of strings under a search field. The table shows only the rows that
 * contain the search text, ignoring case.
 */
public class SearchableScrollTable extends JPanel {

    /** Rows match when they contain the search text (the only matching offered). */
    public static final int CONTAINS = 0;

    /**
     * No cell is editable, so a double-click selects a row rather than opening an editor.
     */
    private DefaultTableModel model = new DefaultTableModel(0, 1) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JTable table = new JTable(model);
    /**
     * The sorter is bound to the same model, so rows added later are also filtered by the current
     * pattern.
     */
    private TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(model);
    private JTextField search = new JTextField();

    public SearchableScrollTable(String[] items, int match) {
        super(new BorderLayout());
        // Without a header the table reads as a plain list.
        table.setTableHeader(null);
        table.setShowGrid(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowSorter(sorter);
        // A null items array starts the table empty.
        if (items != null)
            for (String item : items)
                addItem(item);
        // All three callbacks refilter, so typing, deleting and pasting each update the view at
        // once.
        search.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                filter();
            }
            public void removeUpdate(DocumentEvent e) {
                filter();
            }
            public void changedUpdate(DocumentEvent e) {
                filter();
            }
        });
        add(search, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void addItem(String item) {
        model.addRow(new Object[] { item });
    }

    /** The selected row's text, or "" when none is selected. */
    public String getSelectedValue() {
        int row = table.getSelectedRow();
        if (row < 0)
            return "";
        // Once a filter hides rows, the view row differs from the model row: with rows a, b, c and
        // search "c", view row 0 is model row 2.
        return (String) model.getValueAt(table.convertRowIndexToModel(row), 0);
    }

    public void addTableMouseListener(MouseListener l) {
        table.addMouseListener(l);
    }

    /**
     * Height is rows times the current row height, so the result depends on setFont having run
     * first; e.g. 8 rows of 16 px give 128 px. The width is kept.
     */
    public void setVisibleRowCount(int rows) {
        Dimension d = table.getPreferredScrollableViewportSize();
        table.setPreferredScrollableViewportSize(new Dimension(d.width, rows * table.getRowHeight()));
    }

    public void setToolTip(String tip) {
        table.setToolTipText(tip);
    }

    public void setFont(Font f) {
        super.setFont(f);
        // the panel's constructor sets a font before the table exists
        if (table != null) {
            table.setFont(f);
            // Row height follows the font so larger text isn't clipped; a font with a 17 px line
            // height gives 17 px rows.
            table.setRowHeight(table.getFontMetrics(f).getHeight());
            search.setFont(f);
        }
    }

    private void filter() {
        // Pattern.quote makes the search text literal, so "a.b" matches only that text; (?i)
        // ignores case. An empty search gives an empty pattern, which matches every row.
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(search.getText())));
    }
}
