/*
 * Base for one wizard page: a panel with a title for its tab header, a page number starting at 0
 * that sets its place in navigation, and the navigation panel whose Next button it can enable as
 * its data changes.
 */
package com.welvevia.util;

import javax.swing.JPanel;

public abstract class TabbedWizardPage extends JPanel
{
    private String title;
    private int pageNumber;
    
    protected TabbedWizardNavigationPanel tabbedWizardNavigationPanel;
    
    public TabbedWizardPage(String title, int pageNumber, TabbedWizardNavigationPanel tabbedWizardNavigationPanel)
    {
        this.title = title;
        this.pageNumber = pageNumber;
        this.tabbedWizardNavigationPanel = tabbedWizardNavigationPanel;
    }
    
    public String getTitle()
    {
        return title;
    }

    public void updateNextButton(boolean nextEnabled)
    {
        tabbedWizardNavigationPanel.enableNext(nextEnabled);    
    }

    /**
     * Returning false keeps the wizard on this page for Next, Back and finish actions.
     */
    public abstract boolean saveToModel();

    public abstract void updatePage();

    public abstract boolean isValidData();

    public int getPageNumber()
    {
        return pageNumber;
    }
}
