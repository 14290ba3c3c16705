/*
 * Fills the network mode page with sub-pages keyed by PageButton. One InputPortInfoModel is shared
 * by the GPI, GPO and port list pages. In the GPIO-only layout only GPI and GPO are added.
 * Otherwise the port lists, network editor, aliases and remote networks pages are added as well,
 * in the order shown. The alias and remote network views come as named beans from Spring bean
 * factories.
 */
package com.welvevia.consolepc;

import com.welvevia.consolepc.gpio.GPIPatchPanel;
import com.welvevia.consolepc.gpio.GPOPatchPanel;
import com.welvevia.consolepc.io.PortInfoDisplay;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.network.RequiredNetworkPanel;
import com.welvevia.consolepc.portalias.swing.PortAliasPanel;
import com.welvevia.consolepc.remotenetwork.view.RemoteNetworksView;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class NetworkPanel extends WelveviaPagePanel {
    @Override
    protected void initComponents() {
        InputPortInfoModel inputPortInfoModel = new InputPortInfoModel();
        GPIPatchPanel gpi = new GPIPatchPanel(inputPortInfoModel);
        GPOPatchPanel gpo = new GPOPatchPanel(inputPortInfoModel);

        if (Main.isEnableGPIOOnly()) {
            addPage(PageButton.GPI, gpi);
            addPage(PageButton.GPO, gpo);

        } else {
            PortInfoDisplay portInfo = new PortInfoDisplay(inputPortInfoModel);
            RequiredNetworkPanel requiredNetworkPanel = new RequiredNetworkPanel();

            // The singleton locator returns a bean factory reference for each selector key. Each
            // bean is then fetched by name and cast to its view type.
            BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();

            BeanFactoryReference bf = bfl.useBeanFactory("com.welvevia.jconsolepc.portalias");
            PortAliasPanel alias = (PortAliasPanel)bf.getFactory().getBean("portAliasPanel");


            //this is our remoteNetworkPanel bean factory
            BeanFactoryReference remotenetworkBeanFactory = bfl.useBeanFactory("remotenetwork");
            RemoteNetworksView remoteNetworksView = (RemoteNetworksView)remotenetworkBeanFactory.getFactory().getBean("remoteNetworkView");

            addPage(PageButton.PORT_LISTS_AND_LABELS, portInfo);
            addPage(PageButton.EDIT_NETWORK, requiredNetworkPanel);

            addPage(PageButton.GPI, gpi);
            addPage(PageButton.GPO, gpo);

            addPage(PageButton.ALIASES, alias);

            addPage(PageButton.REMOTE_NETWORK, remoteNetworksView);
        }

    }

}
