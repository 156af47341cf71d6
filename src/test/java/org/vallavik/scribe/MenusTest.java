/*
 * Checks three menu actions of ScribeFrame: saving submitter defaults, the update check against a
 * local HTTP server, and the proxy settings dialogs.
 */
package org.vallavik.scribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JTextField;

import com.sun.net.httpserver.HttpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.vallavik.gui.MessageDialog;
import org.vallavik.paper.Submitter;
import org.vallavik.vbmscribe.SubmitterPanel;

public class MenusTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void submitterSavedAsDefaultsFillsTheNextNewRecord() throws Exception {
        ScribeFrame f = TestFrame.blank();
        SubmitterPanel panel = TestFrame.find(f.getContentPane(), SubmitterPanel.class, null);
        Submitter s = new Submitter();
        s.Coder_Name = "Ada Coder";
        s.Coder_Email = "ada@example.org";
        // a record with no coder type shows the first one
        panel.setSubmitter(s);
        TestFrame.click(panel, "Save As Defaults");
        f.verify(false, false);
        // Clearing the panel shows that the later values come from the saved defaults and not from
        // what the panel still displayed.
        panel.setSubmitter(null);
        f.verify(false, false);

        f.new_record();
        assertEquals("Ada Coder", f.local_paper.submiter.Coder_Name);
        assertEquals("ada@example.org", panel.getSubmitter().Coder_Email);
        // The saved submitter had no coder type, so the type read back is the one the panel showed
        // first.
        assertEquals("Professor", f.local_paper.submiter.coderType);
    }

    @Test(timeout = 60000)
    public void checkForUpdateSaysNewerSameOrUnreachable() throws Exception {
        ScribeFrame f = TestFrame.get();
        File root = tmp.newFolder();
        new File(root, "scribe").mkdirs();
        File version = new File(root, "scribe/version.txt");
        HttpServer server = TestFrame.serve(root);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            Files.writeString(version.toPath(), "1.2.0");
            assertEquals("New Version Available", updateTitle(f));
            Files.writeString(version.toPath(), "1.1.1");
            assertEquals("No New Versions", updateTitle(f));
        } finally {
            server.stop(0);
            System.setProperty("http.proxyPort", port);
        }
        // With the server stopped, the check reaches nothing and must report that it could not
        // connect.
        assertEquals("Unable to Connect", updateTitle(f));
    }

    /**
     * Runs the check with its dialog shown, then disposes that dialog; the title stays readable
     * after dispose.
     */
    private String updateTitle(ScribeFrame f) {
        f.checkForUpdate(true);
        MessageDialog shown = TestFrame.showing(MessageDialog.class);
        assertNotNull(shown);
        shown.dispose();
        return shown.getTitle();
    }

    @Test(timeout = 60000)
    public void proxySettingsPointTheProgramAtTheGivenProxy() throws Exception {
        ScribeFrame f = TestFrame.get();
        String port = System.getProperty("http.proxyPort");
        // Two dialogs open in turn, host first and then port; n counts them so each gets its own
        // answer.
        String[] answers = { "localhost", "3128" };
        int[] n = { 0 };
        TestFrame.whenShown(JDialog.class, 2, d -> {
            TestFrame.find(d.getContentPane(), JTextField.class, null).setText(answers[n[0]++]);
            TestFrame.click(d.getContentPane(), "OK");
        });
        f.setProxy();
        assertEquals("localhost", System.getProperty("http.proxyHost"));
        assertEquals("3128", System.getProperty("http.proxyPort"));
        // Restores the proxy host and port, so later tests do not go through 3128.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }
}
