package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.ListSelDialogParent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.util.List;

import javax.swing.JLabel;

/**
 * Class to assist in the setup of source and destination Navigation {@link ListSelDialog list select dialogs}.
 */
public class ListSelDialogController  {

	private Component view;
	private Component sourceButtonPanel;
	private Component destButtonPanel;
	private ListSelDialogControllerDataModel dataModel;
	private ListSelDialogControllerListener listener;
	private ListSelDialog listSelDialog = null;
	/**
	 * Created at field initialisation, before the constructor body runs. It reads dataModel and
	 * listener only when its methods are called.
	 */
	private ListSelDialogParentAdapter listSelDialogParentAdapter = new ListSelDialogParentAdapter();

	/**
	 * Constructor.
	 * @param view The parent view component of the list dialog.
	 * @param sourceButtonPanel The 'Source' panel.
	 * @param destButtonPanel The 'Destination' panel.
	 * @param dataModel The data model for this class.
	 * @param listener The listener for selection events.
	 */
	public ListSelDialogController(Component view, Component sourceButtonPanel, Component destButtonPanel,
			ListSelDialogControllerDataModel dataModel,
			ListSelDialogControllerListener listener) {
		this.view = view;
		this.sourceButtonPanel = sourceButtonPanel;
		this.destButtonPanel = destButtonPanel;
		this.dataModel = dataModel;
		this.listener = listener;
	}

	/**
	 * Show the source Navigation List Dialog.
	 */
	public void showSourceListSelection(DeskNamesModel deskNamesModel) {
		// Only one dialog exists at a time. A call while one is open does nothing until
		// cancelSelectListDialog clears the field.
		if (listSelDialog == null) {
			listSelDialog = createSourceListSelDialog(getSrcNavigationButtons(), deskNamesModel);
			listSelDialog.showPopup();
		}
	}

	/**
	 * The source navigation buttons to show in the source list.
	 */
	public List<ListSelDialog.NavigationButton> getSrcNavigationButtons() {
		return dataModel.getSourceNavigationButtons(listSelDialogParentAdapter);
	}

	/**
	 * Show the destination Navigation List Dialog.
	 */
	public void showDestinationListSelection(DeskNamesModel deskNamesModel) {
		// Shares the field with the source dialog, so an open source dialog also blocks this one.
		if (listSelDialog == null) {
			listSelDialog = createDestinationListSelDialog(getDestNavigationButtons(), deskNamesModel);
			listSelDialog.showPopup();
		}
	}

	/**
	 * The destination navigation buttons to show in the destination list.
	 */
	public List<ListSelDialog.NavigationButton> getDestNavigationButtons() {
		return dataModel.getDestinationNavigationButtons(listSelDialogParentAdapter);
	}

	/**
	 * Get the listener to receive these dialog events
	 * @return The dialog event listener.
	 */
	public ListSelDialogControllerListener getListener() {
		return listener;
	}

	/**
	 * Create the Source List Select Dialog
	 * @param navButtons The navigation buttons to use in the dialog.
	 * @return The {@code ListSelDialog}
	 */
	public ListSelDialog createSourceListSelDialog(List<ListSelDialog.NavigationButton> navButtons, DeskNamesModel deskNamesModel) {
		// The false flag marks a source dialog; the destination dialog passes true.
		return new ListSelDialog(listSelDialogParentAdapter, navButtons, false, deskNamesModel);
	}

	/**
	 * Create the Destination List Select Dialog
	 * @param navButtons The navigation buttons to use in the dialog.
	 * @return The {@code ListSelDialog}
	 */
	public ListSelDialog createDestinationListSelDialog(List<ListSelDialog.NavigationButton> navButtons, DeskNamesModel deskNamesModel) {
		return new ListSelDialog(listSelDialogParentAdapter, navButtons, true, deskNamesModel);
	}

	/**Interface to represent the data requirement for this class.
	 * 
	 */
	public static interface ListSelDialogControllerDataModel {
		List<ListSelDialog.NavigationButton> getSourceNavigationButtons(ListSelDialogParent parent);
		List<ListSelDialog.NavigationButton> getDestinationNavigationButtons(ListSelDialogParent parent);
		public abstract JLabel createHeaderLabel(boolean toDest);
	}

	/**
	 * Interface to represent the listener requirement for this class.
	 */
	public static interface ListSelDialogControllerListener {
		void selectPatchDestination(PatchDestinationType patchDestinationType, IOListHolder listHolder);
		public void selectPatchSource(SrcType srcType, IOListHolder listHolder);
	}

	// Simple adapter class for the ListSelDialogParent interface.
	private class ListSelDialogParentAdapter implements ListSelDialogParent {

		public void selectPatchDestination(PatchDestinationType selected) {
			selectPatchDestination(selected, null);
		}

		/**
		 * The listener is told first and the dialog is disposed afterwards.
		 */
		public void selectPatchDestination(PatchDestinationType selected, IOListHolder listHolder) {
			listener.selectPatchDestination(selected, listHolder);
			cancelSelectListDialog();
		}

		public void selectPatchSource(SrcType src, IOListHolder listHolder) {
			// With a dialog open, a wait cursor is shown while the listener runs, then the dialog
			// is closed. Without a dialog, the listener is still called.
			if (ListSelDialogController.this.listSelDialog != null) {
				ListSelDialogController.this.listSelDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				listener.selectPatchSource(src, listHolder);

				cancelSelectListDialog();
			} else {
				listener.selectPatchSource(src, listHolder);
			}
		}

		public void cancelSelectListDialog() {

			// Safe to call repeatedly; nulling the field lets the next show call build a new
			// dialog.
			if (ListSelDialogController.this.listSelDialog != null) {
				ListSelDialogController.this.listSelDialog.dispose();
				ListSelDialogController.this.listSelDialog = null;
			}
		}

		/**
		 * Listeners passed here or to removeComponentListener are not stored, so they never
		 * receive events.
		 */
		public void addComponentListener(ComponentListener componentListener) {
		}

		@Override
		public synchronized void removeComponentListener(ComponentListener listener) {
		}

		public Rectangle getTitleRectangle(boolean containsOnlySendToFoH) {
			// Use the destination panel when set, otherwise the source panel.
			if (containsOnlySendToFoH) {
				// Example: a panel at screen x 500 under a parent at x 100 gives x 463.
				Point parentXY = getLocationOnScreen();
				Point panelXY = destButtonPanel.getLocationOnScreen();
				// Position of the panel relative to the parent, shifted right by 63.
				panelXY.x -= parentXY.x - 63;
				// y has no offset. A panel y of 300 under a parent y of 120 gives 180.
				panelXY.y -= parentXY.y;
				return new Rectangle(panelXY, destButtonPanel.getSize());
			} else {
				Point parentXY = getLocationOnScreen();
				Point panelXY = sourceButtonPanel.getLocationOnScreen();
				// Position of the panel relative to the parent, shifted right by 63.
				panelXY.x -= parentXY.x - 63;
				panelXY.y -= parentXY.y;
				return new Rectangle(panelXY, sourceButtonPanel.getSize());
			}
		}

		public Point getLocationOnScreen() {
			return view.getLocationOnScreen();
		}

		@Override
		public JLabel createHeaderLabel(boolean toDest) {
			return dataModel.createHeaderLabel(toDest);
		}
	}

	/**
	 * Delegates through the adapter to the data model.
	 */
	public JLabel createHeaderLabel(boolean toDest) {
		return listSelDialogParentAdapter.createHeaderLabel(toDest);
	}
}
