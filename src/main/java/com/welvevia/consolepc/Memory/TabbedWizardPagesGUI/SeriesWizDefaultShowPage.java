package com.welvevia.consolepc.Memory.TabbedWizardPagesGUI;

import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.TabbedWizardPageModels.TabbedWizardDefaultsModel;
import com.welvevia.util.TabbedWizardNavigationPanel;

import javax.swing.JLabel;

/**
 * The Class SeriesWizDefaultShowPage.
 */
public class SeriesWizDefaultShowPage extends SeriesWizPage {
    
    /** The current default show lbl. */
    private JLabel currentDefaultShowLbl;

    /**
     * Instantiates a new series wiz default show page.
     *
     * @param tabbedWizardModel the tabbed wizard model
     * @param pageNumber the page number
     * @param consolePCMemoryModel the console pc memory model
     * @param tabbedWizardNavigationPanel the tabbed wizard navigation panel
     */
    public SeriesWizDefaultShowPage(TabbedWizardDefaultsModel tabbedWizardModel, int pageNumber, ConsolePCMemoryModel consolePCMemoryModel, TabbedWizardNavigationPanel tabbedWizardNavigationPanel) {
        super(tabbedWizardModel, pageNumber, consolePCMemoryModel, tabbedWizardNavigationPanel);
        // The labels below are placed only by their setBounds values.
        this.setLayout(null);


        JLabel defaultShowLbl = new JLabel();
        defaultShowLbl.setText("Default");
        defaultShowLbl.setBounds(119, 235, 85, 25);
        this.add(defaultShowLbl);

        currentDefaultShowLbl = new JLabel(tabbedWizardModel.getDefaultShow());
        currentDefaultShowLbl.setBounds(240, 235, 161, 25);
        this.add(currentDefaultShowLbl);


    }

    /* (non-Javadoc)
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
	public void setVisible(boolean bln){

        super.setVisible(bln);
        // The cast relies on the inherited field holding the TabbedWizardDefaultsModel given to
        // the constructor. The label is refreshed from the model on every visibility change,
        // including hide.
        currentDefaultShowLbl.setText(((TabbedWizardDefaultsModel)tabbedWizardModel).getDefaultShow());

    }


}
