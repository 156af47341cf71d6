/*
 * DefaultTableModel subclass used by LocationsTable that keeps a seven-entry header array of its
 * own and reports X, Y and Z (columns 1 to 3) as JTextField and every other column as String,
 * printing a line to standard output each time one of those three is asked about.
 */
package org.vallavik.vbmscribe;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class LocationsTableModel extends DefaultTableModel
	{
	
	String htmlFontSize = "3";
	String htmlFontColor = "Black";	
	String[] columnNames = {"<html><font size=" + htmlFontSize + " color=" + htmlFontColor + ">Hemisphere</font></html>", 
		"<html><font size=" + htmlFontSize + " color=" + htmlFontColor + ">X mm</font></html>", 
		"<html><font size=" + htmlFontSize + " color=" + htmlFontColor + ">Y mm</font></html>", 
		"<html><font size=" + htmlFontSize + " color=" + htmlFontColor + ">Z mm</font></html>", 
		"PubSPI Value",
		"SPI Unit",
		"Extent (mm3)"};
	
	public void LocationsTableModel()
		{
		}
	
	public void TableDataChanged()
		{
		super.fireTableDataChanged();
		}
	
	public Class getColumnClass(int c)
		{
		if ( c==1 || c==2 || c==3)
			{
			System.out.println("getColumnClass: returning JTextField.class");
			return JTextField.class;
			}
		else
			{
			return String.class;
			}
		}

	}
