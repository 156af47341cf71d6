/*
 * Edits one experiment of the paper held by the ScribeFrame, in a dialog with six tabbed panels
 * that each get this dialog as their parent. The constructor queues build_experiment, which copies
 * the passed experiment into the panels, and then build_dialogs, which fills the choice lists from
 * the frame's populations and sessions; both run later on the Swing event thread. Panels such as
 * ExperimentFunctionalPanel call changeFileStatus(false) on edits. Save rebuilds a new Experiment
 * from the panels, writes it into the ExperimentPanel at eIndex, saves the file and keeps a
 * snapshot in startExp. Close offers to save unsaved changes, and on "No" writes startExp back.
 */
package org.vallavik.vbmscribe;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.vallavik.gui.MsgBox;
import org.vallavik.paper.Experiment;
import org.vallavik.paper.FunctionalModality;
import org.vallavik.paper.Locations;
import org.vallavik.paper.Population;
import org.vallavik.paper.Sessions;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.scribe.BuildVisualLists;

public class ExperimentDialog extends SaveDialog implements ActionListener {

  private JTabbedPane tabp_experiment;
  private ExperimentContextPanel contextPanel;
  private ExperimentSessionsPanel sessionsPanel;
  private ExperimentSubjectsPanel subjectsPanel;
  private ExperimentFunctionalPanel imagingPanel;
  private ExperimentLocationsPanel locationsPanel;
  private VBMAnalysisPanel vbmAnalysisPanel;
  ScribeFrame father;
  /**
   * Experiment being edited; verifyExperiment replaces it with a new object built from the panels
   * rather than changing the one passed in.
   */
  Experiment local_experiment;
  /**
   * Last saved copy, taken by clone_me at the end of build_dialogs and after each Save; Close with
   * "No" writes it back. It stays null when the dialog opened without an experiment and Save never
   * ran.
   */
  Experiment startExp;
  /**
   * List and slot that Save and Close write the experiment into through replaceExperimentAt.
   */
  ExperimentPanel ePanel;
  int eIndex;

  /**
   * Read once when the dialog is built; isMacOS tests it.
   */
  private String os = System.getProperty("os.name");

  public ExperimentDialog(ScribeFrame parent, Experiment exper, ExperimentPanel expPanel,    int idx, BuildVisualLists builder) {

    super(parent, "Edit Experiment");
    setTitle("Experiment");
    this.setSize(1000, 600);
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    ePanel = expPanel;
    eIndex = idx;
    father = parent;
    local_experiment = exper;

    saveBtn.addActionListener(this);
    closeBtn.addActionListener(this);
    tabp_experiment = new JTabbedPane();
    contextPanel = new ExperimentContextPanel(this,builder);
    sessionsPanel = new ExperimentSessionsPanel(this);
    subjectsPanel = new ExperimentSubjectsPanel(this);
    imagingPanel = new ExperimentFunctionalPanel(this);
    locationsPanel = new ExperimentLocationsPanel(this);

    // The VBM panel gets the population of the frame's current paper.
    vbmAnalysisPanel = new VBMAnalysisPanel(this, parent.local_paper.population);

    tabp_experiment.addTab("Context",contextPanel);
    tabp_experiment.addTab("Imaging Modality",imagingPanel);
    tabp_experiment.addTab("Subjects",subjectsPanel);
    tabp_experiment.addTab("Sessions",sessionsPanel);
    tabp_experiment.addTab("VBM Analysis",vbmAnalysisPanel);
    tabp_experiment.addTab("Locations",locationsPanel);



    // Only an existing experiment is copied into the panels; build_experiment queues this with
    // invokeLater, so it happens after the constructor returns.
    if (local_experiment != null) {
      build_experiment();
    }

    // The tab pane takes all spare space in row 0; the save panel then goes in row 1 with zero
    // weight, stretched only horizontally.
    GridBagConstraints grid = new GridBagConstraints();
    grid.fill = GridBagConstraints.BOTH;
    grid.weightx = 3;
    grid.weighty = 3;

    mainPanel = new JPanel();
    mainPanel.setLayout( new GridBagLayout() );
    mainPanel.add(tabp_experiment, grid);

    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(mainPanel, grid);
    grid.gridy = 1;
    grid.weightx = 0;
    grid.weighty = 0;
    grid.fill = GridBagConstraints.HORIZONTAL;
    getContentPane().add(savePanel, grid);

    centerScreen();
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // Its runnable is queued after build_experiment's, so it runs second. It ends by setting the
    // status to Saved, which overrides any "Not Saved" that filling the panels caused through
    // their listeners.
    build_dialogs();
  }

  /**
   * The status text is also the unsaved-changes flag: Close compares it with the exact
   * "Experiment: Not Saved" string, so both texts must stay in step.
   */
  public void changeFileStatus(boolean saved) {

    if (saved) {
      fileStatus.setText("Experiment: Saved");
    } else {
      fileStatus.setText("Experiment: Not Saved");
    }
  }

  public boolean isMacOS() {
    // Every macOS release gives an os.name starting with "Mac OS".
    return os.startsWith("Mac OS");
  }

  public void actionPerformed(ActionEvent e) {

    Object src = e.getSource();
    if (saveBtn.equals(src)) {
      // Save runs as a queued task. Location editing is switched off before verifyExperiment reads
      // the panels.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          locationsPanel.disableEditing();
          // When verifyExperiment returns false, nothing is written and the status text stays as
          // it was.
          if (verifyExperiment()) {


            ePanel.replaceExperimentAt(local_experiment, eIndex);
            father.save_file(true,true);
            changeFileStatus(true);
            // The new snapshot is the baseline for a later Close with "No", replacing the state
            // loaded when the dialog opened.
            startExp = local_experiment.clone_me();

          }
        }// end run
      }); // end runnable
    }

    if (closeBtn.equals(src)) {

      locationsPanel.disableEditing();
      // If verification fails, the dialog stays open. A "Saved" status closes it without asking.
      if (verifyExperiment()) {
        if (fileStatus.getText().equals("Experiment: Not Saved")) {
          MsgBox msg = new MsgBox(this);
          msg.setTwoButton("Experiment Not Saved", "This experiment has changed.\nDo you want to save it?", "Yes", "No", true);
          // msg.id true is handled as "Yes": the rebuilt experiment is written and saved before
          // closing.
          if (msg.id) {
            ePanel.replaceExperimentAt(local_experiment, eIndex);
            father.save_file(true,true);
            dispose();
          } else if (!msg.id) {
            try {
              Thread.sleep(50);
            } catch (InterruptedException ex) {}
            // discard the changes by restoring the last saved state
            if ( startExp != null) {
              ePanel.replaceExperimentAt(startExp, eIndex);
              father.save_file(true,true);

            }
            dispose();
          }
        } else {
          dispose();
        }
      }

    }
  }

  private void build_dialogs() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        father.buildList(contextPanel.list_pos_contexts, father.builder.getContext());
        // The TreeSet sorts the names and removes duplicates across populations, and "None" is
        // always included. For example, populations with {"Beta"} and {"Alpha","Beta"} give Alpha,
        // Beta, None.
        TreeSet<String> tsAssessments = new TreeSet<String>();
        tsAssessments.add("None");
        int size = father.getPopulationCount();
        String [] popNames = new String [size];
        for (int i=0; i < size; i++) {
          Population tmp = father.getPopulation(i);
          popNames[i] = tmp.Name;
          if (tmp.externalAssessments != null) {
            for (int j=0; j<tmp.externalAssessments.length; j++) {
              tsAssessments.add(tmp.externalAssessments[j]);
            }
          }
        }
        subjectsPanel.setPossibleSubjects(popNames);
        vbmAnalysisPanel.setPossibleAssessments(tsAssessments.toArray(new String[tsAssessments.size()]));
        size = father.getSessionCount();
        // With no sessions in the paper, the session buttons are disabled and no list is set.
        if (size > 0) {
          String [] tmpSession = new String[size];
          for (int i=0; i < size; i++) {
            Sessions tmp = father.getSession(i);
            tmpSession[i] = tmp.Name;
          }
          sessionsPanel.setPossibleSessions(tmpSession);
        } else {
          sessionsPanel.disableSessionButtons();
        }

        // The stored VBM analysis is applied again after setPossibleAssessments has replaced the
        // assessment choices.
        if (local_experiment == null || local_experiment.vbm == null) {
        } else {
          vbmAnalysisPanel.setAnalysis(local_experiment.vbm);
        }

        changeFileStatus(true);
        if (local_experiment != null) {
          startExp   = local_experiment.clone_me();
        }

      }
    });
  }

  void  setContextName(String name) {
    contextPanel.setContextName(name);
  }

  /**
   * Null arrays are skipped, and only the first functional modality is shown. Sessions are copied
   * into a new array, so the panel does not get the experiment's own array.
   */
  void build_experiment() {
    SwingUtilities.invokeLater( new Runnable () {

      public void run() {
        contextPanel.setContextName(local_experiment.Name);
        contextPanel.setContext(local_experiment.Contexts);

        if (local_experiment.population_groups_used != null) {
          subjectsPanel.setSelectedSubjects(local_experiment.population_groups_used);
        }
        if (local_experiment.functional_modalities != null && local_experiment.functional_modalities.length > 0) {
          imagingPanel.setFunctional(local_experiment.functional_modalities[0]);
        }
        if (local_experiment.Sessions != null) {
          String [] tmpSessions = new String[local_experiment.Sessions.length];
          for (int i=0; i<local_experiment.Sessions.length; i++) {
            tmpSessions[i] = local_experiment.Sessions[i];
          }
          sessionsPanel.setSelectedSessions(tmpSessions);
        }
        if (local_experiment.vbm != null) {
          vbmAnalysisPanel.setAnalysis(local_experiment.vbm);
        }
      }
    });
  }

  /**
   * Builds a new Experiment from the current panel contents. It returns false only when
   * getLocations returns null. An empty name becomes a numbered default: with 3 stored experiments
   * it becomes "Experiment 4". singleSubject is not set here.
   */
  boolean verifyExperiment() {
    if (father.debug) System.err.println("Getting experiment values.");
    local_experiment = new Experiment();
    local_experiment.Name = contextPanel.getContextName();
    if (local_experiment.Name.equals("")) {
      int nExp = ePanel.experiment_storage.size();
      local_experiment.Name = "Experiment "+(nExp+1);
    }
    local_experiment.Contexts = null;
    local_experiment.Contexts = contextPanel.getContext();

    Locations [] tmpLoc = locationsPanel.getLocations();
    if (tmpLoc == null) {
      return false;
    }
    local_experiment.locations = tmpLoc;

    local_experiment.Sessions = sessionsPanel.getSessions();

    // The rebuilt experiment always has exactly one functional modality.
    local_experiment.functional_modalities = new FunctionalModality[1];

    local_experiment.functional_modalities[0] = imagingPanel.getFunctional();
    local_experiment.population_groups_used = subjectsPanel.getSubjectGroups();

    local_experiment.vbm = vbmAnalysisPanel.getAnalysis();

    return true;

  }

  /**
   * Returns the last experiment built, or null after cancel_close.
   */
  public Experiment get_updated() {
    return local_experiment;
  }

  void cancel_close() {
    local_experiment = null;
  }

  /**
   * Each field is compared only when both sides are non-null, so a null on either side counts as
   * equal: Name null against "A" passes. Arrays are compared position by position, so the same
   * items in a different order differ. Modalities are compared by Modality only, and comments are
   * ignored.
   */
  boolean compareExperiments(Experiment disk, Experiment current) {

  if (disk.Name != null && current.Name != null) {
    if (!disk.Name.equals(current.Name)) return false;
  }


  if (disk.singleSubject != current.singleSubject) return false;

  if (disk.Contexts != null && current.Contexts != null) {
    if (disk.Contexts.length != current.Contexts.length) return false;
    for (int i=0; i < disk.Contexts.length; i++) {
      if (!disk.Contexts[i].equals(current.Contexts[i]))  return false;
    }
  }

  if (disk.population_groups_used != null && current.population_groups_used != null) {
    if (disk.population_groups_used.length != current.population_groups_used.length) return false;
    for (int i=0; i< disk.population_groups_used.length; i++) {
        if (! disk.population_groups_used[i].equals(current.population_groups_used[i]) ) return false;
    }
  }

  if (disk.functional_modalities != null && current.functional_modalities != null) {
    if (disk.functional_modalities.length != current.functional_modalities.length) return false;
    for (int i=0; i < disk.functional_modalities.length; i++) {
      if (!disk.functional_modalities[i].Modality.equals(current.functional_modalities[i].Modality) )
          return false;
    }
  }

  if (disk.Sessions != null && current.Sessions != null) {
    if (disk.Sessions.length != current.Sessions.length) return false;
    for (int i=0; i < disk.Sessions.length; i++) {

      if (! disk.Sessions[i].equals(current.Sessions[i])) return false;

    }
  }

  if (disk.vbm != null && current.vbm != null) {
    if (disk.vbm.getContrastCsi() != current.vbm.getContrastCsi()) return false;
    if (disk.vbm.getContrastGrayMatter() != current.vbm.getContrastGrayMatter()) return false;
    if (disk.vbm.getContrastUnknown() != current.vbm.getContrastUnknown()) return false;
    if (disk.vbm.getContrastWhiteMatter() != current.vbm.getContrastWhiteMatter()) return false;
    if (disk.vbm.externalAssessment != null && current.vbm.externalAssessment != null) {
      if (disk.vbm.externalAssessment.length != current.vbm.externalAssessment.length) return false;
      for (int i=0; i < disk.vbm.externalAssessment.length; i++) {
        if (!disk.vbm.externalAssessment[i].equals(current.vbm.externalAssessment[i])) return false;
      }
    }
    if (disk.vbm.getThreshold() != null && current.vbm.getThreshold() != null) {
      if (!disk.vbm.getThreshold().equals(current.vbm.getThreshold())) return false;
    }
    if (disk.vbm.getThresholding() != null && current.vbm.getThresholding() != null) {
      if (!disk.vbm.getThresholding().equals(current.vbm.getThresholding())) return false;
    }
    if (disk.vbm.getCorrectedForMultipleComparisons() != null && current.vbm.getCorrectedForMultipleComparisons() != null) {
      if (!disk.vbm.getCorrectedForMultipleComparisons().equals(current.vbm.getCorrectedForMultipleComparisons())) return false;
    }
    if (disk.vbm.getObservedChanges() != null && current.vbm.getObservedChanges() != null) {
      if (!disk.vbm.getObservedChanges().equals(current.vbm.getObservedChanges())) return false;
    }
    if (disk.vbm.getRoiBasedAnalysis() != null && current.vbm.getRoiBasedAnalysis() != null) {
      if (!disk.vbm.getRoiBasedAnalysis().equals(current.vbm.getRoiBasedAnalysis()))  return false;
    }
    if (disk.vbm.getCoordinates() != null && current.vbm.getCoordinates() != null) {
      if (!disk.vbm.getCoordinates().equals(current.vbm.getCoordinates())) return false;
    }
  }

  // For each location, the coordinates, SPI unit, p-value and extent are compared with !=.
  if (disk.locations != null && current.locations != null) {
    if (disk.locations.length != current.locations.length) return false;
    for (int i=0; i < disk.locations.length; i++) {
      for (int j=0; j < disk.locations[i].Coordinates.length; j++) {
        if (disk.locations[i].Coordinates[j] != current.locations[i].Coordinates[j]) return false;
      }
      if (disk.locations[i].SPI_Unit != current.locations[i].SPI_Unit) return false;
      if (disk.locations[i].SPI_p_Val != current.locations[i].SPI_p_Val) return false;
      if (disk.locations[i].Extend != current.locations[i].Extend) return false;
    }
  }


  return true;
  }

  /**
   * Centring is delegated to the parent frame.
   */
  public void centerScreen() {
    father.setCentered(this);
  }

  public void setFonts(Font f) {
    setFont(f);
    tabp_experiment.setFont(f);
    contextPanel.setFonts(f);
    sessionsPanel.setFonts(f);
    subjectsPanel.setFonts(f);
    imagingPanel.setFonts(f);
    locationsPanel.setFonts(f);

  }

}
