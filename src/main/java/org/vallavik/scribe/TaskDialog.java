package org.vallavik.scribe;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.vallavik.gui.MsgBox;
import org.vallavik.paper.Task;

/**
 * Dialog for creating or editing one condition: the task and the external variables in two tabs,
 * the verify buttons below them. A null task opens with blank fields. Cancel leaves get_updated()
 * returning null; Verify leaves it returning a new Task built from the panels.
 */
public class TaskDialog extends JDialog {

	ScribeFrame father;
	Task task;

	ConditionTaskPanel pan_task;
	ConditionExternalVariablePanel pan_external;
	ConditionVerifyPanel pan_verify;

	public TaskDialog(ScribeFrame parent, BuildVisualLists builder, Task t) {
		super(parent);
		father = parent;
		task = t;
		pan_task = new ConditionTaskPanel(this);
		pan_external = new ConditionExternalVariablePanel(builder);
		pan_verify = new ConditionVerifyPanel(this);

		// The lists must be filled before the task is shown, so its values can be selected.
		builder.build_stim_modality(pan_task.ch_stim_2);
		builder.build_stim_type(pan_task.ch_stim1);
		builder.build_response(pan_task.ch_resp1);
		builder.exp_overt_resp_type(pan_task.ch_overt_resp_mod);
		builder.build_instractions(pan_task.ch_instruction);
		for (int i = 0; i < father.getTaskCount(); i++) {
			if (father.getTask(i).instractions != null)
				pan_task.mergeInstructions(father.getTask(i).instractions);
		}

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Task", pan_task);
		tabs.addTab("External Variables", pan_external);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(pan_verify, BorderLayout.SOUTH);

		if (task != null)
			build_task();
		setSize(900, 720);
		father.setCentered(this);
	}

	void build_task() {
		pan_task.setTaskName(task.task_name);
		pan_task.setDescription(task.Description);
		if (task.stimuly != null)
			pan_task.setStimulus(task.stimuly);
		if (task.response != null)
			pan_task.setResponse(task.response);
		if (task.instractions != null)
			pan_task.setInstructions(task.instractions);
		if (task.External_variables != null)
			pan_external.setExternal(task.External_variables);
		pan_external.setDescription(task.External_description);
	}

	public ScribeFrame getFrame() {
		return father;
	}

	/**
	 * True when the instruction dropdown already holds name.
	 */
	public boolean hasInstruction(String name) {
		for (int i = 0; i < pan_task.ch_instruction.getItemCount(); i++) {
			if (pan_task.ch_instruction.getItemAt(i).equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Leaves task null to mark the dialog as cancelled.
	 */
	public void cancel_close() {
		task = null;
		dispose();
	}

	/**
	 * Replaces task with a new Task built from the panels. A blank name becomes "Condition N+1";
	 * a name another condition has keeps the dialog open. A rename is passed on to the frame.
	 */
	public void verify(boolean close) {
		String old_name = null;
		if (task != null)
			old_name = task.task_name;
		String name = pan_task.getTaskName();
		if (name.equals(""))
			name = "Condition " + (father.getTaskCount() + 1);
		if (old_name == null || !name.equals(old_name)) {
			for (int i = 0; i < father.getTaskCount(); i++) {
				if (name.equals(father.getTask(i).task_name)) {
					MsgBox box;
					if ("Mac OS".equals(System.getProperty("os.name")))
						box = new MsgBox(father);
					else
						box = new MsgBox(this);
					box.showOkayBox("The name has to be unique to this Condition");
					return;
				}
			}
		}

		task = new Task();
		task.task_name = name;
		task.Description = pan_task.getDescription();
		task.stimuly = pan_task.getStimulus();
		task.response = pan_task.getResponse();
		task.instractions = pan_task.getInstructions();
		task.External_variables = pan_external.getExternal();
		task.External_description = pan_external.getDescription();

		if (old_name != null && !old_name.equals(name))
			father.init_cond_name_change(old_name, name);
		if (close)
			dispose();
	}

	public Task get_updated() {
		return task;
	}

	public void setFonts(Font f) {
		pan_task.setFonts(f);
		pan_external.setFonts(f);
		pan_verify.setFonts(f);
	}

}
