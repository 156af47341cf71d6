package org.vallavik.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class StringUtilities {

    /**
     * The first line of the text at url, trimmed, or null when it can't be read. Goes through
     * java.net.URL, so the http.proxyHost and http.proxyPort settings apply.
     */
    public static String readOnlineString(String url) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            String line = in.readLine();
            return (line == null) ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** value rounded to the given number of decimal digits, e.g. round(1.236f, 2) is 1.24. */
    public static float round(float value, int digits) {
        float scale = (float) Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }
}
