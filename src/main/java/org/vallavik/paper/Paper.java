/*
 * Holds every field of one coded paper as public values: citation data, submitter, population,
 * tasks, sessions, spatial normalization, experiments, data sharing and completion status. To be
 * serialized, the classes of its nested fields must be Serializable too.
 */
package org.vallavik.paper;

import java.io.Serializable;

/**
 * One coded paper: the whole record that a .ent file holds.
 */
public class Paper implements Serializable {
    public String title;
    public String[] authors;
    public String journal;
    public String volume;
    public String page_from;
    public String page_to;
    public String pubtype;
    public String[] keywords;
    public String Month;
    public String Year;
    public String Country;
    public String City;
    public String[] Lab;
    public String Medline_number;
    public Submitter submiter;
    public String abstractBody;
    public String Prose_description;
    public Population[] population;
    public Task[] tasks;
    public Sessions[] sessions;
    public boolean multisession;
    public SpatialNormalization s_n;
    public Experiment[] experiments;
    public DataSharing sharing;
    public String Comments;
    public String workspaceUrl;
    public boolean Completion;
    public String Last_edited_date;
}
