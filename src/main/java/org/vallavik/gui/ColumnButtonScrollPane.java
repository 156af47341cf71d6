package org.vallavik.gui;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The scroll pane that shows the locations table with its column headers.
 */
public class ColumnButtonScrollPane extends JScrollPane {

    public ColumnButtonScrollPane(JTable table) {
        super(table);
    }
}
