/*
 * Holds one sync source entry: which source it is, its place in the order, and whether it is
 * present and currently in use. It extends EventNotifier and declares SYNC_UPDATED, but its
 * setters only store values and fire no event.
 */
package com.welvevia.consolepc.config;

import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventNotifier;
import com.welvevia.util.event.EventType;

public class SyncEntryModel extends EventNotifier {
    public static final EventType SYNC_UPDATED = new DefaultEventType();

    private DeskConstants.SyncSource source;
    private boolean  present;
    private boolean  current;
    private int order;

    /**
     * The name parameter is the source itself, and getName later derives the display text from it.
     */
    public SyncEntryModel(int order, DeskConstants.SyncSource name, boolean present,
                          boolean current) {
        super();
        setOrder(order);
        setSource(name);
        setPresent(present);
        setCurrent(current);
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    /**
     * This constructor leaves the source null, so getName fails until setSource is called. The
     * flags stay false and the order stays 0.
     */
    public SyncEntryModel() {
        super();
    }

    public DeskConstants.SyncSource getSource() {
        return source;
    }

    public void setSource(DeskConstants.SyncSource source) {

        this.source = source;
    }



    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * The name is the source's description, so a source must be set before this is called.
     */
    public String getName() {
        return getSource().getDescription();
    }
}
