package org.vallavik.paper;

import org.vallavik.paper.Paper;

/**
 * Provides a class to represent an Abstract Body at its lowest level of
 * representation.
 * 
 */
public class AbstractBody {
    public String abstractBody;

    /**
     * Constructor taking a Paper object.
     * 
     * @param paper
     *            the Paper
     */
    public AbstractBody(Paper paper) {
        // Copies the Paper's abstract text as it stands; a null paper throws NullPointerException
        // here.
        this.abstractBody = paper.abstractBody;
    }

    /**
     * Constructor taking a String.
     * 
     * @param absBody
     *            the absBody
     */
    public AbstractBody(String absBody) {
        this.abstractBody = absBody;
    }
}
