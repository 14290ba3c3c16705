/*
 * Show-name page for the defaults wizard that adds a row showing the model's current default show,
 * refreshed each time the page's visibility changes.
 */
package com.welvevia.consolepc.Memory.TabbedWizardPagesGUI;

import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.TabbedWizardPageModels.TabbedWizardDefaultsModel;
import com.welvevia.util.TabbedWizardNavigationPanel;

import javax.swing.JLabel;

public class ShowDescriptionDefaultWizPage extends ShowDescriptionWizPage {
 
    private JLabel currentDefaultShowLbl;
    
    public ShowDescriptionDefaultWizPage(TabbedWizardDefaultsModel tabbedWizardModel, int pageNumber,
            ConsolePCMemoryModel memoryModel, TabbedWizardNavigationPanel tabbedWizardNavigationPanel) {
        
        super(tabbedWizardModel, pageNumber, memoryModel, tabbedWizardNavigationPanel);
        setLayout(null);
        
        JLabel defaultShowLbl = new JLabel(); 
        defaultShowLbl.setText("Default");       
        defaultShowLbl.setBounds( 119,235,85,25 );
        add(defaultShowLbl);
        
        currentDefaultShowLbl = new JLabel(tabbedWizardModel.getDefaultShow()); 
        currentDefaultShowLbl.setBounds( 240,235,161,25 );
        add(currentDefaultShowLbl);
        
    }
    
    /**
     * Re-reads the default show on every visibility change so the label follows later model
     * updates; the cast relies on the constructor having been given a TabbedWizardDefaultsModel.
     */
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        currentDefaultShowLbl.setText(((TabbedWizardDefaultsModel) tabbedWizardModel).getDefaultShow());
    }

}
