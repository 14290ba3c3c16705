/*
 * Static helpers for sizing and styling Swing components: enlarging scroll bars, fixing buttons
 * and components to one size, setting Substance look-and-feel client properties, trimming strings
 * and centring one component over another. Each button setup method reads a dimension constant
 * from DeskConstants, converts it with the common GuiUtils.createDimension and applies it as the
 * preferred, minimum and maximum size, so layouts that honour those sizes can neither stretch nor
 * shrink the button. Rollover is turned off on every button these methods prepare.
 */
package com.welvevia.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.EnumSet;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import org.jvnet.substance.api.SubstanceConstants;

public class GuiUtils {

    /**
     * Scroll bar thickness in pixels, used by bigifyScrollBar as the vertical bar's width and the
     * horizontal bar's height.
     */
    public static final int SCROLLBAR_WIDTH=32;
    public static final int SCROLLBAR_PADDING=32;
    /**
     * Height that WelveviaScrollBarUI gives to the arrow buttons at the ends of a vertical bar.
     */
    public static final int  SCROLLBAR_BUTTON_HIEGHT=30;
    /**
     * Minimum thumb height that WelveviaScrollBarUI reports.
     */
    public static final int  SCROLLBAR_MINIMUM_THUMB=100;
    
    
    /**
     * Defaults to installing the custom UI with its minimum thumb height.
     */
    public static void bigifyScrollBar(final JScrollPane pane){
        bigifyScrollBar(pane, true);
    }
    
    public static void bigifyScrollBar(final JScrollPane pane, boolean minimumVerticalThunb){
    	// Only the thickness changes; each bar keeps its current preferred length.
    	pane.getVerticalScrollBar().setPreferredSize(new Dimension(SCROLLBAR_WIDTH, (int)pane.getVerticalScrollBar().getPreferredSize().getHeight()));
    	// Reads the preferred size set on the line above, so the minimum matches it.
    	pane.getVerticalScrollBar().setMinimumSize(new Dimension(SCROLLBAR_WIDTH, (int)pane.getVerticalScrollBar().getPreferredSize().getHeight()));
        pane.getHorizontalScrollBar().setPreferredSize(new Dimension((int)pane.getHorizontalScrollBar().getPreferredSize().getWidth(),SCROLLBAR_WIDTH));
        pane.getHorizontalScrollBar().setMinimumSize(new Dimension((int)pane.getHorizontalScrollBar().getPreferredSize().getWidth(),SCROLLBAR_WIDTH));
        // When true the vertical bar gets a block increment of 20 and WelveviaScrollBarUI; the
        // horizontal bar keeps its UI either way.
        if (minimumVerticalThunb) {
	        pane.getVerticalScrollBar().setBlockIncrement(20);
	        pane.getVerticalScrollBar().setUI(new WelveviaScrollBarUI(pane.getVerticalScrollBar()));
        }
        // Backing store mode paints the viewport from an off-screen image while scrolling.
        pane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
    }
    
    /**
     * Resize the button to ensure all the buttons are consistent.
     *
     * @param buttonToSize
     */
    public static void setupSrcLookupButton(final AbstractButton buttonToSize){
        // Equal preferred, minimum and maximum sizes pin the button to the lookup button
        // dimension.
        buttonToSize.setPreferredSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.DIMENSION_LOOKUP_BTN));
        buttonToSize.setMinimumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.DIMENSION_LOOKUP_BTN));
        buttonToSize.setMaximumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.DIMENSION_LOOKUP_BTN));
        
        // Rollover off so hovering draws no highlight.
        buttonToSize.setRolloverEnabled(false);
    }
    
    
    /**
     * Resize the button to ensure all the buttons are consistent.
     *
     * @param buttonToSize
     */
    public static void setupButton(final AbstractButton buttonToSize){
        // Same pattern as setupSrcLookupButton, using the standard button dimension.
        buttonToSize.setPreferredSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        buttonToSize.setMinimumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        buttonToSize.setMaximumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        
        buttonToSize.setRolloverEnabled(false);
        
    }  
    
    /**
     * Resize the button SQ to ensure all the buttons are consistent.
     *
     * @param buttonToSize
     */
    public static void setupSquareButton(final AbstractButton buttonToSize){
        // Square variant of the same fixed-size setup.
        buttonToSize.setPreferredSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.SQ_DIM_BTN));
        buttonToSize.setMinimumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.SQ_DIM_BTN));
        buttonToSize.setMaximumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.SQ_DIM_BTN));
        
        buttonToSize.setRolloverEnabled(false);
        
    }  
    
    /**
     * Resize the button to LARGE  ensure all the buttons are consistent.
     *
     * @param buttonToSize
     */
    public static void setupLargeButton(final AbstractButton buttonToSize){
        // Large variant of the same fixed-size setup.
        buttonToSize.setPreferredSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.LARGE_DIMENSION_BTN));
        buttonToSize.setMinimumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.LARGE_DIMENSION_BTN));
        buttonToSize.setMaximumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.LARGE_DIMENSION_BTN));
        
        buttonToSize.setRolloverEnabled(false);
        
    }  
    
    /**
     * Resize the button to Small  ensure all the buttons are consistent.
     *
     * @param buttonToSize
     */
    public static void setupSmallButton(final AbstractButton buttonToSize){
        // Small variant of the same fixed-size setup.
        buttonToSize.setPreferredSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.SMALL_DIMENSION_BTN));
        buttonToSize.setMinimumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.SMALL_DIMENSION_BTN));
        buttonToSize.setMaximumSize(com.welvevia.common.gui.GuiUtils.createDimension(DeskConstants.SMALL_DIMENSION_BTN));
        
        buttonToSize.setRolloverEnabled(false);
        
    }  
    
    
    public static void setComponentSize(final JComponent componentToSize, int width, int height){
        Dimension d = new Dimension(width, height);
        // All three sizes share one Dimension, so the component is pinned to width by height.
        componentToSize.setPreferredSize(d);
        componentToSize.setMinimumSize(d);
        componentToSize.setMaximumSize(d);
        
    }

    
    /**
     * JDialog is not a JComponent, so it needs its own overload.
     */
    public static void setComponentSize(final JDialog dialog, int width, int height){
        Dimension d = new Dimension(width, height);
        dialog.setPreferredSize(d);
        dialog.setMinimumSize(d);
        dialog.setMaximumSize(d);
    }
    
    public static String trimString(String startString,String prefix,String suffix) {
    	// Strips prefix.length() leading and suffix.length() trailing characters without checking
    	// that they match, so ("[abc]", "[", "]") gives "abc"; a string shorter than prefix and
    	// suffix together throws StringIndexOutOfBoundsException.
    	String noPrefix = startString.substring(prefix.length());
    	return noPrefix.substring(0, noPrefix.length()-suffix.length());
    }

    /**
     * Set the Substance button sides for the given corner and disable rollover and focus.
     * @param button
     * @param buttonCorner
     */
    public static void setSideConstant(final JButton button, final CornerNames buttonCorner) {
        // Stores the Side set under Substance's button side client property, naming the sides that
        // join neighbouring buttons.
        button.putClientProperty("substancelaf.buttonside", GuiUtils.buildFlatConstants(buttonCorner));

        button.setRolloverEnabled(false);
        
        // Not focusable, so clicking the button does not take keyboard focus.
        button.setFocusable(false);
    }
    
    /**
     * Build the set of Substance button sides for a joined button at the given corner.
     *
     */
    public static EnumSet<SubstanceConstants.Side> buildFlatConstants(final CornerNames buttonCorner) {
        
        // The sides chosen face the neighbours: a corner button gets its two inner sides, an edge
        // button its one inner side; for example, TOP_LEFT gives RIGHT and BOTTOM.
        switch (buttonCorner){
        case TOP_LEFT :
            return EnumSet.of(SubstanceConstants.Side.RIGHT, SubstanceConstants.Side.BOTTOM);
        case BOTTOM_LEFT :
            return EnumSet.of(SubstanceConstants.Side.RIGHT, SubstanceConstants.Side.TOP);

        case TOP_RIGHT :
            return EnumSet.of(SubstanceConstants.Side.LEFT, SubstanceConstants.Side.BOTTOM);
        case BOTTOM_RIGHT:
            return EnumSet.of(SubstanceConstants.Side.LEFT, SubstanceConstants.Side.TOP);
        case LEFT :
            return EnumSet.of(SubstanceConstants.Side.RIGHT); 
        case RIGHT :
            return EnumSet.of(SubstanceConstants.Side.LEFT);
        case TOP:
            return EnumSet.of(SubstanceConstants.Side.BOTTOM);
        case BOTTOM:
            return EnumSet.of(SubstanceConstants.Side.TOP);
            
        // Any other CornerNames value gets both LEFT and RIGHT.
        default : return EnumSet.of(SubstanceConstants.Side.LEFT, SubstanceConstants.Side.RIGHT);
        
        }
    }

    /**
     * Replace the section of the label text following the : with new text.
     * @param label
     * @param newString
     */
    public static void resetLabelText(final JLabel label, final String newString) {
        resetLabelText(label, newString, ":");
    }
    
    public static void resetLabelText(final JLabel label, final String newString, String seperator) {
        // The result is the text StringUtils.substringBefore returns for the separator, then the
        // separator, then newString, with no space added between them.
        label.setText(StringUtils.substringBefore(label.getText(), seperator) + seperator + newString);
    }

    public static void centreComponent(Component owner, Component centred) {
        Rectangle bounds = owner.getBounds();
        
        // Example: an owner at (100,50) sized 400x300 and a 200x100 component give x = 100+200-100
        // = 200 and y = 50+150-50 = 150; the component keeps its size.
        int x = bounds.x + (bounds.width / 2) - (centred.getWidth() / 2);
        int y = bounds.y + (bounds.height / 2) - (centred.getHeight()/ 2);
        centred.setBounds(x, y,centred.getWidth(),centred.getHeight());
    }

    
    /**
     * Stop Substance colourising the component.
     * @param component
     */
    public static void avoidSubstanceColorization(JComponent component) {
        component.putClientProperty("substancelaf.colorizationFactor", 1.0); 
        
    }
}
