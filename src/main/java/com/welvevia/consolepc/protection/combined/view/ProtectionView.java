/*
 * Switches between five panels (pending, input, output, combined input and combined output) with a
 * CardLayout, keyed by each ProtectionViewState's state name. All five panels must be set before
 * init. The parent ProtectionDialog is injected through setProtectionDialog, which the dialog
 * calls when this view becomes its inner panel. Showing the pending card first tells every
 * registered SortableView to apply its default sort.
 */
package com.welvevia.consolepc.protection.combined.view;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class ProtectionView extends JPanel implements IProtectionDialog {

    private JPanel cards;
    private JPanel pendingPanel;
    private JPanel inputPanel;
    private JPanel outputPanel;
    private JPanel combinedInputPanel;    // combined view
    private JPanel combinedOutputPanel;    // combined view

    /**
     * Views registered here are reset to their default sort each time the pending card is shown.
     */
    private List<SortableView> sortableViews = new ArrayList<SortableView>();

    private ProtectionDialog protectionDialog;

    JPanel getCards() {
        return cards;
    }

    /**
     * Requires the dialog to be set already, because the title is updated on every call. A state
     * whose name was never added as a card leaves the visible card unchanged.
     */
    public void showCard(ProtectionViewState cardState) {

        if (cardState == ProtectionViewState.PENDING) {
            sortSubviews();
        }

        CardLayout cl = (CardLayout) cards.getLayout();
        cl.show(cards, cardState.getStateName());

        protectionDialog.setTitle(cardState);
    }

    public void init() {
        // Every panel setter must be called before this, because Container.add rejects a null
        // component with a NullPointerException.
        setupCards();
    }

    private void setupCards() {
        cards = new JPanel();
        cards.setLayout(new CardLayout());

        setLayout(new BorderLayout());
        add(cards,BorderLayout.CENTER);

        // CardLayout shows the first card added, so the pending panel is the one visible after
        // init.
        cards.add(pendingPanel, ProtectionViewState.PENDING.getStateName());
        cards.add(inputPanel, ProtectionViewState.INPUT_PROTECTION.getStateName());
        cards.add(outputPanel, ProtectionViewState.OUTPUT_PROTECTION.getStateName());
        cards.add(combinedInputPanel , ProtectionViewState.COMBINED_VIEW_INPUT.getStateName());
        cards.add(combinedOutputPanel , ProtectionViewState.COMBINED_VIEW_OUTPUT.getStateName());
    }

    public void setProtectionPendingPanel(JPanel pendingPanel) {
        this.pendingPanel = pendingPanel;
    }

    public void setProtectionInputPanel(JPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    public void setProtectionOutputPanel(JPanel outputPanel) {
        this.outputPanel = outputPanel;
    }

    public void setProtectionCombinedInputPanel(JPanel combinedInputPanel) {
        this.combinedInputPanel = combinedInputPanel;
    }

    public void setProtectionCombinedOutputPanel(JPanel combinedOutputPanel) {
        this.combinedOutputPanel = combinedOutputPanel;
    }

    @Override
    public void setProtectionDialog(ProtectionDialog dialog) {
        this.protectionDialog = dialog;
    }

    public void addSortableView(SortableView view) {
        sortableViews.add(view);
    }

    private void sortSubviews() {
        for (SortableView view : sortableViews) {
            view.doDefaultSort();
        }
    }
}
