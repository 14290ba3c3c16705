/*
 * Builds the system settings pages once the LAN setup data is known. activate registers this panel
 * as a listener on the LAN controller and then activates the controller. The first LAN_UPDATE
 * event builds every page on the Swing event thread, sorts the pages by button text, adds them,
 * and only then activates the page panel. The LAN controller's old-core answer decides which
 * control pages exist. Several of the panels are fetched as beans from named Spring bean factories
 * through the singleton locator.
 */
package com.welvevia.consolepc.config;

import com.welvevia.consolepc.WelveviaPagePanel;
import com.welvevia.consolepc.PageButton;
import com.welvevia.consolepc.config.assist.controller.LANController;
import com.welvevia.consolepc.config.assist.view.AssistView;
import com.welvevia.consolepc.config.controlprotocols.view.ControlProtocolsPanel;
import com.welvevia.consolepc.config.extControl.view.ExternalControlPanel;
import com.welvevia.consolepc.config.lanconfig.view.LANConfigPanel;
import com.welvevia.consolepc.config.txreh.TxRehPanel;
import com.welvevia.consolepc.inserts.InsertInfoDisplay;
import com.welvevia.consolepc.io.ExternalInputsPatchPanel;
import com.welvevia.consolepc.io.ExternalInputsPatchPanelController;
import com.welvevia.consolepc.io.InputPatchPanel;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.InputPatchPanelControllerInterface;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class SystemSettingsPanel extends WelveviaPagePanel implements CEventListener {

    /**
     * Set once, the first time LAN_UPDATE arrives, and never cleared; until then activate skips
     * the superclass activation because no pages exist yet.
     */
    private boolean initialised;
    private LANController lanController;
    /**
     * Button and panel pairs are collected here first, so that they can be sorted before any page
     * is added.
     */
    private List<ButtonToPanelMappingWrapper> mappings;

    /**
     * Only the first LAN_UPDATE builds pages, because the flag is set before building, so later
     * updates change nothing here; if the call is not on the event thread, invokeAndWait blocks
     * until the build is done.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == LANController.LAN_UPDATE) {
            if (!initialised ) {
                initialised = true;
                if (SwingUtilities.isEventDispatchThread()) {
                    addAllPages();
                } else {
                    try {
                        SwingUtilities.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                addAllPages();
                            }
                        });
                    } catch (Exception ex) {
                        // An interrupted wait or an exception thrown while building is only
                        // logged; initialised is already true, so the build is not attempted
                        // again.
                        WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(ex);
                    }
                }
            }
        }
    }

    private void addAllPages() {
        mappings = new ArrayList<>();
        // isOldCore can be trusted here because LAN_UPDATE fires only after all three LAN indexes
        // have delivered data.
        mappings.add(new ButtonToPanelMappingWrapper(PageButton.WELVEVIA_ASSIST_UI, new AssistView(lanController.isOldCore())));
        mappings.add(new ButtonToPanelMappingWrapper(PageButton.DOWNMIX, new DownMixPanel()));
        mappings.add(new ButtonToPanelMappingWrapper(PageButton.EXTERNAL_INPUTS, getExternalInputsPatchPanel()));
        mappings.add(new ButtonToPanelMappingWrapper(PageButton.INSERTS_SETUP, new InsertInfoDisplay()));
        mappings.add(new ButtonToPanelMappingWrapper(PageButton.SYSTEM_PATCHING, getInputPatchPanel()));

        mappings.add(new ButtonToPanelMappingWrapper(PageButton.SURFACE_ILLUMINATION, new SurfaceIlluminationPanel()));
        mappings.add(new ButtonToPanelMappingWrapper(PageButton.SURFACE_LAYOUT, new DeskLayoutScr()));
        mappings.add(new ButtonToPanelMappingWrapper(PageButton.SYNC, new SyncScreen()));
        mappings.add(new ButtonToPanelMappingWrapper(PageButton.TX_REH, getTxRehPanel()));

        // Adds one page (old core) or two pages (otherwise), before the sort, so these take part
        // in the alphabetical order too.
        setUpLANConfigButtons();

        // The final page order depends only on each button's text, not on the order of the adds
        // above.
        Collections.sort(mappings, new Comparator<ButtonToPanelMappingWrapper>() {
            @Override
            public int compare(ButtonToPanelMappingWrapper o1, ButtonToPanelMappingWrapper o2) {
                return o1.getPageButton().getText().compareTo(o2.getPageButton().getText());
            }
        });

        for (ButtonToPanelMappingWrapper buttonToPanelMappingWrapper : mappings) {
            addPage(buttonToPanelMappingWrapper.getPageButton(), buttonToPanelMappingWrapper.getPanel());
        }

        // a page asked for (a jump to Fixed IO) before the pages existed is the one shown
        if (getSelectdPage() != null) {
            showPage(getSelectdPage());
        }
        // This is the activation that activate() held back while the pages did not exist.
        super.activate();
    }




    @Override
    protected void initComponents() {
        // The controller is read once here; activate and cleanup depend on this field being set
        // first.
        lanController = getLANController();
    }

    /**
     * Each call looks up the "lanController" bean in the "assist" bean factory.
     */
    public LANController getLANController() {
        BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
        BeanFactoryReference bf = bfl.useBeanFactory("assist");
        return (LANController) bf.getFactory().getBean("lanController");
    }

    private TxRehPanel getTxRehPanel() {
        BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
        BeanFactoryReference bf = bfl.useBeanFactory("txReh");
        return (TxRehPanel) bf.getFactory().getBean("txRehPanel");
    }

    private InputPatchPanel getInputPatchPanel() {
        InputPatchPanel monTBPanel = new InputPatchPanel();
        // FIXED_OPTIONS chooses the fixed-options variant; the panel and the controller are then
        // linked to each other.
        InputPatchPanelController inputPatchPanelController = new InputPatchPanelController(monTBPanel, InputPatchPanelControllerInterface.TypePatchPanel.FIXED_OPTIONS);
        monTBPanel.setController(inputPatchPanelController);
        return monTBPanel;
    }

    private ExternalInputsPatchPanel getExternalInputsPatchPanel() {
        ExternalInputsPatchPanel monMtrExtIpPanel = new ExternalInputsPatchPanel();
        ExternalInputsPatchPanelController externalInputsPatchPanelController = new ExternalInputsPatchPanelController(monMtrExtIpPanel);
        monMtrExtIpPanel.setController(externalInputsPatchPanelController);
        return monMtrExtIpPanel;
    }

    /**
     * An old core gets only an External Control page; otherwise the external control panel has no
     * button of its own and is handed to the Control Protocols page, with a LAN Config page added
     * beside it.
     */
    private void setUpLANConfigButtons() {
        BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
        BeanFactoryReference bf = bfl.useBeanFactory("externalControl");
        ExternalControlPanel externalControlPanel = (ExternalControlPanel)bf.getFactory().getBean("externalControlPanel");
        externalControlPanel.setOldCore(lanController.isOldCore());
        if (lanController.isOldCore()) {
            mappings.add(new ButtonToPanelMappingWrapper(PageButton.EXTERNAL_CONTROL, externalControlPanel));
        } else {
            bf = bfl.useBeanFactory("controlProtocols");
            ControlProtocolsPanel controlProtocolsPanel = (ControlProtocolsPanel)bf.getFactory().getBean("controlProtocolsPanel");
            mappings.add(new ButtonToPanelMappingWrapper(PageButton.CONTROL_PROTOCOLS, controlProtocolsPanel));
            controlProtocolsPanel.setExternalControlPanel(externalControlPanel);
            bf = bfl.useBeanFactory("lanConfig");
            LANConfigPanel lanConfigPanel = (LANConfigPanel)bf.getFactory().getBean("lanConfigPanel");
            mappings.add(new ButtonToPanelMappingWrapper(PageButton.LAN_CONFIG, lanConfigPanel));
        }
    }

    /**
     * The listener is added before the controller is activated, so a LAN_UPDATE raised by that
     * activation still reaches this panel.
     */
    @Override
    public void activate() {
        if (initialised) {
            super.activate();
        }
        lanController.addEDTListener(this);
        lanController.activate();
    }


    @Override
    public void cleanup() {
        // Undoes activate: the listener added there is removed here.
        super.cleanup();
        lanController.cleanup();
        lanController.removeListener(this);
    }


    /**
     * Holds one page button with the panel it shows, so that addAllPages can sort the pairs by
     * button text.
     */
    class ButtonToPanelMappingWrapper {
        PageButton pageButton;
        JPanel panel;

        public ButtonToPanelMappingWrapper(PageButton pageButton, JPanel panel) {
            this.pageButton = pageButton;
            this.panel = panel;
        }

        public PageButton getPageButton() {
            return pageButton;
        }

        public JPanel getPanel() {
            return panel;
        }
    }

}
