/*
 * Draws one meter page at a fixed preferred size of 896 by 672. A card layout flips between a grid
 * overlay and a meter-assignment overlay, while the page's own background renderer paints behind
 * them and adds grid lines in grid mode. Setting a page hands it to every overlay and subscribes
 * the panel to that page's constraints. When those constraints change and allow notification, the
 * panel repaints and asks meterControl to upload the changes. Slot selection and action listeners
 * pass straight through to the assignment overlay.
 */
package com.welvevia.consolepc.meters.swing;

import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterSlot;
import com.welvevia.consolepc.meters.swing.meterpanel.BackgroundRenderer;
import com.welvevia.consolepc.meters.swing.meterpanel.MeterAssignOverlay;
import com.welvevia.consolepc.meters.swing.meterpanel.MeterGridOverlay;
import com.welvevia.consolepc.meters.swing.meterpanel.MeterPanelOverlay;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MeterPanel extends JPanel implements ChangeListener {
	private static final long serialVersionUID = 4601593650773635961L;
	
	private static final int WIDTH = 896;
	private static final int HEIGHT = 672;
	/**
	 * Card names, which are also the action strings setOverlay expects.
	 */
	private static final String GRID = "Grid";
	private static final String METERS = "Meters";
    
	
    
    protected transient MeterPage currentPage;
    private transient BackgroundRenderer backgroundRenderer;
    private final transient CardLayout cards = new CardLayout();
    private transient boolean showGrid = false;
    private transient MeterAssignOverlay meterAssignOverlay;
	protected transient MeterControl meterControl;
    
    public MeterPanel() {
    	initialise();
    }
    
    public void init() {
    	initialise();
    }
    
    private void initialise() {
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        setLayout(cards);
        // Both overlays are added as cards, so only one is visible at a time; the grid card shows
        // first because CardLayout initially shows the first component added.
        add(new MeterGridOverlay(), GRID);
        add(meterAssignOverlay = new MeterAssignOverlay(), METERS);
    }
   
    
    /**
     * Before any page is set there is no renderer, so the default panel painting runs.
     */
    public void paintComponent(Graphics g) {
        if (backgroundRenderer == null) {
            super.paintComponent(g);
        }
        else {
            // populate with background specific to selected Meters type.
            backgroundRenderer.paintBackground((Graphics2D) g, getWidth(), getHeight());
            // and if we are in "Grid" mode, paint the grid.
            if (showGrid) {
                backgroundRenderer.paintGrid((Graphics2D) g, getWidth(), getHeight());
            }
        }
    }

    /**
     * The page must be non-null. The listener moves from the old page's constraints to the new
     * page's, so the panel hears only the page it shows. The assignment overlay's selection is
     * cleared because it belonged to the previous page.
     */
    public void setCurrentPage(MeterPage currentPage) {
    	if (this.currentPage != null) {
    		this.currentPage.getPageConstraints().removeChangeListener(this);
    	}
    	
        this.currentPage = currentPage;
        this.backgroundRenderer = currentPage.getBackgroundRenderer();
        backgroundRenderer.setConstraints(currentPage.getPageConstraints());
        loadCurrentPage();
        meterAssignOverlay.onDeselectAll();
        
        currentPage.getPageConstraints().addChangeListener(this);
        
        //Revalidate and repaint only when the page constraints allow listener notification
        if (currentPage.getPageConstraints().isNotifylisteners()) {
        	revalidate();
        	repaint();
        }
    }
    
//  row number and no of rows changes here
    public void setRowCount(int column, int count) {
        currentPage.getPageConstraints().setRowsPerColumn(column, count);
        loadCurrentPage();

        meterControl.stateChanged();

        //Revalidate and repaint only when the page constraints allow listener notification
        if (currentPage.getPageConstraints().isNotifylisteners()) {
        	revalidate();
        	repaint();
        }
    }
    
    /**
     * "Grid" also turns on grid painting and any other name turns it off; CardLayout.show does
     * nothing for a name with no card.
     */
    public void setOverlay(String action) {
        showGrid = GRID.equals(action);
        cards.show(this, action);
        loadCurrentPage();
        revalidate();
        repaint();
    }
    
    /**
     * Does nothing until a page has been set; after that, every MeterPanelOverlay child receives
     * the current page.
     */
    private void loadCurrentPage() {
        if (currentPage != null) {
            for (Component c : getComponents()) {
                if (c instanceof MeterPanelOverlay) {
                    MeterPanelOverlay m = (MeterPanelOverlay) c;
                    m.setMeterPage(currentPage);
                }
            }
        }
    }
    
    public MeterSlot getSelectedSlot() {
        return meterAssignOverlay.getSelectedSlot();
    }
    
    public void setSelectedSlot(MeterSlot slot) {
        meterAssignOverlay.setSelectedSlot(slot);
    }
    
    
	/**
	 * Fires only for the shown page's constraints, since setCurrentPage moves the subscription;
	 * the upload needs meterControl to be non-null.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
        //Revalidate, repaint and upload only when the page constraints allow listener notification
        if (currentPage.getPageConstraints().isNotifylisteners()){
        	revalidate();
        	repaint();
            meterControl.uploadChangesToMCS();
        	
        }
		
	}

    public void addActionListener(ActionListener l) {
        meterAssignOverlay.addActionListener(l);

    }

    public  void removeActionListener(ActionListener l) {
        meterAssignOverlay.removeActionListener(l);
    }

}
