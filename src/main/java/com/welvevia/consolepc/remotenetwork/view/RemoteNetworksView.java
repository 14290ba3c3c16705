/*
 * Builds the remote networks screen as a Swing panel: a full-width heading strip, a row of five
 * header panels, and a scrolled table backed by a RemoteNetworkTableModel, all placed with one
 * SpringLayout. The model has to be supplied through setRemoteNetworkTableModel before init runs,
 * because init builds the table from that field and activate and cleanup forward to it. When the
 * table's vertical scrollbar changes in the component hierarchy, or the panel is resized while
 * visible, the header panel widths are recomputed so they stay lined up with the table columns.
 * The inner table picks column widths, renderers and editors by matching column indexes against
 * RemoteNetworkColumn ordinals, so the model's columns are expected to follow that enum's order.
 */
package com.welvevia.consolepc.remotenetwork.view;

import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkColumn;
import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkTableModel;
import com.welvevia.consolepc.remotenetwork.table.renderer.BlockBooleanRenderer;
import com.welvevia.consolepc.remotenetwork.table.renderer.ConnectBooleanRenderer;
import com.welvevia.consolepc.remotenetwork.table.renderer.RemoteNetworkNameRenderer;
import com.welvevia.consolepc.remotenetwork.table.renderer.RemoteNetworkStatusRenderer;
import com.welvevia.consolepc.remotenetwork.table.renderer.RemoteNetworksDefaultRenderer;
import com.welvevia.consolepc.remotenetwork.table.renderer.RemoteNetworksHeaderRenderer;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.AlphaOrderRowSorter;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Lifecycle calls from the Cleaner interface are passed straight to the table model, so activate
 * or cleanup before a model is set would fail on a null field.
 */
public class RemoteNetworksView extends JPanel implements Cleaner {

    private static final Color BACKGROUND_COLOR = new Color(15002093);
    /**
     * Used both as the table row height and as the height of the main heading strip.
     */
    private static final int TABLE_ROW_HEIGHT = 56;
    private static final int TABLE_HEADER_HEIGHT = 41;
    private static final Color HEADERS_COLOR = new Color(13162211);
    private static final Color TABLE_HEADER_COLOR = new Color(13684944);
    private static final int HEADER_PANELS_HEIGHT = 43;
    public static final int COL_WIDTH = 128;
    private static final int HEADING_COL_WIDTH = 133; //128 plus 5 for the variable width border(edges)
    /**
     * Width of the primary and secondary network header panels: 3 * 128 + 17 = 401.
     */
    private static final int COL_WIDTH2 = (3 * COL_WIDTH) + 17;
    /**
     * init adds 5 more, giving the name header an initial width of 106, the same value
     * adjustHeaderOnScrollbarAppearence uses when no scrollbar is shown.
     */
    public static final int NAME_COL_WIDTH = 101; //96 plus 5 for the variable width border(edges) (starts at 106)

    /**
     * Kept as a field so the header adjustment can read the vertical scrollbar's visibility later.
     */
    private JScrollPane remoteNetworkTableScrollPane;

    //created here
    private JPanel nameHeaderPanel;
    /**
     * The header panels are fields because adjustHeaderOnScrollbarAppearence rewrites their EAST
     * constraints after init.
     */
    private JPanel connectPanel;
    private JPanel blockPanel;
    private JPanel primaryNetworkPanel;
    private JPanel secondaryNetworkPanel;

    /**
     * Null until setRemoteNetworkTableModel is called; init, activate, cleanup and the table's
     * renderers all use it.
     */
    private RemoteNetworkTableModel remoteNetworkTableModel;

    public void init() {
        this.setLayout(null);
        this.setBackground(BACKGROUND_COLOR);

        //create the layout manager which allows our stacked up components to stay that way
        SpringLayout springLayout = new SpringLayout();
        this.setLayout(springLayout);

        // The heading is pinned to the left, right and top edges, with its bottom TABLE_ROW_HEIGHT
        // (56) below the top.
        JPanel heading = createMainHeading();
        springLayout.putConstraint(SpringLayout.WEST, heading, 0, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.EAST, heading, 0, SpringLayout.EAST, this);
        springLayout.putConstraint(SpringLayout.NORTH, heading, 0, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.SOUTH, heading, TABLE_ROW_HEIGHT, SpringLayout.NORTH, this);
        this.add(heading);


        //RP_UNIT heading
        //y move (25)
        nameHeaderPanel = createHeaderPanel("RP Unit");
        // The name header sits 10 px in from the left edge and 25 px below the heading; the other
        // headers take their top edge from it.
        springLayout.putConstraint(SpringLayout.WEST, nameHeaderPanel, 10, SpringLayout.WEST, this);
        //allow for the room if scrollbar is there
        springLayout.putConstraint(SpringLayout.EAST, nameHeaderPanel, NAME_COL_WIDTH + 5, SpringLayout.WEST, nameHeaderPanel);
        springLayout.putConstraint(SpringLayout.NORTH, nameHeaderPanel, 25, SpringLayout.SOUTH, heading);
        springLayout.putConstraint(SpringLayout.SOUTH, nameHeaderPanel, HEADER_PANELS_HEIGHT, SpringLayout.NORTH, nameHeaderPanel);
        this.add(nameHeaderPanel);

        //try to connect heading
        connectPanel = createHeaderPanel("Try to Connect");
        // Each following header starts 1 px right of the previous one, so only the EAST widths
        // need changing to realign the whole row: 133, 133, 401 and 401 at first.
        springLayout.putConstraint(SpringLayout.WEST, connectPanel, 1, SpringLayout.EAST, nameHeaderPanel);
        springLayout.putConstraint(SpringLayout.EAST, connectPanel, HEADING_COL_WIDTH, SpringLayout.WEST, connectPanel);
        springLayout.putConstraint(SpringLayout.NORTH, connectPanel, 0, SpringLayout.NORTH, nameHeaderPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, connectPanel, HEADER_PANELS_HEIGHT, SpringLayout.NORTH, connectPanel);
        this.add(connectPanel);

        //block as fader/cut ctrl heading
        blockPanel = createHeaderPanel(
                "<html><Center>Block Fader/Cut<br>Control</html>");
        springLayout.putConstraint(SpringLayout.WEST, blockPanel, 1, SpringLayout.EAST, connectPanel);
        springLayout.putConstraint(SpringLayout.EAST, blockPanel, HEADING_COL_WIDTH, SpringLayout.WEST, blockPanel);
        springLayout.putConstraint(SpringLayout.NORTH, blockPanel, 0, SpringLayout.NORTH, connectPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, blockPanel, HEADER_PANELS_HEIGHT, SpringLayout.NORTH, blockPanel);
        this.add(blockPanel);

        //Primary Network heading
        primaryNetworkPanel = createHeaderPanel("Primary Network");
        springLayout.putConstraint(SpringLayout.WEST, primaryNetworkPanel, 1, SpringLayout.EAST, blockPanel);
        springLayout.putConstraint(SpringLayout.EAST, primaryNetworkPanel, COL_WIDTH2, SpringLayout.WEST, primaryNetworkPanel);
        springLayout.putConstraint(SpringLayout.NORTH, primaryNetworkPanel, 0, SpringLayout.NORTH, blockPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, primaryNetworkPanel, HEADER_PANELS_HEIGHT, SpringLayout.NORTH, primaryNetworkPanel);
        this.add(primaryNetworkPanel);

        //Secondary Network heading
        secondaryNetworkPanel = createHeaderPanel("Secondary Network");
        springLayout.putConstraint(SpringLayout.WEST, secondaryNetworkPanel, 1, SpringLayout.EAST, primaryNetworkPanel);
        springLayout.putConstraint(SpringLayout.EAST, secondaryNetworkPanel, COL_WIDTH2, SpringLayout.WEST, secondaryNetworkPanel);
        springLayout.putConstraint(SpringLayout.NORTH, secondaryNetworkPanel, 0, SpringLayout.NORTH, primaryNetworkPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, secondaryNetworkPanel, HEADER_PANELS_HEIGHT, SpringLayout.NORTH, secondaryNetworkPanel);
        this.add(secondaryNetworkPanel);

        RemoteNetworkTable remoteNetworkTable = new RemoteNetworkTable(remoteNetworkTableModel);

        remoteNetworkTable.setFillsViewportHeight(false);
        // Columns must exist before resizeColumns, which fetches each TableColumn by index from
        // the column model.
        remoteNetworkTable.createDefaultColumnsFromModel();
        remoteNetworkTable.setRowSelectionAllowed(false);
        remoteNetworkTable.setColumnSelectionAllowed(false);

        setTableSorter(remoteNetworkTable, remoteNetworkTableModel);

        remoteNetworkTable.setRowHeight(TABLE_ROW_HEIGHT);

        // Fixes the header height at TABLE_HEADER_HEIGHT (41).
        remoteNetworkTable.getTableHeader().setPreferredSize(new Dimension(10000, TABLE_HEADER_HEIGHT));

        // These class-based defaults only apply to columns that getCellRenderer does not handle
        // itself: BLOCK, CONNECT and NAME always get their own renderers first.
        remoteNetworkTable.setDefaultRenderer(Object.class, new RemoteNetworksDefaultRenderer());
        remoteNetworkTable.setDefaultRenderer(RemoteNetworkTableModel.RemoteNetworkStatus.class, new RemoteNetworkStatusRenderer());

        remoteNetworkTable.getTableHeader().setBorder(BorderFactory.createEmptyBorder());
        remoteNetworkTable.getTableHeader().setBackground(TABLE_HEADER_COLOR);
        remoteNetworkTable.getTableHeader().setDefaultRenderer(new RemoteNetworksHeaderRenderer());
        remoteNetworkTable.getTableHeader().setResizingAllowed(false);
        remoteNetworkTable.resizeColumns();
        remoteNetworkTableScrollPane = new JScrollPane(remoteNetworkTable);

        remoteNetworkTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // Backing-store mode makes the viewport scroll by copying from an offscreen buffer instead
        // of repainting the whole view.
        remoteNetworkTableScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
        remoteNetworkTableScrollPane.setViewportView(remoteNetworkTable);

        //create a panel to hold the scrollpane containing the table (in the centre of the application)
        JPanel panel = new JPanel(new BorderLayout());
        springLayout.putConstraint(SpringLayout.WEST, panel, 10, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.EAST, panel, 1189, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.NORTH, panel, 0, SpringLayout.SOUTH, nameHeaderPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, panel, 0, SpringLayout.SOUTH, this);

        //create a bigger scrollbar
        GuiUtils.bigifyScrollBar(remoteNetworkTableScrollPane);
        
        panel.add(remoteNetworkTableScrollPane);
        this.add(panel);
        
        // Hierarchy events on the scrollbar, which include changes in whether it is showing,
        // trigger the header realignment.
        remoteNetworkTableScrollPane.getVerticalScrollBar().addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {

                if (e.getSource() instanceof JScrollBar) {
                    adjustHeaderOnScrollbarAppearence();
                }
            }
        });
        
        
        // Resizes can change whether the scrollbar is needed, so the headers are realigned then,
        // but only while this view is visible.
        this.addComponentListener(new ComponentAdapter (){
        	
        	 @Override
			public void componentResized(ComponentEvent e) {
        		 super.componentResized(e);
				 if(RemoteNetworksView.this.isVisible()) {
					 adjustHeaderOnScrollbarAppearence();
				 }
			}
        	
        	
        });

    }

    /**
     * Picks one set of widths for when the scrollbar is showing and another for when it is not.
     * Visible gives 102, 130, 129, 391 and 423; hidden gives 106, 133, 133, 401 and 401. Only the
     * EAST constraints are rewritten, because each WEST edge is chained to its neighbour.
     */
    private void adjustHeaderOnScrollbarAppearence() {
        JScrollBar scrollBar = this.remoteNetworkTableScrollPane.getVerticalScrollBar();
        SpringLayout layout = (SpringLayout) this.getLayout();

        int nameWidth = scrollBar.isVisible() ? NAME_COL_WIDTH + 1 : NAME_COL_WIDTH + 5;
        int connectWidth = scrollBar.isVisible() ? HEADING_COL_WIDTH - 3 : HEADING_COL_WIDTH;
        int blockWidth = scrollBar.isVisible() ? HEADING_COL_WIDTH - 4 : HEADING_COL_WIDTH;
        int primaryNetworkWidth = scrollBar.isVisible() ? COL_WIDTH2 - 10 : COL_WIDTH2;
        int secondaryNetworkWidth = scrollBar.isVisible() ? COL_WIDTH2 + 22 : COL_WIDTH2;
        layout.putConstraint(SpringLayout.EAST, nameHeaderPanel, nameWidth, SpringLayout.WEST, nameHeaderPanel);
        layout.putConstraint(SpringLayout.EAST, connectPanel, connectWidth, SpringLayout.WEST, connectPanel);
        layout.putConstraint(SpringLayout.EAST, blockPanel, blockWidth, SpringLayout.WEST, blockPanel);
        layout.putConstraint(SpringLayout.EAST, primaryNetworkPanel, primaryNetworkWidth, SpringLayout.WEST, primaryNetworkPanel);
        layout.putConstraint(SpringLayout.EAST, secondaryNetworkPanel, secondaryNetworkWidth, SpringLayout.WEST, secondaryNetworkPanel);
        // SpringLayout caches its springs, so the cache is cleared before revalidating; otherwise
        // the new constraints might not be used.
        layout.invalidateLayout(this);
        this.revalidate();
    }


    /**
     * Only NAME is made sortable. Every other column except UNKNOWN is set to not sortable, using
     * each constant's ordinal as the model column index. UNKNOWN keeps whatever setting the sorter
     * gives it.
     */
    private void setTableSorter(final AutoWidthTable table, final RemoteNetworkTableModel remoteNetworkTableModel) {
        AlphaOrderRowSorter<RemoteNetworkTableModel> sorter = new AlphaOrderRowSorter<>(remoteNetworkTableModel);

        for (RemoteNetworkColumn column : RemoteNetworkColumn.values()) {
            if(!column.equals(RemoteNetworkColumn.UNKNOWN)){
                boolean isEnabled = column.equals(RemoteNetworkColumn.NAME) ? true : false;
                sorter.setSortable(column.ordinal(), isEnabled);
            }
        }
        table.setRowSorter(sorter);
    }

    /**
     * Builds an opaque panel with a centred bold label. The text can be HTML, as with the two-line
     * block header.
     */
    private JPanel createHeaderPanel(String text) {
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.setOpaque(true);
        headerPanel.setBackground(HEADERS_COLOR);
        GuiUtils.avoidSubstanceColorization(headerPanel);
        JLabel label = new JLabel(text);
        label.setFont(PanelFont.PC_14_BOLD);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        headerPanel.add(label, BorderLayout.CENTER);

        return headerPanel;
    }

    /**
     * Lays the heading out along a horizontal BoxLayout: a 17 px strut, then the white title
     * label.
     */
    private JPanel createMainHeading() {

        final JPanel mainHeading = new JPanel();

        //instantiate a box layout manager
        final BoxLayout boxLayout = new BoxLayout(mainHeading, BoxLayout.LINE_AXIS);
        mainHeading.setLayout(boxLayout);

        mainHeading.setBackground(new Color(7896449));
        GuiUtils.avoidSubstanceColorization(mainHeading);

        final JLabel label = new JLabel("Remote Networks");
        label.setFont(PanelFont.PC_14_BOLD);
        label.setForeground(Color.WHITE);
        GuiUtils.avoidSubstanceColorization(label);

        mainHeading.add(Box.createHorizontalStrut(17));
        mainHeading.add(label);

        return mainHeading;
    }


    @Override
    public void activate() {
        remoteNetworkTableModel.activate();
    }

    @Override
    public void cleanup() {
        remoteNetworkTableModel.cleanup();
    }

    /**
     * Must be called before init, which passes this model to the table and the sorter.
     */
    public void setRemoteNetworkTableModel(RemoteNetworkTableModel remoteNetworkTableModel) {
        this.remoteNetworkTableModel = remoteNetworkTableModel;
    }

    /**
     * Declared as an inner class, not a static one, so its renderers can reach the outer view's
     * current model field.
     */
    public class RemoteNetworkTable extends AutoWidthTable {
        /**
         * Added to every configured column width, so a column whose getColWidth is 128 becomes 129
         * px.
         */
        static final int BORDERTHICKNESS = 1;

        RemoteNetworkTable(RemoteNetworkTableModel remoteNetworkTableModel) {
            super(remoteNetworkTableModel);
        }

        @Override
        public void resizeColumns() {
            TableModel metaTableModel = getModel();
            for (int i = 0; i < metaTableModel.getColumnCount(); i++) {

                int cellWidth = RemoteNetworkColumn.values()[i].getColWidth() + BORDERTHICKNESS;
                TableColumn col = getColumnModel().getColumn(i);
                col.setMinWidth(cellWidth);
                col.setPreferredWidth(cellWidth);
            }
        }

        @Override
        public TableCellRenderer getCellRenderer(final int row, final int col) {

            if (col == RemoteNetworkColumn.BLOCK.ordinal()) {
                return new BlockBooleanRenderer(this, RemoteNetworksView.this.remoteNetworkTableModel);
            } else if (col == RemoteNetworkColumn.CONNECT.ordinal()) {
                return new ConnectBooleanRenderer(this, RemoteNetworksView.this.remoteNetworkTableModel);
            } else if (col == RemoteNetworkColumn.NAME.ordinal()) {
                return new RemoteNetworkNameRenderer(this, RemoteNetworksView.this.remoteNetworkTableModel);
            }
            return super.getCellRenderer(row, col);
        }

        @Override
        public TableCellEditor getCellEditor(final int row, final int col) {
            if (col == RemoteNetworkColumn.BLOCK.ordinal()) {
                return new BlockBooleanRenderer(this, RemoteNetworksView.this.remoteNetworkTableModel);
            } else if (col == RemoteNetworkColumn.CONNECT.ordinal()) {
                return new ConnectBooleanRenderer(this, RemoteNetworksView.this.remoteNetworkTableModel);
            }
            return super.getCellEditor(row, col);
        }

    } // AutoWidthTable subclass

}
