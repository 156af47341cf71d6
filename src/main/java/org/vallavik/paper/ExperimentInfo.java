package org.vallavik.paper;

/**
 * One experiment in a listing of search results, as PaperToHtml writes it.
 */
public class ExperimentInfo {
    public boolean searchHit;
    public String expTitle;
    public int numSubjects;
    public int numLocations;
    public String fModality;

    public String getExpTitle() {
        return expTitle;
    }

    public int getNumSubjects() {
        return numSubjects;
    }

    public int getNumLocations() {
        return numLocations;
    }

    public String getFModality() {
        return fModality;
    }
}
