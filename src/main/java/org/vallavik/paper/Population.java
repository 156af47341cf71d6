/*
 * Holds one subject group as public fields: its name, size, age range and mean age, gender,
 * handin_type, native language, diagnosis with its description, and external assessments. clone_me
 * gives a copy by way of Experiment.deepCopy.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * One subject group.
 */
public class Population implements Serializable {
    public String Name;
    public int Total_Subjects;
    public int Age_From;
    public int Age_To;
    public int Mean_Age;
    public String Gender;
    public String handin_type;
    public String Native_Lang;
    public String Diagnosis;
    public String Diagnosis_Desc;
    public String concurrent;
    public String IDC;
    public String[] externalAssessments;
    public String externalDescription;

    /**
     * Returns what Experiment.deepCopy gives for this object, cast to Population.
     */
    public Population clone_me() {
        return (Population) Experiment.deepCopy(this);
    }
}
