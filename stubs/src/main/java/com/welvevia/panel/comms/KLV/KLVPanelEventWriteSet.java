/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

import com.welvevia.panel.comms.panelcontrolevents.AbsoluteValueEvent;
import com.welvevia.panel.comms.panelcontrolevents.ControlPressEvent;
import com.welvevia.panel.comms.panelcontrolevents.PanelControlEvent;
import com.welvevia.panel.comms.panelcontrolevents.ShaftRotateEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A panel control event as a panel set: its value is the kind of event (0 press, 1 absolute
 * value, 2 rotation), the control's feature id, control id and index, the panel and section ids,
 * and the value (1 or 0 for a press), each 32 bits.
 */
public class KLVPanelEventWriteSet extends KLVWriteSet {

    public KLVPanelEventWriteSet(PanelControlEvent event) throws IOException {
        super(KLVReadSet.KeyType.KLV_PANEL_SET, encode(event));
    }

    private static byte[] encode(PanelControlEvent event) throws IOException {
        int kind;
        int value;
        if (event instanceof ControlPressEvent) {
            kind = 0;
            value = ((ControlPressEvent) event).isPressed() ? 1 : 0;
        } else if (event instanceof AbsoluteValueEvent) {
            kind = 1;
            value = ((AbsoluteValueEvent) event).getValue();
        } else if (event instanceof ShaftRotateEvent) {
            kind = 2;
            value = ((ShaftRotateEvent) event).getRotation();
        } else {
            throw new IOException("Unknown panel control event " + event);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(kind);
        out.writeInt(event.getDeskControlId().getFeatureId());
        out.writeInt(event.getDeskControlId().getControlId());
        out.writeInt(event.getDeskControlId().getIndex());
        out.writeInt(event.getPanelId());
        out.writeInt(event.getSectionId());
        out.writeInt(value);
        return bytes.toByteArray();
    }
}
