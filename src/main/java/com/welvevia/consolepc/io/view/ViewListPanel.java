/*
 * Shows one view's name in an editable text field above a scrolling list of its IO lists, and
 * reports user actions as property-change events. Selecting a list fires LIST_SELECTION with the
 * chosen IO list; clicking the list or the panel fires VIEW_SELECTION with the current
 * ViewDetails. Pressing Enter in the name field asks the edit model to rename the view, and names
 * the model rejects are refused. updateViewDetails reloads both the name and the list contents.
 */
package com.welvevia.consolepc.io.view;

import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;
import com.welvevia.panel.gui.WelveviaList;
import com.welvevia.panel.gui.dialogs.MessageDialog;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class ViewListPanel extends JPanel {
	public final static String LIST_SELECTION = "list selection";
	public final static String VIEW_SELECTION = "view selection";

	private AbstractEditPortInfoModel editPortInfoModel;
	private ViewDetails viewDetails;

	// Variables declaration
	private WelveviaList ioListList;
	private JScrollPane listScroll;
	private JTextField viewNameTF;

	// End of variables declaration

	public ViewListPanel(AbstractEditPortInfoModel editInfoModel,
			ViewDetails viewDetails) {
		editPortInfoModel = editInfoModel;
		// The components must exist before updateViewDetails runs, since it writes into the text
		// field and the list model.
		initComponents();
		updateViewDetails(viewDetails);
	}

	/**
	 * Final because the constructor calls it. It clears the list before adding the new IO lists,
	 * so lists from a previous view never remain; a null viewDetails throws here.
	 */
	public final void updateViewDetails(ViewDetails viewDetails) {
		this.viewDetails = viewDetails;

		viewNameTF.setText(viewDetails.getViewName());

		DefaultListModel listModel = (DefaultListModel) ioListList.getModel();
		listModel.clear();

		List<IOList> newLists = viewDetails.getIoLists();
		for (IOList ioList : newLists) {
			listModel.addElement(ioList);
		}
	}

	public void clearSelection() {
		ioListList.clearSelection();
	}

	public IOList getSelectedList() {
		return (IOList) ioListList.getSelectedValue();
	}

	public ViewDetails getViewDetails() {
		return viewDetails;
	}

	private void initComponents() {
		listScroll = new JScrollPane();
		ioListList = new WelveviaList();
		viewNameTF = new JTextField();

		setOpaque(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				formMouseClicked(evt);
			}
		});

		listScroll.setHorizontalScrollBarPolicy(31);

		ioListList.setForeground(new Color(0, 0, 0));
		ioListList.setModel(new DefaultListModel());
		ioListList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				ioListListMouseClicked(evt);
			}
		});
		ioListList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent evt) {
				ioListListValueChanged(evt);
			}
		});
		listScroll.setViewportView(ioListList);

		viewNameTF.setText("jTextField1");
		viewNameTF.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				viewNameTFActionPerformed();
			}
		});

		// Horizontally both components share the width between five-pixel margins; vertically the
		// list absorbs extra height and the name field keeps its preferred height at the bottom.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup().addGap(5, 5, 5)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																viewNameTF,
																GroupLayout.DEFAULT_SIZE,
																89,
																Short.MAX_VALUE)
														.addComponent(
																listScroll,
																GroupLayout.DEFAULT_SIZE,
																89,
																Short.MAX_VALUE))
										.addGap(5, 5, 5)));

		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(listScroll,
												GroupLayout.DEFAULT_SIZE, 509,
												Short.MAX_VALUE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												viewNameTF,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)));
	}

	private void viewNameTFActionPerformed() {
		// Runs when Enter is pressed in the name field. Renaming view A to B calls
		// checkViewName(B) and, if that returns true, changeViewName(A, B); re-entering A does
		// nothing, and a false result opens the duplicate-name dialog.
		String newName = viewNameTF.getText();

		// only save if it is new
		if (!newName.equals(viewDetails.getViewName())) {
			// check for duplicate
			if (editPortInfoModel.checkViewName(newName)) {
				editPortInfoModel.changeViewName(viewDetails.getViewName(),
						newName);
			} else {
				// duplicate view name
				MessageDialog dia = new MessageDialog("Duplicate view name");
				dia.setVisible(true);
			}
		}
	}

	private void ioListListValueChanged(ListSelectionEvent evt) {
		// Intermediate events while the user drags the selection are skipped, so listeners get one
		// event per settled selection.
		if (!evt.getValueIsAdjusting()) {
			// Passing null as the old value makes Swing fire the event even when the same list is
			// selected again or the new value is null.
			firePropertyChange(LIST_SELECTION, null, getSelectedList());
		}
	}

	private void ioListListMouseClicked(MouseEvent evt) {
		viewSelected();
	}

	private void formMouseClicked(MouseEvent evt) {
		viewSelected();
	}

	/**
	 * Clicks on both the list and the panel background end here, and the null old value means
	 * repeat clicks still notify.
	 */
	private void viewSelected() {
		firePropertyChange(VIEW_SELECTION, null, viewDetails);
	}
}
