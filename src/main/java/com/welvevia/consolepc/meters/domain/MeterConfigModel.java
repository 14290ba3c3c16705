/*
 * Holds an ordered list of MeterPages as a Swing ListModel and tracks how many loudness meters are
 * still free. Adding or removing a page fires a list event for its index, then recounts loudness
 * use and forwards a ChangeEvent; each added page is subscribed to, so a change inside a page
 * triggers the same recount and forwarding.
 */
package com.welvevia.consolepc.meters.domain;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MeterConfigModel implements ListModel, ChangeListener, Cloneable, ResourceChecker {
    private String name;
    private ArrayList<MeterPage> pages = new ArrayList<MeterPage>();
    private int loudnessMetersRemaining = 0;

    @Override
    public MeterConfigModel clone() {
        // The new list holds the same MeterPage objects; listeners are not copied, the copy is not
        // subscribed to those pages, and loudnessMetersRemaining stays 0 until its next change.
        MeterConfigModel copy = new MeterConfigModel();
        copy.setName(this.name);
        copy.pages = new ArrayList<MeterPage>(this.pages);
        return copy;
    }

    /**
     * index must lie in 0 to size, or ArrayList throws before any event fires.
     */
    public void addPage(MeterPage page, int index) {
        this.pages.add(index, page);
        fireListData(ListDataEvent.INTERVAL_ADDED, index);
        stateChanged();

        /*Listen to changes in the pages*/
        page.addChangeListener(this);
    }

    public void addPage(MeterPage page) {
        this.pages.add(page);
        fireListData(ListDataEvent.INTERVAL_ADDED, this.pages.size() - 1);
        stateChanged();

        /*Listen to changes in the pages*/
        page.addChangeListener(this);
    }

    public void removePage(MeterPage page) {
        page.removeChangeListener(this);
        // The position is read before removal so the list event names where the page was; a page
        // not in the list fires only the change event.
        int index = this.pages.indexOf(page);
        this.pages.remove(page);
        if (index >= 0) {
            fireListData(ListDataEvent.INTERVAL_REMOVED, index);
        }
        stateChanged();
    }

    /**
     * Unlike getElementAt, a bad index throws here instead of being logged.
     */
    public MeterPage getPage(int idx) {
        return this.pages.get(idx);
    }

    public int getNumPages() {
        return this.pages.size();
    }

    // ListModel implementation
    private HashSet<ListDataListener> listeners = new HashSet<ListDataListener>();

    @Override
    public void addListDataListener(ListDataListener l) {
        listeners.add(l);
    }

    @Override
    public MeterPage getElementAt(int index) {
        if (index < pages.size() && index >= 0) {
            return pages.get(index);
        } else {
            // The logged frame is this method's own location, not the bad index.
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
            return null;
        }
    }

    @Override
    public int getSize() {
        return pages.size();
    }

    @Override
    public void removeListDataListener(ListDataListener l) {
        listeners.remove(l);
    }

    /**
     * Each event spans one index; any type other than INTERVAL_ADDED is delivered as a removal.
     */
    private void fireListData(int type, int index) {
        ListDataEvent e = new ListDataEvent(this, type, index, index);
        for (ListDataListener l : listeners) {
            if (type == ListDataEvent.INTERVAL_ADDED) {
                l.intervalAdded(e);
            } else {
                l.intervalRemoved(e);
            }
        }
    }

    private HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();

    /*****************ChangeListener implementation................*/
    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    private void stateChanged() {
        stateChanged(new ChangeEvent(this));
    }

    /*Listen to meter changes in its pages*/
    @Override
    public void stateChanged(ChangeEvent e) {
        //Refresh the total resources available.
        loudnessMetersRemaining = AudioPackDisplayModel.getInstance().getLoudnessPool() - countLoudnessResources().getSize();
        // The recount runs before listeners are told, so they read the fresh value; e.g. a pool of
        // 4 with 3 distinct loudness sources leaves 1. The result is not clamped at zero.
        for (ChangeListener l : changeListeners ) {
            l.stateChanged(e);
        }
    }

    /**
     * Pages without a handle map and null handles are skipped; a source shared by several handles
     * counts once.
     */
    private LoudnessMeterCount countLoudnessResources() {
        LoudnessMeterCount meterCount = new LoudnessMeterCount();

        for (MeterPage page : pages) {
            if (page.handleMap != null) {
                for (MeterHandle handle : page.handleMap.values()) {
                    if (handle != null &&  handle.getMeterStyle() == MeteringTypes.MeterStyle.LOUDNESS) {
                        meterCount.add(handle.getMeterSource());
                    }
                }
            }
        }

        return meterCount;
    }


   /* ResourceChecker implementation ***************************/

    /*Checks resources, currently only loudness. Other resources can be added as required*/
    @Override
    public boolean isResourceAvailable(MeterHandle meterHandle) {
        // Non-loudness handles always pass. A loudness handle passes if a pool slot is free or its
        // source is already counted; e.g. pool 2 with two sources in use rejects a new source but
        // accepts either of those two.
        if (meterHandle.getMeterStyle() == MeteringTypes.MeterStyle.LOUDNESS) {
            //Loudness resources that have been used.
            LoudnessMeterCount meterCount = countLoudnessResources();


            /*Check the resource pool availability*/
            return ((meterCount.getSize() < AudioPackDisplayModel.getInstance().getLoudnessPool()) || meterCount.isExists(meterHandle.getMeterSource()));
        } else {
            return true;
        }

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLoudnessMetersRemaining() {
        return loudnessMetersRemaining;
    }
}
