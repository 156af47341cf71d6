/*
 * Keeps an ordered list of subject groups as Population objects in population_storage, shown by
 * name in list_populations at the same indices. Add and edit open a modal SubjectsDialog and take
 * get_updated() once it closes, where null means cancelled. The panel can also duplicate a group
 * as a new last entry and shift the selected group up or down. Removing a group also strips its
 * name from each experiment's population_groups_used through frame.pan_experiment. setPopulations
 * and getPopulations load and read the whole list.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Population;
import org.vallavik.scribe.ScribeFrame;

public class SubjectsPanel extends JPanel implements ActionListener {

	private ScribeFrame frame;

	private HtmlLabel lab_popul;
	private ScrollList list_populations;
	private JButton but_add_group;
	private JButton but_edit_group;
	private JButton but_rem_group;
	private JButton but_subj_shift_up;
	private JButton but_subj_shift_down;
	private JButton but_dupl_subj;

	/**
	 * Population objects in display order; every operation that changes list_populations makes the
	 * same change here at the same index.
	 */
	private ArrayList population_storage;
	/**
	 * Font handed to each SubjectsDialog; it stays null until setFonts is called.
	 */
	private Font currentFont;

	public SubjectsPanel(ScribeFrame frame) {
		this.frame=frame;
		init();
		initLayout();
	}

	private void init() {

		population_storage = new ArrayList();

		lab_popul = new HtmlLabel();
		lab_popul.setHtmlColor("Black");
		lab_popul.buildHtmlLabel("Describe your subject groups.");
		lab_popul.setSize(new Dimension(742, 23));
		lab_popul.setLocation(new Point(7, 11));

		list_populations = new ScrollList();
		list_populations.setSize(new Dimension(607, 390));
		list_populations.setLocation(new Point(10, 70));
		MouseListener mouseListenerList_populations = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click edits the selected group, the same as the Edit button.
				if (e.getClickCount() == 2) editGroup();

			}
		};
		list_populations.addMouseListener(mouseListenerList_populations);

		but_add_group = new JButton("Add Group");
		but_add_group.setSize(new Dimension(151, 20));
		but_add_group.setLocation(new Point(696, 81));
		but_add_group.addActionListener(this);

		but_edit_group = new JButton("Edit Group");
		but_edit_group.setSize(new Dimension(151, 20));
		but_edit_group.setLocation(new Point(696, 127));
		but_edit_group.addActionListener(this);

		but_rem_group = new JButton("Remove Group");
		but_rem_group.setSize(new Dimension(151, 20));
		but_rem_group.setLocation(new Point(696, 179));
		but_rem_group.addActionListener(this);


		but_subj_shift_up = new JButton("Shift Up");
		but_subj_shift_up.setSize(new Dimension(131, 20));
		but_subj_shift_up.setLocation(new Point(172,467));
		but_subj_shift_up.addActionListener(this);

		but_subj_shift_down = new JButton("Shift Down");
		but_subj_shift_down.setSize(new Dimension(130, 20));
		but_subj_shift_down.setLocation(new Point(333,466));
		but_subj_shift_down.addActionListener(this);

    	but_dupl_subj = new JButton("Duplicate Group");
		but_dupl_subj.setSize(new Dimension(151, 20));
		but_dupl_subj.setLocation(new Point(696, 253));
		but_dupl_subj.addActionListener(this);


	}

	private void initLayout() {

		this.setLayout(new GridBagLayout());
		final GridBagConstraints grid = new GridBagConstraints();
		grid.insets = new Insets(5, 5, 5, 5);
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.anchor = GridBagConstraints.NORTHWEST;

		grid.gridheight = 1;
		grid.gridwidth = 1;
		grid.gridx = 0;
		grid.gridy = 0;
		this.add(lab_popul, grid);

		grid.weightx = 1;
		grid.weighty = 1;
		grid.gridy = 1;
		grid.gridwidth = 2;
		grid.gridheight = 5;
		grid.fill = GridBagConstraints.BOTH;
		// The list fills rows 1 to 5 across columns 0 and 1 and takes all extra space; the buttons
		// sit in column 2 beside it.
		this.add(list_populations, grid);

		grid.gridwidth = 1;
		grid.gridheight = 1;
		grid.weightx = 0;
		grid.weighty = 0;
		grid.gridx = 2;
		grid.gridy = 1;
		this.add(but_add_group, grid);

		grid.weightx = 1;
		grid.gridy = 2;
		this.add(but_edit_group, grid);

		grid.gridy = 3;
		this.add(but_rem_group, grid);

		grid.gridy = 4;
		this.add(but_dupl_subj, grid);

		grid.gridy = 5;
		// Empty filler below the buttons so they stay packed at the top.
		this.add(new JLabel(""), grid);

		grid.gridx = 0;
		grid.gridy = 6;
		grid.fill = GridBagConstraints.HORIZONTAL;
		// Both shift buttons sit in row 6, one under each column spanned by the list.
		this.add(but_subj_shift_up, grid);

		grid.gridx = 1;
		grid.gridy = 6;
		this.add(but_subj_shift_down, grid);



	}


	public void actionPerformed(ActionEvent e) {
		final Object src = e.getSource();
		if(but_add_group.equals(src)) {
			addGroup();
		}
		if(but_edit_group.equals(src)) {
			editGroup();
		}
		if(but_rem_group.equals(src)) {
			removeGroup();
		}
		if (but_subj_shift_down.equals(src)) {
			shiftDown();
		}
		if (but_subj_shift_up.equals(src)) {
			shiftUp();
		}
		if (but_dupl_subj.equals(src)) {
			duplicate();
		}
	}

	/**
	 * The index is read before the list moves, then the same object is moved in storage, e.g. from
	 * index 2 to index 1. When the list reports no move, storage is left as it is.
	 */
	private void shiftUp() {
		int index=list_populations.getSelectedIndex();
		boolean worked=list_populations.shiftUp();
		if (!worked) return;
		// now do the same for the population_storage arraylist
		Population tmp = (Population)population_storage.get(index);
		population_storage.remove(tmp);
		population_storage.add(index-1,tmp);
	}

	/**
	 * Mirrors shiftUp: an object at index 1 moves to index 2 once the list has moved the row.
	 */
	private void shiftDown() {
		int index=list_populations.getSelectedIndex();
		boolean worked=list_populations.shiftDown();
		if (!worked) return;
		// now do the same for the population_storage arraylist
		Population tmp = (Population)population_storage.get(index);
		population_storage.remove(tmp);
		population_storage.add(index+1,tmp);
	}

	/**
	 * Appends a copy of the selected group to the end of both lists; its name marks it for
	 * editing. If cloning throws, the trace is printed and nothing is added.
	 */
	private void duplicate() {
		int index = list_populations.getSelectedIndex();
		if(index < 0) return;
		Population tmp = (Population)population_storage.get(index);
		try {
			Population clone = tmp.clone_me();
			clone.Name="Duplicate of "+tmp.Name+" (Please edit this group)";
			population_storage.add(clone);
			list_populations.addItem(clone.Name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setVisible blocks until the modal dialog closes; a group that comes back is appended to the
	 * end of both lists.
	 */
	private void addGroup() {
		final SubjectsDialog dialog = new SubjectsDialog(frame,null);
		dialog.setModal(true);
		dialog.setTitle("Enter a New Subject Group ");
		dialog.setFonts(currentFont);
		dialog.setVisible(true);
		if (dialog.get_updated()==null) return;
		final Population tmp = dialog.get_updated();
		population_storage.add(tmp);
		list_populations.addItem(tmp.Name);
	}

	/**
	 * A missing selection returns before any index is used. On success only the edited row's label
	 * is replaced, so the selection and order stay as they were.
	 */
	private void editGroup() {
		final int index=list_populations.getSelectedIndex();
		if (list_populations.getSelectedValue()==null) return;
		Population tmp=(Population)population_storage.get(index);
		final SubjectsDialog dialog = new SubjectsDialog(frame,tmp);
		dialog.setModal(true);
		dialog.setTitle("Edit Subjects: "+ list_populations.getSelectedValue() );
		dialog.setFonts(currentFont);
		dialog.setVisible(true);
		tmp = dialog.get_updated();
		if (tmp==null) return;
		population_storage.remove(index);
		population_storage.add(index,tmp);
		list_populations.setItemAt(tmp.Name,index);
	}

	/**
	 * The name is read before removal because experiments refer to groups by name; storage and
	 * list then drop the same index.
	 */
	private void removeGroup() {

		boolean debug=false;

		int index=list_populations.getSelectedIndex();
		if (index<0) return;

		String groupToRemove = ((Population)population_storage.get(index)).Name;
		if (debug) System.err.println("SubjectsPanel: remove() - groupToRemove = " + groupToRemove);

		population_storage.remove(index);

		list_populations.removeItemAt(index);

		// We've removed a population from the currently displayed list of subjects,
		// so will need to check if that group is assigned to any experiments.  If
		// it is, need to remove it from the experiment subject lists.
		frame.local_paper.experiments = frame.pan_experiment.getExperiments(false);
		// Experiments are rewritten only when some are defined; every entry whose name equals the
		// removed group's is dropped, including repeats, and setExperiments pushes the result back
		// to the experiment panel.
		if (frame.local_paper.experiments!=null && frame.local_paper.experiments.length>0 && frame.pan_experiment.experiment_storage.size()>0) {
			for (int i=0; i<frame.local_paper.experiments.length; i++) {
				if (frame.local_paper.experiments[i].population_groups_used!=null) {
					if (debug) System.err.println("SubjectsPanel: remove() - subjects[" + i + "]");
					Vector tmp = new Vector();
					for (int j=0; j<frame.local_paper.experiments[i].population_groups_used.length; j++) {
						if (debug) System.err.println("SubjectsPanel: remove() - subjects[" + j + "] = " + frame.local_paper.experiments[i].population_groups_used[j]);

						if (!frame.local_paper.experiments[i].population_groups_used[j].equals(groupToRemove)) {
							tmp.add(frame.local_paper.experiments[i].population_groups_used[j]);
						}
					}
					// just to check the vector...
					if (debug) {
						System.err.println("Vector Dump...");
						for (int k=0; tmp != null & k <tmp.size(); k++) System.err.println(tmp.get(k));
					}
					
					frame.local_paper.experiments[i].population_groups_used = (String[])tmp.toArray(new String[tmp.size()]);
				}
			}
			frame.pan_experiment.setExperiments(frame.local_paper.experiments);
		}

	}

	public int getPopulationCount() {
		return population_storage.size();
	}

	/**
	 * Indexes population_storage directly, so i must lie between 0 and getPopulationCount()-1.
	 */
	public Population getPopulation(int i) {
		return (Population)population_storage.get(i);
	}

	/**
	 * Clears both lists first, so a null array leaves the panel empty.
	 */
	public void setPopulations(Population[] p) {
		list_populations.clear();
		population_storage.clear();
		if(p == null) return;
		for(int i=0;i<p.length;i++) {
			Population tmp=p[i];
			population_storage.add(tmp);
			list_populations.addItem(tmp.Name);
		}
	}

	/**
	 * Returns null instead of an empty array when no groups are stored.
	 */
	public Population[] getPopulations(boolean error_report) {
		Population[] populations=null;

		final int num_populations=population_storage.size();
		if (num_populations>0) {
			populations = new Population[num_populations];
			for(int i=0;i<num_populations;i++) {
				populations[i]=getPopulation(i);
			}
		}
		return populations;
	}
	
	/**
	 * Also records the font for dialogs opened afterwards.
	 */
	public void setFonts(Font f) {
		setFont(f);
		lab_popul.setHtmlFont(f);
		list_populations.setFont(f);
		but_add_group.setFont(f);
		but_edit_group.setFont(f);
		but_rem_group.setFont(f);
		but_subj_shift_up.setFont(f);
		but_subj_shift_down.setFont(f);
		but_dupl_subj.setFont(f);
        currentFont = f;
	}

}
