/*
 * Holds one condition: its name and description, its stimuli, responses and instructions, and its
 * external variables with a description. ConditionPanel shows conditions by task_name, and
 * experiments refer to them by that name.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * One condition (task) of the paper.
 */
public class Task implements Serializable {
    public String task_name;
    public String Description;
    public Stimulus[] stimuly;
    public Effect[] response;
    public Instructions[] instractions;
    public String[] External_variables;
    public String External_description;
}
