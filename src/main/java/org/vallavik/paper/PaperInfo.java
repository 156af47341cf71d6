package org.vallavik.paper;

/**
 * The title and authors of a paper in a listing of search results, as PaperToHtml writes them.
 */
public class PaperInfo {
    public String title;
    public String authors;

    public String getTitle() {
        return title;
    }

    public String getAuthors() {
        return authors;
    }
}
