/*
 * Marks the table row or rows that belong to a given fader: it finds the matching row, sets the
 * cell selection, installs border renderers around a box of rows and can scroll that box to the
 * centre of the viewport. Callers use the UserAndFaderData overload, which first clears the
 * previous box for the same table. It then finds the row through the AutoFader view entry or by
 * parsing each row's fader name, and passes row and box sizes to the JTable overload. That
 * overload records the boxed row in a static map, so the next call can remove its border.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.AutoFaderViewEntry;
import com.welvevia.adv.datatypes.FaderInsertPatchTableEntry;
import com.welvevia.adv.datatypes.UserAndFaderData;
import com.welvevia.consolepc.AutoFaderScreen.AutoFaderFaderTableModel;
import com.welvevia.consolepc.config.FaderBlock;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.inserts.model.table.FaderInsertPatchTableModel;
import com.welvevia.consolepc.inserts.model.table.InsertPatchRow;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.io.model.table.ChannelRow;
import com.welvevia.consolepc.io.model.table.DirOpCols;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.panel.gui.table.MultiSpanCellTable;
import com.welvevia.util.DeskConstants;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public final class JumpToFaderSelection {

    /**
     * Keyed by table.getModel().toString(), so two models that print the same string share one
     * entry. The value is the top row of the last box drawn. Only the JTable overload of
     * selectAndCentralized writes it; removeLastTableSelection reads and clears it.
     */
    private static Map<String, Integer> lastSelectionMap = new HashMap<>();

    private JumpToFaderSelection() {
    }

    /**
     * Selects the given rows and columns of the table, draws a border around the box rows
     * and, when centralize is set, scrolls the cell at row and boxCol into the centre of the view.
     *
     * @param table
     * @param row
     * @param boxCol
     * @param boxRowCount
     * @param selCol
     * @param selColCount
     * @param selRowCount
     * @param centralize
     */
    public static synchronized void selectAndCentralized(JTable table, int row, int boxCol, int boxRowCount, int selCol, int selColCount, int selRowCount, boolean centralize) {
        // With no JViewport parent there is nothing to scroll. Returning here also skips the
        // selection, the renderers and the map update, so such a table is never recorded.
        if (!(table.getParent() instanceof JViewport)) {
            return;
        }
        // Selection changes only when centring. Otherwise the current selection stays and only the
        // border renderers are replaced.
        if (centralize) {
            if (selCol < 0) {
                table.getSelectionModel().clearSelection();
            } else {
                // For example, row 4, selRowCount 3, selCol 2 and selColCount 1 select rows 4 to 6
                // in column 2. A negative selCol, set when the row has no input, clears the row
                // selection instead.
                table.getSelectionModel().setSelectionInterval(row, row + selRowCount - 1);
                table.getColumnModel().getSelectionModel().setSelectionInterval(selCol, selCol + selColCount - 1);
            }
        }

        // Every column gets a new renderer that replaces its old one. The first column is LEFT,
        // the last RIGHT and the rest MIDDLE; a one-column table gets only LEFT, because x == 0 is
        // tested first.
        for (int x = 0; x < table.getColumnCount(); x++) {
            TableColumn column = table.getColumnModel().getColumn(x);
            BorderRenderer.CellBorderPosition borderPos;
            if (x == 0) {
                borderPos = BorderRenderer.CellBorderPosition.LEFT;
            } else if (x == table.getColumnCount() - 1) {
                borderPos = BorderRenderer.CellBorderPosition.RIGHT;
            } else if (x > 0 && x < table.getColumnCount() - 1) {
                borderPos = BorderRenderer.CellBorderPosition.MIDDLE;
            } else {
                borderPos = BorderRenderer.CellBorderPosition.NONE;
            }
            // Multi-span tables get a renderer built from the box's start row, height and column
            // count instead of a per-column border position.
            if (table instanceof MultiSpanCellTable) {
                column.setCellRenderer(new BorderRendererMultiSpan(row, boxRowCount, table.getColumnCount()));
            } else {
                column.setCellRenderer(new BorderRenderer(row, x, boxRowCount, borderPos));
            }

        }

        if (centralize) {
            JViewport viewport = (JViewport) table.getParent();
            Rectangle rect = table.getCellRect(row, boxCol, true);
            Rectangle viewRect = viewport.getViewRect();
            // centerX is half the free width. A cell left of that offset moves left by it,
            // otherwise right. Example: view width 500 and cell width 100 give 200. A cell at
            // viewport x 600 becomes 800, so the viewport scrolls right by 400 and the cell lands
            // at 200, the centre.
            int centerX = (viewRect.width - rect.width) / 2;
            int centerY = (viewRect.height - rect.height) / 2;
            // scrollRectToVisible on the viewport takes a rectangle relative to the visible area,
            // so the view position is subtracted first.
            rect.setLocation(rect.x - viewRect.x, rect.y - viewRect.y);
            if (rect.x < centerX) {
                centerX = -centerX;
            }
            if (rect.y < centerY) {
                centerY = -centerY;
            }
            rect.translate(centerX, centerY);
            viewport.scrollRectToVisible(rect);
            viewport.repaint();
        }
        // Recorded even when centralize is false, so the next jump still removes this box's
        // border.
        lastSelectionMap.put(table.getModel().toString(), row);
    }

    /**
     * Replaces every column's renderer with a one-row NONE border at row and repaints the visible
     * area; the selection models are not touched.
     */
    public static void removeTableSelection(JTable table, int row, int col) {
        for (int x = 0; x < table.getColumnCount(); x++) {
            TableColumn column = table.getColumnModel().getColumn(x);
            column.setCellRenderer(new BorderRenderer(row, x, 1, BorderRenderer.CellBorderPosition.NONE));
        }
        table.repaint(table.getVisibleRect());
    }

    /**
     * Removing the key after clearing means a second call for the same model does nothing.
     */
    public static void removeLastTableSelection(JTable table) {
        if (lastSelectionMap.containsKey(table.getModel().toString())) {
            removeTableSelection(table, lastSelectionMap.get(table.getModel().toString()), 0);
            lastSelectionMap.remove(table.getModel().toString());
        }
    }

    public static void selectAndCentralized(UserAndFaderData allData, AbstractTableModel model, JTable table, DeskConstants.LayerNumber layer, boolean centralize) {
        // The old box is cleared before any check, so a null allData, a bad section or a fader
        // with no matching row leaves the table without a box.
        removeLastTableSelection(table);
        if (allData == null) {
            return;
        }
        List<FaderBlock> faderBlocks = HardwareConfig.getInstance().getFaders();

        int section = allData.getSectionNo().getValue();
        // Out-of-range section numbers return here, with the previous highlight already removed.
        if (section > faderBlocks.size() || section < 0) {
            return;
        }
        // Maps the panel position (section, fader on panel) to a fader number through
        // HardwareConfig; both branches below compare table values against it.
        int faderNo = HardwareConfig.getInstance().getFaderNumberFromPanelPosition(allData.getSectionNo().getValue(), allData.getFaderNo().getValue());
        int faderSubLayer = allData.getSubLayerNo().getValue();
        if (model instanceof AutoFaderFaderTableModel) {
            AutoFaderFaderTableModel autoFaderModel = (AutoFaderFaderTableModel) model;
            AutoFaderViewEntry viewEntry = autoFaderModel.getAutoFaderModel().getAutoFaderViewEntry();
            int totalRows = autoFaderModel.getRowCount();
            for (int y = 0; y < totalRows; y++) {
                int tableFaderNo = viewEntry.getFaderNumber(y).getValue();
                int tableSubLayer = viewEntry.getSubLayer(y).getValue();

                // The AutoFader view stores fader numbers one lower than faderNo. For example,
                // faderNo 12 matches entry 11 with the same sub layer. That row is boxed alone,
                // with columns 0 to 4 selected.
                if (tableFaderNo == faderNo - 1 && faderSubLayer == tableSubLayer) {
                    selectAndCentralized(table, y, 0, 1, 0, 5, 1, centralize);
                    return;
                }
            }
        } else {
            for (int y = 0; y < model.getRowCount(); y++) {
                String faderName = getFaderName(model, y);
                // Rows with a null name are continuation rows of the row above and are never
                // matched.
                if (faderName != null) {
                    int tableFaderNo;
                    int tableSubLayer;
                    // A trailing digit means the whole name is the number, on sub layer 0.
                    // Otherwise the last character is a suffix: 'A' gives sub layer 0 and any
                    // other letter gives 1. So "12" and "12A" give 12/0 and "12B" gives 12/1. A
                    // non-numeric prefix throws NumberFormatException, and an empty name throws on
                    // charAt.
                    if (Character.isDigit(faderName.charAt(faderName.length() - 1))) {
                        tableFaderNo = Integer.parseInt(faderName.substring(0, faderName.length()));
                        tableSubLayer = 0;
                    } else {
                        tableFaderNo = Integer.parseInt(faderName.substring(0, faderName.length() - 1));
                        tableSubLayer = faderName.charAt(faderName.length() - 1) == 'A' ? 0 : 1;
                    }
                    if ((faderNo == tableFaderNo) && (faderSubLayer == tableSubLayer)) {
                        // Only the SCRATCH layer draws a box. On other layers the matched row's
                        // border is reset. In both cases the loop stops at the first match.
                        if (layer == DeskConstants.LayerNumber.SCRATCH) {
                            int boxRowCount, selRowCount, selLeftCol, selColCount;
                            selColCount = 1;

                            // getInput returns null for unsupported models, so getInputColumn is
                            // only reached for the three models it handles.
                            selLeftCol = getInput(model, y) == null ? -1 : getInputColumn(model);

                            if (model instanceof DirectOutputTableModel) {
                                DirectOutputTableModel directOutputTableModel = (DirectOutputTableModel) model;

                                // Direct outputs box all of the channel's rows but select only its
                                // associated direct-output legs, at least one. For example, 4 rows
                                // and 0 legs box 4 rows and select 1.
                                if (directOutputTableModel.getTotalRowsChannel(y) > 0) {
                                    boxRowCount = directOutputTableModel.getTotalRowsChannel(y);

                                    int legsDirOP = directOutputTableModel.getRowsAsociatedDirOP(y);
                                    selRowCount = (legsDirOP > 0) ? legsDirOP : 1;
                                } else {
                                    boxRowCount = 1;
                                    selRowCount = 1;
                                }
                            } else if (model instanceof ChannelInputTableModel) {
                                ChannelInputTableModel channelInputTableModel = (ChannelInputTableModel) model;
                                // Channel inputs box and select the same number of rows, the
                                // channel's leg count, or 1 when it reports none.
                                if (channelInputTableModel.getTotalLegsChannel(y) > 0) {
                                    boxRowCount = channelInputTableModel.getTotalLegsChannel(y);
                                    selRowCount = boxRowCount;
                                } else {
                                    boxRowCount = 1;
                                    selRowCount = 1;
                                }
                            } else {
                                // For other models the box runs down over the following null-named
                                // rows. For example, if y+1 and y+2 have null names and y+3 is
                                // named, the box is 3 rows.
                                if (y + 1 < model.getRowCount()) {
                                    if (getFaderName(model, y + 1) == null) {
                                        boxRowCount = 1 + countNullNames(model, y);
                                    } else {
                                        boxRowCount = 1;
                                    }
                                } else {
                                    boxRowCount = 1;
                                }
                                selRowCount = boxRowCount;
                            }
                            selectAndCentralized(table, y, 0, boxRowCount, selLeftCol, selColCount, selRowCount, centralize);

                        } else {
                            removeTableSelection(table, y, 0);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Recursively counts consecutive null-named rows after row and stops at the first named row or
     * at the end of the table; the recursion depth equals the length of the run.
     */
    private static int countNullNames(AbstractTableModel model, int row) {
        if (row + 1 >= model.getRowCount()) {
            return 0;
        }
        return (getFaderName(model, row + 1) == null) ? 1 + countNullNames(model, row + 1) : 0;
    }

    /**
     * Returns null past the last row and for unsupported models; callers read null as a
     * continuation row or as no match.
     */
    protected static String getFaderName(AbstractTableModel model, int row) {
        if (row >= model.getRowCount()) {
            return null;
        }
        if (model instanceof DirectOutputTableModel) {
            return ((DirectOutputTableModel) model).getEntryForRow(row).getFaderName();
        } else if (model instanceof FaderInsertPatchTableModel) {
            return ((FaderInsertPatchTableModel) model).getChannelForRow(row).getBlockName();
        } else if (model instanceof ChannelInputTableModel) {
            return ((ChannelInputTableModel) model).getEntryForRow(row).getFaderName();
        }
        return null;
    }

    /**
     * Gives each model's input column as the ordinal of its column enum; any other model throws.
     */
    private static int getInputColumn(AbstractTableModel model) {
        if (model instanceof DirectOutputTableModel) {
            return DirOpCols.LEG_TYPE.ordinal();
        } else if (model instanceof FaderInsertPatchTableModel) {
            return InsertPatchRow.InsertPatchCols.PATCH.ordinal();
        } else if (model instanceof ChannelInputTableModel) {
            return ChannelRow.ChannelCols.CONNECTED_SOURCE.ordinal();
        } else {
            throw new RuntimeException("unexpected getInputColumn model");
        }
    }

    /**
     * Returns the leg label in the input column, or null when the cell has no entry or the model
     * is not supported. The caller uses only whether it is null.
     */
    private static String getInput(AbstractTableModel model, int row) {
        if (model instanceof DirectOutputTableModel) {
            AbstractPatchTableEntry pte =
                    ((DirectOutputTableModel) model).getEntryForColRow(DirOpCols.LEG_TYPE.ordinal(), row);
            return pte == null ? null : pte.getLegLabel();
        } else if (model instanceof FaderInsertPatchTableModel) {
            FaderInsertPatchTableEntry pte = ((FaderInsertPatchTableModel) model).getEntryForColRow(InsertPatchRow.InsertPatchCols.PATCH.ordinal(), row);
            return pte == null ? null : pte.getLegLabel();
        } else if (model instanceof ChannelInputTableModel) {
            AbstractPatchTableEntry pte = ((ChannelInputTableModel) model).getEntryForColRow(ChannelRow.ChannelCols.CONNECTED_SOURCE.ordinal(), row);
            return pte == null ? null : pte.getLegLabel();
        }
        return null;
    }

}
