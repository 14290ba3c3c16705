/*
 * Returns the assist panel for a core type by asking Spring's shared bean factory locator for the
 * factory registered as "assist" and fetching one of two named beans.
 */
package com.welvevia.consolepc.config.assist.view.common;

import javax.swing.JPanel;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class AssistViewFactory {


    /**
     *
     * @param isOldCore true for old core, false for new (2015) core
     */
    public static JPanel createCoreAssistView( boolean isOldCore ) {

        BeanFactoryLocator beanFactoryLocator = SingletonBeanFactoryLocator.getInstance();
        BeanFactoryReference beanFactoryReference = beanFactoryLocator.useBeanFactory( "assist" );


        if( isOldCore ) {
            // The bean is cast to JPanel, so a bean of another type raises ClassCastException.
            return (JPanel)beanFactoryReference.getFactory().getBean( "assistViewOldCore" );
        }
        return (JPanel) beanFactoryReference.getFactory().getBean( "assistView2015Core" );
    }
}
