/*
 * Wires the two move buttons of the backup/restore screen. Remove uses the base move listener from
 * the input tree to the active tree. Add uses the conflict-checking restore listener from the
 * active tree to the input tree.
 */
package com.welvevia.consolepc.portalias.swing.backup;

import com.welvevia.consolepc.portalias.swing.PortAliasButtonPanel;
import com.welvevia.consolepc.portalias.swing.PortAliasMoveNodesActionListener;

import javax.swing.JButton;

public class PortAliasBackRestoreButtonPanel extends PortAliasButtonPanel {

	@Override
	protected void setUpAddRemoveListeners(JButton add, JButton remove) {
		remove.addActionListener(new PortAliasMoveNodesActionListener(getInputPortAliasSelectionTreePanel().getCTree(), getActivePortAliasSelectionTreePanel().getCTree(), null, true));
		add.addActionListener(new DuplicateRestorePortAliasMoveNodesActionListener(getDuplicatePortAliasSelectionTreePanel(),
				this,
				getActivePortAliasSelectionTreePanel().getCTree(),
				getInputPortAliasSelectionTreePanel().getCTree()));
	}
}
