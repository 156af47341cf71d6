/*
 * Holds one location's identifier, its x, y and z coordinates, and its statistic strings.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * One reported location of an experiment.
 */
public class Locations implements Serializable {
    public int Location_ID;
    public float[] Coordinates = new float[3];
    public String LeftRightType;
    public String SPI_Score;
    public String Publ_SPI_Val;
    public String SPI_Unit;
    public String SPI_p_Val;
    public String Extend;

    /**
     * Replaces the array rather than writing into it, so an array shared with another object keeps
     * its old values.
     */
    public void set_xyz(float x, float y, float z) {
        Coordinates = new float[] { x, y, z };
    }
}
