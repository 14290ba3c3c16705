/*
 * Modal popup that stacks one toggle button for each non-down-mix format in the valid set,
 * followed by a Cancel button, and sends every button's action to the listener it was given.
 * Buttons are found by position: getFormatIndex repeats the constructor's skip of down-mix formats
 * to turn a Format into a component index, so the two loops must stay in step. setBussWidth
 * preselects the current width, and setDspLegs enables only the widths the free DSP legs can hold.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.consolepc.io.dialog.PanelDialog;
import com.welvevia.panel.gui.buttons.BasicToggleButton;
import com.welvevia.util.DeskConstants.Format;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Displays a popup that has a list of buttons for each
 * valid width for a particular bus type.
 */
public class WidthChooser extends PanelDialog {
    private ButtonGroup widthButtonGroup = new ButtonGroup();
    private JButton cancelButton;
    private JPanel mainPanel;
    private JPanel widthButtonPanel;

    private EnumSet<Format> formats;
    private static final Dimension BUTTON_SIZE = new Dimension(85,50);

    public WidthChooser(ActionListener actionListener, EnumSet<Format> validFormats){
        setModal(true);
        formats = validFormats;
        // initComponents must run first, because the loop adds buttons to the panel it creates.
        initComponents();
        int x = 0;
        int y = 0;
        for(Format width : validFormats){
            //down-mix formats get no button
            if(Format.isDownMix(width)){
                continue;
            }
            BasicToggleButton button = new BasicToggleButton();
            button.setId(width);
            button.setSize(BUTTON_SIZE);
            button.setLocation(x, y);
            // Buttons are 50 px tall with a 10 px gap, so they sit at y = 0, 60, 120 and so on.
            y += 10 + (int)BUTTON_SIZE.getHeight();
            // The ButtonGroup lets at most one width appear selected at a time.
            widthButtonGroup.add(button);
            button.setText(width.getWidthLongLabel());
            if(width == Format.NO_WIDTH){
                button.setText("No Buss");
            }
            button.addActionListener(actionListener);
            widthButtonPanel.add(button);
        }
        // The panel height is 60 px per button; for example, 3 buttons give 85 by 180.
        widthButtonPanel.setBounds(0,0,(int) BUTTON_SIZE.getWidth(),(((int) BUTTON_SIZE.getHeight() +10) * widthButtonPanel.getComponentCount()));
        cancelButton.addActionListener(actionListener);
        // Cancel sits 5 px below the button panel; with 180 px that is y = 185, and the main panel
        // then gets height 185 + 50 + 35 = 270.
        cancelButton.setBounds(0,widthButtonPanel.getHeight() + 5,BUTTON_SIZE.width,BUTTON_SIZE.height);
        mainPanel.add(widthButtonPanel);
        mainPanel.add(cancelButton);
        mainPanel.setBounds(5,5,(int) BUTTON_SIZE.getWidth() + 10, cancelButton.getY() + cancelButton.getHeight() + 35);
        add(mainPanel);
        setSize(mainPanel.getWidth(), mainPanel.getHeight());
    }

    public void setBussWidth(Format origWidth){
        // Formats with no button, such as a down-mix or one outside the set, return -1 and leave
        // the previous selection as it was.
        if(getFormatIndex(origWidth) > -1){
            BasicToggleButton widthButton = (BasicToggleButton)widthButtonPanel.getComponent(getFormatIndex(origWidth));
            widthButton.setSelected(true);
        }
    }

    private int getFormatIndex(Format origWidth) {
        // EnumSet iterates in ordinal order, which is the same order the constructor used to add
        // buttons, so the counted index matches the component index.
        Format[] formatArray = formats.toArray(new Format[0]);
        int buttonIndex = 0;
        for(int i =0; i < formats.size(); i++){
            Format testFormat = formatArray[i];
            //down-mix formats get no button
            if(Format.isDownMix(testFormat)){
                continue;
            }
            if(testFormat.equals(origWidth)){
                return buttonIndex;
            }
            buttonIndex++;
        }
        return -1;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        mainPanel.setOpaque(false);

        widthButtonPanel = new JPanel();
        widthButtonPanel.setOpaque(false);

        cancelButton = new JButton();

        // All three containers have null layouts, so the explicit setLocation and setBounds calls
        // alone decide placement.
        setLayout(null);

        mainPanel.setLayout(null);

        widthButtonPanel.setLayout(null);

        cancelButton.setText("Cancel");
    }

    @Override
    protected JButton getDefaultButton() {
        return cancelButton;
    }

    public void setDspLegs(int dspPool){
        for(Format format : formats){
            //down-mix formats get no button
            if(Format.isDownMix(format)){
                continue;
            }
            BasicToggleButton widthButton = (BasicToggleButton)widthButtonPanel.getComponent(getFormatIndex(format));
            // A width is enabled when its leg count fits the pool; NO_WIDTH stays enabled so a bus
            // can always be removed. For example, with 2 legs a 6-leg format is disabled.
            widthButton.setEnabled(format.getLegCount() <= dspPool || format.equals(Format.NO_WIDTH));
        }
    }
}
