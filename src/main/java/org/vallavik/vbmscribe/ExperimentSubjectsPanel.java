/*
 * Lets the user choose subject groups for an experiment by moving entries from a possible list on
 * the left to a selected list on the right. The constructor builds and lays out every widget in
 * one pass. A Select click, or a double-click in the possible list, appends the highlighted group
 * to the selected list unless it is already there. A Remove click, or a double-click in the
 * selected list, deletes the highlighted row. Each of these actions is followed by
 * parent.changeFileStatus(false). The dialog fills both lists with setPossibleSubjects and
 * setSelectedSubjects and reads the choice back through getSubjectGroups.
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

public class ExperimentSubjectsPanel
    extends JPanel
    implements ActionListener, MouseListener {

    protected HtmlLabel lab_popul;
    protected HtmlLabel lab_pos_popul, lab_sel_popul;
    protected JButton but_add_popul, but_rem_popul;
    /**
     * Both lists register this panel as their mouse listener so that double-clicks reach
     * mouseClicked.
     */
    protected ScrollList list_sel_popul, list_pos_popul;
    /**
     * The owning dialog, told through changeFileStatus(false) after each add or remove.
     */
    ExperimentDialog parent;
    

public ExperimentSubjectsPanel(ExperimentDialog parent){
    this.parent = parent;
    
    list_sel_popul = new ScrollList();
    list_sel_popul.setSize(new Dimension(400, 300));
    list_sel_popul.setLocation(new Point(420, 115));
    list_sel_popul.addMouseListener(this);

    list_pos_popul = new ScrollList();
    list_pos_popul.setSize(new Dimension(400, 300));
    list_pos_popul.setLocation(new Point(128, 115));
    list_pos_popul.addMouseListener(this);


    but_add_popul = new JButton();
    but_add_popul.setText("Select");
    but_add_popul.setSize(new Dimension(110, 20));
    but_add_popul.setLocation(new Point(259, 342));
    but_add_popul.addActionListener(this);

    but_rem_popul = new JButton();
    but_rem_popul.setText("Remove");
    but_rem_popul.setSize(new Dimension(112, 20));
    but_rem_popul.setLocation(new Point(422, 343));
    but_rem_popul.addActionListener(this);


    lab_popul = new HtmlLabel();
    lab_popul.setHtmlColor("Black");
    lab_popul.buildHtmlLabel("Select subject group(s) for this experiment.");
    lab_popul.setSize(new Dimension(800, 40));
    lab_popul.setLocation(new Point(104, 8));

    lab_pos_popul = new HtmlLabel();
    lab_pos_popul.setHtmlColor("Black");
    lab_pos_popul.buildHtmlLabel("Possible Subject Group(s)");
    lab_pos_popul.setSize(new Dimension(217, 20));
    lab_pos_popul.setLocation(new Point(128, 84));

    lab_sel_popul = new HtmlLabel();
    lab_sel_popul.setHtmlColor("Black");
    lab_sel_popul.buildHtmlLabel("Selected Subject Group(s)");
    lab_sel_popul.setSize(new Dimension(232, 20));
    lab_sel_popul.setLocation(new Point(418, 84));

    
    // The layout uses the same four rows as the sessions panel: the heading, the list titles, both
    // lists in a shared row, then the buttons. One reused constraints object carries its settings
    // from row to row.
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
    add(lab_popul,grid);

    grid.gridy = 1;
    grid.gridwidth = 1;
    add(lab_pos_popul,grid);
    grid.gridx = 1;
    add(lab_sel_popul,grid);

    JPanel popLists = new JPanel(new GridLayout(1,2,5,5));

    // list_pos_popul is added first, so the possible groups appear on the left under
    // lab_pos_popul and the chosen groups on the right.
    popLists.add(list_pos_popul);
    popLists.add(list_sel_popul);

    grid.gridx = 0;
    grid.gridy = 2;
    grid.gridwidth = 2;
    grid.fill = GridBagConstraints.BOTH;
    // Only the list row stretches vertically, so a taller dialog enlarges the lists and not the
    // labels or buttons.
    grid.weighty = 1.0;
    add(popLists, grid);
    
    grid.gridy = 3;
    grid.weighty = 0.0;
    grid.fill = GridBagConstraints.HORIZONTAL;
    grid.gridwidth = 1;
    add(but_add_popul,grid);

    grid.gridx = 1;
    add(but_rem_popul,grid);
    
}


public void actionPerformed(ActionEvent e){
    Object src = e.getSource();
    if (but_add_popul.equals(src))
	add_population();
    if (but_rem_popul.equals(src))
	rem_population();

    // The status call is made only when one of the two buttons fired, not for any other source.
    if (but_add_popul.equals(src) || but_rem_popul.equals(src))
	parent.changeFileStatus(false);
}


public void mouseClicked(MouseEvent e) {
    Object src = e.getSource();

    // Single clicks return early; only a second click in quick succession adds or removes.
    if (e.getClickCount() != 2)
	return;

    // The source is matched against getSubList() of each list. A click from elsewhere hits the
    // final return and leaves the file status untouched.
    if (list_pos_popul.getSubList().equals(src))
	add_population();
    else if (list_sel_popul.getSubList().equals(src)){
	rem_population();
    }
    else
	return;

    parent.changeFileStatus(false);
}

public void mouseExited(MouseEvent e){
}


public void mouseEntered(MouseEvent e){ 
}

public void mousePressed(MouseEvent e){
}

public void mouseReleased(MouseEvent e){
}


String[] getSubjectGroups() {
    // Reads the chosen groups from list_sel_popul in display order. An empty list gives a
    // zero-length array.
    String[] subjects = new String[list_sel_popul.getItemCount()];
    for (int i=0;i<subjects.length;i++)
        subjects[i] = list_sel_popul.getItemAt(i);
    return subjects;
}



void add_population() {
    String tmp = list_pos_popul.getSelectedValue();
    // The value is appended only if it is not already in the selected list. For example, picking
    // "G1" twice leaves a single "G1".
    if (!list_sel_popul.contains(tmp))
        list_sel_popul.addItem(tmp);
}


void rem_population(){
    int index = list_sel_popul.getSelectedIndex();
    // An index of -1 is skipped, so removeItemAt is never called with it.
    if (index != -1)
      list_sel_popul.removeItemAt(index);
}


/**
 * Fills list_pos_popul, the possible list. It appends without clearing.
 */
void setPossibleSubjects(String[] subjects){
    // The loop reads subjects.length, so passing a null array throws before anything is added.
    for (int i=0;i<subjects.length;i++)
        list_pos_popul.addItem(subjects[i]);
}

/**
 * Fills list_sel_popul, the chosen list. Unlike add_population, it makes no duplicate check.
 */
void setSelectedSubjects(String[] subjects){
    for (int i=0;i<subjects.length;i++)
        list_sel_popul.addItem(subjects[i]);
}


/**
 * Every label, button and list gets the same font; the labels take it through setHtmlFont.
 */
void setFonts(Font f){
    lab_popul.setHtmlFont(f);
    lab_pos_popul.setHtmlFont(f);
    lab_sel_popul.setHtmlFont(f);
    but_add_popul.setFont(f);
    but_rem_popul.setFont(f);
    list_sel_popul.setFont(f);
    list_pos_popul.setFont(f);
}

}
