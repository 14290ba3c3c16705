/*
 * Hosts two insert pages, allocation and order, which share one EditInsertInfoModel created on
 * first request. activate, cleanup and position updates are passed on to that shared model.
 * Showing the panel first asks ConsoleMsgDistributor to update master controller keys.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.consolepc.WelveviaViewPanel;
import com.welvevia.consolepc.inserts.model.data.EditInsertInfoModel;
import com.welvevia.consolepc.inserts.model.data.InsertInfoModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.PanelADVKeys;

import java.util.List;

/**
 * Main insert info display
 */
public class InsertInfoDisplay extends WelveviaViewPanel {

  private transient EditInsertInfoModel inputEditInsertInfoModel;


  protected void initComponents() {
    setCleanerEnabled(true);
    this.addPage("Insert Alloc", new InputInsertAllocPanel(getInputEditInsertInfoModel()));
    this.addPage("Insert Order", new InsertOrderPanel(getInputEditInsertInfoModel()));
  }


  public EditInsertInfoModel getInputEditInsertInfoModel() {
    // Created on first call; activate, cleanup and updatePosition read the field directly, so this
    // getter must have run first, as initComponents does.
    if (inputEditInsertInfoModel == null) {
      inputEditInsertInfoModel = new EditInsertInfoModel(new InsertInfoModel());
    }
    return inputEditInsertInfoModel;
  }


  public void activate() {
    super.activate();
    inputEditInsertInfoModel.activate();
  }

  @Override
  public void cleanup() {
    super.cleanup();
    inputEditInsertInfoModel.cleanup();
  }


  public void updatePosition(int panelAreaId, int sectionId) {
    inputEditInsertInfoModel.setPanelId(panelAreaId);
    inputEditInsertInfoModel.setSectionId(sectionId);
  }


  public List<PanelADVKeys> getADVPanelKeys(int panelID) {
    // Returns null for every panel ID instead of a key list.
    return null;
  }


  public void setVisible(boolean show) {
    if (show) {
      ConsoleMsgDistributor.getInstance().updateMasterControllerKeys();
    }
    super.setVisible(show);
  }
}
