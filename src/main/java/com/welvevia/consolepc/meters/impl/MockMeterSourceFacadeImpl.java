/*
 * Mock MeterSourceFacade that lists source types, groups, styles and sources for selection lists.
 * Sources are built fresh on each request through the injected MeterSourceFactory, with the
 * channel range taken from the source type or, for faders, from the HardwareConfigModel.
 * getNextSource rebuilds its type's list and steps from the current source to the one after it,
 * carrying the selected option across. Both setters must be called before any source is requested.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.MeterSourceFacade;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.consolepc.meters.domain.MeterSourceTabLegend;
import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.consolepc.meters.model.HardwareConfigModel;
import com.welvevia.consolepc.meters.model.impl.BasicMockModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

public class MockMeterSourceFacadeImpl extends BasicMockModel implements MeterSourceFacade {
    private MeterSourceFactory meterSourceFactory;
    private HardwareConfigModel hardwareConfigModel;


    @Override
    public synchronized ListModel getSourceTypes() {
        // Lists every MeterSourceType value in declaration order.
        DefaultListModel d = new DefaultListModel();
        for (MeterSourceType m : MeterSourceType.values()) {
            d.addElement(m);
        }
        return d;
    }

    @Override
    public List<String> getSourceGroups() {
        ArrayList<String> lst = new ArrayList<String>();
        lst.addAll(MeterSourceType.getGroups());
        Collections.sort(lst, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Groups are sorted in ascending order of their MeterSourceTabLegend sort order;
                // groups with equal order keep their relative order, as Collections.sort is
                // stable.
                return MeterSourceTabLegend.getSortOrder(o1) - MeterSourceTabLegend.getSortOrder(o2);
            }
        });

        return lst;
    }



    @Override
    public synchronized ListModel getAvailableStyles() {
        DefaultListModel d = new DefaultListModel();
        //sort styles into display order
        MeteringTypes.MeterStyle[] copy = Arrays.copyOf(MeteringTypes.MeterStyle.values(), MeteringTypes.MeterStyle.values().length);
        Arrays.sort(copy, MeteringTypes.MeterStyle.DISPLAY_ORDER);

        for (MeteringTypes.MeterStyle m : copy) {
            if (m.isSupported()) { // only add the supported ones
                d.addElement(m);
            }
        }
        return d;
    }

    @Override
    public synchronized ListModel getSources(String tabGroup) {
        DefaultListModel m = new DefaultListModel();
        for (MeterSourceType s : MeterSourceType.values()) {
            // A null tab group matches every source type, so the result then holds the sources of
            // all types.
            if ((tabGroup == null) || (tabGroup.equals(s.getTabGroup()))) {
                ListModel m2 = getSources(s);
                for (int c = 0; c < m2.getSize(); c++) {
                    m.addElement(m2.getElementAt(c));
                }
            }
        }
        return m;
    }

    @Override
    public synchronized ListModel getSources(MeterSourceType type) {
        DefaultListModel m = new DefaultListModel();

        if (type == MeterSourceType.FADERS) {
            // Fader numbers are 1-based while channels are 0-based, so fader 1 becomes channel 0.
            int[] faderNums = hardwareConfigModel.getFaderNums();
            for (int c = 0; c < faderNums.length; c++) {
                m.addElement(meterSourceFactory.create(type, faderNums[c] - 1));
            }
        }
        else if (type == MeterSourceType.TRACKS || type == MeterSourceType.TRACKS_POST_DELAYED) { //2 step tracks
            int numMeters = type.getNumMeters();
            if (numMeters > 0) {
                // Tracks step by 2. Example: 8 meters give channels 0, 2, 4 and 6.
                for (int c = 0; c < numMeters; c += 2) {
                    // Each call creates new sources, so each call also raises the factory's
                    // per-type meter tally.
                    m.addElement(meterSourceFactory.create(type, c));
                }
            }
        }
        else {
            int numMeters = type.getNumMeters();
            if (numMeters > 0) {
                for (int c = 0; c < numMeters; c++) {
                    m.addElement(meterSourceFactory.create(type, c));
                }
            }
        }
        return m;
    }

    @Override
    public MeterSource getNextSource(MeterSource s) {
        ListModel m = getSources(s.getType());
        // Finds the entry by channel number alone, then returns the entry that follows it.
        for (int c = 0; c < m.getSize(); c++) {
            MeterSource ms = ((MeterSource)m.getElementAt(c));
            if (ms  != null && ms.getChannelNum() == s.getChannelNum()) {
                try {
                    if (s instanceof TrackMeterSource) {
                        TrackMeterSource newTMSource = null;
                        // With an audio width of 4 the list moves two entries, which is four
                        // channels. Example: channel 2 sits at index 1 and moves to index 3,
                        // channel 6.
                        if (s.getAudioWidth() == 4)
                        {
                            //we need to skip 2 for stereo tracks
                            newTMSource = (TrackMeterSource)m.getElementAt(c + 2);
                        }
                        else
                        {
                            newTMSource = (TrackMeterSource)m.getElementAt(c + 1);
                        }

                        // we have to consider, if we were on stereo meters dual/ms and switching to
                        //left/right option list is shorter by 1 so we need to offset by one

                        int optionToCopy = s.getOptions().getSelectedIndex();
                        // When the dual-only flag differs between the two sources, a non-zero
                        // option index drops by 1. Example: index 2 becomes 1, while index 0 stays
                        // 0.
                        if (optionToCopy >0 && (newTMSource.isDualOnly() != ((TrackMeterSource)s).isDualOnly()))
                        {
                            optionToCopy--;
                        }

                        newTMSource.getOptions().setSelectedIndex(optionToCopy);
                        newTMSource.setAudioWidth(s.getAudioWidth()); // keep the width of the current source
                        return newTMSource;
                    }
                    else {
                        MeterSource newSource = (MeterSource)m.getElementAt(c  + 1);
                        newSource.getOptions().setSelectedIndex(s.getOptions().getSelectedIndex(), false);
                        return newSource;
                    }
                }
                catch (Exception ex) {
                    // Stepping past the end of the list throws in DefaultListModel.getElementAt
                    // and lands here, so the last source has no next and null is returned.
                    return null;
                }
            }
        }
        // Reached when no entry has the source's channel number.
        return null;
    }



    public void setMeterSourceFactory(MeterSourceFactory meterSourceFactory) {
        this.meterSourceFactory = meterSourceFactory;
    }

    public void setHardwareConfigModel(HardwareConfigModel hardwareConfigModel) {
        this.hardwareConfigModel = hardwareConfigModel;
    }
}
