package org.vallavik.paper;

import org.talairach.TalairachUtility;
import org.talairach.TranslateToTalairach88;

/**
 * A location as PaperToHtml writes it: with its coordinates translated from the brain template
 * to Talairach 1988 space and the label of that point. Percent_SI, SPI_sign and Functional_Area
 * are not recorded by this program and stay null.
 */
public class LocationsPlus extends Locations {
    public String Percent_SI;
    public String SPI_sign;
    public String Functional_Area;
    public float Xtrans;
    public float Ytrans;
    public float Ztrans;
    public String Talairach_label;
    private String brainTemplateUsed;
    private String origin;

    public LocationsPlus(Locations l, String[] brains, String origin) {
        Location_ID = l.Location_ID;
        Coordinates = l.Coordinates;
        SPI_Score = l.SPI_Score;
        Publ_SPI_Val = l.Publ_SPI_Val;
        SPI_Unit = l.SPI_Unit;
        SPI_p_Val = l.SPI_p_Val;
        Extend = l.Extend;
        if (brains != null && brains.length > 0) {
            brainTemplateUsed = brains[0];
        }
        this.origin = origin;
        float[] t = new TranslateToTalairach88(Coordinates, brainTemplateUsed, origin).getTranslatedCoordinates();
        Xtrans = t[0];
        Ytrans = t[1];
        Ztrans = t[2];
        // As PaperToHtml looks a point up: the coordinates truncated toward zero.
        Talairach_label = new TalairachUtility().point((int) Xtrans, (int) Ytrans, (int) Ztrans);
    }

    public String getBrainTemplateUsed() {
        return brainTemplateUsed;
    }

    public String getOrigin() {
        return origin;
    }
}
