package org.vallavik.gui;

import java.io.File;

/**
 * What a program answers to the application menu and to files handed to it by the system.
 */
public interface AppleMenuListener {

    /** Whether the About item is offered. */
    boolean showAbout();

    /** Whether the Preferences item is offered. */
    boolean showPrefs();

    void menuAbout();

    void menuQuit();

    void menuPrefs();

    void menuOpen();

    void menuReOpen();

    void menuPrint(String file);

    void menuFile(String file);

    void handleOpenFile(File file);
}
