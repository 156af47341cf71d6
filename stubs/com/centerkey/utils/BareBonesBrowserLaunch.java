package com.centerkey.utils;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Stands in for com.centerkey.utils.BareBonesBrowserLaunch (opens a URL in the system's web
 * browser), which no registry serves. It uses java.awt.Desktop where the system supports it and
 * otherwise tells the user it could not.
 */
public class BareBonesBrowserLaunch {
    public static void openURL(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JOptionPane.showMessageDialog(null, "Could not open a web browser for\n" + url,
                "Browser", JOptionPane.WARNING_MESSAGE);
    }
}
