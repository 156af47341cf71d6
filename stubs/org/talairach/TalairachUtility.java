package org.talairach;

/**
 * Stands in for org.talairach.TalairachUtility, whose point lookup asks a remote Talairach
 * server for the anatomical label of a Talairach point. That server can't be reached here: this
 * plain stand-in gives every point the same fixed "not available" label.
 */
public class TalairachUtility {
    public String point(int x, int y, int z) {
        return "Label not available";
    }
}
