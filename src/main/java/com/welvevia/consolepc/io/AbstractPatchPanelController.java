/*
 * Coordinates the input and destination tables of a patch panel. It tracks which controller is
 * active in each table and keeps the input table's row sorter and sort order in step with the view
 * and the shared controller state. List events arrive through inputPortMsgEvent and are ignored
 * unless their model's style is the current input style; otherwise they pick a new selected source
 * list or refresh the input table on the Swing event thread. Subclasses supply the controller
 * state, the view state sent with events, table setup and button enabling.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.controller.AbstractDeskOutputController;
import com.welvevia.consolepc.io.controller.AbstractDestinationController;
import com.welvevia.consolepc.io.controller.AbstractInputPortController;
import com.welvevia.consolepc.io.controller.ActivableController;
import com.welvevia.consolepc.io.controller.ConnectedDestinationController;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.model.table.SortableModel;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsTable;
import com.welvevia.consolepc.io.sorter.MultiSpanTableRowSorter;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;

public abstract class AbstractPatchPanelController extends
    SwingEventNotifier implements PatchPanelControllerInterface {


  protected ConnectedDestinationsTable inputTable;
  protected AutoWidthTable destTable;

  protected ConnectedDestinationController activeInputController;
  protected AbstractDestinationController activeOutputController;

	protected AbstractInputPortController inputPortController;
	protected AbstractDeskOutputController deskOutputController;

  
  /**
   * Set only while activateControllerInTable runs, so selection callbacks triggered by activation
   * skip the button and forwarding work in tableSelectionChanged.
   */
  private boolean activatingNewController = false;
  
  
  
  
  
  /**
   * Activates the controller in the given table. If the table is the input table the
   * controller becomes the active input controller, if it is the destination table it
   * becomes the active output controller.
   * 
   * @param controller
   * @param table
   */
  protected void activateControllerInTable(ActivableController controller, AutoWidthTable table) {
    // Must run on the Swing event thread, the same thread that delivers the selection callbacks
    // which read the flag below.
    assert SwingUtilities.isEventDispatchThread();
    
    activatingNewController = true;
    
    // Tables are matched by identity; a table that is neither the input nor the destination table
    // changes no active controller but still has the controller activated in it.
    if (table == inputTable) {
      
      //Only ConnectedDestinations are kept as active input controller
      if (controller instanceof ConnectedDestinationController) {
        // The previous input controller is deactivated before being replaced, so the input table
        // keeps at most one active input controller.
        if (activeInputController != null) {
          activeInputController.unActivateInTable(table);
        }

        activeInputController = (ConnectedDestinationController) controller;
      } else {
        // Any other controller type in the input table clears the active input controller;
        // tableSelectionChanged then skips forwarding selection changes.
        activeInputController = null;
      }

    } else if (table == destTable) {
      if (controller instanceof AbstractDestinationController) {
        if (activeOutputController != null) {
          activeOutputController.unActivateInTable(table);
        }

        activeOutputController = (AbstractDestinationController) controller;
      } else {
        activeOutputController = null;
      }
    }
    
    // Activation runs after the bookkeeping, so any selection callback it fires sees the new
    // active controller and the raised flag.
    controller.activateInTable(table);
    
    activatingNewController = false;
  }

  /**
   * Delegates to the active input controller, so a controller must already be active in the input
   * table.
   */
  protected boolean isSourcePatchable() {
    return activeInputController.isSourcePatchable(inputTable);
  }
  

  public void tableSelectionChanged(AutoWidthTable table) {
    //No need to run the rest of code in the (de)selection callbacks
    if (!isActivatingNewController()) {
      enablePatchButtons();
      if (table == inputTable) {
        if (activeInputController != null) {
          activeInputController.tableSelectionChanged(inputTable);
        }
        enableRemoveConnectedDestinationsButton();
      } 
    }
  }


  //Only the Diag, Desc and Mono views get a sorter, any other view has its sorter cleared
  protected void setUpInputSorter() {
    // The view is read from the input model on each call; for example a Diag view with a
    // SortableModel gets a fresh MultiSpanTableRowSorter, while a non-sortable model in those
    // views keeps whatever sorter it already had.
    if (!DeskConstants.IOView.Diag.equals(((AbstractPortTableModel) inputTable.getModel()).getView())
        && !DeskConstants.IOView.Desc.equals(((AbstractPortTableModel) inputTable.getModel()).getView())
        && !DeskConstants.IOView.Mono.equals(((AbstractPortTableModel) inputTable.getModel()).getView())) {
      clearInputSorter();
    } else if (inputTable.getModel() instanceof SortableModel) {
      RowSorter sorter = new MultiSpanTableRowSorter((SortableModel) inputTable.getModel());
      inputTable.setRowSorter(sorter);
    }
  }
  
  protected void clearInputSorter() {
    // A MultiSpanTableRowSorter has its sorting disabled before it is detached from the table.
    if (inputTable.getRowSorter() instanceof MultiSpanTableRowSorter) {
      ((MultiSpanTableRowSorter)inputTable.getRowSorter()).disableSorting();
    }
    inputTable.setRowSorter(null);
  }
  
  protected boolean isActivatingNewController() {
    return activatingNewController;
  }


  @Override
  public void sortInputByPortAction(final boolean isSelected) {
    // Clearing the current sorter's keys first lets the model sort below decide the row order,
    // rather than earlier column sort keys.
    RowSorter oldSorter = inputTable.getRowSorter();
    if (oldSorter != null){
      oldSorter.setSortKeys(null);
    }
    // A selected toggle gives Numeric and an unselected one gives Alpha; the choice is stored as
    // the HPO order, which the view state uses to enable its sort button.
    AbstractPortTableModel.SortOrder order = (isSelected) ? AbstractPortTableModel.SortOrder.Numeric
        : AbstractPortTableModel.SortOrder.Alpha;
    ((AbstractPortTableModel)inputTable.getModel()).sort(order);
    getControllerState().setSortOrderHPO(order);
  }
  
  public abstract AbstractPatchPanelControllerState getControllerState();
  
  protected boolean isCurrentInputStyle(final DeskConstants.IOStyleID style) {
    return style == getControllerState().getCurrentInputStyle();
  }
  
  /**
   * Only the Input and DeskOutput styles have a default list, and the contents of that list are
   * requested at once; any other style returns null.
   */
  protected IOList getDefaultInputPortIOList(DeskConstants.IOStyleID style) {
    IOList initialList = null;
    if (style.equals(DeskConstants.IOStyleID.Input)) {
      initialList = inputPortController.fetchInitialList();
      
      inputPortController.getInputPortInfoModel().requestListContents(initialList, null);
    } else if (style.equals(DeskConstants.IOStyleID.DeskOutput)) {
      initialList = deskOutputController.fetchInitialListDeskOutput();
      deskOutputController.getDeskPortInfoModel().requestListContents(initialList, null);
    }
    return initialList;
  }

  
  /**
   * Synchronized, so list events from different threads update the selected source list one at a
   * time; table rebuilding is handed to the event thread.
   */
  public synchronized void inputPortMsgEvent(EventType eventType, Object closure, Object source) {
    PortInfoModel model = (PortInfoModel) source;
    final DeskConstants.IOStyleID style = model.getIOStyle();
    // Events from a model whose style is not the current input style are dropped.
    if (!isCurrentInputStyle(style)) {
      return;
    }
    if (eventType == IOListHandler.LISTS_RESET) {
      //Do nothing if no lists.
    } else if (eventType == IOListHandler.LISTS_CHANGED) {
      //Check if we currently have an active (selected) list.
      if (!isSelectedSourceList()) {
        //if not, take the default list and request its contents
        IOList newList = getDefaultInputPortIOList(style);
        // The default list is made the selected list before its contents are requested, so the
        // LIST_CONTENTS_CHANGED reply will match it.
        getControllerState().setSelectedSourceList(newList);
        model.requestListContents(newList, null);
      } else {
        //if we do have a list already selected, check if it still on model
        boolean isActualListInModel = model.findList(
            getControllerState().getSelectedSourceList().getName()) != null;
        //If not, select the first one and request its contents
        if (!isActualListInModel) {
          //Find first list available
          IOList firstList = model.getFirstList();
          // When the selected list is gone from the model, the first remaining list is selected;
          // with no list left, the input panel returns to its initial state.
          if (firstList != null) {
            getControllerState().setSelectedSourceList(firstList);
            model.requestListContents(firstList, null);
          } else {
            //If we are here its because we have deleted all lists, so we should clear/disable input
            recoverInitialStateInputPanel();
          }
        }
      }
    } else if (eventType == IOListHandler.LIST_CONTENTS_CHANGED) {
      // Only a contents update for the selected list is applied, and a match needs both the same
      // list id and the same name; for example, a list with the same id but a new name is ignored.
      if (getControllerState().getSelectedSourceList() != null && closure instanceof IOList) {
        IOList srcList = (IOList) closure;
        if (getControllerState().getSelectedSourceList().getListId() == srcList.getListId()
            && getControllerState().getSelectedSourceList().getName().equals(srcList.getName())) {
          
          // In insert-send mode the input table is not rebuilt; listeners get an inserts update
          // instead.
          if (getControllerState().getSourceType() == SrcType.INSERT_SEND) {
            fireControllerEvent(InputPatchPanelController.INSERTS_UPDATE);
          } else {
            setupIOListInEDT(srcList, style);
          }
        }
      }
    }
  }



  private void setupIOListInEDT(final IOList initialList, final DeskConstants.IOStyleID style) {
    // Deferred with invokeLater because this handler may run off the event thread, and setupIOList
    // asserts that it is on it.
    SwingUtilities.invokeLater(new Runnable() {

      @Override
      public void run() {
        setupIOList(initialList, style);
      }
    });
  }
  
  private void setupIOList(IOList srcList, DeskConstants.IOStyleID style) {
    assert SwingUtilities.isEventDispatchThread();
    setupIoList(getInputTable(), srcList, style);
  }
  
  private boolean isSelectedSourceList() {
    return getControllerState().getSelectedSourceList() != null;
  }
  
  public abstract void setupIoList(JTable table, IOList ioList, DeskConstants.IOStyleID style);
  
  /**
   * Updates directly when already on the event thread; otherwise blocks until the event thread has
   * applied the update, and logs any failure instead of throwing.
   */
  protected void updateEntitiesInEDT(final AbstractPortTableModel tableModel, final IOList ioList) {
    if (SwingUtilities.isEventDispatchThread()) {
      tableModel.updateEntities(ioList);
    } else {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          @Override
          public void run() {
            tableModel.updateEntities(ioList);
          }
        });
      } catch (Exception e) {
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).error("Error in updateEntitiesInEDT", e);
      }
    }
  }


  public AutoWidthTable getInputTable() {
    return inputTable;
  }

  public AutoWidthTable getDestTable() {
    return destTable;
  }
  
  protected abstract Object getViewState();
  
  /**
   * Listeners receive the subclass view state as event data, with this controller as the source.
   */
  public void fireControllerEvent(EventType eventType) {
    fireEventChanged(eventType, getViewState(), this);
  }
  
  /**
   * Stores the insert sends list name and, if we are currently in INSERT SENDS, fires an
   * inserts update.
   *
   */
  public void insertSendsListUpdated(String listName) {
    // The name is stored even outside insert-send mode, so it is already in place when the source
    // type changes.
    getControllerState().setInsertSendsListName(listName);
    if (getControllerState().getSourceType().equals(SrcType.INSERT_SEND)) {
      fireControllerEvent(InputPatchPanelController.INSERTS_UPDATE);
    }
  }

  /**
   * Sets tables and UI elements into initial state
   *
   */
  protected abstract void recoverInitialStateInputPanel();

  /**
   * Disable/Enable the remove connected destinations button due to current selection
   */
  protected abstract void enableRemoveConnectedDestinationsButton();

  /**
   * Disable/Enable buttons due to current selection
   */
  public abstract void enablePatchButtons();
  
}
