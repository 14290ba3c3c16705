/*
 * Lays out the alias ports editing view as a single row: the ports config panel on the left, its
 * button panel in a narrow middle column, and the PortAliasIOPanel on the right. The three child
 * panels are supplied by setters and must be set before init(). active() and cleanup() reach only
 * the ports config panel; PortAliasManagementDialog calls them from its initFields and
 * cancelInitFields.
 */
package com.welvevia.consolepc.portalias.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PortAliasManagementEditAliasPortsPanel extends JPanel {


	private static final long serialVersionUID = 5536093659779201024L;
	private PortAliasIOPanel portAliasIOPanel;
	private PortAliasFileNamePortsConfigPanel  portAliasFileNamePortsConfigPanel;

	private PortAliasFileNamePortsConfigButtonPanel portAliasFileNamePortsConfigButtonPanel;




    /**
	 * @return the portAliasFileNamePortsConfigButtonPanel
	 */
	public PortAliasFileNamePortsConfigButtonPanel getPortAliasFileNamePortsConfigButtonPanel() {
		return portAliasFileNamePortsConfigButtonPanel;
	}

	/**
	 * @param portAliasFileNamePortsConfigButtonPanel the portAliasFileNamePortsConfigButtonPanel to set
	 */
	public void setPortAliasFileNamePortsConfigButtonPanel(
			PortAliasFileNamePortsConfigButtonPanel portAliasFileNamePortsConfigButtonPanel) {
		this.portAliasFileNamePortsConfigButtonPanel = portAliasFileNamePortsConfigButtonPanel;
	}

	public void init() {

        this.setBackground(Color.WHITE);

        this.setLayout( new BorderLayout());

        GridBagLayout gridBagLayout = new GridBagLayout();

        GridBagConstraints constraints = new GridBagConstraints();

        // One GridBagConstraints object is reused for all three adds. GridBagLayout copies the
        // constraints on each add, so later changes do not affect components already added.
        constraints.fill = GridBagConstraints.BOTH;

        JPanel surroundPanel = new JPanel();
        surroundPanel.setLayout(gridBagLayout);
        surroundPanel.setBackground(new Color(210,210,210));

        this.setBorder(BorderFactory.createRaisedBevelBorder());


        // The left and right panels both get weightx 0.5, so extra width is split evenly between
        // them. The button column has zero weight and keeps its preferred width.
        constraints.weightx = 0.5f;

        constraints.weighty = 1.0f;

        constraints.gridwidth = 3;
        constraints.gridheight = 3;

        constraints.gridx = 0;
        constraints.gridy = 0;

        surroundPanel.add(getPortAliasFileNamePortsConfigPanel(), constraints);




        // weighty stays 1.0 from the first block. With HORIZONTAL fill, though, the buttons keep
        // their preferred height and sit centred in row 2, the lowest of the three rows the side
        // panels span.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0f;
        constraints.gridx = 4;
        constraints.gridy = 2;
        constraints.gridheight = 1;

        constraints.anchor = GridBagConstraints.CENTER;
        surroundPanel.add(getPortAliasFileNamePortsConfigButtonPanel(), constraints);


         constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 0.5f;

        constraints.weighty = 1.0f;

        constraints.gridwidth = 3;
        // Column 3, between the left panel (columns 0 to 2) and the buttons at column 4, holds no
        // component and so takes no width.
        constraints.gridx = 5;
        constraints.gridy = 0;
        constraints.gridheight = 3;
        surroundPanel.add(getPortAliasIOPanel(), constraints);





        this.add(surroundPanel, BorderLayout.CENTER);


	}

	public PortAliasIOPanel getPortAliasIOPanel() {
		return portAliasIOPanel;
	}

	public void setPortAliasIOPanel(PortAliasIOPanel portAliasIOPanel) {
		this.portAliasIOPanel = portAliasIOPanel;
	}

	/**
	 * @return the portAliasFileNamePortsConfigPanel
	 */
	public PortAliasFileNamePortsConfigPanel getPortAliasFileNamePortsConfigPanel() {
		return portAliasFileNamePortsConfigPanel;
	}

	/**
	 * @param portAliasFileNamePortsConfigPanel the portAliasFileNamePortsConfigPanel to set
	 */
	public void setPortAliasFileNamePortsConfigPanel(
			PortAliasFileNamePortsConfigPanel portAliasFileNamePortsConfigPanel) {
		this.portAliasFileNamePortsConfigPanel = portAliasFileNamePortsConfigPanel;
	}

	public void active() {

		getPortAliasFileNamePortsConfigPanel().active();


	}

	public void cleanup() {
		getPortAliasFileNamePortsConfigPanel().cleanup();
	}
}
