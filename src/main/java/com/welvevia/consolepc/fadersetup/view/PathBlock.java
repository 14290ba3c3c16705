/*
 * Holds up to eight path panels in one row and keeps a list of them in slot order. Adding a panel
 * checks capacity and type and gives it the next slot index; replacing a panel keeps its slot,
 * location and selection. updateView refreshes each panel and then marks every empty panel as a
 * left edge, middle or right edge of a run, judged by its neighbours.
 */
package com.welvevia.consolepc.fadersetup.view;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class PathBlock extends JPanel {

	private static final long serialVersionUID = -3845102826211740943L;

	/**
	 * Sets both the capacity and the number of grid columns.
	 */
	public static final int MAX_PANELS_PER_BLOCK = 8;

	/**
	 * Counts only calls to the overridden add. replaceComponent never changes it.
	 */
	private int allocatedPanelCount = 0;
	/**
	 * Kept in the same order as the children, so neighbours can be found by index.
	 */
	private List<AbstractPathPanel> panels;



	public PathBlock() {
		setup();
	}

	protected void updateView() {
		for (AbstractPathPanel pan : panels) {
			pan.updateView();
		}
		// Runs after every panel has updated, so the neighbour types it reads are current.
		setEmptyPathShadows();
	}


	private void setup() {
		panels = new ArrayList<AbstractPathPanel>();
		setLayout(new GridLayout(1, MAX_PANELS_PER_BLOCK));
	}


	// adds up to MAX_PANELS_PER_BLOCK path panels, indexing each in order of addition
	@Override
	public Component add(Component comp) {
		// The ninth add throws before anything is attached.
		if (allocatedPanelCount == MAX_PANELS_PER_BLOCK) {
			throw new IllegalStateException("Max number of Panels would be exceeded in PanelBlock");
		}

		if (!(comp instanceof AbstractPathPanel)) {
			throw new IllegalArgumentException("Cannot add component of supplied type, path block can only hold AbstractPathPanels (or subtypes)");
		}

		// Both checks run before super.add, so a rejected component never becomes a child.
		Component result = super.add(comp);

		AbstractPathPanel path = (AbstractPathPanel) comp;
		// Slots are numbered 0 to 7 in the order panels are added.
		path.setBlockIndex(allocatedPanelCount);
		panels.add(path);

		allocatedPanelCount++;
		return result;
	}

	public void replaceComponent(AbstractPathPanel panel, AbstractPathPanel replacementPanel) {
		Component[] comps = getComponents();
		// Expects panel to be a current child; its position among the children becomes the slot
		// index.
		int index = 0;
		for (int i = 0; i < comps.length; i++) {
			if (comps[i].equals(panel)) {
				index = i;
				break;
			}
		}

		remove(panel);
		// Removes by position, not by object, so the list stays in step with the children.
		panels.remove(index);
		panels.add(index, replacementPanel);

		replacementPanel.setLocation(panel.getLocation());
		replacementPanel.setBlockIndex(index);
		replacementPanel.setSelected(panel.isSelected());
		// The three-argument add bypasses the override, so the count is not raised and the list
		// gets no second entry.
		add(replacementPanel, null, index);
	}


	private void setEmptyPathShadows() {
		int maxIndex = MAX_PANELS_PER_BLOCK - 1;
		for (int x = 0; x < panels.size(); x++) {
			AbstractPathPanel pan = panels.get(x);
			if (pan instanceof EmptyPathPanel) {
				EmptyPathPanel emptyPanel = (EmptyPathPanel) pan;
				EmptyPathPanel.PathLocation currentLocValue = emptyPanel.getLocationInContainer();
				AbstractPathPanel previousPanel = null;
				AbstractPathPanel nextPanel = null;
				if (x >= 1) {
					previousPanel = panels.get(x-1);
				}

				// The last panel has no next neighbour, so nextPanel stays null.
				if (x < maxIndex && (x+1) < panels.size()) {
					nextPanel = panels.get(x+1);
				}

				// calculate the new expected location;
				EmptyPathPanel.PathLocation calculatedNewLoc = derivePathLocation(previousPanel, nextPanel);

				if (calculatedNewLoc != currentLocValue) {
					emptyPanel.setLocationInContainer(calculatedNewLoc);
					emptyPanel.repaint();
				}
			}
		}
	}

	/**
	 * Example: Path, Empty, Empty, Empty, Path gives the empties LEFT, MIDDLE, RIGHT. A lone empty
	 * after a PathPanel is LEFT. Neighbours of any other subtype fall through to MIDDLE.
	 */
	private EmptyPathPanel.PathLocation derivePathLocation(AbstractPathPanel previous, AbstractPathPanel next) {
		EmptyPathPanel.PathLocation result;

		if (previous instanceof PathPanel || previous == null) {
			result = EmptyPathPanel.PathLocation.LEFT_HAND_EDGE;
		} else if (previous instanceof EmptyPathPanel && next instanceof EmptyPathPanel) {
			result = EmptyPathPanel.PathLocation.MIDDLE;
		} else if (previous instanceof EmptyPathPanel && (next instanceof PathPanel || next == null)) {
			result = EmptyPathPanel.PathLocation.RIGHT_HAND_EDGE;
		} else {
			result = EmptyPathPanel.PathLocation.MIDDLE;
		}

		return result;
	}

}
