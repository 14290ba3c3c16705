package com.welvevia.util.popup;

import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.AutoCloseCompassPopup;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.common.gui.glasspane.PopupBorder;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.GuiUtils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A CompassPointPopup with a JLabel in the middle that can be show for a set
 * amount of time.
 *
 */
public class TooltipPopup extends AutoCloseCompassPopup {

    /**
     * Input events arriving within this many milliseconds of showing are not passed on to the
     * superclass.
     */
    private static final int MINIMUM_TIME_ON_SCREEN = 500;
    private static final int PADDING_X = 10;
    private static final int PADDING_Y = 8;

    public static enum Duration {
        SHORT(2000),
        MEDIUM(3000),
        LONG(3500);

        private int milliseconds;

        private Duration(int milliseconds) {
            this.milliseconds = milliseconds;
        }
    }

    private Timer timer;
    private Duration duration;

    private final JLabel label;

    private long startTime;

    /**
     * Creates a TooltipPopup
     * @param parent the parent for this popup
     * @param arrowType the side of the popup to put the arrow (if the popup needs to move to fit on the screen the arrow might move, but not necessarily
     * more information in CompassPopup
     * @param duration a Duration off how long the popup should appear
     * @param weight a tweak to the way the popup is position, higher weights means the more likely the popup is to flip sides, more information in CompassPopup
     */
    public TooltipPopup(PopUpParent parent, ArrowType arrowType, Duration duration, double weight) {
        // Starts at zero size. setMessage later sizes the popup to fit its text.
        super(new Dimension(0, 0), parent, arrowType, weight);
        this.duration = duration;
        setStyle(PopupBorder.Style.TOOLTIP);
        setLayout(new BorderLayout());
        label = new JLabel();
        label.setHorizontalAlignment(JLabel.CENTER);
        label.setForeground(Color.WHITE);
        label.setFont(PanelFont.PC_12_BOLD);
        GuiUtils.avoidSubstanceColorization(label);

        add(label, BorderLayout.CENTER);

    }

    /**
     * Sets the message to be shown and resizes the popup
     * @param message
     */
    public void setMessage(String message) {

        label.setText(message);
        Insets borderInsets = getPopUpBorder().getBorderInsets(this);
        // For example, a 100 px wide label with 2 px insets on each side gives 2 + 2 + 100 + 10 +
        // 10 = 124 px.
        int totalWidth = (int)(borderInsets.left + borderInsets.right + label.getPreferredSize().getWidth() + PADDING_X + PADDING_X);
        int totalHeight = borderInsets.top + borderInsets.bottom + label.getPreferredSize().height + PADDING_Y + PADDING_Y;
        setSize(totalWidth, totalHeight);

    }

    /**
     * Hides the popup aldo stopping the timer
     */
    @Override
    public void dispose() {
        stopTimer();

        super.dispose();
    }

    /**
     * Stops the timer if the timer is running
     */
    private void stopTimer() {
        if (timer != null && timer.isRunning()) {
            timer.stop();
            // Cleared only when the timer was running. A timer that has already stopped stays
            // referenced until startTimer replaces it.
            timer = null;
        }
    }

    /**
     * Startes the timer, which will hide tha popup after the set time
     */
    private void startTimer() {
        // Cancels any earlier countdown, so showing again restarts the full duration instead of
        // closing early.
        stopTimer();
        timer = new Timer(duration.milliseconds, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        // Fires once, disposing the popup after the chosen duration.
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Shows the tooltip.
     */
    public void showTooltip() {
        setVisible(true);
        // Added to the glass pane before showPopup, which starts the timer.
        WelveviaGlassPaneManager.instance().add(this);
        showPopup();
    }

    @Override
    public void showPopup() {
        // Recorded before showing, so the minimum on-screen time counts from this call.
        startTime = System.currentTimeMillis();
        super.showPopup();
        startTimer();
    }

    /**
     * Passes events on only once the tooltip has been on screen
     * for the minimum time.
     */
    @Override
    public void eventDispatched(AWTEvent event) {
        // For example, an event 300 ms after showing is dropped, while one at 600 ms is passed on.
        if ((System.currentTimeMillis() - startTime) > MINIMUM_TIME_ON_SCREEN) {
            super.eventDispatched(event);
        }
    }

}
