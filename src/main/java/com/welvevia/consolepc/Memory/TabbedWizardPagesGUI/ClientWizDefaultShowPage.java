/*
 * A client-selection page that adds a row under the inherited client list and field showing the
 * model's current default show name. The label is refreshed from the model every time the page's
 * visibility changes, so a default set by an earlier page appears when this page is shown.
 */
package com.welvevia.consolepc.Memory.TabbedWizardPagesGUI;

import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.TabbedWizardPageModels.TabbedWizardDefaultsModel;
import com.welvevia.util.TabbedWizardNavigationPanel;

import javax.swing.JLabel;

public class ClientWizDefaultShowPage extends ClientWizPage {


    private final JLabel currentDefaultShowLbl;

    public ClientWizDefaultShowPage(TabbedWizardDefaultsModel tabbedWizardModel,
                                  int pageNumber, ConsolePCMemoryModel memoryModel,
                                  TabbedWizardNavigationPanel tabbedWizardNavigationPanel) {

        super(tabbedWizardModel, pageNumber, memoryModel, tabbedWizardNavigationPanel);

        /* Set to a null layout */
        setLayout(null);


        JLabel defaultShowLbl = new JLabel();
        defaultShowLbl.setText("Default");
        defaultShowLbl.setBounds(119, 235, 85, 25);
        add(defaultShowLbl);

        currentDefaultShowLbl = new JLabel();
        currentDefaultShowLbl.setBounds(240, 235, 161, 25);
        add(currentDefaultShowLbl);

    }

    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        // The cast holds because the constructor only accepts a TabbedWizardDefaultsModel; it runs
        // after super.setVisible, which has already reselected the client matching the model.
        currentDefaultShowLbl.setText(((TabbedWizardDefaultsModel)tabbedWizardModel).getDefaultShow());
    }

}
