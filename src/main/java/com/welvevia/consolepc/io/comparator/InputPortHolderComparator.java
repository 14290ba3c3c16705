/*
 * Orders InputPortHolder rows by type, name, description or diagnostics, chosen by the mode, using
 * an AlphanumComparator whose result is negated for a DESCENDING sort order. In UNDEFINED mode
 * every pair compares as 0.
 */
package com.welvevia.consolepc.io.comparator;

import com.welvevia.consolepc.io.model.holder.InputPortHolder;
import com.welvevia.util.AlphanumComparator;

import java.util.Comparator;

import javax.swing.SortOrder;

public class InputPortHolderComparator implements Comparator<InputPortHolder> {

  public enum Mode {
    TYPE,
    PORT,
    DESCRIPTION,
    DIAGNOSTICS,
    UNDEFINED
  }
  
  private final Comparator comparator;
  private Mode mode;
  private SortOrder sortOrder;
  private int orderDirection;
  
  /**
   * orderDirection is -1 only for SortOrder.DESCENDING; any other value keeps it at 1.
   */
  public InputPortHolderComparator(Mode mode , SortOrder order) {
    this.comparator = new AlphanumComparator();
    orderDirection = 1;
    this.mode = mode;
    this.sortOrder = order;
    if (sortOrder == SortOrder.DESCENDING) {
      orderDirection = -1;
    }
  }
  
  @Override
  public int compare(final InputPortHolder o1, final InputPortHolder o2) {
    int result = 0;
    switch (mode) {
      case TYPE:
        result = orderByType(o1, o2);
        break;
      case PORT:
        result = orderByPort(o1, o2);
        break;
      case DESCRIPTION:
        result = orderByDescription(o1, o2);
        break;
      case DIAGNOSTICS:
        result = orderByDiagnostics(o1, o2);
        break;

      case UNDEFINED:
      default:
    }
    return result;
  }
  
  private int orderByDiagnostics(final InputPortHolder o1, final InputPortHolder o2) {
    int order = comparator.compare(o1.getDiagnostics(), o2.getDiagnostics());
    return orderDirection * order;
  }

  private int orderByDescription(final InputPortHolder o1, final InputPortHolder o2) {
    int order =  comparator.compare(o1.getDescription(), o2.getDescription());
    return orderDirection * order;
  }

  private int orderByPort(final InputPortHolder o1, final InputPortHolder o2) {
    int order = comparator.compare(o1.getName(), o2.getName());
    return orderDirection * order;
  }

  /**
   * Equal types fall back to name order. orderByPort already applies the direction, so its value
   * is returned unchanged. For example, equal types under DESCENDING, with names comparing at -1,
   * give 1.
   */
  private int orderByType(final InputPortHolder o1, final InputPortHolder o2) {
    int order = comparator.compare(o1.getType(), o2.getType());
    if (order == 0) {
      return orderByPort(o1, o2);
    }
    return orderDirection * order;
  }
  
}
