/*
 * Shows the option list of the current meter source and selects that source's stored option.
 * commit writes the list's selection back into the same source object. With no source, the list is
 * emptied and disabled. setSelectedIndex restores a remembered index, falling back to the first
 * option when the index is out of range.
 */
package com.welvevia.consolepc.meters.swing.source;

import com.welvevia.consolepc.meters.domain.MeterSlot;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.consolepc.meters.domain.MeterSourceOptions;
import com.welvevia.util.GuiUtils;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MeterSourceOptionsPanel extends JPanel {
    /**
     * Not copied here, so commit changes whatever object setMeterSource was given.
     */
    MeterSource meterSource;

    JList list;

    MeterSlot meterSlot;

    public MeterSourceOptionsPanel() {
        list = new JList();
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Options"));
        JScrollPane scr = new JScrollPane();
        list.setFont(list.getFont().deriveFont(20.0f));
        GuiUtils.bigifyScrollBar(scr);
        scr.getViewport().add(list);
        add(scr, BorderLayout.CENTER);
    }

    public MeterSource getMeterSource() {
        return meterSource;
    }

    public void setMeterSource(MeterSource meterSource) {
        this.meterSource = meterSource;
        if (meterSource != null) {
            MeterSourceOptions mo = meterSource.getOptions();
            list.setEnabled(true);
            list.setModel(mo.getOptionList());
            // The list shows the source's own option model, starting at the index stored in that
            // source.
            list.setSelectedIndex(mo.getSelectedIndex());
        } else {
            list.setModel(new DefaultListModel());
            list.setEnabled(false);
        }
    }

    public void setSlot(MeterSlot s) {
        meterSlot = s;
    }

    public void commit() {
        if (meterSource != null) {
            // getSelectedIndex gives -1 when nothing is selected, and that value is written as is.
            meterSource.getOptions().setSelectedIndex(list.getSelectedIndex());
        }
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    /**
     * Example: with 3 options, idx 5 throws inside the try and selects option 0. With an empty
     * model the selection is left unchanged.
     */
    public void setSelectedIndex(int idx) {
        try {
            if (idx >= list.getModel().getSize()) {
                throw new IndexOutOfBoundsException(String.valueOf(idx));
            }
            list.setSelectedIndex(idx);
        } catch (Throwable t) {
            if (list.getModel().getSize() > 0) {
                // fall back to the first option
                list.setSelectedIndex(0);
            }
        }
    }
}
