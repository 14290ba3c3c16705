/*
 * Holds one MeterPageButton per page of a config model, grouped so that only one stays selected,
 * and shows a window of them starting at firstIdx. The window holds one button per 64 pixels of
 * width or height, depending on orientation, and genButtons rebuilds it. Clicking a button or
 * calling setSelectedIndex records the 0-based index and fires a ChangeEvent whose source is that
 * button's MeterPage. Scrolling is driven from outside through setFirstIdx.
 */
package com.welvevia.consolepc.meters.swing;

import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.domain.MeterPage;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MeterThumbnailStrip extends JPanel implements ActionListener, SwingConstants {

    MeterConfigModel model;
    JPanel buttonPanel;
    MeterPageButton[] buttons;
    /**
     * 0-based index of the selected page, or -1 until one is chosen.
     */
    int selectedIdx = -1;
    /**
     * Index of the first page shown in the window.
     */
    int firstIdx = 0;
    int orientation = HORIZONTAL;
    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();

    public MeterThumbnailStrip() {
        init();
    }

    public MeterThumbnailStrip(int orientation) {
        this.orientation = orientation;
        init();
    }

    public void init() {
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        setLayout(new GridLayout());
    }

    /**
     * Needs setMeterConfigModel to have run, since buttons is built there; the same holds for
     * isButtonEnabled.
     */
    public int getButtonCount() {
        return buttons.length;
    }

    public boolean isButtonEnabled(int idx) {
        return buttons[idx].isEnabled();
    }

    /**
     * For example, a vertical strip 300 pixels high holds 300 / 64 = 4 buttons.
     */
    public int getNumButtonsPerPage() {
        if (orientation == HORIZONTAL) {
            return getWidth() / 64;
        }
        return getHeight() / 64;
    }

    /**
     * Out-of-range indexes are ignored. selectedIdx is set to idx here.
     */
    public void setSelectedIndex(int idx) {
        if (idx > -1 && idx < buttons.length) {
            buttons[idx].setSelected(true);
            selectedIdx = idx;
            fireChange(buttons[idx].getMeterPage());
        }
    }

    /**
     * Replaces the panel of shown buttons with a new one sized to the current capacity. For
     * example, with 4 buttons per page, 6 pages and firstIdx 3, max is min(4, 3) = 3, so pages 3,
     * 4 and 5 are shown.
     */
    public void genButtons() {
        if (model != null) {
            if (buttonPanel != null) {
                remove(buttonPanel);
            }
            buttonPanel = new JPanel();

            GridLayout gridLayout = null;
            if (orientation == HORIZONTAL) {
                gridLayout = new GridLayout(1, getNumButtonsPerPage());
            }
            else {
                gridLayout = new GridLayout(getNumButtonsPerPage(), 1);
            }

            buttonPanel.setLayout(gridLayout);

            int max = Math.min(getNumButtonsPerPage(), model.getSize() - firstIdx);
            for (int c = 0; c < max; c++) {
                buttonPanel.add(buttons[firstIdx + c]);

            }
            add(buttonPanel);
            if (selectedIdx != -1) {
                buttons[selectedIdx].setSelected(true);
            }
        }
        else {
            if (buttonPanel != null) {
                remove(buttonPanel);
                buttonPanel = null;
            }
        }
        validate();
    }

    /**
     * Each call builds fresh buttons and a fresh group for the new model. The previous selection
     * is kept when it is still in range; otherwise page 0 is selected. No change event fires here,
     * and firstIdx is left as it was.
     */
    public void setMeterConfigModel(MeterConfigModel m) {
        model = m;
        MeterPageButton[] buttonArray = new MeterPageButton[m.getNumPages()];
        ButtonGroup group = new ButtonGroup();
        for (int c = 0; c < m.getNumPages(); c++) {
            buttonArray[c] = new MeterPageButton(model.getPage(c), c + 1);
            group.add(buttonArray[c]);
            buttonArray[c].addActionListener(this);
        }
        buttons = buttonArray;
        if (buttons.length > 0) {
            if (selectedIdx != -1 && selectedIdx < buttons.length) {
                buttons[selectedIdx].setSelected(true);
                genButtons();
            }
            else {
                buttons[0].setSelected(true);
                selectedIdx = 0;
                genButtons();
            }

        }

    }

    public void actionPerformed(ActionEvent e) {
        // The action command is the label counted from 1, so "3" selects index 2.
        selectedIdx = Integer.parseInt(e.getActionCommand()) - 1;
        fireChange(buttons[selectedIdx].getMeterPage());
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    public void fireChange(MeterPage p) {
        ChangeEvent evt = new ChangeEvent(p);
        for (ChangeListener l : changeListeners) {
            l.stateChanged(evt);
        }

    }

    public int getFirstIdx() {
        return firstIdx;
    }

    /**
     * Not range-checked; MeterSelectionControl calls this only while the matching scroll button is
     * enabled.
     */
    public void setFirstIdx(int firstIdx) {
        this.firstIdx = firstIdx;
    }

    public int getSelectedIdx() {
        return selectedIdx;
    }
}
