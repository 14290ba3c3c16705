/*
 * Controls the channel-input destination table of an input patch panel, using a
 * ChannelInputTableModel and a ChannelInputModel. When the data model reports new views, its
 * listener rebuilds the table rows and copies layer, sublayer, B-layer and width from the display
 * into the panel controller's state. It then refreshes buttons and labels and reselects the
 * previously selected fader by name. Layer choices from the dialog or from
 * setDefaultSubLayerAndWidth go into that state and are sent with setLayerFilterCommand. activate
 * and cleanup attach and detach both listeners, and activateInTable and unActivateInTable install
 * the table model and start or stop the user-label editor manager.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.adv.datatypes.FaderPatchViewDisplay;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.consolepc.io.dialog.LayerSelectDialog;
import com.welvevia.consolepc.io.model.data.ChannelInputModel;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.io.model.table.ChannelRow;
import com.welvevia.consolepc.io.model.table.FaderRowEntry;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ChannelInputController extends AbstractDestinationController {
	
	private ChannelInputTableModel channelInputTableModel;
	
	

	private ChannelInputModel channelModel;
	
	private CEventListener channelModelListener;
	private TableModelListener tableModelListener;
	
	/**
	 * The owning panel controller. It supplies the destination table, the shared patch state and
	 * the shortcut controller, and it receives refresh events.
	 */
	private InputPatchPanelController controller;

    private UserLabelCellEditorManager userLabelCellEditorManager;

	public ChannelInputTableModel getTableModel() {
		return channelInputTableModel;
	}
	
	public ChannelInputController(InputPatchPanelController controller) {
		
		this.controller = controller;
        // setupModels must run before the editor manager is built, because that manager is given
        // channelInputTableModel.
        setupModels();
        createListeners();
        userLabelCellEditorManager= new UserLabelCellEditorManager(channelInputTableModel,controller.getDestTable());
    }

    private void setupModels() {

        channelInputTableModel= new ChannelInputTableModel();
        channelInputTableModel.setController(this);
        channelModel= new ChannelInputModel();
    }

    private void createListeners() {
        // Any change to the table model queues jumpToFaderSetup with invokeLater, so it runs after
        // the current event-thread task finishes instead of inside the change notification.
        tableModelListener = new TableModelListener() {
            @Override
            public void tableChanged(final TableModelEvent e) {

                 SwingUtilities.invokeLater(new Runnable() {
                     @Override
                     public void run() {

                         controller.jumpToFaderSetup(channelInputTableModel);
                     }

                 });


            }
        };

        // Runs on the event thread because activate registers it with addEDTListener. It rebuilds
        // the table first, then asks the shortcut controller to reselect the destination on the
        // connected patch column.
        channelModelListener = new CEventListener() {
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                channelModelMsgEvent();
                //need to update the shortcut navigator after the load
                controller.getPatchShortcutController().fireReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST,getTableModel().getConnectedPatchColumn());

            }
        };
    }
    
    @Override
    public void activate() {
    	channelModel.activate();
    	// On the event thread, so the table clears its selection before a jump to fader reselects
    	channelModel.addEDTListener(channelModelListener);
    	
    	channelInputTableModel.addTableModelListener(tableModelListener);
    }

    @Override
    public void cleanup() {

        // Mirrors activate; both listeners that activate adds are removed here.
        channelModel.cleanup();
        channelModel.removeListener(channelModelListener);

        channelInputTableModel.removeTableModelListener(tableModelListener);
    }
    
    public void setInput1(boolean isInput1) {
    	channelInputTableModel.setInput1(isInput1);
    }

    public void input12ButtonPress(boolean input1) {
    	controller.input12ButtonPress(input1);
    }

    /**
     * Remembers the selection by fader name, not only by row index, so the same fader is found
     * again even if its row changes after processViews. Example: if the selected fader sat on view
     * row 3 and is now on row 7, the deferred task reselects row 7. If the name is not found, it
     * falls back to the old row, which is -1 when nothing was selected.
     */
    private void channelModelMsgEvent(){

        final JTable destTable= controller.getDestTable();
        // A view row index, converted to a model row for the lookup.
        final int selectedRow = destTable.getSelectedRow();
        // Stays empty when nothing is selected or the model has no entry for the selected row.
        String faderName = "";
        if (selectedRow > -1){
            FaderRowEntry entryForRow = channelInputTableModel.getEntryForRow(destTable.convertRowIndexToModel(selectedRow));
            if (entryForRow != null ){
                faderName = entryForRow.getFaderName();
            }
        }

        //the reselection is delayed so store the selection here
        controller.storeDestinationTableSelection(); // this must be set before channelInputTableModel.processViews just in case it fires events.
        channelInputTableModel.processViews(channelModel.getViews());

        // The four state setters run before the button refresh event is fired, so the refresh sees
        // the new layer, sublayer, B-layer flag and width.
        FaderPatchViewDisplay display = channelModel.getDisplay();
       
        controller.getState().setLayer(display.getLayer());
        controller.getState().setSubLayer(display.getSublayer());
        controller.getState().setBLayerOff(display.isBOff());
        controller.getState().setBussWidth(display.getChannel());
    
        controller.fireControllerEvent(InputPatchPanelController.REFRESH_CHANNEL_BUTTONS_UPDATE);
        final String currentFaderName = faderName;

        final int currentselectedRow = selectedRow;
        try {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the table has been switched to another model before this
                    // deferred task runs.
                    if (destTable.getModel() instanceof ChannelInputTableModel) {
                        controller.fireControllerEvent(InputPatchPanelController.REFRESH_CHANNEL_LABEL_UPDATE);
                        userLabelCellEditorManager.updateEditorCell();
                        int channelRow = channelInputTableModel.getRowForChannel(currentFaderName);
                        if (channelRow == -1) {
                            channelRow = currentselectedRow;
                        }
                        controller.reselectRows(channelRow);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Opens a layer dialog of 500 by 400, centred on the view's frame and seeded with the current
     * layer. After setVisible returns, the dialog's getLayer value is used as an index into
     * LayerNumber.values(), stored in the state and sent as a filter command.
     */
    public void layerAction(JPanel view, Component relativeTo) {
        FaderPatchViewDisplay display = channelModel.getDisplay();
        
        LayerSelectDialog layerSelect = new LayerSelectDialog(
                JOptionPane.getFrameForComponent(view), 
        		"Select Faders",
                true, display.getLayer());
        GuiUtils.setComponentSize(layerSelect, 500, 400);        
        GuiUtils.centreComponent(JOptionPane.getFrameForComponent(view), layerSelect);
        layerSelect.setVisible(true);

        controller.getState().setLayer(DeskConstants.LayerNumber.values()[layerSelect.getLayer()]);
        controller.setLayerFilterCommand();
    }
    
    public DeskConstants.SublayerFilterTypes getSubLayer() {
    	return controller.getState().getSubLayer();
    }
    
    public DeskConstants.ChannelFilterTypes getBussWidth() {
    	return controller.getState().getBussWidth();
    }

    public DeskConstants.LayerNumber getLayerNumber() {
        return controller.getState().getLayer();
    }

    /**
     * layerNo is applied only if it lies between 1 and the last LayerNumber index; 0 and
     * out-of-range values keep the current layer. Example: with 5 layer values, 4 is applied, but
     * 0 and 5 are not. Sublayer and width are reset to all in every case, and the filter command
     * is always sent.
     */
    public void setDefaultSubLayerAndWidth(final int layerNo) {
        if (layerNo > 0 && layerNo < DeskConstants.LayerNumber.values().length) {
            controller.getState().setLayer(DeskConstants.LayerNumber.values()[layerNo]);
        }
        controller.getState().setSubLayer(DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS);
        controller.getState().setBussWidth(DeskConstants.ChannelFilterTypes.ALL_CHANNELS);
        controller.setLayerFilterCommand();
    }

   @Override
   public void activateInTable(JTable destTable) {
       destTable.setModel(channelInputTableModel);
       userLabelCellEditorManager.activate();
    }

    /**
     * Stops the editor manager started in activateInTable; the table model stays installed.
     */
    @Override
    public void unActivateInTable(JTable destTable) {
        userLabelCellEditorManager.cleanup();
    }

    /**
     * Unlike the inherited unmovable-patch check, this converts both row and column to model
     * indices before asking the model. It returns false for an empty selection, and also when any
     * exception is thrown, after logging it.
     */
    @Override
    public boolean hasSelectionContainsPatches(JTable table) {
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();
        try {
            for (int selectedRow : selectedRows) {
                for (int selectedColumn : selectedColumns) {
                    if(channelInputTableModel.hasSelectionContainsPatches(table.convertRowIndexToModel(selectedRow),table.convertColumnIndexToModel(selectedColumn))) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in hasSelectionContainsPatches",e);
        }
        return false;
    }


    @Override
    public boolean isSelectionContainsUnMovablePatches(JTable table){
       return isSelectionContainsUnMovablePatches(table, channelInputTableModel);
    }

   /**
    * Acts only when the selected view row is within the model's row count. The patch destination
    * is marked valid only when the row's input-1 entry exists and its path is of CHANNEL type;
    * after that the patch buttons are refreshed.
    */
   public void tableSelectionChanged(ListSelectionEvent e, JTable table) {
        int row = table.getSelectedRow();

        if (row >= 0 && row < channelInputTableModel.getRowCount()) {
            row = table.convertRowIndexToModel(table.getSelectedRow());
            final ChannelRow result = channelInputTableModel.getEntryForRow(row);

            controller.getState().setValidPatchDestination(
                    (result.getInp1Entry() != null &&
                            result.getInp1Entry().getPathId().isType(new DeskConstants.PathType[]{DeskConstants.PathType.CHANNEL}))
            );
            controller.enablePatchButtons();
        }
    }

    /**
     * Sends a DEST-side prepare event to the shortcut controller; it pairs with the reselect event
     * that the data-model listener fires after a load.
     */
    public void prepareReselectPatchingShortcut() {
        controller.getPatchShortcutController().firePrepareReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST);
    }
}
