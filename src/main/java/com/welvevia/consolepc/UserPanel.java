/*
 * Builds the user pages in this order: buss configuration, spill downmix, auto fade, accessibility
 * and fader setup. The fader setup view and the IO protection controller come from two Spring bean
 * factories.
 */
package com.welvevia.consolepc;

import com.welvevia.consolepc.AutoFaderScreen.AutoFaderPanel;
import com.welvevia.consolepc.SpillScreen.SpillDownMixPanel;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullVIPage;
import com.welvevia.consolepc.accessibility.mvc.views.VIPage;
import com.welvevia.consolepc.accessibility.mvc.views.VIPageImpl;
import com.welvevia.consolepc.buss.BussDisplay;
import com.welvevia.consolepc.fadersetup.view.FaderSetupView;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class UserPanel extends WelveviaPagePanel {
    @Override
    protected void initComponents() {
        BussDisplay buss = new BussDisplay();
        SpillDownMixPanel spillDownMixPanel = new SpillDownMixPanel();
        AutoFaderPanel autoFaderPanel =  new AutoFaderPanel();
        // A null-object page is the default and is replaced only when accessibility is enabled, so
        // the controller call at the end works either way.
        VIPage viPage = new NullVIPage();

        addPage(PageButton.BUSS_CONFIG, buss);
        addPage(PageButton.SPILL_DOWNMIX, spillDownMixPanel);
        addPage(PageButton.AUTO_FADE, autoFaderPanel);

        if (Main.isAccessibilityEnabled()) {
            viPage = new VIPageImpl();
        }
        addPage(PageButton.ACCESSIBILITY, viPage, false);

        BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
        BeanFactoryReference bf = bfl.useBeanFactory("com.welvevia.jconsolepc.fadersetup");
        // The bean is cast, so a bean of another type throws ClassCastException.
        FaderSetupView faderSetupView = (FaderSetupView)bf.getFactory().getBean("faderSetupView");

        addPage(PageButton.FADER_SETUP, faderSetupView);

        // Reuses the locator for a second factory key; the controller goes to the accessibility
        // page, whichever implementation it is.
        bf = bfl.useBeanFactory("com.welvevia.jconsolepc.ioprotection");
        IOProtectionController protController = (IOProtectionController)bf.getFactory().getBean("ioProtectionController");
        viPage.setIoProtectionController(protController);

    }
}
