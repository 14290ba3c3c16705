/*
 * Keeps option strings in a Swing DefaultListModel together with a selected index. Registered
 * ChangeListeners are notified when options are added, the list is replaced or the selection
 * changes. MeterSource subscribes in its constructor, so these changes reach its optionChanged
 * hook.
 */
package com.welvevia.consolepc.meters.domain;

import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MeterSourceOptions implements Cloneable {

    /**
     * The constructors store the given model itself, so edits made to it elsewhere are seen here.
     */
    DefaultListModel optionList;
    int selectedIndex;


    public MeterSourceOptions() {
        this(new DefaultListModel());
    }

    public MeterSourceOptions(DefaultListModel optionList) {
        this(optionList, 0);
    }


    public MeterSourceOptions(DefaultListModel optionList, int selectedIdx) {
        this.optionList = optionList;
        this.selectedIndex = selectedIdx;
    }

    @Override
    public MeterSourceOptions clone() {
        MeterSourceOptions m = new MeterSourceOptions();
        Enumeration<?> e = optionList.elements();
        m.selectedIndex = selectedIndex;
        while (e.hasMoreElements()) {
            m.optionList.addElement(e.nextElement());
        }

        return m;
    }

    public void setSelectedOption(String option) {
        setSelectedOption(option, true);
    }

    /**
     * Resets the selection to -1 first, so a null or unmatched option leaves nothing selected. A
     * change fires only when fire is true and a match is found. With duplicate entries the first
     * match wins.
     */
    public void setSelectedOption(String option, boolean fire) {
        selectedIndex = -1;
        if (option == null) return;
        for (int c = 0; c < optionList.size(); c++) {
            if (option.equals(optionList.elementAt(c))) {
                selectedIndex = c;
                break;
            }
        }
        if (fire && selectedIndex > -1) {
            fireChange();
        }
    }

    public Object getSelectedOption() {
        // A negative index means no selection and yields null.
        if (selectedIndex < 0) return null;
        return optionList.elementAt(selectedIndex);
    }

    public void addOption(String option) {
        optionList.addElement(option);
        fireChange();
    }

    /**
     * Any failure reading the selected entry, such as index -1, yields "Undefined".
     */
    public String toString() {
        try {
            return (String) optionList.getElementAt(selectedIndex);
        } catch (Exception e) {
            return "Undefined";
        }
    }

    public ListModel getOptionList() {
        return optionList;
    }

    public void setOptionList(DefaultListModel optionList) {
        this.optionList = optionList;
        fireChange();
    }

    public int getSelectedIndex() {
        // An index at or past the end reports 0; a negative index is returned unchanged.
        if (selectedIndex < optionList.size()) {
            return selectedIndex;
        } else {
            return 0;
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        setSelectedIndex(selectedIndex, true);
    }

    public void setSelectedIndex(int selectedIndex, boolean fire) {
        this.selectedIndex = selectedIndex;
        if (fire) {
            fireChange();
        }
    }


    HashSet<ChangeListener> changeListeners = new HashSet<>();

    private void fireChange() {
        ChangeEvent e = new ChangeEvent(this);
        // Iterates over a copy so a listener can add or remove listeners while being notified. The
        // order follows the HashSet, and a listener added twice is called once.
        for (ChangeListener l : (HashSet<ChangeListener>) changeListeners.clone()) {
            l.stateChanged(e);
        }
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

}
