package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.LayerFilterController;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * This is where all the business knowledge of whether preview panels should, go, conflict and generally how they are
 * placed goes.
 *
 */
public class PreviewPlacementStrategy
{
    /**
     * The preview overlaps the target panel by this many pixels. For a target top of 300 and a
     * preview 200 high, the above position is y = 300 - (200 - 80) = 180.
     */
    public static final int PREVIEW_Y_OVERLAP = 80;
    private PathSectionHolderPanel pathSectionHolderPanel;
    private FaderSetupController faderSetupController;
    private LayerFilterController layerFilterController;
    private FaderSetupView faderSetupView;

    /**
     * NB we need to know what the component size of the component is going to be this should be obtained from where it
     * will render it so more flexibility. It is repsonsible for positioning and doing the business logic lookup
     * chicanery to work out what is going to be visible to the user.
     *
     * @param componentSize   dimension for the correct component
     * @param targetPanel     panel that is underneath the preview
     * @param affectedKeys    pathkeys affected by the previews
     * @return so where should the preview go then? thats for you to decide, just give it to me as a point please.
     */
    public Point getDisplayLocation(Rectangle componentSize, AbstractPathPanel targetPanel, List<PathKey> affectedKeys)
    {

        // is it on layer A or Layer B, this will let me know
        FaderSetupModel.SubLayer swapLayer;

        // With a dual fader panel, LAYER_A is the swap layer; otherwise it is LAYER_B.
        if(faderSetupController.isDualFaderPanelPresent())
        {
            swapLayer = FaderSetupModel.SubLayer.LAYER_A;
        }
        else
        {
            swapLayer = FaderSetupModel.SubLayer.LAYER_B;
        }

        // get the scrollable layeredPane so i can rid of scrolling components
        JLayeredPane pane = pathSectionHolderPanel.getScrollableLayeredPane();

        // here we get the top left components location as a seed
        // then convert it with relation to the scrollable layered pane
        Point firstPoint = new Point(targetPanel.getBounds().x - 1, targetPanel.getBounds().y);
        // Points are converted into the scrollable layered pane so they can be compared with its
        // visible rectangle.
        Point convertedFirstPoint = SwingUtilities.convertPoint(targetPanel.getParent(), firstPoint.x, firstPoint.y, pane);

        // now I work out the visible display points above and below
        Point displayPointBelow = new Point(convertedFirstPoint.x, convertedFirstPoint.y + targetPanel.getHeight() - PREVIEW_Y_OVERLAP);
        Point displayPointAbove = new Point(convertedFirstPoint.x, convertedFirstPoint.y - (componentSize.height - PREVIEW_Y_OVERLAP));

        // The preview goes above by default. The checks below can move it below.
        Point result = displayPointAbove;

        // conflict on this layer swap the preview underneath, scroll view off the panel wont count here
        // simply cos an affected preview will have been obscured.
        PathKey collisionKey = getCollisionKey(targetPanel.getPathKey(), affectedKeys);
        // When the above position would start over the top of the viewport, it moves below, but
        // only when no other affected key shares this fader.
        if (result.y < pane.getVisibleRect().getMinY())
        {
            if (collisionKey == null)
            {
                result = displayPointBelow;
            }
        }

        AbstractPathPanel collisionPanel = null;
        Point collisonPanelFirstPoint = null;
        Point convertedCollisionPanelFirstPoint = null;

        boolean willMoveColliding = false;

        if(collisionKey != null) {
             // The view must return a panel for the collision key, or this throws
             // NullPointerException.
             collisionPanel = faderSetupView.getPanel(collisionKey);

             collisonPanelFirstPoint = new Point(collisionPanel.getBounds().x, collisionPanel.getBounds().y);
              convertedCollisionPanelFirstPoint = SwingUtilities.convertPoint(collisionPanel.getParent(), collisonPanelFirstPoint.x, collisonPanelFirstPoint.y, pane);

            // now calculate if i can do it without hitting teh scroll thingy

            willMoveColliding = convertedCollisionPanelFirstPoint.y - ((int)componentSize.getHeight() - PREVIEW_Y_OVERLAP) > pane.getVisibleRect().getMinY();

        }



        boolean onSwap = targetPanel.getPathKey().getSubLayer() == swapLayer;

        boolean onLastLayer = targetPanel.getPathKey().getLayer() == layerFilterController.getLayerCount();

        // True when a preview below would reach or pass the bottom of the visible area.
        boolean pastBottomOfViewport = (displayPointBelow.y + (int) componentSize.getHeight()) >= pane.getVisibleRect().getMaxY();

        // The preview moves below only when every one of these conditions holds. Otherwise the
        // earlier choice stands.
        if ( ( collisionKey != null && onSwap )  && (!onLastLayer) && !pastBottomOfViewport && !willMoveColliding)
        {

            result = displayPointBelow;
        }

        // The guard avoids building the debug strings when debug logging is off.
        if(WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
            WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug(targetPanel.getPathKey());
            WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("onSwap:" + onSwap + " onLastLayer:" + onLastLayer + " pastBottomOfViewport:" + pastBottomOfViewport + " willMoveColliding:" + willMoveColliding);
        }

        return result;

    }



    /**
     * NB we do not know the height of the preview here, it straddles the panel normally thought of as being about
     * 80 pixels high. This is not what we want so this convenience method checks if the display point lies above
     * the top of the comparison panel.
     *
     * @param displayPoint    location of the preview
     * @param comparisonPanel panel to compare against
     * @return true if the display point is above the comparison panel
     */
    public boolean isAbovePanel(Point displayPoint, AbstractPathPanel comparisonPanel)
    {
        // Comparison is strict and by top edge only. A preview no taller than PREVIEW_Y_OVERLAP
        // that is placed above starts at or below the target top, so it reports false.
        boolean result = false;

        // get the scrollable layeredPane so I can rid of scrolling components
        JLayeredPane pane = pathSectionHolderPanel.getScrollableLayeredPane();

        // now I need points in terms of this totally un-scrolling pane
        Point firstPoint = new Point(comparisonPanel.getBounds().x, comparisonPanel.getBounds().y);
        Point convertedFirstPoint = SwingUtilities.convertPoint(comparisonPanel.getParent(), firstPoint.x, firstPoint.y, pane);

        // if our display point is above the comparison point then, yes it is above.
        if (displayPoint.y < convertedFirstPoint.y)
        {
            result = true;
        }

        return result;
    }

    public void setFaderSetupController(FaderSetupController faderSetupController)
    {
        this.faderSetupController = faderSetupController;
    }

    public void setLayerFilterController(LayerFilterController layerFilterController)
    {
        this.layerFilterController = layerFilterController;
    }

    public void setPathSectionHolderPanel(PathSectionHolderPanel pathSectionHolderPanel)
    {
        this.pathSectionHolderPanel = pathSectionHolderPanel;
    }

    public void setFaderSetupView(FaderSetupView faderSetupView)
    {
        this.faderSetupView = faderSetupView;
    }

    /**
     * Returns an affected key with the same number and layer as the target but not equal to it, or
     * null if there is none. With several matches the last one wins. A null list throws
     * NullPointerException.
     */
    private PathKey getCollisionKey(PathKey newPanelKey, List<PathKey> affectedKeys)
    {

        PathKey result = null;


        // remove the target key (user may be dropping on a preview)
        List<PathKey> affectedKeysMinusTarget = new ArrayList<PathKey>();

        for(PathKey key : affectedKeys) {
            if(!newPanelKey.equals(key)) {
                affectedKeysMinusTarget.add(key);
            }
        }

        for (PathKey refKey : affectedKeysMinusTarget)
        {
            if (newPanelKey.getNumber() == refKey.getNumber() && newPanelKey.getLayer() == refKey.getLayer())
            {
                result = refKey;
            }
        }
        return result;
    }

}
