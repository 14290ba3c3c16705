/*
 * Dialog panel for choosing a meter source: tabbed source groups on the left and an options list
 * on the right. Its setters must inject the tabs and the factory before init, and init builds the
 * options panel that initFields and setInitialMeterSource use. Listeners keep the options list in
 * step with the selected source. commit writes the chosen option back into that source and
 * remembers the tab and option index, which setInitialMeterSource uses to reopen the dialog in the
 * same place. Sources go in and come out as factory duplicates, so edits do not reach the caller's
 * objects.
 */
package com.welvevia.consolepc.meters.swing.source;

import com.welvevia.consolepc.meters.domain.MeterSlot;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.consolepc.meters.impl.MeterSourceFactory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.swing.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MeterSourceEditor extends JPanel implements DialogPanel {
    private static final String LOUDNESS_MSG = "<html>Loudness meters remaining: <b>%d</b> of <b>%d</b></html>";

    private MeterSourceFactory meterSourceFactory;

    private MeterSourceTabs meterSourceTabs;

    private MeterSourceOptionsPanel meterSourceOptionsPanel;

    private MeterSource initialMeterSource;

    /**
     * Static, so every editor instance shares the last committed tab group.
     */
    private static String lastTab = null;

    /**
     * Per instance, unlike lastTab. It is reapplied to the options list when a non-null initial
     * source is set.
     */
    private int lastOptionIdx = 0;

    private final JLabel loudnessLabel;

    public MeterSourceEditor() {
        loudnessLabel = new JLabel();
    }

    public void init() {
        JPanel ep = new JPanel();
        JPanel fp = new JPanel();

        setLayout(new BorderLayout());

        // meterSourceTabs comes from setMeterSourceTabs, so calling init before that setter throws
        // NullPointerException.
        meterSourceTabs.setPreferredSize(new Dimension(550, 550));
        meterSourceTabs.setTabPlacement(JTabbedPane.LEFT);
        meterSourceTabs.setBorder(new TitledBorder("Meter sources"));

        meterSourceOptionsPanel = new MeterSourceOptionsPanel();
        meterSourceOptionsPanel.setPreferredSize(new Dimension(300, 320));

        ep.setLayout(new BorderLayout());
        ep.add(meterSourceOptionsPanel, BorderLayout.NORTH);
        ep.add(fp, BorderLayout.CENTER);

        fp.add(loudnessLabel, BorderLayout.NORTH);

        // Acts only once the selection has settled, so a drag through the list does not reload the
        // options for every intermediate item.
        meterSourceTabs.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                if (!evt.getValueIsAdjusting()) {
                    updateOptionsPanel();
                }
            }
        });

        // Fires on a tab switch. If the new tab has nothing selected, its first source is
        // selected. An empty group still yields null, which clears and disables the options list.
        meterSourceTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MeterSource s = meterSourceTabs.getSelectedMeterSource();
                if (s == null) {
                    meterSourceTabs.setFirstMeterSource();
                    s = meterSourceTabs.getSelectedMeterSource();
                }
                meterSourceOptionsPanel.setMeterSource(s);
                updateOptionsPanel();
            }
        });

        add(meterSourceTabs, BorderLayout.CENTER);
        add(ep, BorderLayout.EAST);
    }

    public void commit() {
        meterSourceOptionsPanel.commit();
        // Assumes a tab is selected. The group name kept here is what setSelectedGroup looks up on
        // the next null initial source.
        lastTab = meterSourceTabs.getSelectedGroup().getSourceGroup();
        lastOptionIdx = meterSourceOptionsPanel.getSelectedIndex();
    }

    synchronized private void updateOptionsPanel() {
        meterSourceOptionsPanel.setMeterSource(meterSourceTabs.getSelectedMeterSource());
    }

    /**
     * The lists are reloaded before selecting, because the initial source can only be matched
     * against entries already in a model.
     */
    public void initFields() {
        meterSourceTabs.initFields();
        meterSourceTabs.setSelectedMeterSource(initialMeterSource);
        if (initialMeterSource != null) {
            meterSourceOptionsPanel.setMeterSource(initialMeterSource);
        }
    }

    public void setSlot(MeterSlot s) {
        meterSourceOptionsPanel.setSlot(s);
    }

    /**
     * A null meterSource reopens the tab from the last commit. A channel outside the current
     * audio pack is reset to 0 on the caller's object, before it is copied.
     */
    public void setInitialMeterSource(MeterSource meterSource) {
        if (meterSource != null && !isInCurrentAudioPack(meterSource)) {
            meterSource.setChannelNum(0);
        }
        // The caller's object is used only as a template. Editing works on the duplicate.
        initialMeterSource = (meterSource == null) ? null : meterSourceFactory.duplicate(meterSource);
        if (initialMeterSource != null) {
            meterSourceTabs.setSelectedMeterSource(initialMeterSource);
            meterSourceOptionsPanel.setMeterSource(initialMeterSource);
            meterSourceOptionsPanel.setSelectedIndex(lastOptionIdx);
        } else {
            // With no initial source, the editor reopens on the last committed tab and selects
            // that tab's first source.
            meterSourceTabs.setSelectedGroup(lastTab);
            meterSourceTabs.setFirstMeterSource();
        }
    }

    private boolean isInCurrentAudioPack(MeterSource meterSource) {
        // A channel is in range when it is below the type's meter count. Example: with 8 meters,
        // channel 7 is kept and channel 8 is reset to 0.
        return (meterSource.getChannelNum() < meterSource.getType().getNumMeters());
    }

    public MeterSource getSelectedMeterSource() {
        // Returns a duplicate of whichever source the options panel currently holds, so the caller
        // cannot change the editor's working copy.
        return meterSourceFactory.duplicate(meterSourceOptionsPanel.getMeterSource());
    }

    public Component getVisualComponent() {
        return this;
    }

    public String getTitle() {
        return "Meter source";
    }

    public void setLoudnessMetersRemaining(int count) {
        // Example: count 3 with a loudness pool of 8 shows "Loudness meters remaining: 3 of 8".
        // The count is also handed to the factory.
        loudnessLabel.setText(String.format(LOUDNESS_MSG, count, AudioPackDisplayModel.getInstance().getLoudnessPool()));
        meterSourceFactory.setLoudnessMetersRemaining(count);
    }

    public void setMeterSourceTabs(MeterSourceTabs meterSourceTabs) {
        this.meterSourceTabs = meterSourceTabs;
    }

    public void setMeterSourceFactory(MeterSourceFactory meterSourceFactory) {
        this.meterSourceFactory = meterSourceFactory;
    }

}
