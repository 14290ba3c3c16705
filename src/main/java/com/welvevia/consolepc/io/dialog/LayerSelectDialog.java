/*
 * Lets the user choose a layer. A Desk layer button stands for SCRATCH, and a grid of numbered
 * buttons, four per row, covers layers 1 up to the layer count reported by AudioPackDisplayModel.
 * All of these buttons share one ButtonGroup, and the constructor preselects the button for the
 * given layer. Clicking any button selects it and disposes the dialog, after which getLayer reads
 * the selection back: a numbered button's model carries its layer number, and the Desk layer
 * button gives 0. The panel holds the wasOK flag, but only setWasOK changes it.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class LayerSelectDialog extends JDialog {
    private LayerSelectPanel panel;

    public LayerSelectDialog(Frame owner, String title, boolean modal, DeskConstants.LayerNumber layerNumber){
        super(owner, title, modal);
        this.panel = new LayerSelectPanel();
        // Preselection happens before the panel becomes the content pane, so the dialog opens with
        // the current layer already marked.
        this.panel.setSelectedLayerButton(layerNumber);

        setContentPane(panel);
    }

    /**
     * Builds and lays out the buttons, and acts as the ActionListener for every one of them.
     */
    class LayerSelectPanel extends JPanel implements ActionListener {
        private ButtonGroup buttonGroup;
        private SpringLayout buttonsLayout;
        private JButton scratchLayerButton;
        private SpringLayout panelLayout;
        /**
         * Starts false; clicking a button leaves it unchanged.
         */
        private boolean wasOK = false;
        /**
         * Holds the numbered buttons in creation order, so index n-1 holds layer n.
         * setSelectedLayerButton looks them up here.
         */
        private ArrayList<JButton> buttonList;

        public LayerSelectPanel(){
            this.buttonGroup = new ButtonGroup();

            GuiUtils.setComponentSize(this, 500, 50);
            panelLayout = new SpringLayout();
            setLayout(panelLayout);
            JLabel selectLayerLabel = new JLabel();
            {
                selectLayerLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                selectLayerLabel.setText("Select layer:");
                add(selectLayerLabel);
                // The label spans x 15 to 110 and sits 25 pixels from the top. The buttons panel
                // starts at x 120, to its right.
                panelLayout.putConstraint(SpringLayout.EAST, selectLayerLabel, 110, SpringLayout.WEST, this);
                panelLayout.putConstraint(SpringLayout.WEST, selectLayerLabel, 15, SpringLayout.WEST, this);
                panelLayout.putConstraint(SpringLayout.NORTH, selectLayerLabel, 25, SpringLayout.NORTH, this);
            }
            {
                JPanel buttonsPanel = new JPanel();
                buttonsLayout = new SpringLayout();
                buttonsPanel.setLayout(buttonsLayout);
                add(buttonsPanel);
                // The buttons panel runs from 5 to 309 pixels below the label, and from x 120 to
                // 428.
                panelLayout.putConstraint(SpringLayout.SOUTH, buttonsPanel, 309, SpringLayout.SOUTH, selectLayerLabel);
                panelLayout.putConstraint(SpringLayout.NORTH, buttonsPanel, 5, SpringLayout.SOUTH,
                                selectLayerLabel);
                panelLayout.putConstraint(SpringLayout.EAST, buttonsPanel, 428, SpringLayout.WEST, this);
                panelLayout.putConstraint(SpringLayout.WEST, buttonsPanel, 120, SpringLayout.WEST, this);
                {
                    scratchLayerButton = new JButton();
                    scratchLayerButton.setRolloverEnabled(false);
                    scratchLayerButton.setFocusable(false);
                    scratchLayerButton.addActionListener(this);
                    buttonGroup.add(scratchLayerButton);
                    buttonsPanel.add(scratchLayerButton);
                    buttonsLayout.putConstraint(SpringLayout.SOUTH, scratchLayerButton, 75, SpringLayout.NORTH,
                                    buttonsPanel);
                    buttonsLayout.putConstraint(SpringLayout.NORTH, scratchLayerButton, 5, SpringLayout.NORTH,
                                    buttonsPanel);
                    scratchLayerButton.setText("Desk layer");
                    scratchLayerButton.setFocusable(false);
                }
                {
                    JPanel layerButtonsPanel = new JPanel();
                    GridLayout layerButtonsPanelLayout1 = new GridLayout(0, 4);
                    layerButtonsPanelLayout1.setVgap(5);
                    layerButtonsPanelLayout1.setHgap(5);

                    layerButtonsPanel.setLayout(layerButtonsPanelLayout1);
                    buttonsPanel.add(layerButtonsPanel);
                    buttonsLayout.putConstraint(SpringLayout.SOUTH, layerButtonsPanel, -4, SpringLayout.SOUTH,
                                    buttonsPanel);
                    buttonsLayout.putConstraint(SpringLayout.NORTH, layerButtonsPanel, 5, SpringLayout.SOUTH,
                                    scratchLayerButton);
                    // Pins the Desk layer button to the grid's left and right edges, so it is as
                    // wide as the whole grid.
                    buttonsLayout.putConstraint(SpringLayout.EAST, scratchLayerButton, 0, SpringLayout.EAST,
                                    layerButtonsPanel);
                    buttonsLayout
                                    .putConstraint(SpringLayout.WEST, scratchLayerButton, 0, SpringLayout.WEST,
                                                    layerButtonsPanel);
                    buttonsLayout.putConstraint(SpringLayout.EAST, layerButtonsPanel, -4, SpringLayout.EAST,
                                    buttonsPanel);
                    buttonsLayout.putConstraint(SpringLayout.WEST, layerButtonsPanel, 4, SpringLayout.WEST,
                                    buttonsPanel);
                    {
                        // With a layer count of 8, the loop makes buttons 1 to 8 in two rows of
                        // four.
                        buttonList = new ArrayList<>(AudioPackDisplayModel.getInstance().getNumLayers());
                        for(int i = 1; i < AudioPackDisplayModel.getInstance().getNumLayers() + 1; i++){
                            JButton button = new JButton();
                            button.setRolloverEnabled(false);
                            button.setFocusable(false);
                            // The model is replaced before buttonGroup.add because the group
                            // registers itself on the button's current model. Adding first would
                            // leave the new LayerButtonModel with no group, and getGroup in the
                            // selection code would return null.
                            button.setModel(new LayerButtonModel(i));
                            button.setText(Integer.toString(i));
                            button.addActionListener(this);
                            buttonGroup.add(button);
                            layerButtonsPanel.add(button);
                            buttonList.add(button);
                        }
                    }
                }
            }
        }

        /**
         * For a value other than SCRATCH, the ordinal must lie between 1 and the layer count;
         * ordinal 3, for example, selects index 2, the button labelled 3. Any other ordinal makes
         * buttonList.get throw.
         */
        public void setSelectedLayerButton(DeskConstants.LayerNumber layerNumber){
            JButton selectedButton = null;
            if(DeskConstants.LayerNumber.SCRATCH.equals(layerNumber)){
                selectedButton = scratchLayerButton;
            } else{
                // layer buttons are numbered from 1
                selectedButton = buttonList.get(layerNumber.ordinal() - 1);
            }
            ((DefaultButtonModel) selectedButton.getModel()).getGroup().setSelected(
                            selectedButton.getModel(), true);
        }

        public int getLayer(){
            // getSelection returns the selected ButtonModel. Only numbered buttons have a
            // LayerButtonModel, so the Desk layer button, or no selection at all, gives 0.
            if(buttonGroup.getSelection() instanceof LayerButtonModel){
                return ((LayerButtonModel) buttonGroup.getSelection()).getLayerNumber();
            }

            return 0;
        }

        @Override
        public void actionPerformed(ActionEvent e){
            // The cast holds because this listener is only added to JButtons.
            JButton pressedButton = (JButton) e.getSource();
            ((DefaultButtonModel) pressedButton.getModel()).getGroup().setSelected(pressedButton.getModel(),
                            true);

            // Disposing closes the dialog right after the click. If the dialog is modal, the
            // caller's setVisible(true) then returns and the caller can read getLayer.
            LayerSelectDialog.this.dispose();
        }

        public boolean wasOK(){
            return wasOK;
        }

        public void setWasOK(boolean wasOK){
            this.wasOK = wasOK;
        }
    }

    public int getLayer(){
        return panel.getLayer();
    }

    public void setWasOK(boolean wasOK){
        panel.setWasOK(wasOK);
    }

    public boolean wasOK(){
        return panel.wasOK();
    }

    /**
     * Extends DefaultButtonModel to carry a layer number, so the number can be read back from
     * ButtonGroup.getSelection, which yields a model rather than a button.
     */
    private static class LayerButtonModel extends DefaultButtonModel {
        private int layerNumber;

        public LayerButtonModel(int layer){
            this.layerNumber = layer;
        }

        public int getLayerNumber(){
            return layerNumber;
        }

        public void setLayerNumber(int layerNumber){
            this.layerNumber = layerNumber;
        }
    }
}
