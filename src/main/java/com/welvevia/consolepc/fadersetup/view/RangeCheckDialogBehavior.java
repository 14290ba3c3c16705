/*
 * Shows a glass-pane warning that the fader layout has changed, but only when the glass pane is
 * not already visible. doDialogBehavior asks the subclass for a dialog and configures it with the
 * wrapped text, a full-window tint and an OK panel. It then resets path selection to
 * FIRST_SELECTION and adds and shows the dialog. The dialog is kept in a field so that the OK
 * button removes the same instance. faderSetupView and pathSelectionController must be set before
 * use.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public abstract class RangeCheckDialogBehavior implements DialogBehavior
{
    private static final int RANGE_CHECK_DIALOG_WIDTH = 480;
    private static final String RANGE_CHECK_TEXT = "Fader layout has changed\n" +
    "Another operation has changed the arrangement of faders in\n" +
    "your source or destination selection.\n" +
    "Please check the layout changes and re-try the operation\n";

    /**
     * Most recent dialog added to the glass pane; the OK listener removes this instance, so it is
     * replaced on each show.
     */
    private StandardDialog rangeCheckDialog;
    private FaderSetupView faderSetupView;
    private PathSelectionController pathSelectionController;

    private static final int DIALOG_HEIGHT_PADDING = 260;

    private static final int TEXT_WRAP_WIDTH = 60;

    @Override
    public void doDialogBehavior()
    {
        doRangeCheckDialog();
    }

    private void doRangeCheckDialog()
    {
        // When another glass-pane dialog is already visible, nothing happens: no dialog is created
        // and the selection state is left unchanged.
        if (!WelveviaGlassPaneManager.instance().isGlassPaneVisible())
        {
            rangeCheckDialog = createRangeCheckDialog();
            rangeCheckDialog.setTitleColor(ColourPalette.HEADER_WARNING);
            configureRangeCheckDialog(rangeCheckDialog);
            // The selection is reset before the dialog appears, so the retry begins from a first
            // selection.
            pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
            WelveviaGlassPaneManager.instance().add(rangeCheckDialog);
            WelveviaGlassPaneManager.instance().showGlass();
        }

    }

    private void configureRangeCheckDialog(StandardDialog dialog)
    {
        dialog.setDialogButtonPanel(new OkButtonPanel());
        dialog.setMessageStringTextAlignment(SwingConstants.LEFT);
        dialog.splitAndSetTitleMessage(RANGE_CHECK_TEXT, TEXT_WRAP_WIDTH);

        // SwingUtilities.getRootPane returns null when the view is not in a root pane, which would
        // throw here.
        Dimension windowSize = SwingUtilities.getRootPane(faderSetupView).getSize();

        // set the glass tint size to the size of the window
        dialog.setSize(windowSize);

        // then set the size of the inner panel
        dialog.setInnerPanelSize(RANGE_CHECK_DIALOG_WIDTH, DIALOG_HEIGHT_PADDING);

        dialog.setVisible(true);
    }

    /**
     * Called on every show, so each showing gets a fresh dialog from the subclass.
     */
    public abstract StandardDialog createRangeCheckDialog();

    public void setFaderSetupView(FaderSetupView faderSetupView)
    {
        this.faderSetupView = faderSetupView;

    }

    public void setPathSelectionController(PathSelectionController pathSelectionController)
    {
        this.pathSelectionController = pathSelectionController;
    }

    @SuppressWarnings("serial")
    private class OkButtonPanel extends DialogButtonPanel
    {
        public OkButtonPanel()
        {
            JButton okButton = new StandardButton("OK");
            // All four size properties are set to 100x45 so the BoxLayout neither stretches nor
            // shrinks the button.
            Dimension okDim = new Dimension(100, 45);
            okButton.setBackground(ColourPalette.AREA_WHITE);
            okButton.setPreferredSize(okDim);
            okButton.setMinimumSize(okDim);
            okButton.setSize(okDim);
            okButton.setMaximumSize(okDim);
            okButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The dialog is removed before the glass is hidden, so the pane is left empty
                    // when it disappears.
                    WelveviaGlassPaneManager.instance().remove(rangeCheckDialog);
                    WelveviaGlassPaneManager.instance().hideGlass();

                }
            });

            // Vertical stack: the right-aligned button, then a 5x5 spacer below it.
            setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
            okButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
            add(okButton);
            add(Box.createRigidArea(new Dimension(5, 5)));
        }
    }

}
