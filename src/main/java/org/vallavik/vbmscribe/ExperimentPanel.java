/*
 * Keeps an ordered list of Experiment objects in experiment_storage alongside the names shown in
 * list_exper, so that row i of the list names storage entry i; add, remove, duplicate, shift and
 * replace each change both sides together. New and Edit open an ExperimentDialog, handing it this
 * panel, the shared builder and a target index, and show it later on the event queue.
 * replaceExperimentAt stores an experiment at such an index, appending when the index equals the
 * current size. setExperiments loads a whole array into both sides, getExperiments copies storage
 * back out, and the two rename methods rewrite condition or population group names inside the
 * stored experiments.
 */
package org.vallavik.vbmscribe;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.MsgBox;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Experiment;
import org.vallavik.scribe.ScribeFrame;
import org.vallavik.scribe.BuildVisualLists;

public class ExperimentPanel
    extends JPanel
    implements ActionListener {
  /**
   * Raw list holding Experiment objects only; every read casts back to Experiment, and its order
   * must match the rows of list_exper.
   */
  public ArrayList experiment_storage = new ArrayList();

  private ScribeFrame frame;
  //menu panel variables
  private HtmlLabel lab_expr;
  private HtmlLabel labProvideExp;

  //middle panel variables
  private ScrollList list_exper;

  //right panel variables
  private JButton but_add_exp,
      but_edit_exp,
      but_del_exp,
      but_expt_shift_up1 = new JButton(),
      but_exp_shift_down1 = new JButton(),
      but_dupl_Exper = new JButton();
  private JCheckBox individualCB;
  /**
   * Not used by this panel directly; it is passed on to each ExperimentDialog that add and edit
   * create.
   */
  private BuildVisualLists builder;

  private Font currentFont;
  //-------------------------------- main panel ---------------------------------


  //constructors --------------------------------------------------------------
  public ExperimentPanel(ScribeFrame frame, BuildVisualLists bvl) {
      this.frame = frame;
      this.builder = bvl;
      // init must run before initLayout, because initLayout adds the labels, list and buttons that
      // init creates.
      init();
      initLayout();
  }
  //---------------------------------------------------------------------------

  void init() {
    //menu panel variables
    lab_expr = new HtmlLabel();
    lab_expr.setHtmlColor("Black");
    lab_expr.buildHtmlLabel(
                "An experiment is anything that produces an SPI(Statistical Parametric Image).  Please enter your experiment(s).");
    lab_expr.setLocation(new Point(35, 10));
    lab_expr.setSize(new Dimension(650, 23));

    labProvideExp = new HtmlLabel();
    labProvideExp.buildHtmlLabel("Please enter your experiment(s).");

    //middle panel variables
    list_exper = new ScrollList();
    list_exper.setLocation(new Point(10, 70));
    list_exper.setSize(new Dimension(607, 390));

    //right panel variables
    but_add_exp = new JButton();
    but_add_exp.setText("New Experiment");
    but_add_exp.setLocation(new Point(703, 80));
    but_add_exp.setSize(new Dimension(200, 20));
    but_add_exp.addActionListener(this);

    but_edit_exp = new JButton();
    but_edit_exp.setText("Edit Experiment");
    but_edit_exp.setLocation(new Point(705, 118));
    but_edit_exp.setSize(new Dimension(200, 20));
    but_edit_exp.addActionListener(this);

    but_del_exp = new JButton();
    but_del_exp.setText("Remove Experiment");
    but_del_exp.setLocation(new Point(705, 158));
    but_del_exp.setSize(new Dimension(200, 20));
    but_del_exp.addActionListener(this);

    but_dupl_Exper.setText("Duplicate Experiment");
    but_dupl_Exper.setSize(new Dimension(200,20));
    but_dupl_Exper.setLocation(new Point(705, 253));
    but_dupl_Exper.addActionListener(this);

    but_expt_shift_up1.setText("Shift Up");
    but_expt_shift_up1.setSize(new Dimension(200, 20));
    but_expt_shift_up1.setLocation(new Point(115, 467));
    but_expt_shift_up1.addActionListener(this);

    but_exp_shift_down1.setText("Shift Down");
    but_exp_shift_down1.setSize(new Dimension(200, 20));
    but_exp_shift_down1.setLocation(new Point(333, 467));
    but_exp_shift_down1.addActionListener(this);

    individualCB = new JCheckBox("Check if entering individual subject's data.");

  }
  //=========================================================================
  /**
   * Lays out the label, the experiment list and the buttons.
   */
  void initLayout() {
      setLayout(new GridBagLayout());
      GridBagConstraints grid = new GridBagConstraints();
      grid.insets = new Insets(5, 5, 5, 5);
      grid.fill = GridBagConstraints.HORIZONTAL;
      // Grid plan: the label spans columns 0 and 1 in row 0, the list spans rows 2 to 6 and takes
      // the spare space, the action buttons sit in column 2 in rows 3 to 6, and the shift buttons
      // share row 7.
      grid.anchor = GridBagConstraints.NORTHWEST;

      //menu panel
      grid.gridheight = 1;
      grid.gridwidth = 2;
      grid.gridx = 0;
      grid.gridy = 0;
      add(lab_expr, grid);
      grid.gridy = 1;
      //middle panel
      grid.weightx = 1;
      grid.weighty = 1;
      grid.gridx = 0;
      grid.gridy = 2;
      grid.gridheight = 5;
      grid.fill = GridBagConstraints.BOTH;
      // The list's weights of 1 make it the only part that grows when the panel is enlarged.
      add(list_exper, grid);

      grid.gridwidth = 1;
      grid.gridheight = 1;
      grid.weightx = 0;
      grid.weighty = 0;
      grid.gridx = 2;
      grid.gridy = 3;
      grid.fill = GridBagConstraints.HORIZONTAL;
      add(but_add_exp, grid);//new exp
      grid.weightx = 1;
      grid.gridy = 4;
      add(but_edit_exp, grid); //edit exp
      grid.gridy = 5;
      add(but_del_exp, grid); // remove exp
      grid.gridy = 6;
      add(but_dupl_Exper, grid);
      grid.gridy = 7;
      // An empty label fills column 2 of row 7, so the shift buttons in that row sit under the
      // list instead of under the action buttons.
      add(new JLabel(""), grid);
      grid.gridx = 0;
      grid.fill = GridBagConstraints.HORIZONTAL;
      // The shift buttons keep gridy 7 and weightx 1 from the previous steps, so they split the
      // width of row 7 between columns 0 and 1.
      add(but_expt_shift_up1, grid);
      grid.gridx = 1;
      add(but_exp_shift_down1, grid);

  }


  // Interface ActionListener: reactions to button clicking ---------------------
  public void actionPerformed(ActionEvent e) {
      // Each source is matched against the buttons in turn; events from any other source are
      // ignored.
      Object src = e.getSource();
      if (but_add_exp.equals(src)) 
          add();
      else if (but_edit_exp.equals(src)) 
          edit();
      else if (but_del_exp.equals(src)) 
          remove();
      else if (but_expt_shift_up1.equals(src)) 
          shiftUp();
      else if (but_exp_shift_down1.equals(src)) 
          shiftDown();
      else if (but_dupl_Exper.equals(src)) 
          duplicate();
  }

  /**
   * Designed to duplicate an experiment.  To save on blank typing.
   */
  private void duplicate() {
      int index = this.list_exper.getSelectedIndex();
      // With no selection the index is negative and nothing is copied.
      if (index < 0)
          return;

      Experiment tmp = (Experiment)this.experiment_storage.get(index);
      try {
          // The copy is appended at the end of both storage and list, not next to its source. If
          // clone_me throws, the trace is printed before anything is added, so both sides stay
          // unchanged.
          Experiment clone = tmp.clone_me();
          clone.Name =  "Duplicate of "+tmp.Name +" (Please edit this group)";
          this.experiment_storage.add(clone);
          this.list_exper.addItem(clone.Name);
      }
      catch (Exception e) {e.printStackTrace();}
  }

  private void edit() {
      //get the selected set of experiment information
      int index = this.list_exper.getSelectedIndex();
      if (index < 0)
          return;

      Experiment tmp = (Experiment)this.experiment_storage.get(index);
       // The existing experiment and its index are passed, so a result stored through
       // replaceExperimentAt at that index overwrites the same slot.
       final ExperimentDialog dialog = new ExperimentDialog(this.frame, tmp, this, index, builder);
       Runnable task = new Runnable() {
           public void run() {
               //---------------
               dialog.setModal(true);
               // The title is built from the list selection when the task runs, not when edit is
               // called.
               dialog.setTitle("Edit Experiment: "+ ExperimentPanel.this.list_exper.getSelectedValue());
               dialog.setVisible( true );
               // A modal setVisible blocks this task until the dialog closes, so dispose runs only
               // after editing is finished.
               dialog.dispose();
               System.gc();
               //--------------------
           }
       };
       SwingUtilities.invokeLater(task);   // gives control back to the event thread
  }


  /**
   * Puts the experiment at idx, appending it when idx equals the
   * current number of experiments.
   * @param e Experiment
   * @param idx int
   */
  protected void replaceExperimentAt(Experiment e, int idx) {
      if (this.frame.debug) 
          System.err.println("Inserting experiment into experiment vector...");
      int size = this.experiment_storage.size();
      // A null experiment or a negative index is ignored. An index greater than the current size
      // is not checked and fails in the list's remove.
      if (e == null || idx < 0)
          return;
      // Example: with 3 experiments, index 3 appends a fourth entry and adds its name to the list,
      // while index 1 replaces the second entry and renames list row 1.
      if (idx == size) {
          this.experiment_storage.add(e);
          this.list_exper.addItem(e.Name);
      }
      else {
          // Removing and then inserting at the same index swaps in the new object without moving
          // any other entry.
          this.experiment_storage.remove(idx);
          this.experiment_storage.add(idx, e);
          this.list_exper.setItemAt(e.Name, idx);
      } // else replace experiment at
  }


  //methods for Experiment Panel ---------------------------------------------
    private void shiftUp() {
        int index = this.list_exper.getSelectedIndex();
        // The index is read before the list moves its item, and storage changes only when the list
        // reports that the shift happened. Example: the entry at 2 moves to 1, pushing the old
        // entry at 1 down to 2.
        boolean worked = this.list_exper.shiftUp();
        if (!worked)
            return;
        Experiment tmp = (Experiment)this.experiment_storage.get(index);
        this.experiment_storage.remove(index);
        this.experiment_storage.add(index-1, tmp);
    }

    private void shiftDown() {
        int index = this.list_exper.getSelectedIndex();
        // Mirror of shiftUp: the entry at index moves to index+1, but only after the list reports
        // a successful move.
        boolean worked = this.list_exper.shiftDown();
        if (!worked)
            return;
        Experiment tmp = (Experiment)this.experiment_storage.get(index);
        this.experiment_storage.remove(index);
        this.experiment_storage.add(index+1, tmp);
    }

  private void remove() {
      int index = this.list_exper.getSelectedIndex();
      if (index < 0)
          return;
      // Storage and list drop the same index, which keeps row i matched to entry i.
      this.experiment_storage.remove(index);
      this.list_exper.removeItemAt(index);
  }

  // ================ Experiment Dialog ================
  private void add() {
      // In the multisession design fewer than two sessions blocks entry. For example, a count of 1
      // shows the message and opens no dialog.
      if (this.frame.isMultiSession() && this.frame.getSessionCount() < 2) {
          MsgBox box = new MsgBox(this.frame);
          box.showOkayBox("In the multisession design, you have to have at least two session defined before entering an experiment.");
          return;
      }

      // A new experiment passes null and the current size as its index, so storing the result
      // through replaceExperimentAt appends it.
      final ExperimentDialog dialog = new ExperimentDialog(this.frame, null, this, experiment_storage.size(), builder);
      Runnable task = new Runnable() {
          public void run() {
              //---------------
              dialog.setModal(true);
              dialog.setTitle("Enter New Experiment");
              dialog.setVisible( true );
              dialog.dispose();
              System.gc();
              //--------------------
          }
      };
      SwingUtilities.invokeLater(task);
  }

  // ========== OUTPUT ==================================================
  public void setExperiments(Experiment[] experiments) {
    // Both sides are cleared first, so a null array leaves the panel empty instead of keeping the
    // previous experiments.
    this.experiment_storage.clear();
    list_exper.clear();
    if (experiments != null) {
        for (int i = 0; i < experiments.length; i++) {
            Experiment tmp = experiments[i];
            this.experiment_storage.add(tmp);
            this.list_exper.addItem(tmp.Name);
        }
    }
  }

    /**
     * Normal, just get the experiment array back.
     * @param error_report not used
     * @return Experiment[], or null if there are no experiments
     */
    public Experiment[] getExperiments(boolean error_report) {
        // With no experiments the result is null rather than an empty array, so callers must check
        // for null.
        Experiment[] experiments = null;
        if (experiment_storage.size() > 0) {
            experiments = new Experiment[experiment_storage.size()];
            for (int i = 0; i < experiment_storage.size(); i++) {
                experiments[i] = (Experiment)experiment_storage.get(i);
            }
        }
           return experiments;
    } // get experiments

    //Rename for population group changes
    public void init_pop_name_change(String old_name, String new_name) {
        boolean change_needed = false;
        // Each match is renamed in place inside the experiment's own array. Removing and re-adding
        // at the same index puts back the same object, so the order of storage and the list names
        // stay unchanged.
        for (int i = 0; i < experiment_storage.size(); i++) {
            Experiment tmp = (Experiment)experiment_storage.get(i);
            if (tmp.population_groups_used != null) {
                change_needed = false;
                for (int j = 0; j < tmp.population_groups_used.length; j++) {
                    // Each entry of population_groups_used must be non-null, because equals is
                    // called on it.
                    if (tmp.population_groups_used[j].equals(old_name)) {
                        tmp.population_groups_used[j] = new_name;
                        change_needed = true;
                    }
                }
            }
            if (change_needed) {
                this.experiment_storage.remove(i);
                this.experiment_storage.add(i, tmp);
            }
        }
    }
    //Rename for condition changes
    public void init_cond_name_change(String old_name, String new_name) {
        boolean change_needed = false;
        for (int i = 0; i < experiment_storage.size(); i++) {
            Experiment tmp = (Experiment)experiment_storage.get(i);
            if (tmp.conditions != null) {
                change_needed = false;
                for (int j = 0; j < tmp.conditions.length; j++) {
                    // As with population groups, each entry in conditions must be non-null. Every
                    // occurrence of old_name in every experiment is replaced.
                    if (tmp.conditions[j].equals(old_name)) {
                        tmp.conditions[j] = new_name;
                        change_needed = true;
                    }
                }
            }
            if (change_needed) {
                this.experiment_storage.remove(i);
                this.experiment_storage.add(i, tmp);
            }
        }
    } //rename for condition

   public void setFonts(Font f) {
       this.setFont(f);
       this.lab_expr.setHtmlFont(f);
       this.list_exper.setFont(f);
       this.but_add_exp.setFont(f);
       this.but_edit_exp.setFont(f);
       this.but_del_exp.setFont(f);
       this.but_expt_shift_up1.setFont(f);
       this.but_exp_shift_down1.setFont(f);
       this.but_dupl_Exper.setFont(f);
       this.individualCB.setFont(f);
       // The font is also stored in currentFont after it has been applied to the panel and each of
       // its components.
       currentFont = f;
   }
}
