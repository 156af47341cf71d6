/*
 * Holds one experiment's fields and copies its whole object graph by serializing it to bytes and
 * reading it back.
 */
package org.vallavik.paper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One experiment of the paper.
 */
public class Experiment implements Serializable {
    public String Name;
    public String[] Contexts;
    public boolean singleSubject;
    public String[] population_groups_used;
    public String[] Sessions;
    public String[] conditions;
    public FunctionalModality[] functional_modalities;
    public Locations[] locations;
    public VBMAnalysis vbm;

    /**
     * The copy shares no arrays or nested objects with this one, so edits to it leave the original
     * unchanged.
     */
    public Experiment clone_me() {
        return (Experiment) deepCopy(this);
    }

    /**
     * Every object reachable from o must be Serializable; any failure is rethrown unchecked as
     * IllegalStateException.
     */
    static Object deepCopy(Serializable o) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
