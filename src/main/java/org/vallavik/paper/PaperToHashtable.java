package org.vallavik.paper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A Paper as the Hashtable that a record file holds, and back. Each model object becomes a
 * Hashtable of its public fields keyed by field name, each array a Vector; Strings, numbers and
 * booleans stay as they are. A null value is left out and comes back as null.
 */
public class PaperToHashtable {
    private Hashtable table;

    public void buildHashtable(Paper paper) {
        table = (Hashtable) toTable(paper);
    }

    public Hashtable getHashtable() {
        return table;
    }

    public void setHashtable(Hashtable table) {
        this.table = table;
    }

    public Paper getPaperFromHashtable() {
        return (Paper) fromTable(table, Paper.class);
    }

    private static Object toTable(Object o) {
        if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean) return o;
        if (o.getClass().isArray()) {
            Vector v = new Vector();
            for (int i = 0; i < Array.getLength(o); i++) v.add(toTable(Array.get(o, i)));
            return v;
        }
        try {
            Hashtable h = new Hashtable();
            for (Field f : o.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                Object v = toTable(f.get(o));
                if (v != null) h.put(f.getName(), v);
            }
            return h;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object fromTable(Object v, Class type) {
        if (v == null) return null;
        if (type.isArray()) {
            Vector vec = (Vector) v;
            Object a = Array.newInstance(type.getComponentType(), vec.size());
            for (int i = 0; i < vec.size(); i++) Array.set(a, i, fromTable(vec.get(i), type.getComponentType()));
            return a;
        }
        if (!(v instanceof Hashtable)) return v;
        try {
            Object o = type.getDeclaredConstructor().newInstance();
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                Object fv = fromTable(((Hashtable) v).get(f.getName()), f.getType());
                if (fv != null || !f.getType().isPrimitive()) f.set(o, fv);
            }
            return o;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
