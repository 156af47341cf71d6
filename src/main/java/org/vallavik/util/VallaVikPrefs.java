package org.vallavik.util;

import java.io.File;
import java.util.prefs.Preferences;

/**
 * Where the programs keep their settings and files.
 */
public class VallaVikPrefs {

    /** The user's preferences node for the named program. */
    public static Preferences getVallaVikNode(String name) {
        return Preferences.userRoot().node("vallavik").node(name);
    }

    /** The named program's folder under the user's home, ending in "/"; made when missing. */
    public static String getVallaVikPath(String name) {
        File dir = new File(System.getProperty("user.home"), ".vallavik" + File.separator + name);
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
