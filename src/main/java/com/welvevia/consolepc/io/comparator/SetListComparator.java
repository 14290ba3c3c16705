package com.welvevia.consolepc.io.comparator;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortSetTableModel;
import com.welvevia.util.AlphanumComparator;

import java.util.Comparator;

import javax.swing.table.TableModel;

/**
 * This class sorts a set list entity object.
 */
public class SetListComparator implements Comparator<SetListEntity> {
  
    /** Alpha numeric comparator */
    private static final AlphanumComparator ALPHA_COMP = new AlphanumComparator();
    
  /**
   * Must be a PortSetTableModel whenever a compared entry is in a set, or the cast below throws
   * ClassCastException.
   */
  private TableModel model;
  
  public SetListComparator(TableModel newModel){
    setModel(newModel);
  }

  public TableModel getModel() {
    return model;
  }


  public void setModel(TableModel model) {
    this.model = model;
  }

  /**
   * Sort a list so names display in set positions rather than name order.
   */
  public int compare(final SetListEntity o1, final SetListEntity o2){
        SetListEntity port1 = o1;
        SetListEntity port2 = o2;
        int result;
        //If not in a set compare name labels and/or associations.
        if ((port1.getSetId() == 0xFFFF) && (port2.getSetId()== 0xFFFF)){
            result = compareLabelsAndAssoc(port1, port2);
            //both in same set, compare positions
        } else if ((port1.getSetId() != 0xFFFF) && (port2.getSetId() != 0xFFFF) &&
            (port1.getSetId() == port2.getSetId())) {
            //the higher up the set, the lower the pos.
            result = compareInts(port1.getSetPos(), port2.getSetPos());
            //different sets, compare the default names of the firts port in the set
        } else if ((port1.getSetId() != 0xFFFF) && (port2.getSetId()!= 0xFFFF)){
            // Each set is ranked by its first port, so members of one set stay together.
            port1 = getFirstPortOfSet(port1.getSetId());
            port2 = getFirstPortOfSet(port2.getSetId());
            result = compareLabelsAndAssoc(port1, port2);
            //one in a set, one in not so compare the first port in the set
            //with the one that is not in a set.
        } else if (port1.getSetId() != 0xFFFF){
            port1 = getFirstPortOfSet(port1.getSetId());
            result = compareLabelsAndAssoc(port1, port2);
        } else if (port2.getSetId() != 0xFFFF) {
            port2 = getFirstPortOfSet(port2.getSetId());
            result = compareLabelsAndAssoc(port1, port2);
        } else {
            result = compareLabelsAndAssoc(port1, port2);
        }
        // Clamped to -1, 0 or 1.
        if (result < 0){
            result = -1;
        } else if(result > 0){
            result = 1;
        }
        return result;
    }
  

  /**
   * Get the first port in the set.
   */
  private SetListEntity getFirstPortOfSet(final int portSetId){
      return ((PortSetTableModel)getModel()).getFirstPortOfSet(portSetId);
  }

  /**
   * Compare the labels and or associations to determine the order.
   */
  private int compareLabelsAndAssoc(final SetListEntity le1, final SetListEntity le2){
        int result;
        // A null first entry sorts first even when the second is also null. A null second alone
        // sorts last.
        if (le1 == null){
            result = -1;
        }else if ((le1 != null) && (le2 == null)){
            result = 1;
        } else {
            String name1 = le1.getName();
            String name2 = le2.getName();
            ListEntity listEntity;

            //assess if port is aliased.
            if (le1 instanceof ListEntity){
                listEntity = (ListEntity)le1;
                    if (listEntity.isAliased()){
                        name1 = listEntity.getAliasName();
                    }
            }

            //assess if port is aliased.
            if (le2 instanceof ListEntity){
                listEntity = (ListEntity)le2;
                    if (listEntity.isAliased()){
                        name2 = listEntity.getAliasName();
                    }
            }

            result = (stringComp(name1, name2));
        }
        return result;
  }
  

  private int stringComp(String s1, String s2){
    return ALPHA_COMP.compare(s1, s2);
  }
  
  /**
   * Returns -1, 0 or 1; for example, set positions 2 and 5 give -1.
   */
  private int compareInts(int i1, int i2){
    return (i1<i2 ? -1 : (i1==i2 ? 0 : 1));
  }

}
