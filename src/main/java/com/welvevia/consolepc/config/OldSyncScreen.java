/*
 * Displays the sync source list as a header row plus one row per entry, inside a panel pinned by
 * SpringLayout, and sends button clicks back to its OldSyncModel. The model reports changes to
 * eventGenerated through an EDT listener, which rebuilds all rows from a fresh copy of the
 * entries. activate and cleanup pass straight through to the model.
 */
package com.welvevia.consolepc.config;

import com.welvevia.consolepc.gui.YesNoButton;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class OldSyncScreen extends JPanel implements ActionListener, Cleaner,
		CEventListener {
	private SpringLayout springLayout;
	private ArrayList<JButton> currentButtons;
	private ButtonGroup group;
	private OldSyncModel syncModel = new OldSyncModel();
	private JPanel panel;

	public OldSyncScreen() {
		syncModel = new OldSyncModel();
		syncModel.addEDTListener(this);

		panel = new JPanel();
		add(panel);
		springLayout = new SpringLayout();
		// The panel's edges are fixed offsets from this screen's top-left corner: top 70, bottom
		// 590, left 185 and right 1065, giving an 880 by 520 area.
		springLayout.putConstraint(SpringLayout.SOUTH, panel, 590,
				SpringLayout.NORTH, this);
		springLayout.putConstraint(SpringLayout.NORTH, panel, 70,
				SpringLayout.NORTH, this);
		springLayout.putConstraint(SpringLayout.EAST, panel, 1065,
				SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.WEST, panel, 185,
				SpringLayout.WEST, this);
		setLayout(springLayout);
		panel.setLayout(new GridLayout(6, 1));
		panel.add(new SyncHeaderPanel());
		currentButtons = new ArrayList<JButton>();
		group = new ButtonGroup();
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof YesNoButton) {
			YesNoButton yesNoButton = (YesNoButton) e.getSource();
			// The button text must be the decimal entry index; the click sets present to the
			// button's state and clears current for that entry.
			int index = Integer.parseInt(yesNoButton.getText());
			syncModel.updateModel(index, false, yesNoButton.isSelected());
		} else {
			// Handles up to five buttons; each one's selected state is sent to the entry at the
			// same index as both current and present.
			for (int i = 0; i < Math.min(5, currentButtons.size()); i++) {
				JButton button = currentButtons.get(i);
				group.setSelected(((JButton) e.getSource()).getModel(), true);
				syncModel.updateModel(i, button.isSelected(),
						button.isSelected());
			}
		}
	}


	@Override
	public void activate() {
		syncModel.activate();
	}

	@Override
	public void cleanup() {
		syncModel.cleanup();
	}

	public void eventGenerated(EventType eventType, Object closure,
			Object source) {
		if (eventType.equals(OldSyncModel.SYNC_LIST_UPDATED)) {
			panel.removeAll();
			((GridLayout) panel.getLayout()).setRows(syncModel.getEntries()
					.size() + 1);
			panel.add(new SyncHeaderPanel());
			for (SyncEntryModel model : syncModel.getEntries()) {
				panel.add(new SyncEntryPanel(model));
			}
			revalidate();
			repaint();
		}
	}

}
