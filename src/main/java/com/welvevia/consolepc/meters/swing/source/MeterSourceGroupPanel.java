/*
 * One tab's content: a large-font scrollable list of the meter sources in one named group, loaded
 * from the facade. initFields needs setMeterSourceFacade and setSourceGroup to have been called
 * first, and it disables the panel when the group is empty. Selection events from the list are
 * relayed unfiltered to registered listeners, which include the owning tab pane. Setting a source
 * that is not in the list falls back to the first entry.
 */
package com.welvevia.consolepc.meters.swing.source;

import com.welvevia.consolepc.meters.MeterSourceFacade;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.GuiUtils;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MeterSourceGroupPanel extends JPanel implements ListSelectionListener {
    private String sourceGroup;

    private JList list;

    /**
     * A HashSet, so adding the same listener twice registers it once, and notification order is
     * unspecified.
     */
    private Set<ListSelectionListener> listeners;

    MeterSourceFacade meterSourceFacade;

    public MeterSourceGroupPanel() {
        super();
        list = new JList();
        listeners = new HashSet<ListSelectionListener>();

        setLayout(new BorderLayout());
        JScrollPane scr = new JScrollPane();
        list.addListSelectionListener(this);
        list.setFont(list.getFont().deriveFont(20.0f));
        GuiUtils.bigifyScrollBar(scr);
        scr.getViewport().add(list);
        add(scr, BorderLayout.CENTER);
    }

    public void initFields() {
        list.setModel(meterSourceFacade.getSources(sourceGroup));
        boolean listEmpty = list.getModel().getSize() == 0;
        // The enabled flag records whether the group has any sources. MeterSourceTabs.initFields
        // relies on it to skip empty tabs.
        setEnabled(!listEmpty);
    }

    public MeterSource getSelectedMeterSource() {
        return (MeterSource)list.getSelectedValue();
    }

    /**
     * Matches by equals in a linear scan. A null or absent source selects the first entry when the
     * list is non-empty.
     */
    public void setSelectedMeterSource(MeterSource m) {
        boolean found = false;
        Object obj = null;
        for (int c = 0; c < list.getModel().getSize(); c++) {
            obj = list.getModel().getElementAt(c);
            if (obj == null) {
                NullPointerException exception = new NullPointerException();
                // Logs only the top frame of a new exception, which points at this method. The
                // scan then stops, and the first-entry fallback still runs.
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                break;
            }
            if (obj.equals(m)) {
                list.setSelectedIndex(c);
                found = true;
                break;
            }
        }
        if ((list.getModel().getSize() > 0) && (!found)) {
            setFirstMeterSource();
        }
    }

    public void setFirstMeterSource() {
        if (list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
        }
    }

    public String getSourceGroup() {
        return sourceGroup;
    }

    public void setSourceGroup(String sourceGroup) {
        this.sourceGroup = sourceGroup;
    }

    public void addListSelectionListener(ListSelectionListener l) {
        listeners.add(l);
    }

    public void removeListSelectionListener(ListSelectionListener l) {
        listeners.remove(l);
    }

    /**
     * Relays every event, including adjusting ones. Any filtering is left to the listeners.
     */
    public void valueChanged(ListSelectionEvent e) {
        Iterator<ListSelectionListener> i = listeners.iterator();
        ListSelectionListener l;
        while (i.hasNext()) {
            l = i.next();
            l.valueChanged(e);
        }
    }

    public void setMeterSourceFacade(MeterSourceFacade meterSourceFacade) {
        this.meterSourceFacade = meterSourceFacade;
    }
}
