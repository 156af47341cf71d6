/*
 * Holds the VBM analysis of one experiment: which tissue contrasts it covers, the external
 * assessments used, and its threshold, correction, observed changes, ROI analysis and coordinates
 * as text. The getters expose everything except externalAssessment.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * The VBM analysis of an experiment.
 */
public class VBMAnalysis implements Serializable {
    /**
     * The four contrast flags are independent, so any combination can be set, including none.
     */
    public boolean contrastCsi;
    public boolean contrastGrayMatter;
    public boolean contrastWhiteMatter;
    public boolean contrastUnknown;
    /**
     * ScribeFrame.removeExpExternalAssessment rebuilds this array without a removed name and skips
     * experiments where it is null.
     */
    public String[] externalAssessment;
    public String threshold;
    public String thresholding;
    public String correctedForMultipleComparisons;
    public String observedChanges;
    public String roiBasedAnalysis;
    public String coordinates;

    public boolean getContrastCsi() { return contrastCsi; }
    public boolean getContrastGrayMatter() { return contrastGrayMatter; }
    public boolean getContrastWhiteMatter() { return contrastWhiteMatter; }
    public boolean getContrastUnknown() { return contrastUnknown; }
    public String getThreshold() { return threshold; }
    public String getThresholding() { return thresholding; }
    public String getCorrectedForMultipleComparisons() { return correctedForMultipleComparisons; }
    public String getObservedChanges() { return observedChanges; }
    public String getRoiBasedAnalysis() { return roiBasedAnalysis; }
    public String getCoordinates() { return coordinates; }
}
