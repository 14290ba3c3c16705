/*
 * Keeps the desk's insert lists and the contents of one list at a time, fed by data change events.
 * It subscribes to the list summary key and the audio pack key, plus the per-list key in
 * listAdvKeys, which requestListContents swaps so that at most one list's contents are subscribed.
 * A summary event replaces lists, drops the per-list subscription when a known list disappears,
 * re-resolves the selected or current list against the new summary and requests its contents. A
 * contents event copies the entries into the matching list and into the selected and current
 * lists. Listeners learn of changes through LISTS_CHANGED, LIST_CONTENTS_CHANGED and
 * SELECTED_LIST_CHANGED.
 */
package com.welvevia.consolepc.inserts.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertListData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class InsertInfoModel extends AbstractDisplayModel implements InsertListHandler
{

    private String name;
    private Set<ADVKey> listAdvKeys = new TreeSet<ADVKey>();
    private List<ADVInsertListType> lists;
    private final ADVKey listDataKey =
            new ADVKey(ADVBaseKey.ADVInsertListData);
    private final ADVKey audioPackDataKey =
            new ADVKey(ADVBaseKey.ADVAudioPackData);
           
    /**
     * selectedList is set only by selectList; currentList is the last list passed to
     * requestListContents and may be null. getSelectedList prefers selectedList.
     */
    private ADVInsertListType selectedList;
    private ADVInsertListType currentList;

    public InsertInfoModel()
    {
    }

    public InsertInfoModel(String name)
    {
        setName(name);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public Set<ADVKey> getADVKeys()
    {
        // A new set is built on each call, so it reflects whichever per-list key is held at that
        // moment.
        Set<ADVKey> advKeys = new TreeSet<ADVKey>();
        advKeys.add(listDataKey);
        advKeys.add(audioPackDataKey);
        advKeys.addAll(listAdvKeys);
        return advKeys;
    }

    @Override
    public void cleanup()
    {
        // Per-list keys are dropped before the base cleanup runs.
        listAdvKeys.clear();
        super.cleanup();
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange)
    {
        // The summary is recognised by its key. Any other event carrying an ADVInsertListType is
        // list contents, and the key's index is written into it so updateList can match it by
        // index. All other data is ignored here.
        if (dataChange.getEncKey().equals(listDataKey))
        {
            InsertListData listData = (InsertListData) dataChange.getData();
            processListSummaryData(listData);
        }
        else if (dataChange.getData() instanceof ADVInsertListType)
        {

            ADVInsertListType data =
                    (ADVInsertListType) dataChange.getData();

            data.setListIndex(dataChange.getEncKey().getIndex());
            processListContents(data);

        }
    }

    public void removeList(ADVInsertListType oldList)
    {
        int listFeatureKey = oldList.getListIndex();
        new ADVKey(ADVBaseKey.ADVInsertListType, listFeatureKey);

        // The whole per-list subscription is dropped, whichever list is passed.
        ConsoleMsgDistributor.getInstance().removeListener(listAdvKeys, this, true);
        listAdvKeys.clear();
    }

    @Override
    public void requestListContents(ADVInsertListType newInsertList)
    {
        if (newInsertList != null)
        {
            // Lists are keyed by their position in lists, not their stored index; e.g. the third
            // summary entry gets index 2. A list not in lists gives -1 and is not subscribed, and
            // a key already held is kept as it is.
            int listFeatureKey = lists.indexOf(newInsertList);
            ADVKey newKey = new ADVKey(ADVBaseKey.ADVInsertListType, listFeatureKey);

            if (!listAdvKeys.contains(newKey) && newKey.getIndex() != -1)
            {

                // A copy goes to removeListener because listAdvKeys is cleared and refilled right
                // after.
                Set<ADVKey> copylistAdvKeys = new TreeSet<ADVKey>();

                copylistAdvKeys.addAll(listAdvKeys);

                ConsoleMsgDistributor.getInstance().removeListener(copylistAdvKeys, this, true);
                listAdvKeys.clear();
                listAdvKeys.add(newKey);
                ConsoleMsgDistributor.getInstance().addListener(listAdvKeys, this, true);
            }
        }
        // Set even when nothing was subscribed, and to null when null was passed.
        currentList = newInsertList;
    }

    private void processListSummaryData(InsertListData listSummaryData)
    {
        logger.debug("processInsertListData");
        List<ADVInsertListType> oldLists = lists;
        lists = listSummaryData.getLists();

        // A previous list missing from the new summary drops the per-list subscription; if the new
        // summary has null lists, nothing is dropped.
        if (oldLists != null)
        {
            for (ADVInsertListType oldList : oldLists)
            {
                if ((lists != null) && !lists.contains(oldList))
                {
                    removeList(oldList);
                }
            }    // for(oldLists)

        } // if(oldLists

        if (currentList == null)        // first time run
        {
            // requestFirstList sets currentList through requestListContents, so the event carries
            // the first list. With an empty summary it carries null and currentList stays null, so
            // the next summary is again handled as the first.
            requestFirstList();
            fireEventChanged(InsertListHandler.LIST_CONTENTS_CHANGED, getSelectedList(), this);
        }
        else if (selectedList != null)
        {
            // Found by equality, then replaced by the entry at its stored index in the new
            // summary, e.g. a selected list with index 3 becomes lists.get(3).
            if (lists.contains(selectedList))
            {
                selectedList =
                        lists.get(selectedList.getListIndex());
            }
            requestListContents(selectedList);
        }
        else
        {
            if (lists.contains(currentList))
            {
                currentList = lists.get(currentList.getListIndex());
            }
            requestListContents(currentList);
        }
        // Fired for every summary, after any contents request.
        fireEventChanged(InsertListHandler.LISTS_CHANGED);

    }

    /**
     * Requests the first entry of lists; an empty summary requests nothing.
     */
    private void requestFirstList()
    {
        if (!lists.isEmpty())
        {
            requestListContents(lists.get(0));
        }
    }

    public void selectFirstList()
    {
        // selects the first list, if any, and asks for its contents
        if (lists.size() > 0)
        {
            selectList(lists.get(0).getListName()); // update display
        }
    }

    private void processListContents(ADVInsertListType insertListContents)
    {
        String listName = insertListContents.getListName();
         logger.debug("processListContents " + listName);
        // Matched by name; contents for a name not in lists are dropped and no event fires.
        ADVInsertListType insertList = findList(listName);
        if (insertList != null)
        {          
            insertList.replaceListEntities(insertListContents.getListEntities());
            updateList(insertListContents, selectedList);
            updateList(insertListContents, currentList); // cheaper trying both than finding which of the two it applies to
            fireEventChanged(InsertListHandler.LIST_CONTENTS_CHANGED, insertList, this);        
        }
    }

    private void updateList(ADVInsertListType newListContents, ADVInsertListType listToUpdate)
    {
        // only updates listToUpdate if it has the same index as the new list contents
        if ((listToUpdate != null) && (newListContents.getListIndex() == listToUpdate.getListIndex()))
        {
            listToUpdate.replaceListEntities(newListContents.getListEntities());
            // A list renamed on the desk keeps its index, so the new name is copied across here.
            if (!listToUpdate.getListName().equals(newListContents.getListName()))
            {
                listToUpdate.setListName(newListContents.getListName());
            }
        }
    }

    public ADVInsertListType findList(String name)
    {
        ADVInsertListType foundInsertList = null;
        for (ADVInsertListType insertList : lists)
        {
            if (insertList.getListName().equals(name))
            {
                foundInsertList = insertList;
                break;
            }
        }
        return foundInsertList;
    }

    @Override
    public List<ADVInsertListType> getLists()
    {
        return lists;
    }

    /**
     * Position in lists, or -1 if absent; the same position that requestListContents keys on.
     */
    public int getIndex(ADVInsertListType list)
    {
        return lists.indexOf(list);
    }

    public void selectList(String listName)
    {
        ADVInsertListType listType = findList(listName);
        if (listType != null)
        {
            selectedList = listType;
            requestListContents(listType);
            fireEventChanged(InsertListHandler.SELECTED_LIST_CHANGED, selectedList, this);
        } // if list found
    } // selectList

    public ADVInsertListType getSelectedList()
    {
        return selectedList == null ? currentList : selectedList;
    }

    public ADVInsertListType getCurrentList()
    {
        return currentList;
    }

    /**
     * Matches the stored list index, not the position in lists, and returns null when no list has
     * that index.
     */
    public String getListName(int index)
    {
        String name = null;
        for (ADVInsertListType type : lists)
        {
            if (type.getListIndex() == index)
            {
                name = type.getName();
                break;
            }
        }
        return name;
    }
}
