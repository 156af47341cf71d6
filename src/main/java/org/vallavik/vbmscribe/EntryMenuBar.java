/*
 * Builds the application's menu bar with File, Options and Help menus and sends item actions to
 * the ScribeFrame passed to the constructor. The constructor reads os.name once and uses it both
 * to choose the shortcut modifier and to leave Quit and About out of the menus on Mac systems.
 * actionPerformed compares the event source with each stored item and then calls the matching
 * frame method, opens a help page in the browser, or stores the update-check choice in the "VBM
 * Scribe" preference node.
 */
package org.vallavik.vbmscribe;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.vallavik.scribe.ScribeFrame;
import org.vallavik.util.VallaVikPrefs;

/**
 * Construct a Default MenuBar.
 * 
 */
public class EntryMenuBar extends JMenuBar implements ActionListener {
    /**
     * Receives the file, font, proxy, about, testing and update-check calls made from
     * actionPerformed.
     */
    private ScribeFrame frame;

    private JMenu menu_file;

    private JMenuItem mi_open;

    private JMenuItem mi_save;

    private JMenuItem mi_new;

    private JMenuItem mi_exit;

    private JMenu menu_options;

    private JMenu menu_font;

    private JMenuItem mi_10pt;

    private JMenuItem mi_12pt;

    private JMenuItem mi_14pt;

    private JMenuItem mi_save_as;

    private JMenuItem mi_testing, mi_testingIn, mi_testingOut;

    private JMenu menu_help;

    private JMenuItem mi_about;

    private JMenuItem mi_manual;

    private JMenuItem mi_readme;

    private JMenuItem mi_license;

    private JMenuItem mi_proxy;

    private JCheckBoxMenuItem mi_update;

    /**
     * Shared by the constructor, which reads the starting Check For Updates state, and by
     * actionPerformed, which writes the state back when the box is toggled.
     */
    private Preferences prefs;

    /**
     * Constructor taking a reference to a frame.
     * 
     * @param frame
     *            the frame
     */
    public EntryMenuBar(ScribeFrame frame) {
        super();

        this.frame = frame;

        prefs = VallaVikPrefs.getVallaVikNode("VBM Scribe");

        /***** File Menu *****/
        String os = System.getProperty("os.name");
        int meta;
        // Only os.name values starting with "Mac" use the meta (Command) mask. Every other system,
        // Linux included, gets Control.
        if (!os.startsWith("Mac"))
            meta = KeyEvent.CTRL_MASK;
        else
            // Mac systems use the meta key for shortcuts
            meta = KeyEvent.META_MASK;

        // Every item registers this bar as its listener, so both clicks and accelerator presses
        // arrive in actionPerformed.
        mi_open = new JMenuItem("Open");
        mi_open.addActionListener(this);
        mi_new = new JMenuItem("New Record");
        mi_new.addActionListener(this);
        mi_save_as = new JMenuItem("Save As...");
        mi_save_as.addActionListener(this);
        mi_save = new JMenuItem("Save");
        mi_save.addActionListener(this);
        mi_exit = new JMenuItem("Quit");
        mi_exit.addActionListener(this);
        menu_file = new JMenu("File");
        menu_file.add(mi_open);
        menu_file.add(mi_new);
        menu_file.add(mi_save_as);
        menu_file.add(mi_save);
        // On Mac systems Quit is not added to the File menu, but the item is still created, so
        // actionPerformed and the accelerator setup below can refer to it without null checks.
        if (!os.startsWith("Mac"))
            menu_file.add(mi_exit);
        this.add(menu_file);

        /*** options ***/
        // font menu
        mi_10pt = new JMenuItem("Small Font (10pt)");
        mi_10pt.addActionListener(this);
        mi_12pt = new JMenuItem("Medium (12pt)");
        mi_12pt.addActionListener(this);
        mi_14pt = new JMenuItem("Large (14pt)");
        mi_14pt.addActionListener(this);
        menu_font = new JMenu("Font Size");
        menu_font.add(mi_10pt);
        menu_font.add(mi_12pt);
        menu_font.add(mi_14pt);

        mi_proxy = new JMenuItem("Proxy Settings");
        mi_proxy.addActionListener(this);

        // These three XML items lead to the frame's testing, testingLoad and testingSave methods
        // in actionPerformed.
        mi_testing = new JMenuItem("Print XML");
        mi_testing.addActionListener(this);
        mi_testingIn = new JMenuItem("XML In");
        mi_testingIn.addActionListener(this);
        mi_testingOut = new JMenuItem("XML Out");
        mi_testingOut.addActionListener(this);

        menu_options = new JMenu("Options");
        menu_options.add(menu_font);
        menu_options.add(mi_proxy);
        menu_options.add(mi_testing);
        menu_options.add(mi_testingIn);
        menu_options.add(mi_testingOut);
        this.add(menu_options);

        /***** Help Menu *****/
        menu_help = new JMenu("Help ");
        mi_about = new JMenuItem("About VBM Scribe");
        mi_about.addActionListener(this);

        mi_manual = new JMenuItem("Show Manual...");
        mi_manual.addActionListener(this);

        mi_readme = new JMenuItem("Show Read Me...");
        mi_readme.addActionListener(this);

        mi_license = new JMenuItem("Show License...");
        mi_license.addActionListener(this);

        // The check box starts from the stored checkForUpdates preference and is checked when
        // nothing has been saved yet.
        mi_update = new JCheckBoxMenuItem("Check For Updates", prefs.getBoolean(
                "checkForUpdates", true));
        mi_update.addActionListener(this);

        // if not on mac then add the about menu
        if (!os.startsWith("Mac"))
            menu_help.add(mi_about);
        menu_help.add(mi_update);
        menu_help.add(new JSeparator());
        menu_help.add(mi_manual);
        menu_help.add(mi_readme);
        menu_help.add(mi_license);
        this.add(menu_help);

        /*** keyboard shortcuts ***/
        mi_open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, meta));
        mi_new.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, meta));
        mi_save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, meta));
        // Adding the masks works like a bitwise OR because each is a distinct single bit: off Mac,
        // CTRL_MASK 2 plus SHIFT_MASK 1 gives 3, so Save As is Ctrl+Shift+S while Save stays
        // Ctrl+S.
        mi_save_as.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, meta
                + KeyEvent.SHIFT_MASK));
        mi_exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, meta));
    }

    /**
     * handler for the menu actions.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        // The checks are separate ifs, not else-if, but each item is a distinct object, so at most
        // one branch runs for each event.
        if (mi_open.equals(src))
            frame.open_file();
        if (mi_new.equals(src))
            frame.new_record();
        if (mi_save_as.equals(src))
            frame.save_as_file(false);
        if (mi_save.equals(src))
            frame.save_file(false, false);
        if (mi_exit.equals(src))
            frame.quit();
        if (mi_10pt.equals(src))
            frame.setFontSize(10);
        if (mi_12pt.equals(src))
            frame.setFontSize(12);
        if (mi_14pt.equals(src))
            frame.setFontSize(14);
        if (mi_about.equals(src))
            frame.menuAbout();
        if (mi_proxy.equals(src))
            frame.setProxy();
        // The three Help items open fixed pages in the system browser through
        // BareBonesBrowserLaunch and do not go through the frame.
        if (mi_manual.equals(src))
            BareBonesBrowserLaunch
                    .openURL("http://www.neuroatlas.example/scribe/manual.pdf");
        if (mi_readme.equals(src))
            BareBonesBrowserLaunch
                    .openURL("http://www.neuroatlas.example/scribe/readme.html");
        if (mi_license.equals(src))
            BareBonesBrowserLaunch
                    .openURL("http://www.neuroatlas.example/scribe/license.html");
        if (mi_testing.equals(src))
            frame.testing();
        if (mi_testingIn.equals(src))
            frame.testingLoad();
        if (mi_testingOut.equals(src))
            frame.testingSave();
        if (mi_update.equals(src)) {
            // The new check box state is saved before any update check, so the preference is kept
            // even if checkForUpdate throws; unchecking the box only saves and never calls the
            // frame.
            prefs.putBoolean("checkForUpdates", mi_update.isSelected());
            if (mi_update.isSelected())
                frame.checkForUpdate(true);
        }
    }
}
