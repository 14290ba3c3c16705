package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.fadersetup.controller.FaderAssignmentResponseStatusController;
import com.welvevia.panel.comms.KLV.deskcommands.FaderAssignmentStatusCmdData;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * This class reacts to the status of a fader assignment response, showing a warning dialog
 * or the virtual faders removed indicator as needed.
 * 
 */
public abstract class FaderAssignmentResponseStatusDialogBehavior implements DialogBehavior{
	/**
	 * The fader setup window.
	 */
	private FaderSetupView faderSetupView;
    /**
     * The dialog used to show the "error" messages...
     */
    private StandardDialog errorDialog;

    /**
     * Each warning replaces the dialog held here with a newly created one.
     */
    private StandardDialog isoDialog;

    private StandardDialog vcaDialog;

	/**
	 * The controller whose response status this object acts upon.
	 */
	private FaderAssignmentResponseStatusController faderAssignmentResponseStatusController;

	/**
	 * the path seciton panel in which the paths are shown.
	 */
	private PathSectionHolderPanel pathSectionHolderPanel;
	
	private static final int ERROR_DIALOG_WIDTH = 420;
	private static final int ISOLATE_DIALOG_WIDTH =500;
	private static final int VCA_DIALOG_WIDTH = 520;

	
	/**
	 * This value is the inner panel height for all three dialogs.
	 */
	private static final int DIALOG_HEIGHT_PADDING = 250;
	
	
	/**
	 * Class to do the actions that are needed for the
	 * placement of the virtual faders removed indicator panel into the 
	 * pathSection.
	 */
	private VirtualFaderRemovedPlacementStratergy virtualFaderRemovedPlacementStratergy;


	/**
	 * Every branch calls tidyUp. For FAIL, tidyUp runs before the error dialog reads getMessage,
	 * so tidyUp must leave the message readable. The other branches read the message before
	 * tidying up.
	 */
	@Override
    public void doDialogBehavior() {

		FaderAssignmentStatusCmdData.FaderStatus faderStatus;
		faderStatus = faderAssignmentResponseStatusController.getStatus();


		// getStatus must not return null, because a switch on a null enum throws
		// NullPointerException.
		switch(faderStatus){
		case FAIL:
			faderAssignmentResponseStatusController.tidyUp();
			doErrorAction();
			break;

		case VIRTUAL_FADERS_REMOVED:
			doVirtualFaderAction();
			faderAssignmentResponseStatusController.tidyUp();
			break;

		case ISOLATED_PATHS_IN_SELECTION:
			doIsolateAction();
			faderAssignmentResponseStatusController.tidyUp();
			break;

		case VCA_MASTER_IN_SELECTION:
			doVCAMasterAction();
			faderAssignmentResponseStatusController.tidyUp();
			break;

		// Any other status only tidies up and shows nothing.
		default:
			faderAssignmentResponseStatusController.tidyUp();

		}
	}

    private void doVCAMasterAction() {
        vcaDialog = createVCADialog();
        vcaDialog.setTitleColor(ColourPalette.HEADER_WARNING);

        configureVCADialog(vcaDialog);

        vcaDialog.splitAndSetTitleMessage(faderAssignmentResponseStatusController.getMessage());

        WelveviaGlassPaneManager.instance().add(vcaDialog);
        WelveviaGlassPaneManager.instance().showGlass();
    }

    private void doIsolateAction() {
        isoDialog = createIsolateDialog();
        isoDialog.setTitleColor(ColourPalette.HEADER_WARNING);
        configureIsoDialog(isoDialog);

        // The fixed line comes first, separated from the controller's message by a newline.
        isoDialog.splitAndSetTitleMessage("Cannot move isolated paths\n" + faderAssignmentResponseStatusController.getMessage());

        WelveviaGlassPaneManager.instance().add(isoDialog);
        WelveviaGlassPaneManager.instance().showGlass();
    }

    /**
     * The three configure methods differ only in the inner panel width. faderSetupView must be
     * inside a root pane, otherwise getRootPane returns null and getSize fails.
     */
    private void configureIsoDialog(StandardDialog dialog) {
        dialog.setTitleColor(ColourPalette.HEADER_WARNING);
        dialog.setMessageStringTextAlignment(2);
        OkButtonPanel okButtonPanel = new OkButtonPanel(dialog);
        dialog.setDialogButtonPanel(okButtonPanel);

        // the panel behind is adjusted to match the DialogButtonPanel
        dialog.setMessagePanelColour(okButtonPanel.getBackground());
        // The dialog covers the whole root pane, and the inner panel is centred within that area.
        Dimension windowSize = SwingUtilities.getRootPane(faderSetupView).getSize();
        dialog.setSize(windowSize);

        dialog.setInnerPanelSize(ISOLATE_DIALOG_WIDTH, DIALOG_HEIGHT_PADDING);

        dialog.setVisible(true);
    }


    private void configureVCADialog(StandardDialog dialog) {
        dialog.setTitleColor(ColourPalette.HEADER_WARNING);
        dialog.setMessageStringTextAlignment(2);
        OkButtonPanel okButtonPanel = new OkButtonPanel(dialog);
        dialog.setDialogButtonPanel(okButtonPanel);

        // the panel behind is adjusted to match the DialogButtonPanel
        dialog.setMessagePanelColour(okButtonPanel.getBackground());
        Dimension windowSize = SwingUtilities.getRootPane(faderSetupView).getSize();
        dialog.setSize(windowSize);

        dialog.setInnerPanelSize(VCA_DIALOG_WIDTH, DIALOG_HEIGHT_PADDING);
        
        dialog.setVisible(true);
    }

	//show an indicator that the virtual faders have been removed.
	private void doVirtualFaderAction() {
		//scroll the scrollpane to the end to show the FaderRemovedPanel
		pathSectionHolderPanel.scrollToEnd();
		// The view scrolls to the end first, so the indicator placed at the strategy's position is
		// visible.
		pathSectionHolderPanel.addIndicatorPanel("Virtual Faders removed", virtualFaderRemovedPlacementStratergy.getVirtualFaderRemovedIndicatorPosition());
	}

	
	private void doErrorAction() {
        errorDialog =  createErrorDialog();
        errorDialog.setTitleColor(ColourPalette.HEADER_WARNING);

		configureErrorDialog(errorDialog);
		
		errorDialog.splitAndSetTitleMessage(faderAssignmentResponseStatusController.getMessage());
		
		WelveviaGlassPaneManager.instance().add(errorDialog);
		WelveviaGlassPaneManager.instance().showGlass();	
	}
	
	private void configureErrorDialog(StandardDialog dialog) {
		dialog.setTitleColor(ColourPalette.HEADER_WARNING);
		dialog.setMessageStringTextAlignment(2);
		OkButtonPanel okButtonPanel = new OkButtonPanel(dialog);
		dialog.setDialogButtonPanel(okButtonPanel);
		
		// the panel behind is adjusted to match the DialogButtonPanel
		dialog.setMessagePanelColour(okButtonPanel.getBackground());
		Dimension windowSize = SwingUtilities.getRootPane(faderSetupView).getSize();
		dialog.setSize(windowSize);
		
		dialog.setInnerPanelSize(ERROR_DIALOG_WIDTH, DIALOG_HEIGHT_PADDING);
		
		dialog.setVisible(true);
	}

	/**
	 * Pressing OK removes its own dialog from the glass pane and then hides the glass pane.
	 */
	private class OkButtonPanel extends DialogButtonPanel{

	    public OkButtonPanel(final StandardDialog dialog){
			JButton okButton = new StandardButton("OK");
			// Setting all four sizes to the same value keeps the button at 100 by 45 under
			// BoxLayout.
			Dimension okDim = new Dimension(100, 45);

			okButton.setBackground(ColourPalette.AREA_WHITE);
			okButton.setPreferredSize(okDim);
		    okButton.setMinimumSize(okDim);
		    okButton.setSize(okDim);
		    okButton.setMaximumSize(okDim);

		    okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					WelveviaGlassPaneManager.instance().remove(dialog);
					WelveviaGlassPaneManager.instance().hideGlass();
				}
		    });

	   	    // The button is right aligned, with a 5-pixel gap below it.
	   	    setLayout(new BoxLayout(this,BoxLayout.PAGE_AXIS));
			okButton.setAlignmentX(Component.RIGHT_ALIGNMENT);

			add(okButton);
			add(Box.createRigidArea(new Dimension(5,5)));
		}
	}

	/**
	 * The fader setup window.
	 * @param faderSetupView a FaderSetupView.
	 */
	public void setFaderSetupView(FaderSetupView faderSetupView) {
		this.faderSetupView = faderSetupView;
	}
	 
	/**
	 * Sets the controller on which this object is to act.
	 * @param faderAssignmentResponseStatusController the controller to act upon.
	 */
	public void setFaderAssignmentResponseStatusController(
			FaderAssignmentResponseStatusController faderAssignmentResponseStatusController) {
		this.faderAssignmentResponseStatusController = faderAssignmentResponseStatusController;
	}


	//setter for the path section holder.
	public void setPathSectionHolderPanel(PathSectionHolderPanel pathSectionHolderPanel) {
		this.pathSectionHolderPanel = pathSectionHolderPanel;
	}



	//Setter for the virtual faders removed indicator placement strategy
	public void setVirtualFaderRemovedPlacementStratergy(VirtualFaderRemovedPlacementStratergy virtualFaderRemovedPlacementStratergy) {
		this.virtualFaderRemovedPlacementStratergy = virtualFaderRemovedPlacementStratergy;

	}

	/**
	 * Subclasses supply the dialogs. Each factory is called every time its status arrives.
	 */
	public abstract StandardDialog createErrorDialog();

    public abstract StandardDialog createIsolateDialog();

    public abstract StandardDialog createVCADialog();
	

}
