/*
 * Lets the user pick the sessions for an experiment using two side-by-side lists, with possible
 * sessions on the left and selected sessions on the right. The constructor builds the widgets in
 * init and then places them in initLayout. A Select click, or a double-click in the left list,
 * copies the highlighted entry into the right list. A Remove click, or a double-click in the right
 * list, deletes the highlighted entry there. After either change the panel calls the owning
 * dialog's changeFileStatus(false). The dialog fills the lists through setPossibleSessions and
 * setSelectedSessions and reads the choice back with getSessions.
 */
package org.vallavik.vbmscribe;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.vallavik.gui.HtmlLabel;
import org.vallavik.gui.ScrollList;

public class ExperimentSessionsPanel
    extends JPanel
    implements ActionListener, MouseListener {

    protected JPanel pan_tasks;
    protected HtmlLabel lab_task;
    protected HtmlLabel lab_pos_task, lab_sel_tasks;
    /**
     * list_pos_tasks holds the choices and list_sel_tasks the chosen sessions; both send their
     * clicks to this panel's mouseClicked.
     */
    protected ScrollList list_sel_tasks, list_pos_tasks;
    protected JButton but_add_task, but_rem_task;
    /**
     * The owning dialog, set once in the constructor and called with changeFileStatus(false) after
     * each add or remove.
     */
    ExperimentDialog parent;


public ExperimentSessionsPanel(ExperimentDialog parent) {
    this.parent = parent;
    // init must run first, because initLayout adds the components that init creates, and passing a
    // null field to add would throw.
    this.init();
    this.initLayout();
}


void init() {
    list_sel_tasks = new ScrollList();
    list_pos_tasks = new ScrollList();

    list_sel_tasks.setSize(new Dimension(244, 219));
    list_sel_tasks.setLocation(new Point(420, 115));
    list_sel_tasks.addMouseListener(this);

    list_pos_tasks.setSize(new Dimension(244, 219));
    list_pos_tasks.setLocation(new Point(128, 115));
    list_pos_tasks.addMouseListener(this);

    but_add_task = new JButton();
    but_add_task.setText("Select");
    but_add_task.setSize(new Dimension(110, 20));
    but_add_task.setLocation(new Point(259, 342));
    but_add_task.addActionListener(this);

    but_rem_task = new JButton();
    but_rem_task.setText("Remove");
    but_rem_task.setSize(new Dimension(112, 20));
    but_rem_task.setLocation(new Point(422, 343));
    but_rem_task.addActionListener(this);

    lab_task = new HtmlLabel();
    lab_task.setHtmlColor("Black");
    lab_task.buildHtmlLabel("Select sessions used in this experiment.");
    lab_task.setSize(new Dimension(479, 20));
    lab_task.setLocation(new Point(127, 9));

    lab_pos_task = new HtmlLabel();
    lab_pos_task.setHtmlColor("Black");
    lab_pos_task.buildHtmlLabel("Possible Sessions");
    lab_pos_task.setSize(new Dimension(217, 20));
    lab_pos_task.setLocation(new Point(128, 84));

    lab_sel_tasks = new HtmlLabel();
    lab_sel_tasks.setHtmlColor("Black");
    lab_sel_tasks.buildHtmlLabel("Selected Sessions");
    lab_sel_tasks.setSize(new Dimension(232, 20));
    lab_sel_tasks.setLocation(new Point(418, 84));
}


void initLayout() {
    // The panel has four rows in two columns: the heading across both columns, the two list
    // titles, both lists across both columns, then the two buttons. The same constraints object is
    // reused, so each field set for an earlier row carries over until it is changed.
    setLayout(new GridBagLayout());

    GridBagConstraints grid = new GridBagConstraints();

    grid.insets = new Insets(5,5,5,5);
    grid.fill = GridBagConstraints.HORIZONTAL;
    grid.anchor = GridBagConstraints.NORTHWEST;
    grid.weightx = 1.0;
    grid.weighty = 0.0;
    grid.gridheight = 1;
    grid.gridwidth = 2;
    grid.gridx = 0;
    grid.gridy = 0;
    add(lab_task,grid);

    grid.gridy = 1;
    grid.gridwidth = 1;
    add(lab_pos_task,grid);
    grid.gridx = 1;
    add(lab_sel_tasks,grid);

    // The nested 1x2 GridLayout gives both lists equal width, with a 5-pixel gap between them.
    JPanel taskLists = new JPanel(new GridLayout(1,2,5,5));

    taskLists.add(list_pos_tasks);
    taskLists.add(list_sel_tasks);

    grid.gridx = 0;
    grid.gridy = 2;
    grid.gridwidth = 2;
    // Only this row has vertical weight, so extra height goes to the lists while the labels and
    // buttons keep their preferred height.
    grid.weighty = 1.0;
    grid.fill = GridBagConstraints.BOTH;
    add(taskLists, grid);

    grid.gridy = 3;
    grid.weighty = 0.0;
    grid.fill = GridBagConstraints.HORIZONTAL;
    grid.gridwidth = 1;
    add(but_add_task,grid);

    grid.gridx = 1;
    add(but_rem_task,grid);
    
}


public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    // The checks are independent; an event from any other source matches none of them and changes
    // nothing.
    if (but_add_task.equals(src)) {
	add_task();
    }
    if (but_rem_task.equals(src)) {
	rem_task();
    }
    if (but_add_task.equals(src) || but_rem_task.equals(src)) {
	parent.changeFileStatus(false);
    }
}



public void mouseClicked(MouseEvent e)
{
    Object src = e.getSource();

    // Only a double-click acts here; a single click just moves the selection inside the list.
    if (e.getClickCount() != 2)
	return;

    // The source is matched against each list's getSubList(). A click on anything else returns
    // before changeFileStatus is reached.
    if (list_sel_tasks.getSubList().equals(src)){
	rem_task();
    }
    else if (list_pos_tasks.getSubList().equals(src)){
	add_task();
    }
    else
	return;

    parent.changeFileStatus(false);
}

public void mouseExited(MouseEvent e)
{
}


public void mouseEntered(MouseEvent e)
{
}

public void mousePressed(MouseEvent e)
{
}

public void mouseReleased(MouseEvent e)
{
}

/**
 * Copies the selected list in display order. For example, entries A and B give {A, B}, and an
 * empty list gives a zero-length array.
 */
String[] getSessions(){

    int size = list_sel_tasks.getItemCount();
    String[] session = new String[size];

    for(int i = 0; i < size; i++){
        session[i] = list_sel_tasks.getItemAt(i);
    }
    return session;
}


/**
 * Appends to whatever the possible list already holds, so calling it twice with the same array
 * lists each entry twice.
 */
void setPossibleSessions(String[] session){
    for (int i=0;i<session.length;i++){
        list_pos_tasks.addItem(session[i]);
    }
}

void setSelectedSessions(String[] session){
    for (int i=0;i<session.length;i++){
        list_sel_tasks.addItem(session[i]);
    }
}

/**
 * Turns off both buttons and both list titles; the lists keep their mouse listener, so
 * mouseClicked still reacts to double-clicks.
 */
void disableSessionButtons(){
    but_add_task.setEnabled(false);
    but_rem_task.setEnabled(false);
    lab_pos_task.setEnabled(false);
    lab_sel_tasks.setEnabled(false);
}


/**
 * This copies rather than moves the entry: the highlighted value stays in the possible list.
 */
void add_task() {
	list_sel_tasks.addItem(list_pos_tasks.getSelectedValue());
}

/**
 * Removes the entry at the selected list's highlighted index; the possible list is left unchanged.
 */
void rem_task() {
	list_sel_tasks.removeItemAt(list_sel_tasks.getSelectedIndex());
}


/**
 * The labels take the font through setHtmlFont, while the lists and buttons take it through
 * setFont.
 */
void setFonts(Font f) {
    lab_task.setHtmlFont(f);
    lab_pos_task.setHtmlFont(f);
    lab_sel_tasks.setHtmlFont(f);
    list_sel_tasks.setFont(f);
    list_pos_tasks.setFont(f);
    but_add_task.setFont(f);
    but_rem_task.setFont(f);
}

}
