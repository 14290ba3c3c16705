/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.dirop;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DirectOutputView;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.HashSet;
import java.util.Set;

/**
 * What the direct output popup of one path shows: the path's DirectOutputView (its direct outputs
 * with their labels and legs) and the delay resources left. The owner feeds it with setupData and
 * setDelayResourceString and then says what changed (resourceUpdated, pcLabelUpdated); a
 * DirectOutputView for this path arriving under ADVDirectOutputViewUpdatedKey updates it too. Each
 * change fires an event for the popup.
 */
public class DirOpPopupModel extends SwingEventNotifier implements DataChangeListener {

    /** The view (path, outputs) was replaced; closure is the view, possibly null. */
    public static final EventType VIEW_UPDATED = new DefaultEventType();
    /** The delay resources left changed; closure is the text. */
    public static final EventType RESOURCE_UPDATED = new DefaultEventType();
    /** The labels changed; closure is the view. */
    public static final EventType LABEL_UPDATED = new DefaultEventType();

    private final PathId pathId;
    private volatile DirectOutputView view;
    private volatile String delayResourceString = "";

    public DirOpPopupModel(PathId pathId) {
        this.pathId = pathId;
    }

    public PathId getPathId() {
        return pathId;
    }

    /**
     * The keys to listen to while the popup is open.
     */
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVDirectOutputViewUpdatedKey));
        return keys;
    }

    /**
     * Takes the path's current view (null when the path no longer has one).
     */
    public void setupData(DirectOutputView view) {
        this.view = view;
        fireEventChanged(VIEW_UPDATED, view, this);
    }

    public DirectOutputView getView() {
        return view;
    }

    public void setDelayResourceString(String delayResourceString) {
        this.delayResourceString = delayResourceString == null ? "" : delayResourceString;
    }

    public String getDelayResourceString() {
        return delayResourceString;
    }

    /**
     * Tells the popup that the delay resources left have changed.
     */
    public void resourceUpdated() {
        fireEventChanged(RESOURCE_UPDATED, delayResourceString, this);
    }

    /**
     * Tells the popup that the output labels have changed.
     */
    public void pcLabelUpdated() {
        fireEventChanged(LABEL_UPDATED, view, this);
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        Object value = dataChange.getData();
        if (value instanceof DirectOutputView) {
            DirectOutputView newView = (DirectOutputView) value;
            if (pathId != null && pathId.equals(newView.getPathID())) {
                setupData(newView);
                pcLabelUpdated();
            }
        }
    }

    public int getPanelId() {
        return 0;
    }
}
