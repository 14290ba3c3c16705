/*
 * Shows one large icon button per ModeButtons constant in a four-column grid. Clicking a button
 * asks the owning MainPanel to show that mode's panel.
 */
package com.welvevia.consolepc;

import com.welvevia.util.ImageMgr;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.jvnet.substance.api.SubstanceConstants;

public class FrontPanel extends JPanel
{

	private SpringLayout springLayout;
	private MainPanel parentPanel;

	public FrontPanel(MainPanel parent)
	{
		 parentPanel = parent;
			springLayout = new SpringLayout();
			setLayout(springLayout);

			JPanel panel = new JPanel();
			GridLayout gridLayout = new GridLayout(0, 4);
			gridLayout.setVgap(10);
			gridLayout.setHgap(10);
			panel.setLayout(gridLayout);
			add(panel);
			// These springs pin the grid 16 px below the top, flush to the bottom, and between
			// x=150 and x=1005, making it 855 px wide.
			springLayout.putConstraint(SpringLayout.SOUTH, panel, 0, SpringLayout.SOUTH, this);
			springLayout.putConstraint(SpringLayout.NORTH, panel, 16, SpringLayout.NORTH, this);
			springLayout.putConstraint(SpringLayout.EAST, panel, 1005, SpringLayout.WEST, this);
			springLayout.putConstraint(SpringLayout.WEST, panel, 150, SpringLayout.WEST, this);
			// EnumSet iterates in declaration order, and the grid has zero rows, so rows grow as
			// needed; six modes would fill one row of four and a second of two.
			for (final ModeButtons mode : EnumSet.allOf(ModeButtons.class))
			{
				JButton button = new JButton();
				setupButton(button, mode);
				panel.add(button);
			}
	}
	private void setupButton(JButton button, final ModeButtons mode)
	{
		button.putClientProperty("substancelaf.componentFlat", Boolean.TRUE);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				parentPanel.showPanel(mode);
			}
		});
		button.putClientProperty("substancelaf.focusKind", SubstanceConstants.FocusKind.NONE);
		// Each mode's getBig name is looked up under the images/ButtonImages/big/ folder.
		button.setIcon(ImageMgr.getImageIcon("images/ButtonImages/big/" +mode.getBig()));
	}
}
