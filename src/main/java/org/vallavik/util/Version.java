package org.vallavik.util;

/**
 * A dotted version number such as "1.2.10", compared part by part as numbers.
 */
public class Version {

    private String text;
    private int[] parts;

    public Version(String text) {
        this.text = text;
        String[] s = text.trim().split("\\.");
        parts = new int[s.length];
        for (int i = 0; i < s.length; i++)
            parts[i] = Integer.parseInt(s[i]);
    }

    /** E.g. "1.10" is greater than "1.2.0", which is greater than "1.1.1"; missing parts count as 0. */
    public boolean isGreaterThan(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int a = (i < parts.length) ? parts[i] : 0;
            int b = (i < other.parts.length) ? other.parts[i] : 0;
            if (a != b)
                return a > b;
        }
        return false;
    }

    public String toString() {
        return text;
    }
}
