/*
 * Singleton that keeps the latest fader, input-sharing and gain/trim state in a
 * VIStatusNotifierData and writes status text into a read-only three-row JTextArea, firing
 * accessible-description changes so assistive tools notice. activate registers it for
 * CurrentFaderModel and VIInputDisplayModel events on the event thread, and cleanup removes it.
 * Fader label updates that change the fader's identity are shown 500 ms later through a
 * restartable timer, while a change in the shared state is shown at once. The update* setters only
 * store data, which appears on the next display or readStatus call. setControlTreePanel must be
 * called before the first event, because eventGenerated uses the tree panel on every event.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.adv.datatypes.FaderData;
import com.welvevia.consolepc.accessibility.mvc.models.CurrentFaderModel;
import com.welvevia.consolepc.accessibility.mvc.models.VIInputDisplayModel;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class VIStatusNotifier implements CEventListener{
    
    private static final VIStatusNotifier INSTANCE = new VIStatusNotifier();
    
    /**
     * Created in initField, which runs first in the constructor; the other fields are final or set
     * later.
     */
    private JTextArea notComp;
    private final CurrentFaderModel currentFaderModel;
    private final VIInputDisplayModel viInputDisplayModel;
    private final  VIStatusNotifierData data;
    private  ControlTreePanel controlTreePanel;
    private boolean firstTimeIn = true;
     private Timer timer;
    
    private VIStatusNotifier(){
        initField();
        currentFaderModel = new CurrentFaderModel();
        viInputDisplayModel = new VIInputDisplayModel();
        data = new VIStatusNotifierData();
        // The timer is non-repeating, so each start or restart produces one display.
        timer = new Timer(500, new UpdateStatusCaller());
        timer.setRepeats(false);
    }
    public static VIStatusNotifier getInstance(){
        return INSTANCE;
    }
    
    private void initField() {
        notComp = new JTextArea();
        notComp.setRows(3);
        notComp.setLineWrap(true);
        notComp.setWrapStyleWord(true);
        notComp.setEditable(false);
        notComp.setBorder(new TitledBorder("Status Bar"));
    }
    
    public JComponent getNotComp() {
        return notComp;
    }

    public void eventGenerated(EventType evType, Object clientInfo, Object source) {
    	
    	if(evType == CurrentFaderModel.FADERLBL_UPDATED){
    		
    		FaderBlockData faderBlockData = currentFaderModel.getFaderBlockData();
    		FaderData faderData = currentFaderModel.getFaderData();
    		AreaSectionModes areaSectionModes = currentFaderModel.getAreaSectionModes();
    		
    		boolean faderChanged = false;
    		
            FaderBlockData oldFaderBlockData = this.data.getFaderBlockData();
            FaderData oldFaderData = this.data.getFaderData();
            
            // If any of the four objects is null, a change counts only when the stored old data is
            // missing; e.g. the first event always counts, while new null data replacing existing
            // data does not.
            if ((oldFaderData == null) || (oldFaderBlockData == null) || (faderData == null) || (faderBlockData == null)) {
                if ((oldFaderData == null) || (oldFaderBlockData == null)) {
                    faderChanged = true;
                }
            } else {
                
                String oldfaderName = oldFaderBlockData.getFaderName();
                String oldFaderWidth = oldFaderBlockData.getWidth();
                String oldFaderLayer = oldFaderBlockData.getLayerString();
                String oldFaderLabel = oldFaderBlockData.getLeftLegString();
                
                faderChanged = !oldfaderName.equals(faderBlockData.getFaderName());
                faderChanged = (faderChanged || !oldFaderWidth.equals(faderBlockData.getWidth()));
                
                // A null old layer counts as a change only if the new layer is non-null.
                if (oldFaderLayer == null) {
                    faderChanged = faderChanged || (faderBlockData.getLayerString() != null);
                } else {
                    faderChanged = faderChanged || !oldFaderLayer.equals(faderBlockData.getLayerString());
                }
                
                // If either the old or the new left label is "TONE", a label difference alone is
                // ignored; e.g. "TONE" to "EQ" on the same fader, width and layer does not count
                // as a change.
                boolean toneIsWhatChanged = "TONE".equals(oldFaderLabel);
                toneIsWhatChanged = toneIsWhatChanged || "TONE".equals(faderBlockData.getLeftLegString());
                faderChanged = faderChanged || (!toneIsWhatChanged && !oldFaderLabel.equals(faderBlockData.getLeftLegString()));
            }
            
            // The new data is stored even when nothing counts as changed, so a later display uses
            // the latest values.
            this.data.setFaderBlockData(faderBlockData);
            this.data.setFaderData(faderData);
            this.data.setAreaSectionModeData(areaSectionModes);
            
            if(faderChanged){
            	updateStatusWithDelay();
            } 

    	} else if(evType == CurrentFaderModel.FADER_DATA_UPDATED){
    		
    		// Fader data updates are stored without any display.
    		FaderData faderData = currentFaderModel.getFaderData();
    		this.data.setFaderData(faderData);
    		
    	} else if ( evType == VIInputDisplayModel.VI_INPUT_STATE_UPDATED ) {
            
            boolean oldShared = this.data.isShared();
            boolean isShared = this.viInputDisplayModel.getInputState().isShared();
            
            boolean isSharedChanged = (oldShared != isShared);
            
            this.data.setIsShared(isShared);
            
            // Shared-state changes bypass the delay timer and are shown at once.
            if(isSharedChanged){
            	this.displayFaderDataText(this.data.getFaderDataForDisplay());
            }
            
    	} 
    	
    	// On the first event after construction or cleanup, selects and focuses the root's first
    	// child; this needs the root to have at least one child.
    	if(firstTimeIn){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)controlTreePanel.rootNode.getFirstChild();
            controlTreePanel.getTree().setSelectionPath(new TreePath(node.getPath()));
            controlTreePanel.getTree().setFocusNode(node);
            controlTreePanel.setTreeFocus(true);
            firstTimeIn = false;
    	}
        
        // After each event, focus is handed back to the tree whenever the panel's tree-focus flag
        // is set.
        if (controlTreePanel.isTreeFocus()) {
            controlTreePanel.getTree().requestFocusInWindow();
        }
        
    }
    
    private class UpdateStatusCaller implements ActionListener { 
        public void actionPerformed(ActionEvent e) {
            displayFaderDataText(data.getFaderDataForDisplay());
        }
    }
    
    /**
     * Restarting on a burst of label updates gives a single display 500 ms after the last one.
     */
    private void updateStatusWithDelay() {
        if (timer.isRunning()) {
            timer.restart();
        } else {
            timer.start();
        }
    }

    
    /**
     * Registration uses the event-thread listener, so eventGenerated and the Swing updates it
     * makes run on the event thread.
     */
    public void activate(){
        this.currentFaderModel.addEDTListener(this);
        this.currentFaderModel.activate();
        this.viInputDisplayModel.addEDTListener(this);
        this.viInputDisplayModel.activate();
    }
    
    public void cleanup(){
        this.currentFaderModel.removeListener(this);
        this.currentFaderModel.cleanup();
        this.viInputDisplayModel.removeListener(this);
        this.viInputDisplayModel.cleanup();
        // Resetting the flag makes the next activation select the first tree node again.
        this.firstTimeIn = true;
    }
    
    public void updateLeftToBoth(boolean leftToBothOn, boolean isVisible) {
        this.data.setLeftToBothSelected(leftToBothOn);
        this.data.setLeftToBothVisible(isVisible);
    }

    public void updateRightToBoth(boolean rightToBothOn, boolean isVisible) {
        this.data.setRightToBothSelected(rightToBothOn);
        this.data.setRightToBothVisible(isVisible);
    }
    
    public void updateHydraGains(String hydraGains, boolean isVisible) {
        this.data.setHydraGainsText(hydraGains);
        this.data.setHydraGainsVisible(isVisible);
    }

    public void updateHydraGainsLeftRight(String hydraGainsLeftRight, boolean isVisible) {
        this.data.setHydraGainsLeftRightText(hydraGainsLeftRight);
        this.data.setHydraGainsLeftRightVisible(isVisible);
    }
    
    public void updateUniqueHydraGain(String hydraGainUnique, boolean isVisible) {
        this.data.setHydraUniqueGainText(hydraGainUnique);
        this.data.setUniqueHydraGainVisible(isVisible);
    }
    
    public void updateInputTrims(String inputTrims, boolean isVisible) {
        this.data.setInputHighLowTrimsText(inputTrims);
        this.data.setInputHighLowTrimsVisible(isVisible);
    }
    
    public void updateInputTrimsLeftRight(String inputTrimsLeftRight, boolean isVisible) {
        this.data.setInputLeftRightTrimsText(inputTrimsLeftRight);
        this.data.setInputLeftRightTrimsVisible(isVisible);
    }
    
    public void updateUniqueInputTrim(String uniqueInputTrim, boolean isVisible) {
        this.data.setInputUniqueTrimText(uniqueInputTrim);
        this.data.setInputUniqueTrimVisible(isVisible);
    }
    
    /**
     * The two fires use old values that differ from the new text (" " and the full status text),
     * so the change still reaches listeners when the description already held this text.
     */
    private void displayFaderDataText(String textToReadOut) {
    	this.notComp.setText(textToReadOut);
        this.notComp.getAccessibleContext().setAccessibleDescription(textToReadOut);
        this.notComp.getAccessibleContext().firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, " ", textToReadOut);
        this.notComp.getAccessibleContext().firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, this.data.toString(), textToReadOut); 
    }
    
    
    public void setControlTreePanel(ControlTreePanel controlTreePanel) {
        this.controlTreePanel = controlTreePanel;
    }

    
    /**
     * Shows the full status text from data.toString(), not only the fader display text, and fires
     * the description change with it.
     */
    public void readStatus() {
        this.notComp.setText(this.data.toString());
        this.notComp.getAccessibleContext().setAccessibleDescription(notComp.getText());
        this.notComp.getAccessibleContext().firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, this.data.getFaderDataForDisplay(), this.data.toString());
        this.notComp.getAccessibleContext().firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, this.data.toString(), this.data.toString());
    }
}
