/*
 * Builds a compass-style popup with two stacked buttons, one for no meter and one for a TFT meter,
 * on a semi-transparent panel. The parent given through setParent receives each button's action
 * event and tells the buttons apart by NONE_COMMAND and TFT_COMMAND. Before showing, a caller sets
 * the parent and the calling component. When the calling component is a FaderSectionAwareButton,
 * it supplies the fader section index and surface that can be read back here. showPopup positions
 * the popup from an explicit screen point or from the parent's location and puts it on the shared
 * glass pane.
 */
package com.welvevia.consolepc.config;

import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.AutoCloseCompassPopup;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.common.gui.glasspane.PopupBorder;
import com.welvevia.config.Surface;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.meter.MeterType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MeterConfigPopup extends AutoCloseCompassPopup {
    private static final long serialVersionUID = -3116886370358907681L;

    public static final String NONE_TXT = "No Meter";
    public static final String TFT_TXT = "TFT Meter";

    /**
     * These are the action commands the parent's listener receives from the TFT and none buttons.
     */
    public static final String TFT_COMMAND = "TFT_METER_SELECTED";
    public static final String NONE_COMMAND = "NONE_METER_SELECTED";


    private final JPanel mainPanel;

    private final List<JButton> buttonList;
    private final JButton tftBtn;
    private final JButton noneBtn = new JButton(NONE_TXT);
    /**
     * Explicit screen point set by setPopupLocationOnScreen; while it is null, showPopup asks the
     * parent for a location instead.
     */
    private Point location;
    private Component callingComponent;
    private int faderSectionIndex;
    private Surface targetSurface;

    public MeterConfigPopup(int cWidth, int cHeight, PopUpParent parent, ArrowType arrowtype) {

        super(new Dimension(cWidth, cHeight), parent, arrowtype);

        noneBtn.setIcon(MeterType.NONE.getIcon());
        noneBtn.setHorizontalAlignment(SwingConstants.LEFT);
        noneBtn.setActionCommand(NONE_COMMAND);
        noneBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        // getBackground returns the popup's own background at this point, so the buttons match it.
        noneBtn.setBackground(getBackground());

        tftBtn = new JButton(TFT_TXT);
        tftBtn.setIcon(MeterType.TFT.getIcon());
        tftBtn.setHorizontalAlignment(SwingConstants.LEFT);
        tftBtn.setActionCommand(TFT_COMMAND);
        tftBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        tftBtn.setBackground(getBackground());

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);
        // removeAll clears any children present before this constructor adds the spacer and the
        // button panel.
        removeAll();

        buttonList = new ArrayList<>();
        buttonList.add(noneBtn);
        buttonList.add(tftBtn);


        add(Box.createRigidArea(new Dimension(10, 4)));
        this.mainPanel = new MainPanel(new Dimension(250, 1), buttonList);
        add(mainPanel);
        setVisible(false);
    }

    @Override
    public void setParent(PopUpParent parent) {
        // Removing the previous parent before adding the new one means only the current parent
        // stays registered, once on each button.
        tftBtn.removeActionListener(popUpParent);
        noneBtn.removeActionListener(popUpParent);
        super.setParent(parent);
        tftBtn.addActionListener(parent);
        noneBtn.addActionListener(parent);
    }

    public void setPopupLocationOnScreen(Point location) {
        this.location = location;
    }


    public Component getCallingComponent() {
        return callingComponent;
    }


    public void setCallingComponent(Component callingComponent) {
        this.callingComponent = callingComponent;
        // Any other component type leaves faderSectionIndex and targetSurface at their previous
        // values (zero and null if never set) and only logs an error.
        if (callingComponent instanceof FaderSectionAwareButton) {
            FaderSectionAwareButton but = (FaderSectionAwareButton) callingComponent;
            faderSectionIndex = but.getFaderSectionIndex();
            targetSurface = but.getTargetSurface();
        } else {
            if (WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).isErrorEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).error("Unrecognized calling component type");
            }
        }
    }

    @Override
    public void showPopup() {

        if (popUpParent == null) {
            // Without a parent there is no listener for the buttons and no fallback location, so
            // showing is refused.
            throw new IllegalStateException("parent value not set, cannot show popup");
        }

        Point where;
        if (location != null) {
            where = new Point(location);
        } else {
            where = popUpParent.getPopUpLocationOnScreen();
        }


        ((PopupBorder) getBorder()).translateForCompass(where, this);
        setLocation(where);

        // Removing before adding keeps a single copy of this popup on the glass pane when
        // showPopup is called again while it is still shown.
        WelveviaGlassPaneManager.instance().remove(this);
        WelveviaGlassPaneManager.instance().add(this);
        WelveviaGlassPaneManager.instance().showGlass();
    }


    public int getFaderSectionIndex() {
        return faderSectionIndex;
    }

    public Surface getTargetSurface() {
        return targetSurface;
    }

    class MainPanel extends JPanel {

        public MainPanel(Dimension dimension, List<JButton> buttonList) {
            setPreferredSize(dimension);
            setLayout(new GridBagLayout());
            setBackground(ColourPalette.TRANSPARENT_WHITE);

            // Two rows with free columns stack the two buttons vertically.
            JPanel buttons = new JPanel(new GridLayout(2, 0));
            for (JButton button : buttonList) {
                buttons.add(button);
            }

            add(buttons, new GridBagConstraints(0, 1, 1, 1, 1, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(4, 9, 9, 8), 0, 0));

        }
    }


}
