/*
 * Edits insert lists and their sets on the desk, reading list state through a wrapped
 * InsertInfoModel. List operations (create, rename, delete, add, move, remove ports) only send a
 * command through ConsoleMsgDistributor and leave local lists as they are. Set operations first
 * rewrite the set id and set position on the passed entities, then send them in an
 * MCSetInsertListSetData. Events from the wrapped model are re-fired as this model's own, and
 * activate and cleanup attach or detach that forwarding and start or stop the wrapped model. Every
 * send catches IOException and only logs it, so callers get no failure signal.
 */
package com.welvevia.consolepc.inserts.model.data;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.adv.datatypes.InsertNameData;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditInsertListCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditInsertListContentsCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetInsertListSetData;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.IOException;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class EditInsertInfoModel extends SwingEventNotifier implements Cleaner, CEventListener, InsertListHandler {
  public static final EventType EDIT_MIC_BUSS_NAMES = new DefaultEventType();
  public static final EventType VIEWS_CHANGED = new DefaultEventType();

  public static final EventType SETS_CHANGED = new DefaultEventType();
  
  /**
   * Source of the lists and their entities; every query and contents request is handed on to it.
   */
  private InsertInfoModel mcsInsertInfoModel;

  public EditInsertInfoModel(InsertInfoModel mcsInsertInfoModel) {
        this.mcsInsertInfoModel = mcsInsertInfoModel;
  }

    @Override
    public List<ADVInsertListType> getLists()
    {
        return mcsInsertInfoModel.getLists();
    }
  
       /**
        * Returns the first list whose name matches exactly, or null when none does.
        */
       public ADVInsertListType findList(String name)
    {
        return mcsInsertInfoModel.findList(name);
    }


    /**
     * Sends two commands in order: CREATE for the new name, then ADD of the ports under that name.
     * A failed CREATE is logged inside createNewList(String) and does not stop the ADD from being
     * sent.
     */
    public void createNewList(String listName, List<InsertNameData> ports)
    {
        try
        {
            createNewList(listName);
            MCEditInsertListContentsCmd editListContentsCmd = new MCEditInsertListContentsCmd(MCEditInsertListContentsCmd.Operation.ADD, listName, ports);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(editListContentsCmd);
        }
        catch (IOException ex)
        {
            logger.warn("Cannot send MCEditInsertListCmd " + ex.getMessage());
        }
    }



    private void createNewList(String listName)
    {
        try
        {
            MCEditInsertListCmd editListCmd = new MCEditInsertListCmd(DeskConstants.IOStyleID.Invalid, MCEditInsertListCmd.Operation.CREATE, listName);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(editListCmd);
        }
        catch (IOException ex)
        {
            logger.error("Cannot send MCEditListCmd " + ex.getMessage());
        }
    }




    /**
     * Sends one MOVE that names the source list first and the target list second; nothing is
     * changed locally.
     */
    public void moveToList(List<InsertNameData> ports, ADVInsertListType oldList, ADVInsertListType newList)
    {
        try
        {
            MCEditInsertListContentsCmd editListContentsCmd = new MCEditInsertListContentsCmd(
            MCEditInsertListContentsCmd.Operation.MOVE, oldList.getListName(), newList.getListName(), ports);

            ConsoleMsgDistributor.getInstance().sendDeskCommand(editListContentsCmd);
        }
        catch (IOException ex)
        {
            logger.error("Cannot send MCEditInsertListContentsCmd " + ex.getMessage());
        }
    }

    public void addToList(ADVInsertListType newList, List<InsertNameData> ports)
    {
        try
        {
            MCEditInsertListContentsCmd editListContentsCmd = new MCEditInsertListContentsCmd(MCEditInsertListContentsCmd.Operation.ADD, newList.getListName(), ports);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(editListContentsCmd);

        }
        catch (IOException ex)
        {
            logger.warn("Cannot send MCEditInsertListContentsCmd " + ex.getMessage());
        }
    }

    public void removeInsertsFromList(ADVInsertListType ioList, List<InsertNameData> ports)
    {
        try
        {
            MCEditInsertListContentsCmd editListContentsCmd = new MCEditInsertListContentsCmd(MCEditInsertListContentsCmd.Operation.REMOVE, ioList.getListName(), ports);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(editListContentsCmd);
        }
        catch (IOException ex)
        {
            logger.warn("Cannot send MCEditInsertListContentsCmd " + ex.getMessage());
        }
    }



    /**
     * The command carries the old name then the new one; the local name changes only when list
     * contents with the new name come back and updateList copies it.
     */
    public void renameList(ADVInsertListType ioList, String newName)
    {
        try
        {
            MCEditInsertListCmd editListCmd = new MCEditInsertListCmd(DeskConstants.IOStyleID.Invalid, MCEditInsertListCmd.Operation.RENAME, ioList.getListName(), newName);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(editListCmd);
        }
        catch (IOException ex)
        {
            logger.warn("Cannot send MCEditListCmd " + ex.getMessage());
        }
    }



    public void deleteList(ADVInsertListType ioList)
    {
        try
        {
            MCEditInsertListCmd editListCmd = new MCEditInsertListCmd(DeskConstants.IOStyleID.Invalid, MCEditInsertListCmd.Operation.DELETE, ioList.getListName());
            ConsoleMsgDistributor.getInstance().sendDeskCommand(editListCmd);
        }
        catch (IOException ex)
        {
            logger.warn("Cannot send MCEditListCmd " + ex.getMessage());
        }

    }



    /**
     * Takes the list's first free set value as the new set id and numbers the entities from 0 in
     * the order given, e.g. three entities with free value 4 become set 4 at positions 0, 1 and 2.
     * Only these entities are sent.
     */
    public void createSet(ADVInsertListType ioList, List<InsertListEntity> entities)
    {
        int newSetNum = ioList.getFirstFreeSetValue();
        
        moveToSet(ioList, entities, newSetNum, 0);
        
        sendSetsToMCS(ioList.getListName(), entities);
    }

    private void sendSetsToMCS(String listName, List<InsertListEntity> entities)
    {
        
        try
        {
            MCSetInsertListSetData cmd = new MCSetInsertListSetData(listName, entities);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
        }
        catch (IOException ex)
        {
            logger.warn("Cannot send MCSetInsertListSetData " + ex.getMessage());
        }

    }
    /**
     * Writes setNum and consecutive positions starting at setPos, in list order, onto the entities
     * themselves, then renumbers every set so positions run from 0 without gaps.
     */
    private void moveToSet(ADVInsertListType ioList, List<InsertListEntity> entities, int setNum, int setPos)
    {
        int pos = setPos;
        for (InsertListEntity listEntity : entities)
        {
            listEntity.setInsertSetId(setNum);
            listEntity.setInsertSetPos(pos++);
        }
        
        checkAllSetPositions(ioList);
    }

    
    public void removePortsFromSet(ADVInsertListType ioList, List<InsertListEntity> entities)
    {
        try
        {
            // 65535 marks an entity as belonging to no set
            for (InsertListEntity listEntity : entities)
            {
                listEntity.setInsertSetPos(65535);
                listEntity.setInsertSetId(65535);
            }
            
            // Closes the gaps the removed entities leave, e.g. a set A, B, C losing B ends with A
            // at 0 and C at 1.
            checkAllSetPositions(ioList);

            MCSetInsertListSetData cmd = new MCSetInsertListSetData(ioList.getListName(), entities);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
        }
        catch (IOException ex)
        {
            logger.warn("Cannot send MCSetInsertListSetData " + ex.getMessage());
        }
    }

    
    /**
     * Appends after the set's current members: if set 2 holds three entities at 0 to 2, two added
     * entities get positions 3 and 4. The count comes from getSortedPortsInSet, so members that
     * share a position count once.
     */
    public void addToSet(ADVInsertListType ioList, List<InsertListEntity> entities, int set)
    {
        try
        {
            Set<InsertListEntity> portsInSet = getSortedPortsInSet(ioList, set);
        
            moveToSet(ioList, entities, set, portsInSet.size());
            
            checkAllSetPositions(ioList);

            MCSetInsertListSetData cmd = new MCSetInsertListSetData(ioList.getListName(), entities);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
        }
        catch (IOException ex)
        {
            logger.warn("Cannot send MCChangeListEntrySetData " + ex.getMessage());
        }
    }
    
    /**
     * Entities in no set (65535) are ignored. Relies on positions being gapless from 0, as
     * checkAllSetPositions keeps them, so the stored position is also the entity's index in
     * sortedSet. The entity is taken out and put back one slot earlier, e.g. A, B, C with C at 2
     * becomes A, C, B. The whole set is sent, and at position 0 it is sent unchanged.
     */
    public void moveListEntityUp(InsertListEntity entity, ADVInsertListType ioList)
    {
        if(entity.getInsertSetId() != 65535 )
        {
        
            try
            {
                List<InsertListEntity> sortedSet = new LinkedList<InsertListEntity>();
        
                sortedSet.addAll(getSortedPortsInSet(ioList, entity.getInsertSetId()));
                
                int setPos = entity.getInsertSetPos();
                if (setPos > 0)
                {
                    int newSetPos = setPos - 1;
          
                    sortedSet.remove(entity);
                
                    sortedSet.add(newSetPos, entity);
                
                    renumberSetPositions(sortedSet);
                }
            
        
                MCSetInsertListSetData cmd = new MCSetInsertListSetData(ioList.getListName(), sortedSet);
                ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
            }
            catch (IOException ex)
            {
                logger.warn("Cannot send MCSetInsertListSetData " + ex.getMessage());
            }
        }
    }

    
    /**
     * Mirrors moveListEntityUp one slot later: A, B, C with B at 1 becomes A, C after the remove
     * and A, C, B after inserting at 2. The last entity does not move, yet the set is still sent.
     */
    public void moveListEntityDown(InsertListEntity entity, ADVInsertListType ioList)
    {
        if(entity.getInsertSetId() != 65535 )
        {
        
            try
            {
                List<InsertListEntity> sortedSet = new LinkedList<InsertListEntity>();
                sortedSet.addAll(getSortedPortsInSet(ioList, entity.getInsertSetId()));
                
                int setPos = entity.getInsertSetPos();
                if (setPos < sortedSet.size() - 1)
                {
                    sortedSet.remove(entity);

                    int newSetPos = setPos + 1;
                    
                    sortedSet.add(newSetPos, entity);
                
                    renumberSetPositions(sortedSet);
                }
        

                MCSetInsertListSetData cmd = new MCSetInsertListSetData(ioList.getListName(), sortedSet);
                ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
        
        
            }
            catch (IOException ex)
            {
                logger.warn("Cannot send MCSetInsertListSetData " + ex.getMessage());
            }
        }
    }

    /**
     * Positions follow the list order, starting at 0.
     */
    private void renumberSetPositions(List<InsertListEntity> sortedSet)
    {
        int setPos = 0;
        for (InsertListEntity listEntity : sortedSet)
        {
            listEntity.setInsertSetPos(setPos++);
        }
    }

    /**
     * For each set value from 0 up to, but not including, the list's max set value, renumbers
     * members from 0 in their present position order, e.g. positions 0, 2 and 5 become 0, 1 and 2.
     */
    private void checkAllSetPositions(ADVInsertListType ioList)
    {
        for (int setValue = 0; setValue < ioList.getMaxSetValue(); setValue++)
        {
            Set<InsertListEntity> sortedPorts = getSortedPortsInSet(ioList, setValue);
            int setPos = 0;
            for (InsertListEntity entity : sortedPorts)
            {
                entity.setInsertSetPos(setPos++);
            }
        }
    }

    /**
     * Collects the list's entities whose set id equals setValue, ordered by set position. The
     * comparator looks only at position, so two entities with the same position compare equal and
     * the TreeSet keeps just the first.
     */
    private Set<InsertListEntity> getSortedPortsInSet(ADVInsertListType ioList, int setValue)
    {
        Set<InsertListEntity> sortedPorts = new TreeSet<InsertListEntity>(new Comparator<InsertListEntity>()
        {
            @Override
            public int compare(InsertListEntity left, InsertListEntity right)
            {
                return Integer.valueOf(left.getInsertSetPos()).compareTo(Integer.valueOf(right.getInsertSetPos()));
            }
        });

       for (InsertListEntity listEntity : ioList.getListEntities())
       {
           if (listEntity.getInsertSetId() == setValue)
           {
               sortedPorts.add(listEntity);
           }
       }
       
       return sortedPorts;
    }

    /**
     * This model is added as a listener before the wrapped model is activated.
     */
    @Override
    public void activate()
    {
        mcsInsertInfoModel.addEDTListener(this);
        mcsInsertInfoModel.activate();
    }

    /**
     * Detaches first and then cleans up the wrapped model, the reverse of activate.
     */
    @Override
    public void cleanup()
    {
        mcsInsertInfoModel.removeListener(this);
        mcsInsertInfoModel.cleanup();
    }

    /**
     * Every event type from the wrapped model is re-fired; its closure and source, such as the
     * list sent with LIST_CONTENTS_CHANGED, are dropped.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source)
    {
        fireEventChanged(eventType);
    }

       @Override
       public final void requestListContents(ADVInsertListType newIOList) {
        mcsInsertInfoModel.requestListContents(newIOList);
    }
       
        public final void setPanelId(int panelId) {
        mcsInsertInfoModel.setPanelId(panelId);
    }

    public final void setSectionId(int sectionId) {
        mcsInsertInfoModel.setSectionId(sectionId);
    }
    
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        mcsInsertInfoModel.dataChange(dataChange);
    }
    
}
