package org.vallavik.paper;

import java.io.Serializable;

/**
 * The brain template and software of the paper.
 */
public class SpatialNormalization implements Serializable {
    public String[] Brain_Used;
    public String TheOrigin;
    public String[] Software_used;
    public String[] Stat_Packages;
    public String Prose_description;
}
