package com.welvevia.consolepc.meters.domain;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.MeterSourceFacade;
import com.welvevia.consolepc.meters.swing.MeterChangeEvent;
import com.welvevia.consolepc.meters.swing.meterpanel.BackgroundRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A page of meters laid out in slots according to its page constraints, with a meter handle
 * per slot. Changes to handles and constraints are passed on to the registered listeners.
 */
public abstract class MeterPage implements ChangeListener {


    /**
     * Edit mode for styling/copying etc.
     * 
     */
    public static enum EditMode {
        EDIT_CELL, EDIT_ROW, EDIT_PAGE,
    }

    /** Whether the physical meter is a default, unmatched one. */
    private boolean isUnmatched=false;

    /**
     * Slots stay as keys after their handle is cleared (value null), so getSlots can list slots
     * that have no handle.
     */
    HashMap<MeterSlot, MeterHandle> handleMap;

    PhysicalMeter physicalMeter;
    MeterPageConstraints pageConstraints;
    long areaContext;


    public MeterPage() {
        super();
        handleMap = new HashMap<MeterSlot, MeterHandle>();
    }

    /**
     * The actual background image is dynamic behaviour.
     * @return the renderer for the background
     */
    public abstract BackgroundRenderer getBackgroundRenderer();

    /** @return the handles */
    public Collection<MeterHandle> getHandles() {
        return handleMap.values();
    }

    /** @return the slots */
    public Set<MeterSlot> getSlots() {
        return handleMap.keySet();
    }

    /** @return the handle at a particular meterslot */
    public MeterHandle getHandleAt(MeterSlot s) {
        return handleMap.get(s);
    }

    /**
     * Clear the handle at a particular meterslot. Not an "exception safe" method.
     * @param s The MeterSlot to clear the handle for.
     */
    public void clearHandleAt(MeterSlot s) {
        // Events go only to this page's listeners, not to the cleared handle.
        boolean found = false;
        MeterHandle oldH = getHandleAt(s);
        if (oldH != null) {
            found = true;
            oldH.removeChangeListener(this);
        }
        // Storing null rather than removing keeps the key set unchanged, so clear can call this
        // while iterating getSlots.
        handleMap.put(s, null);
        if (found) {
            this.stateChanged(new MeterChangeEvent(oldH, MeterChangeEvent.EventType.DELETED));
        }
    }

    /**
     * Set the handle at the meterslot
     * @param s
     *            MeterSlot
     * @param h
     *            MeterHandle
     */
    public void setHandleAt(MeterSlot s, MeterHandle h) {
        // Any previous handle is detached and reported DELETED before the new one is reported
        // ADDED. Listeners always see that order.
        MeterHandle oldH = getHandleAt(s);
        if (oldH != null) {
            oldH.removeChangeListener(this);
            this.stateChanged(new MeterChangeEvent(oldH, MeterChangeEvent.EventType.DELETED));
        }

        handleMap.put(s, h);
        // The page listens to each handle it holds, so handle changes reach the page's listeners.
        h.addChangeListener(this);
        this.stateChanged(new MeterChangeEvent(h, MeterChangeEvent.EventType.ADDED));
    }

    /** @return the displaytype of this meters */
    public DisplayType getDisplayType() {
        return physicalMeter.getDisplayType();
    }

    /**
     * A concrete subclass may or may not be enabled.
     * @return whether this page is enabled
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Row mode clears from the selection onward along getAdjacentSlot until it returns null.
     * Earlier slots in the row are untouched.
     */
    public void clear(MeterSlot selection, EditMode mode) {

        if (mode.equals(EditMode.EDIT_CELL)) {
            clearHandleAt(selection);
        } else if (mode.equals(EditMode.EDIT_ROW)) {
            MeterSlot s = selection;
            while (s != null) {
                clearHandleAt(s);
                s = pageConstraints.getAdjacentSlot(s);
            }

        } else if (mode.equals(EditMode.EDIT_PAGE)) {
            for (MeterSlot s : getSlots()) {
                clearHandleAt(s);
            }
        }
    }

    /**
     * Only cell and row modes change anything; any other mode returns an empty list. The result
     * holds the handles that were restyled.
     */
    public Collection<MeterHandle> style(MeterSlot selection, MeteringTypes.MeterStyle newStyle, EditMode mode) {

        ArrayList<MeterHandle> res = new ArrayList<MeterHandle>();
        if (mode.equals(EditMode.EDIT_CELL)) {
            MeterHandle h = getHandleAt(selection);
            if (h != null) {
                h.setMeterStyle(newStyle);
                res.add(h);
            }
        } else if (mode.equals(EditMode.EDIT_ROW)) {
            for (MeterSlot x =
                             selection; x != null; x =
                                                     pageConstraints.getAdjacentSlot(x)) {
                MeterHandle mh = getHandleAt(x);
                // Row mode leaves LOUDNESS handles as they are; cell mode restyles them too.
                if ((mh != null) && (mh.getMeterStyle() != MeteringTypes.MeterStyle.LOUDNESS)) {
                    mh.setMeterStyle(newStyle);
                    res.add(mh);
                }
            }
        }
        return res;
    }

    /**
     * Copy the contents of the starting slot to the following adjacent slots, using the next
     * source each time and the style of the starting slot. Stops at the first occupied slot
     * unless overwriting.
     * @param selection The slot to copy
     * @param facade the {@link MeterSourceFacade}
     * @param overwrite Whether to overwrite
     * @param resourceChecker checks that the resources for a new meter are available
     */
    public void copyToEnd(MeterSlot selection, MeterSourceFacade facade, boolean overwrite, ResourceChecker resourceChecker) {
        // Assumes the selection holds a handle; each copy uses the source that follows the
        // previous copy's source.
        MeterSlot nextSlot = pageConstraints.getAdjacentSlot(selection);
        MeterHandle ch = getHandleAt(selection);
        while (nextSlot != null) {
            MeterSource nextSource = facade.getNextSource(ch.getMeterSource());
            // The copy stops when the sources run out, or at an occupied slot unless overwriting.
            if (nextSource == null || (getHandleAt(nextSlot) != null && !overwrite)) {
                break;
            }
            // Every copy takes the style of the starting handle, because ch carries it forward.
            MeterHandle newH = new MeterHandle(nextSource, nextSlot, ch.getMeterStyle());
            if(!resourceChecker.isResourceAvailable(newH)) {
                break;
            }
            ch = newH;
            ch.getMeterSource().optionChanged();
            // Clearing first makes the DELETED event fire before setHandleAt's ADDED for the same
            // slot.
            if (overwrite) {
                clearHandleAt(nextSlot);
            }
            setHandleAt(nextSlot, ch);

            nextSlot = pageConstraints.getAdjacentSlot(nextSlot);
        }
    }

    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    public void stateChanged() {
        ChangeEvent evt = new ChangeEvent(this);
        stateChanged(evt);
    }

    /**
     * Callback mechanism for the MeterHandles and page constraints to tell us that they have
     * changed; the event is passed on to our listeners.
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        // Each event is passed on unchanged, including events from handles and from the page
        // constraints.
        for (ChangeListener l : changeListeners) {
            l.stateChanged(evt);
        }
    }


    public MeterPageConstraints getPageConstraints() {
        return pageConstraints;
    }

    /**
     * Moving the listener keeps the page subscribed only to its current constraints; null is
     * allowed.
     */
    public void setPageConstraints(MeterPageConstraints pageConstraints) {
        if(this.pageConstraints != null) {
            this.pageConstraints.removeChangeListener(this);
        }
        this.pageConstraints = pageConstraints;
        if(this.pageConstraints != null) {
            this.pageConstraints.addChangeListener(this);
        }
    }

    public PhysicalMeter getPhysicalMeter() {
        return physicalMeter;
    }

    public void setPhysicalMeter(PhysicalMeter physicalMeter) {
        this.physicalMeter = physicalMeter;
        isUnmatched = this.physicalMeter instanceof DefaultPhysicalMeter;
    }

    public long getAreaContext() {
        return areaContext;
    }


    public void setAreaContext(long areaContext) {
        this.areaContext = areaContext;
    }

    public boolean isUnmatched() {
        return isUnmatched;
    }
}// MeterPage
