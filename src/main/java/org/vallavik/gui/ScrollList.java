package org.vallavik.gui;

import java.awt.Font;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

/**
 * A scroll pane around a list of strings. Mouse and selection listeners, font and enabled state
 * go to the list itself, so a listener sees the list (getSubList) as the event source.
 */
public class ScrollList extends JScrollPane {

    private DefaultListModel<String> model = new DefaultListModel<String>();
    private JList<String> list = new JList<String>(model);

    public ScrollList() {
        setViewportView(list);
    }

    public ScrollList(String[] items) {
        this();
        setItems(items);
    }

    public JList<String> getSubList() {
        return list;
    }

    /** True when o is this pane or its list, e.g. an event source. */
    public boolean isObject(Object o) {
        return o == list || o == this;
    }

    /** A null item, what a list gives with nothing selected, adds nothing. */
    public void addItem(String item) {
        if (item != null)
            model.addElement(item);
    }

    /** Replaces the items; null leaves the list empty. */
    public void setItems(String[] items) {
        model.clear();
        if (items != null)
            for (String item : items)
                model.addElement(item);
    }

    public String[] getItems() {
        String[] items = new String[model.size()];
        model.copyInto(items);
        return items;
    }

    public int getItemCount() {
        return model.size();
    }

    /** Null for an index outside the list, e.g. -1 with nothing selected. */
    public String getItemAt(int i) {
        return i >= 0 && i < model.size() ? model.get(i) : null;
    }

    public void setItemAt(String item, int i) {
        model.set(i, item);
    }

    /** Does nothing for an index outside the list, e.g. -1 with nothing selected. */
    public void removeItemAt(int i) {
        if (i >= 0 && i < model.size())
            model.remove(i);
    }

    public void clear() {
        model.clear();
    }

    public boolean contains(String item) {
        return model.contains(item);
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    public void setSelectedIndex(int i) {
        list.setSelectedIndex(i);
    }

    /** The selected item, or null when none is selected. */
    public String getSelectedValue() {
        return list.getSelectedValue();
    }

    public void setSelectionMode(int mode) {
        list.setSelectionMode(mode);
    }

    /** Moves the selected item one place up; false when there is nothing to move. */
    public boolean shiftUp() {
        int i = list.getSelectedIndex();
        if (i < 1)
            return false;
        model.add(i - 1, model.remove(i));
        list.setSelectedIndex(i - 1);
        return true;
    }

    /** Moves the selected item one place down; false when there is nothing to move. */
    public boolean shiftDown() {
        int i = list.getSelectedIndex();
        if (i < 0 || i >= model.size() - 1)
            return false;
        model.add(i + 1, model.remove(i));
        list.setSelectedIndex(i + 1);
        return true;
    }

    public void setHorizontalScrollBarAsNeeded() {
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    public void addMouseListener(MouseListener l) {
        list.addMouseListener(l);
    }

    public void addListSelectionListener(ListSelectionListener l) {
        list.addListSelectionListener(l);
    }

    public void setFont(Font f) {
        super.setFont(f);
        // the pane's constructor sets a font before the list exists
        if (list != null)
            list.setFont(f);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        list.setEnabled(enabled);
    }
}
