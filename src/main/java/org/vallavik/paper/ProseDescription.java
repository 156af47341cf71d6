/*
 * Wraps a paper's prose text in a serializable object, built either from a Paper or from a plain
 * string.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * The prose description of a Paper.
 */
public class ProseDescription implements Serializable {
    public String proseDescription;

    /**
     * Reads only Prose_description, so paper must not be null.
     */
    public ProseDescription(Paper paper) {
        this.proseDescription = paper.Prose_description;
    }

    public ProseDescription(String prose) {
        this.proseDescription = prose;
    }
}
