/*
 * Input insert allocation page that activates or deactivates the list chooser along with the
 * panel, and asks the model for the selected list's contents on each activation.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.consolepc.inserts.model.data.EditInsertInfoModel;

public class InputInsertAllocPanel extends AbstractInsertAllocPanel {


  public InputInsertAllocPanel (EditInsertInfoModel editInsertInfoModel) {
    super(editInsertInfoModel);
  }

  @Override
  public void cleanup() {
    super.cleanup();
    this.insertBtns.setActive(false);
  }

  @Override
  public void activate() {
    super.activate();
    this.insertBtns.setActive(true);
    editInsertInfoModel.requestListContents(insertBtns.getSelectedList());
  }

}
