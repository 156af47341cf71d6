/*
 * Turns an array of Locations records into rows of a seven-column Swing table model, and reads the
 * edited rows back into Locations objects. The constructor fills LocationsTableModel. The
 * setUp*Column methods attach combo-box or text editors and renderers to the columns they are
 * given. test_the_table rebuilds location_storage from the rows, stopping at the first blank row
 * and setting Error at the first invalid one. get_it_as_array copies that storage out, so it
 * reflects the latest test_the_table call, while fname_storage feeds the name-column combo box and
 * grows through reset_column.
 */
package org.vallavik.vbmscribe;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.vallavik.paper.Locations;
import org.vallavik.scribe.ScribeFrame;

public class LocationsTable 
{
    int total_records = 200;
    /**
     * Holds the message for the row that made the latest failing test_the_table call return -1; a
     * later successful call does not clear it.
     */
    public String Error = "";
    
    Locations test_loc = new Locations();
    
    /**
     * Filled by test_the_table with one Locations per valid row and emptied at the start of each
     * call; it starts with room for 10 and grows by 2.
     */
    public Vector location_storage = new Vector(10,2);
    /**
     * Functional-area names for the name column's combo box; the constructor puts "Other" last and
     * reset_column keeps it there.
     */
    public Vector fname_storage = new Vector();
    
    Object[][] rowdata;
    public LocationsTableModel dataModel;
    public JComboBox Conven_names;
    TableColumn rest_copy;
    ScribeFrame parent;
    
    String htmlFontSize = "3";
    String htmlFontColor = "Black";
    
    /**
     * Header order fixes the column indices used throughout: 0 hemisphere, 1 to 3 X, Y and Z, 4
     * SPI value, 5 SPI unit, 6 extent. The first four are HTML so Swing draws them in the size and
     * colour above.
     */
    String[] columnNames = {"<html><font size=" + htmlFontSize + " color=" + htmlFontColor + ">Hemisphere</font></html>", 
                            "<html><font size=" + htmlFontSize + " color=" + htmlFontColor + ">X mm</font></html>", 
                            "<html><font size=" + htmlFontSize + " color=" + htmlFontColor + ">Y mm</font></html>", 
                            "<html><font size=" + htmlFontSize + " color=" + htmlFontColor + ">Z mm</font></html>", 
                            "SPI Value",
                            "SPI Unit",
                            "Extent (mm3)"};
                      
    
        /**
         * Each record lands in the row given by its Location_ID, not its place in locat, so the
         * IDs must cover 0 to locat.length - 1; with a null array the model gets headers and no
         * rows.
         */
        public LocationsTable(ScribeFrame father, Locations[] locat)
        {
	    parent = father;
            
            dataModel = new LocationsTableModel();
            fname_storage.addElement(new String("None"));
            fname_storage.addElement(new String("SMA"));
            fname_storage.addElement(new String("V1"));
            fname_storage.addElement(new String("V2"));
            fname_storage.addElement(new String("V3"));
            fname_storage.addElement(new String("V4"));
            fname_storage.addElement(new String("V5"));
            fname_storage.addElement(new String("V5/MT"));
            fname_storage.addElement(new String("Other"));
            
            int size = 0;
            if (locat != null)
            {
                size = locat.length;
                rowdata = new Object[size][7];
                
                for (int i=0;i<size;i++)
                {
                    int id = locat[i].Location_ID;
                    for (int j = 0 ; j < 6 ; j++)
                    {
                        if (rowdata[id][j] != null)
                        {
                            if (((String) rowdata[id][j]).equals("null"))
                            {
                                rowdata[id][j] = null;
                            }
                        }
                    }
                    
                    // Hemisphere follows the sign of X: X = 12.5 gives "Right", while 0 or any
                    // negative X gives "Left".
                    rowdata[id][1] = "" + locat[i].Coordinates[0];
                    if (locat[i].Coordinates[0] > 0.0F)
                    {
                        rowdata[id][0] = "Right";
                    }
                    else
                    {
                        rowdata[id][0] = "Left";
                    }
                    rowdata[id][2] = "" + locat[i].Coordinates[1];
                    rowdata[id][3] = "" + locat[i].Coordinates[2];
                    rowdata[id][4] = locat[i].Publ_SPI_Val;
                    rowdata[id][5] = locat[i].SPI_Unit;
                    rowdata[id][6] = locat[i].Extend;
                }
                dataModel.setDataVector(rowdata, columnNames);                
            }
            else
            {
                dataModel.setColumnIdentifiers(columnNames);
            }
        }
        
    public String[] getColumnNames()
    {
        return columnNames;
    }
    
    /**
     * New rows hold "Right" and empty strings; since is_it_empty treats "" as blank, an untouched
     * new row ends test_the_table's scan there.
     */
    public void addRow()
    {
        Object[] row = new Object[12];
	
        row[0] = "Right";
        row[1] = "";
        row[2] = "";
        row[3] = "";
        row[4] = "";
        row[5] = "";
        row[6] = "";
        dataModel.addRow(row);
        
        dataModel.fireTableDataChanged();
    }        
    
    public void removeRow(int row)
    {
        int totalRows = dataModel.getRowCount();
        if (row > -1 && row < totalRows)
        {            
	    dataModel.removeRow(row);
	    dataModel.fireTableDataChanged();
        }
    }
    
    /**
     * True when columns 1 to 5 are each null or ""; hemisphere and extent are not looked at, so a
     * row holding only "Right" and an extent counts as blank. Cells are cast to String, so any
     * other value type throws ClassCastException.
     */
    boolean is_it_empty(int id)
    {
        boolean empty = true;
        for (int i=1;i<6;i++)
        {
            if  (((dataModel.getValueAt(id,i)) != null) && !(((String) dataModel.getValueAt(id,i)).equals("")))
            {
                empty = false;
            }
        }
        return empty;
    }
    
    /**
     * Returns the number of valid rows before the first blank one, or -1 with Error set. Example:
     * rows 0 and 1 filled, row 2 blank and row 3 filled gives 2, and row 3 is never read.
     */
    public int test_the_table()
    {
        int result = 0;
        float x, y, z, mag, p_v;
        location_storage.removeAllElements();
	
        for (int id=0; id<dataModel.getRowCount();id++)
        {
            if (is_it_empty(id)) return result;
            
            Locations tmp = new Locations();
            tmp.Location_ID = id;
	    
            try
            {
                // Blank or non-numeric text, say "abc" in Y, makes the Float parse throw, and the
                // catch below turns that into -1; a null hemisphere lands there too.
                x = new Float((String) dataModel.getValueAt(id, 1)).floatValue();
                y = new Float((String) dataModel.getValueAt(id, 2)).floatValue();
                z = new Float((String) dataModel.getValueAt(id, 3)).floatValue();
                tmp.set_xyz(x, y, z);
		
		String hemi = ((String) dataModel.getValueAt(id,0));
		if (hemi.equals(""))
		{
		    Error = "The locations in row " + id + " doesn't have hemisphere label";
		    return -1;
		}

		// Only a sign mismatch is rejected: X = 0 passes with either label, and a label other than
		// Left or Right passes unchecked.
		if (hemi.equals("Left"))
		{
		    if (x > 0)
		    {
		    	Error = "The locations in row " + id + " has incorrect hemisphere label (Left instead of Right)";
			return -1;			
		    }
		}
		if (hemi.equals("Right"))
		{
		    if (x < 0)
		    {
		    	Error = "The locations in row " + id + " has incorrect hemisphere label (Right instead of Left)";
			return -1;
                    }
		}
		tmp.LeftRightType = hemi;
            }
            catch (Exception e)
        	{
                // Any exception from the block above stops the scan with -1, and Error carries the
                // exception text.
                e.printStackTrace();
                Error = "The locations in row " + id + " have to be int: " + e.toString();
                return -1;
        	}
            try
            {
                mag = new Float((String) dataModel.getValueAt(id, 4)).floatValue();
                tmp.SPI_Score = "" + mag;
            }
            catch (Exception e)
            {
                mag = 0;
            }
            // Column 4 is parsed a second time here, and this block's outcome stands: SPI_Score
            // becomes the number's float text, e.g. "2.50" becomes "2.5", or null when the cell is
            // blank or not numeric.
            try
            {
                p_v =  new Float((String) dataModel.getValueAt(id, 4)).floatValue();
                tmp.SPI_Score = "" + p_v;
            }
            catch (Exception e)
            {
                p_v = 0;
                tmp.SPI_Score = null;
            }
            tmp.Publ_SPI_Val = (String) dataModel.getValueAt(id, 4);
            tmp.SPI_Unit = (String) dataModel.getValueAt(id, 5);
            tmp.Extend = (String) dataModel.getValueAt(id, 6);
            
            location_storage.addElement(tmp);
            result++;
        }
        
        return result;
    }
    
    public Locations[] get_it_as_array()
    {
        Locations[] tmp = new Locations[location_storage.size()];
        
        for (int i=0;i<location_storage.size();i++)
        {
            tmp[i] = (Locations) location_storage.elementAt(i);
        }
        
        return tmp;
    }
    
    public void setUpNameColumn(TableColumn col) 
    {
        rest_copy = col;
        
        //Set up the editor for the name column.
        JComboBox comboBox = new JComboBox(fname_storage);
        
        col.setCellEditor(new DefaultCellEditor(comboBox));
        
        //Set up the renderer for the name cells.
        ComboBoxRenderer comboRenderer = 
			new ComboBoxRenderer((String[]) fname_storage.toArray(new String[0]));
        col.setCellRenderer(comboRenderer);
        
        // getHeaderRenderer is null unless one was set on this column, and then no tooltip is
        // added.
        TableCellRenderer headerRenderer = col.getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer) 
        {
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText(
                     "Click the cell to see a list of functional areas or choose Other to add to the list");
        }
   }
  
    public void setUpSignColumn(TableColumn col) 
    {
		String[] signArray = {"", "Positive", "Negative"};
        //Set up the editor for the sign column.
        JComboBox comboBox = new JComboBox();
		comboBox.addItem("");
		comboBox.addItem("Positive");
		comboBox.addItem("Negative");
        col.setCellEditor(new DefaultCellEditor(comboBox));

        //Set up the renderer for the sign cells.
		ComboBoxRenderer comboRenderer = new ComboBoxRenderer(signArray);								
        col.setCellRenderer(comboRenderer);

		TableCellRenderer headerRenderer = col.getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
        	{
           	((DefaultTableCellRenderer)headerRenderer).setToolTipText("Select sign of SPI change (Pos/Neg)");
        	}
    }
    
    public void setUpTextColumn(TableColumn col)
	{
			
		TextFieldRenderer textFieldRenderer = new TextFieldRenderer();
		col.setCellRenderer(textFieldRenderer);
		
		
		SelectCellEditor textFieldEditor = new SelectCellEditor(new JTextField());
		// Editing starts only on a double click, so a single click does not open the editor.
		textFieldEditor.setClickCountToStart(2);
		col.setCellEditor(textFieldEditor);		
	}
    
    public void setUpHemColumn(TableColumn col) 
	{
		String[] hemiArray = {"Left", "Right"};
        //Set up the editor for the hemisphere column.
        JComboBox comboBox = new JComboBox();
		comboBox.addItem("Left");
		comboBox.addItem("Right");
        col.setCellEditor(new DefaultCellEditor(comboBox));

        //Set up the renderer for the hemisphere cells.
		ComboBoxRenderer comboRenderer = new ComboBoxRenderer(hemiArray);								
        col.setCellRenderer(comboRenderer);

		TableCellRenderer headerRenderer = col.getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
        	{
           	((DefaultTableCellRenderer)headerRenderer).setToolTipText("Select Hemisphere (Left/Right)");
        	}
    }
    
    /**
     * Inserts new_val just before "Other" and rebuilds the name editor; adding "V6", for example,
     * gives ..., V5/MT, V6, Other. A name already present is added again, and check_fnames_array
     * lets a caller test first.
     */
    public void reset_column(String new_val)
    {
        if (rest_copy != null)
        {
            fname_storage.removeElement(new String("Other"));
            fname_storage.addElement(new_val);
            fname_storage.addElement(new String("Other"));
            
            JComboBox comboBox = new JComboBox();
            for (int i=0 ; i < fname_storage.size() ; i++)
                comboBox.addItem( fname_storage.elementAt(i));
            rest_copy.setCellEditor(new DefaultCellEditor(comboBox));
        }
    }
    
    public boolean check_fnames_array(String test)
    {
        return fname_storage.contains(test);
    }
}
