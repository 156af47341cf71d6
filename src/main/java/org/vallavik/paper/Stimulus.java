/*
 * Holds the modality, type, rate and description of one stimulus, all as free strings in public
 * fields.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * One stimulus of a condition.
 */
public class Stimulus implements Serializable {
    public String Stimulus_modality;
    public String Stimulus_type;
    public String Stimulus_rate;
    public String Stimulus_descr;
}
