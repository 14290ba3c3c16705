/*
 * Builds the Swing overlay menus of action buttons shown over selected fader path panels, one
 * button set per OverlayPanelType, and positions each menu next to those panels. getOverlayPanel
 * creates new buttons on every call, wires each one to one of the injected listeners, wraps them
 * in a ShadowButtonPanel and then asks the injected ButtonPlacementStrategy where the menu goes.
 * The strategy and listeners are set through setters and are read only when a panel is built, so
 * they must be set before the first getOverlayPanel call. Several buttons share one listener and
 * are told apart only by their action command.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.OverlayPanelType;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonOverlayPanelFactory {

    /**
     * Used by adjustForPreview for every panel built; if it is not set, getOverlayPanel throws a
     * NullPointerException for every handled type.
     */
    private ButtonPlacementStrategy buttonPlacementStrategy;

    private ActionListener newPathButtonListener;
    private ActionListener cloneButtonListener;
    private ActionListener moveButtonListener;
    private ActionListener deleteButtonListener;
    private ActionListener cloneConfirmButtonListener;
    /**
     * Besides the Clone confirmation's Cancel, this listener is attached to the generic Cancel
     * button from createCancelButton, so it receives both "CLONE_CANCEL" and "CANCEL" commands.
     */
    private ActionListener cloneCancelButtonListener;
    private ActionListener swapConfirmButtonListener;
    private ActionListener swapCancelButtonListener;
    private ActionListener moveConfirmButtonListener;
    /**
     * Shared by the Pair, Unpair and pair-confirmation buttons, which send "PAIR", "UNPAIR" and
     * "PAIR_CONFIRM" respectively, so the listener must branch on the action command.
     */
    private ActionListener pairButtonListener;


    /**
     * Returns a new, already positioned panel for the given type, or null after logging an error
     * when the type has no case below. panelList is handed to the placement strategy, which reads
     * its first and last entries, so it must not be empty.
     */
    public JPanel getOverlayPanel(OverlayPanelType overlayPanelType, List<AbstractPathPanel> panelList) {
        ShadowButtonPanel overlayPanel = null;

        // A null overlayPanelType throws a NullPointerException here, because Java switches on an
        // enum by calling ordinal().
        switch (overlayPanelType) {
            case NEW:
                JButton newPathButton = new StandardButton("New Path");
                newPathButton.setActionCommand("NEW_PATH");
                newPathButton.addActionListener(newPathButtonListener);
                newPathButton.setBackground(Color.WHITE);
                newPathButton.setName("NEW_PATH");

                JButton cancelButton = createCancelButton();

                overlayPanel = new ShadowButtonPanel("Select Action", newPathButton, cancelButton);

                adjustForPreview(overlayPanelType, panelList, overlayPanel);

                break;
            // Offers Clone, Move, Delete and Cancel, passed to ShadowButtonPanel in that order.
            case CLONE_MOVE_DELETE:
                StandardButton clonePathButton = new StandardButton("Clone");
                clonePathButton.setName("CLONE");
                StandardButton movePathButton = new StandardButton("Move");
                movePathButton.setName("MOVE");
                StandardButton deletePathButton = new StandardButton("Delete");
                deletePathButton.setName("DELETE");


                clonePathButton.setActionCommand("CLONE");
                clonePathButton.addActionListener(cloneButtonListener);
                clonePathButton.setBackground(Color.WHITE);

                movePathButton.setActionCommand("MOVE");
                movePathButton.addActionListener(moveButtonListener);
                movePathButton.setBackground(Color.WHITE);

                deletePathButton.setActionCommand("DELETE");
                deletePathButton.addActionListener(deleteButtonListener);
                // In every set here, only the destructive choices (Delete, Clone (Overwrite), Move
                // (Overwrite)) get the caution red background and the white shadowed text style;
                // the others stay white.
                deletePathButton.setBackground(ColourPalette.CAUTION_STYLE_GUIDE_RED);
                deletePathButton.setNormalTextStyle(TextStyle.WHITE_TEXT_BLACK_SHADOW_10);

                cancelButton = createCancelButton();


                overlayPanel = new ShadowButtonPanel("Select Action", clonePathButton, movePathButton, deletePathButton, cancelButton);

                adjustForPreview(overlayPanelType, panelList, overlayPanel);

                break;
            // Same as CLONE_MOVE_DELETE plus a Pair button placed before Cancel; the "2" suffixes
            // only keep the local names distinct, because all cases of a switch share one scope.
            case CLONE_MOVE_DELETE_PAIR:
                StandardButton clonePathButton2 = new StandardButton("Clone");
                clonePathButton2.setName("CLONE");
                StandardButton movePathButton2 = new StandardButton("Move");
                movePathButton2.setName("MOVE");
                StandardButton deletePathButton2 = new StandardButton("Delete");
                deletePathButton2.setName("DELETE");
                StandardButton pairPathButton2 = new StandardButton("Pair");
                pairPathButton2.setName("PAIR");


                clonePathButton2.setActionCommand("CLONE");
                clonePathButton2.addActionListener(cloneButtonListener);
                clonePathButton2.setBackground(Color.WHITE);

                movePathButton2.setActionCommand("MOVE");
                movePathButton2.addActionListener(moveButtonListener);
                movePathButton2.setBackground(Color.WHITE);

                deletePathButton2.setActionCommand("DELETE");
                deletePathButton2.addActionListener(deleteButtonListener);
                deletePathButton2.setBackground(ColourPalette.CAUTION_STYLE_GUIDE_RED);
                deletePathButton2.setNormalTextStyle(TextStyle.WHITE_TEXT_BLACK_SHADOW_10);

                pairPathButton2.setActionCommand("PAIR");
                pairPathButton2.addActionListener(pairButtonListener);
                pairPathButton2.setBackground(Color.WHITE);

                cancelButton = createCancelButton();


                overlayPanel = new ShadowButtonPanel("Select Action", clonePathButton2, movePathButton2, deletePathButton2, pairPathButton2, cancelButton);

                adjustForPreview(overlayPanelType, panelList, overlayPanel);

                break;
            // Same layout as the Pair variant, but the fourth button reads Unpair and sends
            // "UNPAIR" to the same pairButtonListener.
            case CLONE_MOVE_DELETE_UNPAIR:
                StandardButton clonePathButton3 = new StandardButton("Clone");
                clonePathButton3.setName("CLONE");
                StandardButton movePathButton3 = new StandardButton("Move");
                movePathButton3.setName("MOVE");
                StandardButton deletePathButton3 = new StandardButton("Delete");
                deletePathButton3.setName("DELETE");
                StandardButton unpairPathButton3 = new StandardButton("Unpair");
                unpairPathButton3.setName("UNPAIR");


                clonePathButton3.setActionCommand("CLONE");
                clonePathButton3.addActionListener(cloneButtonListener);
                clonePathButton3.setBackground(Color.WHITE);

                movePathButton3.setActionCommand("MOVE");
                movePathButton3.addActionListener(moveButtonListener);
                movePathButton3.setBackground(Color.WHITE);

                deletePathButton3.setActionCommand("DELETE");
                deletePathButton3.addActionListener(deleteButtonListener);
                deletePathButton3.setBackground(ColourPalette.CAUTION_STYLE_GUIDE_RED);
                deletePathButton3.setNormalTextStyle(TextStyle.WHITE_TEXT_BLACK_SHADOW_10);

                unpairPathButton3.setActionCommand("UNPAIR");
                unpairPathButton3.addActionListener(pairButtonListener);
                unpairPathButton3.setBackground(Color.WHITE);

                cancelButton = createCancelButton();


                overlayPanel = new ShadowButtonPanel("Select Action", clonePathButton3, movePathButton3, deletePathButton3, unpairPathButton3, cancelButton);

                adjustForPreview(overlayPanelType, panelList, overlayPanel);

                break;
            // The confirm step sends "PAIR_CONFIRM" rather than "PAIR", which lets
            // pairButtonListener tell the first click apart from the confirmation.
            case PAIR_CONFIRM_ENABLED:
                StandardButton pairPathButton4 = new StandardButton("Pair");
                pairPathButton4.setName("PAIR");
                pairPathButton4.setActionCommand("PAIR_CONFIRM");
                pairPathButton4.addActionListener(pairButtonListener);
                pairPathButton4.setBackground(Color.WHITE);

                cancelButton = createCancelButton();
                overlayPanel = new ShadowButtonPanel("Pair", pairPathButton4, cancelButton);

                adjustForPreview(overlayPanelType, panelList, overlayPanel);
                break;
            // Same Pair button as the enabled case, but greyed with a ghost factor of 0.7 and
            // disabled; a disabled Swing button fires no action events, so the attached listener
            // is not invoked while it stays disabled.
            case PAIR_CONFIRM_DISABLED:
                StandardButton pairPathButton5 = new StandardButton("Pair");
                pairPathButton5.setName("PAIR");
                pairPathButton5.setActionCommand("PAIR_CONFIRM");
                pairPathButton5.addActionListener(pairButtonListener);
                pairPathButton5.setGhostFactor(0.7f);
                pairPathButton5.setOpaque(true);
                pairPathButton5.setEnabled(false);
                cancelButton = createCancelButton();

                overlayPanel = new ShadowButtonPanel("Pair", pairPathButton5, cancelButton);

                adjustForPreview(overlayPanelType, panelList, overlayPanel);
                break;
            // Offers only Move and Delete with Cancel, with no Clone option.
            case MOVE_DELETE:
                StandardButton movePathButton1 = new StandardButton("Move");
                StandardButton deletePathButton1 = new StandardButton("Delete");

                movePathButton1.setActionCommand("MOVE");
                movePathButton1.addActionListener(moveButtonListener);
                movePathButton1.setBackground(Color.WHITE);

                deletePathButton1.setActionCommand("DELETE");
                deletePathButton1.addActionListener(deleteButtonListener);
                deletePathButton1.setBackground(ColourPalette.CAUTION_STYLE_GUIDE_RED);
                deletePathButton1.setNormalTextStyle(TextStyle.WHITE_TEXT_BLACK_SHADOW_10);

                cancelButton = createCancelButton();

                overlayPanel = new ShadowButtonPanel("Select Action", movePathButton1, deletePathButton1, cancelButton);

                adjustForPreview(overlayPanelType, panelList, overlayPanel);

                break;
            // Uses the dedicated clone confirm and cancel listeners instead of createCancelButton,
            // so this Cancel sends "CLONE_CANCEL" rather than "CANCEL".
            case CLONE_CONFIRM:
                StandardButton cloneConfirmButton = new StandardButton("Clone");
                cloneConfirmButton.setName("CLONE_CONFIRM");
                cloneConfirmButton.setBackground(Color.WHITE);

                JButton cloneCancelButton = new StandardButton("Cancel");
                cloneCancelButton.setName("CLONE_CANCEL");
                cloneCancelButton.setBackground(Color.WHITE);

                cloneConfirmButton.setActionCommand("CLONE_CONFIRM");
                cloneConfirmButton.addActionListener(cloneConfirmButtonListener);
                cloneCancelButton.setActionCommand("CLONE_CANCEL");
                cloneCancelButton.addActionListener(cloneCancelButtonListener);
                cloneConfirmButton.setBackground(Color.WHITE);


                overlayPanel = new ShadowButtonPanel("Clone", cloneConfirmButton, cloneCancelButton);

                adjustForPreview(overlayPanelType, panelList, overlayPanel);
                break;
            case CLONE_OVERWRITE:
                // cloneConfirmButton and cloneCancelButton are assigned without being declared
                // because their declarations in the CLONE_CONFIRM case are in scope here; moving
                // or removing those declarations would stop this case compiling.
                cloneConfirmButton = new StandardButton("Clone\0(Overwrite)");
                cloneConfirmButton.setName("CLONE_CONFIRM");
                cloneConfirmButton.setBackground(Color.WHITE);

                cloneCancelButton = new StandardButton("Cancel");
                cloneConfirmButton.setActionCommand("CLONE_CONFIRM");
                cloneConfirmButton.addActionListener(cloneConfirmButtonListener);
                cloneCancelButton.setBackground(Color.WHITE);
                cloneCancelButton.setActionCommand("CLONE_CANCEL");
                cloneCancelButton.addActionListener(cloneCancelButtonListener);
                cloneCancelButton.setName("CLONE_CANCEL");

                // This overrides the white background set a few lines above, so the overwrite
                // confirmation always ends up in caution red.
                cloneConfirmButton.setBackground(ColourPalette.CAUTION_STYLE_GUIDE_RED);
                cloneConfirmButton.setNormalTextStyle(TextStyle.WHITE_TEXT_BLACK_SHADOW_10);


                overlayPanel = new ShadowButtonPanel("Clone", cloneConfirmButton, cloneCancelButton);
                adjustForPreview(overlayPanelType, panelList, overlayPanel);
                break;
            // The no-argument constructor is followed by setText, so the label comes only from
            // that call.
            case SWAP_CONFIRM:
                JButton swapConfirmButton = new StandardButton();
                swapConfirmButton.setText("Move\0(Swap)");
                swapConfirmButton.setName("SWAP_CONFIRM");
                swapConfirmButton.setBackground(Color.WHITE);

                JButton swapCancelButton = new StandardButton("Cancel");
                swapCancelButton.setName("SWAP_CANCEL");
                swapCancelButton.setBackground(Color.WHITE);

                swapConfirmButton.setActionCommand("SWAP_CONFIRM");
                swapConfirmButton.addActionListener(swapConfirmButtonListener);
                swapCancelButton.setActionCommand("SWAP_CANCEL");
                swapCancelButton.addActionListener(swapCancelButtonListener);

                overlayPanel = new ShadowButtonPanel("Move", swapConfirmButton, swapCancelButton);
                adjustForPreview(overlayPanelType, panelList, overlayPanel);
                break;
            // The three buttons are created Overwrite, Swap, Cancel, but the panel lists them as
            // Swap, Overwrite, Cancel. moveConfirmButton is declared here and reused by
            // MOVE_CONFIRM.
            case MOVE_SWAP_CONFIRM:
                StandardButton moveConfirmButton = new StandardButton("Move\0(Overwrite)");
                moveConfirmButton.setName("MOVE_CONFIRM");
                moveConfirmButton.setBackground(ColourPalette.CAUTION_STYLE_GUIDE_RED);
                moveConfirmButton.setNormalTextStyle(TextStyle.WHITE_TEXT_BLACK_SHADOW_10);

                swapConfirmButton = new StandardButton();
                swapConfirmButton.setName("SWAP_CONFIRM");
                swapConfirmButton.setText("Move\0(Swap)");
                swapConfirmButton.setBackground(Color.WHITE);

                swapCancelButton = new StandardButton("Cancel");
                swapCancelButton.setName("SWAP_CANCEL");
                swapCancelButton.setBackground(Color.WHITE);

                moveConfirmButton.setActionCommand("MOVE_CONFIRM");
                moveConfirmButton.addActionListener(moveConfirmButtonListener);
                swapConfirmButton.setActionCommand("SWAP_CONFIRM");
                swapConfirmButton.addActionListener(swapConfirmButtonListener);
                swapCancelButton.setActionCommand("SWAP_CANCEL");
                swapCancelButton.addActionListener(swapCancelButtonListener);


                overlayPanel = new ShadowButtonPanel("Move", swapConfirmButton, moveConfirmButton, swapCancelButton);
                adjustForPreview(overlayPanelType, panelList, overlayPanel);
                break;
            // Offers only the overwrite move, and its Cancel reuses the swap cancel name, command
            // and listener.
            case MOVE_CONFIRM:
                moveConfirmButton = new StandardButton("Move\0(Overwrite)");
                moveConfirmButton.setName("MOVE_CONFIRM");
                moveConfirmButton.setBackground(ColourPalette.CAUTION_STYLE_GUIDE_RED);
                moveConfirmButton.setNormalTextStyle(TextStyle.WHITE_TEXT_BLACK_SHADOW_10);

                swapCancelButton = new StandardButton("Cancel");
                swapCancelButton.setName("SWAP_CANCEL");
                swapCancelButton.setBackground(Color.WHITE);

                moveConfirmButton.setActionCommand("MOVE_CONFIRM");
                moveConfirmButton.addActionListener(moveConfirmButtonListener);
                swapCancelButton.setActionCommand("SWAP_CANCEL");
                swapCancelButton.addActionListener(swapCancelButtonListener);

                overlayPanel = new ShadowButtonPanel("Move", moveConfirmButton, swapCancelButton);
                adjustForPreview(overlayPanelType, panelList, overlayPanel);
                break;
            // Reached for any OverlayPanelType constant that has no case above; overlayPanel stays
            // null and no placement happens.
            default:
                WelveviaLogger.error(LoggingCategory.FADER_SETUP, "Unrecognized overlayPanelType : " + overlayPanelType.toString());
        }

        // Callers must handle a null result for unrecognized types.
        return overlayPanel;
    }

    /**
     * Positions the menu in two calls on the same strategy: getDisplayLocation stores in the
     * strategy whether the menu went below or above the paths, and the strategy's adjustForPreview
     * reads that flag to choose its reference panel, so the two calls must stay in this order.
     */
    private void adjustForPreview(OverlayPanelType overlayPanelType, List<AbstractPathPanel> panelList, ShadowButtonPanel overlayPanel) {

        // Centres the menu under the selected paths in layered-pane coordinates. For example, with
        // the first panel at x=100, the last at x=300, panels 80 wide and a 160-wide menu:
        // 100+(300-100)/2 = 200, plus 40 gives 240, minus 80 gives x=160. y is the last panel's y
        // plus the first panel's height, flipped above the paths if the menu would pass the
        // visible bottom.
        Point point = buttonPlacementStrategy.getDisplayLocation(overlayPanel.getBounds(), panelList);
        // Only for the confirmation types, and only when the preview sits on the same side as the
        // menu, this moves y past the preview. Below, y becomes y + previewHeight -
        // PREVIEW_Y_OVERLAP + 5; above, y becomes y - (previewHeight - PREVIEW_Y_OVERLAP) + 5.
        point = buttonPlacementStrategy.adjustForPreview(overlayPanelType, point, panelList);

        // The position is computed from the panel's current bounds, but the size applied is
        // getMaximumSize(), so the final width can differ from the width used for centring.
        Rectangle rect = new Rectangle(point, overlayPanel.getMaximumSize());
        overlayPanel.setBounds(rect);
    }

    /**
     * Builds the shared Cancel button used by NEW, the Clone/Move/Delete sets, MOVE_DELETE and
     * both pair confirmations; a new instance is made per panel because a Swing component can have
     * only one parent.
     */
    private JButton createCancelButton() {
        JButton cancelButton = new StandardButton("Cancel");
        cancelButton.setActionCommand("CANCEL");
        // Cancel in these menus routes to the clone cancel listener, so that listener alone
        // handles generic cancellation.
        cancelButton.addActionListener(cloneCancelButtonListener);
        cancelButton.setBackground(Color.WHITE);
        cancelButton.setName("CANCEL");
        return cancelButton;
    }

    /**
     * Must be called before getOverlayPanel; the strategy needs its own holder panel, preview
     * strategy and height manager set as well.
     */
    public void setButtonPlacementStrategy(ButtonPlacementStrategy buttonPlacementStrategy) {
        this.buttonPlacementStrategy = buttonPlacementStrategy;
    }

    /**
     * Each listener setter affects only panels built after the call, because the listener is
     * attached to buttons when they are created.
     */
    public void setNewPathButtonListener(ActionListener newPathButtonListener) {
        this.newPathButtonListener = newPathButtonListener;
    }

    public void setCloneButtonListener(ActionListener cloneButtonListener) {
        this.cloneButtonListener = cloneButtonListener;
    }

    public void setCloneConfirmButtonListener(ActionListener cloneConfirmButtonListener) {
        this.cloneConfirmButtonListener = cloneConfirmButtonListener;
    }

    public void setCloneCancelButtonListener(ActionListener cloneCancelButtonListener) {
        this.cloneCancelButtonListener = cloneCancelButtonListener;
    }

    public void setSwapConfirmButtonListener(ActionListener swapConfirmButtonListener) {
        this.swapConfirmButtonListener = swapConfirmButtonListener;
    }

    public void setSwapCancelButtonListener(ActionListener swapCancelButtonListener) {
        this.swapCancelButtonListener = swapCancelButtonListener;
    }


    public void setMoveButtonListener(ActionListener moveButtonListener) {
        this.moveButtonListener = moveButtonListener;
    }

    public void setMoveConfirmButtonListener(ActionListener moveConfirmButtonListener) {
        this.moveConfirmButtonListener = moveConfirmButtonListener;
    }

    public void setDeleteButtonListener(ActionListener deleteButtonListener) {
        this.deleteButtonListener = deleteButtonListener;
    }

    public void setPairButtonListener(ActionListener pairButtonListener) {
        this.pairButtonListener = pairButtonListener;
    }
}
