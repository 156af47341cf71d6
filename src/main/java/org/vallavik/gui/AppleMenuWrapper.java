package org.vallavik.gui;

import java.awt.Desktop;
import java.io.File;

/**
 * Hands the system's About, Preferences, Quit and open-file requests to the listener, where the
 * platform offers them (e.g. the application menu on a Mac). Elsewhere it does nothing.
 */
public class AppleMenuWrapper {

    public AppleMenuWrapper(AppleMenuListener l) {
        if (!Desktop.isDesktopSupported())
            return;
        Desktop d = Desktop.getDesktop();
        if (l.showAbout() && d.isSupported(Desktop.Action.APP_ABOUT))
            d.setAboutHandler(e -> l.menuAbout());
        if (l.showPrefs() && d.isSupported(Desktop.Action.APP_PREFERENCES))
            d.setPreferencesHandler(e -> l.menuPrefs());
        if (d.isSupported(Desktop.Action.APP_QUIT_HANDLER))
            d.setQuitHandler((e, response) -> {
                l.menuQuit();
                // reached only when the listener did not end the program
                response.cancelQuit();
            });
        if (d.isSupported(Desktop.Action.APP_OPEN_FILE))
            d.setOpenFileHandler(e -> {
                for (File f : e.getFiles())
                    l.handleOpenFile(f);
            });
    }
}
