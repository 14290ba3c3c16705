package com.welvevia.util.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class JWelveviaTable extends JTable {

    /**
     * The minimum row height.
     */
    public static final int MIN_ROW_HEIGHT = 20;

    /**
     * Default cap on selected rows for tables using the default selection model.
     */
    private static final int MAX_SELECTABLE = 32;

    public JWelveviaTable() {
        // A bare null picks the most specific overload, the AbstractWelveviaTableModel constructor,
        // which skips resizing for null.
        this(null);
    }

    public JWelveviaTable(boolean showToolTips) {
        this(null, showToolTips);
    }


    public JWelveviaTable(TableModel dm) {
        this(dm, false);
    }


    public JWelveviaTable(TableModel dm, boolean showToolTips) {

        // JTable calls setModel and createDefaultSelectionModel from inside its constructor, so
        // the overrides below run before this class's own setup.
        super(dm);
        setRowHeight(MIN_ROW_HEIGHT);
        // Reordering stays off, so view column indexes equal model indexes. resizeColumns relies
        // on this.
        getTableHeader().setReorderingAllowed(false);

        if ( showToolTips ){
            ToolTipManager.sharedInstance().registerComponent(this);
        }
    }


    public JWelveviaTable(TableModel dm, TableColumnModel cm) {

        this(dm);

        if ( cm == null ) {
            cm = getColumnModel();
            autoCreateColumnsFromModel = true;
        }

        // With a null cm, the column model built during this(dm) is kept.
        super.setColumnModel(cm);
    }

    @Override
    protected ListSelectionModel createDefaultSelectionModel() {
        return new WelveviaTableListSelectionModel(MAX_SELECTABLE);
    }

    /**
     * sets the maxinmm number of rows that can be selected
     * @param maxSelectableRows
     */
    public void setMaxSelectedRows(int maxSelectableRows) {
        ListSelectionModel listSelectionModel = new WelveviaTableListSelectionModel(maxSelectableRows);
        // A new empty selection model replaces the old one, so any current row selection is lost.
        setSelectionModel(listSelectionModel);
    }

    public JWelveviaTable(AbstractWelveviaTableModel adm) {
        this(adm, false);
    }


    public JWelveviaTable(AbstractWelveviaTableModel adm, boolean showToolTips) {

        super(adm);
        setRowHeight(MIN_ROW_HEIGHT);
        getTableHeader().setReorderingAllowed(false);

        if( adm != null ){
            // The setModel pass inside super(adm) sets no widths, because the header and default
            // renderers do not exist yet. This second pass does the real sizing.
            resizeColumns();
        }

        if ( showToolTips ){
            ToolTipManager.sharedInstance().registerComponent(this);
        }
    }



    /** {@inheritDoc} */
    @Override
    public void setModel(TableModel dataModel) {
        super.setModel(dataModel);
        // During JTable construction the header and default renderers are still null, so this call
        // sets no widths.
        if( dataModel != null && dataModel instanceof AbstractWelveviaTableModel){
            resizeColumns();
        }
    }

    /**
     * Size the columns based on values returned by model
     */
    protected void resizeColumns() {

        TableColumn column = null;
        Component comp = null;
        int headerWidth = 0;
        int cellWidth = 0;

        // The model must be an AbstractWelveviaTableModel, or this cast throws ClassCastException.
        AbstractWelveviaTableModel model = (AbstractWelveviaTableModel)getModel();
        if( model == null){
            return;
        }

        double relativeTotal = model.getRelativeTotal();
        for(int colIndex = 0; colIndex < model.getColumnCount(); colIndex++) {
            column = getColumnModel().getColumn(colIndex);

            // The header is null while the JTable constructor is still running.
            if( getTableHeader() != null ){
                //Compute Header width
                comp = getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
                        this, model.getColumnName(colIndex), false, false, 0, colIndex);
                headerWidth = comp.getPreferredSize().width;
            }

            //Compute Cell Width
            Object columnWidthGuide = model.getColumnWidthGuide(colIndex);
            // The default renderers are null during construction, so no preferred widths are set
            // then.
            if( defaultRenderersByColumnClass != null ){
                if( columnWidthGuide != null ){
                    comp = getDefaultRenderer(model .getColumnClass(colIndex))
                            .getTableCellRendererComponent(this, columnWidthGuide, false, false, 0, colIndex);
                    cellWidth = comp.getPreferredSize().width;
                }
                else{
                    double relativeColWidth = model.getRelativeColumnWidthGuide(colIndex);
                    double ratio = relativeColWidth / relativeTotal;
                    // Share of the current total column width. For example, weights 1, 1 and 2
                    // over 400 px give 100, 100 and 200 px.
                    cellWidth = (int)(getColumnModel().getTotalColumnWidth() * ratio);
                }
                // A column is never narrower than its header text.
                column.setPreferredWidth(Math.max(headerWidth, cellWidth));
            }
        }
    }



    /**
     * Selects the range from the first to the last of the given rows and columns.
     * @param rows to select
     * @param cols to select
     */
    public void changeSelection(int[] rows, int [] cols){
        if(rows.length > 0 && cols.length > 0){
            // Only the first and last entries are used, and everything between them is selected
            // too.
            getSelectionModel().setSelectionInterval(rows [0], rows [rows.length - 1]);
            getColumnModel().getSelectionModel().setSelectionInterval(cols [0], cols [cols.length - 1]);
        }
    }

     /**
     * Selects a number of rows from a start row, and the range from the first to the last of the given columns.
     * @param startRow first row to select
     * @param rows number of rows to select
     * @param cols to select
     */
    public void changeSelection(int startRow,int rows, int [] cols){
        if(rows > 0 && cols.length > 0){
            // For example, startRow 4 with rows 3 selects rows 4 to 6.
            getSelectionModel().setSelectionInterval(startRow, startRow + rows - 1);
            getColumnModel().getSelectionModel().setSelectionInterval(cols [0], cols [cols.length - 1]);
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Reapplied on every look-and-feel change, after the UI defaults are installed.
        setGridColor(new Color(180, 180, 180));
    }

}
