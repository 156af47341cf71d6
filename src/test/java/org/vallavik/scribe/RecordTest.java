/*
 * Builds a record with a value in every field the frame edits and checks that it survives the
 * screen, a save and load, Save As, the feedback tab's Save Record, and the XML printout. Records
 * are compared through table, which flattens a Paper with PaperToHashtable and uses the table's
 * text, so two records match when that text does. fullPaper and its helpers group, session and
 * location are also used by FinalizeReportTest.
 */
package org.vallavik.scribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.vallavik.gui.JLimitedTextField;
import org.vallavik.paper.DataSharing;
import org.vallavik.paper.Effect;
import org.vallavik.paper.Experiment;
import org.vallavik.paper.FunctionalModality;
import org.vallavik.paper.Instructions;
import org.vallavik.paper.Locations;
import org.vallavik.paper.Paper;
import org.vallavik.paper.PaperToHashtable;
import org.vallavik.paper.Population;
import org.vallavik.paper.Sessions;
import org.vallavik.paper.SpatialNormalization;
import org.vallavik.paper.Stimulus;
import org.vallavik.paper.Submitter;
import org.vallavik.paper.Task;
import org.vallavik.paper.VBMAnalysis;
import org.vallavik.vbmscribe.FinalizePanel;

public class RecordTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A record with a value in every tab, in the vocabularies of the stand-in server's list. */
    public static Paper fullPaper() {
        Paper p = new Paper();
        p.title = "Gray matter change after training";
        p.authors = new String[] { "Smith J", "Nakamura K" };
        p.keywords = new String[] { "gray matter" };
        p.journal = "Brain";
        p.volume = "12";
        p.page_from = "100";
        p.page_to = "110";
        p.Month = "March";
        p.Year = "2004";
        p.City = "London";
        p.Country = "United Kingdom";
        p.Lab = new String[] { "Department of Neurology" };
        p.Medline_number = "123456";
        p.pubtype = "Review";
        p.sharing = new DataSharing();
        p.sharing.Group_SPI = "Public";
        p.sharing.Per_S_SPI = "None";
        p.sharing.Per_S_Raw = "Collaborative";
        p.sharing.Site_Type = "Database";
        p.sharing.Sity_Name = "Brain Bank";
        p.sharing.Site_URL = "http://data.example/1";
        p.sharing.Data_Accession = "BB-7";
        // The contact line repeats the submitter's name, phone and e-mail in the form name,
        // (phone), (e-mail).
        p.sharing.Contact_Info = new String[] { "Ada Coder, (555), (ada@example.org)" };
        p.submiter = new Submitter();
        p.submiter.Coder_Name = "Ada Coder";
        p.submiter.Coder_Email = "ada@example.org";
        p.submiter.Coder_Phone = "555";
        p.submiter.Coder_Address = "Main Street 1";
        p.submiter.coderType = "Professor";
        p.Prose_description = "Two groups were scanned twice.";
        p.abstractBody = "Training changed gray matter.";
        // Both groups share the same two assessments, so the experiment below can choose one of
        // them.
        p.population = new Population[] { group("Patients", "Schizophrenia"), group("Controls", "Normals") };
        Task t = new Task();
        t.task_name = "Juggling";
        t.Description = "Three-ball cascade";
        Stimulus s1 = new Stimulus();
        s1.Stimulus_modality = "Visual";
        s1.Stimulus_type = "Objects";
        s1.Stimulus_descr = "balls";
        Stimulus s2 = new Stimulus();
        s2.Stimulus_modality = "Auditory";
        s2.Stimulus_type = "Words";
        s2.Stimulus_descr = "counting";
        t.stimuly = new Stimulus[] { s1, s2 };
        Effect e = new Effect();
        e.effect = "Hand";
        e.Responce_type = "Button Press";
        e.description = "catch";
        t.response = new Effect[] { e };
        Instructions in = new Instructions();
        in.Instruction = "Attend";
        in.Instruction_descr = "to the balls";
        t.instractions = new Instructions[] { in };
        t.External_variables = new String[] { "Age" };
        t.External_description = "age in years";
        p.tasks = new Task[] { t };
        // Two sessions make the record multisession, and the experiment uses both names.
        p.sessions = new Sessions[] { session("Baseline"), session("Follow-up") };
        p.multisession = true;
        p.s_n = new SpatialNormalization();
        p.s_n.Brain_Used = new String[] { "MNI 152" };
        p.s_n.Prose_description = "DARTEL";
        Experiment x = new Experiment();
        x.Name = "Training effect";
        x.Contexts = new String[] { "Disease", "Aging" };
        // The names here refer to the first group and the two sessions defined above.
        x.population_groups_used = new String[] { "Patients" };
        x.Sessions = new String[] { "Baseline", "Follow-up" };
        FunctionalModality m = new FunctionalModality();
        m.Modality = "PET";
        m.Comments = "none";
        x.functional_modalities = new FunctionalModality[] { m };
        // The second location, (40, -8, 22) in MNI 152, gives the converted values
        // FinalizeReportTest looks for.
        x.locations = new Locations[] { location(0, -30, 12, 5), location(1, 40, -8, 22) };
        x.vbm = new VBMAnalysis();
        x.vbm.contrastGrayMatter = true;
        // The chosen assessment is one that both groups list, and the threshold is kept as text.
        x.vbm.externalAssessment = new String[] { "Mini-Mental State Examination" };
        x.vbm.threshold = "0.001";
        p.experiments = new Experiment[] { x };
        p.Comments = "Easy to code.";
        p.workspaceUrl = "http://workspace.example/1";
        return p;
    }

    /**
     * Every field except the name and diagnosis is fixed, so the two groups differ only there.
     */
    static Population group(String name, String diagnosis) {
        Population g = new Population();
        g.Name = name;
        g.Total_Subjects = 20;
        g.Age_From = 20;
        g.Age_To = 40;
        g.Mean_Age = 30;
        g.Gender = "Males and Females";
        g.handin_type = "Right";
        g.Native_Lang = "English";
        g.Diagnosis = diagnosis;
        g.concurrent = "Normals";
        g.Diagnosis_Desc = "outpatients";
        g.IDC = "F20";
        g.externalAssessments = new String[] { "Mini-Mental State Examination", "Own scale" };
        g.externalDescription = "at intake";
        return g;
    }

    /**
     * The note is the name plus " scan"; for example, Follow-up gives Follow-up scan.
     */
    static Sessions session(String name) {
        Sessions s = new Sessions();
        s.Name = name;
        s.Note = name + " scan";
        return s;
    }

    /**
     * The side follows the sign of x: -30 gives Left, 40 gives Right, and 0 would also give Right.
     */
    static Locations location(int id, float x, float y, float z) {
        Locations l = new Locations();
        l.Location_ID = id;
        l.set_xyz(x, y, z);
        l.LeftRightType = x < 0 ? "Left" : "Right";
        l.Publ_SPI_Val = "4.5";
        l.SPI_Unit = "T";
        l.Extend = "120";
        return l;
    }

    /**
     * The table's text is used only to compare two records built the same way.
     */
    static String table(Paper p) {
        PaperToHashtable h = new PaperToHashtable();
        h.buildHashtable(p);
        return h.getHashtable().toString();
    }

    /**
     * Loads fullPaper into the frame, reads it back with verify, saves it to a file and loads it
     * again, expecting the same table apart from the edit date.
     */
    @Test(timeout = 120000)
    public void aSavedRecordOpensWithEveryValueAndSaveRewritesIt() throws Exception {
        ScribeFrame f = TestFrame.blank();
        f.local_paper = fullPaper();
        f.build_paper();
        f.verify(false, false);
        Paper shown = f.local_paper;
        assertEquals("Brain", shown.journal);
        assertEquals("Review", shown.pubtype);
        assertEquals("Public", shown.sharing.Group_SPI);
        assertEquals("Database", shown.sharing.Site_Type);
        assertEquals("Ada Coder, (555), (ada@example.org)", shown.sharing.Contact_Info[0]);
        assertEquals("Own scale", shown.population[0].externalAssessments[1]);
        assertEquals("counting", shown.tasks[0].stimuly[1].Stimulus_descr);
        assertEquals("Follow-up", shown.sessions[1].Name);
        assertTrue(shown.multisession);
        assertEquals("MNI 152", shown.s_n.Brain_Used[0]);
        assertEquals(40f, shown.experiments[0].locations[1].Coordinates[0], 0f);
        assertEquals("0.001", shown.experiments[0].vbm.threshold);
        assertEquals("Two groups were scanned twice.", shown.Prose_description);
        assertEquals("Training changed gray matter.", shown.abstractBody);
        assertEquals("http://workspace.example/1", shown.workspaceUrl);
        // The snapshot is taken before saving, and the reloaded record must match it.
        String saved = table(shown);

        // A file holding an empty Hashtable is loaded first so the frame has a file to save into;
        // the record shown is then put back and rebuilt before the save.
        File file = tmp.newFile("paper.ent");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(new Hashtable());
        out.close();
        f.loadPaper(file.getPath());
        f.local_paper = shown;
        f.build_paper();
        f.save_file(false, true);

        // The frame is blanked first, so the values after loading can come only from the file.
        TestFrame.blank();
        f.loadPaper(file.getPath());
        assertFalse(f.isChanged());
        // The save stamps an edit date. It is checked only for its leading 20 and then cleared,
        // since saved was taken before the date existed.
        assertTrue(f.local_paper.Last_edited_date.startsWith("20"));
        f.local_paper.Last_edited_date = null;
        assertEquals(saved, table(f.local_paper));

        // A change after loading must mark the frame as changed again.
        TestFrame.find(f.getContentPane(), FinalizePanel.class, null).setComments("Edited.");
        assertTrue(f.isChanged());
    }

    /**
     * The URL is typed on the feedback tab and saved through its own button; reloading into a
     * blank frame shows that it was written.
     */
    @Test(timeout = 60000)
    public void saveRecordOnTheFeedbackTabWritesTheUrlTypedThere() throws Exception {
        ScribeFrame f = TestFrame.blank();
        FinalizePanel feedback = TestFrame.find(f.getContentPane(), FinalizePanel.class, null);
        TestFrame.find(feedback, JLimitedTextField.class, null).setText("http://workspace.example/2");
        File dir = tmp.newFolder();
        // The callback fills in the directory and name and hides the dialog, which ends its modal
        // wait and lets the save go on.
        TestFrame.whenShown(FileDialog.class, d -> {
            d.setDirectory(dir.getPath() + File.separator);
            d.setFile("paper.ent");
            d.setVisible(false);
        });
        TestFrame.click(feedback, "Save Record");
        TestFrame.blank();
        f.loadPaper(new File(dir, "paper.ent").getPath());
        assertEquals("http://workspace.example/2", f.local_paper.workspaceUrl);
    }

    /**
     * The first save is made with save_file(true, true), and the file read back must have
     * Completion set.
     */
    @Test(timeout = 60000)
    public void aFirstSaveKeepsTheFinalizedMarkAndSaveAsBindsTheRecordToTheNewFile() throws Exception {
        ScribeFrame f = TestFrame.blank();
        f.verify(false, false);
        f.new_record();
        File dir = tmp.newFolder();
        saveTo(dir, "first.ent");
        f.save_file(true, true);
        f.loadPaper(new File(dir, "first.ent").getPath());
        assertTrue(f.local_paper.Completion);

        // After Save As, a plain save must go to second.ent, leaving first.ent with its empty
        // comments.
        saveTo(dir, "second.ent");
        f.save_as_file(false);
        TestFrame.find(f.getContentPane(), FinalizePanel.class, null).setComments("After Save As.");
        f.save_file(false, true);
        f.loadPaper(new File(dir, "second.ent").getPath());
        assertEquals("After Save As.", f.local_paper.Comments);
        f.loadPaper(new File(dir, "first.ent").getPath());
        assertEquals("", f.local_paper.Comments);
    }

    /** Answers the next save dialog with dir and name. */
    private static void saveTo(File dir, String name) {
        // Registers the answer for the next FileDialog shown, so it must be called before the
        // action that opens one.
        TestFrame.whenShown(FileDialog.class, d -> {
            d.setDirectory(dir.getPath() + File.separator);
            d.setFile(name);
            d.setVisible(false);
        });
    }

    /**
     * The output of testing is captured from standard output, decoded with XMLDecoder into a
     * Hashtable, turned back into a Paper, and compared with the frame's record.
     */
    @Test(timeout = 60000)
    public void printXmlGivesBackTheRecord() throws Exception {
        ScribeFrame f = TestFrame.blank();
        f.local_paper = fullPaper();
        f.build_paper();
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            f.testing();
        } finally {
            System.setOut(stdout);
        }
        PaperToHashtable h = new PaperToHashtable();
        // The decoded object must be the Hashtable that PaperToHashtable turns back into a Paper.
        h.setHashtable((Hashtable) new XMLDecoder(new ByteArrayInputStream(printed.toByteArray())).readObject());
        assertEquals(table(f.local_paper), table(h.getPaperFromHashtable()));
    }
}
