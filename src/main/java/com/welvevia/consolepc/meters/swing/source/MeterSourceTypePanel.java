/*
 * Plain panel holding a scrollable list of meter sources of one type, with the list model supplied
 * from outside through setMeterSources. The constructor lays it out by calling init. Selection
 * works by equals matching against the current model.
 */
package com.welvevia.consolepc.meters.swing.source;

import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

public class MeterSourceTypePanel extends JPanel {
    /**
     * Only stored and returned here. It does not affect what the list shows.
     */
    MeterSourceType sourceType;

    JList list;

    public MeterSourceTypePanel() {
        super();
        list = new JList();
        init();
    }

    public void init() {
        setLayout(new BorderLayout());
        JScrollPane scr = new JScrollPane();
        scr.getViewport().add(list);
        add(scr, BorderLayout.CENTER);
    }

    public MeterSource getSelectedMeterSource() {
        return (MeterSource)list.getSelectedValue();
    }

    /**
     * Unlike MeterSourceGroupPanel, a source that is not found leaves the current selection as it
     * was.
     */
    public void setSelectedMeterSource(MeterSource m) {
        Object obj = null;
        for (int c = 0; c < list.getModel().getSize(); c++) {
            obj = list.getModel().getElementAt(c);
            // A null model entry is logged with the location of this method, and the scan stops.
            if (obj == null) {
                NullPointerException exception = new NullPointerException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                break;
            }
            if (obj.equals(m)) {
                list.setSelectedIndex(c);
                break;
            }
        }
    }

    public ListModel getMeterSources() {
        return list.getModel();
    }

    public void setMeterSources(ListModel meterSources) {
        list.setModel(meterSources);
    }

    public MeterSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(MeterSourceType sourceType) {
        this.sourceType = sourceType;
    }

}
