/*
 * Takes patching shortcut commands from the console and turns them into list changes and selection
 * events on the patch panel. setPatchingShortcutData acts only when the current jump-to screen
 * matches this panel's tag. setupPatchingShortcutData then decides whether the source, the
 * destination or both change. For each updated side it queues a changeList call on the Swing event
 * thread, followed by a select event carrying the shortcut entries. changeList finds the
 * navigation button whose first list contents match the requested type, switches to the list with
 * the given hardware ID, and clicks the button. Because both calls go through invokeLater in that
 * order, the list switch runs before the select listeners.
 */
package com.welvevia.consolepc.io;

import com.welvevia.adv.datatypes.PatchingShortcutSelectStructure;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutRegisterable;
import com.welvevia.consolepc.io.popups.IOListContents;
import com.welvevia.consolepc.io.popups.IOListElement;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.PortInfoModelContents;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.JumpToScreenCmd;
import com.welvevia.panel.comms.KLV.deskcommands.PatchingShortcutDataCmd;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 *
 * Class used to communicate to rest of Application the patching data passed from the On Air Console
 *
 */
public class InputPatchingShortcutModel extends SwingEventNotifier implements PatchingShortcutRegisterable {
    // This event is fired with patching shortcut data which should be used to select a patching source
    public static final EventType SELECT_SRC_PATCHING_SHORTCUT = new DefaultEventType();
    // This event is fired with patching shortcut data which should be used to select a patching destination
    public static final EventType SELECT_DEST_PATCHING_SHORTCUT = new DefaultEventType();
    // This event when fired will reselect previous patching selection
    public static final EventType RESELECT_SRC_DEST_PATCHING_SHORTCUT = new DefaultEventType();
    // This event indicates to listeners that we will wish to reselect a shortcut after a list change is received.
    public static final EventType PREPARE_TO_RESELECT_SHORTCUT = new DefaultEventType();
    /**
     * Fired when only one side is updated, to clear the other side's selection: a SOURCE-only
     * update clears the destination, and a DESTINATION-only update clears the source.
     */
    public static final EventType CLEAR_SRC_SELECTION = new DefaultEventType();
    public static final EventType CLEAR_DEST_SELECTION = new DefaultEventType();

    /**
     * Supplies the list selection dialog controller and the patch state that every step below
     * reads.
     */
    InputPatchPanelController controller;
    /**
     * True unless the screen index is the INSERT entry; it is rewritten on each command.
     */
    private boolean fixedOrIOList;

    public InputPatchingShortcutModel(InputPatchPanelController controller) {
        this.controller = controller;
    }

    /**
     * Runs only after setPatchingShortcutData has matched the screen. The list update kind is an
     * enum ordinal carried by the command.
     */
    private void setupPatchingShortcutData(PatchingShortcutDataCmd cmd) {
        // If the insert screen is selected then ignore it
        fixedOrIOList = (JumpToScreenCmd.getScreenIndex()
                != PatchingShortcutConstants.PatchTagMap.INSERT.ordinal());

        if (fixedOrIOList) {
            // Without a list selection dialog controller the command is dropped, because
            // changeList reads its navigation buttons.
            if (controller.getListSelDialogController() != null) {
                // Logic to change source , destination or both and then generate select event for
                // patching panel to use to select the source and destination.
                PatchingShortcutConstants.SrcDestUpdateList listUpdate =
                        PatchingShortcutConstants.SrcDestUpdateList.values()[cmd.getSrcDestListUpdate()];
                if (listUpdate == PatchingShortcutConstants.SrcDestUpdateList.BOTH ||
                        listUpdate == PatchingShortcutConstants.SrcDestUpdateList.SOURCE) {
                    // Queued before the select event, so the source list is switched before
                    // listeners try to select entries in it.
                    changeListOnEDTThread(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC,
                            cmd.getSrcType(), cmd.getSrcListID());
                    // The shortcut info is built now on the calling thread; only delivery of the
                    // event is deferred.
                    fireEventOnEDT(SELECT_SRC_PATCHING_SHORTCUT, getShortcutInfo(cmd.getSrcSelectionList()));
                }
                if (listUpdate == PatchingShortcutConstants.SrcDestUpdateList.BOTH ||
                        listUpdate == PatchingShortcutConstants.SrcDestUpdateList.DESTINATION) {
                    changeListOnEDTThread(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST,
                            cmd.getPatchingType(), cmd.getDestListID());
                    fireEventOnEDT(SELECT_DEST_PATCHING_SHORTCUT, getShortcutInfo(cmd.getDestSelectionList()));
                }
                // Unlike the select events, this clear event is not passed through invokeLater.
                if (listUpdate != PatchingShortcutConstants.SrcDestUpdateList.BOTH) {
                    fireEventChanged(listUpdate == PatchingShortcutConstants.SrcDestUpdateList.SOURCE ? CLEAR_DEST_SELECTION : CLEAR_SRC_SELECTION);
                }

                // Logs only the entry counts; the guard avoids building the string when debug
                // logging is off.
                if (WelveviaLogger.isDebugEnabled(LoggingCategory.PATCHING_SHORTCUT)) {
                    WelveviaLogger.debug(LoggingCategory.PATCHING_SHORTCUT,
                            "SrcListSelections=" + cmd.getSrcSelectionList().size() +
                                    "  DestListSelection=" + cmd.getDestSelectionList().size());
                }
            }
        }
    }

    /**
     *
     * @param event - EventType which we will fire when the EDT thread runs
     * @param shortcutInfo - Patching Shortcut information
     */
    private void fireEventOnEDT(final EventType event, final List<PatchingShortcutInfo> shortcutInfo) {
        // invokeLater runs tasks in the order they were queued, so this event follows any
        // changeListOnEDTThread call queued before it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fireEventChanged(event, shortcutInfo);
            }
        });
    }

    private void changeListOnEDTThread(final PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest srcOrDest,
                                       final int srcDestType, final long listHardwareId) {
        // Defers the list switch to the event thread, because it updates Swing buttons and list
        // views.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                changeList(srcOrDest, srcDestType, listHardwareId);
            }
        });
    }

    /**
     * Fetch the patching shortcut information for the passed in collection
     *
     * @param patchingShortcutSelectStructureList - List of selected shortcut information
     *
     * @return List of PatchingShortcutInfo
     */
    private List<PatchingShortcutInfo> getShortcutInfo(List<PatchingShortcutSelectStructure> patchingShortcutSelectStructureList) {
        // A PatchingShortcutInfo flagged EXISTING is created only to convert the select structures
        // into the returned list.
        PatchingShortcutInfo shortcutInfoList = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
        return (shortcutInfoList.getListFromSelectStructre(patchingShortcutSelectStructureList));

    }
    /**
     * This will change the patching view to the desired shortcut information.
     *
     * @param patchType Either Source or Destination
     * @param patchSrcDestType Source or destination type
     * @param hardwareListId The hardware ID of the list we wish to change to
     */
    private void changeList(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest patchType, int patchSrcDestType, long hardwareListId) {

        // Chooses the source or destination navigation buttons to search.
        List<ListSelDialog.NavigationButton> navigationButtons;
        if (patchType == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST) {
            navigationButtons = (controller.getListSelDialogController()).getDestNavigationButtons();
        } else {
            navigationButtons = (controller.getListSelDialogController()).getSrcNavigationButtons();

        }
        // These defaults stay in place when the type index is out of range: INPUT_PORT for a
        // source and NONE for a destination. With NONE, no destination list element is ever found.
        SrcType srcType = SrcType.INPUT_PORT;
        PatchShortcutSrcDestNavMap.PatchListType destType = PatchShortcutSrcDestNavMap.PatchListType.NONE;
        if (patchType == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST) {
            // The range check keeps values()[index] from throwing on an unknown ordinal from the
            // console.
            if (patchSrcDestType < PatchDestinationType.values().length) {
                PatchDestinationType patchDestinationType = PatchDestinationType.values()[patchSrcDestType];
                destType = PatchShortcutSrcDestNavMap.getDestType(patchDestinationType);
            }
        } else {
            if (patchSrcDestType < SrcType.values().length) {
                // DIRECT_OUTPUT and INSERT_SEND are folded into DESK_OUTPUT, so they share the
                // desk output button.
                srcType = getSrcType(patchSrcDestType);
            }
        }
        // Buttons with no list contents are skipped. Only the first contents entry of each button
        // is used to decide a match.
        for (ListSelDialog.NavigationButton navButton : navigationButtons) {
            List<IOListContents> contents = navButton.getIOListContents();
            if (!contents.isEmpty()) {
                IOListContents ioListContent = contents.get(0);
                boolean found = false;
                if (patchType == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC) {
                    if (ioListContent.getSourceType() == srcType) {
                        found = true;
                    }
                } else if (patchType == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST) {
                    // Destinations are matched by their mapped list type, so every destination
                    // type that maps to the same list type uses the same button.
                    if (destType == PatchShortcutSrcDestNavMap.getDestType(ioListContent.getDestType())) {
                        found = true;
                    }
                }
                if (found) {
                    if (patchType == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC) {
                        // Returns null for source types other than the four handled, or when no
                        // list has the hardware ID. In that case no list is switched, but the
                        // button is still clicked below.
                        IOListElement ioListElement = getListElement(srcType, ioListContent, hardwareListId);
                        if (ioListElement != null) {
                            // Only change the list if it differs from the current selection
                            boolean changeList = false;
                            IOList ioList = ioListContent.getListElements().get(ioListElement);
                            // For example, if the panel already shows INPUT_PORT list 7 and the
                            // shortcut asks for list 7, nothing changes. If the panel shows a
                            // different source type, the list is always changed.
                            if (controller.getState().getSourceType() == srcType) {
                                switch (srcType) {
                                    case DESK_OUTPUT:
                                        // Desk outputs are compared by list name rather than list
                                        // ID.
                                        changeList = !controller.getState().getSelectedSourceList().getName().equals(ioList.getName());
                                        break;
                                    default:
                                        changeList = (controller.getState().getSelectedSourceList().getListId() != hardwareListId);
                                }
                            } else {
                                changeList = true;
                            }
                            if (changeList) {
                                IOListHolder ioListHolderObj = new IOListHolder(ioList, ioListElement.getViewName());
                                // The parent is told the new source before the contents switch to
                                // the element, so the selection and the shown list agree.
                                ioListContent.getListParent().selectPatchSource(srcType, ioListHolderObj);
                                ioListContent.changeList(ioListElement);

                            }
                        }
                        // Selects and clicks the button whether or not the list changed, which
                        // brings its view to the front.
                        navButton.selectButton(true);
                        navButton.doClick();
                    } else if (patchType == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST) {

                        // Only port info contents hold lists that can be chosen by hardware ID.
                        // Other contents only switch the destination type.
                        if (ioListContent instanceof PortInfoModelContents) {
                            IOListElement ioListElement = getListElement(destType, ioListContent, hardwareListId);
                            if (ioListElement != null) {
                                // A switch is needed if either the mapped destination type or the
                                // selected output list ID differs from the shortcut.
                                if ((destType !=
                                        PatchShortcutSrcDestNavMap.getDestType(controller.getState().getPatchDestinationType())) ||
                                        (controller.getState().getSelectedOutputList().getListId() != hardwareListId)) {
                                    IOList ioList = ioListContent.getListElements().get(ioListElement);
                                    IOListHolder ioListHolderObj = new IOListHolder(ioList, ioListElement.getViewName());
                                    // Reached only with an in-range index, because an out-of-range
                                    // index leaves destType as NONE and no element is found.
                                    ioListContent.getListParent().selectPatchDestination(PatchDestinationType.values()[patchSrcDestType]
                                            , ioListHolderObj);
                                    ioListContent.changeList(ioListElement);

                                }
                            }
                        } else {
                            // The range check comes first, so the array index is never evaluated
                            // with a bad ordinal.
                            if (patchSrcDestType < PatchDestinationType.values().length &&
                                    controller.getState().getPatchDestinationType()
                                    !=
                                    PatchDestinationType.values()[patchSrcDestType]) {
                                ioListContent.getListParent().selectPatchDestination(PatchDestinationType.values()[patchSrcDestType]);
                            }
                        }
                        navButton.selectButton(true);
                        navButton.doClick();
                    }
                    // Stops after the first matching button, so at most one button is clicked per
                    // call.
                    break;
                }
            }
        }
    }


    /**
     * The caller checks the range, so values()[index] cannot throw here. Types other than the
     * three output kinds are returned unchanged.
     */
    private SrcType getSrcType(int patchSrcDestType) {
        SrcType srcType = SrcType.values()[patchSrcDestType];
        switch (srcType) {
            case DESK_OUTPUT:
            case DIRECT_OUTPUT:
            case INSERT_SEND:
                srcType = SrcType.DESK_OUTPUT;
                break;

        }
        return srcType;
    }

    /**
     * Only these four source types are searched by hardware ID. Any other type returns null.
     */
    private IOListElement getListElement(SrcType srcType, IOListContents ioListContent, long hardwareListId) {
        IOListElement ioListElement = null;
        switch (srcType) {
            case DESK_OUTPUT:
            case INPUT_PORT:
            case INPUT_PORT_ALIAS:
            case HP_OUTPUTS:
                ioListElement = getListElement(ioListContent.getListElements(), hardwareListId);
                break;
        }
        return ioListElement;
    }

    /**
     * Only these three destination list types are searched. NONE and any other type return null.
     */
    private IOListElement getListElement(PatchShortcutSrcDestNavMap.PatchListType destType, IOListContents ioListContent, long hardwareListId) {
        IOListElement ioListElement = null;
        switch (destType) {
            case HP_INPUTS:
            case OUTPUT_PORT_ALIAS:
            case OUTPUT_PORT:
                ioListElement = getListElement(ioListContent.getListElements(), hardwareListId);
                break;
        }
        return ioListElement;
    }

    /**
     * Linear search that returns the first key whose IOList has the hardware ID, or null if none
     * does. If two lists share an ID, the map's iteration order decides which one wins.
     */
    private IOListElement getListElement(Map<IOListElement, IOList> listElements, long hardwareListId) {
        Iterator<IOListElement> iterator = listElements.keySet().iterator();
        IOListElement returnElement = null;
        while (iterator.hasNext()) {
            IOListElement element = iterator.next();
            boolean found = (listElements.get(element)).getListId() == hardwareListId;
            if (found) {
                returnElement = element;
                break;
            }
        }
        return returnElement;
    }

    /**
     * The IO panel acts only on the IO screen, and any other panel acts only on the FIXED_OPTIONS
     * screen. Commands for every other screen are ignored.
     */
    @Override
    public void setPatchingShortcutData(PatchingShortcutDataCmd cmd) {
        // If the correct screen is selected then we shall use the patching shortcut data
        PatchingShortcutConstants.PatchTagMap tagMap =
                PatchingShortcutConstants.PatchTagMap.values()[JumpToScreenCmd.getScreenIndex()];
        if ((controller.getState().isIOPanel() && tagMap == PatchingShortcutConstants.PatchTagMap.IO) ||
                (!controller.getState().isIOPanel() && tagMap == PatchingShortcutConstants.PatchTagMap.FIXED_OPTIONS)) {
            setupPatchingShortcutData(cmd);
        }
    }

    /**
     * Uses the same panel test as setPatchingShortcutData, so the tag reported here is the one
     * that passes that gate.
     */
    @Override
    public PatchingShortcutConstants.PatchTagMap getPatchTagMap() {
        return controller.getState().isIOPanel() ? PatchingShortcutConstants.PatchTagMap.IO : PatchingShortcutConstants.PatchTagMap.FIXED_OPTIONS;
    }


}
