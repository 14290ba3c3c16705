/*
 * Orders ListEntity rows by ascending numeric port id, read through
 * getPortDesc().getPortID().getPortId().
 */
package com.welvevia.consolepc.io.comparator;

import com.welvevia.adv.datatypes.ListEntity;

import java.util.Comparator;

import javax.swing.table.TableModel;

public class PortListComparator implements Comparator<ListEntity> {

  private TableModel model;
  
  public PortListComparator(TableModel newModel){
    setModel(newModel);
  }
  
  public TableModel getModel() {
    return model;
  }


  public void setModel(TableModel model) {
    this.model = model;
  }

  public int compare (ListEntity o1, ListEntity o2){   
        return compareLongs((o1).getPortDesc().getPortID().getPortId(),
                            (o2).getPortDesc().getPortID().getPortId());
    
  }


  
  /**
   * Returns only -1, 0 or 1. For example, 3 against 7 gives -1, and 7 against 7 gives 0.
   */
  private int compareLongs(long i1, long i2){
    return (i1<i2 ? -1 : (i1==i2 ? 0 : 1));
  }
}
