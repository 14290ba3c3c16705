/*
 * Builds a one-row strip of labels showing free space for two storage devices, a Primary and a
 * Secondary, and rewrites their size and percentage labels when a disk-space refresh command
 * arrives. The constructor places each label at fixed pixel bounds. updateText routes each command
 * to one pair of labels by matching the command's device name against the Primary label's text.
 * Until a command reports on a device, its size label reads Not Connected.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.MCSRefreshDiskSpaceMonitorDisplayCmd;
import com.welvevia.panel.gui.PanelFont;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.math.BigInteger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Class that paints a panel with persistent storage usage
 */
public class SpaceLeftLabelPainter extends JPanel {

    /**
     * The size and percent labels for the device whose name matches deviceName; the Second fields
     * hold the other device's values.
     */
    private JLabel diskSize;
    private JLabel percentAval;
    private JLabel deviceName;
    private JLabel diskSizeSecond;
    private JLabel percentAvalSecond;
    private JLabel deviceNameSecond;
    private static final String NOT_CONNECTED = "Not Connected";

    public SpaceLeftLabelPainter() {
        super();
        GridBagLayout gbl2 = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();
        // With a null layout each child is placed only by its own setBounds call, and the labels
        // sit end to end from x = 0 to x = 650 at a height of 27 pixels.
        setLayout(null);
        JLabel freeSpace = new JLabel("Free Space");
        freeSpace.setFont(PanelFont.PC_14);
        freeSpace.setHorizontalAlignment(SwingConstants.CENTER);
        freeSpace.setBounds(00, 0, 120, 27);
        freeSpace.setOpaque(true);
        freeSpace.setBackground(Color.darkGray);
        freeSpace.setBorder(BorderFactory.createLineBorder(Color.black));
        gbc2.gridx = 0;
        gbc2.gridy = 0;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        add(freeSpace);
        deviceName = new JLabel();
        deviceName.setFont(PanelFont.PC_14);
        deviceName.setBounds(120, 0, 90, 27);
        deviceName.setBackground(Color.gray.brighter());
        deviceName.setOpaque(true);
        deviceName.setHorizontalAlignment(SwingConstants.CENTER);
        deviceName.setBorder(BorderFactory.createLineBorder(Color.black));
        // This text is also the routing key in updateText, so changing it changes which commands
        // fill the first pair of labels.
        deviceName.setText("Primary");
        gbc2.gridx = 1;
        gbc2.gridy = 0;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        add(deviceName);
        diskSize = new JLabel();
        diskSize.setFont(PanelFont.PC_14);
        diskSize.setBounds(210, 0, 130, 27);
        diskSize.setBackground(java.awt.Color.lightGray);
        diskSize.setHorizontalAlignment(SwingConstants.RIGHT);
        diskSize.setBorder(BorderFactory.createLineBorder(Color.black));
        // Shown until the first command for this device arrives; updateText appends the same
        // trailing space to the values it writes.
        diskSize.setText("Not Connected ");
        gbc2.gridx = 2;
        gbc2.gridy = 0;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        add(diskSize);
        percentAval = new JLabel();
        percentAval.setFont(PanelFont.PC_14);
        percentAval.setBounds(340, 0, 45, 27);
        percentAval.setBackground(Color.lightGray);
        percentAval.setHorizontalAlignment(SwingConstants.RIGHT);
        percentAval.setBorder(BorderFactory.createLineBorder(Color.black));
        gbc2.gridx = 3;
        gbc2.gridy = 0;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        add(percentAval);
        // The secondary block repeats the primary layout shifted right by 265 pixels, so 120
        // becomes 385, 210 becomes 475 and 340 becomes 605.
        deviceNameSecond = new JLabel();
        deviceNameSecond.setFont(PanelFont.PC_14);
        deviceNameSecond.setBounds(385, 0, 90, 27);
        deviceNameSecond.setBackground(Color.gray.brighter());
        deviceNameSecond.setOpaque(true);
        deviceNameSecond.setHorizontalAlignment(SwingConstants.CENTER);
        deviceNameSecond.setBorder(BorderFactory.createLineBorder(Color.black));
        deviceNameSecond.setText("Secondary");
        gbc2.gridx = 4;
        gbc2.gridy = 0;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        add(deviceNameSecond);
        diskSizeSecond = new JLabel();
        diskSizeSecond.setFont(PanelFont.PC_14);
        diskSizeSecond.setBounds(475, 0, 130, 27);
        diskSizeSecond.setBackground(java.awt.Color.lightGray);
        diskSizeSecond.setText("Not Connected ");
        diskSizeSecond.setHorizontalAlignment(SwingConstants.RIGHT);
        diskSizeSecond.setBorder(BorderFactory.createLineBorder(Color.black));
        gbc2.gridx = 5;
        gbc2.gridy = 0;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        add(diskSizeSecond);
        percentAvalSecond = new JLabel();
        percentAvalSecond.setFont(PanelFont.PC_14);
        percentAvalSecond.setBounds(605, 0, 45, 27);
        percentAvalSecond.setBackground(Color.lightGray);
        percentAvalSecond.setHorizontalAlignment(SwingConstants.RIGHT);
        percentAvalSecond.setBorder(BorderFactory.createLineBorder(Color.black));
        gbc2.gridx = 6;
        gbc2.gridy = 0;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        add(percentAvalSecond);
    }

    /**
     * Updates the display labels for drive
     */

    public void updateText(MCSRefreshDiskSpaceMonitorDisplayCmd cmd) {
        // A device name equal to Primary ignoring case, such as "PRIMARY", fills the first pair;
        // every other name, not only Secondary, fills the second pair. The command's device name
        // must be non-null for this comparison.
        if (cmd.getDeviceName().equalsIgnoreCase(deviceName.getText())) {
            diskSize.setText(getDiskSize(cmd.getDiskSize()) + " ");
            // The percent text is the command's value followed by " % ", so 42 becomes "42 % ".
            percentAval.setText(cmd.getPercentFree() + " % ");
        } else {
            diskSizeSecond.setText(getDiskSize(cmd.getDiskSize()) + " ");
            percentAvalSecond.setText(cmd.getPercentFree() + " % ");
        }

    }

    /**
     * A size whose intValue is zero reads Not Connected; any other size prints its full BigInteger
     * value with a KB suffix, so 1048576 gives "1048576 KB".
     */
    private String getDiskSize(BigInteger dSize) {
        return dSize.intValue() == 0 ?
            NOT_CONNECTED : dSize + " KB";
    }
}
