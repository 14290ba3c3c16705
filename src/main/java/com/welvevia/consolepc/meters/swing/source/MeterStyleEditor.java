/*
 * Dialog panel listing the PPM/VU meter styles the facade offers, shown in a large-font list. The
 * initial style must be set before initFields for it to be preselected. Otherwise the first style
 * is selected. The caller reads the choice back with getSelectedMeterStyle.
 */
package com.welvevia.consolepc.meters.swing.source;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.MeterSourceFacade;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.swing.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MeterStyleEditor extends JPanel implements DialogPanel {
    private static final String TITLE = "PPM/VU Scale";

    private MeterSourceFacade meterSourceFacade;

    private JList list;

    /**
     * A null value means no preset, and initFields then selects the first style.
     */
    private MeteringTypes.MeterStyle initialStyle;

    public MeterStyleEditor() {
        init();
    }

    private void init() {
        list = new JList();
        list.setFont(list.getFont().deriveFont(20.0f));
        JScrollPane scr = new JScrollPane(list);
        GuiUtils.bigifyScrollBar(scr);

        setLayout(new BorderLayout());
        add(scr, BorderLayout.CENTER);
    }

    public void initFields() {
        // Needs setMeterSourceFacade to have been called first. The model is replaced on every
        // call.
        list.setModel(meterSourceFacade.getAvailableStyles());
        if (initialStyle != null) {
            // The true argument scrolls the list so the preselected style is visible.
            list.setSelectedValue(initialStyle, true);
        } else if (list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
        }
    }

    public Dimension getPreferredSize() {
        // Fixed size, whatever the list contents.
        return new Dimension(500, 400);
    }

    public MeteringTypes.MeterStyle getSelectedMeterStyle() {
        // Null when nothing is selected, for example when the facade offers no styles.
        return (MeteringTypes.MeterStyle)list.getSelectedValue();
    }

    public void setInitialMeterStyle(MeteringTypes.MeterStyle m) {
        initialStyle = m;
    }

    public Component getVisualComponent() {
        return this;
    }

    public String getTitle() {
        return TITLE;
    }

    public MeterSourceFacade getMeterSourceFacade() {
        return meterSourceFacade;
    }

    public void setMeterSourceFacade(MeterSourceFacade meterSourceFacade) {
        this.meterSourceFacade = meterSourceFacade;
    }
}
