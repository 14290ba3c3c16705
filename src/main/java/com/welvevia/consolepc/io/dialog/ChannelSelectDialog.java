/*
 * Dialog for choosing a channel width (mono, stereo, surround or all) and an A/B sublayer, built
 * from two exclusive button groups plus OK and Cancel. The constructor preselects buttons from the
 * given filter types. Every button reports to the inner panel's actionPerformed, which makes a
 * pressed width or sublayer button the single selected one in its group, and closes the dialog on
 * OK or Cancel. After the dialog closes, callers read wasOK, getBussWidth and getABLayer through
 * the outer dialog's delegating methods.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

class ChannelSelectDialog extends JDialog {
    /**
     * Created in the field initializer, so all buttons exist before the constructor body
     * preselects them.
     */
    private LayerSelectPanel panel = new LayerSelectPanel();

    public ChannelSelectDialog(Frame owner, String title, boolean modal, DeskConstants.SublayerFilterTypes sublayerFilterTypes, DeskConstants.ChannelFilterTypes channelFilterTypes) {
        super(owner, title, modal);

        // Both enum arguments go through a switch, so a null filter type throws
        // NullPointerException.
        panel.setSelectedABButton(sublayerFilterTypes);
        panel.setSelectedChannelButton(channelFilterTypes);

        setContentPane(panel);
    }

    class LayerSelectPanel extends JPanel implements ActionListener {

        /**
         * JButtons do not stay selected by themselves; membership in these groups lets the setters
         * and the action handler keep one width button and one sublayer button selected.
         */
        private ButtonGroup sublayerButtonGroup = new ButtonGroup();
        private ButtonGroup channelButtonGroup = new ButtonGroup();

        private JButton monoButton;
        private JButton stereoButton;
        private JButton surroundButton;
        private JButton allButton;
        private JButton abButton;
        private JButton aButton;
        private JButton bButton;
        private SpringLayout springLayout;
        private JButton okButton;
        private JButton cancelButton;

        private boolean wasOK = false;

        public LayerSelectPanel() {
            GuiUtils.setComponentSize(this, 1000, 1000);
            springLayout = new SpringLayout();
            setLayout(springLayout);

            //Panel to hold the channel selection buttons
            JPanel channelPanel = new JPanel();
            GridLayout channelGridLayout = new GridLayout(1, 0);
            channelGridLayout.setHgap(4);
            channelPanel.setLayout(channelGridLayout);
            // Constraints are pixel offsets from the panel's edges: the width buttons span x 185
            // to 550, and the sublayer row below starts at the same left edge.
            springLayout.putConstraint(SpringLayout.EAST, channelPanel, 550, SpringLayout.WEST, this);
            springLayout.putConstraint(SpringLayout.WEST, channelPanel, 185, SpringLayout.WEST, this);
            add(channelPanel);
            springLayout.putConstraint(SpringLayout.EAST, channelPanel, 550, SpringLayout.WEST, this);
            springLayout.putConstraint(SpringLayout.WEST, channelPanel, 185, SpringLayout.WEST, this);

            monoButton = new JButton();
            monoButton.addActionListener(this);
            channelButtonGroup.add(monoButton);
            monoButton.setText("Mono");
            channelPanel.add(monoButton);

            stereoButton = new JButton();
            stereoButton.addActionListener(this);
            channelButtonGroup.add(stereoButton);
            stereoButton.setText("Stereo");
            channelPanel.add(stereoButton);

            surroundButton = new JButton();
            surroundButton.addActionListener(this);
            channelButtonGroup.add(surroundButton);
            surroundButton.setText("Surround");
            channelPanel.add(surroundButton);

            allButton = new JButton();
            allButton.addActionListener(this);
            channelButtonGroup.add(allButton);
            allButton.setText("All");
            channelPanel.add(allButton);

            JLabel selectChannelWidthLabel = new JLabel();
            selectChannelWidthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            selectChannelWidthLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            selectChannelWidthLabel.setText("Select channel width:");
            add(selectChannelWidthLabel);
            // The width row's top sits 5 pixels below its label, which starts at y 50, and its
            // bottom is fixed at y 100.
            springLayout.putConstraint(SpringLayout.SOUTH, channelPanel, 100, SpringLayout.NORTH, this);
            springLayout.putConstraint(SpringLayout.NORTH, channelPanel, 5, SpringLayout.SOUTH, selectChannelWidthLabel);
            springLayout.putConstraint(SpringLayout.NORTH, selectChannelWidthLabel, 50, SpringLayout.NORTH, this);
            springLayout.putConstraint(SpringLayout.WEST, selectChannelWidthLabel, 50, SpringLayout.WEST, this);

            JLabel selectLabel = new JLabel();
            selectLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            selectLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            selectLabel.setText("Select A/B layer:");
            add(selectLabel);
            // The A/B label shares its right edge with the width label and spans y 110 to 145,
            // beside the sublayer row that starts at y 133.
            springLayout.putConstraint(SpringLayout.EAST, selectLabel, 0, SpringLayout.EAST, selectChannelWidthLabel);
            springLayout.putConstraint(SpringLayout.WEST, selectLabel, 55, SpringLayout.WEST, this);
            springLayout.putConstraint(SpringLayout.SOUTH, selectLabel, 145, SpringLayout.NORTH, this);
            springLayout.putConstraint(SpringLayout.NORTH, selectLabel, 110, SpringLayout.NORTH, this);

            //Panel to hold the sublayer selection buttons
            JPanel sublayerPanel = new JPanel();
            GridLayout sublayerGridLayout = new GridLayout(1, 0);
            sublayerGridLayout.setHgap(4);
            sublayerPanel.setLayout(sublayerGridLayout);
            add(sublayerPanel);
            springLayout.putConstraint(SpringLayout.NORTH, sublayerPanel, 133, SpringLayout.NORTH, this);
            springLayout.putConstraint(SpringLayout.WEST, sublayerPanel, 0, SpringLayout.WEST, channelPanel);

            abButton = new JButton();
            abButton.addActionListener(this);
            sublayerButtonGroup.add(abButton);
            abButton.setText("A/B");
            sublayerPanel.add(abButton);

            aButton = new JButton();
            aButton.addActionListener(this);
            sublayerButtonGroup.add(aButton);
            aButton.setText("A");
            sublayerPanel.add(aButton);

            bButton = new JButton();
            sublayerButtonGroup.add(bButton);
            bButton.setText("B");
            bButton.addActionListener(this);
            sublayerPanel.add(bButton);

            okButton = new JButton();
            okButton.setText("OK");
            okButton.addActionListener(this);
            add(okButton);
            springLayout.putConstraint(SpringLayout.SOUTH, okButton, 240, SpringLayout.NORTH, this);
            springLayout.putConstraint(SpringLayout.NORTH, okButton, 180, SpringLayout.NORTH, this);

            cancelButton = new JButton();
            cancelButton.addActionListener(this);
            cancelButton.setText("Cancel");
            add(cancelButton);
            springLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, channelPanel);
            // Cancel is 80 pixels wide and right-aligned with the width row, so it spans x 470 to
            // 550.
            springLayout.putConstraint(SpringLayout.WEST, cancelButton, -80, SpringLayout.EAST, channelPanel);

            // OK is also 80 pixels wide and ends 5 pixels left of Cancel, giving x 385 to 465;
            // both buttons span y 180 to 240.
            springLayout.putConstraint(SpringLayout.EAST, okButton, -5, SpringLayout.WEST, cancelButton);
            springLayout.putConstraint(SpringLayout.WEST, okButton, -85, SpringLayout.WEST, cancelButton);


            springLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, okButton);
            springLayout.putConstraint(SpringLayout.NORTH, cancelButton, 0, SpringLayout.NORTH, okButton);

        }

        public void setSelectedChannelButton(DeskConstants.ChannelFilterTypes channelFilterTypes) {
            JButton selectedButton;

            // Any value other than the three named widths selects the All button.
            switch (channelFilterTypes) {
                case MONO_CHANNELS:
                    selectedButton = monoButton;
                    break;
                case STEREO_CHANNELS:
                    selectedButton = stereoButton;
                    break;
                case SURROUND_CHANNELS:
                    selectedButton = surroundButton;
                    break;
                default:
                    selectedButton = allButton;
                    break;
            }

            ((DefaultButtonModel) selectedButton.getModel()).getGroup().setSelected(selectedButton.getModel(), true);
        }

        public void setSelectedABButton(DeskConstants.SublayerFilterTypes sublayerFilterTypes) {
            JButton selectedButton;
            // Anything other than SUBLAYER_A or SUBLAYER_B selects the combined A/B button.
            switch (sublayerFilterTypes) {
                case SUBLAYER_A:
                    selectedButton = aButton;
                    break;
                case SUBLAYER_B:
                    selectedButton = bButton;
                    break;
                default:
                    selectedButton = abButton;
                    break;
            }

            ((DefaultButtonModel) selectedButton.getModel()).getGroup().setSelected(selectedButton.getModel(), true);
        }

        /**
         * Maps the selected width button to 1 for mono, 2 for stereo and 3 for surround; All, or
         * no selection, gives 0.
         */
        public int getBussWidth() {
            if (monoButton.isSelected()) {
                return 1;
            } else if (stereoButton.isSelected()) {
                return 2;
            } else if (surroundButton.isSelected()) {
                return 3;
            } else {
                return 0;
            }
        }

        /**
         * Returns 1 for A and 2 for B; the combined A/B button, or no selection, gives 0.
         */
        public int getABLayer() {
            if (aButton.isSelected()) {
                return 1;
            } else if (bButton.isSelected()) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // OK and Cancel record the outcome and dispose the dialog, which ends a modal
            // setVisible call; closing the window any other way leaves wasOK unchanged, which is
            // false unless it was set.
            if (e.getSource() == okButton) {
                wasOK = true;
                ChannelSelectDialog.this.dispose();
            } else if (e.getSource() == cancelButton) {
                wasOK = false;
                ChannelSelectDialog.this.dispose();
            } else {
                // Every other source is one of the seven width or sublayer buttons, each added to
                // a group, so the cast and getGroup both succeed.
                JButton pressedButton = (JButton) e.getSource();
                // Set the selected button in the button group to be the one that was just pressed.
                ((DefaultButtonModel) pressedButton.getModel()).getGroup().setSelected(pressedButton.getModel(), true);
            }
        }

        public boolean wasOK() {
            return wasOK;
        }

        public void setWasOK(boolean wasOK) {
            this.wasOK = wasOK;
        }
    }

    /**
     * These delegates let callers read the panel's choices without reaching into the inner class.
     */
    public int getABLayer() {
        return panel.getABLayer();
    }

    public int getBussWidth() {
        return panel.getBussWidth();
    }

    public void setWasOK(boolean wasOK) {
        panel.setWasOK(wasOK);
    }

    public boolean wasOK() {
        return panel.wasOK();
    }

}
