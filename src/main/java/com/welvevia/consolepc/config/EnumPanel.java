/*
 * Shows one button for each enum constant, four to a row in a scroll pane, and skips any constant
 * whose text is "none" in any letter case. A click records the matching constant and calls
 * dataUpdated on the DataPages. It then shows the card named closePage in the parent, which must
 * use a CardLayout.
 */
package com.welvevia.consolepc.config;

import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EnumPanel extends JPanel implements ActionListener {

	private Enum<?>[] enumerSet;
	private Enum selectedEnum;
	private String closePage;
	private DataPages dataPage;

	public EnumPanel(DataPages dataPage, String closePage, Enum[] enumerSet) {
		// The array is copied so later changes to the caller's array don't alter lookups.
		this.enumerSet = Arrays.copyOf(enumerSet, enumerSet.length);
		this.closePage = closePage;
		this.dataPage = dataPage;
		setLayout(new GridLayout(1,0));
		JScrollPane scrollPane = new JScrollPane();
		this.add(scrollPane);
		JPanel buttonPanel = new JPanel();
		GridLayout gridLayout = new GridLayout(0,4);
		gridLayout.setVgap(4);
		gridLayout.setHgap(5);
		buttonPanel.setLayout(gridLayout);
		scrollPane.setViewportView(buttonPanel);
		for (Enum type : enumerSet) {
			if (!type.toString().equalsIgnoreCase("none")) {
				JButton button = new JButton(type.toString());
				button.setIconTextGap(2);
				button.setHorizontalTextPosition(AbstractButton.RIGHT);
				buttonPanel.add(button);
				button.addActionListener(this);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		setSelectedEnum(getByDescription(((JButton)e.getSource()).getText()));
		dataPage.dataUpdated();
		((CardLayout) getParent().getLayout()).show(getParent(), closePage);
	}

	/**
	 * Matches on toString text, so the first of several constants with equal text wins; if nothing
	 * matches, it falls back to the first constant.
	 */
	private Enum<?> getByDescription(String text) {
		for (Enum<?> testNum : enumerSet) {
			if (testNum.toString().equals(text)) {
				return testNum;
			}
		}
		return enumerSet[0];
	}

	private void setSelectedEnum(Enum<?> selected) {
		selectedEnum = selected;
	}

	/**
	 * selectedEnum is null until a button is pressed or a value is set.
	 */
	public void resetSelectedEnum() {
		selectedEnum = null;
	}

	public Enum getSelectedEnum() {
		return selectedEnum;
	}

	public void setSelectedPanelType(Enum<?> selectedPanelType) {
		this.selectedEnum = selectedPanelType;
	}
}
