/*
 * Shows the handler's insert lists as a column of toggle buttons in a scroll pane, with a "More
 * Lists" button below for cycling between button panels. A click in the shown panel fires a
 * ListSelection property change, which goes both to the caller's buttonListener and to
 * listSelectedListener. While active, listSelectedListener asks the InsertListHandler for the
 * contents of a newly chosen list. When the handler reports LISTS_CHANGED, the panels are rebuilt
 * and the earlier choice is selected again where possible. init must run before any other use,
 * because every path reads listHandler.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.consolepc.inserts.model.data.InsertListHandler;
import com.welvevia.panel.gui.buttons.BasicToggleButton;
import com.welvevia.util.GuiUtils;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

public class InsertListBtns extends JPanel {

    /**
     * The same property name is used to fire selection events and to attach or detach both
     * listeners.
     */
    public static final String LIST_SELECTION_CHANGED = "ListSelection";
    private List<ListBtnPanel> listButtonPanels = new ArrayList<ListBtnPanel>();
    /**
     * An empty placeholder until the first rebuild, so listener removal never sees null and
     * getSelectedList returns null.
     */
    private ListBtnPanel currentListButtonPanel = new ListBtnPanel(new ArrayList<ADVInsertListType>());
    private int currentListPanelIndex = 0;
    /**
     * The list whose contents were last requested. listSelectedListener compares against it, so
     * choosing the same list again sends no second request.
     */
    private ADVInsertListType currentList = null;
    private JButton otherListBtn = new JButton();
    private PropertyChangeListener buttonListener;
    private InsertListHandler listHandler;
    private boolean ignoreDefaultList = false;
    /**
     * While false, selections still reach buttonListener, but no contents are requested and
     * currentList is not updated.
     */
    private boolean active = true;
    private CEventListener externalEventsListener = new CEventListener() {
        public void eventGenerated(EventType eventType, Object applicContext, Object info) {
            if (eventType == InsertListHandler.LISTS_CHANGED) {
                updateLists();
            }
        }
    };
    private PropertyChangeListener listSelectedListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals(InsertListBtns.LIST_SELECTION_CHANGED)) {
                if (active) {
                    if (listHandler != null) {
                        ADVInsertListType newList = (ADVInsertListType)evt.getNewValue();
                        // Old value is always null in fired events, so this check is the only
                        // guard against duplicate requests. reselectCurrentList clears currentList
                        // to force a fresh request after a rebuild.
                        if (!newList.equals(currentList)) {
                            listHandler.requestListContents(newList);
                            currentList = newList;
                        }
                    }
                }
            }
        }
    };
    private String caller;

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Does not call init, so init must be called before the lists or buttons are used.
     */
    public InsertListBtns(String caller) {
        this.caller = caller;
    }

    public InsertListBtns(PropertyChangeListener buttonListener, InsertListHandler listHandler) {
        init(buttonListener, listHandler);
    }

    /**
     * listHandler is dereferenced at once, so it must be non-null. The listener is registered
     * before the first rebuild, and the buttons are built from the lists the handler holds at this
     * moment.
     */
    public final void init(PropertyChangeListener buttonListener, InsertListHandler listHandler) {
        this.buttonListener = buttonListener;
        this.listHandler = listHandler;
        listHandler.addEDTListener(externalEventsListener);
        initComponents();
        updateLists();
    }

    /**
     * The flag is read only in the ListBtnPanel constructor, so a change shows only after the next
     * rebuild.
     */
    public void setIgnoreDefaultList(boolean in) {
        ignoreDefaultList = in;
    }

    public boolean getIgnoreDefaultList() {
        return ignoreDefaultList;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        otherListBtn.setMinimumSize(new Dimension(100,40));
        otherListBtn.setPreferredSize(new Dimension(100,40));
        otherListBtn.setMaximumSize(new Dimension(100,40));
        otherListBtn.setSize(new Dimension(100,40));
        otherListBtn.setText("More Lists");
        otherListBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                otherListBtnActionPerformed(e);
            }
        });
        add(otherListBtn, BorderLayout.SOUTH);
    }

    public ADVInsertListType getSelectedList() {
        return currentListButtonPanel.getSelectedInsertList();
    }

    /**
     * Detaches both listeners from the old panel so it stops forwarding selections, then builds at
     * most one panel from the handler. If getLists returns null, no panel is added and nothing is
     * reselected, so the old panel stays in the layout but no longer forwards events.
     */
    private void updateLists() {
        listButtonPanels.clear();
        currentListButtonPanel.removePropertyChangeListener(InsertListBtns.LIST_SELECTION_CHANGED, buttonListener);
        currentListButtonPanel.removePropertyChangeListener(InsertListBtns.LIST_SELECTION_CHANGED, listSelectedListener);
        if (listHandler.getLists() != null) {
            ListBtnPanel listBtnPanel = new ListBtnPanel(listHandler.getLists());
            listButtonPanels.add(listBtnPanel);
        }
        // With zero or one panel there is nothing to cycle to, so the button is hidden.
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
     * Shows the panel at the stored index and tries to select the earlier list there. If the index
     * is out of range or the list is gone, it falls back to panel 0 and its first button.
     */
    private void reselectCurrentList() {
        boolean selectedList = false;
        if (currentListPanelIndex < listButtonPanels.size() && !listButtonPanels.isEmpty()) {
            selectCurrentPanel();
            ADVInsertListType currentlySelectedList = currentList;
            // With currentList cleared, the event fired by selectInsertList counts as new, so the
            // contents are requested again after a rebuild.
            currentList = null;
            selectedList = currentListButtonPanel.selectInsertList(currentlySelectedList);
        }
        if (!selectedList) {
            currentListPanelIndex = 0;
            selectCurrentPanel();
            currentListButtonPanel.selectFirstButton();
        }
    }

    public int getCurrentListPanel() {
        return currentListPanelIndex;
    }


    /**
     * Advances and wraps: with 3 panels, index 2 becomes 3, then 0. The first button of the new
     * panel is selected, which fires a selection event.
     */
    private void otherListBtnActionPerformed(ActionEvent e) {
        currentListPanelIndex++;
        if (currentListPanelIndex == listButtonPanels.size()) {
            currentListPanelIndex = 0;
        }
        selectCurrentPanel();
        currentListButtonPanel.selectFirstButton();
    }

    /**
     * Swaps the shown panel in the CENTER slot and moves both listeners to it, so only the shown
     * panel's selections are forwarded. An out-of-range index leaves the current panel unchanged.
     */
    private void selectCurrentPanel() {
        if (listButtonPanels.size() > currentListPanelIndex && !listButtonPanels.isEmpty()) {
            if (currentListButtonPanel != null) {
                remove(currentListButtonPanel.getVisualComponent());
                currentListButtonPanel.removePropertyChangeListener(InsertListBtns.LIST_SELECTION_CHANGED, buttonListener);
                currentListButtonPanel.removePropertyChangeListener(InsertListBtns.LIST_SELECTION_CHANGED, listSelectedListener);
            }
            currentListButtonPanel = listButtonPanels.get(currentListPanelIndex);
            add(currentListButtonPanel.getVisualComponent(), BorderLayout.CENTER);
            currentListButtonPanel.addPropertyChangeListener(InsertListBtns.LIST_SELECTION_CHANGED, buttonListener);
            currentListButtonPanel.addPropertyChangeListener(InsertListBtns.LIST_SELECTION_CHANGED, listSelectedListener);
            revalidate();
            repaint();
        }
    }


    /**
     * Affects only the shown panel, and its filler panel too, plus the "More Lists" button.
     */
    public void enableAllListButtons(boolean enable) {
        for (Component btn : currentListButtonPanel.getComponents()) {
            btn.setEnabled(enable);
        }
        otherListBtn.setEnabled(enable);
    }


    /**
     * One GridBag column holds one toggle button per list, and a ButtonGroup keeps at most one
     * selected. Each button carries its list in a ListToggleButtonModel, so the group's selection
     * maps straight to a list.
     */
    public class ListBtnPanel extends JPanel implements ActionListener {

        private ButtonGroup buttonGroup = new ButtonGroup();
        private JScrollPane visualComponent = null;

        /**
         * Created on first call and reused after that. The scroll pane views this panel, so
         * callers add the returned pane, not the panel.
         */
        public synchronized JScrollPane getVisualComponent() {
            if (visualComponent == null) {
                visualComponent = new JScrollPane();
                visualComponent.setPreferredSize(new Dimension(200,400));
                visualComponent.setMaximumSize(new Dimension(200,400));
                visualComponent.getViewport().add(this);
                GuiUtils.bigifyScrollBar(visualComponent);

            }
            return visualComponent;
        }

        public ListBtnPanel(List<ADVInsertListType> ioLists) {
            super();
            setLayout(new GridBagLayout());
            // Column 0, a 5-pixel top inset, horizontal fill and zero vertical weight, so buttons
            // keep their natural height and stretch to the width.
            GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
            int yPos = 0;
            for (ADVInsertListType ioList : ioLists) {
                // default lists are left out when ignoreDefaultList is set
                if (!ignoreDefaultList ||
                    (ignoreDefaultList && !ioList.isDefaultList())) {

                    BasicToggleButton listButton = new BasicToggleButton();
                    listButton.setModel(new ListToggleButtonModel(ioList));
                    listButton.setText(ioList.getListName());
                    constraints.gridy = yPos++;
                    add(listButton, constraints);
                    listButton.addActionListener(this);
                    buttonGroup.add(listButton);
                }
            }
            // The trailing filler takes all spare vertical space, which keeps the buttons packed
            // at the top.
            constraints.weighty = 1.0;
            constraints.fill = GridBagConstraints.BOTH;
            add(new JPanel(), constraints);
        }

        /**
         * Matches by equals against each button's list and stops at the first match. Returns false
         * for null or when no button holds the list, leaving the selection untouched.
         */
        public boolean selectInsertList(ADVInsertListType listToSelect) {
            boolean listSelected = false;
            if (listToSelect != null) {
                for (Component comp : getComponents()) {
                    if (comp instanceof BasicToggleButton) {
                        BasicToggleButton listButton = (BasicToggleButton)comp;
                        ListToggleButtonModel buttonModel = (ListToggleButtonModel)listButton.getModel();
                        ADVInsertListType ioList = buttonModel.getInsertList();
                        if (ioList.equals(listToSelect)) {
                            listButton.setSelected(true);
                            // setSelected fires no ActionEvent, so the selection event is fired
                            // here by hand.
                            firePropertyChange(InsertListBtns.LIST_SELECTION_CHANGED, null, ioList);
                            listSelected = true;
                            break;
                        }
                    }
                }
            }
            return listSelected;
        }

        public void selectFirstButton() {
            // With no list buttons, component 0 is the filler panel, so nothing is selected and no
            // event fires.
            Component comp = getComponent(0);
            if (comp instanceof BasicToggleButton) {
                BasicToggleButton listButton = (BasicToggleButton)comp;
                listButton.setSelected(true);
                firePropertyChange(InsertListBtns.LIST_SELECTION_CHANGED, null, getSelectedInsertList());
            }

        }

        /**
         * A user click on any list button reports the group's current selection.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof JToggleButton) {
                firePropertyChange(InsertListBtns.LIST_SELECTION_CHANGED, null, getSelectedInsertList());
            }

        }

        /**
         * The cast holds because the constructor gives every list button a ListToggleButtonModel.
         * Returns null while no button is selected.
         */
        public ADVInsertListType getSelectedInsertList() {
            ADVInsertListType selectedIOList = null;
            ListToggleButtonModel selection = (ListToggleButtonModel)buttonGroup.getSelection();
            if (selection != null) {
                selectedIOList = selection.getInsertList();
            }
            return selectedIOList;
        }


    }

    /**
     * Stores the list in the button model, so the ButtonGroup's selected model yields the list
     * without a separate lookup.
     */
    public class ListToggleButtonModel extends JToggleButton.ToggleButtonModel {

        private ADVInsertListType ioList;

        public ListToggleButtonModel(ADVInsertListType ioList) {
            super();
            this.ioList = ioList;
        }

        public ADVInsertListType getInsertList() {
            return ioList;
        }
    }


}
