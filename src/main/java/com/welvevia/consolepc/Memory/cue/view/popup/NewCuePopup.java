/*
 * A popup menu with three buttons that start creating a cue: a cue on its own, a cue with a new
 * memory, or a cue with an existing memory. Each button closes the hosting popup and shows its own
 * dialog over the root pane. The dialogs are built once in the constructor and reused. The host
 * popup must be supplied through setButtonActivatedPopup before any button is clicked.
 */
package com.welvevia.consolepc.Memory.cue.view.popup;

import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLabel;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLayout;
import com.welvevia.consolepc.Memory.cue.view.dialog.CueDialog;
import com.welvevia.consolepc.Memory.cue.view.dialog.NewCueExistingMemoryDialog;
import com.welvevia.consolepc.Memory.cue.view.dialog.NewCueOrMemoryDialog;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.CornerNames;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NewCuePopup extends JPanel implements IButtonActivatedPopup, PopupParentClosingHelper {
	static final Dimension BUTTON_SIZE = new Dimension(240, 40);
	private ButtonActivatedPopup popup;
	
	public NewCuePopup(final CueController cueController) {
		final StyleLayout layout = new StyleLayout(this);
		StyleLabel topLabel = new StyleLabel("Cue");
		StyleLabel middleLabel = new StyleLabel("Cue and Memory");
		
		StandardButton newCueButton, newCueNewMemoryButton, newCueExistingMemoryButton;
		
		newCueButton = new StandardButton("New Cue");
		newCueNewMemoryButton = new StandardButton("New Cue with new Memory");
		newCueExistingMemoryButton = new StandardButton("New Cue with existing Memory");
		
		// The first two dialogs share NewCueOrMemoryDialog; the Type arguments passed decide
		// whether it covers a cue alone or a cue plus a memory.
		final CueDialog newCueDialog = new CueDialog(new Dimension(466, 223), new NewCueOrMemoryDialog(cueController, NewCueOrMemoryDialog.Type.Cue));
		final CueDialog newCueNewMemoryDialog = new CueDialog(new Dimension(541, 322), new NewCueOrMemoryDialog(cueController, NewCueOrMemoryDialog.Type.Cue, NewCueOrMemoryDialog.Type.Memory));
		final CueDialog newCueExistingMemoryDialog = new CueDialog(new Dimension(770, 783), new NewCueExistingMemoryDialog(cueController));
		
		setBackground(ColourPalette.AREA_WHITE);
		
		newCueDialog.setTitleColor(StyleConstants.HEADER_DARK_TOP);
		newCueNewMemoryDialog.setTitleColor(StyleConstants.HEADER_DARK_TOP);
		newCueExistingMemoryDialog.setTitleColor(StyleConstants.HEADER_DARK_TOP);
		
		newCueButton.setPreferredSize(BUTTON_SIZE);
		newCueButton.setHorizontalAlignment(SwingConstants.LEFT);
		newCueButton.setBackground(StyleConstants.BUTTON_BG);
		newCueNewMemoryButton.setPreferredSize(BUTTON_SIZE);
		newCueNewMemoryButton.setHorizontalAlignment(SwingConstants.LEFT);
		newCueNewMemoryButton.setBackground(StyleConstants.BUTTON_BG);
		newCueExistingMemoryButton.setPreferredSize(BUTTON_SIZE);
		newCueExistingMemoryButton.setHorizontalAlignment(SwingConstants.LEFT);
		newCueExistingMemoryButton.setBackground(StyleConstants.BUTTON_BG);
		
		GuiUtils.setSideConstant(newCueNewMemoryButton, CornerNames.TOP);
		GuiUtils.setSideConstant(newCueExistingMemoryButton, CornerNames.BOTTOM);
		
		topLabel.setFont(topLabel.getFont().deriveFont(Font.BOLD));
		// A DOUBLE pad indents the labels beyond the buttons, which sit flush at the left edge.
		layout.add(topLabel).onLeft(StyleLayout.Pad.DOUBLE).atTop(StyleLayout.Pad.NONE);
		layout.add(newCueButton).onLeft(StyleLayout.Pad.NONE).under(topLabel);
		
		middleLabel.setFont(topLabel.getFont().deriveFont(Font.BOLD));
		layout.add(middleLabel).onLeft(StyleLayout.Pad.DOUBLE).under(newCueButton);
		layout.add(newCueNewMemoryButton).onLeft(StyleLayout.Pad.NONE).under(middleLabel);
		// Pad.NONE stacks the existing-memory button directly under the new-memory button with no
		// gap.
		layout.add(newCueExistingMemoryButton).onLeft(StyleLayout.Pad.NONE).under(newCueNewMemoryButton, StyleLayout.Pad.NONE);
		
		newCueButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Uses the popup field, which stays null until setButtonActivatedPopup is called.
				popup.popupOff();
				newCueDialog.show(getRootPane());
			}
		});
		
		newCueNewMemoryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popup.popupOff();
				
				newCueNewMemoryDialog.show(getRootPane());
			}
		});
		
		newCueExistingMemoryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Requests the memory list before the dialog opens, so the reply can fill the
				// dialog's memory list.
				cueController.getCueCommands().mcGetSequenceMemoryList();
				
				popup.popupOff();
				
				newCueExistingMemoryDialog.show(getRootPane());
			}
		});
	}

	public void setButtonActivatedPopup(ButtonActivatedPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean thisClosesForOutsideClicks() {
		// This menu holds no pending edits, so an outside click always closes it.
		return true;
	}
}
