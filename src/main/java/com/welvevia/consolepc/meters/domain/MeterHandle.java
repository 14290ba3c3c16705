/*
 * Binds a MeterSource to a MeterSlot with a meter style, defaulting to PPM_10_18, and relays
 * changes to its own ChangeListeners. As a ChangeListener it turns any event it receives into a
 * MODIFIED MeterChangeEvent naming itself; a new style fires the same event, while setting the
 * source or slot fires nothing and subscribes to nothing.
 */
package com.welvevia.consolepc.meters.domain;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.swing.MeterChangeEvent;

import java.util.HashSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MeterHandle implements ChangeListener {
    private MeterSource meterSource;
    private MeterSlot meterSlot;
    private MeteringTypes.MeterStyle meterStyle;

    public MeterHandle() {
        // Source and slot stay null here; toString needs a source, as it reads the legend from it.
        this(null);
    }

    public MeterHandle(MeterSource meterSource) {
        this(meterSource, null);
    }

    public MeterHandle(MeterSource meterSource, MeterSlot meterSlot) {
        this(meterSource, meterSlot, MeteringTypes.MeterStyle.PPM_10_18);
    }

    public MeterHandle(MeterSource meterSource, MeterSlot meterSlot, MeteringTypes.MeterStyle meterStyle) {
        setMeterSource(meterSource);
        setMeterSlot(meterSlot);
        this.meterStyle = meterStyle;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(meterSource.getLegend()).append(" ").append(meterSource.getChannelLabel())
                .append("\nAudiowidth:").append(getMeterSource().getAudioWidth())
                .append("\nsublayer:").append(getMeterSource().getSubLayer());

        return sb.toString();
    }

    public MeterSource getMeterSource() {
        return meterSource;
    }

    public void setMeterSource(MeterSource meterSource) {
        this.meterSource = meterSource;
    }

    /**
     * The incoming event's content is dropped; listeners learn only that this handle changed.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        //Pass on the meter handles events. This event is generally a modification of any meter source parameter.
        fireChange(new MeterChangeEvent(this, MeterChangeEvent.EventType.MODIFIED));
    }

    public MeterSlot getMeterSlot() {
        return meterSlot;
    }

    public void setMeterSlot(MeterSlot meterSlot) {
        this.meterSlot = meterSlot;
    }

    public MeteringTypes.MeterStyle getMeterStyle() {
        return meterStyle;
    }

    public void setMeterStyle(MeteringTypes.MeterStyle meterStyle) {
        // Re-setting an equal style fires nothing; the current style must be non-null for equals
        // to run.
        final boolean changed = !this.meterStyle.equals(meterStyle);
        this.meterStyle = meterStyle;
        if(changed){
            fireChange(new MeterChangeEvent(this, MeterChangeEvent.EventType.MODIFIED));
        }
    }

    //Listener for changes in this model.
    /***********Change Listener***************/
    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    /**
     * This fires a plain ChangeEvent rather than a MeterChangeEvent, so listeners expecting the
     * latter must check the type.
     */
    public void fireChange() {
        fireChange(new ChangeEvent(this));
    }

    /**
     * Listeners sit in a HashSet, so each is called once, in no fixed order.
     */
    public void fireChange(ChangeEvent evt) {
        for (ChangeListener l : changeListeners) {
            l.stateChanged(evt);
        }
    }

}
