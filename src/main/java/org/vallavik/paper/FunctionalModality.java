package org.vallavik.paper;

import java.io.Serializable;

/**
 * The imaging modality of an experiment.
 */
public class FunctionalModality implements Serializable {
    public String Modality;
    public String Comments;
    public String Measurement_Variable;
}
