/*
 * Modal list of meter layout presets, with New, Update, Edit Label, Delete and Load buttons and a
 * Close button. The four sub-dialogs are supplied through the setters and must all be set before
 * init, which lays out the list and buttons and then sizes those dialogs. Callers fill the list
 * through updateMeterPresets and pass the current layout model through updateMeterConfigModel,
 * which forwards it to the create and update dialogs. Selecting a row enables every button, and
 * clearing the selection leaves only New enabled. Load sends a desk command itself and closes,
 * while the other buttons open a sub-dialog for the selected preset.
 */
package com.welvevia.consolepc.meters.presets.view;

import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.presets.data.MeterPreset;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.PresetCommandFactory;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.swing.ButtonCluster;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MeterPresetsDialog extends JDialog
    implements ActionListener {
    /**
     * All sub-dialogs share this width and differ only in height: create is 520x250, delete is
     * 520x220, and edit and update are 520x200.
     */
    private static final int DIALOG_WIDTH = 520;
    private static final Dimension LARGE_DIALOG_DIMENSION = new Dimension(DIALOG_WIDTH, 250);
    private static final Dimension DELETE_DIALOG_DIMENSION = new Dimension(DIALOG_WIDTH, 220);
    private static final Dimension STANDARD_DIALOG_DIMENSION = new Dimension(DIALOG_WIDTH, 200);

	private static final String NEW = "New";
	private static final String UPDATE = "Update";
	private static final String EDIT = "<html><center>Edit<br>Label</center></html>";
	private static final String DELETE = "Delete";
	private static final String LOAD = "Load";
	/**
	 * The order matters because actionPerformed dispatches on a legend's index in this array, from
	 * New at 0 to Load at 4. The same strings serve as the cluster's action commands.
	 */
	private static final String[] LEGENDS = {NEW, UPDATE, EDIT, DELETE, LOAD};

	private ButtonCluster cluster;
    private JList guiList;
    private CreateNewMeterPresetDialog createNewMeterPresetDialog;
    private EditMeterPresetDialog editMeterPresetDialog;
    private DeleteMeterPresetDialog deleteMeterPresetDialog;
    private UpdateMeterPresetDialog updateMeterPresetDialog;

    public MeterPresetsDialog() {
        // The owner is a newly created JFrame. Because the dialog is modal, setVisible(true)
        // blocks the caller until the dialog is hidden.
        super(new JFrame(), "Meter Layout Presets");
        setLayout(new BorderLayout());
        setModal(true);
    }

    /**
     * Call this only after all four sub-dialog setters, since configurePresetDialogs dereferences
     * each dialog.
     */
    public void init() {
        add(createGuiListPanel(), BorderLayout.CENTER);
        add(createButtonPanel(), BorderLayout.SOUTH);
        configurePresetDialogs();
    }

    private JPanel createGuiListPanel() {
        JPanel listPanelHolder = new JPanel();
        listPanelHolder.setLayout(new BoxLayout(listPanelHolder, BoxLayout.Y_AXIS));
        listPanelHolder.add(Box.createRigidArea(new Dimension(0, 10)));

        final JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.X_AXIS));
        listPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        guiList = new JList();
        // This listener fires on every selection change, including the clear that happens when
        // setListData replaces the model, so the buttons follow the list.
        guiList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                updateButtonsState();
            }
        });

        JScrollPane jScrollPane = new JScrollPane();
        jScrollPane.getViewport().add(guiList);
        GuiUtils.bigifyScrollBar(jScrollPane);
        guiList.setFont(guiList.getFont().deriveFont(20.0f));
        jScrollPane.setPreferredSize(new Dimension(600, 500));
        listPanel.add(jScrollPane);
        listPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        listPanelHolder.add(listPanel);
        listPanelHolder.add(Box.createRigidArea(new Dimension(0, 10)));
        return listPanelHolder;
    }

    /**
     * Enables all buttons while a row is selected. Clearing the selection returns them to
     * New-only through resetClusterButtons.
     */
    private void updateButtonsState() {
        boolean validSelection = guiList.getSelectedIndex() >= 0;
        if(validSelection) {
            cluster.setEnabled(true, LEGENDS);
        } else {
            resetClusterButtons();
        }
    }

    public void updateMeterPresets(final List<MeterPreset> meterPresetList) {
        // Sorts the caller's list in place by MeterPreset's natural order. It then copies the list
        // into an array for a new list model, so later changes to the list do not reach the JList.
        Collections.sort(meterPresetList);
        guiList.setListData(meterPresetList.toArray());
    }

    /**
     * Both the create and update dialogs are dereferenced here, so their setters must have run
     * first.
     */
    public void updateMeterConfigModel(final MeterConfigModel meterConfigModel) {
        createNewMeterPresetDialog.updateMeterConfigModel(meterConfigModel);
        updateMeterPresetDialog.updateMeterConfigModel(meterConfigModel);
    }

    private JPanel createButtonPanel() {
        JPanel buttonPanelHolder = new JPanel();
        buttonPanelHolder.setLayout(new BoxLayout(buttonPanelHolder, BoxLayout.Y_AXIS));

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        cluster = new ButtonCluster();
		cluster.setHorizontalGap(10);
		cluster.setLegends(LEGENDS);
		cluster.setActions(LEGENDS);
		cluster.addActionListener(this);
		// New is enabled from the start because it needs no selected row.
		cluster.setEnabled(true, NEW);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cluster);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));

        final JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                closeDialog();
            }
        });
        buttonPanel.add(closeButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanelHolder.add(buttonPanel);
        buttonPanelHolder.add(Box.createRigidArea(new Dimension(0, 10)));
        return buttonPanelHolder;
    }

    private void configurePresetDialogs() {
        createNewMeterPresetDialog.setSize(LARGE_DIALOG_DIMENSION);
        editMeterPresetDialog.setSize(STANDARD_DIALOG_DIMENSION);
        deleteMeterPresetDialog.setSize(DELETE_DIALOG_DIMENSION);
        updateMeterPresetDialog.setSize(STANDARD_DIALOG_DIMENSION);
    }

    private void closeDialog() {
        // Buttons are reset before hiding so the next opening starts with only New enabled.
        resetClusterButtons();
        setVisible(false);
    }

    public void resetClusterButtons() {
		// Disabling everything and then re-enabling New gives a New-only state whatever came
		// before. UpdateMeterPresetDialog calls this after a successful update.
		cluster.setEnabled(false, LEGENDS);
		cluster.setEnabled(true, NEW); // TODO could be someway of doing this automatically
    }


	@Override
	public void actionPerformed(ActionEvent e) {
		// getIndex maps the action command back to its position in LEGENDS. A position outside 0
		// to 4 falls to default and does nothing.
		switch (cluster.getIndex(e.getActionCommand())) {
			case 0:
				 onNew();
				 break;

			case 1:
				 onUpdate();
				 break;

			case 2:
				 onEdit();
				 break;

			case 3:
				 onDelete();
				 break;

			case 4:
				 onLoad();
				 break;

			default:
				break;
		}
	}

    /**
     * New needs no selected row, so unlike the other actions it passes no preset to its dialog.
     */
    private void onNew() {
        createNewMeterPresetDialog.updateFocus();
        createNewMeterPresetDialog.setLocationRelativeTo(this);
        createNewMeterPresetDialog.setVisible(true);
        createNewMeterPresetDialog.toFront();
    }

    private void onUpdate() {
        updateMeterPresetDialog.updateSelectedPreset(fetchSelectedMeterPreset());
        updateMeterPresetDialog.setLocationRelativeTo(this);
        updateMeterPresetDialog.setVisible(true);
        updateMeterPresetDialog.toFront();
    }

    private void onEdit() {
        editMeterPresetDialog.updateSelectedPreset(fetchSelectedMeterPreset());
        editMeterPresetDialog.setLocationRelativeTo(this);
        editMeterPresetDialog.setVisible(true);
        editMeterPresetDialog.toFront();
    }

    /**
     * This relies on a row being selected, because getSelectedIndex returns -1 otherwise. The
     * buttons that call this are enabled only while a selection exists.
     */
    private MeterPreset fetchSelectedMeterPreset() {
        return (MeterPreset) guiList.getModel().getElementAt(guiList.getSelectedIndex());
    }

    /**
     * Sends the load command keyed by the selected preset's id and closes straight away, with no
     * confirmation dialog.
     */
    private void onLoad() {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(
            PresetCommandFactory.createLoadPresetCommand(fetchSelectedMeterPreset().getPreset().getId()));
        closeDialog();
    }


    private void onDelete() {
        deleteMeterPresetDialog.updateSelectedPreset(fetchSelectedMeterPreset());
        deleteMeterPresetDialog.setLocationRelativeTo(this);
        deleteMeterPresetDialog.setVisible(true);
        deleteMeterPresetDialog.toFront();
    }

    public void setCreateNewMeterPresetDialog(final CreateNewMeterPresetDialog createNewMeterPresetDialog) {
        this.createNewMeterPresetDialog = createNewMeterPresetDialog;
    }

    public void setEditMeterPresetDialog(final EditMeterPresetDialog editMeterPresetDialog) {
        this.editMeterPresetDialog = editMeterPresetDialog;
    }

    public void setDeleteMeterPresetDialog(final DeleteMeterPresetDialog deleteMeterPresetDialog) {
        this.deleteMeterPresetDialog = deleteMeterPresetDialog;
    }

    public void setUpdateMeterPresetDialog(final UpdateMeterPresetDialog updateMeterPresetDialog) {
        this.updateMeterPresetDialog = updateMeterPresetDialog;
    }
}
