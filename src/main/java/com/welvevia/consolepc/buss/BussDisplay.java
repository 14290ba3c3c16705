/*
 * Technician-only page container for bus configuration, holding three views for tracks, auxes and
 * mains/groups over one shared BussModel. initComponents creates the views and the model, so it
 * must run before activate, cleanup, updatePosition or enableAccess, which use those fields
 * directly. Activation passes to each view and then to the model, and access changes pass to each
 * view.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.consolepc.WelveviaViewPanel;
import com.welvevia.panel.PanelADVKeys;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.DisplayConstants;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.access.Roler;

import java.util.EnumSet;
import java.util.List;

public class BussDisplay extends WelveviaViewPanel implements Roler {
    private BussModel bussModel;
    private TrackBussConfigView trackView;
    private AuxBussConfigView auxView;
    private MainGroupBussConfigView mainGroupView;

    public BussDisplay() {
        setMaximumSize(DisplayConstants.MAX_SIZE);
        setMinimumSize(DisplayConstants.MAX_SIZE);
        setSize(DisplayConstants.MAX_SIZE);
    }

    public BussModel getBussModel() {
        // Creates the shared model on first call, so all three views built in initComponents
        // receive the same instance.
        if(bussModel == null)
            bussModel = new BussModel();
        return bussModel;
    }

    @Override
    public void activate() {
        trackView.activate();
        auxView.activate();
        mainGroupView.activate();
        bussModel.activate();
    }

    @Override
    public void cleanup(){
        super.cleanup();
        // Apart from the superclass cleanup, only the model is cleaned up here; the views are not
        // called.
        bussModel.cleanup();
    }

    public void updatePosition(int panelAreaId, int sectionId) {
        // Panel area and section ids are stored on the model rather than on this panel.
        bussModel.setPanelId(panelAreaId);
        bussModel.setSectionId(sectionId);
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
    }

    public List<PanelADVKeys> getADVPanelKeys(int panelID) {
        return null;
    }

    @Override
    protected void initComponents() {
        trackView = new TrackBussConfigView(getBussModel());
        auxView = new AuxBussConfigView(getBussModel());
        mainGroupView = new MainGroupBussConfigView(getBussModel());
        addPage("Tracks", trackView);
        addPage("Auxes", auxView);
        addPage("Mns/Gps", mainGroupView);
    }

    @Override
    public EnumSet<AccessRole> roleHandled() {
        // TECHNICIAN is the only role this display handles.
        return EnumSet.of(AccessRole.TECHNICIAN);
    }

    @Override
    public void enableAccess(AccessRole role) {
        auxView.enableAccess(role);
        mainGroupView.enableAccess(role);
        trackView.enableAccess(role);
    }
}
