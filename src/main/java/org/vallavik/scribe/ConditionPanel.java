package org.vallavik.scribe;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Experiment;
import org.vallavik.paper.Task;

/**
 * Shows conditions in list_task, with task_storage holding the Task objects in the same order, so
 * row i of the list is always element i of storage.
 */
public class ConditionPanel extends JPanel implements ActionListener {

	private ScribeFrame frame;
	private BuildVisualLists builder;

	private Vector task_storage;

	private ScrollList list_task;
	private HtmlLabel lab_task;
	private JButton but_new_task;
	private JButton but_edit_task;
	private JButton but_delet_task;
	private Font currentFont;

	public ConditionPanel(ScribeFrame frame, BuildVisualLists builder) {
		this.frame = frame;
		this.builder = builder;
		init();
		initLayout();
	}

	void init() {

		task_storage = new Vector();

		list_task = new ScrollList();
		list_task.setSize(new Dimension(607, 390));
		list_task.setLocation(new Point(15, 70));
		MouseListener mouseListenerList_task = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) edit_task();
			}
		};
		list_task.addMouseListener(mouseListenerList_task);

		lab_task = new HtmlLabel();
		lab_task.setHtmlColor("Black");
		lab_task.buildHtmlLabel("Describe the conditions (tasks) of your study.");
		lab_task.setSize(new Dimension(900, 23));
		lab_task.setLocation(new Point(15, 8));

		but_new_task = new JButton("Add Condition");
		but_new_task.setSize(new Dimension(155, 20));
		but_new_task.setLocation(new Point(712, 94));
		but_new_task.addActionListener(this);

		but_edit_task = new JButton("Edit Condition");
		but_edit_task.setSize(new Dimension(156, 20));
		but_edit_task.setLocation(new Point(712 , 130));
		but_edit_task.addActionListener(this);

		but_delet_task = new JButton("Remove Condition");
		but_delet_task.setSize(new Dimension(154, 20));
		but_delet_task.setLocation(new Point(714, 174));
		but_delet_task.addActionListener(this);
	}

	void initLayout() {

		this.setLayout(new GridBagLayout());
		final GridBagConstraints grid = new GridBagConstraints();
		grid.insets = new Insets(5, 5, 5, 5);
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.anchor = GridBagConstraints.NORTHWEST;

		grid.gridheight = 1;
		grid.gridwidth = 2;
		grid.gridx = 0;
		grid.gridy = 0;
		this.add(lab_task, grid);

		grid.weightx = 1;
		grid.weighty = 1;
		grid.gridy = 1;
		grid.gridheight = 4;
		grid.fill = GridBagConstraints.BOTH;
		this.add(list_task, grid);

		grid.gridwidth = 1;
		grid.gridheight = 1;
		grid.weightx = 0;
		grid.weighty = 0;
		grid.gridx = 2;
		grid.gridy = 1;
		this.add(but_new_task, grid);

		grid.weightx = 1;
		grid.gridy = 2;
		this.add(but_edit_task, grid);

		grid.gridy = 3;
		this.add(but_delet_task, grid);

		grid.gridy = 4;
		this.add(new JLabel(""), grid);
	}

	public void actionPerformed(ActionEvent e) {
		final Object src = e.getSource();

		if(but_new_task.equals(src)) {
			add_task();
		} else if(but_edit_task.equals(src)) {
			edit_task();
		} else if(but_delet_task.equals(src)) {
			rem_task();
		}
	}

	/**
	 * The dialog is modal, so setVisible blocks until it closes. A null result means it was
	 * cancelled and nothing is added.
	 */
	void add_task() {
		final TaskDialog dialog = new TaskDialog(frame, builder, null);
		dialog.setModal(true);
		dialog.setTitle("Enter New Condition");
		dialog.setFonts(currentFont);
		dialog.setVisible(true);
		final Task tmp = dialog.get_updated();
		if (tmp == null) return;

		task_storage.addElement(tmp);
		list_task.addItem(tmp.task_name);
		list_task.setSelectedIndex(task_storage.size() - 1);
	}

	/**
	 * The edited condition replaces the old one at the same index, and its row shows the new name.
	 */
	void edit_task() {
		int index = list_task.getSelectedIndex();
		if (list_task.getSelectedValue() == null || index < 0) return;
		Task tmp = (Task)task_storage.elementAt(index);
		final TaskDialog dialog = new TaskDialog(frame, builder, tmp);
		dialog.setModal(true);
		dialog.setTitle("Edit Condition " + list_task.getSelectedValue());
		dialog.setFonts(currentFont);
		dialog.setVisible(true);
		tmp = dialog.get_updated();
		if (tmp != null) {
			task_storage.setElementAt(tmp, index);
			list_task.setItemAt(tmp.task_name, index);
		}
		list_task.setSelectedIndex(index);
	}

	/**
	 * Removes the selected condition and drops its name from every experiment that lists it.
	 */
	void rem_task() {
		int index = list_task.getSelectedIndex();
		if (index == -1) return;
		final String selectedTask = ((Task)task_storage.elementAt(index)).task_name;

		task_storage.removeElementAt(index);
		list_task.removeItemAt(index);

		// select the row now at the removed index, or the new last row
		int size = list_task.getItemCount();
		if (size > 0) {
			if (index == size) index = index - 1;
			list_task.setSelectedIndex(index);
		}

		// Experiments refer to conditions by name. The experiment panel's own experiments are
		// used, since local_paper holds them only as of the last verify.
		Experiment[] experiments = frame.pan_experiment.getExperiments(false);
		if (experiments == null) return;
		for (int i = 0; i < experiments.length; i++) {
			if (experiments[i].conditions != null) {
				Vector tmp = new Vector();
				for (int j = 0; j < experiments[i].conditions.length; j++) {
					if (!experiments[i].conditions[j].equals(selectedTask))
						tmp.add(experiments[i].conditions[j]);
				}
				experiments[i].conditions = (String[])tmp.toArray(new String[tmp.size()]);
			}
		}
	}

	/**
	 * Clearing first makes each call replace the contents. A null array leaves the panel empty.
	 */
	public void setConditions(Task[] t) {
		list_task.clear();
		task_storage.removeAllElements();
		if (t == null) return;
		for (int i = 0; i < t.length; i++) {
			task_storage.addElement(t[i]);
			list_task.addItem(t[i].task_name);
		}
	}

	/**
	 * Returns null when there are no conditions, and never returns an empty array.
	 */
	public Task[] getConditions(boolean error_report) {
		Task[] tasks = null;
		if (task_storage.size() > 0) {
			tasks = new Task[task_storage.size()];
			task_storage.copyInto(tasks);
		}
		return tasks;
	}

	public int getTaskCount() {
		return task_storage.size();
	}

	public Task getTask(int i) {
		return (Task)task_storage.elementAt(i);
	}

	/**
	 * The font is kept so that dialogs opened later use it too.
	 */
	public void setFonts(Font f) {
		setFont(f);
		list_task.setFont(f);
		lab_task.setHtmlFont(f);
		but_new_task.setFont(f);
		but_edit_task.setFont(f);
		but_delet_task.setFont(f);
		currentFont = f;
	}

}
