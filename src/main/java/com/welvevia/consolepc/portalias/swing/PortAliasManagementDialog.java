/*
 * Assembles the port alias management content: a file-name editor across the top and a tabbed pane
 * with "Alias/Ports" and "Alias Groups" tabs, plus "Mic Open" when that panel has been set. Its
 * sub-panels are injected by setters and must be in place before init(). As a DialogPanel it is
 * hosted by a dialog such as PortAliasModelDialog. That host reads getTitle and getVisualComponent
 * and calls initFields before showing the panel. initFields and cancelInitFields reach only the
 * file-name editor and the alias/ports panel.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.swing.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class PortAliasManagementDialog extends JPanel implements DialogPanel {



	private PortAliasManagementEditAliasPortsPanel portAliasManagementEditAliasPortsPanel;
	private PortAliasFileNameSetsConfigPanel  portAliasFileNameSetsConfigPanel;
	private PortAliasFileNameEditor  portAliasFileNameEditor;

	private PortAliasFileNameMicOpenBusConfigPanel portAliasFileNameMicOpenBusConfigPanel;



	public void init() {

		JTabbedPane tabbedPane = new JTabbedPane();
		this.setBackground(new Color(210,210,210));

		this.setLayout(  new BorderLayout());

		tabbedPane.setFont(PanelFont.PC_14_BOLD);

		this.add(getPortAliasFileNameEditor(), BorderLayout.NORTH);

		// Each tab gets a bold label, fixed at 120x50, as its tab component in place of the plain
		// title text.
		tabbedPane.addTab( "Alias/Ports", getPortAliasManagementEditAliasPortsPanel() );

		JLabel buttonLabel = new JLabel("Alias/Ports");
		buttonLabel.setFont(PanelFont.PC_14_BOLD);
		buttonLabel.setPreferredSize(new Dimension(120,50));
		buttonLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Index 0 matches the order of the addTab calls, so reordering the tabs means changing the
		// indices passed to setTabComponentAt.
		tabbedPane.setTabComponentAt(0, buttonLabel);


		tabbedPane.addTab("Alias Groups", getPortAliasFileNameSetsConfigPanel());

		 buttonLabel = new JLabel("Alias Groups");
		buttonLabel.setFont(PanelFont.PC_14_BOLD);

		buttonLabel.setPreferredSize(new Dimension(120,50));
		buttonLabel.setHorizontalAlignment(SwingConstants.CENTER);

		tabbedPane.setTabComponentAt(1, buttonLabel);

		// The Mic Open tab is optional: with no panel set, the pane has two tabs and index 2 is
		// never addressed.
		if(getPortAliasFileNameMicOpenBusConfigPanel() !=null){
			// The title is null because the tab component supplies the visible text; this label is
			// 130 wide, wider than the other two.
			tabbedPane.addTab( null, getPortAliasFileNameMicOpenBusConfigPanel());
		 buttonLabel = new JLabel("Mic Open");
		buttonLabel.setFont(PanelFont.PC_14_BOLD);

		buttonLabel.setPreferredSize(new Dimension(130,50));
		buttonLabel.setHorizontalAlignment(SwingConstants.CENTER);

		tabbedPane.setTabComponentAt(2, buttonLabel);

		}


		this.add(tabbedPane, BorderLayout.CENTER);




	}



	public PortAliasManagementEditAliasPortsPanel getPortAliasManagementEditAliasPortsPanel() {
		return portAliasManagementEditAliasPortsPanel;
	}

	public void setPortAliasManagementEditAliasPortsPanel(
			PortAliasManagementEditAliasPortsPanel portAliasManagementEditAliasPortsPanel) {
		this.portAliasManagementEditAliasPortsPanel = portAliasManagementEditAliasPortsPanel;
	}

	public PortAliasFileNameEditor getPortAliasFileNameEditor() {
		return portAliasFileNameEditor;
	}

	public void setPortAliasFileNameEditor(PortAliasFileNameEditor portAliasFileNameEditor) {
		this.portAliasFileNameEditor = portAliasFileNameEditor;
	}


	public PortAliasFileNameMicOpenBusConfigPanel getPortAliasFileNameMicOpenBusConfigPanel() {
		return portAliasFileNameMicOpenBusConfigPanel;
	}

	public void setPortAliasFileNameMicOpenBusConfigPanel(
			PortAliasFileNameMicOpenBusConfigPanel portAliasFileNameMicOpenBusConfigPanel) {
		this.portAliasFileNameMicOpenBusConfigPanel = portAliasFileNameMicOpenBusConfigPanel;
	}

    /**
	 * @return the portAliasFileNameSetsConfigPanel
	 */
	public PortAliasFileNameSetsConfigPanel getPortAliasFileNameSetsConfigPanel() {
		return portAliasFileNameSetsConfigPanel;
	}

	/**
	 * @param portAliasFileNameSetsConfigPanel the portAliasFileNameSetsConfigPanel to set
	 */
	public void setPortAliasFileNameSetsConfigPanel(
			PortAliasFileNameSetsConfigPanel portAliasFileNameSetsConfigPanel) {
		this.portAliasFileNameSetsConfigPanel = portAliasFileNameSetsConfigPanel;
	}


	@Override
	public void initFields() {
		// Both components must have been set through their setters, or this throws a
		// NullPointerException.
		getPortAliasFileNameEditor().active();
		getPortAliasManagementEditAliasPortsPanel().active();

	}





	/**
	 * Counterpart of initFields; it calls cleanup on the same two components.
	 */
	public void cancelInitFields() {
		getPortAliasFileNameEditor().cleanup();
		getPortAliasManagementEditAliasPortsPanel().cleanup();
	}



	@Override
	public Component getVisualComponent() {
		return this;
	}



	@Override
	public void setVisible(boolean flag) {
		super.setVisible(flag);

	}

	@Override
	public String getTitle() {
		// Fixed string that PortAliasModelDialog uses as the window title.
		return "Port Alias Filenames";
	}



}
