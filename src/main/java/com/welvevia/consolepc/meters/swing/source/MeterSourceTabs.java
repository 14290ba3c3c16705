/*
 * Tab pane with one MeterSourceGroupPanel per source group name from the facade. It relays settled
 * list selections from all groups to its own listeners. init must run after setMeterSourceFacade
 * and before initFields. initFields reloads every group and moves the selection forward off empty,
 * disabled tabs. Selecting a source first switches to the tab named by its type's tab group, then
 * selects the source in that tab.
 */
package com.welvevia.consolepc.meters.swing.source;

import com.welvevia.consolepc.meters.MeterSourceFacade;
import com.welvevia.consolepc.meters.domain.MeterSource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MeterSourceTabs extends JTabbedPane implements ListSelectionListener {
    private MeterSourceFacade meterSourceFacade;

    /**
     * Keyed by group name. It lets setSelectedGroup and setSelectedMeterSource find a tab by name
     * rather than by index.
     */
    private Map<String, MeterSourceGroupPanel> panels;

    private Set<ListSelectionListener> listeners;

    public MeterSourceTabs() {
        super();
        panels = new HashMap<String, MeterSourceGroupPanel>();
        listeners = new HashSet<ListSelectionListener>();
        setUI(new MeterSourceTabbedPaneUI());
    }

    public void init() {
        Iterator<String> i = meterSourceFacade.getSourceGroups().iterator();
        while (i.hasNext()) {
            String s = i.next();
            MeterSourceGroupPanel p = new MeterSourceGroupPanel();
            p.setMeterSourceFacade(meterSourceFacade);
            p.setSourceGroup(s);
            p.addListSelectionListener(this);
            // Tabs appear in the order the facade's group collection iterates.
            this.add(s, p);
            panels.put(s, p);
        }
    }

    public void initFields() {
        for (MeterSourceGroupPanel p : panels.values()) {
            p.initFields();
        }
        // Example: if tabs 0 and 1 are empty and tab 2 has sources, the loop ends on tab 2.
        // Running past the last tab makes setSelectedIndex throw. So does having no tabs at all,
        // where getSelectedComponent is null. Either exception is reported as no sources
        // available.
        try {
            // advance through the tabs until we find an enabled one
            int startIdx = getSelectedIndex();
            while (!getSelectedComponent().isEnabled()) {
                setSelectedIndex(startIdx + 1);
                startIdx += 1;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "There are no sources available for metering");
        }
    }

    public MeterSourceGroupPanel getSelectedGroup() {
        return (MeterSourceGroupPanel)this.getSelectedComponent();
    }

    public MeterSource getSelectedMeterSource() {
        return getSelectedGroup().getSelectedMeterSource();
    }

    public void setSelectedGroup(String groupName) {
        setSelectedComponent(panels.get(groupName));
    }

    public void setFirstMeterSource() {
        getSelectedGroup().setFirstMeterSource();
    }

    public void setSelectedMeterSource(MeterSource m) {
        if (m != null) {
            // The tab group of the source's type must match a name from init. Otherwise panels.get
            // returns null for the lookup.
            setSelectedGroup(m.getType().getTabGroup());
            getSelectedGroup().setSelectedMeterSource(m);
        } else {
            getSelectedGroup().setFirstMeterSource();
        }
    }

    public void addListSelectionListener(ListSelectionListener l) {
        listeners.add(l);
    }

    public void removeListSelectionListener(ListSelectionListener l) {
        listeners.remove(l);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Only settled selections go on, so listeners such as MeterSourceEditor are not called
        // repeatedly while the user drags.
        if (!e.getValueIsAdjusting()) {
            Iterator<ListSelectionListener> i = listeners.iterator();
            ListSelectionListener l;
            while (i.hasNext()) {
                l = i.next();
                l.valueChanged(e);
            }
        }
    }

    public void setMeterSourceFacade(MeterSourceFacade meterSourceFacade) {
        this.meterSourceFacade = meterSourceFacade;
    }
}
