package org.vallavik.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Borderless window showing one image.
 */
public class SplashWindow extends JWindow {

    protected JLabel image = new JLabel();

    public SplashWindow(Frame owner) {
        super(owner);
        getContentPane().add(image);
    }

    /**
     * Shows the image found as a class-path resource beside the owner's class, or else as a file
     * in the working directory. Without either the window stays empty at 400 x 300.
     */
    public void loadImage(String name) {
        URL url = getOwner().getClass().getResource(name);
        if (url != null)
            image.setIcon(new ImageIcon(url));
        else if (new File(name).exists())
            image.setIcon(new ImageIcon(name));
        else
            image.setPreferredSize(new Dimension(400, 300));
        pack();
    }

    public void centerScreen() {
        setLocationRelativeTo(null);
    }
}
