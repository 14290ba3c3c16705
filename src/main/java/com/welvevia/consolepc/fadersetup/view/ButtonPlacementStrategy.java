package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.OverlayPanelType;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * Class: ButtonPlacementStrategy
 * This class is used to determine the location of a Fader Overlay Button.
 */
public class ButtonPlacementStrategy implements PlacementStrategy {

    /**
     * Padding kept between the button panel and the edges it is placed against.
     */
    private static final int BUTTON_PLACEMENT_PADDING = 5;

    /**
     * Provides the layered pane in which the button is positioned.
     */
    private PathSectionHolderPanel pathSectionHolderPanel;

    /**
     * This class is used to determine whether the preview panel is above the reference path panel.
     */
    private PreviewPlacementStrategy previewPlacementStrategy;

    /**
     * This class is used to get the preview panel's height
     */
    private PathHeightManager pathHeightManager;

    /**
     * State variable dependent on whether the button display point is above or below
     */
    private boolean below;

    /**
     * This method is used to specify the location of the button.
     *
     * @param componentSize The size of the component to place
     * @param panelList     The panel list that this component is related to
     * @return The Point to which this component should be placed in relation to its parent panel list
     */
    @Override
    public Point getDisplayLocation(Rectangle componentSize, List<AbstractPathPanel> panelList) {

        // panelList must not be empty. With one panel, first and last are the same.
        AbstractPathPanel firstPathPanel = panelList.get(0);
        AbstractPathPanel lastPathPanel = panelList.get(panelList.size() - 1);
        JLayeredPane pane = pathSectionHolderPanel.getScrollableLayeredPane();

        // This is reset on every call and cleared below when the panel is flipped above.
        // adjustForPreview depends on the value from the latest call.
        below = true;


        Point firstPoint = new Point(firstPathPanel.getBounds().x, firstPathPanel.getBounds().y);
        Point convertedFirstPoint = SwingUtilities.convertPoint(firstPathPanel.getParent(), firstPoint.x, firstPoint.y, pane);

        Point lastPoint = new Point(lastPathPanel.getBounds().x, lastPathPanel.getBounds().y);
        Point convertedLastPoint = SwingUtilities.convertPoint(lastPathPanel.getParent(), lastPoint.x, lastPoint.y, pane);

        // Centres on the span of panels. For example, first x=100, last x=300 and panel width 60
        // give 100+100+30=230; a 120-wide component then starts at 230-60=170.
        int xPos = convertedFirstPoint.x + ((convertedLastPoint.x - convertedFirstPoint.x) / 2);
        xPos += (firstPathPanel.getWidth() / 2);
        Point displayPoint = new Point(xPos, convertedLastPoint.y);
        displayPoint.y += firstPathPanel.getHeight();
        displayPoint.x -= (componentSize.getWidth() / 2);

        // Left overflow moves the panel in to the padding. The right check runs afterwards, so a
        // component wider than the pane can still end up with a negative x.
        if (displayPoint.x < 0) {
            displayPoint.x = BUTTON_PLACEMENT_PADDING;
        }

        if (displayPoint.x + componentSize.getWidth() > pane.getWidth()) {
            displayPoint.x = (int) (pane.getWidth() - (componentSize.getWidth() + BUTTON_PLACEMENT_PADDING));
        }

        int displayPointEndYpos = displayPoint.y + (int) componentSize.getHeight();

        // Selected panels on different sublayers sit on two rows, so flipping above has to clear
        // both rows.
        boolean twoLines = (firstPathPanel.getPathKey().getSubLayer() != lastPathPanel.getPathKey().getSubLayer());
        // If the bottom would reach the visible bottom, the panel moves above. For example, last
        // y=400 with height 50 gives y=450; an 80-high component ends at 530, which is at or past
        // 500, so y becomes 450-(50+80+5)=315 and the panel ends 5 above the panel row.
        if (displayPointEndYpos >= pane.getVisibleRect().getMaxY()) {

            if (twoLines) {
                displayPoint.y -= (firstPathPanel.getHeight() + lastPathPanel.getHeight() + componentSize.getHeight() + BUTTON_PLACEMENT_PADDING);
            } else {
                displayPoint.y -= (firstPathPanel.getHeight() + componentSize.getHeight() + BUTTON_PLACEMENT_PADDING);

            }
            below = false;
        }
        return displayPoint;

    }

    /**
     * This method determines whether the preview panel will display above or below the reference path panel.
     * For confirmation panel types, when the preview panel is on the same side as the button panel, the y position
     * of the button panel is shifted, taking the height of the preview panel into account.
     *
     * @param panelType   The type of the panel that defines the button-set to be displayed in the menu.
     * @param displayPoint The calculated position of the button panel
     * @param panelList   The list of path panels that this button refers to.
     * @return The adjusted display point, which takes into account the position of the preview panel
     */
    public Point adjustForPreview(OverlayPanelType panelType, Point displayPoint, List<AbstractPathPanel> panelList) {
        AbstractPathPanel firstPathPanel = panelList.get(0);
        AbstractPathPanel lastPathPanel = panelList.get(panelList.size() - 1);
        Point result = displayPoint;

        int previewHeight = pathHeightManager.getPreviewHeight();
        Rectangle previewRect = new Rectangle(new Dimension(PreviewPanel.PREVIEW_PANEL_WIDTH, previewHeight));

        AbstractPathPanel refPanel;

        // The preview is judged against the path panel next to the button: the last panel when
        // below, the first when above.
        if (below) {
            refPanel = lastPathPanel;

        } else {
            refPanel = firstPathPanel;
        }

        Point previewPoint = previewPlacementStrategy.getDisplayLocation(previewRect, refPanel, getKeyList(panelList));
        boolean previewBelow = !previewPlacementStrategy.isAbovePanel(previewPoint, refPanel);

        switch (panelType) {
            case CLONE_CONFIRM:
            case CLONE_OVERWRITE:
            case SWAP_CONFIRM:
            case MOVE_SWAP_CONFIRM:
            case MOVE_CONFIRM:
            case PAIR_CONFIRM_ENABLED:
            case PAIR_CONFIRM_DISABLED:
                // This applies only to confirmation types, when preview and button share a side.
                // For example, with previewHeight 200, a below point y=575 moves to
                // 575+200-80+5=700, and an above point y=315 moves to 315-(200-80)+5=200.
                if (previewBelow == below) {
                    if (below) {
                        result = new Point(displayPoint.x, ((displayPoint.y + previewHeight) - PreviewPlacementStrategy.PREVIEW_Y_OVERLAP) + BUTTON_PLACEMENT_PADDING);
                    } else {
                        result = new Point(displayPoint.x, (displayPoint.y - (previewHeight - PreviewPlacementStrategy.PREVIEW_Y_OVERLAP)) + BUTTON_PLACEMENT_PADDING);
                    }
                }
                break;
            default:
                break;

        }

        // The check avoids building the message string when debug logging is off.
        if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
            WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("ref Panel: " + refPanel.getPathKey() + " previewBelow:" + previewBelow + " below:" + below);
        }
        return result;
    }

    /**
     * Keys keep the order of panelList.
     */
    private List<PathKey> getKeyList(List<AbstractPathPanel> panelList) {
        List<PathKey> result = new ArrayList<>();
        for (AbstractPathPanel pan : panelList) {
            result.add(pan.getPathKey());
        }
        return result;
    }

    public void setPathSectionHolderPanel(PathSectionHolderPanel pathSectionHolderPanel) {
        this.pathSectionHolderPanel = pathSectionHolderPanel;
    }

    public void setPreviewPlacementStrategy(PreviewPlacementStrategy previewPlacementStrategy) {
        this.previewPlacementStrategy = previewPlacementStrategy;
    }

    public void setPathHeightManager(PathHeightManager pathHeightManager) {
        this.pathHeightManager = pathHeightManager;
    }
}
