/*
 * Builds a centred TwoLabels cell for a DestinationInformation. The left label shows the label
 * text, grayed for external, rack or H2O owners, with at most one icon. That icon is chosen in
 * this order: offline, access denied, unsupported sample rate, then fixed. The right label gets
 * the lock icon on its own.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.view.TwoLabels;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;

public class DestinationInformationRenderer {

    private static final String IMAGE_PATH_OUTPUT_LOCKING = "images/PCSCREENS/OUTPUT_LOCKING/";
    static final Icon LOCK_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "Lock.png");
    private static final Icon FIXED_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "Fixed.png");

    private static final Color GREY_LESS_PROMINENT = new Color(10066329);
    private static final Color RED_LESS_PROMINENT = new Color(14522777);

    public static Component render(final DestinationInformation destinationInformation) {
        JLabel leftLabel = new JLabel();
        JLabel rightLabel = new JLabel();

        leftLabel.setText(destinationInformation.getLabel());

        boolean lessProminent = destinationInformation.getPortOwnerHelper().isOwnerExternal()
                                || destinationInformation.getPortOwnerHelper().isOwnerRack()
                                || destinationInformation.getPortOwnerHelper().isOwnerH2O();
        // Access denied later forces plain red even for these owners, while an offline status
        // keeps the gray.
        if (lessProminent) {
            leftLabel.setForeground(GREY_LESS_PROMINENT);
        }

        if (destinationInformation.getStatus() == DestinationInformation.IOHydraStatus.Offline) {

            leftLabel.setIcon(WelveviaColumnRenderer.OFFLINE_ICON);

        } else if (destinationInformation.getStatus() == DestinationInformation.IOHydraStatus.AccessDenied) {

            leftLabel.setForeground(Color.RED);
            leftLabel.setIcon(WelveviaColumnRenderer.ACCESS_DENIED_ICON);

        } else if (destinationInformation.getStatus() == DestinationInformation.IOHydraStatus.UnsupportedSampleRate) {

            leftLabel.setIcon(WelveviaColumnRenderer.SAMPLE_RATE_WARNING_ICON);
            // For example, a rack-owned port with an unsupported sample rate that is also fixed
            // shows the warning icon in the dimmer red and no fixed icon.
            leftLabel.setForeground(lessProminent ? RED_LESS_PROMINENT : Color.RED);

        } else if (destinationInformation.isFixed()) {

            leftLabel.setIcon(FIXED_ICON);
        }

        // The lock is checked apart from the status chain, so it can appear with any status icon.
        if (destinationInformation.isLocked()) {
            rightLabel.setIcon(LOCK_ICON);
        }
        return new TwoLabels(leftLabel, rightLabel, TwoLabels.Alignment.CENTER);
    }
}
