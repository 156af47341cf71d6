package org.vallavik.vbmscribe;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.vallavik.gui.ColumnButtonScrollPane;
import org.vallavik.gui.MsgBox;
import org.vallavik.paper.Experiment;
import org.vallavik.paper.Locations;
import org.vallavik.util.ExcelAdapter;

/**
 * Panel holding the editable locations table of an experiment,
 * with buttons to add and remove rows.
 */
public class ExperimentLocationsPanel
    extends JPanel
    implements KeyListener, ActionListener {

//variables
  protected JPanel locationsPanel;
  protected JPanel topPanel;
  protected JSplitPane splitPane;
  protected JTable JTab_locations;
  protected JButton btnAddRow;
  protected JButton btnRemoveRow;
  LocationsTable sModel; //(for the table)
  Locations[] locations; //stored in the table
  ExperimentDialog parent; 

  public ExperimentLocationsPanel(ExperimentDialog parent) {
    this.parent = parent; //parent dialog
    locationsPanel = new JPanel();
    // build_the_experiement_table replaces this table with one bound to sModel's data model, so
    // that later table is the one wrapped, laid out and given the key listener.
    JTab_locations = new JTable(7, 20);
    btnAddRow = new JButton();
    btnRemoveRow = new JButton();

    //form the table
    build_the_experiement_table(parent.local_experiment);

    //turn the table into a pane
    ColumnButtonScrollPane mypane = new ColumnButtonScrollPane(JTab_locations);
    mypane.setSize(new Dimension(1062, 405));
    mypane.setLocation(new Point(9,18));
    // Sizing must come after the table is built, because the widths are measured from its header
    // and cell renderers.
    initColumnSizes(JTab_locations, sModel); 

    //put the pane in a panel
    locationsPanel.setLayout(new GridBagLayout());
    GridBagConstraints grid = new GridBagConstraints();
    grid.fill = GridBagConstraints.BOTH;
    grid.gridx = 0;  
    grid.gridy = 0;  
    grid.weightx = 4.0;
    grid.weighty = 4.0;
    grid.gridwidth = 2;
    // The scroll pane sits in row 1, spans both columns and takes all spare space; the two buttons
    // below sit in columns 0 and 1 of row 2 at their natural size.
    grid.gridy = 1;
    locationsPanel.add(mypane, grid);
    grid.gridy = 2;
    grid.weightx = 0;
    grid.weighty = 0;
    grid.gridwidth = 1;
    grid.fill = GridBagConstraints.NONE;
    btnAddRow.setText("Add Row");
    locationsPanel.add(btnAddRow, grid);
    btnAddRow.addActionListener(this);
    grid.gridx = 1;
    btnRemoveRow.setText("Remove Row");
    locationsPanel.add(btnRemoveRow, grid);
    btnRemoveRow.addActionListener(this);
    setLayout(new GridBagLayout());

    //get the table panel to display
    grid.fill = GridBagConstraints.BOTH;
    // The locations panel is the only child of this panel and fills it in both directions.
    grid.gridx = 0;  
    grid.gridy = 0;
    grid.weightx = 4.0;
    grid.weighty = 4.0;
    this.add(locationsPanel, grid);

    //set the dimensions of the table
    JTab_locations.setRowHeight(17);

    //allow recognition of key events
    JTab_locations.addKeyListener(this);
  }


/**
 * Reaction to action events from the two buttons
 * @param e ActionEvent
 */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        int row, col;
        if (src.equals(btnRemoveRow)) { //deletion button
            row = JTab_locations.getSelectedRow(); //get row
            col = JTab_locations.getSelectedColumn(); //get column

            sModel.removeRow(row); //instruction to remove row
            // Example: removing row 3 selects row 2; removing row 0 gives -1, which becomes 0 when
            // rows remain.
            row--;

            //move the selection to the row above the removed one,
            //or to the first row if the top row was removed
            if (row == -1 && sModel.dataModel.getRowCount() > 0) {
                row = 0;
            }
            // The selection only moves when the target row exists, so after removing the last
            // remaining row nothing is selected.
            if (row >=0 && row < sModel.dataModel.getRowCount()) {
                JTab_locations.changeSelection(row, col, false, false);
                JTab_locations.requestFocus();
            }
            else {
                int checking = 0;
                checking++;
            }

            row = JTab_locations.getSelectedRow();
        }
        if (src.equals(btnAddRow)) 
            sModel.addRow();

        //set parent to think we have changed something
        if (src.equals(btnRemoveRow) || src.equals(btnAddRow)) 
            parent.changeFileStatus(false);

    }

    public void keyTyped(KeyEvent e) {
        //we don't do anything here.
    }

    public void keyPressed(KeyEvent e) {
        //we don't do anything here.
    }

    public void keyReleased(KeyEvent e) {
        // TAB and ENTER only move between cells, so they leave the file status alone; any other
        // released key marks the file as changed.
        int key = e.getKeyCode();
        if (parent.father.debug) 
            System.out.println("key = " + key);
        if (key == KeyEvent.VK_TAB) {
            if (parent.father.debug) 
                System.out.println("TAB Released");
        }
        else if (key == KeyEvent.VK_ENTER) {
           if (parent.father.debug) 
               System.out.println("ENTER Released");
       }
       else {
               parent.changeFileStatus(false);
       }
    }

    /**
     * Cells 'stick' to values.  This stops the editing
     * of the selected cell so its value is taken over.
     */
    void disableEditing() {
        int row = JTab_locations.getSelectedRow();
        int col = JTab_locations.getSelectedColumn();
        // Nothing is done when no cell is selected, since getSelectedRow and getSelectedColumn
        // then return -1.
        if (row > -1 && col > -1) {
            TableCellEditor tce = JTab_locations.getCellEditor(row, col);
            try {
                // stopCellEditing hands the editor's current value to the model; any exception it
                // throws is ignored.
                tce.stopCellEditing();
            }
            catch (Exception e) {
                ;
            }
        }

    }



    /**
     * Get the locations after checking the table; shows the
     * error and returns null if the check fails.
     * @return Locations[]
     */
    Locations[] getLocations() {
        // A negative result means the check failed, and sModel.Error then holds the message shown
        // to the user.
        int res = sModel.test_the_table();
        if (res < 0) {
            MsgBox box;
            // On Mac OS the box is owned by parent.father, elsewhere by the dialog.
            if (parent.isMacOS()) 
                box = new MsgBox(parent.father);
            else
                box = new MsgBox(parent);
            box.showOkayBox(sModel.Error);
            return null;
        }
        return sModel.get_it_as_array();
    }

    /**
     * This routine builds and calls up the original data in the
     * locations table.
     * @param local Experiment
     */
    void build_the_experiement_table(Experiment local) {
        // The rows are read from parent.local_experiment, not from local; local only chooses
        // between this and an empty table.
        if (local == null) 
            locations = null;
        else 
            locations = parent.local_experiment.locations;
        sModel = new LocationsTable(parent.father, locations);
        JTab_locations = new JTable(sModel.dataModel);
        // A new experiment starts with 20 blank rows to type into.
        if (local == null) {
            int maxBlank = 20;
            for (int i = 0; i < maxBlank; i++) {
                sModel.addRow();
            }
            JTab_locations.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        }

        JTab_locations.setCellSelectionEnabled(true);
        ExcelAdapter myAd = new ExcelAdapter(JTab_locations); 
        // These apply to every column whose class is JTextField.
        JTab_locations.setDefaultEditor(JTextField.class, new SelectCellEditor(new JTextField()));
        JTab_locations.setDefaultRenderer(JTextField.class, new TextFieldRenderer());
        
        // Column 0 is set up by setUpHemColumn and columns 1 to 6 by setUpTextColumn, so the model
        // needs at least 7 columns or getColumn throws.
        sModel.setUpHemColumn(JTab_locations.getColumnModel().getColumn(0));
        sModel.setUpTextColumn(JTab_locations.getColumnModel().getColumn(1));
        sModel.setUpTextColumn(JTab_locations.getColumnModel().getColumn(2));
        sModel.setUpTextColumn(JTab_locations.getColumnModel().getColumn(3));
        sModel.setUpTextColumn(JTab_locations.getColumnModel().getColumn(4));
        sModel.setUpTextColumn(JTab_locations.getColumnModel().getColumn(5));
        sModel.setUpTextColumn(JTab_locations.getColumnModel().getColumn(6));
    }

  /**
   * This just saves us room in the above routine, no sense cluttering
   * up a good method.
   */
  private void initColumnSizes(JTable table, LocationsTable model) {
      // When the table is resized only the last column absorbs the change, so the packed widths of
      // the others are kept.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
      packColumns(table, 2);
  }

    /**
     * Sizes every column to fit its header and contents.
     * @param table JTable
     * @param margin int
     */
    public void packColumns(JTable table, int margin) {
        for (int c=0; c < table.getColumnCount(); c++) {
            packColumn(table, c, margin);
        }
    }

    /**
     * Sizes one column to fit its header and contents.
     * @param table JTable
     * @param vColIndex int
     * @param margin int
     */
    public void packColumn(JTable table, int vColIndex, int margin) {

        table.getModel();
        TableColumnModel colModel = table.getColumnModel();
        TableColumn col = colModel.getColumn(vColIndex);
        // The width is the largest of the header's and every cell's preferred width, plus the
        // margin on both sides. Example: header 40, widest cell 55, margin 1 gives 57.
        int width = 0;

        // Get width of column header
        TableCellRenderer renderer =
            col.getHeaderRenderer();
        // Without a header renderer of its own, the column is measured with the table header's
        // default renderer.
        if (renderer == null) 
            renderer = table.getTableHeader().getDefaultRenderer();
        Component comp =
            renderer.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, 0, 0);
        width = comp.getPreferredSize().width;

        // Get maximum width of column data
        for (int r=0; r < table.getRowCount(); r++) {
            renderer = table.getCellRenderer(r, vColIndex);
            comp =
                renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
            // Cells whose renderer gives no component do not count toward the width.
            if (comp != null) 
                width = Math.max(width, comp.getPreferredSize().width);
        }

        // Add margin
        width += 2 * margin;

        // Set the width
        col.setPreferredWidth(width);
    }

    void setFonts(Font f) {
        JTab_locations.setFont(f);
    }
}
