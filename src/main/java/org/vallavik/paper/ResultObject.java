/*
 * Carries one search result as public fields: whether it matched, its name, subject and location
 * counts, modality, and the context, paradigm class and behavioral domain arrays. The getters
 * cover only the scalar fields, so callers read the arrays directly.
 */
package org.vallavik.paper;

/**
 * One experiment found by a search, as PaperToHtml lists it.
 */
public class ResultObject {
    public boolean searchHit;
    public String name;
    public int subjectCount;
    public int locationCount;
    public String modality;
    public String[] context;
    public String[] paradigmClass;
    public String[] behavioralDomain;

    public boolean isSearchHit() {
        return searchHit;
    }

    public String getName() {
        return name;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public int getLocationCount() {
        return locationCount;
    }

    public String getModality() {
        return modality;
    }
}
