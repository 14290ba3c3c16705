/*
 * Builds the desk output port views from IO list summary data, in one of two modes chosen at
 * construction. In input mode every list except the tone-and-talkback one is shown; otherwise only
 * the four monitor-type lists are kept. processIOListSummaryData groups lists by view name, reuses
 * IOList objects already held in the current views, replaces the view list, fires LISTS_CHANGED
 * and then requests the contents of one list. The no-argument constructor selects input mode.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.IOListSummaryData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DeskOutputPortInfoModel extends PortInfoModel {
    private static ADVKey key = new ADVKey(ADVBaseKey.ADVDeskOutListData);

    private boolean input;
    /**
     * Both sets are matched exactly against the list names in the summary.
     */
    private Set<String> inputExcludeList = new HashSet<String>();
    private Set<String> monitorIncludeList = new HashSet<String>();

    public DeskOutputPortInfoModel(boolean input) {
        super(key, ADVBaseKey.ADVDeskOutPortListType);
        this.input = input;
        monitorIncludeList.add("Ext Meter Outputs");
        monitorIncludeList.add("Monitor Outputs");
        monitorIncludeList.add("Tone Outputs");
        monitorIncludeList.add("Talkback Outputs");

        inputExcludeList.add("Tone & Talkback Outputs");

    }

    public DeskOutputPortInfoModel() {
        this(true);
    }

    protected Set<Integer> processIOListSummaryData(IOListSummaryData listSummaryData) {
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug(toString());
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("processIOListData");
        Set<Integer> listIds = new TreeSet<Integer>();

        Map<String, List<IOList>> views = new HashMap<String, List<IOList>>();

        List<IOListSummaryData.ListDesc> listDescs = listSummaryData.getListDesc();

        for (IOListSummaryData.ListDesc listDesc : listDescs) {
            // Ids are collected before filtering, so the returned set holds every list in the
            // summary, including skipped ones, in ascending order.
            listIds.add(listDesc.getListId());
            IOList ioList = new IOList(listDesc.getListName(), listDesc.getListId());

            // Input mode drops only the excluded names, while monitor mode keeps only the included
            // names.
            if (input) {
                if (inputExcludeList.contains(ioList.getName())) {
                    continue;
                }

            } else {
                if (!monitorIncludeList.contains(ioList.getName())) {
                    continue;
                }
            }

            List<ADVString> viewNames = listDesc.getViewNames();
            for (ADVString viewName : viewNames) {
                // If the current view already holds an equal IOList, that object is reused so any
                // state it carries survives the refresh.
                ViewDetails view = getViewDetails(viewName.getStringData());
                if (view != null && view.getIoLists() != null) {
                    int listIndex = view.getIoLists().indexOf(ioList);
                    if (listIndex > -1) {
                        ioList = view.getIoLists().get(listIndex);
                    }
                }
                // A list named under several views is added to each of them.
                if (views.containsKey(viewName.getStringData())) {
                    views.get(viewName.getStringData()).add(ioList);
                } else {
                    List<IOList> ioListsForView = new ArrayList<IOList>();
                    ioListsForView.add(ioList);
                    views.put(viewName.getStringData(), ioListsForView);
                }
            }
        }

        // Views are ordered by this list alone, and grouped views whose names it lacks are
        // dropped.
        List<String> orderedViewNames = listSummaryData.getViewNames();

        List<ViewDetails> newListView = new ArrayList<ViewDetails>();

        // View order follows the summary's view names. A view with no remaining lists gets an empty
        // list.
        for (String viewName : orderedViewNames) {
            List<IOList> listsForView = views.get(viewName);
            if (listsForView == null) {
                listsForView = new ArrayList<IOList>();
            }
            ViewDetails viewDetails = new ViewDetails(viewName, listsForView);
            newListView.add(viewDetails);
        }

        // LISTS_CHANGED fires only after the new views are in place, so listeners read the
        // replaced lists.
        replaceListView(newListView);
        fireEventChanged(LISTS_CHANGED);

        List<ViewDetails> listViews = getListViews();
        // With no current list, the first list of the first view is requested; otherwise the
        // current list is passed, and it is null when no view, or the first view, has lists.
        if (getCurrentList() == null && listViews.size() > 0
                && listViews.get(0).getIoLists().size() > 0) {
            requestListContents(listViews.get(0).getIoLists().get(0), null);
        }
        else {
            requestListContents(getCurrentList(), null);
        }
        return listIds;
    }

    public DeskConstants.IOStyleID getIOStyle() {
        return DeskConstants.IOStyleID.DeskOutput;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        super.dataChange(dataChange);
    }
}
