/*
 * Lists the faders of one remote network as a column of white buttons with black text and turns a
 * click into a selection of that fader. createButtons walks the paths' fader list, gives each
 * button a model that holds its RemoteFaderID and flags only the last one. actionPerformed pulls
 * the ID from the clicked button's model and hands it to selectedResourceInRemoteNetwork in the
 * base panel.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkPaths;
import com.welvevia.adv.datatypes.remotenetwork.RemoteFaderID;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.PathWidth;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.util.GuiUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

class RemoteNetworkChannelsPanel extends AbstractRemoteNetworkResourcePanel {

    public RemoteNetworkChannelsPanel(RemoteNetworksModel remoteNetworksModel,
            ADVRemoteNetworkPaths selectedRemoteNetworkPaths) {
        super(remoteNetworksModel, selectedRemoteNetworkPaths);
    }

    @Override
    String getPostfixHeaderLabel() {
        return " - Remote Faders";
    }

    @Override
    protected void createButtons(ADVRemoteNetworkPaths remoteNetworkPaths, JPanel buttonPanel) {
        int buttonIndex = 0;
        int totalButtons = remoteNetworkPaths.getFaders().size();
        for (RemoteFaderID fader : remoteNetworkPaths.getFaders()) {
            // True only for the final fader, for example index 4 of five. With no faders the loop
            // adds nothing and only the strut follows.
            boolean isLastButton = buttonIndex == (totalButtons - 1);
            buttonPanel.add(createRemoteFaderButton(fader, isLastButton));
            buttonIndex++;
        }
        // A fixed 35-pixel vertical gap is appended after the buttons, even when the list is
        // empty.
        buttonPanel.add(Box.createVerticalStrut(35));
    }

    private JButton createRemoteFaderButton(RemoteFaderID fader, boolean isLastButton) {
        // Fader numbers are shown one-based: fader 0 becomes Rem Fdr 1.
        String resourceLabel = "Rem Fdr " + (fader.getFaderNo() + 1);
        String label = "";
        ImageIcon icon = PathWidthIcon.getImageIcon(PathWidth.NO_WIDTH);
        JButton button = NewChannelButton.createButton(resourceLabel,
                                                      label,
                                                      icon,
                                                      Color.WHITE,
                                                      TextStyle.BUTTON_TEXT_BLACK_NO_SHADOW_10,
                                                      isLastButton);
        // The custom model carries the fader ID that actionPerformed later reads back. It takes
        // the place of the model the button was created with.
        button.setModel(new RemoteFaderButtonModel(fader));
        button.setAlignmentX(0.5f);
        button.setAlignmentY(0.5f);
        button.addActionListener(this);
        GuiUtils.setComponentSize(button, STANDARD_BUTTON_SIZE_BUSS.width, STANDARD_BUTTON_SIZE_BUSS.height);
        return button;
    }

    private class RemoteFaderButtonModel extends DefaultButtonModel {
        RemoteFaderID remoteFaderID;

        public RemoteFaderButtonModel(RemoteFaderID remoteFaderID) {
            this.remoteFaderID = remoteFaderID;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Assumes the event came from a button built above, since this panel is added as a
        // listener only to those buttons.
        RemoteFaderButtonModel remoteFaderButtonModel = (RemoteFaderButtonModel) ((JButton) e.getSource()).getModel();
        selectedResourceInRemoteNetwork(remoteFaderButtonModel.remoteFaderID);
    }
}
