package org.vallavik.paper;

/**
 * An Experiment as PaperToHtml writes it: with the brain template and origin of its locations,
 * and whether to list them. What this program doesn't record (behavioural domain, contrast,
 * paradigm class, statistical design, anatomical modalities) stays null, and activations and
 * lowLevelControl false.
 */
public class ExperimentPlus extends Experiment {
    public Effect[] Behavioral_domain;
    public boolean activations;
    public boolean lowLevelControl;
    public Contrast contrast;
    public String[] experiment_class;
    public Analysis analysis;
    public FunctionalModality[] anatomical_modalities;
    public String brainTemplateUsed;
    public String origin;
    public boolean includeLocations;

    public ExperimentPlus(Experiment e, String[] brains, String origin, boolean includeLocations) {
        Name = e.Name;
        Contexts = e.Contexts;
        population_groups_used = e.population_groups_used;
        Sessions = e.Sessions;
        conditions = e.conditions;
        functional_modalities = e.functional_modalities;
        locations = e.locations;
        if (brains != null && brains.length > 0) {
            brainTemplateUsed = brains[0];
        }
        this.origin = origin;
        this.includeLocations = includeLocations;
    }

    public static class Contrast {
        public boolean stimulusModality;
        public boolean stimulusType;
        public boolean stimulusRate;
        public boolean responseModality;
        public boolean responseType;
        public boolean responseRate;
        public boolean instruction;
        public boolean externalVariable;
        public boolean experienceDependentChange;
        public boolean group;
        public boolean session;
        public String description;
    }

    public static class Analysis {
        public String Design;
        public boolean two_conditions;
        public String Two_cond_Contr;
        public String Mult_cond_Contr;
        public String Report_Data;
    }
}
