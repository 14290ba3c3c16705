/*
 * Part of the replacement for the console maker's system status library; written from this
 * project's callers (SystemStatusPanel, SystemStatusTableModel, SystemStatusButton,
 * ConsoleMsgDistributor). The model that SystemStatusManager.getModel() gives.
 */
package com.welvevia.systemstatus;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.GlobalKeyManager;
import com.welvevia.panel.comms.KLV.deskcommands.DMSystemStatusMarkAsClosedCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DMSystemStatusSendCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.FilterApplier;
import com.welvevia.util.Filterable;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The system status messages of the console. The MCS sends them as the value of
 * {@code ADVAwacsResponse} (new or changed messages) and {@code ADVAwacsMarkClosed} (a message
 * that is over); the table reads them through the filter, holding {@link #getLock()}. Every change
 * fires {@link #SYSTEM_STATUS_CHANGED} on the thread that delivered it.
 */
public class SystemStatusModel extends SwingEventNotifier implements DataChangeListener {

    /** Fired when the messages have changed. */
    public static final EventType SYSTEM_STATUS_CHANGED = new DefaultEventType("SYSTEM_STATUS_CHANGED");

    private final Lock lock = new ReentrantLock();
    private final FilterApplier filter = new FilterApplier();
    private final Map<Long, SystemStatusEntryFilter> entries = new LinkedHashMap<Long, SystemStatusEntryFilter>();
    private final List<ADVKey> keys = new ArrayList<ADVKey>();

    SystemStatusModel() {
        keys.add(new ADVKey(ADVBaseKey.ADVAwacsResponse));
        keys.add(new ADVKey(ADVBaseKey.ADVAwacsMarkClosed));
        // Global keys: the messages keep coming while the user changes pages.
        for (ADVKey key : keys) {
            GlobalKeyManager.getInstance().addGlobalKey(key);
        }
    }

    /**
     * Forgets the messages held and (re)registers for them with the MCS, which then sends all it
     * has. Called when the MCS has (re)started.
     */
    public void requestSystemStatusData() {
        lock.lock();
        try {
            entries.clear();
        } finally {
            lock.unlock();
        }
        fireEventChanged(SYSTEM_STATUS_CHANGED);
        ConsoleMsgDistributor.getInstance().addListener(keys, this, true);
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        Object data = dataChange.getData();
        boolean changed = false;
        lock.lock();
        try {
            if (data instanceof DMSystemStatusSendCmd) {
                for (SystemStatusEntryFilter entry : ((DMSystemStatusSendCmd) data).getEntries()) {
                    entries.put(entry.getMID().getValue(), entry);
                }
                changed = true;
            } else if (data instanceof DMSystemStatusMarkAsClosedCmd) {
                DMSystemStatusMarkAsClosedCmd closed = (DMSystemStatusMarkAsClosedCmd) data;
                SystemStatusEntryFilter entry = entries.get(closed.getMessageId().getValue());
                if (entry != null) {
                    entry.setMDateClosed(closed.getDateClosed());
                    changed = true;
                }
            }
        } finally {
            lock.unlock();
        }
        if (changed) {
            fireEventChanged(SYSTEM_STATUS_CHANGED);
        }
    }

    @Override
    public int getPanelId() {
        return 0;
    }

    /**
     * The lock to hold while reading the messages.
     */
    public Lock getLock() {
        return lock;
    }

    /**
     * The filters of the table; the filtered messages pass all of them.
     */
    public FilterApplier getFilter() {
        return filter;
    }

    /**
     * @return the messages that pass the filters, in the order they first came
     */
    public Set<Filterable> getFilteredEntries() {
        lock.lock();
        try {
            return new LinkedHashSet<Filterable>(filter.apply(entries.values()));
        } finally {
            lock.unlock();
        }
    }

    /**
     * @return the message with the id, or null
     */
    public SystemStatusEntryFilter findEntryByID(long id) {
        lock.lock();
        try {
            return entries.get(id);
        } finally {
            lock.unlock();
        }
    }

    /**
     * @return the most serious category of the pending messages, UNKNOWN when none is pending
     */
    public SystemStatusConstants.SystemStatusMessageType getTopMessageType() {
        SystemStatusConstants.SystemStatusMessageType top = SystemStatusConstants.SystemStatusMessageType.UNKNOWN;
        lock.lock();
        try {
            Collection<SystemStatusEntryFilter> all = entries.values();
            for (SystemStatusEntryFilter entry : all) {
                if (entry.isPending() && entry.getMMessageId() != null && entry.getMMessageId().compareTo(top) > 0) {
                    top = entry.getMMessageId();
                }
            }
        } finally {
            lock.unlock();
        }
        return top;
    }
}
