/*
 * Runs the main window of a tabbed form that edits one Paper record and saves it to disk.
 * build_paper copies local_paper into the panels, and verify copies the panels back into
 * local_paper. isChanged, every save path and every export call verify first. Records are written
 * as the Hashtable that PaperToHashtable builds from a Paper, and loadPaper reads either that
 * Hashtable or a bare Paper. At startup a search list is read from the prefs folder, checked
 * against an online version number, downloaded again if needed, and passed to BuildVisualLists to
 * fill the panels' choice lists.
 */
package org.vallavik.scribe;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.vallavik.gui.AppleMenuListener;
import org.vallavik.gui.AppleMenuWrapper;
import org.vallavik.gui.MessageDialog;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollList;
import org.vallavik.gui.SplashFrame;
import org.vallavik.gui.SplashWindow;
import org.vallavik.paper.AbstractBody;
import org.vallavik.paper.Citation;
import org.vallavik.paper.Experiment;
import org.vallavik.paper.Paper;
import org.vallavik.paper.PaperToHashtable;
import org.vallavik.paper.PaperToHtml;
import org.vallavik.paper.Population;
import org.vallavik.paper.ProseDescription;
import org.vallavik.paper.SearchList;
import org.vallavik.paper.SearchListXML;
import org.vallavik.paper.Sessions;
import org.vallavik.paper.Submitter;
import org.vallavik.paper.Task;
import org.vallavik.util.VallaVikPrefs;
import org.vallavik.util.StringUtilities;
import org.vallavik.util.Version;
import org.vallavik.vbmscribe.AbstractPanel;
import org.vallavik.vbmscribe.CitationPanel;
import org.vallavik.vbmscribe.EntryMenuBar;
import org.vallavik.vbmscribe.ExperimentPanel;
import org.vallavik.vbmscribe.FinalizePanel;
import org.vallavik.vbmscribe.SessionPanel;
import org.vallavik.vbmscribe.SubjectsPanel;
import org.vallavik.vbmscribe.SubmitterPanel;
import org.w3c.dom.Document;

/**
 * <p>Title: VallaVik Scribe</p>
 * <p>Description: Form for entering new information into the VallaVik database</p>
 */

public class ScribeFrame extends JFrame implements AppleMenuListener
{

    private JTabbedPane TheMainTabPlane;
    private CitationPanel citation;
    private SubmitterPanel pan_submit;
    private AbstractPanel pan_abstract;
    private ProseDescriptionPanel pan_prose;
    private DataSharingPanel pan_Sharing;
    private SubjectsPanel pan_population;
    private ConditionPanel pan_tasks;
    private SessionPanel pan_sessions;
    private AnalysisPanel pan_SN;
    public ExperimentPanel pan_experiment;
    private FinalizePanel pan_subm;
    private EntryMenuBar menuBar1;
    public BuildVisualLists builder;
    public Paper local_paper;
    /**
     * Static so that main and handleOpenFile can record a file to open before any frame exists;
     * the constructor reads them when the os name equals "Mac OS".
     */
    private static String fName;
    private static String fPath;
    /**
     * Set to 14 in the constructor and then replaced by setFontSize(12), so every panel starts at
     * 12 point.
     */
    private int TextSize;
    /**
     * Full path that save_file writes to; new_record sets it to "*.ent" and clears
     * loaded_from_file, so the next Save goes through save_as_file.
     */
    private String Loaded_fname;
    /**
     * Decides whether save_file writes straight to Loaded_fname or asks for a name first.
     */
    private boolean loaded_from_file = false;
    /**
     * Becomes true only at the end of the constructor on "Mac OS"; until then handleOpenFile only
     * stores the file name and path.
     */
    private boolean programUp = false;
    /**
     * While false, getIcon returns null for every icon, so the panels get null from each getIcon*
     * accessor.
     */
    private boolean useIcons = false;
    private String os;
    public boolean debug = false;
    public boolean vbm = true;

    // Vallavik's search list object
    public SearchList list_data = null;
    private String list_name = "searchList.dat";
    private String listXmlName = "SearchList.xml";
    /**
     * Address of a plain text version number; isSearchListCurrent parses it with Integer.parseInt.
     */
    private String listVersion = "http://www.mapsite.example/lists/SearchList.txt";
    private String listXmlUrl = "http://www.mapsite.example/lists/SearchList.xml";
    /**
     * Prefs folder from getPath; the local search list XML is read from it and written to it.
     */
    private String resourcePath;
    SearchListXML listXML;

    // Stuff for JList icons
    ImageIcon up;
    ImageIcon down;
    ImageIcon select;
    ImageIcon deselect;
    ImageIcon add;
    ImageIcon duplicate;

    /**
     * Order matters: the search list must be settled before the panels are built from it, the
     * panels must exist before build_paper or verify run, and the frame must be visible before a
     * file named on launch is loaded.
     */
    public ScribeFrame(String FileName, String Path)
    {
        os = System.getProperty("os.name");

        // Display splash screen
        SplashWindow splash = new SplashWindow(this);
        splash.loadImage("ScribeSplash.jpg");
        splash.centerScreen();
        splash.setVisible(true);

        // Initialize parameters
        TextSize = 14;
        this.setTitle("New Record");
        this.setSize(1000,650);
        // The window icon is looked up beside the launch path, and only when the OS name is not
        // "Mac OS X"; with no file argument the current directory is used.
        if(!os.equals("Mac OS X")){
            Toolkit tools = Toolkit.getDefaultToolkit();
            if(FileName == null) Path = "./";
            if(new File(Path + "Entry.gif").exists()){
                this.setIconImage(tools.getImage(Path+ "Entry.gif"));
            }
        }
        resourcePath = getPath();
        listXML = new SearchListXML(this);

        // Read existing search list
        list_data = readLocalSearchList();
        // A missing or unreadable local list counts as version -1.
        int localVersion = (list_data == null) ? -1 : list_data.getVersion();
        if (debug) System.out.println("localVersion = " + localVersion);

        // Versions above 1 download without asking, while versions 0, 1 and -1 (no local list) are
        // offered a choice. For example, local version 3 against online version 5 downloads
        // silently, and no local list shows the Update dialog.
        boolean notOptional = (localVersion > 1);

        // Check online list is not newer
        if (!isSearchListCurrent(list_data))
        {
            MsgBox download = new MsgBox(this);
            MsgBox ask = null;
            // ask stays null when the dialog is skipped, and that is read as consent. Otherwise
            // ask.id carries the user's choice, and true selects option 0, "Update".
            if (!notOptional)
            {
                String s = "Would you like to update to the latest dialog data file?";
                ask = download;
                download.setMessage(s);
                download.setTitle("New list data available");
                download.setIconQuestion();
                download.setModal(true);
	            download.setResizable(false);
                download.setOptions(new String[] { "Update", "Don't update" });
                download.setDefaultOption(0);
	            download.setTrueOption(0);
	            download.setLocationRelativeTo(this);
	            download.setVisible(true);
            }
            // Download new file
            if (ask == null) notOptional = true;
            else notOptional = ask.id;
            if (notOptional)
            {
                list_data = getOnlineSearchList();
                // After a failed download list_data is null and nothing is saved, so
                // BuildVisualLists receives null.
                if (list_data == null)
                {
                    ask = new MsgBox(this);
                     ask.showOkayBox("Sorry download failed. Check your network connection");
                }
                else saveSearchLists(list_data);
            }
        }
        // Every panel below that takes builder fills its choice lists from this one instance.
        builder = new BuildVisualLists(list_data);

        // Load icons
        up = getIcon("icon-up.gif", "Move Up");
        down = getIcon("icon-down.gif", "Move Down");
        select = getIcon("icon-select.gif", "Select");
        deselect = getIcon("icon-remove.gif", "Remove");
        add = getIcon("icon-add.gif", "Add New");
        duplicate = getIcon("icon-dupe.gif", "Duplicate");

        // Create UI elements
        citation = new CitationPanel(this, builder);
        pan_submit = new SubmitterPanel();
        pan_abstract = new AbstractPanel();
        pan_prose = new ProseDescriptionPanel(this);
        pan_Sharing = new DataSharingPanel();
        pan_population = new SubjectsPanel(this);
        pan_tasks = new ConditionPanel(this, builder);
        pan_sessions = new SessionPanel(this);
        pan_SN = new AnalysisPanel(this);
        pan_experiment = new ExperimentPanel(this, builder);
        pan_subm = new FinalizePanel(this);
        menuBar1 = new EntryMenuBar(this);
        this.setJMenuBar(menuBar1);
        // The tab order shown here is the order the user sees. pan_Sharing is not added as a tab,
        // but it is still filled and read by build_paper and verify.
        TheMainTabPlane = new JTabbedPane();
        TheMainTabPlane.addTab("Citation", citation);
        TheMainTabPlane.addTab("Submitter", pan_submit);
        TheMainTabPlane.addTab("Prose Descr.", pan_prose);
        TheMainTabPlane.addTab("Subjects", pan_population);
        TheMainTabPlane.addTab("Conditions", pan_tasks);
        TheMainTabPlane.addTab("Sessions", pan_sessions);
        TheMainTabPlane.addTab("Brain Template", pan_SN);
        TheMainTabPlane.addTab("Experiments", pan_experiment);
        TheMainTabPlane.addTab("Results Synopsis", pan_abstract);
        TheMainTabPlane.addTab("Feedback", pan_subm);
        this.getContentPane().add(TheMainTabPlane, BorderLayout.CENTER);
        // Runs after the panels are created, so their combo boxes already exist.
        citation.buildLists(builder);
        pan_SN.buildLists(builder);
        pan_Sharing.buildLists(builder);

        // Set font
        setFontSize(12);

        // Splash is dropped and the frame is centred on the 1000x650 size set above before it is
        // shown.
        splash.dispose();
        centerScreen();
        setVisible(true);
        // local_paper is still null here, so verify creates a Paper before it reads the panels.
        verify(false, false);
        // A fresh record starts with the submitter stored in preferences.
        local_paper = new Paper();
        local_paper.submiter = getDefaultSubmitterInfo();
        Citation c = new Citation(local_paper);
        citation.setCitation(c);
		// Pushes the new paper into the panels, and the next verify reads them back, so
		// local_paper matches the panels and isChanged starts from no difference.
		build_paper();
        verify(false, false);
 		// On an os named exactly "Mac OS", the file comes from the static name and path recorded
 		// by handleOpenFile. Elsewhere it comes from the constructor argument.
 		if(os.equals("Mac OS")){
            if(fName != null ){
                FileName = fPath;
                loadPaper(FileName);
				this.setTitle(this.fName);
            }
		}else{
            if(FileName != null ){
                loadPaper(FileName);
				this.setTitle(FileName);
            }
        }

        // Closing the window goes through quit so an unsaved record can be saved before the
        // process exits.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                quit();
            }
        });

        AppleMenuWrapper clm = new AppleMenuWrapper(this);
        // The update check runs at startup unless the "checkForUpdates" preference is false; a
        // missing key counts as true.
        Preferences prefs = VallaVikPrefs.getVallaVikNode("VBM Scribe");
        if (prefs.getBoolean("checkForUpdates", true)) {
            checkForUpdate(false);
        }
        // From here on, handleOpenFile loads files directly instead of only storing their names.
        if(os.equals("Mac OS")){
            programUp = true;
        }
    }

    /**
     * Writes the list as XML text into the prefs folder. Any failure is printed and ignored, so
     * the caller cannot tell whether the file was written.
     */
    public void saveSearchLists(SearchList list)
    {
        try {
            Document d = listXML.getDocument(list);
            String s = listXML.toString(d);
            String path = resourcePath + "/" + listXmlName;
            FileOutputStream out = new FileOutputStream(path);
            out.write(s.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the current list_data with Java serialization to the given path; errors are only
     * printed.
     */
    public void saveList( String path){
        try {
            FileOutputStream fileOut = new FileOutputStream(path);
            ObjectOutputStream objOut = new ObjectOutputStream(fileOut);

            objOut.writeObject( list_data );
            objOut.close();

        } catch(Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Compare local searchlist version with online version
     * and return true if the local list is at least as new
     */
    public boolean isSearchListCurrent(SearchList local)
    {
        // A null list is never current, which makes the constructor offer or force a download.
        if (local == null) return false;

        // Read online list version
        int online;
        // Any failure while fetching or parsing the online number sets it to -1. Any local version
        // of -1 or more then counts as current, so with no network no download is tried.
        try {
            String onlineVersion = StringUtilities.readOnlineString(listVersion);
            online = Integer.parseInt(onlineVersion);
            System.out.println("local:  " + local.getVersion());
            System.out.println("online: " + onlineVersion);
        } catch (Exception e) {
            online = -1;
        }

        return (local.getVersion() >= online);
    }

    public SearchList getSearchList()
    {
        return builder.getList();
    }

    /**
     * fromGui decides whether the outcomes "unreachable" and "up to date" are shown; a newer
     * version is always reported.
     */
    public void checkForUpdate(boolean fromGui)
    {
        Version local = new Version("1.1.1");
        Version online = null;

        // Try up to five times to read the online version
        for (int i=0; i<5; i++) {
            // Each attempt repeats the same request with no pause, and a null result means that
            // attempt failed.
            String s = StringUtilities.readOnlineString("http://www.mapsite.example/scribe/version.txt");
            if (s != null) {
                online = new Version(s);
                break;
            }
        }
        String title;
        String message;
        if (online == null) {
            if (!fromGui) return;
            title = "Unable to Connect";
            message = "Unable to check for an update.\nPlease check your network connection.";
        }
        else if (online.isGreaterThan(local)) {
            title = "New Version Available";
            message = "Scribe  " + online + " is now available!\nYou can find it at mapsite.example";
        }
        else {
            if (!fromGui) return;
            title = "No New Versions";
            message = "You have the newest version:\nScribe " + local;
        }

        MessageDialog m = new MessageDialog(this);
        m.setTitle(title);
        m.setMessage(message);
        // No option buttons are given, so the dialog is closed with its close box; it is
        // non-modal, so startup continues behind it.
        String[] options = new String[0];
        m.setEnabledCloseBox(true);
        m.setOptions(options);
        m.setDefaultOption(0);
        m.setIconInformation();
        m.setModal(false);
        m.setResizable(false);
        m.setCentered();
        m.setVisible(true);
    }

    // AppleMenuListener methods
    public boolean showAbout() { return true; }
    /**
     * showAbout returns true and showPrefs returns false, so only menuAbout of the two does
     * anything.
     */
    public boolean showPrefs() { return false; }
    public void menuAbout() {
        SplashFrame splash = new SplashFrame(this);
        splash.loadImage("ScribeSplash.jpg");
        splash.setDisposeOnClick(true);
        splash.centerScreen();
        splash.setVisible(true);
    }
    public void menuQuit() {
        quit();
    }
    public void menuPrefs() {}
    public void menuOpen() {}
    public void menuReOpen() {}
    public void menuPrint(String s) {}
    /**
     * Opens a file handed over by the platform menu. If the record changed and the user confirms,
     * the record is saved and this file is not opened.
     */
    public void menuFile(String file){
        if(isChanged()){
            MsgBox box = new MsgBox(this);
            box.setIconWarning();
            box.showOkayCancel("This record has been modified.  Would you like to save it?");
            if(box.id){
                save_file(false, false);
                return;
            }
        }
        this.loadPaper(file);
        verify(false, false);
        // Keeps the part after the last "/", e.g. "/data/study.ent" becomes "study.ent".
        if(os.indexOf("Mac OS") > -1 ) this.fName  = file.substring(file.lastIndexOf("/")+1);
        this.setTitle(file.substring(file.lastIndexOf("/")+1));
        MsgBox box = new MsgBox(this);
        box.setIconInformation();
        String title = "Paper Edit Information";
        // Last_edited_date is the value stored in the file, written by save_file or save_as_file.
        String msg = "This paper was last edited "+local_paper.Last_edited_date+".";
        box.setOneButton(title, msg, "Okay", true);
    }

    /**
     * Strips any directory part and loads the base name as a class resource beside ScribeFrame. It
     * returns null when icons are off or the resource is absent.
     */
    private ImageIcon getIcon(String name, String description)
    {
        if (!useIcons) return null;
        String sep = System.getProperty("file.separator");
        // With separator "/", "img/icon-up.gif" is reduced to its last token "icon-up.gif". A
        // separator only at index 0 is left as it is.
        if (name.indexOf(sep) > 0) {
            StringTokenizer st = new StringTokenizer(name, sep);
            while (st.hasMoreTokens()) name = st.nextToken();
        }
        URL url = ScribeFrame.class.getResource(name);
        if (url == null) return null;
        return new ImageIcon(url, description);
    }

    public ImageIcon getIconUp()
    {
        return up;
    }

    public ImageIcon getIconDown()
    {
        return down;
    }

    public ImageIcon getIconSelect()
    {
        return select;
    }

    public ImageIcon getIconRemove()
    {
        return deselect;
    }

    public ImageIcon getIconAdd()
    {
        return add;
    }

    public ImageIcon getIconDupe()
    {
        return duplicate;
    }

    /**
    * Returns path to vallavik prefs directory.
    */
    public String getPath() {
        return VallaVikPrefs.getVallaVikPath("Scribe");
    }

    public void setTitle(String title) {
        super.setTitle("VallaVik Scribe: "+ title);
    }

    /**
     * Centres c over this frame, then clamps it so it stays fully on screen. Example: frame at
     * (100,50) sized 1000x650 with c sized 400x200 gives (400,275); a position past the screen
     * edge is pulled back to screen size minus c's size, and a negative one to 0.
     */
    public void setCentered(Component c)
    {
        int x = getLocation().x + (getSize().width - c.getSize().width)/2;
        int y = getLocation().y + (getSize().height - c.getSize().height)/2;
        int min = 0;
        int width = getToolkit().getScreenSize().width - c.getSize().width;
        int height = getToolkit().getScreenSize().height - c.getSize().height;

        if ( x > width ) x = width;
        if ( y > height ) y = height;
        if ( x < min ) x = min;
        if ( y < min ) y = min;

        c.setLocation(x, y);
    }

    public int getPopulationCount(){
        return pan_population.getPopulationCount();
    }

    public Population getPopulation(int i){
        return pan_population.getPopulation(i);
    }

    public int getTaskCount(){
        return pan_tasks.getTaskCount();
    }

    public Task getTask(int i){
        return pan_tasks.getTask(i);
    }

    public boolean isMultiSession(){
        return pan_sessions.isMultiSession();
    }

    public int getSessionCount(){
        return pan_sessions.getSessionCount();
    }

    public Sessions getSession(int i){
        return pan_sessions.getSession(i);
    }

    public void init_cond_name_change(String old, String current){
        pan_experiment.init_cond_name_change(old,current);
    }

    public void init_pop_name_change(String old, String current){
        pan_experiment.init_pop_name_change(old,current);
    }

    /**
     * Copies the panels into local_paper first, so FinalizeReport works from the current form
     * contents.
     */
    public void submit(){
    	 verify(false, false);
    	 new FinalizeReport(this);
    }

    /**
     * Copies local_paper into the panels. The Citation built from the paper is handed to the
     * citation panel, and its fields are copied back onto the paper so both hold the same citation
     * values.
     */
    public void build_paper(){
        if(local_paper == null) return;
        Citation c = new Citation(local_paper);
        citation.setCitation(c);
        local_paper.title = c.title;
        local_paper.authors = c.authors;
        local_paper.City = c.City;
        local_paper.Country = c.Country;
        local_paper.journal = c.journal;
        local_paper.keywords = c.keywords;
        local_paper.Lab = c.Lab;
        local_paper.Medline_number = c.Medline_number;
        local_paper.Month = c.Month;
        local_paper.page_from = c.page_from;
        local_paper.page_to = c.page_to;
        local_paper.pubtype = c.pubtype;
        local_paper.volume = c.volume;
        local_paper.Year = c.Year;
        // Each remaining panel gets its own part of the paper. The sessions panel also gets the
        // multisession flag.
        pan_submit.setSubmitter(local_paper.submiter);
        pan_Sharing.setDataSharing(local_paper.sharing);
        pan_abstract.setText(local_paper.abstractBody);
        pan_prose.setText(local_paper.Prose_description);
        pan_population.setPopulations(local_paper.population);
        pan_tasks.setConditions(local_paper.tasks);
        pan_sessions.setSessions(local_paper.sessions,local_paper.multisession);
        pan_SN.setAnalysis(local_paper.s_n);
        pan_experiment.setExperiments(local_paper.experiments);
		pan_subm.setComments(local_paper.Comments);
		pan_subm.setWUrl(local_paper.workspaceUrl);
    }
    /**
     * Copies the panels into local_paper. error_report is passed to the panels that accept it, and
     * finalized marks the paper as complete.
     */
    public void verify(boolean error_report, boolean finalized){
            if(local_paper == null)
                        local_paper = new Paper();
    	    // Completion is only ever set to true here, never cleared, so a finalized paper stays
    	    // finalized.
    	    if(finalized)
    		local_paper.Completion = true;
            Citation c = citation.getCitation(error_report,finalized);
            int size = c.authors.length;
            local_paper.title = c.title;
            local_paper.authors = c.authors;
            local_paper.City = c.City;
            local_paper.Country = c.Country;
            local_paper.journal = c.journal;
            local_paper.keywords = c.keywords;
            local_paper.Lab = c.Lab;
            local_paper.Medline_number = c.Medline_number;
            local_paper.Month = c.Month;
            local_paper.page_from = c.page_from;
            local_paper.page_to = c.page_to;
            local_paper.pubtype = c.pubtype;
            local_paper.volume = c.volume;
            local_paper.Year = c.Year;
            local_paper.submiter = pan_submit.getSubmitter();
            local_paper.sharing = pan_Sharing.getDataSharing();
            // An empty abstract or prose panel gives null, and the paper field is set to null
            // rather than left at its old value.
            AbstractBody a = pan_abstract.getAbstract();
            if(a == null){
                local_paper.abstractBody =null;
            }else{
                local_paper.abstractBody = a.abstractBody;
            }
            ProseDescription p = pan_prose.getProseDescription(error_report);
            if(p == null){
                local_paper.Prose_description = null;
            }else{
                local_paper.Prose_description = p.proseDescription;
            }
            local_paper.population = pan_population.getPopulations(error_report);
            local_paper.tasks = pan_tasks.getConditions(error_report);
            local_paper.sessions = pan_sessions.getSessions(error_report);
            local_paper.multisession = isMultiSession();
            local_paper.s_n = pan_SN.getAnalysis();
            local_paper.experiments = pan_experiment.getExperiments(error_report);
			local_paper.Comments = pan_subm.getComments();
			local_paper.workspaceUrl = pan_subm.getWUrl();
    }

    /**
     * Exports the current form contents as HTML to a file chosen in a save dialog.
     */
    public void convert2html(){
        this.verify(false, false);
        //put up a file dialog
        FileDialog sd = new FileDialog(this,"Save HTML file",FileDialog.SAVE);
        sd.setLocation(300,300);
        sd.setFile("*.html");
        sd.show();
        // A cancelled dialog gives null, and some platforms report the text "null", so both end
        // the export.
        if(sd.getFile() == null) return;
        if(sd.getFile().equals("null")) return;
        String fname = sd.getDirectory()+sd.getFile();
        if(!fname.equals("")){
            try{
                // The export happens by constructing PaperToHtml with the paper and path; the
                // instance is not used afterwards.
                PaperToHtml tempAH = new PaperToHtml(local_paper,fname);
            } catch(Exception e){
                MsgBox box = new MsgBox(this);
                box.showOkayBox("Error occured :"+e.toString());
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Reads one serialized object through the class filter of openFilteredStream. A Hashtable, as
     * save_file and save_as_file write it, is turned back into a Paper; anything else is cast to
     * Paper. On success the panels are refilled and Save writes back to this path.
     */
    public void loadPaper(String path){
        try(FileInputStream fileIn = new FileInputStream(path)){
            ObjectInputStream objIn = openFilteredStream(fileIn);
            Object tmp = objIn.readObject();
            // Any other type fails the cast to Paper. The exception is caught below and shown as a
            // read error before local_paper is replaced.
            if(tmp instanceof java.util.Hashtable){
                PaperToHashtable pth = new PaperToHashtable();
                pth.setHashtable((java.util.Hashtable)tmp);
                local_paper = pth.getPaperFromHashtable();
            }else{
                local_paper =(Paper) tmp;
            }
            // Load state is recorded only after build_paper succeeds, so a failed read leaves Save
            // pointing at the previous file.
            build_paper();
            loaded_from_file = true;
            this.Loaded_fname = path;
            objIn.close();
            fileIn.close();
        } catch(Exception e){
            e.printStackTrace();
            MsgBox box = new MsgBox(this);
            box.showOkayBox("An error occured during reading:"+e.toString());
        }
    }

    static ObjectInputStream openFilteredStream(InputStream in) throws IOException {
        ObjectInputStream ois = new ObjectInputStream(in);
        // The filter accepts classes under java.* and org.vallavik.* and their subpackages, and
        // rejects every other class. loadPaper, readSearchList_old and
        // BuildVisualLists.downloadList read through it.
        ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;org.vallavik.**;!*"));
        return ois;
    }

    /**
     * Asks for a .ent file and loads it. As in menuFile, confirming the save prompt saves and then
     * returns without opening anything.
     */
    public void open_file(){
        if(isChanged()){
            MsgBox box = new MsgBox(this);
            box.setIconWarning();
            box.showOkayCancel("This record has been modified.  Would you like to save it?");
            if(box.id){
                save_file(false, false);
                return;
            }
        }
        FileDialog sd = new FileDialog(this,"Open record",FileDialog.LOAD);
        sd.setLocation(300,300);
        sd.setFile("*.ent");
        sd.show();
        if(sd.getFile() == null) return;
        // The dialog's directory and file name are joined directly, since getDirectory ends with a
        // separator.
        String fname = sd.getDirectory()+sd.getFile();
        if(fname.equals("")){
            return;
        }
        loadPaper(fname);
        verify(false,false);
        if(os.indexOf("Mac OS") > -1) this.fName = sd.getFile();
        this.setTitle(sd.getFile());
        MsgBox box = new MsgBox(this);
        box.setIconInformation();
        String title = "Paper Edit Information";
        String msg = "This paper was last edited "+local_paper.Last_edited_date+".";
        box.setOneButton(title, msg, "Okay", true);
    }

       /**
        * Platform open-file callback. Before programUp is set, it only stores the name and full
        * path in the static fields for the constructor to use.
        */
       public void handleOpenFile(File file){
	       String path = "./";
	       this.fName  = file.getName();
	       this.fPath = file.getPath();
	       if(this.programUp) loadPaper(file);
	   }

	   /**
	    * Loads the file, syncs the panels back into the paper and reports either the last edit
	    * time or that the paper is finalized.
	    */
	   public void loadPaper(File fname){

		   // This local fName hides the static field, which is left unchanged here.
		   String fName = fname.getName();
		   loadPaper(fname.getPath());
		   verify(false,false);
		   this.setTitle(fName);
		   String s = "";
		   if(!local_paper.Completion) s = "This paper was last edited "+local_paper.Last_edited_date;
		   else s = "This paper was finalized on "+local_paper.Last_edited_date+". You can not edit it ";
		   MsgBox box2 = new MsgBox(this);
		   box2.showOkayBox(s);

	   }
    /**
     * Allow user to save the paper with a new name
     * @param finalized
     */
    public void save_as_file(boolean finalized){
        // The timestamp is stamped onto the paper before the dialog opens, so it changes in memory
        // even if the user cancels.
        verify(false, finalized);

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        sdf.setTimeZone(TimeZone.getDefault());
        local_paper.Last_edited_date = sdf.format(cal.getTime());

        FileDialog sd = new FileDialog(this,"Save record",FileDialog.SAVE);
        sd.setLocation(300,300);
        // The dialog is pre-filled with the short file name on Mac OS and the full loaded path
        // elsewhere, or with "*.ent" for a record never saved.
        if(os.indexOf("Mac OS") > -1){
            if(Loaded_fname != null) {
                sd.setFile(this.fName);
            } else {
                sd.setFile("*.ent");
            }
        } else {
            if(this.Loaded_fname != null) {
                sd.setFile(Loaded_fname);
            } else {
                sd.setFile("*.ent");
            }
        }
        sd.show();
        // Cancel gives null or the text "null"; both leave without writing.
        if(sd.getFile() == null) return;
        if(sd.getFile().equals("null")) return;
        String fname = sd.getDirectory()+sd.getFile();
        // A save-as binds the record to the chosen file, so a later Save writes there.
        this.fName = sd.getFile();
        this.Loaded_fname = fname;
        this.loaded_from_file = true;
        if(!fname.equals("")){
            try{
                File tFile = new File(fname);
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fname));
                PaperToHashtable pHash = new PaperToHashtable();
                pHash.buildHashtable(local_paper);
                // The record is stored as the PaperToHashtable Hashtable rather than as a Paper
                // object; loadPaper accepts both forms.
                out.writeObject(pHash.getHashtable());

                out.close();
            } catch(Exception e){
                MsgBox box = new MsgBox(this);
                box.showOkayBox("Error occured :"+e.toString());
                return;
            }
        }
        // The title shows only the file name on Mac OS and the full path elsewhere.
        if(os.indexOf("Mac OS") > -1) {
            this.setTitle(sd.getFile());
        } else {
            this.setTitle(fname);
        }
    }


    /**
     * Save the paper either with a given name or with the original
     * @param finalized
     * @param fromExperiment
     */
    public void save_file(boolean finalized, boolean fromExperiment){
		if(debug) System.err.println("Saving paper to disk.");
         // A record that was never loaded or saved has no target file, so it goes through the
         // save-as dialog.
         if(!loaded_from_file){
            save_as_file(finalized);
            return;
         }

        verify(false, finalized);

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        sdf.setTimeZone(TimeZone.getDefault());
        local_paper.Last_edited_date = sdf.format(cal.getTime());

        // Writes to the remembered path without asking, after the same verify and timestamp steps
        // as save_as_file.
        String fname = Loaded_fname;
        if(!fname.equals("")){
            try{
                PaperToHashtable pHash = new PaperToHashtable();

                pHash.buildHashtable(local_paper);
                File tFile = new File(fname);
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fname));
                out.writeObject(pHash.getHashtable());
                out.close();
            } catch(Exception e){
                MsgBox box = new MsgBox(this);
                box.showOkayBox("Error occured :"+e.toString());
                return;
            }
        }
	// Callers that pass fromExperiment get no confirmation box.
	if(!fromExperiment){
            MsgBox box = new MsgBox(this);
            box.showOkayBox("Record was saved");
	}
     }

    /**
     * Builds one plain SansSerif font and applies it to the tab strip and every panel, including
     * pan_Sharing, which has no tab.
     */
    public void setFontSize(int FontSize){
    	    this.TextSize = FontSize;
            Font f = new Font("SansSerif",Font.PLAIN,TextSize);
                    TheMainTabPlane.setFont(f);
                    citation.setFonts(f);
                    pan_abstract.setFonts(f);
                    pan_prose.setFonts(f);
                    pan_population.setFonts(f);
                    pan_tasks.setFonts(f);
                    pan_sessions.setFonts(f);
                    pan_SN.setFonts(f);
                    pan_submit.setFonts(f);
                    pan_Sharing.setFonts(f);
                    pan_experiment.setFonts(f);
		    pan_subm.setFonts(f);
    }

    /**
     * Example: a 1920x1080 screen and the 1000x650 frame give the location (460,215).
     */
    public void centerScreen() {
        int screen_w = getToolkit().getScreenSize().width;
        int screen_h = getToolkit().getScreenSize().height;
        int w = getSize().width;
        int h = getSize().height;


        setLocation((screen_w - w)/2, (screen_h-h)/2);

    }

    /**
     * Takes the record's Hashtable text before and after verify pulls in the panels, and reports a
     * change if the two texts differ.
     */
    public boolean isChanged(){
        PaperToHashtable pHash = new PaperToHashtable();
        pHash.buildHashtable(local_paper);
        String Buffer = pHash.getHashtable().toString();

        // This call also writes the panel contents into local_paper, so after isChanged the paper
        // matches the form whatever it returns.
        verify(false, false);

        pHash.buildHashtable(local_paper);
        String Tbuff = pHash.getHashtable().toString();

        return !Tbuff.equals(Buffer);
    }

    /**
     * True when b equals the Hashtable text of a freshly constructed Paper, i.e. the text that
     * isChanged builds for an empty record.
     */
    public boolean isBlankPaper(String b){
        Paper blank = new Paper();
        Citation blCite = new Citation(blank);
        PaperToHashtable blankHash = new PaperToHashtable();
        blankHash.buildHashtable(blank);
        String blankBuffer = blankHash.getHashtable().toString();
        return blankBuffer.equals(b);
    }

    /**
     * Replaces the record with an empty one holding the default submitter. If the old record
     * changed and the user confirms, it is saved instead and no new record is made.
     */
    public void new_record(){
        if(isChanged()){
            MsgBox box = new MsgBox(this);
            box.showOkayCancel("The record has been modified.  Would you like to save it?");
            if(box.id){
                save_file(false, false);
                return;
            }
        }
        this.local_paper = new Paper();
        local_paper.submiter = getDefaultSubmitterInfo();
        Citation c = new Citation(local_paper);

        citation.setCitation(c);
        this.build_paper();
         verify(false, false);
        setTitle("New Record");
        this.Loaded_fname = "*.ent";
        this.loaded_from_file = false;
       if(os.equals("Mac OS")){
               this.fName = this.Loaded_fname;
               this.fPath = null;
       }
    }

    /**
     * Builds a Submitter from the "VBM Scribe" preference node. Missing keys become empty strings.
     */
    Submitter getDefaultSubmitterInfo()
    {
        Preferences prefs = VallaVikPrefs.getVallaVikNode("VBM Scribe");
        String isAuthor = prefs.get("submitter-isAuthor", "");
        boolean isA = false;
        // Only the exact stored text "true" makes the submitter an author; a missing key or any
        // other value gives false.
        if (isAuthor.equals("true")) isA = true;
        String name = prefs.get("submitter-name", "");
        String email = prefs.get("submitter-email", "");
        String phone = prefs.get("submitter-phone", "");
        String type = prefs.get("submitter-type", "");
        String address = prefs.get("submitter-address", "");
        Submitter s = new Submitter();
        s.isAuthor = isA;
        s.Coder_Name = name;
        s.Coder_Email = email;
        s.Coder_Phone = phone;
        s.Coder_Address = address;
        s.coderType = type;
        return s;
    }

    /**
     * Offers to save a changed record and then always ends the process. The exit follows whether
     * or not the save completes, e.g. when its dialog is cancelled.
     */
    public void quit(){
        if(isChanged()){
            String m = "The record has been modified.  Would you like to save it?";
            MsgBox box = new MsgBox(this);
            box.showOkayCancel(m);
            if(box.id){
                save_file(false, false);
            }
        }
        setVisible(false);
        this.dispose();
        System.exit(0);
    }

    public int getSelectedTab(){
        return TheMainTabPlane.getSelectedIndex();
    }

    /**
    * Read a deprecated data format,
    * May no longer be necessary?
    */
    private SearchList readSearchList_old(InputStream in)
    {
        try {
            ObjectInputStream ois = openFilteredStream(in);
            // Any read or cast failure is printed and gives null.
            return (SearchList)ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
    * Read SearchList from local app-specific folder {@link #getPath}
    */
    private SearchList readLocalSearchList()
    {
	    SearchList resource = null;
        SearchList appSup = null;
        try {
            String path = resourcePath + listXmlName;
            if (debug) System.err.println("path = " + path);
            File f = new File(path);
            // A missing file is raised as an exception so that it takes the same path as a parse
            // failure: printed, and null returned.
            if (!f.exists()) throw new Exception("SearchList doesn't exist in Prefs path");
            Document d = listXML.parse(f);
            appSup = listXML.getObject(d);
        } catch (Exception e) { e.printStackTrace(); }
        if (debug) {
            if (appSup == null) System.err.println("appSup is null.");
	        if (resource == null) System.err.println("resource is null.");
        }
        return appSup;
    }

    /**
    * Fetches latest Search List XML from listXmlUrl
    * @return a SearchList object
    */
    private SearchList getOnlineSearchList()
    {
        SearchList list = null;
        try {
            URL url = new URL(listXmlUrl);
            InputStream in = url.openStream();
            // The try-with-resources on in closes the stream after parsing. Any failure leaves
            // list as null, which the constructor reports as a failed download.
            try (in) { Document d = listXML.parse(in);
            list = listXML.getObject(d); }
        } catch (Exception e) {e.printStackTrace();}
        return list;
    }

    /**
     * Fills a list from ary, emptying it first so a list filled twice shows each entry once.
     */
    public void buildList(JComboBox list, String[] ary){
        list.removeAllItems();
        for (int i=0; ary != null && i<ary.length; i++) list.addItem(ary[i]);
    }

    /**
     * Replaces the ScrollList items with ary in one call.
     */
    public void buildList(ScrollList list, String[] ary){
        list.setItems(ary);
    }

    /**
     * Each BuildVisualLists variant below is handed a box that is already empty, so refilling it
     * does not duplicate entries.
     */
    public void buildListOther(JComboBox list, String[] ary){
        list.removeAllItems();
        builder.buildListOther(ary, list);
    }

    public void buildUnknownList(JComboBox list, String[] ary){
        list.removeAllItems();
        builder.buildUnknownList(ary, list);
    }

    public void buildUnknownListOther(JComboBox list, String[] ary){
        list.removeAllItems();
        builder.buildUnknownListOther(ary, list);
    }

    public void buildListDiagnosis(JComboBox list, String[] ary){
        list.removeAllItems();
        builder.buildListDiagnosis(ary, list);
    }

    /**
     * Drops an external assessment from the VBM analysis of every experiment that uses it.
     */
    public void removeExpExternalAssessment(String name){
        // Reads the experiments straight from the panel, without error reporting, and edits them
        // there.
        Experiment[] exps = pan_experiment.getExperiments(false);
        if (exps == null) return;
        for (int i=0; i<exps.length; i++) {
            // Experiments without VBM data or without assessments are skipped.
            if (exps[i].vbm == null || exps[i].vbm.externalAssessment == null) continue;
            Vector tmp = new Vector();
            for (int j=0; j<exps[i].vbm.externalAssessment.length; j++) {
                // Every entry equal to name is removed, e.g. ["A","B","A"] without "A" becomes
                // ["B"].
                if (!exps[i].vbm.externalAssessment[j].equals(name)) tmp.add(exps[i].vbm.externalAssessment[j]);
            }
            exps[i].vbm.externalAssessment = (String[])tmp.toArray(new String[tmp.size()]);
        }
        // The edited array is stored in the paper and pushed back to the panel so that both agree.
        local_paper.experiments = exps;
        pan_experiment.setExperiments(exps);
    }

    /**
     * Asks for the HTTP proxy that the list and update requests go through.
     */
    public void setProxy(){
        String host = JOptionPane.showInputDialog(this, "HTTP proxy host", System.getProperty("http.proxyHost", ""));
        // Cancelling either prompt returns before anything is set, so a host is never stored
        // without a port. Empty answers are stored as given.
        if (host == null) return;
        String port = JOptionPane.showInputDialog(this, "HTTP proxy port", System.getProperty("http.proxyPort", ""));
        if (port == null) return;
        // These standard networking properties apply to HTTP connections opened after this call,
        // such as the list download and the version check.
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port);
    }

    /**
     * The current record as XML: the Hashtable of PaperToHashtable, written by XMLEncoder.
     */
    private String recordToXml(){
        // Syncs the panels first, so the XML reflects what is on screen, then encodes the same
        // Hashtable that the binary save writes.
        verify(false, false);
        PaperToHashtable pHash = new PaperToHashtable();
        pHash.buildHashtable(local_paper);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XMLEncoder enc = new XMLEncoder(bytes);
        enc.writeObject(pHash.getHashtable());
        enc.close();
        return bytes.toString();
    }

    /**
     * Prints the current record's XML to standard output.
     */
    public void testing(){
        System.out.println(recordToXml());
    }

    public void testingSave(){
        // Writes the current record's XML to a file chosen in a save dialog; cancelling writes
        // nothing.
        FileDialog sd = new FileDialog(this,"Save XML",FileDialog.SAVE);
        sd.setFile("*.xml");
        sd.show();
        if(sd.getFile() == null) return;
        try{
            FileOutputStream out = new FileOutputStream(sd.getDirectory()+sd.getFile());
            out.write(recordToXml().getBytes());
            out.close();
        } catch(Exception e){
            MsgBox box = new MsgBox(this);
            box.showOkayBox("Error occured :"+e.toString());
        }
    }

    /**
     * Reads a file written by testingSave. The decoded object must be a Hashtable, or the cast
     * fails and a read error is shown.
     */
    public void testingLoad(){
        FileDialog sd = new FileDialog(this,"Open XML",FileDialog.LOAD);
        sd.setFile("*.xml");
        sd.show();
        if(sd.getFile() == null) return;
        try{
            XMLDecoder dec = new XMLDecoder(new FileInputStream(sd.getDirectory()+sd.getFile()));
            PaperToHashtable pth = new PaperToHashtable();
            // The current record is replaced only after the decode and cast succeed.
            pth.setHashtable((Hashtable)dec.readObject());
            dec.close();
            local_paper = pth.getPaperFromHashtable();
            build_paper();
            verify(false, false);
        } catch(Exception e){
            MsgBox box = new MsgBox(this);
            box.showOkayBox("An error occured during reading:"+e.toString());
        }
    }

   /**
    * The static fName and fPath are passed in, so a file recorded by handleOpenFile before startup
    * can be opened.
    */
   public static void main (String[] args) {

        // The constructor builds and shows the frame before the look and feel is chosen, so the
        // tree is refreshed below to apply it.
        final ScribeFrame entryframe = new ScribeFrame(ScribeFrame.fName, ScribeFrame.fPath);

        try {  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			   String os = System.getProperty("os.name");
			   // On Windows the system look is replaced by Metal.
			   if (os.startsWith("Win")) {
			        String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
			        UIManager.setLookAndFeel(metal);
		       }
               // The component tree is refreshed on the event dispatch thread, after both
               // look-and-feel calls.
               SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                      SwingUtilities.updateComponentTreeUI(entryframe);
                      entryframe.setVisible(true);
                   }
                });


              }
        catch(Exception ex) { ex.printStackTrace(); }

    }

}
