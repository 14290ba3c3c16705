/*
 * Lays out the body of the overwrite prompt for a restore. A bold instruction label sits above the
 * inherited selection tree. Both are on a grey panel inside a raised bevel border.
 */
package com.welvevia.consolepc.portalias.swing.backup;

import com.welvevia.consolepc.portalias.swing.DuplicatePortAliasSelectionTreePanel;
import com.welvevia.panel.gui.PanelFont;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DuplicateRestoreAliasSelectionTreePanel  extends DuplicatePortAliasSelectionTreePanel {
	@Override
	public void init() {
		this.setLayout(new BorderLayout());
		JPanel surroundPanel =new JPanel();
		BorderLayout panLayout = new BorderLayout();
		// The 30-pixel vertical gap separates the instruction label from the tree below it.
		panLayout.setVgap(30);
		surroundPanel.setLayout(panLayout);
		surroundPanel.setBackground(new Color(210,210,210));
		setBorder(BorderFactory.createRaisedBevelBorder());

		JLabel label = new JLabel("<HTML><P>There are filenames already present from your selected <br>" +
				"backup filenames " +
				"<br><br>Please select the filenames you would like to overwrite.<br> " +
				"All other filenames not conflicted with be restored." +
				"</HTML>");
		label.setFont(PanelFont.PC_20_BOLD);

		surroundPanel.add(label,BorderLayout.NORTH);
		// The tree panel comes from the superclass, so its selection can be read back through
		// getPortAliasSelectionTreePanel.
		surroundPanel.add(getPortAliasSelectionTreePanel(),BorderLayout.CENTER);
		add(surroundPanel,BorderLayout.CENTER);
	}
}
