package org.vallavik.paper;

import java.io.Serializable;

/**
 * One response of a condition.
 */
public class Effect implements Serializable {
    public String effect;
    public String Responce_type;
    public String description;
}
