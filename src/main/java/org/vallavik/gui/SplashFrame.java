/*
 * Adds to SplashWindow a mouse listener on its image label that disposes the window on a click,
 * but only while disposeOnClick is set; it starts false.
 */
package org.vallavik.gui;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Splash window that can be closed by a click on it.
 */
public class SplashFrame extends SplashWindow {

    private boolean disposeOnClick = false;

    public SplashFrame(Frame owner) {
        super(owner);
        // The image label fills the content pane, so a click anywhere on the image counts.
        image.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (disposeOnClick)
                    dispose();
            }
        });
    }

    public void setDisposeOnClick(boolean dispose) {
        disposeOnClick = dispose;
    }
}
