package org.vallavik.paper;

import java.io.Serializable;

/**
 * The vocabularies offered in the program's lists and combo boxes, one array per list, and the
 * version of the whole set.
 */
public class SearchList implements Serializable {
    public int version;

    // Citation
    public String[] journals;
    public String[] publicationType;
    public String[] months;
    public String[] years;
    public String[] city;
    public String[] country;
    public String[] laboratory;
    public String[] authors;
    public String[] keywords;

    // Subjects
    public String[] nativeLanguage;
    public String[] handedness;
    public String[] gender;
    public String[] diagnosis;
    public String[] externalVariable;
    public String[] externalAssessmentsSubj;

    // Conditions and experiments
    public String[] context;
    public String[] paradigmClass;
    public String[] stimulusModality;
    public String[] stimulusType;
    public String[] responseModality;
    public String[] responseType;
    public String[] instruction;
    public String[] measurementVariable;
    public String[] experimentDesign;
    public String[] experienceDependentChange;
    public String[] univariateAnalysis;
    public String[] multiConditionContrast;
    public String[] imagingModalities;
    public String[] anatomicalModalities;

    // Brain template and analysis
    public String[] templateBrain;
    public String[] origin;
    public String[] snSoftware;
    public String[] snAffineType;
    public String[] snNonAffineType;
    public String[] statisticalAnalysisPackage;

    // Data sharing
    public String[] siteType;

    public int getVersion() {
        return version;
    }
}
