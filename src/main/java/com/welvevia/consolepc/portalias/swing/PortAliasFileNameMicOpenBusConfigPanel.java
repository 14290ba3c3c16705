/*
 * Builds a panel that shows the mic-open-bus table from PortAliasEditableMicOpenBusModel, with a
 * "View In Order" button above it and six mic buttons below it. The model must be set through the
 * setter before init() runs, because init() reads it many times. The enabled state of every button
 * is driven by state listeners registered on the model and on its file-name model, and each of
 * those listeners first requires the file name to be open. A click on mic button i clears the bus
 * when i is 0, or otherwise sets bus i-1 on the model, while the sort button asks the model to use
 * its view sorter.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.consolepc.portalias.model.PortAliasColourScheme;
import com.welvevia.consolepc.portalias.model.table.PortAliasEditableMicOpenBusModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.SwingStateListener;
import com.welvevia.panel.gui.buttons.BasicButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

public class PortAliasFileNameMicOpenBusConfigPanel extends JPanel {

    /**
     * Shared by init() and every inner listener, and MicOpenStateListener reads it directly rather
     * than through the getter; it is null until the setter is called.
     */
    private PortAliasEditableMicOpenBusModel portAliasEditableMicOpenBusModel;
    JTable table;
    PortAliasSetDialog setsDialog;

    public PortAliasEditableMicOpenBusModel getPortAliasEditableMicOpenBusModel() {
        return portAliasEditableMicOpenBusModel;
    }

    public void setPortAliasEditableMicOpenBusModel(PortAliasEditableMicOpenBusModel portAliasEditableMicOpenBusModel) {
        this.portAliasEditableMicOpenBusModel = portAliasEditableMicOpenBusModel;
    }

    /**
     * If no model has been set, this fails at the first getTableRowSorter() call.
     */
    public void init() {
        setsDialog = new PortAliasSetDialog();
        JPanel iosurroundPanel = new JPanel();
        iosurroundPanel.setLayout(new BorderLayout());
        final TitledBorder inputaliasborder = BorderFactory.createTitledBorder("Port Alias Filename");
        inputaliasborder.setTitleFont(PanelFont.PC_16_BOLD);
        iosurroundPanel.setBackground(new Color(210, 210, 210));
        final Border inputaliascompound = javax.swing.BorderFactory.createRaisedBevelBorder();

        JPanel tablePanel = new JPanel();
        tablePanel.setBorder(inputaliascompound);
        tablePanel.setLayout(new BorderLayout());
        tablePanel.setPreferredSize(new Dimension(550, 680));

        // sort view panel
        JPanel tablePanelsortViewPanel = new JPanel();
        FlowLayout tablePanelFlowLayout = new FlowLayout();
        tablePanelFlowLayout.setAlignment(FlowLayout.LEFT);
        tablePanelsortViewPanel.setLayout(tablePanelFlowLayout);
        tablePanelsortViewPanel.setPreferredSize(new Dimension(130, 40));
        // SortButton is both the button and a RowSorterListener, so the same object is added to
        // the row sorter a few lines below.
        final SortButton viewSortButton = new SortButton("View In Order");
        viewSortButton.setFont(PanelFont.PC_14_BOLD);
        viewSortButton.setPreferredSize(new Dimension(130, 30));
        viewSortButton.addActionListener(new SortViewActionListener());
        tablePanelsortViewPanel.add(viewSortButton);
        tablePanelsortViewPanel.setBorder(LineBorder.createBlackLineBorder());
        tablePanelsortViewPanel.setBackground(new Color(200, 200, 200));
        tablePanel.add(tablePanelsortViewPanel, BorderLayout.NORTH);

        table = new JTable(getPortAliasEditableMicOpenBusModel());
        // The table uses the model's own sorter, so a sort started in the view and a sort started
        // in the model act on one sorter.
        table.setRowSorter(getPortAliasEditableMicOpenBusModel().getTableRowSorter());
        getPortAliasEditableMicOpenBusModel().getTableRowSorter().addRowSorterListener(viewSortButton);
        // do table
        table.setRowSelectionAllowed(true);
        table.setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
        table.setRowHeight(25);
        // The model itself listens to row selection, so selection changes reach it without a
        // separate adapter.
        table.getSelectionModel().addListSelectionListener(getPortAliasEditableMicOpenBusModel());
        table.getTableHeader().setReorderingAllowed(false);
        // Setting equal min and max widths pins column 1 at 100 px, so the user cannot resize it.
        table.getColumnModel().getColumn(1).setMaxWidth(100);
        table.getColumnModel().getColumn(1).setMinWidth(100);
        table.getTableHeader().setPreferredSize(new Dimension(50, 50));
        table.getTableHeader().setFont(PanelFont.PC_16_BOLD);

        // The minimum goes to 0 first because TableColumn clamps a preferred width to at least its
        // minimum; the max then forces the column to zero width. The column stays in the model, so
        // it can still be sorted on (see sorterChanged).
        table.getColumnModel().getColumn(getPortAliasEditableMicOpenBusModel().getHiddenColumm()).setMinWidth(0);
        table.getColumnModel().getColumn(getPortAliasEditableMicOpenBusModel().getHiddenColumm()).setWidth(0);
        table.getColumnModel().getColumn(getPortAliasEditableMicOpenBusModel().getHiddenColumm()).setPreferredWidth(0);
        table.getColumnModel().getColumn(getPortAliasEditableMicOpenBusModel().getHiddenColumm()).setMaxWidth(0);

        // The horizontal bar is never shown and the vertical bar always is, so column widths must
        // fit the 550 px panel.
        JScrollPane scrollerinput = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Widens the scroll bar to 32 px and keeps its default height.
        scrollerinput.getVerticalScrollBar().setPreferredSize(new Dimension(32, (int) scrollerinput.getVerticalScrollBar().getPreferredSize().getHeight()));
        scrollerinput.getVerticalScrollBar().setMinimumSize(new Dimension(32, (int) scrollerinput.getVerticalScrollBar().getPreferredSize().getHeight()));

        tablePanel.add(scrollerinput, BorderLayout.CENTER);
        setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
        iosurroundPanel.add(tablePanel, BorderLayout.CENTER);

        // button panel
        JPanel buttonSurroundPanel = new JPanel();
        GridLayout gridLayout = new GridLayout(13, 1);
        FlowLayout buttonFlowLayout = new FlowLayout();
        buttonFlowLayout.setAlignment(FlowLayout.LEFT);
        buttonSurroundPanel.setLayout(buttonFlowLayout);
        JSeparator separation = new JSeparator();
        // The two empty labels act as leading spacers in the left-aligned flow row before the mic
        // buttons.
        buttonSurroundPanel.add(new JLabel());
        buttonSurroundPanel.add(new JLabel());
        // The bound is inclusive, so the loop makes six buttons: index 0 labelled "None", then 1
        // to 5.
        for(int i=0;i<=5;i++){
            final BasicButton micButton = new BasicButton(Integer.valueOf(i));
            if(i==0){
                micButton.setText("None");
            }else{
                micButton.setText(String.valueOf(i));
            }
            micButton.addActionListener(new MicOpenBusActionListener(i));
            // Each button starts disabled and is enabled only when its MicOpenStateListener is
            // told to, and only if the file is open.
            micButton.setEnabled(false);
            // Each button gets its own listener on the mic-open model, so every button follows
            // that model's enable flag.
            getPortAliasEditableMicOpenBusModel().addStateListener(new MicOpenStateListener(micButton,"Micbtton "+i));
            micButton.setFont(PanelFont.PC_14_BOLD);
            buttonSurroundPanel.add(micButton);
        }

        buttonSurroundPanel.setBackground(new Color(210, 210, 210));
        buttonSurroundPanel.setBackground(new Color(210, 210, 210));
        iosurroundPanel.add(buttonSurroundPanel, BorderLayout.SOUTH);

        // main layout
        setLayout(new BorderLayout());
        add(iosurroundPanel, BorderLayout.CENTER);

        // Disabled at start; the file-name model's listener below enables it, and sorter changes
        // can also toggle it later, so whichever of the two fires last sets the state.
        viewSortButton.setEnabled(false);


        // This is registered on the file-name model and not on the mic-open model, so opening or
        // closing the file alone drives this button.
        getPortAliasEditableMicOpenBusModel().getPortAliasFileNameModel().addStateListener(new OpenStateListener(viewSortButton));
    }

    /**
     * Keeps the button index so one listener class serves all six buttons.
     */
    private class MicOpenBusActionListener implements ActionListener{
        private final int index;
        public MicOpenBusActionListener(int index){
            this.index = index;
        }
        public void actionPerformed(ActionEvent actionEvent) {
            setMicOpenBus(index);
        }
    }

    /**
     * For example, button "3" calls setMicOpenBus(2), and "None" (index 0) calls
     * clearMicOpenBus().
     */
    private void setMicOpenBus(int index){
        if(index==0){
            getPortAliasEditableMicOpenBusModel().clearMicOpenBus();
        }else{ // button numbers start at 1, model indices at 0
            getPortAliasEditableMicOpenBusModel().setMicOpenBus(index-1);
        }
    }

    private class MicOpenStateListener extends SwingStateListener {
        private final String name;

        public MicOpenStateListener(Component deleageComponen, String name) {
            super(deleageComponen);
            this.name = name;
        }

        /**
         * Enables only when the model's flag is true and the file name is open.
         */
        public void setEnabled(boolean flag, Object src) {
            boolean newFlag = flag && portAliasEditableMicOpenBusModel.isFileNameOpen();
            super.setEnabled(newFlag, src);
        }
    }
    private class OpenStateListener extends SwingStateListener {
        public OpenStateListener(Component deleageComponen) {
            super(deleageComponen);
        }

        /**
         * Ignores the incoming flag; the file-open state alone decides.
         */
        public void setEnabled(boolean flag, Object src) {
            boolean newwflag = getPortAliasEditableMicOpenBusModel().isFileNameOpen();
            super.setEnabled(newwflag, src);
        }
    }

    private class OpenSelectedStateListener extends SwingStateListener {
        public OpenSelectedStateListener(Component deleageComponen) {
            super(deleageComponen);
        }

        /**
         * Requires both the incoming flag and an open file.
         */
        public void setEnabled(boolean flag, Object src) {
            boolean newwflag = getPortAliasEditableMicOpenBusModel().isFileNameOpen() && flag;
            super.setEnabled(newwflag, src);
        }
    }


    private class SortButton extends JButton implements RowSorterListener {
        public SortButton(String buttonName) {
            super(buttonName);
        }

        /**
         * The update is deferred to the event thread with invokeLater, so the try/catch only
         * covers scheduling it, not the work done in run().
         */
        public void sorterChanged(final RowSorterEvent e) {
            try {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        javax.swing.RowSorter.SortKey key = (RowSorter.SortKey) e.getSource().getSortKeys().get(0);

                        // Sorting on the hidden column is the "in order" state, so the button is
                        // disabled then and enabled for a sort on any other column.
                        setEnabled(!(key.getColumn() == getPortAliasEditableMicOpenBusModel().getHiddenColumm()));
                    }
                });
            } catch (Exception ex) {
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", ex);
            }
        }
    }

    private class SortViewActionListener implements ActionListener {
        public void actionPerformed(ActionEvent actionEvent) {
            sortView();
        }
    }


    /**
     * Only sets the model's flag; any re-sort happens inside the model.
     */
    public void sortView() {
        getPortAliasEditableMicOpenBusModel().setUseViewSorter(true);
    }



}
