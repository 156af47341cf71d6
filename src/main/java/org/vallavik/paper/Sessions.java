/*
 * Holds the name and note of one scanning session as public fields.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * One scanning session.
 */
public class Sessions implements Serializable {
    public String Name;
    public String Note;
}
