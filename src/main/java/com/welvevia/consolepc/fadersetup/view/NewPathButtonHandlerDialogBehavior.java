/*
 * Opens the new path dialog on demand and closes it on cancel. On first use it asks the subclass
 * for the channel panel and the dialog, styles the dialog, gives it to the new channel controller
 * and sets the panel inside it. Every use then rebuilds the panel's buttons and shows the dialog
 * through the glass pane manager. The cancel button's command comes back to actionPerformed, which
 * resets path selection and removes the dialog. All three setters need to be called before the
 * first doDialogBehavior.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextStyle;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.controller.NewChannelController;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.gui.ninepatch.NinePatchImageButton;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Button in path panel containing list of paths is handled by this.
 */
public abstract class NewPathButtonHandlerDialogBehavior implements DialogBehavior, ActionListener {
    private static final BufferedImage PLAIN_BUTTON = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/Button_Icons/PlainButton.9.png");
    /**
     * Fixed size of the dialog's inner panel; the dialog itself takes the size of the root pane.
     */
    private static final Dimension NEW_PATH_DIALOG_SIZE = new Dimension(786, 892);
    private static final Color NEW_PATH_DIALOG_TITLE_COLOUR = ColourPalette.LIGHT;
    private PathSelectionController pathSelectionController;
    private PathSectionHolderPanel pathSectionHolderPanel;
    private NewChannelController newChannelController;
    private StandardDialog dialog;
    private NewChannelPanel newChannelPanel;

    @Override
    public void doDialogBehavior() {
        doNewPathAction();
    }

    /**
     * The panel is created before the dialog because dialog setup installs it as the inner panel.
     * Both are built only while no instance is stored and are reused after that, while dataReady
     * runs on every opening so the buttons reflect the controller's current resources.
     */
    private void doNewPathAction() {
        if (newChannelPanel == null) {
            // create this first, because it is set as the dialog's inner panel below.
            newChannelPanel = createNewChannelPanel();
        }

        if (dialog == null) {
            dialog = createNewPathDialog();
            configureNewPathDialog(dialog);
            newChannelController.setNewPathDialog(dialog);
            dialog.setInnerPanel(newChannelPanel);
        }


        // Re-initialise every time the dialog is about to be displayed.
        newChannelPanel.dataReady();

        // Show the dialog
        dialog.setVisible(true);
        // The cancel handler undoes this step by removing the dialog from the glass pane manager
        // and hiding the glass.
        WelveviaGlassPaneManager.instance().add(dialog);
        WelveviaGlassPaneManager.instance().showGlass();
    }

    private void configureNewPathDialog(final StandardDialog dialog) {
        dialog.setTitleText("New Path");
        dialog.setTitlePanelSize(257, 42);
        dialog.setDialogButtonPanel(new CancelButtonPanel(this));
        dialog.setTitleColor(NEW_PATH_DIALOG_TITLE_COLOUR);
        dialog.setDrawTitleGradient(false);
        dialog.setTitleStyle(TextStyle.HEADING_PC_TEXT_15);

        // pathSectionHolderPanel must already be inside a window, since its root pane gives the
        // dialog's size. The resize listener is added only here, once per dialog, and keeps the
        // dialog matching the root pane.
        final JRootPane rootPanel = SwingUtilities.getRootPane(pathSectionHolderPanel);

        Dimension windowSize = rootPanel.getSize();

        dialog.setInnerPanelSize(NEW_PATH_DIALOG_SIZE.width, NEW_PATH_DIALOG_SIZE.height);
        dialog.setSize(windowSize);

        rootPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(final ComponentEvent e) {
                dialog.setSize(rootPanel.getSize());
            }
        });
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final String command = e.getActionCommand();

        // Only the cancel command is handled, and any other command is ignored. Cancelling returns
        // path selection to its first state with no action in progress, then takes the dialog off
        // the glass pane.
        if (command.equals("NEW_PATH_CANCEL")) {
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.SWING_COMPONENTS)) {
                WelveviaLogger.debug(LoggingCategory.SWING_COMPONENTS, "got cancel event");
            }

            pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
            pathSelectionController.setActionInProgress(ActiveAction.NONE);
            WelveviaGlassPaneManager.instance().remove(dialog);
            WelveviaGlassPaneManager.instance().hideGlass();
        }
    }

    /**
     * Button row in which a 604 by 61 rigid area pushes the 102 by 41 Cancel button to the right
     * and sets the row height. Clicks send NEW_PATH_CANCEL to the listener passed in.
     */
    private class CancelButtonPanel extends DialogButtonPanel {
        public CancelButtonPanel(final ActionListener listener) {
            setOpaque(true);
            setBackground(ColourPalette.DARK);
            final JButton cancelButton = new NinePatchImageButton("Cancel", PLAIN_BUTTON, TextStyle.BUTTON_TEXT_GREY_12_PC);
            cancelButton.setBackground(ColourPalette.AREA_WHITE);
            cancelButton.setActionCommand("NEW_PATH_CANCEL");
            cancelButton.addActionListener(listener);

            final Dimension cancelButtonDim = new Dimension(102, 41);
            cancelButton.setSize(cancelButtonDim);
            cancelButton.setPreferredSize(cancelButtonDim);
            cancelButton.setMaximumSize(cancelButtonDim);
            cancelButton.setAlignmentX(Component.RIGHT_ALIGNMENT);

            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            add(Box.createRigidArea(new Dimension(604, 61)));

            add(cancelButton);
        }
    }

    public void setNewChannelController(NewChannelController newChannelController) {
        this.newChannelController = newChannelController;
    }

    public void setPathSelectionController(PathSelectionController pathSelectionController) {
        this.pathSelectionController = pathSelectionController;
    }

    public void setPathSectionHolderPanel(PathSectionHolderPanel pathSectionHolderPanel) {
        this.pathSectionHolderPanel = pathSectionHolderPanel;
    }

    /**
     * Subclass factories, called only while no instance is stored; the results are reused on later
     * openings.
     */
    abstract public StandardDialog createNewPathDialog();

    abstract public NewChannelPanel createNewChannelPanel();
}
