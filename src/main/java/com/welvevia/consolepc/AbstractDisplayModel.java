package com.welvevia.consolepc;

import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.Set;

/**
 * Models should provide a list of ADV keys they wish to listen to.
 * They attach themselves to the ConsoleMsgDistributor when they get an activate() 
 * call and remove themselves when a cleanup() call is made
 */
public abstract class AbstractDisplayModel extends SwingEventNotifier implements DataChangeListener, Cleaner {

    /**
     * Both ids default to 0. sendControlPressEvent sends whatever values are set when it is
     * called, so set them first.
     */
    private int panelId = 0;
    private int sectionId = 0;

    /**
     * Get the ADVKeys required by the implementing Panel 
     * @return The ADV Keys
     */
    public abstract Set<ADVKey> getADVKeys();
    
    /**
     * Called by a calling Panel to activate this model, so it knows it is needed
     */
    public void activate()    {
        // getADVKeys() is called again in cleanup(). It must return the same keys both times, or
        // keys registered here stay registered after cleanup.
        ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, true);
    }

    /**
     * Called when the panel itself doesn't need this handler anymore
     */
    @Override
    public void cleanup() {
        ConsoleMsgDistributor.getInstance().removeListener(getADVKeys(), this, true);
    }
    
    /**
     * Get the number of the panel
     * @return  The panel id
     */
    public final int getPanelId() {
        return panelId;
    }

    /**
     * Get the section number
     * @return  The section id
     */
    public final int getSectionId() {
        return sectionId;
    }

    /**
     * Set the panel number
     */
    public final void setPanelId(int panelId) {
        this.panelId = panelId;
    }

    /**
     * Set the section id
     */
    public final void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Send a control press event for this model's panel and section
     * @param deskControlId The control to send the event for
     * @param isPressed Whether pressed or not pressed
     */
    public void sendControlPressEvent(DeskControlId deskControlId, boolean isPressed) {
        // If the setters were never called, the event goes out for panel 0 and section 0.
        ConsoleMsgDistributor.getInstance().sendControlPressEvent(deskControlId, panelId, sectionId, isPressed);
    }
}
