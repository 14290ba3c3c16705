/*
 * Shows each list view of the edit model as a column of view panels in a horizontal strip, with
 * buttons below to create and remove views and lists, copy a list into a view, rename lists and
 * move the current view left or right. View panels report "list selection" and "view selection"
 * changes back here, which keeps one current view, outlined in red, and the last chosen list. Each
 * button opens a dialog whose CLOSED property change calls the model only on OK. A LISTS_CHANGED
 * model event makes the strip either rebuild its panels or relabel them in place.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.dialog.CreateNameDialog;
import com.welvevia.consolepc.io.dialog.EditListsDialog;
import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;
import com.welvevia.consolepc.io.view.ViewListDialog;
import com.welvevia.consolepc.io.view.ViewListPanel;
import com.welvevia.panel.gui.BasePanel;
import com.welvevia.panel.gui.WelveviaScrollPane;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.dialogs.MessageDialog;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Abstract, yet it declares no abstract methods of its own; subclasses such as OutputPortViewPanel
 * only pass a model through, and the owner calls activate and cleanup to start and stop model
 * events.
 */
public abstract class OrgViewsPanel extends BasePanel implements PropertyChangeListener, CEventListener {

    /**
     * Supplies the views and lists, receives every edit made from this panel, and is the event
     * source this panel listens to between registration and cleanup.
     */
    private AbstractEditPortInfoModel editPortInfoModel;
    /**
     * Last list picked in any view panel, taken from the "list selection" event's new value; null
     * until the first pick, and read by copy, modify and remove-from-view.
     */
    private IOList currentList;
    /**
     * View panel currently outlined in red, or null; only changeView assigns it.
     */
    private ViewListPanel currentView;

    /**
     * initComponents must run first because it creates viewPanel, which createViewPanels then
     * fills with one column per model view; the listener is added last, so model events only
     * arrive once the panels exist.
     */
    public OrgViewsPanel(AbstractEditPortInfoModel newEditPortInfoModel) {
        this.editPortInfoModel = newEditPortInfoModel;
        initComponents();
        createViewPanels(editPortInfoModel.getListViews());
        editPortInfoModel.addEDTListener(this);
    }

    /**
     * Both events come from a ViewListPanel and make it the current view. A list selection also
     * records the chosen list, while a view selection leaves currentList as it was, so it may
     * still name a list picked in another view.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("list selection")) {
            changeView((ViewListPanel)evt.getSource());
            currentList = (IOList)evt.getNewValue();
        }
        else if (evt.getPropertyName().equals("view selection")) {
            changeView((ViewListPanel)evt.getSource());
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        viewScrollPane = new WelveviaScrollPane();
        viewPanel = new JPanel();
        viewChangeBtnPanel = new JPanel();
        createViewBtn = new BasicButton();
        removeViewBtn = new BasicButton();
        copyListToViewBtn = new BasicButton();
        modifyListBtn = new BasicButton();
        removeListFromView = new BasicButton();
        moveViewLeftBtn = new BasicButton();
        moveViewRightBtn = new BasicButton();
        createListBtn = new BasicButton();
        jLabel1 = new JLabel();

        // No vertical scroll bar: the view columns are stretched to the viewport's height by the
        // vertical fill and weighty 1 set in createViewPanels.
        viewScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // GridBagLayout lets createViewPanels give each view its own column index and put a
        // stretching filler after the last one.
        viewPanel.setLayout(new GridBagLayout());
        viewScrollPane.setViewportView(viewPanel);

        createViewBtn.setText("Create View");
        createViewBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createViewBtnActionPerformed(evt);
            }
        });

        removeViewBtn.setText("Remove View");
        removeViewBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeViewBtnActionPerformed(evt);
            }
        });

        copyListToViewBtn.setText("Copy List to View");
        copyListToViewBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyListToViewBtnActionPerformed(evt);
            }
        });

        modifyListBtn.setText("Modify List");
        modifyListBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                modifyListBtnActionPerformed(evt);
            }
        });

        removeListFromView.setText("Remove List From View");
        removeListFromView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeListFromViewActionPerformed(evt);
            }
        });

        moveViewLeftBtn.setText("<");
        moveViewLeftBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveViewLeftBtnActionPerformed(evt);
            }
        });

        moveViewRightBtn.setText(">");
        moveViewRightBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveViewRightBtnActionPerformed(evt);
            }
        });

        createListBtn.setText("Create List");
        createListBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createListBtnActionPerformed(evt);
            }
        });

        jLabel1.setText("Move View Position");

        GroupLayout viewChangeBtnPanelLayout = new GroupLayout(viewChangeBtnPanel);
        viewChangeBtnPanel.setLayout(viewChangeBtnPanelLayout);
        viewChangeBtnPanelLayout.setHorizontalGroup(
            viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, viewChangeBtnPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(createViewBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(removeViewBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 183, Short.MAX_VALUE)
                .addGroup(viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(viewChangeBtnPanelLayout.createSequentialGroup()
                        .addComponent(moveViewLeftBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(moveViewRightBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1))
                .addGap(70, 70, 70)
                .addGroup(viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(copyListToViewBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(createListBtn, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(modifyListBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(removeListFromView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The two list buttons in each right-hand column are forced to equal widths so the columns
        // line up.
        viewChangeBtnPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {copyListToViewBtn, createListBtn});

        viewChangeBtnPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {modifyListBtn, removeListFromView});

        viewChangeBtnPanelLayout.setVerticalGroup(
            viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(viewChangeBtnPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(viewChangeBtnPanelLayout.createSequentialGroup()
                        .addGroup(viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(createViewBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(removeViewBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(removeListFromView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(copyListToViewBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(modifyListBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(createListBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(viewChangeBtnPanelLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(viewChangeBtnPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(moveViewLeftBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(moveViewRightBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Outer layout: the view strip sits under a 54-pixel gap and takes all spare height, with
        // the button panel beneath it at its preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(viewChangeBtnPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(viewScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 879, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(54, 54, 54)
                .addComponent(viewScrollPane, GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(viewChangeBtnPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void createViewBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createViewBtnActionPerformed
        createNewView();
    }//GEN-LAST:event_createViewBtnActionPerformed

    private void removeViewBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeViewBtnActionPerformed
        removeView();
    }//GEN-LAST:event_removeViewBtnActionPerformed

    private void createListBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createListBtnActionPerformed
        createList();
    }//GEN-LAST:event_createListBtnActionPerformed

    private void copyListToViewBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyListToViewBtnActionPerformed
        copyListToView();
    }//GEN-LAST:event_copyListToViewBtnActionPerformed

    private void modifyListBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_modifyListBtnActionPerformed
        modifyList();
    }//GEN-LAST:event_modifyListBtnActionPerformed

    private void removeListFromViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeListFromViewActionPerformed
        removeListFromView();
    }//GEN-LAST:event_removeListFromViewActionPerformed

    private void moveViewLeftBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_moveViewLeftBtnActionPerformed
        moveViewLeft();
    }//GEN-LAST:event_moveViewLeftBtnActionPerformed

    private void moveViewRightBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_moveViewRightBtnActionPerformed
        moveViewRight();
    }//GEN-LAST:event_moveViewRightBtnActionPerformed

    /**
     * Passing the panel that is already current keeps its selection and just reapplies the red
     * border; a different panel first clears the old one's selection and border; null clears the
     * old one and leaves no current view.
     */
    private void changeView(ViewListPanel newView) {
        if((null != currentView) && !currentView.equals(newView)) {
                currentView.clearSelection();
                currentView.setBorder(null);
        }
        currentView = newView;
        if(null != currentView) {
                currentView.setBorder(BorderFactory.createLineBorder(Color.RED));
        }
    }

    /**
     * The listener is attached before setVisible, so it is in place even if showing the dialog
     * blocks until it closes. On OK the name from getListName goes to createView; a cancelled
     * dialog changes nothing.
     */
    private void createNewView() {
        CreateNameDialog nameDia = new CreateNameDialog(
            editPortInfoModel.getListViews(), "view");
        nameDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                CreateNameDialog nameDia = (CreateNameDialog)evt.getSource();
                if(nameDia.isOK()) {
                    editPortInfoModel.createView(nameDia.getListName());
                }
            }
        });
        nameDia.setVisible(true);
    }

    /**
     * The view to delete is picked in a ViewListDialog, not taken from the current view; on OK its
     * ViewDetails are passed to removeView.
     */
    private void removeView() {
        ViewListDialog viewDia = new ViewListDialog(
            editPortInfoModel.getListViews(), "Select view to remove");
        viewDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if(viewDia.isOK()) {
                    editPortInfoModel.removeView(viewDia.getViewDetails());
                }
            }
        });
        viewDia.setVisible(true);
    }

    /**
     * Uses the same name dialog as createNewView, but with the kind "list"; on OK the new list is
     * created with an empty ArrayList as its contents.
     */
    private void createList() {
        CreateNameDialog createDia = new CreateNameDialog(
            editPortInfoModel.getListViews(), "list");
        createDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                CreateNameDialog createDia = (CreateNameDialog)evt.getSource();
                if(createDia.isOK()) {
                        String newName = createDia.getListName();
                        editPortInfoModel.createNewList(newName, new ArrayList<>());
                }
            }
        });
        createDia.setVisible(true);
    }

    /**
     * Checks run in order: with no chosen list a message is shown; a current view named exactly
     * "Default" is refused with a message; otherwise the list is removed from the current view
     * only. With a list but no current view, no branch runs and nothing changes.
     */
    private void removeListFromView() {
        if(null == currentList) {
            MessageDialog dia = new MessageDialog("Select a list to remove from a view first");
            dia.setVisible(true);
        }
        else if((null != currentView) && "Default".equals(currentView.getViewDetails().getViewName())) {
            MessageDialog dia = new MessageDialog("Cannot remove a list from the Default view");
            dia.setVisible(true);
        }
        else if(null != currentView) {
            editPortInfoModel.removeListFromView(currentView.getViewDetails(), currentList);
        }
    }

    /**
     * currentList is read when the dialog closes, not when it opens, so the list copied is
     * whichever was chosen at that moment; it is passed to addListToView by name along with the
     * picked view's details.
     */
    private void copyListToView() {
        if(null == currentList) {
            MessageDialog dia = new MessageDialog("Select a list to copy");
            dia.setVisible(true);
        }
        else {
            ViewListDialog viewListDia = new ViewListDialog(editPortInfoModel.getListViews(),
                "Select View to move list to");
            viewListDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    ViewListDialog viewListDia = (ViewListDialog)evt.getSource();
                    if(viewListDia.isOK()) {
                        ViewDetails newViewDetails = viewListDia.getViewDetails();
                        editPortInfoModel.addListToView(newViewDetails, currentList.getName());
                    }
                }
            });
            viewListDia.setVisible(true);
        }
    }

    /**
     * The editor is given every list with currentList preselected, which may still be null here.
     * On OK each entry of getChangedLists is applied as renameList(list, new name); a cancel
     * renames nothing.
     */
    private void modifyList() {
        EditListsDialog listsDia = new EditListsDialog(editPortInfoModel.getAllLists());
        listsDia.selectList(currentList);
        listsDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                EditListsDialog listsDia = (EditListsDialog)evt.getSource();
                if(listsDia.isOK()) {
                    Map<IOList, String> changedLists = listsDia.getChangedLists();
                    for(Map.Entry<IOList, String> entry: changedLists.entrySet()) {
                        editPortInfoModel.renameList(entry.getKey(), entry.getValue());
                    }
                }
            }
        });
        listsDia.setVisible(true);
    }

    private void moveViewLeft() {
        // nothing to move until a view has been selected
        if(null == currentView) {
            return;
        }
        // The model returns the whole view order after the move, and that order is applied to the
        // existing panels rather than rebuilding them.
        List<ViewDetails> editOrder = editPortInfoModel.moveViewUp(currentView.getViewDetails());
        viewOrderChanged(editOrder);
    }

    /**
     * Mirror of moveViewLeft using moveViewDown; does nothing without a current view and applies
     * the returned order the same way.
     */
    private void moveViewRight() {
        if(null == currentView) {
            return;
        }
        List<ViewDetails> editOrder = editPortInfoModel.moveViewDown(currentView.getViewDetails());
        viewOrderChanged(editOrder);
    }

    /**
     * viewPanel holds one ViewListPanel per view plus the trailing filler, hence the minus one.
     * Example: 3 views and 4 components means the count is unchanged, so the panels are relabelled
     * in place; a 4th view gives 4 != 3 and every panel is rebuilt.
     */
    private void viewsChanged() {
        List<ViewDetails> listViews = editPortInfoModel.getListViews();
        if(listViews.size() != (viewPanel.getComponentCount() - 1)) {
           viewPanel.removeAll();
           createViewPanels(listViews);
           // The old current panel has just been removed from the strip, so its selection and
           // border are cleared and no view stays current.
           changeView(null);
        }
        else {
           viewOrderChanged(listViews);
        }
        // Both calls are needed so the rebuilt or relabelled columns are laid out again and drawn.
        repaint();
        revalidate();
    }

    /**
     * Relabels column i with view i and moves the red border to whichever panel now holds the
     * details that were current, matched with equals. Example: order [A,B,C] with B current in
     * column 1; moving B left gives [B,A,C], so column 0 now shows B and becomes current, and
     * column 1 loses its border and selection.
     */
    private void viewOrderChanged(List<ViewDetails> listViews) {
        // Captured before any panel is relabelled, since relabelling can change what currentView
        // returns.
        ViewDetails currentViewDetails = null;
        if(null != currentView) {
            currentViewDetails = currentView.getViewDetails();
        }
        for(int viewIndex = 0; viewIndex < listViews.size(); viewIndex++) {
           // listViews must not be longer than the number of view panels, because each index is
           // cast to ViewListPanel and the filler panel sits after them.
           ViewListPanel viewListPanel = (ViewListPanel)viewPanel.getComponent(viewIndex);
           viewListPanel.updateViewDetails(listViews.get(viewIndex));
           if(viewListPanel.getViewDetails().equals(currentViewDetails)) {
               changeView(viewListPanel);
           }
        }
    }

    /**
     * One GridBagConstraints is reused with only gridx changing; GridBagLayout keeps its own copy
     * on each add, so earlier columns are unaffected. Each view column has weightx 0, fills
     * vertically and is anchored west with 5-pixel side and bottom insets.
     */
    private void createViewPanels(List<ViewDetails> listViews) {
        GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 5, 5, 5), 0, 0);
        for(int viewIndex = 0; viewIndex < listViews.size(); viewIndex++) {
           ViewDetails viewDetails = listViews.get(viewIndex);
           ViewListPanel viewListPanel = new ViewListPanel(editPortInfoModel, viewDetails);
           constraints.gridx = viewIndex;
           viewPanel.add(viewListPanel, constraints);
           // Listening to both events of every view panel is how propertyChange learns of
           // selections; rebuilt panels get these listeners again here.
           viewListPanel.addPropertyChangeListener("list selection", this);
           viewListPanel.addPropertyChangeListener("view selection", this);
        }
        // The filler goes in the column after the last view with weightx 1 and fills both ways,
        // taking up spare width so the views stay packed at the left; viewsChanged counts it when
        // comparing sizes.
        constraints.gridx = listViews.size();
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.BOTH;
        viewPanel.add(new JPanel(), constraints);
    }

    /**
     * Only LISTS_CHANGED is handled, compared by identity; any other event type is ignored.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if(eventType == IOListHandler.LISTS_CHANGED) {
            viewsChanged();
        }
    }

    public void activate() {
        // Registers again after cleanup and reads the views changed meanwhile.
        editPortInfoModel.addEDTListener(this);
        viewsChanged();
    }

    /**
     * Stops model events reaching this panel until activate registers it again; the view panels
     * stay as they are.
     */
    public void cleanup() {
        editPortInfoModel.removeListener(this);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BasicButton copyListToViewBtn;
    private BasicButton createListBtn;
    private BasicButton createViewBtn;
    private JLabel jLabel1;
    private BasicButton modifyListBtn;
    private BasicButton moveViewLeftBtn;
    private BasicButton moveViewRightBtn;
    private BasicButton removeListFromView;
    private BasicButton removeViewBtn;
    private JPanel viewChangeBtnPanel;
    /**
     * Holds the view panels in column order followed by the filler; viewsChanged and
     * viewOrderChanged depend on that order.
     */
    private JPanel viewPanel;
    private WelveviaScrollPane viewScrollPane;
    // End of variables declaration//GEN-END:variables
}
