/*
 * Shows four pages of port information: input allocation, input order, output allocation and
 * output order. The two input pages share one InputEditPortInfoModel, built around the
 * InputPortInfoModel given to the constructor. The two output pages share one
 * OutputEditPortInfoModel, built around a newly created OutputPortInfoModel. activate, cleanup and
 * updatePosition forward to both edit models, and showing or hiding the panel resets the
 * allocation tables' selection.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.WelveviaViewPanel;
import com.welvevia.consolepc.io.model.OutputEditPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputEditPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.model.data.OutputPortInfoModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;

public class PortInfoDisplay extends WelveviaViewPanel{

    private InputEditPortInfoModel inputEditPortInfoModel;
    private OutputEditPortInfoModel outputEditPortInfoModel;

    private InputPortInfoModel inputPortInfoModel;

    private InputPortAllocPanel inputPortAllocPanel;
    private InputPortOrderPanel inputPortOrderPanel;
    private OutputPortAllocPanel outputPortAllocPanel;
    private OutputPortOrderPanel outputPortOrderPanel;

    public PortInfoDisplay(InputPortInfoModel inputPortInfoModel){
        super();
        this.inputPortInfoModel = inputPortInfoModel;
        // Calling the getters here creates both edit models before any page is built, so activate,
        // cleanup and updatePosition can later use the fields directly.
        this.addPage("Input<BR>Alloc", inputPortAllocPanel = new InputPortAllocPanel(getInputEditPortInfoModel() ));
        this.addPage("Input<BR>Order", inputPortOrderPanel = new InputPortOrderPanel(getInputEditPortInfoModel() ));
        this.addPage("Output<BR>Alloc", outputPortAllocPanel = new OutputPortAllocPanel(getOutputEditPortInfoModel()));
        this.addPage("Output<BR>Order", outputPortOrderPanel = new OutputPortOrderPanel(getOutputEditPortInfoModel()));
    }

    /**
     * The model is created on first call only. A model stored later through the setter reaches
     * later callers, but the pages keep the instance they were built with.
     */
    public InputEditPortInfoModel getInputEditPortInfoModel() {
        if(inputEditPortInfoModel == null){
            inputEditPortInfoModel = new InputEditPortInfoModel(inputPortInfoModel);
        }
        return inputEditPortInfoModel;
    }

    public void setInputEditPortInfoModel(InputEditPortInfoModel portInfoModel) {
        this.inputEditPortInfoModel = portInfoModel;
    }

    public OutputEditPortInfoModel getOutputEditPortInfoModel(){
        if (outputEditPortInfoModel == null){
            outputEditPortInfoModel = new OutputEditPortInfoModel(new OutputPortInfoModel());
        }
        return outputEditPortInfoModel;
    }

    public void setOutputEditPortInfoModel(OutputEditPortInfoModel model){
        this.outputEditPortInfoModel = model;
    }


    public void activate() {
        super.activate();
        inputEditPortInfoModel.activate();
        outputEditPortInfoModel.activate();
    }

    public void cleanup() {
        super.cleanup();
        inputEditPortInfoModel.cleanup();
        outputEditPortInfoModel.cleanup();
    }

    /**
     * The same panel area and section ids go to both models, so the input and output pages report
     * one position.
     */
    public void updatePosition(int panelAreaId, int sectionId) {
        inputEditPortInfoModel.setPanelId(panelAreaId);
        inputEditPortInfoModel.setSectionId(sectionId);
        outputEditPortInfoModel.setPanelId(panelAreaId);
        outputEditPortInfoModel.setSectionId(sectionId);
    }

    /**
     * Master controller keys are refreshed only when showing, and before the panel becomes
     * visible. The allocation tables lose their selection on both show and hide, while the order
     * panels' tables are left as they are.
     */
    public void setVisible(boolean bln){
        if(bln){
            ConsoleMsgDistributor.getInstance().updateMasterControllerKeys();
        }
        super.setVisible(bln);
        inputPortAllocPanel.getTable().clearSelection();
        outputPortAllocPanel.getTable().clearSelection();


    }

    protected void initComponents() {

    }
}
