/*
 * Swing panel that shows a "Select List" label above one column of toggle buttons for IO lists.
 * Each view from the IOListHandler becomes a ListBtnPanel, and only the panel at
 * currentListPanelIndex sits in the CENTER slot. init registers for handler events, builds the
 * label, then updateLists rebuilds every panel and reselects the handler's current list. A button
 * click fires LIST_SELECTION_CHANGED to both the caller's listener and listSelectedListener, which
 * asks the handler for the new list's contents and makes it current. The caller-only constructors
 * skip init, so the panel stays empty and never updates until init is called.
 */
package com.welvevia.consolepc.io;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.buttons.BasicToggleButton;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class IOListBtns extends JPanel {
    /**
     * One panel per view, cleared and rebuilt on every updateLists.
     */
    private List<ListBtnPanel> listButtonPanels = new ArrayList<ListBtnPanel>();
    /**
     * Starts as an empty placeholder so listener removal and getSelectedList work before any view
     * exists; getSelectedList returns null in that state.
     */
    private ListBtnPanel currentListButtonPanel = new ListBtnPanel(new ArrayList<IOList>());
    /**
     * Nothing in this class changes this index, so the panel for the first view is the one shown.
     */
    private int currentListPanelIndex = 0;
    private JButton otherListBtn = new JButton();
    private PropertyChangeListener buttonListener;
    private JLabel viewLabel = new JLabel();

    private IOListHandler listHandler;

    /**
     * Read by the ListBtnPanel constructor, so a change only takes effect at the next rebuild in
     * updateLists.
     */
    private boolean ignoreDefaultList = false;

    private String caller;

    /**
     * Size of the spacer added under the buttons; a null passed in through the constructor means
     * no spacer is added.
     */
    private Dimension spacerDim = new Dimension(0, 0);

    public static final String LIST_SELECTION_CHANGED = "ListSelection";


    /**
     * Registered through addEDTListener, so each handler event rebuilds the button panels.
     */
    private CEventListener externalEventsListener = new CEventListener() {
        public void eventGenerated(EventType eType, Object closure, Object src) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("listHandler src  " + src.getClass() + " , hashcode --> " + src.hashCode());
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("listHandler  " + listHandler.getClass() + " , hashcode --> " + listHandler.hashCode());
            updateLists();
        }
    };


    /**
     * If this constructor is used the Panel is only a list but doesn't get
     * updated.
     *
     * @param caller
     */
    public IOListBtns(String caller) {
        this.caller = caller;
    }

    /**
     * If this constructor is used the Panel is only a list but doesn't get
     * updated.
     *
     * @param caller
     * @param spacerDim
     */
    public IOListBtns(String caller, Dimension spacerDim) {
        this(caller);
        this.spacerDim = spacerDim;
    }

    public IOListBtns(PropertyChangeListener buttonListener, IOListHandler listHandler) {
        init(buttonListener, listHandler);
    }

    /**
     * Order matters: initComponents adds the label before updateLists adds the list panel, and the
     * handler listener is attached before the first build so later list changes trigger a rebuild.
     */
    public final void init(PropertyChangeListener buttonListener, IOListHandler listHandler) {
        this.buttonListener = buttonListener;
        this.listHandler = listHandler;
        listHandler.addEDTListener(externalEventsListener);
        initComponents();
        updateLists();
    }

    public void setIgnoreDefaultList(boolean value) {
        ignoreDefaultList = value;
    }

    public boolean getIgnoreDefaultList() {
        return ignoreDefaultList;
    }

    private void initComponents() {
        setLayout(new BorderLayout());

        viewLabel.setText("Select List");
        viewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        viewLabel.setMinimumSize(new Dimension(100, 40));
        viewLabel.setPreferredSize(new Dimension(160, 40));
        viewLabel.setMaximumSize(new Dimension(100, 40));
        viewLabel.setSize(new Dimension(100, 40));
        add(viewLabel, BorderLayout.NORTH);
    }

    public IOList getSelectedList() {
        return currentListButtonPanel.getSelectedIOList();
    }

    /**
     * Detaches both listeners from the old current panel first so it stops reporting selections.
     * If the handler reports no views, the old panel stays in the layout but no longer fires to
     * either listener.
     */
    private void updateLists() {
        listButtonPanels.clear();
        // Removing a listener that was never added, as with the initial placeholder, has no
        // effect.
        currentListButtonPanel.removePropertyChangeListener(LIST_SELECTION_CHANGED, buttonListener);
        currentListButtonPanel.removePropertyChangeListener(LIST_SELECTION_CHANGED, listSelectedListener);

        List<ViewDetails> listViews = listHandler.getListViews();

        for (ViewDetails view : listViews) {
            ListBtnPanel listBtnPanel = new ListBtnPanel(view.getIoLists());
            listButtonPanels.add(listBtnPanel);
        }

        // The other-list button only makes sense when there is a second view to switch to.
        otherListBtn.setVisible(listButtonPanels.size() > 1);

        if (listButtonPanels.size() > 0) {
            reselectCurrentList();
        }
        currentListButtonPanel.revalidate();
        currentListButtonPanel.repaint();
        revalidate();
        repaint();
    }

    /**
     * Tries to keep the handler's current list selected after a rebuild. Because setSelected on a
     * toggle button does not fire an action event, the handler is not told of this selection
     * through listSelectedListener, which is why it is set explicitly below when the match fails.
     */
    private void reselectCurrentList() {
        boolean selectedList = false;

        if (currentListPanelIndex < listButtonPanels.size() && !listButtonPanels.isEmpty()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("selecting current panel");
            selectCurrentPanel();
            // Contents are requested with a null previous list because this is a rebuild, not a
            // switch from one list to another.
            IOList currentlySelectedList = listHandler.getCurrentList();
            listHandler.requestListContents(listHandler.getCurrentList(), null);
            selectedList = currentListButtonPanel.selectIOList(currentlySelectedList);
        }

        // Example: the handler's current list is not in the rebuilt view, so selectIOList ticks
        // the "Default List" button and returns false; the handler is then pointed at that list,
        // or at null if no such button exists.
        if (!selectedList) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("selecting current panel");
            listHandler.setCurrentList(currentListButtonPanel.getSelectedIOList());
            selectCurrentPanel();
        }

    }

    public int getCurrentListPanel() {
        return currentListPanelIndex;
    }


    /**
     * Removes the old panel and its listeners before attaching the new one, so calling this twice
     * for the same panel leaves exactly one registration of each listener.
     */
    private void selectCurrentPanel() {
        if (listButtonPanels.size() > currentListPanelIndex && !listButtonPanels.isEmpty()) {
            if (currentListButtonPanel != null) {
                remove(currentListButtonPanel);
                currentListButtonPanel.removePropertyChangeListener(LIST_SELECTION_CHANGED, buttonListener);
                currentListButtonPanel.removePropertyChangeListener(LIST_SELECTION_CHANGED, listSelectedListener);
            }

            currentListButtonPanel = listButtonPanels.get(currentListPanelIndex);
            add(currentListButtonPanel, BorderLayout.CENTER);
            currentListButtonPanel.addPropertyChangeListener(LIST_SELECTION_CHANGED, buttonListener);
            currentListButtonPanel.addPropertyChangeListener(LIST_SELECTION_CHANGED, listSelectedListener);
            this.revalidate();
            this.repaint();
        }

    }

    /**
     * Applies to every child of the current panel, including the spacer and filler panels, not
     * just the toggle buttons.
     */
    public void enableAllListButtons(boolean enable) {
        for (Component btn : currentListButtonPanel.getComponents()) {
            btn.setEnabled(enable);
        }
        otherListBtn.setEnabled(enable);
    }

    /**
     * Lays buttons out in rows 0 to n-1 of a single GridBag column, each with a model carrying its
     * IOList; the ButtonGroup allows at most one to be selected.
     */
    public class ListBtnPanel extends JPanel implements ActionListener {
        private ButtonGroup buttonGroup = new ButtonGroup();

        public ListBtnPanel(List<IOList> ioLists) {
            setLayout(new GridBagLayout());
            // Column 0, horizontal weight 1 with horizontal fill so buttons stretch to the panel
            // width, and a 5-pixel top inset between rows.
            GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
            int yPos = 0;
            for (IOList ioList : ioLists) {
                // Equivalent to showing the list unless ignoreDefaultList is set and the list is
                // flagged as the default.
                if (!ignoreDefaultList || (ignoreDefaultList && !ioList.isDefaultList())) {
                    BasicToggleButton listButton = new BasicToggleButton();
                    listButton.setModel(new ListToggleButtonModel(ioList));
                    listButton.setText(ioList.getName());
                    constraints.gridy = yPos++;
                    add(listButton, constraints);
                    listButton.addActionListener(this);
                    buttonGroup.add(listButton);
                }
            }

            if (spacerDim != null) {
                JPanel panel = new JPanel();
                panel.setOpaque(false);
                panel.setSize(spacerDim);
                panel.setPreferredSize(spacerDim);
                panel.setMinimumSize(spacerDim);
                add(panel);
            }

            // The filler takes all spare vertical space (weighty 1), which keeps the buttons
            // packed at the top.
            constraints.weighty = 1;
            constraints.fill = GridBagConstraints.BOTH;
            add(new JPanel(), constraints);
        }

        /**
         * Matches by IOList equals and returns true only on a real match. On a miss or a null
         * argument it falls back to the "Default List" button and still returns false. The cast is
         * valid because every BasicToggleButton here gets a ListToggleButtonModel in the
         * constructor.
         */
        public boolean selectIOList(IOList listToSelect) {
            boolean listSelected = false;
            if (listToSelect != null) {
                for (Component comp : getComponents()) {
                    if (comp instanceof BasicToggleButton) {
                        BasicToggleButton listButton = (BasicToggleButton) comp;
                        ListToggleButtonModel buttonModel = (ListToggleButtonModel) listButton.getModel();
                        IOList ioList = buttonModel.getIOList();
                        if (ioList.equals(listToSelect)) {
                            listButton.setSelected(true);
                            listSelected = true;
                            break;
                        }
                    }
                }
            }
            if (!listSelected) {
                selectDefaultButton();
            }
            return listSelected;
        }

        /**
         * Matches on the button text, not the isDefaultList flag. If ignoreDefaultList hid that
         * button, nothing is selected and the previous selection stays.
         */
        public void selectDefaultButton() {
            for (Component comp : getComponents()) {
                if (comp instanceof BasicToggleButton) {
                    BasicToggleButton listButton = (BasicToggleButton) comp;
                    if ("Default List".equals(listButton.getText())) {
                        listButton.setSelected(true);
                    }
                }
            }
        }

        /**
         * Component 0 is the first list button when at least one list passed the filter; otherwise
         * it is the spacer or filler and nothing happens. The event is fired by hand because
         * ButtonGroup.setSelected does not produce an action event.
         */
        public void selectFirstButton() {
            Component comp = getComponent(0);
            if (comp instanceof BasicToggleButton) {
                BasicToggleButton listButton = (BasicToggleButton) comp;
                buttonGroup.setSelected(listButton.getModel(), true);
                firePropertyChange(LIST_SELECTION_CHANGED, null, getSelectedIOList());
            }
        }

        /**
         * The old value is null, so the change event is fired even when the already selected
         * button is clicked again.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof JToggleButton) {
                firePropertyChange(LIST_SELECTION_CHANGED, null, getSelectedIOList());
            }
        }

        /**
         * Returns null when no button in the group is selected.
         */
        public IOList getSelectedIOList() {
            IOList selectedIOList = null;
            ListToggleButtonModel selection = (ListToggleButtonModel) buttonGroup.getSelection();
            if (selection != null) {
                selectedIOList = selection.getIOList();
            }
            return selectedIOList;
        }
    }


    /**
     * ButtonGroup.getSelection returns only a ButtonModel, so the model itself carries the IOList
     * to map a selection back to its list.
     */
    public class ListToggleButtonModel extends JToggleButton.ToggleButtonModel {
        private IOList ioList;

        public ListToggleButtonModel(IOList ioList) {
            this.ioList = ioList;
        }

        public IOList getIOList() {
            return ioList;
        }
    }

    /**
     * Declared last but still initialised before any constructor body runs, so init can attach it.
     * It skips lists that are already current, so a repeated click does not re-request contents;
     * contents are requested with the old list before setCurrentList replaces it.
     */
    private PropertyChangeListener listSelectedListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if (e.getPropertyName().equals(LIST_SELECTION_CHANGED) && listHandler != null) {
                IOList newList = (IOList) e.getNewValue();

                if (!newList.equals(listHandler.getCurrentList())) {
                    listHandler.requestListContents(newList, listHandler.getCurrentList());
                    listHandler.setCurrentList(newList);
                }
            }
        }
    };

}
