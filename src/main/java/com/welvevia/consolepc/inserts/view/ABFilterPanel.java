/*
 * Builds a labelled row of three buttons, A, A/B and B, that choose a sub-layer filter. Each
 * button carries an ABButtonModel holding its filter value, and all three share the inherited
 * button group. A click is reported to the listener given at construction, while selectSubLayer
 * and getSelectedSubLayer write and read the group's selection. The click itself leaves that
 * selection unchanged, since plain JButton models are not toggled by pressing. hideContent and
 * showContent hide or show the label and buttons.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel that offers filtering by sub-layer A, B or both.
 */
public class ABFilterPanel extends GroupButtonPanel implements ABFilter, ActionListener {

    private JLabel label;
    private JButton aButton;
    private JButton abButton;
    private JButton bButton;
    private ABFilterListener listener;

    /**
     * The listener is required: null throws NullPointerException before any component is built.
     */
    public ABFilterPanel( ABFilterListener listener ) {
        if (listener == null) {
            throw new NullPointerException();
        } else {
            this.listener = listener;
        }

        BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
        setLayout(boxLayout);
        label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        label.setText("Layer");
        add(label);

        add(Box.createVerticalStrut(2));

        JPanel buttons = new JPanel();
        // Size, minimum, maximum and preferred size are all pinned to 190 by 89, so the BoxLayout
        // cannot stretch or shrink the button row.
        buttons.setSize(190, 89);
        buttons.setMinimumSize(new Dimension(190, 89));
        buttons.setMaximumSize(new Dimension(190, 89));
        buttons.setPreferredSize(new Dimension(190, 89));

        // One row with columns computed from the count, so the three buttons sit side by side in
        // add order, matching their LEFT, MIDDLE and RIGHT side constants.
        GridLayout gridLayout = new GridLayout(1, 0);
        gridLayout.setVgap(2);
        gridLayout.setHgap(2);
        buttons.setLayout(gridLayout);
        add(buttons);

        buttonGroup = new ButtonGroup();

        aButton = new JButton();
        aButton.setText("A");
        // Replacing the default model lets the group's selection be mapped back to a sub-layer
        // through ABButtonModel.
        aButton.setModel(new ABButtonModel(DeskConstants.SublayerFilterTypes.SUBLAYER_A));
        aButton.setFocusable(false);
        aButton.setRequestFocusEnabled(false);
        aButton.addActionListener(this);
        GuiUtils.setSideConstant(aButton, CornerNames.LEFT);
        buttonGroup.add(aButton);
        buttons.add(aButton);

        abButton = new JButton();
        abButton.setText("A/B");
        abButton.setModel(new ABButtonModel(DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS));
        abButton.setFocusable(false);
        abButton.setRequestFocusEnabled(false);
        abButton.addActionListener(this);
        GuiUtils.setSideConstant(abButton, CornerNames.MIDDLE);
        buttonGroup.add(abButton);
        buttons.add(abButton);

        bButton = new JButton();
        bButton.setText("B");
        bButton.setModel(new ABButtonModel(DeskConstants.SublayerFilterTypes.SUBLAYER_B));
        bButton.setFocusable(false);
        bButton.setRequestFocusEnabled(false);
        bButton.addActionListener(this);
        GuiUtils.setSideConstant(bButton, CornerNames.RIGHT);
        buttonGroup.add(bButton);
        buttons.add(bButton);
    }

    @Override
    public void selectSubLayer( DeskConstants.SublayerFilterTypes subLayer ) {
        ButtonModel buttonModel;
        // ALL_SUBLAYERS and any other value fall to the A/B button; a null argument throws
        // NullPointerException from the switch.
        switch (subLayer) {
            case SUBLAYER_A:
                buttonModel = aButton.getModel();
                break;
            case SUBLAYER_B:
                buttonModel = bButton.getModel();
                break;
            default:
                buttonModel = abButton.getModel();
                break;
        }

        // Setting a model selected fires no action event, so the listener is not called for a
        // selection made in code.
        buttonGroup.setSelected(buttonModel, true);
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        if (e.getSource() == aButton) {
            listener.subLayerSelected(this, DeskConstants.SublayerFilterTypes.SUBLAYER_A);
        } else if (e.getSource() == bButton) {
            listener.subLayerSelected(this, DeskConstants.SublayerFilterTypes.SUBLAYER_B);
        } else if (e.getSource() == abButton) {
            listener.subLayerSelected(this, DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS);
        }
    }

    public DeskConstants.SublayerFilterTypes getSelectedSubLayer() {
        // Requires a prior selectSubLayer call: until then getSelection returns null and this
        // throws NullPointerException. The cast holds because every grouped button uses
        // ABButtonModel.
        return ((ABButtonModel) buttonGroup.getSelection()).getSubLayer();
    }

    /**
     * Button model tagged with the sub-layer it stands for, so a group selection can be turned
     * back into a filter value.
     */
    private static class ABButtonModel extends DefaultButtonModel {

        private DeskConstants.SublayerFilterTypes subLayer;

        public ABButtonModel( DeskConstants.SublayerFilterTypes subLayer ) {
            this.subLayer = subLayer;
        }

        public DeskConstants.SublayerFilterTypes getSubLayer() {
            return subLayer;
        }
    }

    @Override
    public void hideContent() {
        setContentVisibility(false);
    }

    @Override
    public void showContent() {
        setContentVisibility(true);
    }

    /**
     * Only the label and buttons are hidden; the inner button panel keeps its fixed size, so the
     * space stays reserved.
     */
    private void setContentVisibility( boolean showContent ) {
        label.setVisible(showContent);
        aButton.setVisible(showContent);
        abButton.setVisible(showContent);
        bButton.setVisible(showContent);
    }

}
