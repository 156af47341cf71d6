/*
 * Holds public string fields describing where a paper's data is shared, plus contact lines;
 * nothing here sets them.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * Where the paper's data can be had.
 */
public class DataSharing implements Serializable {
    public String Group_SPI;
    public String Per_S_SPI;
    public String Per_S_Raw;
    public String Site_Type;
    public String Sity_Name;
    public String Site_URL;
    public String Data_Accession;
    public String[] Contact_Info;
}
