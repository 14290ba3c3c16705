/*
 * Wraps a MeterThumbnailStrip between two scroll buttons and re-publishes the strip's page-change
 * events to its own listeners. Horizontal orientation uses "<" and ">" text buttons at the sides;
 * vertical orientation uses arrow icons loaded from the classpath, above and below. The scroll
 * buttons shift the strip's visible window by one page and are enabled only while there are pages
 * to scroll to. A new config model is handed to the strip, and then a valid, enabled page is
 * selected, which fires a change.
 */
package com.welvevia.consolepc.meters.swing;

import com.welvevia.consolepc.meters.domain.MeterConfigModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MeterSelectionControl extends JPanel implements ActionListener, ChangeListener, SwingConstants {
    MeterConfigModel model;
    JButton leftButton;
    JButton rightButton;
    MeterThumbnailStrip strip;
    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();
    private int orientation = HORIZONTAL;

    public MeterSelectionControl() {
        this.orientation = HORIZONTAL;
        init();
    }

    public MeterSelectionControl(int orientation) {
        this.orientation = orientation;
        init();
    }

    public void init() {
        setLayout(new BorderLayout());
        if (orientation == HORIZONTAL) {
            leftButton = new JButton("<");
            rightButton = new JButton(">");
            add(leftButton, BorderLayout.WEST);
            add(rightButton, BorderLayout.EAST);
            strip = new MeterThumbnailStrip(HORIZONTAL);
        }
        else {
            leftButton = new JButton("");
            leftButton.setIcon(new ImageIcon(this.getClass().getResource("/images/misc/upArrow.gif")));
            rightButton = new JButton("");
            rightButton.setIcon(new ImageIcon(this.getClass().getResource("/images/misc/downArrow.gif")));
            add(leftButton, BorderLayout.NORTH);
            add(rightButton, BorderLayout.SOUTH);
            strip = new MeterThumbnailStrip(VERTICAL);
        }
        strip.addChangeListener(this);
        add(strip, BorderLayout.CENTER);
        leftButton.addActionListener(this);
        rightButton.addActionListener(this);

        // The strip's button capacity comes from its size, so a resize regenerates the shown
        // buttons and the scroll states.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                handleButtons();
                strip.genButtons();
            }
        });

    }

    /**
     * For example, firstIdx 2 with 4 buttons per page and 7 pages shows pages 2 to 5; left is
     * enabled since 2 > 0, and right since 2 + 4 = 6 < 7.
     */
    private void handleButtons() {
        if (model != null) {
            leftButton.setEnabled(strip.getFirstIdx() > 0);
            rightButton.setEnabled(strip.getFirstIdx() + strip.getNumButtonsPerPage() < model.getNumPages());
        }
        else {
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
        }
    }

    /**
     * There is no range check here; the enabled states that handleButtons sets keep firstIdx
     * within range, since a disabled button cannot be clicked.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == leftButton) {
            strip.setFirstIdx(strip.getFirstIdx() - 1);
        }
        else if (e.getSource() == rightButton) {
            strip.setFirstIdx(strip.getFirstIdx() + 1);
        }
        strip.genButtons();
        handleButtons();
    }

    /**
     * The strip keeps its previous selection when it fits the new page count and otherwise marks
     * page 0. If that page's button is disabled, the first enabled button is selected instead; if
     * no button is enabled, no change is fired. setSelectedIndex fires the change, so listeners
     * receive the selected page.
     */
    public void setMeterConfigModel(MeterConfigModel m) {
        model = m;
        strip.setMeterConfigModel(m);
        int selectedIdx = strip.getSelectedIdx();
        if (selectedIdx == -1 || (selectedIdx >= strip.getButtonCount() || !strip.isButtonEnabled(selectedIdx))) {
            //selected button is not valid or won't exist, so select first enabled
            for (int c = 0; c < strip.getButtonCount(); c++) {
                if (strip.isButtonEnabled(c)) {
                    strip.setSelectedIndex(c);
                    break;
                }
            }
        }
        else {
            strip.setSelectedIndex(selectedIdx);
        }
        handleButtons();
    }


    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    /**
     * HashSet iteration order is unspecified, and a listener added twice is held only once.
     */
    public void fireChange(ChangeEvent evt) {
        for (ChangeListener l : changeListeners) {
            l.stateChanged(evt);
        }

    }

    public void stateChanged(ChangeEvent e) {
        fireChange(e);
    }


}
