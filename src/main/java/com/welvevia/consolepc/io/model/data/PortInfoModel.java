package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.IOListSummaryData;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.PortListType;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps the views of IO lists built from the summary sent under listDataKey, and holds a listener
 * for one list-contents key at a time. Subclasses give the IO style and may remap list indexes
 * between list ids and key indexes.
 */
public abstract class PortInfoModel extends AbstractDisplayModel implements IOListHandler
{


    public static final String DEFAULT_VIEW_NAME = "Default";
    private static final ADVKey BOXES_ONLINE_KEY = new ADVKey(ADVBaseKey.ADVIOOnlineList);
    private static final ADVKey BOXES_REQUIRED_KEY = new ADVKey(ADVBaseKey.ADVIORequiredList);
    private final ADVKey listDataKey;
    private final ADVBaseKey portListTypeKey;
    /**
     * Sorted and synchronized because it is copied while it may be changed on another thread.
     * After any requestListContents call with a non-null list it holds exactly that list's key.
     */
    private Set<ADVKey> listAdvKeys = Collections.synchronizedSortedSet(new TreeSet<ADVKey>());
    /**
     * Cleared and refilled in place by processIOListSummaryData under the monitor. Readers outside
     * it should go through getListViews, which copies.
     */
    private List<ViewDetails> listViews = new ArrayList<ViewDetails>();
    private IOList currentList;
    /**
     * Holds only the ports of the most recent list contents received. It is cleared each time
     * contents arrive.
     */
    private Map<RemotePortID, GenericPortDescriptor> currentListPorts = new HashMap<RemotePortID, GenericPortDescriptor>();

    public PortInfoModel(ADVKey listKey, ADVBaseKey portTypeKey) {
        this.listDataKey = listKey;
        this.portListTypeKey = portTypeKey;

        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isTraceEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).trace(this.toString());
        }
    }

    public ADVKey getListDataKey() {
        return listDataKey;
    }

    public abstract DeskConstants.IOStyleID getIOStyle();


    /**
     * A page switch drops every key at the MCS, and a list may have been asked for after the last
     * cleanup: the list's contents are asked for again once the lists come.
     */
    @Override
    public void activate() {
        listAdvKeys.clear();
        super.activate();
    }

    @Override
    public void cleanup() {
        super.cleanup();
        listAdvKeys.clear();
    }

    @Override
    public synchronized List<ViewDetails> getListViews() {
        List<ViewDetails> newViews = new ArrayList<ViewDetails>();
        newViews.addAll(listViews);
        return newViews;
    }

    /**
     * Replace the list of view details so using it is safe.
     */
    protected synchronized void replaceListView(List<ViewDetails> newListView) {
        // Stores the given list itself, not a copy, so later changes by the caller show through.
        this.listViews = newListView;
    }

    public String getViewName(int viewIndex) {

        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isTraceEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).trace("getListViews --> \n " + toString());
        }

        List<ViewDetails> listViews = getListViews();
        // An index past the end yields an empty name. viewIndex must not be negative, because a
        // negative index passes the test and throws.
        return viewIndex < listViews.size() ? listViews.get(viewIndex).getViewName() : "";
    }

    public ViewDetails getViewDetails(String viewName) {
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isTraceEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).trace(this.toString());
        }
        ViewDetails matchingDetails = null;
        // The first view with an equal name wins. Null is returned when none matches.
        for (ViewDetails viewDetails : getListViews()) {
            if (viewDetails.getViewName().equals(viewName)) {
                matchingDetails = viewDetails;
                break;
            }
        }
        return matchingDetails;
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("getADVKeys called :\n" + this.toString());
        }
        // Only the summary and box keys are registered here. Per-list content keys are added and
        // removed through ConsoleMsgDistributor in requestListContents.
        Set<ADVKey> advKeys = new TreeSet<ADVKey>();
        advKeys.add(listDataKey); //List of all of the Remote lists.
        advKeys.add(BOXES_ONLINE_KEY);
        advKeys.add(BOXES_REQUIRED_KEY);

        return advKeys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("dataChange --> " + this.toString());
        }
        // The summary key is tested first. After it, any PortListType payload is treated as list
        // contents, whatever key it came under.
        if (dataChange.getEncKey().equals(listDataKey)) {
            IOListSummaryData listData = (IOListSummaryData) dataChange.getData();

            processIOListSummaryData(listData);
        } else if (dataChange.getData() instanceof PortListType) {
            processListContents((PortListType) dataChange.getData(), dataChange.getEncKey().getIndex());
        } else if (dataChange.getEncKey().equals(BOXES_ONLINE_KEY)) {
            // Box lists are only logged, never stored.
            logger.debug("boxes online: " + dataChange.getData());
        } else if (dataChange.getEncKey().equals(BOXES_REQUIRED_KEY)) {
            logger.debug("boxes required: " + dataChange.getData());
        }
    }

    private ADVKey getListKey(int listId) {
        // The list id goes through getListIndexForKey, so each list type can use its own index
        // base in the key.
        return new ADVKey(portListTypeKey, getListIndexForKey(listId));
    }

    @Override
    public void requestListContents(IOList newIOList, IOList oldIOList) {

        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("requestListContents(IOList newIOList, IOList oldIOList) \n" + this.toString());
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("request contents for " + newIOList + " removing " + oldIOList + " type " + portListTypeKey + " class " + getClass());
        }

        if (newIOList != null) {
            ADVKey newKey = getIOListADVKey(newIOList);

            // Nothing changes when this key is already held, so repeat requests for the current
            // list send no listener traffic.
            if (!listAdvKeys.contains(newKey)) {
                // With nothing held yet, the new key is added first so the set passed to
                // removeListener is never empty.
                if (listAdvKeys.size() == 0) {
                    listAdvKeys.add(newKey);
                }
                Set<ADVKey> copylistAdvKeys = new TreeSet<ADVKey>();
                copylistAdvKeys.addAll(listAdvKeys); // needed as this list can get updated  while this iterates over it
                // The old subscription is removed before listAdvKeys is cleared and the new key is
                // added.
                ConsoleMsgDistributor.getInstance().removeListener(copylistAdvKeys, this, true);

                listAdvKeys.clear();
                listAdvKeys.add(newKey);
                ConsoleMsgDistributor.getInstance().addListener(listAdvKeys, this, true);
            }

        }
        // Runs even when newIOList is null, which clears the current list but leaves the held key
        // in place.
        setCurrentList(newIOList);
    }

    public void requestListContents(IOList newIOList, IOList oldIOList, boolean forceWrite) {

        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("requestListContents(IOList newIOList, IOList oldIOList,boolean forceWrite) \n" + this.toString());
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("request contents for " + newIOList + " removing " + oldIOList + " type " + portListTypeKey + " class " + getClass());
        }

        if (newIOList != null) {
            ADVKey newKey = getIOListADVKey(newIOList);

            // forceWrite drops and re-adds the listener even when this key is already held.
            if (forceWrite || !listAdvKeys.contains(newKey)) {
                if (listAdvKeys.size() == 0) {
                    listAdvKeys.add(newKey);
                }
                Set<ADVKey> copylistAdvKeys = new TreeSet<ADVKey>();
                copylistAdvKeys.addAll(listAdvKeys); // needed as this list can get updated  while this iterates over it
                ConsoleMsgDistributor.getInstance().removeListener(copylistAdvKeys, this, true);

                listAdvKeys.clear();
                listAdvKeys.add(newKey);
                ConsoleMsgDistributor.getInstance().addListener(listAdvKeys, this, true);
            }

        }
        setCurrentList(newIOList);
    }

    public ADVKey getIOListADVKey(IOList newIOList) {
        // newIOList must not be null.
        return getListKey(newIOList.getListId());
    }

    @Override
    public void setCurrentList(IOList newList) {
        this.currentList = newList;
    }

    @Override
    public String toString() {
        String listString = this.getClass().getSimpleName() + " -hashcode--> " + this.hashCode() + " " + portListTypeKey.toString().toUpperCase();
        final List<ViewDetails> listViews = getListViews();
        // getListViews never returns null, so soz is always the view count.
        int soz = listViews != null ? listViews.size() : 0;
        listString += "has " + soz + "  number of views";
        for (ViewDetails view : listViews) {
            if (view != null) {
                listString += " Viewname  --> " + view.getViewName() + ": Number of iolist -->" + view.getIoLists().size() + " ";
                for (IOList list : view.getIoLists()) {
                    listString += " " + list.getName() + ":" + list.getListItems().size() + ":" + list.isEmpty() + "\n";
                }
            } else {
                listString += " this view is nulllllllllllllllllll ";
            }
        }

        return listString;
    }


    protected boolean ignoreViews() {
        return false;
    }


    protected List<ADVString> getViewNames(final IOListSummaryData.ListDesc listDesc) {
        return listDesc.getViewNames();

    }

    protected List<String> getSummaryViewNames(final IOListSummaryData listDesc) {
        return listDesc.getViewNames();
    }

    /**
     * Rebuilds every view from the summary and returns the ids of all listed lists, sorted and
     * without duplicates. The whole rebuild runs under the monitor shared with getListViews and
     * replaceListView.
     */
    protected synchronized Set<Integer> processIOListSummaryData(IOListSummaryData listSummaryData) {
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("processIOListData  for " + getClass().getSimpleName() + " hashcode --> " + this.hashCode());
        }
        Set<Integer> listIds = new TreeSet<Integer>();
        //there is one view for each view type return for ios lists summary.
        Map<String/*viewName*/, List<IOList>> views = new HashMap<String, List<IOList>>();
        List<IOListSummaryData.ListDesc> listDescs = listSummaryData.getListDesc();
        for (IOListSummaryData.ListDesc listDesc : listDescs) {
            listIds.add(listDesc.getListId());
            IOList ioList = new IOList(listDesc.getListName(), listDesc.getListId(), listDesc.isAuto(), listDesc.getHardwareID());
            for (ADVString viewName : getViewNames(listDesc)) {
                ViewDetails oldView = getViewDetails(viewName.getStringData());
                if (oldView != null && oldView.getIoLists() != null) {

                    //find if there is an existing list with the same name in the same view, if so keep it and add it to the new view
                    int listIndex = oldView.getIoLists().indexOf(ioList);
                    // Only a non-empty old list equal to the new one is reused, so contents
                    // already received survive a summary refresh. Its name is taken from the new
                    // summary. Empty old lists are replaced by the fresh one.
                    if (listIndex > -1 && oldView.getIoLists().get(listIndex).size() > 0) {
                        String newName = ioList.getName();
                        //make sure we display the range correctly in case it has changed
                        ioList = oldView.getIoLists().get(listIndex);
                        ioList.setName(newName); // transfer the range values
                    }
                }
                if (views.containsKey(viewName.getStringData())) {
                    views.get(viewName.getStringData()).add(ioList);
                } else {
                    List<IOList> ioListsForView = new ArrayList<IOList>();
                    ioListsForView.add(ioList);
                    views.put(viewName.getStringData(), ioListsForView);
                }
            }
        }

        List<String> orderedViewNames = getSummaryViewNames(listSummaryData);


        // Lists that vanished from a view that still exists are unsubscribed. Lists of views that
        // vanished entirely keep their subscription.
        for (ViewDetails oldView : listViews) {
            List<IOList> oldLists = oldView.getIoLists();
            List<IOList> newLists = views.get(oldView.getViewName());
            for (IOList oldList : oldLists) {
                if (newLists == null) {
                    //this view no longer exists
                } else {
                    if (!newLists.contains(oldList)) {
                        //this list no longer exists
                        removeList(oldList);
                    }
                }
            }
        }

        listViews.clear();


        // A name in the ordered list that no descriptor mentions gets a ViewDetails with an empty
        // list.
        for (String viewName : orderedViewNames) { // the views will be in the order sent in the summary
            List<IOList> listsForView = views.get(viewName);
            if (listsForView == null) {
                listsForView = new ArrayList<IOList>();
            }
            ViewDetails viewDetails = new ViewDetails(viewName, listsForView);
            listViews.add(viewDetails);
        }
        // LISTS_CHANGED fires before the current list is chosen or refreshed.
        fireEventChanged(AbstractDisplayModel.LISTS_CHANGED);
        if (getCurrentList() == null) {
            if (!listViews.isEmpty()) {
                List<IOList> listViewsublist = listViews.get(0).getIoLists();
                if (!listViewsublist.isEmpty()) {
                    // With no current list, the second list of the first view is taken when there
                    // are several. For example, with 3 lists it takes index 1; with a single list
                    // it takes index 0.
                    int listNo = (listViewsublist.size() > 1) ? 1 : 0;
                    requestListContents(listViewsublist.get(listNo), null);
                }
            }

        } else {
            //Is the current list still on the desk?
            IOList list = findList(getCurrentList().getListId());
            if (list != null) {
                // Only resubscribes when this list's key is not already held.
                requestListContents(list, null);
            } else {
                //means the current list has been removed and replaced with odd one out,
                //there should be only 1 list if not then the code below is going to have to change
                if (!listViews.isEmpty() && listViews.get(0).getIoLists().size() == 1) {
                    //clear the old list so it looks new.
                    for (IOList iolist : listViews.get(0).getIoLists()) iolist.removeAll();
                    requestListContents(listViews.get(0).getIOListById(0), null);
                    // LISTS_RESET fires after the replacement list has been requested.
                    fireEventChanged(AbstractDisplayModel.LISTS_RESET);
                }

            }
        }

        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isTraceEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("END processIOListData  for " + getClass().getSimpleName() + " hashcode --> " + this.hashCode() + toString());
        }

        return listIds;
    }

    private void removeList(final IOList oldList) {
        // The key maps the list id through getListIndexForKey, as getListKey does.
        ADVKey listADVKey = getListKey(oldList.getListId());
        Set<ADVKey> copylistAdvKeys = new TreeSet<ADVKey>();
        copylistAdvKeys.add(listADVKey);
        ConsoleMsgDistributor.getInstance().removeListener(copylistAdvKeys, this, true);
        listAdvKeys.remove(listADVKey);
    }

    /**
     * Receives the contents of a port list and fills the matching IOList with them.
     *
     * @param portListContents the contents of the port list
     */
    private void processListContents(PortListType portListContents, int listIdFromKey) {
        // The key index is mapped back to a list id, the inverse of getListIndexForKey.
        int listId = getListIndexFromKey(listIdFromKey);

        String listName = portListContents.getListName();
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isTraceEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).trace("Start processListContents" + this.toString());
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).trace("processListContents " + listName);
        }

        IOList ioList = findList(listId);
        // Contents for a list found in no view are dropped and no event fires.
        if (ioList != null) {
            currentListPorts.clear();
            ioList.removeAll();
            for (ListEntity listEntity : portListContents.getListEntities()) {
                ioList.addEntity(listEntity);
                // When a RemotePortID appears twice, the last descriptor is kept.
                currentListPorts.put(listEntity.getRemotePortID(), listEntity.getPortDesc());
            }
            if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isTraceEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).trace("End processListContents" + this.toString());
            }
            fireEventChanged(AbstractDisplayModel.LIST_CONTENTS_CHANGED, ioList, this);
        }
    }

    /**
     * Returns a list that has a matching name. This can only be used as names are not part of the ADV where listId is.
     * If no list is found null is returned.
     *
     * @param name The name of the list to find.
     * @return the list with matching name or null.
     */
    public IOList findList(String name) {
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isTraceEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("find list -->" + this.toString());
        }
        IOList foundIOList = null;
        for (ViewDetails viewDetails : getListViews()) {
            for (IOList ioList : viewDetails.getIoLists()) {
                // break only leaves the inner loop, so when several views hold a match, the match
                // in the last such view is returned.
                if (ioList.getName().equals(name)) {
                    foundIOList = ioList;
                    break;
                }
            }
        }
        return foundIOList;
    }

    private IOList findList(int listID) {
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isTraceEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("find list -->" + this.toString());
        }
        IOList foundIOList = null;
        for (ViewDetails viewDetails : getListViews()) {
            for (IOList ioList : viewDetails.getIoLists()) {
                // break only leaves the inner loop, so the match in the last view holding this id
                // is returned.
                if (ioList.getListId() == listID) {
                    foundIOList = ioList;
                    break;
                }
            }
        }
        return foundIOList;
    }

    @Override
    public IOList getCurrentList() {
        return currentList;
    }

    public int getNumLists() {
        // Counts only the first view. It throws when there are no views.
        return getListViews().get(0).getIoLists().size();
    }

    public IOList getFirstList() {
        // Stays null when there are no views or the first view has no lists.
        IOList list = null;
        //TODO: why 0 as the assumption that we have one list history?
        List<ViewDetails> viewList = getListViews();
        if (!viewList.isEmpty()) {
            ViewDetails details = viewList.get(0);
            if (!details.getIoLists().isEmpty()) {
                list = details.getIOListById(1); //TODO: why 1?
            }
        }
        return list;
    }


    /**
     * Some of the different types of lists are 0 based and some 1. This just gets the index for the key for the list of the same type.
     *
     * @param listIndex list index.
     * @return the real list index for key.
     */
    protected int getListIndexForKey(final int listIndex) {
        //0 to 0
        //1 to 1
        //2 to 2
        //3 to 3 etc
        return listIndex; //same as the one passed in.
    }

    /**
     * Given the index from the mutilple list key, this returns the list index required for it.
     * This is required because some list types are from 0 to max and some 1 to max.
     */
    protected int getListIndexFromKey(final int listIndexFromKey) {
        // Any override must invert getListIndexForKey. For example, if that returns listIndex + 1,
        // this must return listIndexFromKey - 1, so list 0 keyed as 1 is found again as 0.
        return listIndexFromKey;
    }


}
