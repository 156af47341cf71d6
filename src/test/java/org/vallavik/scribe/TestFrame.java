package org.vallavik.scribe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;
import org.vallavik.gui.MsgBox;
import org.vallavik.paper.Paper;
import org.vallavik.util.VallaVikPrefs;

/**
 * The program as a new user starts it (an empty preferences folder, the list server's files served
 * through the proxy setting, the download question answered Update), shared by the tests; and a
 * driver that answers the modal dialogs the tests open.
 */
public class TestFrame {
    private static ScribeFrame frame;

    public static synchronized ScribeFrame get() throws Exception {
        if (frame == null) {
            new File(VallaVikPrefs.getVallaVikPath("Scribe") + "SearchList.xml").delete();
            HttpServer server = serve(new File("stubs/server/files"));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
            whenShown(MsgBox.class, box -> click(box, "Update"));
            frame = new ScribeFrame(null, null);
            server.stop(0);
            System.setProperty("http.proxyPort", "9");
        }
        return frame;
    }

    /** The shared frame showing a new, empty record. */
    public static ScribeFrame blank() throws Exception {
        ScribeFrame f = get();
        f.local_paper = new Paper();
        f.build_paper();
        return f;
    }

    /** A file server on this machine answering every request by its path under root. */
    public static HttpServer serve(File root) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            File f = new File(root, ex.getRequestURI().getPath());
            if (f.isFile()) {
                byte[] body = Files.readAllBytes(f.toPath());
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(body); }
            } else {
                ex.sendResponseHeaders(404, -1);
            }
            ex.close();
        });
        server.start();
        return server;
    }

    /** Once a window of the type shows, runs action on it on the event thread. */
    public static <T extends Window> void whenShown(Class<T> type, Consumer<T> action) {
        whenShown(type, 1, action);
    }

    /** Runs action on each of the next n windows of the type that show, one after another. */
    public static <T extends Window> void whenShown(Class<T> type, int n, Consumer<T> action) {
        Thread t = new Thread(() -> {
            java.util.List<Window> done = new java.util.ArrayList<>();
            for (int i = 0; i < 300 && done.size() < n; i++) {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing() && !done.contains(w)) {
                        done.add(w);
                        SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
                    }
                }
                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** The showing window of exactly that class, waited for up to 30 s; null when none shows. */
    public static <T extends Window> T showing(Class<T> type) {
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows())
                if (w.getClass() == type && w.isShowing()) return type.cast(w);
            try { Thread.sleep(50); } catch (InterruptedException e) { return null; }
        }
        return null;
    }

    /** Clicks the button with that text inside c. */
    public static void click(Container c, String text) {
        AbstractButton b = find(c, AbstractButton.class, text);
        if (b == null) throw new AssertionError("no button " + text);
        b.doClick();
    }

    /** The first component of the type inside c (with that button text when text isn't null). */
    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return type.cast(k);
            if (k instanceof Container) {
                T found = find((Container) k, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
