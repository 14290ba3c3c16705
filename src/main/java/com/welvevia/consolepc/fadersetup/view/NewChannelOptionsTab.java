/*
 * Shows a horizontal strip of fixed-size tab buttons, one per Option, which act as a single-choice
 * selector of a path type. All buttons share one ButtonGroup, and each button's model carries its
 * option's path type. A click selects that model in the group and reports the path type to the
 * listener. selectPathType selects a button from code without calling the listener. Each
 * BussTabButton paints itself from its Option, using isSelected() to choose between the filled
 * look and the white look with an optional colour strip.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.Buss;
import com.welvevia.util.DeskConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.jdesktop.swingx.HorizontalLayout;

/**
 * A JPanel that contains the buttons for the 'New Channel Tab'
 * No persistence of data
 */
public class NewChannelOptionsTab extends JPanel implements ActionListener {

    private static final Color NEW_CHANNEL_BUTTON_COLOUR = new Color(0x0A90B1);
    private static final Color NEW_REMOTE_CHANNEL_BUTTON_COLOUR = new Color(0x0A90B1);

    private static final Color BUTTON_BORDER_COLOR = new Color(79,79,79);

    private static final int BOTTOM_COLOR_INDICATOR_HEIGHT = 10;
    private static final int BUTTON_WIDTH = 119;
    private static final int BUTTON_HEIGHT = 57;

    private NewChannelOptionsTabListener listener;

    protected ButtonGroup buttonGroup;

    /**
     * Declaration order sets the button order left to right, and the last constant gets the
     * closing right-hand border.
     */
    enum Option {

        // enum defines item, label and colour
        NEW_CHANNEL(DeskConstants.PathType.CHANNEL, "New\0Channel", NEW_CHANNEL_BUTTON_COLOUR, false),
        MAIN(DeskConstants.PathType.MAIN, "Mains"),
        GROUP(DeskConstants.PathType.GROUP, "Groups", TextStyle.BUTTON_TEXT_BLACK_NO_SHADOW_10, TextStyle.BUTTON_TEXT_BLACK_NO_SHADOW_10),
        AUX(DeskConstants.PathType.AUX, "Auxes"),
        TRACK(DeskConstants.PathType.TRACK, "Tracks"),
        REMOTE(DeskConstants.PathType.REMOTE_CHANNEL, "Remote", NEW_REMOTE_CHANNEL_BUTTON_COLOUR, false)
        ;

        private final DeskConstants.PathType pathType;
        private final String text;
        private final Color color;
        /**
         * These defaults hold for constants built with a constructor that does not set them, so
         * MAIN, AUX and TRACK show the strip and switch to white text when selected.
         */
        private boolean showBottomColor = true;
        private TextStyle unselectedTextStyle = TextStyle.BUTTON_TEXT_BLACK_NO_SHADOW_10;
        private TextStyle selectedTextStyle = TextStyle.BUTTON_TEXT_WHITE_NO_SHADOW_10;

        Option(DeskConstants.PathType pathType, String text, Color color, boolean showBottomColor) {
            this.text = text;
            this.pathType = pathType;
            this.color = color;
            this.showBottomColor = showBottomColor;
        }

        Option(DeskConstants.PathType pathType, String text) {
            this.text = text;
            this.pathType = pathType;
            // The colour comes from the buss registered for this path type.
            this.color = Buss.getBussByPathType(pathType).getColour();
        }

        /**
         * GROUP passes the black style for both states, so its text stays black even on its
         * selected fill.
         */
        Option(DeskConstants.PathType pathType, String text, TextStyle unselectedTextStyle, TextStyle selectedTextStyle) {
            this.text = text;
            this.pathType = pathType;
            this.color = Buss.getBussByPathType(pathType).getColour();
            this.unselectedTextStyle = unselectedTextStyle;
            this.selectedTextStyle = selectedTextStyle;
        }

    }

    public NewChannelOptionsTab(NewChannelOptionsTabListener listener) {
        this.listener = listener;
        BoxLayout boxLayout = new BoxLayout(this, BoxLayout.X_AXIS);
        setLayout(boxLayout);
        JPanel panel = new JPanel(new HorizontalLayout());
        buttonGroup = new ButtonGroup();
        int index = 0;
        for (Option option : Option.values()) {
            // The count is raised before the check below, so with six options the sixth button has
            // index 6 and matches values().length.
            index++;
            JButton button = new BussTabButton(option);
            // The model must be set before buttonGroup.add, because the group binds to the
            // button's current model. actionPerformed and selectPathType also cast to this model
            // class.
            button.setModel(new NewChannelButtonModel(option.pathType));
            button.addActionListener(this);
            // The same size is used for preferred, minimum and maximum so the layouts never
            // stretch or shrink the tabs.
            button.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
            button.setPreferredSize(button.getSize());
            button.setMinimumSize(button.getSize());
            button.setMaximumSize(button.getSize());

            // Last button needs a border on the right hand side
            boolean isLast = index == Option.values().length;
            button.setBorder(BorderFactory.createMatteBorder(1, 1, 1, isLast ? 1 : 0, BUTTON_BORDER_COLOR));

            buttonGroup.add(button);
            panel.add(button);
        }
        add(panel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JButton source = (JButton) e.getSource();
        NewChannelButtonModel model = (NewChannelButtonModel) source.getModel();
        // The group keeps one selected model and clears the one before, and the painting code
        // reads this state through isSelected().
        buttonGroup.setSelected(model, true);
        if (listener != null) {
            listener.pathTypeSelected(model.getPathType());
        }
    }

    /**
     * The first button whose path type matches is selected. If none matches, the current selection
     * stays, and the listener is not notified in either case.
     */
    public void selectPathType(DeskConstants.PathType pathType) {
        for (AbstractButton abstractButton : Collections.list(buttonGroup.getElements())) {
            NewChannelButtonModel model = (NewChannelButtonModel) abstractButton.getModel();
            if (model.getPathType().equals(pathType)) {
                buttonGroup.setSelected(model, true);
                return;
            }
        }
    }

    public interface NewChannelOptionsTabListener {
        void pathTypeSelected(DeskConstants.PathType pathType);
    }

    /**
     * Holds the path type, so a click or a lookup can get from a button back to its Option's path
     * type.
     */
    private static class NewChannelButtonModel extends DefaultButtonModel {

        private DeskConstants.PathType pathType;

        NewChannelButtonModel(DeskConstants.PathType pathType) {
            this.pathType = pathType;
        }

        DeskConstants.PathType getPathType() {
            return pathType;
        }

    }

    private class BussTabButton extends JButton {

        private Option option;

        public BussTabButton(Option option) {
            this.option = option;
        }

        @Override
        protected void paintComponent(Graphics g) {

            if (isSelected()) {
                g.setColor(option.color);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());

            } else {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());

                // With height 57 the grey lines fall at y=47 and y=56, and the colour fills the
                // eight rows from 48 to 55 between them.
                if (option.showBottomColor) {

                    // draw the small coloured rectangle at the bottom of button
                    g.setColor(BUTTON_BORDER_COLOR);
                    g.drawLine(0, this.getHeight() - BOTTOM_COLOR_INDICATOR_HEIGHT, this.getWidth(), this.getHeight()
                            - BOTTOM_COLOR_INDICATOR_HEIGHT);
                    g.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
                    g.setColor(option.color);
                    g.fillRect(0, this.getHeight() - BOTTOM_COLOR_INDICATOR_HEIGHT + 1, this.getWidth(),
                            BOTTOM_COLOR_INDICATOR_HEIGHT - 2);

                }

            }

            if (isSelected()) {
                BufferedImage textImage = TextRenderHelper.renderText(option.text, option.selectedTextStyle);
                // The text image is centred from the button's size and the image's size.
                Point p = TextAlignment.Centre.getPosition(this, textImage);
                g.drawImage(textImage, (int) p.getX(), (int) p.getY() + 1, null);
            } else {
                // Text is raised 3 pixels when the strip is shown so it stays clear of it.
                // Otherwise it is lowered 1 pixel, the same as in the selected state.
                int offsetY = option.showBottomColor ? -3 : 1;
                BufferedImage textImage = TextRenderHelper.renderText(option.text, option.unselectedTextStyle);
                Point p = TextAlignment.Centre.getPosition(this, textImage);
                g.drawImage(textImage, (int) p.getX(), (int) p.getY() + offsetY, null);
            }
        }
    }


}
