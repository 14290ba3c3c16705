/*
 * Draws one empty slot in a fader path as a stack of three images: a top cap, a stretched middle
 * and a bottom cap, inside a thin grey border. The image set is light or dark depending on whether
 * the path model is accessible, and the left, middle or right column is picked by the panel's
 * position in its container. setup builds the shaded section above the on-scratch panel inside the
 * layered pane, and updateView resizes that and places the lock icon using the path height
 * manager. The model must be set before setup, because building the shaded panel reads pathModel
 * straight away.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.PreviewMode;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.EmptyPathModel;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.JLayeredPane;
import javax.swing.border.LineBorder;

/**
 *
 *  This is the class that paints and handles interaction for the Blanks that appear IN THE PATH.
 */
public class EmptyPathPanel extends AbstractPathPanel{
    
    //Add an enum for LHS, Middle and RHS of the path container...
    public enum PathLocation { 
        /**
         * Each value selects one column of the image tables below, so that the outer slots can
         * show edge artwork that the inner ones do not.
         */
        LEFT_HAND_EDGE,
        MIDDLE,
        RIGHT_HAND_EDGE
    }
    /**
     * Light images for accessible paths, in rows of top, middle and bottom, each with one image
     * per PathLocation; they are loaded once when the class loads and shared by every instance.
     */
    private static final BufferedImage EMPTY_FADER_TOP_LHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty1-1.png");
    private static final BufferedImage EMPTY_FADER_TOP_MIDDLE = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty1-2.png");
    private static final BufferedImage EMPTY_FADER_TOP_RHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty1-3.png");

    private static final BufferedImage EMPTY_FADER_MIDDLE_LHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty2-1.png");
    private static final BufferedImage EMPTY_FADER_MIDDLE_MIDDLE = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty2-2.png");
    private static final BufferedImage EMPTY_FADER_MIDDLE_RHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty2-3.png");

    private static final BufferedImage EMPTY_FADER_BOTTOM_LHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty3-1.png");
    private static final BufferedImage EMPTY_FADER_BOTTOM_MIDDLE = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty3-2.png");
    private static final BufferedImage EMPTY_FADER_BOTTOM_RHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmpty3-3.png");

    /**
     * Dark counterparts that setupFillImages uses when the path model reports it is not
     * accessible.
     */
    private static final BufferedImage EMPTY_FADER_DARK_TOP_LHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark1-1.png");
    private static final BufferedImage EMPTY_FADER_DARK_TOP_MIDDLE = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark1-2.png");
    private static final BufferedImage EMPTY_FADER_DARK_TOP_RHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark1-3.png");

    private static final BufferedImage EMPTY_FADER_DARK_MIDDLE_LHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark2-1.png");
    private static final BufferedImage EMPTY_FADER_DARK_MIDDLE_MIDDLE = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark2-2.png");
    private static final BufferedImage EMPTY_FADER_DARK_MIDDLE_RHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark2-3.png");

    private static final BufferedImage EMPTY_FADER_DARK_BOTTOM_LHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark3-1.png");
    private static final BufferedImage EMPTY_FADER_DARK_BOTTOM_MIDDLE = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark3-2.png");
    private static final BufferedImage EMPTY_FADER_DARK_BOTTOM_RHS = ImageMgr.getBufferedImage("images/PCSCREENS/FADERSETUP/FaderEmptyDark3-3.png");

    private static final int BORDER_WIDTH = 1;
    private static final Color BORDER_COLOUR = new Color(0xb6, 0xb5, 0xb5);

    /** Where is this panel contained - the left hand, middle or right hand edge? */
    private EmptyPathPanel.PathLocation locationInContainer = PathLocation.LEFT_HAND_EDGE;



    private static final long serialVersionUID = 6906535664969229582L;
    /**
     * Recreated on every setup call and null before the first one, so setLocationInContainer must
     * not be called until setup has run.
     */
    private EmptyPathPanel.EmptyShadedPanel emptyPanel;
    
    @Override
    public void setup() {
        // Clears the old children so that calling setup again rebuilds the panel rather than
        // adding a second copy.
        removeAll();

        super.setup();
        emptyPanel = new EmptyShadedPanel();
        
        // The main panel is as tall as the empty section plus the on-scratch panel, for example
        // 300 + 40 = 340; setting the preferred, maximum and minimum sizes to the same value stops
        // BoxLayout from stretching or squeezing it.
        Dimension mainSize = new Dimension(PANEL_WIDTH, pathHeightManager.getEmptyPathHeight() + onScratchPanel.getHeight());
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(emptyPanel);
        mainPanel.add(onScratchPanel);

        mainPanel.setPreferredSize(mainSize);
        mainPanel.setMaximumSize(mainSize);
        mainPanel.setMinimumSize(mainSize);
        mainPanel.setName("EMPTY_PATH_MAIN_PANEL");
        layeredPane.add(mainPanel, JLayeredPane.DEFAULT_LAYER);

        //If not accessible, recolour the background
        if(!pathModel.isAccessible()){
            mainPanel.setBackground(PathSectionPanel.INACCESSIBLE_BG_COLOUR);
        }
        
        //empty section of the path
        Dimension emptySize = new Dimension(PANEL_WIDTH, pathHeightManager.getEmptyPathHeight());
        emptyPanel.setPreferredSize(emptySize);
        emptyPanel.setMaximumSize(emptySize);
        emptyPanel.setMinimumSize(emptySize);
        emptyPanel.setBorder(new LineBorder(BORDER_COLOUR, BORDER_WIDTH));
        // Left transparent here; paintComponent switches it to opaque only when it draws the fill
        // images itself.
        emptyPanel.setOpaque(false);
       
        // One row with as many columns as there are children, so the content fills the whole
        // panel.
        setLayout(new GridLayout(1,0));
        setOpaque(false);
    }


    @Override
    public void updateView() {
        super.render();
        renderLockPanel();
        renderLockSiblingOverlay();
        // The extra 18 pixels are added to both the layered pane's preferred size and the main
        // panel's bounds, so the two stay the same height.
        layeredPane.setPreferredSize(new Dimension(PANEL_WIDTH, pathHeightManager.getPathHeight() + 18));
        mainPanel.setBounds(0,0,PANEL_WIDTH,pathHeightManager.getPathHeight() + 18);

        // Puts the lock icon 28 pixels above the bottom of the path: with a path height of 400,
        // lockY is 372, and the bounds are the icon's height plus 10 tall.
        int lockY = pathHeightManager.getPathHeight() - 28;

        lockPanel.setBounds(5,lockY, LOCK_ICON.getIconWidth(), LOCK_ICON.getIconHeight() + 10);
        revalidate();
    }


    /**
     * Chooses new images straight away because paintComponent reads only the cached images, never
     * the location; repaint is requested only while the panel is visible.
     */
    public void setLocationInContainer(EmptyPathPanel.PathLocation locationInContainer) {
        this.locationInContainer = locationInContainer;
        //Also trigger the painting of the images
        emptyPanel.setupFillImages();

        if (emptyPanel.isVisible()) {
            emptyPanel.repaint();
        }
    }


    /**
     * The shaded empty section. The three cached images are picked by setupFillImages and drawn by
     * paintComponent, unless the panel is selected or previewed.
     */
    private class EmptyShadedPanel extends SelectablePanel{
        private static final long serialVersionUID = 8968298335556826282L;


        private BufferedImage topImage;
        private BufferedImage middleImage;
        private BufferedImage bottomImage;
        
        /**
         * The constructor picks the images at once, so pathModel must already be set; the location
         * starts as LEFT_HAND_EDGE until setLocationInContainer changes it.
         */
        public EmptyShadedPanel() {
            super();
            setup();
        }

        private void setupFillImages() {
            if(pathModel.isAccessible()){
                switch (locationInContainer) {
                    case LEFT_HAND_EDGE:
                        topImage = EMPTY_FADER_TOP_LHS;
                        middleImage = EMPTY_FADER_MIDDLE_LHS;
                        bottomImage = EMPTY_FADER_BOTTOM_LHS;
                        break;

                    case MIDDLE:
                        topImage = EMPTY_FADER_TOP_MIDDLE;
                        middleImage = EMPTY_FADER_MIDDLE_MIDDLE;
                        bottomImage = EMPTY_FADER_BOTTOM_MIDDLE;
                        break;

                    case RIGHT_HAND_EDGE:
                        topImage = EMPTY_FADER_TOP_RHS;
                        middleImage = EMPTY_FADER_MIDDLE_RHS;
                        bottomImage = EMPTY_FADER_BOTTOM_RHS;
                        break;

                    // Reached only by an enum value not listed here; a null location throws
                    // NullPointerException at the switch before any case is tried.
                    default:
                        throw  new IllegalArgumentException("Unrecogized locationInContainer, must be one of LEFT_HAND_EDGE, MIDDLE, RIGHT_HAND_EDGE");
                }
            }
            else{
                switch (locationInContainer) {
                    case LEFT_HAND_EDGE:
                        topImage = EMPTY_FADER_DARK_TOP_LHS;
                        middleImage = EMPTY_FADER_DARK_MIDDLE_LHS;
                        bottomImage = EMPTY_FADER_DARK_BOTTOM_LHS;
                        break;


                    case MIDDLE:
                        topImage = EMPTY_FADER_DARK_TOP_MIDDLE;
                        middleImage = EMPTY_FADER_DARK_MIDDLE_MIDDLE;
                        bottomImage = EMPTY_FADER_DARK_BOTTOM_MIDDLE;
                        break;

                    case RIGHT_HAND_EDGE:
                        topImage = EMPTY_FADER_DARK_TOP_RHS;
                        middleImage = EMPTY_FADER_DARK_MIDDLE_RHS;
                        bottomImage = EMPTY_FADER_DARK_BOTTOM_RHS;
                        break;

                    default:
                        throw  new IllegalArgumentException("Unrecogized locationInContainer, must be one of LEFT_HAND_EDGE, MIDDLE, RIGHT_HAND_EDGE");
                }
            }
            
            
        }
        
        /**
         * Declared final so a subclass cannot replace the method the constructor calls.
         */
        public final void setup() {
            setupFillImages();
        }
        
        @Override
        public void paintComponent(Graphics g) {

            Graphics2D g2 = (Graphics2D)g;

            // When selected or previewing, the superclass paints the panel and the fill images are
            // skipped.
            if(selected || preview==PreviewMode.PREVIEW
                    || preview == PreviewMode.PREVIEW_CONFLICT){
                //we're selected or previewing so just paint as normal
                super.paintComponent(g);
            }
            else{
                //set panel opaque here
                setOpaque(true);

                // The middle height is the panel height minus twice the top image's height, which
                // is also used for the bottom cap: a 300-high panel with 20-high caps gives 260,
                // with the middle drawn from y=20 and the bottom from y=279.
                int fillHeight = this.getHeight() - (EMPTY_FADER_TOP_MIDDLE.getHeight() + EMPTY_FADER_TOP_MIDDLE.getHeight());
                //paint the fills
                g.drawImage(topImage, 0, 1, this.getWidth()-1, EMPTY_FADER_TOP_MIDDLE.getHeight() , null);
                g.drawImage(middleImage, 0, EMPTY_FADER_TOP_MIDDLE.getHeight(), this.getWidth()-1, fillHeight , null);
                g.drawImage(bottomImage, 0, this.getHeight() - (EMPTY_FADER_TOP_MIDDLE.getHeight() + 1), this.getWidth()-1, EMPTY_FADER_BOTTOM_MIDDLE.getHeight() , null);

            }

            // The lock-sibling overlay is a fixed 27 pixels wide and 14 pixels shorter than the
            // path, so a 400 path height gives a 386-pixel strip.
            if (lockSibling) {
                g2.setPaint(LOCK_SIBLING_OVERLAY_COLOUR);
                Rectangle2D rect = new Rectangle2D.Double(0, 0, 27, pathHeightManager.getPathHeight() - 14);
                g2.fill(rect);
            }

        }
    }

    public PathLocation getLocationInContainer(){
        return locationInContainer;
    }


    /**
     * A model that is not an EmptyPathModel is ignored without any error, and the current model is
     * kept.
     */
    @Override
    public void setModel(AbstractPathModel model) {
        if(model instanceof EmptyPathModel){
            setModel((EmptyPathModel)model);
        }
    }

    /**
     * Stores the model only; call setup or setLocationInContainer afterwards so the images follow
     * its accessibility.
     */
    public void setModel(EmptyPathModel model) {
        this.pathModel = model;
    }

}
