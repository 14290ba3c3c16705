/*
 * Lists the aux masters of one remote network as a column of buttons and turns a click into a
 * selection of that aux. createButtons adds one button per entry of the paths' aux list, and each
 * button carries its RemoteBussID in a replacement button model. actionPerformed reads the ID back
 * from the clicked button's model and passes it to selectedResourceInRemoteNetwork in the base
 * panel.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkPaths;
import com.welvevia.adv.datatypes.remotenetwork.RemoteBussID;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.PathWidth;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.GuiUtils;

import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class RemoteNetworkAuxesPanel extends AbstractRemoteNetworkResourcePanel {

    public RemoteNetworkAuxesPanel(RemoteNetworksModel remoteNetworksModel,
                                   ADVRemoteNetworkPaths selectedRemoteNetworkPaths) {
        super(remoteNetworksModel, selectedRemoteNetworkPaths);
    }

    @Override
    String getPostfixHeaderLabel() {
        return " - Remote Aux Masters";
    }

    @Override
    protected void createButtons(ADVRemoteNetworkPaths remoteNetworkPaths, JPanel buttonPanel) {
        int buttonIndex = 0;
        int totalButtons = remoteNetworkPaths.getAuxes().size();
        for (RemoteBussID bus : remoteNetworkPaths.getAuxes()) {
            // Only the final entry is flagged: with three auxes, indices 0, 1 and 2 give false,
            // false, true. An empty list adds no buttons, just the trailing strut.
            boolean isLastButton = buttonIndex == (totalButtons - 1);
            buttonPanel.add(createRemoteFaderButton(bus, isLastButton));
            buttonIndex++;
        }
        buttonPanel.add(Box.createVerticalStrut(35));
    }

    private JButton createRemoteFaderButton(RemoteBussID bus, boolean isLastButton) {
        // Bus numbers are shown one-based, so bus 0 is labelled Rem Aux 1.
        String resourceLabel = "Rem Aux " + (bus.getNumber() + 1);
        String label = "";
        ImageIcon icon = PathWidthIcon.getImageIcon(PathWidth.NO_WIDTH);
        JButton button = NewChannelButton.createButton(resourceLabel, label, icon,
                ColourPalette.PATH_AUX, TextStyle.BUTTON_TEXT_WHITE_NO_SHADOW_10, isLastButton);
        // Replaces the default model so the bus ID travels with the button; actionPerformed
        // depends on this model type.
        button.setModel(new RemoteBusButtonModel(bus));
        button.setAlignmentX(0.5f);
        button.setAlignmentY(0.5f);
        button.addActionListener(this);
        GuiUtils.setComponentSize(button,
                STANDARD_BUTTON_SIZE_BUSS.width,
                STANDARD_BUTTON_SIZE_BUSS.height);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast holds because this panel registers itself only on the buttons built above, each
        // given a RemoteBusButtonModel.
        RemoteBusButtonModel remoteBusButtonModel = (RemoteBusButtonModel) ((JButton) e.getSource()).getModel();
        selectedResourceInRemoteNetwork(remoteBusButtonModel.remoteBusID);
    }

    private class RemoteBusButtonModel extends DefaultButtonModel {
        RemoteBussID remoteBusID;

        public RemoteBusButtonModel(RemoteBussID remoteBusID) {
            this.remoteBusID = remoteBusID;
        }
    }
}
