/*
 * Holds a paper's bibliographic fields as public values; one constructor copies them from a Paper,
 * the other takes each one separately.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * The citation part of a Paper.
 */
public class Citation implements Serializable {
    /**
     * Neither constructor sets paper_id, so it stays 0 until assigned.
     */
    public int paper_id;
    public String title;
    public String journal;
    public String volume;
    public String page_from;
    public String page_to;
    public String pubtype;
    public String[] authors;
    public String[] keywords;
    public String Month;
    public String Year;
    public String Country;
    public String City;
    public String[] Lab;
    public String Medline_number;

    public Citation(Paper p) {
        this(p.title, p.journal, p.volume, p.page_from, p.page_to, p.pubtype, p.authors, p.keywords,
                p.Month, p.Year, p.Country, p.City, p.Lab, p.Medline_number);
    }

    public Citation(String title, String journal, String volume, String page_from, String page_to,
            String pubtype, String[] authors, String[] keywords, String Month, String Year,
            String Country, String City, String[] Lab, String Medline_number) {
        this.title = title;
        this.journal = journal;
        this.volume = volume;
        this.page_from = page_from;
        this.page_to = page_to;
        this.pubtype = pubtype;
        // The arrays are stored as given, not copied, so a Citation built from a Paper shares its
        // authors, keywords and Lab arrays; a change to an element in one shows in the other.
        this.authors = authors;
        this.keywords = keywords;
        this.Month = Month;
        this.Year = Year;
        this.Country = Country;
        this.City = City;
        this.Lab = Lab;
        this.Medline_number = Medline_number;
    }
}
