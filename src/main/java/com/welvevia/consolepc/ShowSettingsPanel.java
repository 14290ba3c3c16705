/*
 * Fills the settings panel with three pages, in the order general settings, meter layout and user
 * split. The meter layout page is not constructed here but fetched as the meterModule bean.
 */
package com.welvevia.consolepc;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsPanel;
import com.welvevia.consolepc.config.otherOptions.UserSectionsPanel;
import com.welvevia.consolepc.meters.swing.MeterModule;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class ShowSettingsPanel extends WelveviaPagePanel {
    @Override
    protected void initComponents() {
        addPage(PageButton.GENERAL_SETTINGS, new MiscSettingsPanel());
        addPage(PageButton.METER_LAYOUT, getMeterModule());
        addPage(PageButton.USER_SPLIT, new UserSectionsPanel());

    }

    private MeterModule getMeterModule() {
        // the meter module is a bean in the shared Spring context
        BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
        // The locator resolves the factory by this key; the bean is cast to MeterModule, so a bean
        // of another type throws ClassCastException.
        BeanFactoryReference bf = bfl.useBeanFactory("com.welvevia.jconsolepc");
        return (MeterModule) bf.getFactory().getBean("meterModule");
    }


}
