/*
 * Turns left-button mouse gestures on this overlay into fader path selections. A press records an
 * anchor and may restart the current selection phase. Drags grow a translucent rectangle and
 * repost the events to the scrollable pane or path panels underneath. A release then selects one
 * of three things: the panel under the pointer, every panel the rectangle touches, or (when shift
 * was held at press) a contiguous range from the first selected panel. Results go to the path
 * selection controller in two phases, a first "from" selection and a second "to" selection, using
 * the phase captured at press. Every collaborator must be set through the setters before mouse
 * events arrive, because the handlers use them unchecked.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.IncompatibleSelectionsException;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.consolepc.fadersetup.controller.RangeCheckController;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class is the rubber band style selection pane used on the faderSetup
 * screen
 */
public class RubberBandSelectionPanel extends JPanel implements MouseMotionListener, MouseListener
{
    /**
     * Blue with alpha 50 of 255, so the panels under the rubber band stay visible through its
     * fill.
     */
    private static final Color TRANS_BLUE = new Color (0,0,255,50);
	private static final long serialVersionUID = -5233100641946351528L;
    private PathSectionHolderPanel pathSectionHolderPanel;
    private FaderSetupView faderSetupView;
    private PathSelectionController pathSelectionController;
    private FaderSetupController faderSetupController;
    private RangeCheckController rangeCheckController;
    private FaderDrawPreview faderDrawPreview;

    /**
     * The rubber band in this panel's coordinates. It is null between gestures, and painting, drag
     * resizing and release handling only act while it is non-null.
     */
    private Rectangle selection;
    /**
     * Press location in this panel's coordinates. Each drag measures the box from it.
     */
    private Point origin;
    /**
     * Shift state sampled once at press, so the whole gesture stays in one mode even if shift
     * changes before release.
     */
    private boolean shiftPressed;
    /**
     * Selection phase read at press (after any reset there) and passed to the release handlers,
     * which act on that phase.
     */
    private SelectionState selectionState;

    /**
     * True while the pointer is outside this panel. Drags then update only the horizontal extent
     * of the box.
     */
    private boolean mouseExited;

    /**
     * Last computed box bounds, kept as fields so that while the pointer is outside, ypos and
     * height keep their values from the last drag inside the panel.
     */
    private int xpos;
    private int ypos;
    private int width;
    private int height;

    public RubberBandSelectionPanel()
    {
        // With autoscrolls on, Swing keeps delivering synthetic drag events while the button is
        // held outside the panel's bounds, so the box keeps following the pointer.
        setAutoscrolls( true );
        addMouseListener( this );
        addMouseMotionListener( this );
    }

    /**
     * Draws the rubber band selection initially anchored to point - on a click.
     *
     * @param g the <code>Graphics</code> context in which to paint
     */
    @Override
    protected void paintComponent( Graphics g )
    {
        super.paintComponent( g );

        // Between gestures selection is null, so only the superclass painting happens.
        if ( selection != null )
        {
            Graphics2D g2d = ( Graphics2D ) g;
            g2d.setColor( Color.BLUE );
            g2d.draw( selection );
            g2d.setColor( TRANS_BLUE );
            g2d.fill( selection );
        }

    }

    /**
     * Establishes the starting anchor point for the dragged rubber band box.
     * @param e the press event from the mouse
     */
    public void mousePressed( MouseEvent e )
    {
        if ( SwingUtilities.isLeftMouseButton( e ) )
        {
            // Shift comes from the controller's state rather than from the event's modifiers.
            shiftPressed = pathSelectionController.isShiftPressed();
            // Without shift, a press in the first phase starts the from-selection over. The
            // current from-selections are copied first, so the list handed to repaintSelections is
            // not affected by whatever changeSelectionState does to the controller's own list.
            if ( pathSelectionController.getSelectionState() == SelectionState.FIRST_SELECTION && !shiftPressed )
            {
                List<PathKey> cache = new ArrayList<PathKey>( pathSelectionController.getFromSelections() );
                pathSelectionController.changeSelectionState( SelectionState.FIRST_SELECTION, true );
                pathSelectionController.repaintSelections( cache );
            }
            else if ( pathSelectionController.getSelectionState() == SelectionState.SECOND_SELECTION && !shiftPressed )
            {
                pathSelectionController.changeSelectionState( SelectionState.SECOND_SELECTION );
            }

            // The press point is mapped into the popup layer. If the deepest component there is a
            // button, a retargeted copy of the press is posted to the system event queue, so
            // buttons on that layer still get pressed through this overlay. The rubber band starts
            // either way.
            Point p = e.getPoint();
            p = SwingUtilities.convertPoint( this, p.x, p.y, pathSectionHolderPanel.getPopupLayerPanel() );
            Component c = SwingUtilities.getDeepestComponentAt( pathSectionHolderPanel.getPopupLayerPanel(), p.x, p.y );
            if ( c instanceof JButton )
            {
                MouseEvent convertedEvent = SwingUtilities.convertMouseEvent( this, e, c );
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( convertedEvent );
            }
            e.consume();

            // A press can only happen over this panel, so any earlier exit no longer applies.
            mouseExited = false;

            // Read after the possible state changes above, so release handling sees the phase this
            // press entered.
            selectionState = pathSelectionController.getSelectionState();
            origin = e.getPoint();
            // Zero-size box at the anchor. If no drag resizes it, release sees width and height 0
            // and treats the gesture as a single click.
            selection = new Rectangle( origin );


        }



    }


    /**
     * Manages the increase in the size of the selection box (width & height) and
     * allow any required scrolling.
     * - On a reverse drag the width of the rubber box does not become negative.
     * @param e the move event from the mouse
     */
    public void mouseDragged( MouseEvent e )
    {
        if ( SwingUtilities.isLeftMouseButton( e ) )
        {
            if ( selection != null )
            {
                // In shift mode the box is never resized or drawn. It stays zero-size at the
                // anchor, and only the forwarding to path panels below runs.
                if ( !shiftPressed )
                {
                    Point p = e.getPoint();
                    // The bounds test compares this panel's point against the layered pane's width
                    // and height. Inside them, the drag is reposted to that pane.
                    if ( p.x >= 0 && p.y >= 0 &&
                            p.x < pathSectionHolderPanel.getScrollableLayeredPane().getWidth() &&
                            p.y < pathSectionHolderPanel.getScrollableLayeredPane().getHeight() )
                    {
                        MouseEvent convertedEvent = SwingUtilities.convertMouseEvent( this, e, pathSectionHolderPanel.getScrollableLayeredPane() );
                        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( convertedEvent );
                        e.consume();
                    }


                    // For example, origin (100,50) and pointer (60,80) give xpos 60, ypos 50,
                    // width 40, height 30. Using min and abs keeps the box's width and height
                    // non-negative when dragging up or left.
                    if ( !mouseExited )
                    {
                        xpos = Math.min( origin.x, e.getX() );
                        ypos = Math.min( origin.y, e.getY() );
                        width = Math.abs( e.getX() - origin.x );
                        height = Math.abs( e.getY() - origin.y );
                        selection.setBounds( xpos, ypos, width, height );
                    }
                    else
                    {
                        width = Math.abs( e.getX() - origin.x );
                        xpos = Math.min( origin.x, e.getX() );
                        selection.setBounds( xpos, ypos, width, height ); // set new width
                    }

                    repaint();
                }
                // In both modes, a copy of the drag is posted to every path panel whose bounds
                // contain the pointer (mapped into the panel's parent). The loop continues past
                // the first match.
                List<PathKey> keyList = faderSetupView.getPanelKeyList();
                for ( PathKey key : keyList )
                {
                    AbstractPathPanel pathPanel = faderSetupView.getPanel( key );
                    Point p = e.getPoint();
                    Point newPoint = SwingUtilities.convertPoint( this, p.x, p.y, pathPanel.getParent() );

                    if ( pathPanel.getBounds().contains( newPoint ) )
                    {
                        if ( pathPanel instanceof AbstractPathPanel )
                        {
                            MouseEvent convertedEvent = SwingUtilities.convertMouseEvent( this, e, pathPanel );
                            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( convertedEvent );
                        }
                        e.consume();
                    }
                }
            }
        }
    }

    /**
     * On release of the mouse - we do the selection work and then hand back to the
     * controller for final checks.
     * @param e the move event from the mouse
     */
    public void mouseReleased( MouseEvent e )
    {
        if ( SwingUtilities.isLeftMouseButton( e ) )
        {
            if ( selection != null )
            {
                if ( !shiftPressed )
                {
                    // Both sizes are exactly zero only if the pointer never moved or was dragged
                    // back to the anchor. A purely horizontal drag leaves height 0 but width above
                    // 0, so it goes to drag selection.
                    if ( selection.getWidth() == 0 && selection.getHeight() == 0 )
                    {
                        //single selection under mouse click
                        doSingleSelection( e, selectionState );
                    }
                    else
                    {
                        //range select - akin to rubber band (drag to left/right selection)
                        doDragSelection( selectionState );
                    }
                }
                else
                {
                    // In shift mode the box is still the zero-size rectangle from the press.
                    doShiftWork( e, selectionState );

                }

                // Cleared so the box disappears on repaint and stray drags are ignored until the
                // next press.
                selection = null;
                repaint();
            }
        }
    }

    /**
     * method used for the shift based selection of faders with the mouse.
	 *
     * @param e the release event from the mouse
     * @param selectionState the selection state when the mouse was pressed
     */
    private void doShiftWork( MouseEvent e, SelectionState selectionState )
    {
        // Each selection method locks the setup model and then the selection model in the same
        // order, which keeps these paths from deadlocking one another.
        synchronized ( pathSelectionController.getFaderSetupModel() )
        {
            synchronized ( pathSelectionController.getFaderSelectionModel() )
            {
                // Keys removed by deselectFromSelections, kept so they can be restored if the new
                // range is rejected. It stays empty when no panel under the pointer gets that far.
                List<PathKey> deSelectedKeys = new ArrayList<PathKey>();
                // Shift ranges apply only in the first phase and only from an existing
                // from-selection. Otherwise the release changes nothing.
                if ( selectionState == SelectionState.FIRST_SELECTION &&
                        ( !pathSelectionController.getFromSelectionsEmpty() ) )
                {
                    List<PathKey> keys = faderSetupView.getPanelKeyList();
                    // The first from-selection is the fixed anchor end of the range.
                    AbstractPathPanel firstPanel = faderSetupView.getPanel( pathSelectionController.getFirstFromSelection() );

                    for ( PathKey key : keys )
                    {

                        AbstractPathPanel pathPanel = faderSetupView.getPanel( key );
                        Point p = e.getPoint();
                        Point newPoint = SwingUtilities.convertPoint( this, p.x, p.y, pathPanel.getParent() );

                        if ( pathPanel.getBounds().contains( newPoint ) )
                        {
                            // The range runs between the anchor's and the clicked key's positions
                            // in the key list, whichever comes first. For example, 7 and 3 give
                            // startIndex 3 and endIndex 7.
                            int firstPanelIndex = keys.indexOf( firstPanel.getPathKey() );
                            int lastPanelIndex = keys.indexOf( key );
                            int startIndex = Math.min( firstPanelIndex, lastPanelIndex );
                            int endIndex = Math.max( firstPanelIndex, lastPanelIndex );

                            FaderSetupModel.SubLayer firstPanelSubLayer = firstPanel.getPathKey().getSubLayer();
                            FaderSetupModel.SubLayer currentSubLayer = key.getSubLayer();

                            int firstPanelLayer = firstPanel.getPathKey().getLayer();
                            int currentLayer = key.getLayer();

                            // A range across layers is refused by leaving the loop before anything
                            // is deselected.
                            if ( firstPanelLayer != currentLayer ) //disallow cross layer
                            {
                                break;
                            }
                            // The keys returned are saved for rollback.
                            deSelectedKeys = pathSelectionController.deselectFromSelections();
                            // Same sublayer gives one contiguous block of the key list. subList's
                            // end is exclusive, hence endIndex + 1.
                            if ( firstPanelSubLayer.equals( currentSubLayer ) )
                            {
                                List<PathKey> sublist = keys.subList( startIndex, endIndex + 1 );
                                // Old from-selections are unmarked on screen and cleared in the
                                // controller before the new range is added.
                                for ( PathKey currentKey : pathSelectionController.getFromSelections() )
                                {
                                    faderSetupView.setPanelSelected( currentKey, false );
                                }
                                pathSelectionController.clearFromSelections();

                                for ( PathKey pathKey : sublist )
                                {
                                    faderSetupView.setPanelSelected( pathKey, true );
                                    pathSelectionController.addFromSelection( pathKey );
                                }
                            }
                            else
                            {
                                // Across sublayers two ranges are built: the anchor to the clicked
                                // key's counterpart, and the anchor's counterpart to the clicked
                                // key. For example, with the anchor at 2 (counterpart 12) and the
                                // clicked key at 15 (counterpart 5), the ranges are 2..5 and
                                // 12..15.
                                int firstPanelUpperStartIndex = keys.indexOf( firstPanel.getPathKey() );
                                PathKey upperEndKey = faderSetupController.getOppositeSubLayerPathKey( key );
                                int upperEndIndex = keys.indexOf( upperEndKey );

                                int upperStartIndex = Math.min( firstPanelUpperStartIndex, upperEndIndex );
                                int upperEndIndex1 = Math.max( firstPanelUpperStartIndex, upperEndIndex );

                                PathKey lowerStartKey = faderSetupController.getOppositeSubLayerPathKey( firstPanel.getPathKey() );
                                int lowerStartIndex = keys.indexOf( lowerStartKey );
                                int lowerEndIndex = keys.indexOf( key );

                                int lowerStartIndex1 = Math.min( lowerStartIndex, lowerEndIndex );
                                int lowerEndIndex1 = Math.max( lowerStartIndex, lowerEndIndex );

                                List<PathKey> panelRange1 = keys.subList( upperStartIndex, upperEndIndex1 + 1 );
                                List<PathKey> panelRange2 = keys.subList( lowerStartIndex1, lowerEndIndex1 + 1 );

                                for ( PathKey currentKey : pathSelectionController.getFromSelections() )
                                {
                                    faderSetupView.setPanelSelected( currentKey, false );
                                }
                                pathSelectionController.clearFromSelections();
                                for ( PathKey pathKey : panelRange1 )
                                {
                                    faderSetupView.setPanelSelected( pathKey, true );
                                    pathSelectionController.addFromSelection( pathKey );
                                }

                                for ( PathKey pathKey : panelRange2 )
                                {
                                    faderSetupView.setPanelSelected( pathKey, true );
                                    pathSelectionController.addFromSelection( pathKey );
                                }

                            }
                        }
                    }
                    // This check also runs when no panel matched, and then applies to the
                    // unchanged from-selection. If the width is within limits, the popup layer
                    // component is removed and the first selection proceeds.
                    if ( !pathSelectionController.isSelectionWidthOverrun() )
                    {
                        //here we decide that the selection is good, so move on.
                        pathSectionHolderPanel.removeComponentFromLayer();
                        pathSelectionController.doFirstSelection();
                    }
                    else
                    {
                        //here we roll back the selection display, and dis-allow it
                        //did not select anything - un-do the de-selectall
                        pathSelectionController.doIndicatorMesasgeToManyVirtualFaders( new Point( ( int ) selection.getCenterX(),
                                                                                                  ( int ) selection.getCenterY() ), this );

                        pathSelectionController.changeSelectionState( SelectionState.FIRST_SELECTION );
                        for ( PathKey deselectKey : deSelectedKeys )
                        {
                            faderSetupView.setPanelSelected( deselectKey, true );
                            pathSelectionController.addFromSelection( deselectKey );
                        }
                        pathSectionHolderPanel.removeComponentFromLayer();
                        if ( deSelectedKeys.size() != 0 )
                        {
                            pathSelectionController.doFirstSelection();
                        }
                    }

                }
            }
        }
    }

    /**
     * mouse has been pressed & released, so we do some basic selection work.
     * @param e the single MouseEvent
     * @param selectionState - the current state of the system.
     */
    private void doSingleSelection( MouseEvent e, SelectionState selectionState )
    {
        // Same lock order as the other selection methods.
        synchronized ( pathSelectionController.getFaderSetupModel() )
        {
            synchronized ( pathSelectionController.getFaderSelectionModel() )
            {
                // Every panel whose bounds contain the release point is handled; the loop does not
                // stop at the first one.
                List<PathKey> keyList = faderSetupView.getPanelKeyList();
                for ( PathKey key : keyList )
                {

                    AbstractPathPanel pathPanel = faderSetupView.getPanel( key );
                    Point p = e.getPoint();
                    Point newPoint = SwingUtilities.convertPoint( this, p.x, p.y, pathPanel.getParent() );

                    if ( pathPanel.getBounds().contains( newPoint ) )
                    {
                        if ( selectionState == SelectionState.FIRST_SELECTION )
                        {
                            faderSetupView.setPanelSelected( key, true );
                            pathSelectionController.addFromSelection( key );

                        }
                        else
                        {
                            // Only keys whose fader block is below the configured section count
                            // can be targets. For example, a count of 2 accepts blocks 0 and 1.
                            // Block 2 is logged, the inaccessible message is shown, and the method
                            // returns before doSecondSelection runs.
                            if ( key.getFaderBlock() < faderSetupController.getFaderSectionsInConfigCount().intValue() )
                            {
                                pathSelectionController.addToSelection( key );
                            }
                            else
                            {
                                WelveviaLogger.debug( LoggingCategory.FADER_SETUP, "Selected key " +
                                        key.toString() + " fader section " +
                                        key.getFaderBlock() );

                                // The box is zero-size here, so its center is the click point.
                                pathSelectionController.doIndicatorMessageTargetInaccessible( new Point( ( int ) selection.getCenterX(),
                                                                                                        ( int ) selection.getCenterY() ), this );
                                return;
                            }
                        }
                    }
                }
                // A non-empty from-selection switches range checking on before the first selection
                // is committed.
                if ( selectionState == SelectionState.FIRST_SELECTION && ( !pathSelectionController.getFromSelectionsEmpty() ) )
                {
                    rangeCheckController.setRangeCheckActive( true );
                    pathSelectionController.doFirstSelection();
                }
                else if ( selectionState == SelectionState.SECOND_SELECTION && ! pathSelectionController
                        .getToSelectionsEmpty() )
                {
                    // The preview is drawn before the second selection is committed. On
                    // IncompatibleSelectionsException, the too-few message is shown when the
                    // exception reports too few or inaccessible targets, and the too-many message
                    // otherwise. The second phase is then re-entered.
                    try
                    {
                        faderDrawPreview.drawPreview();
                        pathSelectionController.doSecondSelection();
                    }
                    catch ( IncompatibleSelectionsException exc )
                    {
                        Point centerPoint = new Point( ( int ) selection.getCenterX(), ( int ) selection.getCenterY() );

                        if ( !( exc.isToFew() || exc.isInaccessible() ) )
                        {
                            pathSelectionController.doIndicatorMesasgeToManyToFaders( centerPoint, this );
                        }
                        else
                        {
                            pathSelectionController.doIndicatorMesasgeToFewToFaders( centerPoint, this );
                        }

                        pathSelectionController.changeSelectionState( SelectionState.SECOND_SELECTION );
                        if ( WelveviaLogger.isDebugEnabled( LoggingCategory.FADER_SETUP ) )
                        {
                            WelveviaLogger.getLogger( LoggingCategory.FADER_SETUP ).debug(
                                    "Incompatible selection made, ignoring" );
                        }
                    }
                }
            }
        }
    }

    /**
     * method used for the drag based selection of faders with the mouse.
     * @param selectionState the selection state when the mouse was pressed
     */
    private void doDragSelection( SelectionState selectionState )
    {
        // Same lock order as the other selection methods.
        synchronized ( pathSelectionController.getFaderSetupModel() )
        {
            synchronized ( pathSelectionController.getFaderSelectionModel() )
            {
                // Rectangle.intersects is false for a rectangle with a zero side. So a flat drag,
                // for example a purely horizontal one with height 0, is widened to 1 here and can
                // still catch the panels it crosses.
                if ( selection.height == 0 )
                {
                    selection.height = 1;
                }
                if ( selection.width == 0 )
                {
                    selection.width = 1;
                }
                List<PathKey> keyList = faderSetupView.getPanelKeyList();
                for ( PathKey key : keyList )
                {
                    AbstractPathPanel pathPanel = faderSetupView.getPanel( key );

                    // Each panel's bounds are mapped from its parent into this panel's coordinates
                    // to match the box.
                    Rectangle newRect = SwingUtilities.convertRectangle( pathPanel.getParent(), pathPanel.getBounds(), this );

                    // Any overlap counts, including a panel only partly covered by the box.
                    if ( selection.intersects( newRect ) )
                    {
                        if ( selectionState == SelectionState.FIRST_SELECTION )
                        {
                            faderSetupView.setPanelSelected( key, true );
                            pathSelectionController.addFromSelection( key );

                        }
                        else
                        {
                            // Same target rule as the single click: only fader blocks below the
                            // configured section count are accepted. The first inaccessible key
                            // shows the message and ends the method.
                            if ( key.getFaderBlock() < faderSetupController.getFaderSectionsInConfigCount().intValue() )
                            {
                                pathSelectionController.addToSelection( key );
                            }
                            else
                            {
                                WelveviaLogger.debug( LoggingCategory.FADER_SETUP, "Selected key " +
                                        key.toString() + " fader section " +
                                        key.getFaderBlock() );

                                pathSelectionController.doIndicatorMessageTargetInaccessible( new Point( ( int ) selection.getCenterX(),
                                                                                                        ( int ) selection.getCenterY() ), this );
                                return;
                            }

                        }
                    }
                }
                if ( selectionState == SelectionState.FIRST_SELECTION && ( !pathSelectionController.getFromSelectionsEmpty() ) )
                {
                    // Too wide a from-selection is rejected: the message is shown at the box
                    // center, the first phase is reset, and the method returns without range
                    // checking or committing.
                    if ( pathSelectionController.isSelectionWidthOverrun() )
                    {
                        //bin it
                        pathSelectionController.doIndicatorMesasgeToManyVirtualFaders( new Point( ( int ) selection.getCenterX(),
                                                                                                 ( int ) selection.getCenterY() ), this );

                        pathSelectionController.changeSelectionState( SelectionState.FIRST_SELECTION );
                        return;
                    }
                    rangeCheckController.setRangeCheckActive( true );
                    pathSelectionController.doFirstSelection();
                }
                else if ( selectionState == SelectionState.SECOND_SELECTION && ( !pathSelectionController.getToSelectionsEmpty() ) )
                {
                    // Same handling as for a single click: preview, commit, and on
                    // IncompatibleSelectionsException a too-few or too-many message followed by
                    // re-entering the second phase.
                    try
                    {
                        faderDrawPreview.drawPreview();
                        pathSelectionController.doSecondSelection();
                    }
                    catch ( IncompatibleSelectionsException exc )
                    {
                        if ( !( exc.isToFew() || exc.isInaccessible() ) )
                        {
                            pathSelectionController.doIndicatorMesasgeToManyToFaders( new Point( ( int ) selection.getCenterX(),
                                                                                                ( int ) selection.getCenterY() ), this );
                        }
                        else
                        {
                            pathSelectionController.doIndicatorMesasgeToFewToFaders( new Point( ( int ) selection.getCenterX(),
                                                                                                ( int ) selection.getCenterY() ), this );
                        }

                        pathSelectionController.changeSelectionState( SelectionState.SECOND_SELECTION );
                        if ( WelveviaLogger.isDebugEnabled( LoggingCategory.FADER_SETUP ) )
                        {
                            WelveviaLogger.getLogger( LoggingCategory.FADER_SETUP ).debug(
                                    "Incompatible selection made, ignoring" );
                        }
                    }
                }
            }
        }


    }

    public void mouseMoved( MouseEvent e )
    {
        // Every move, with or without a gesture in progress, is reposted to each path panel under
        // the pointer, so those panels receive the move events this panel gets.
        List<PathKey> keyList = faderSetupView.getPanelKeyList();
        for ( PathKey key : keyList )
        {
            AbstractPathPanel pathPanel = faderSetupView.getPanel( key );
            Point p = e.getPoint();
            Point newPoint = SwingUtilities.convertPoint( this, p.x, p.y, pathPanel.getParent() );

            if ( pathPanel.getBounds().contains( newPoint ) )
            {
                if ( pathPanel instanceof AbstractPathPanel )
                {
                    MouseEvent convertedEvent = SwingUtilities.convertMouseEvent( this, e, pathPanel );
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( convertedEvent );
                }
                e.consume();
            }
        }
    }

    /**
     * Press and release do all the work, so clicks need no handling.
     */
    public void mouseClicked( MouseEvent e )
    {
    }




    public void mouseEntered( MouseEvent e )
    {
        // Coming back in restores two-dimensional resizing of the box on the next drag.
        mouseExited = false;
    }

    /**
     * Called when the mouse cursor leaves this component; while exited, a drag
     * only changes the width of the selection box.
     * @param e the triggering mouse event
     */
    public void mouseExited( MouseEvent e )
    {
        // The drag handler reads this flag to switch to width-only resizing.
        mouseExited = true;
    }



    /**
     * Handlers use this view's key list and panels to map pointer positions to path keys.
     */
    public void setFaderSetupView( FaderSetupView faderSetupView )
    {
        this.faderSetupView = faderSetupView;
    }

    public void setPathSelectionController( PathSelectionController pathSelectionController )
    {
        this.pathSelectionController = pathSelectionController;
    }

    public void setPathSectionHolderPanel( PathSectionHolderPanel pathSectionHolderPanel )
    {
        this.pathSectionHolderPanel = pathSectionHolderPanel;
    }

    public void setFaderSetupController( FaderSetupController faderSetupController )
    {
        this.faderSetupController = faderSetupController;
    }

    public void setRangeCheckController( RangeCheckController rangeCheckController )
    {
        this.rangeCheckController = rangeCheckController;
    }

    public void setFaderDrawPreview( FaderDrawPreview faderDrawPreview )
    {
        this.faderDrawPreview = faderDrawPreview;
    }
}
