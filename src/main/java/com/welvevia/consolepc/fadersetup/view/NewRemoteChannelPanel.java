/*
 * Builds the remote-channel picker: a header over two side-by-side list panels, one for remote
 * faders and one for remote aux masters. When either list reports a chosen network through the
 * listener callback, the whole panel is cleared and a resource panel for that network's channels
 * or auxes fills it. Choosing a resource there is passed on to the controller. Removing a remote
 * network rebuilds the header and both lists. Each child panel is created on first use, kept in a
 * field and reused on later visits.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkPaths;
import com.welvevia.adv.datatypes.remotenetwork.RemoteResourceId;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.controller.NewChannelController;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.util.DeskConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewRemoteChannelPanel extends JPanel implements AbstractRemoteNetworksPanel.Listener, AbstractRemoteNetworkResourcePanel.Listener {

	private static final String TITLE = "Select Remote Networks for\0Remote Faders or Remote Aux Masters";
	private NewChannelController newChannelController;

	private RemoteNetworksModel remoteNetworksModel;

	private enum ViewState {
		Networks,
		Faders,
		Auxes
	}


	/**
	 * Set to Networks, Faders or Auxes by whichever show method ran last.
	 */
	private ViewState viewState = ViewState.Networks;
	
	private RemoteFaderListPanel remoteFaderListPanel; 
	private RemoteAuxMasterListPanel remoteAuxMasterListPanel;
	private AbstractRemoteNetworkResourcePanel remoteNetworkChannelsPanel;
	private AbstractRemoteNetworkResourcePanel remoteNetworkAuxesPanel;
	/**
	 * A one-row, two-column grid with 20-pixel gaps that holds the two list panels in the Networks
	 * view.
	 */
	private JPanel mainPanel;

	
	
	public NewRemoteChannelPanel(NewChannelController newChannelController, RemoteNetworksModel remoteNetworksModel) {
		this.newChannelController = newChannelController;
		this.remoteNetworksModel = remoteNetworksModel;
		setLayout(new BorderLayout());
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(1,2,20,20));

		// Must come after mainPanel is created, because setupInnerPanels adds mainPanel to this
		// panel.
		populateView();
	}

	public void populateView() {
		// Clears any resource panel left by showRemoteNetworkResource, so the header and list view
		// can be rebuilt from scratch.
		removeAll();
		mainPanel.removeAll();
		setupInnerPanels();
		showNetworksPanel();	
	}
	
	/**
	 * A new header label is rendered on every call, so this is meant to run just after removeAll.
	 */
	public void setupInnerPanels() {

		add(mainPanel, BorderLayout.CENTER);
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		JLabel topLabel = createHeaderLabel(TITLE);
		topPanel.add(Box.createVerticalStrut(20));
		topPanel.add(topLabel);
		topPanel.add(Box.createVerticalStrut(30));
		add(topPanel, BorderLayout.NORTH);

	}



	private void showNetworksPanel() {
		viewState = ViewState.Networks;
		mainPanel.removeAll();	
		// On first use each list panel is built at 140x370 and registered with this listener.
		// Later calls only reset it, which keeps the same instance and its listener.
		if (remoteFaderListPanel == null) {
			remoteFaderListPanel = new RemoteFaderListPanel(new Dimension(140,370), remoteNetworksModel);
			remoteFaderListPanel.setListener(this);
		} else {
			remoteFaderListPanel.reset();
		}

		if (remoteAuxMasterListPanel == null) {
			remoteAuxMasterListPanel = new RemoteAuxMasterListPanel(new Dimension(140,370), remoteNetworksModel);
			remoteAuxMasterListPanel.setListener(this);
		} else {
			remoteAuxMasterListPanel.reset();
		}
		
		mainPanel.add(remoteFaderListPanel);
		mainPanel.add(remoteAuxMasterListPanel);
		
		// Revalidate and repaint are needed because children changed after the panel may already
		// be on screen.
		revalidate();
		repaint();
	}
	

	@Override
	public void selectedNetwork(ADVRemoteNetworkPaths remoteNetworkPaths, DeskConstants.PathType pathType) {
		showRemoteNetworkResource(remoteNetworkPaths, pathType);
	}


	private void showRemoteNetworkResource(ADVRemoteNetworkPaths remoteNetworkPaths, DeskConstants.PathType pathType) {
		// Removes the header and mainPanel as well, so the resource panel takes the whole area
		// until populateView runs again.
		removeAll();

		// Any path type other than REMOTE_CHANNEL is shown as auxes.
		boolean isRemoteChannel = pathType == DeskConstants.PathType.REMOTE_CHANNEL;

		viewState = isRemoteChannel ? ViewState.Faders : ViewState.Auxes;
		
		// Channels and auxes have separate cached panels. For example, REMOTE_CHANNEL picks
		// remoteNetworkChannelsPanel and creates it on the first visit only.
		AbstractRemoteNetworkResourcePanel localResourcePanel = isRemoteChannel ? remoteNetworkChannelsPanel : remoteNetworkAuxesPanel;

		if (localResourcePanel == null) {
			localResourcePanel = isRemoteChannel ? new RemoteNetworkChannelsPanel(remoteNetworksModel, remoteNetworkPaths) : new RemoteNetworkAuxesPanel(remoteNetworksModel, remoteNetworkPaths);
			localResourcePanel.setListener(this);
			localResourcePanel.setBackground(Color.WHITE);
			
			if (isRemoteChannel) {
				remoteNetworkChannelsPanel = localResourcePanel;
			} else {
				remoteNetworkAuxesPanel = localResourcePanel;
			}
		} else {
			// A reused panel is pointed at the newly chosen network rather than rebuilt.
			localResourcePanel.setSelectedNetwork(remoteNetworkPaths);
		}

		add(localResourcePanel, BorderLayout.CENTER);

		revalidate();
		repaint();
	}


	@Override
	public void selectedResourceInRemoteNetwork(ADVRemoteNetworkPaths remoteNetwork, RemoteResourceId remoteResourceId) {
		newChannelController.remoteChannelSelected(remoteNetwork, remoteResourceId);
	}



	/** reset to an initial state where no remote network would be selected */
	@Override
	public void remoteNetworkRemoved() {
		// Goes back to the header and list view through the same path as construction.
		populateView();
	}


	private JLabel createHeaderLabel(String text){
		JLabel label = new JLabel();
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		// The text is rendered to an image and shown as the label's icon; CENTER_ALIGNMENT centres
		// it in the vertical BoxLayout.
		label.setIcon(new ImageIcon(TextRenderHelper.renderText(text, TextStyle.HEADING_TEXT_BLUE_12)));
		return label;
	}



}
