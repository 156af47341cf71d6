/*
 * Lets the user choose between single and multiple sessions and, in multiple mode, keep an ordered
 * list of Sessions objects in session_storage, whose names are shown in list_session at the same
 * indices. Adding and editing open a modal SessionDialog and read its curr_session once it closes,
 * where null means nothing is applied. Removing a session also strips its name from the session
 * list of each experiment held by frame.pan_experiment. setSessions loads this state, and
 * getSessions, isMultiSession and the count and index getters read it back.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollList;
import org.vallavik.paper.Sessions;
import org.vallavik.scribe.ScribeFrame;

public class SessionPanel extends JPanel implements ActionListener,ItemListener {

	private ScribeFrame frame;

	/**
	 * Sessions objects in display order; index i here matches row i of list_session, and every
	 * add, edit and remove keeps the two in step.
	 */
	private Vector session_storage;
	
	/**
	 * True only while "Multiple Sessions" is chosen; getSessions returns nothing when it is false,
	 * whatever session_storage holds.
	 */
	boolean multisession;
	boolean showMessage;

	private ScrollList list_session;
	private HtmlLabel lab_session;
	private JButton but_new_session;
	private JButton but_edit_session;
	private JButton but_delet_session;
	private JCheckBox chbox_single;
	private JCheckBox chbox_multi;
	/**
	 * Font handed to each SessionDialog; it stays null until setFonts is called.
	 */
	private Font currentFont;

	public SessionPanel(ScribeFrame frame) {
		this.frame = frame;
		init();
		initLayout();
	}

	void init() {

		session_storage=new Vector();

		list_session = new ScrollList();
		list_session.setSize(new Dimension(607, 390));
		list_session.setLocation(new Point(15, 70));
		MouseListener mouseListenerList_session = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click edits the selected row, the same as the Edit button.
				if (e.getClickCount() == 2) edit_session();
			}
		};
		list_session.addMouseListener(mouseListenerList_session);

		String s= "Session refers to the period of time between the scanning/recording set-up " +
				"and the release of the subject.";
		lab_session = new HtmlLabel();
		lab_session.setHtmlColor("Black");
		lab_session.buildHtmlLabel(s);
		lab_session.setSize(new Dimension(900, 23));
		lab_session.setLocation(new Point(15, 8));


		but_new_session = new JButton("Add Session");
		but_new_session.setSize(new Dimension(155, 20));
		but_new_session.setLocation(new Point(712, 94));
		but_new_session.addActionListener(this);

		but_edit_session = new JButton("Edit Session");
		but_edit_session.setSize(new Dimension(156, 20));
		but_edit_session.setLocation(new Point(712 , 130));
		but_edit_session.addActionListener(this);

		but_delet_session = new JButton("Remove Session");
		but_delet_session.setSize(new Dimension(154, 20));
		but_delet_session.setLocation(new Point(714, 174));
		but_delet_session.addActionListener(this);


		chbox_single = new JCheckBox();
		chbox_single.setText("Single Session");
		chbox_single.setSize(new Dimension(185, 20));
		chbox_single.setLocation(new Point(15, 35));
		// Single session is the starting mode, matching the disable_sessions call at the end of
		// initLayout.
		chbox_single.setSelected(true);
		chbox_single.addItemListener(this);

		chbox_multi = new JCheckBox();
		chbox_multi.setText("Multiple Sessions");
		chbox_multi.setSize(new Dimension(186, 20));
		chbox_multi.setLocation(new Point(230, 35));
		chbox_multi.addItemListener(this);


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
		// The label spans both columns of row 0; the checkboxes share row 1 below it.
		this.add(lab_session, grid);

		grid.gridwidth = 1;
		grid.gridy = 1;
		this.add(chbox_single, grid);

		grid.gridx = 1;
		this.add(chbox_multi, grid);

		grid.gridx = 0;
		grid.weightx = 1;
		grid.weighty = 1;
		grid.gridy = 2;
		grid.gridwidth = 2;
		grid.gridheight = 5;
		grid.fill = GridBagConstraints.BOTH;
		// The list takes rows 2 to 6 with both weights at 1, so it absorbs any extra space while
		// the buttons in column 2 keep their size.
		this.add(list_session, grid);

		// right side


		grid.gridwidth = 1;
		grid.gridheight = 1;
		grid.weightx = 0;
		grid.weighty = 0;
		grid.gridx = 2;
		grid.gridy = 2;
		this.add(but_new_session, grid);

		grid.weightx = 1;
		grid.gridy = 3;
		this.add(but_edit_session, grid);

		grid.gridy = 4;
		this.add(but_delet_session, grid);

		grid.gridy = 5;
		// Empty filler in the last button row so the buttons stay packed at the top.
		this.add(new JLabel(""), grid);

		disable_sessions();


	}

	public void actionPerformed(ActionEvent e) {
		final Object src = e.getSource();

		if(but_new_session.equals(src)) {
			add_session();
		} else if(but_edit_session.equals(src)) {
			edit_session();
		} else if(but_delet_session.equals(src)) {
			rem_session();
		}

	}

	/**
	 * The two checkboxes behave as a pair: selecting one clears the other, and clearing one
	 * reselects the other, so the user can't leave both off. Only the SELECTED branches switch
	 * modes, because the partner's own event follows from the setSelected call.
	 */
	public void itemStateChanged(ItemEvent e) {
		final Object src = e.getSource();
		if(chbox_multi.equals(src)) {
			if(e.getStateChange() == ItemEvent.SELECTED) {
				if(chbox_single.isSelected())   chbox_single.setSelected(false);
				enable_sessions();
			} else if(e.getStateChange() == ItemEvent.DESELECTED) {
				if(!chbox_single.isSelected())  chbox_single.setSelected(true);
			}
		} else if(chbox_single.equals(src)) {
			if(e.getStateChange() == ItemEvent.SELECTED) {
				if(chbox_multi.isSelected())   chbox_multi.setSelected(false);
				disable_sessions();
			} else if(e.getStateChange() == ItemEvent.DESELECTED) {
				if(!chbox_multi.isSelected())  chbox_multi.setSelected(true);
			}
		}
	}

	void enable_sessions() {
		lab_session.setEnabled(true);
		but_delet_session.setEnabled(true);
		but_new_session.setEnabled(true);
		but_edit_session.setEnabled(true);
		multisession=true;
	}

	void disable_sessions() {
		but_delet_session.setEnabled(false);
		but_new_session.setEnabled(false);
		but_edit_session.setEnabled(false);
		multisession=false;
	}

	/**
	 * Opens a blank modal dialog; setVisible blocks until it closes. A non-null curr_session is
	 * appended and selected, e.g. with two sessions already stored the new one lands at index 2
	 * and size-1 selects it.
	 */
	void add_session() {
		final SessionDialog dialog = new SessionDialog(frame, null);
		dialog.setModal(true);
		dialog.setTitle("Enter New Session");
		dialog.setFonts(currentFont);
		dialog.setVisible(true);
		final Sessions tmp=dialog.curr_session;
		if (tmp==null) return;

		session_storage.addElement(tmp);
		final int size=session_storage.size();
		list_session.addItem(tmp.Name);
		list_session.setSelectedIndex(size-1);
	}

	/**
	 * Replaces the selected session in place and rebuilds every list label from session_storage,
	 * so a changed name shows up, then reselects the same row whether or not the dialog was
	 * cancelled.
	 */
	void edit_session() {
		int index=list_session.getSelectedIndex();
		if (list_session.getSelectedValue() == null || index <0) return;
		Sessions tmp = (Sessions)session_storage.elementAt(index);
		final SessionDialog dialog = new SessionDialog(frame, tmp);
		dialog.setModal(true);
		dialog.setTitle("Edit Session " + list_session.getSelectedValue());
		dialog.setFonts(currentFont);
		dialog.setVisible(true);
		tmp=dialog.curr_session;
		if (tmp != null) {
			// dialog not cancelled...
			session_storage.removeElementAt(index);
			session_storage.insertElementAt(tmp,index);
			int size = session_storage.size();
			list_session.clear();
			for(int i = 0; i < size; i++) {
				tmp = (Sessions) session_storage.elementAt(i);
				list_session.addItem(tmp.Name);
			}
		}
		list_session.setSelectedIndex(index);

	}

	/**
	 * Drops the selected session from storage, rebuilds the list and keeps a nearby row selected,
	 * then removes the session's name from every experiment that uses it.
	 */
	void rem_session() {

		final boolean debug=false;

		if (debug) System.err.println("SessionPanel: rem_session()");

		int index=list_session.getSelectedIndex();
		final String selectedSession=list_session.getItemAt(index);
		if (index==-1) return;

		session_storage.removeElementAt(index);
		int size=session_storage.size();

		list_session.clear();
		for(int i=0;i<size;i++) {
			final Sessions tmp = (Sessions)session_storage.elementAt(i);
			list_session.addItem(tmp.Name);
		}

		// set the selected index in remaining list...
		size=list_session.getItemCount();
		// With three rows and index 2 removed, two remain and index equals size, so row 1 is
		// selected; removing index 0 instead selects the row that moved up into slot 0.
		if (size==0) {
			//... if there aren't any left, there is nothing to select
		} else {
			//... if removed index was end of list...
			if (index==size) {
				index=index-1;
			}
			// ... else selected index becomes one removed
			list_session.setSelectedIndex(index);
		}
		
		
		// We've removed a session from the currently displayed list of Sessions,
		// so will need to check if that session is assigned to any experiments.  If
		// it is, need to remove it from the experiment session lists.
		
		frame.local_paper.experiments = frame.pan_experiment.getExperiments(false);
		// Experiments are rewritten only when some are defined; the match is by name string, so
		// every entry equal to the removed label is dropped, including repeats.
		if (frame.local_paper.experiments!=null && frame.local_paper.experiments.length>0 && frame.pan_experiment.experiment_storage.size()>0) {
			for (int i=0; i<frame.local_paper.experiments.length; i++) {
				if (frame.local_paper.experiments[i].Sessions != null) {
					Vector tmp = new Vector();
					if (debug) System.err.println("SessionPanel: remove() - experiment[" + i + "]");
					for (int j=0; j<frame.local_paper.experiments[i].Sessions.length; j++) {
						if (debug) System.err.println("SessionPanel: remove() - Sessions[" + j + "] = " + frame.local_paper.experiments[i].Sessions[j]);
						if (!frame.local_paper.experiments[i].Sessions[j].equals(selectedSession)) {
							tmp.add(frame.local_paper.experiments[i].Sessions[j]);
						}
					}
					// just to check the vector...
					if (debug) {
						System.err.println("Vector Dump...");
						for (int k=0; tmp != null & k <tmp.size(); k++) System.err.println(tmp.get(k));
					}
					// Storing the filtered copy back and passing all experiments to setExperiments
					// updates the experiment panel.
					frame.local_paper.experiments[i].Sessions = (String[])tmp.toArray(new String[tmp.size()]);
				}
			}
			frame.pan_experiment.setExperiments(frame.local_paper.experiments);
		}
	}

	/**
	 * Clears both lists before loading. The flag is set before the checkbox so the two agree;
	 * selecting "Multiple Sessions" fires itemStateChanged, which enables the buttons. A null
	 * array in multiple mode counts as empty.
	 */
	public void setSessions(Sessions[] s, boolean multisession) {
		showMessage=false;
		list_session.clear();
		session_storage.removeAllElements();
		this.multisession = multisession;
		if(multisession) {
			if (s==null) s = new Sessions[0];
			for(int i=0;i<s.length;i++) {
				Sessions tmp=s[i];
				session_storage.addElement(tmp);
				list_session.addItem(tmp.Name);
			}
			chbox_multi.setSelected(true);
		} else {
			chbox_multi.setSelected(false);
		}
	}

	/**
	 * Returns null instead of an empty array when in single mode or when no sessions are stored;
	 * otherwise the stored objects in list order.
	 */
	public Sessions[] getSessions(boolean error_report) {

		Sessions[] sessions=null;
		if (multisession) {
			if (session_storage.size()>0) {
				sessions=new Sessions[session_storage.size()];
				for(int i=0;i<session_storage.size();i++) {
					sessions[i]=(Sessions)session_storage.elementAt(i);
				}
			}
		}
		return sessions;
	}

	public boolean isMultiSession() {
		return multisession;
	}

	public int getSessionCount() {
		return session_storage.size();
	}

	/**
	 * Indexes session_storage directly, so i must lie between 0 and getSessionCount()-1.
	 */
	public Sessions getSession(int i) {
		return (Sessions)session_storage.elementAt(i);
	}
	
	/**
	 * Also records the font for dialogs opened afterwards.
	 */
	public void setFonts(Font f) {
		setFont(f);
		list_session.setFont(f);
		lab_session.setHtmlFont(f);
		but_new_session.setFont(f);
		but_edit_session.setFont(f);
		but_delet_session.setFont(f);
		chbox_single.setFont(f);
		chbox_multi.setFont(f);
        currentFont = f;
	}

}
