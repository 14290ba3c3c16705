/*
 * Runs a modal, always-on-top wizard whose pages a subclass supplies, shown either as tabs or as
 * cards. startWizard calls init, which wires one listener to the navigation buttons and builds the
 * content pane, then calls showPage, pack and setVisible, which blocks until the dialog closes.
 * showPage keeps currentPage, the Back, Next and finish button states and the visible page in
 * step. The Next, Back and finish actions first call saveToModel on the current page and go on
 * only when it returns true. Custom tab headers from createTabDecoration allow moving forward only
 * over valid pages.
 */
package com.welvevia.util;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class TabbedWizardFrame extends JDialog
{
    private final JPanel contentPanel = new JPanel();
    protected TabbedWizardNavigationPanel navigationPanel;

    /**
     * Set together with currentPageNumber by showPage and updateCurrentPage, and null until one of
     * them runs.
     */
    private TabbedWizardPage currentPage;
    
    private Dimension wizardSize;
    private String navigationPanelPos;
    /**
     * True builds the main panel with populateTabPane and switches pages by tab index; false uses
     * populateCardPanel and CardLayout card names.
     */
    protected boolean useTabs;
    private JComponent mainPanel;
    private int currentPageNumber;

    public TabbedWizardFrame(JFrame frame, boolean useTabs)
    {
        // Defaults: 520 by 520 content and a navigation panel whose finish label is Save, placed
        // at the south.
        this(frame, new Dimension(520,520), new TabbedWizardNavigationPanel("Save"), "South", useTabs); 
    }
    
    public TabbedWizardFrame(JFrame frame, Dimension wizardSize, TabbedWizardNavigationPanel tabbedWizardNavigationPanel, String navigationPanelPos, boolean useTabs)
    {
        super(frame, true);
        
        setAlwaysOnTop(true);
        this.wizardSize = wizardSize;
        this.navigationPanel = tabbedWizardNavigationPanel;
        this.navigationPanelPos = navigationPanelPos;
        this.useTabs = useTabs;
    }

    protected abstract ArrayList<TabbedWizardPage> getPages();
    protected abstract String getWizardName();
    protected abstract void onNext();
    protected abstract void onBack();
    protected abstract void onCancel();
    protected abstract void onHelp();
    protected abstract void onFinish(String finishName);
    protected abstract JTabbedPane populateTabPane();
    protected abstract JPanel populateCardPanel();
    
    /**
     * Page numbers start at 0; showPage treats pageCount() - 1 as the last page.
     */
    protected abstract TabbedWizardPage getPage(int pageNumber);
    
    protected abstract int pageCount();

	protected abstract String getCardName(int pageNumber);
    
    /**
     * Each call adds another listener to the navigation panel, so calling it twice would make each
     * button act twice; startWizard calls it once before the first page is shown.
     */
    public void init()
    {
          
        navigationPanel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Dispatches on the clicked button's text, accepting plain labels and some
                // HTML-wrapped forms. Next, Back and the finish labels save the current page first
                // and go on only if saveToModel returns true, while Cancel and Help act without
                // saving.
                if (!(((JButton)e.getSource()).getText().equals("Next")) && !(((JButton)e.getSource()).getText().equals("<html><center>Next</center></html>")))
                {
                     if (!(((JButton)e.getSource()).getText().equals("Cancel")) && !(((JButton)e.getSource()).getText().equals("<html><center>Cancel</center></cancel>")))
                     {
                                                        
                         if (!(((JButton)e.getSource()).getText().equals("Back")) && !(((JButton)e.getSource()).getText().equals("<html><center>Back</center></html>")))
                         {
                             if (((JButton)e.getSource()).getText().equals("Help"))
                             {
                                onHelp();
                             }
                             else if (((JButton)e.getSource()).getText().equals("Load") || (((JButton)e.getSource()).getText().equals("Save")) || (((JButton)e.getSource()).getText().equals("<html><center>Save</center></html>")))
                             {
                                 if(getCurrentPage().saveToModel())
                                 {
                                     onFinish("LoadSave");
                                 }
                             }
                             else if (((JButton)e.getSource()).getText().equals("Save Default"))
                             {
                                 if(getCurrentPage().saveToModel())
                                 {
                                     onFinish("Save Default");
                                 } 
                             }
                             else if (((JButton)e.getSource()).getText().equals(navigationPanel.getFinishNameText()))
                             {
                                 if(getCurrentPage().saveToModel())
                                 {
                                     onFinish(null);
                                 }
                             }                                 
                         }
                         else
                         { 
                             if(getCurrentPage().saveToModel())
                             {
                                onBack();
                             }
                         }
                     }
                     else
                     {
                        onCancel();
                     }
                 }
                 else
                 {
                     if(getCurrentPage().saveToModel())
                     {
                         onNext();
                     }
                 }
            }
        });

        contentPanel.setLayout(new BorderLayout());
        contentPanel.setPreferredSize(wizardSize);
        
        mainPanel = getMainPanel(useTabs);
        contentPanel.add(mainPanel, BorderLayout.CENTER);
        
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BorderLayout());
        // The navigation panel goes into its own bottom strip, and navigationPanelPos positions it
        // within that strip.
        southPanel.add(navigationPanel, navigationPanelPos);
        contentPanel.add(southPanel, BorderLayout.SOUTH);
        
        contentPanel.revalidate();

        setContentPane(contentPanel);
        
        setTitle(getWizardName());
    }

    private JComponent getMainPanel(boolean useTabs)
    {
        JComponent component;
        if (useTabs)
        {
            component = populateTabPane();
        }
        else
        {
            component = populateCardPanel();
        }
        
        return component;
    }

   
    
    public void startWizard()
    {
        startWizard(0);
    }
    
    /**
     * init must come before showPage, which uses the main panel that init builds. pack then sizes
     * the dialog to its content, and setVisible comes last because on this modal dialog it blocks
     * until the dialog closes.
     */
    protected void startWizard(int pageNumber)
    {
        init();
        showPage(pageNumber);
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    /**
     * Records the page without switching the display or updating the navigation buttons, unlike
     * showPage.
     */
    public void updateCurrentPage(int pageNumber)
    {
        currentPage = getPage(pageNumber);
        currentPageNumber = pageNumber; 
    }
    
    /**
     * With a pageCount() of 3, showPage(2) enables Back, gives Next the finish label and enables
     * it only if page 2 reports valid data; showPage(0) disables Back.
     */
    protected void showPage(int pageNumber)
    {
        navigationPanel.enableBack(pageNumber != 0);             
        navigationPanel.enableFinish(pageNumber == pageCount() - 1);
        if(useTabs)
        {
            ((JTabbedPane)mainPanel).setSelectedIndex(pageNumber);
        }
        else
        {
            // The card switches only when the card panel is a JPanel; if its layout is not
            // CardLayout, a ClassCastException is thrown.
            if(mainPanel instanceof JPanel)
            {
                JPanel panel = (JPanel)mainPanel;
                CardLayout cl = (CardLayout)panel.getLayout();
                cl.show(mainPanel, getCardName(pageNumber));        
            }
        }
        currentPage = getPage(pageNumber);
        currentPageNumber = pageNumber;           

        navigationPanel.enableNext(currentPage.isValidData());
    }

    protected TabbedWizardPage getCurrentPage()
    {
        return currentPage;
    }
    
    protected int getCurrentPageNumber()
    {
        return currentPageNumber;
    }
    
    /**
     * Builds a custom tab header at least 30 by 30 pixels, widened to the title's width plus 2;
     * for example, a title measuring 70 pixels gives a header of 72 by 30.
     */
    public JComponent createTabDecoration(JTabbedPane tabbedPane, final TabbedWizardPage tabbedWizardPage)
    {
        JPanel decoration = new JPanel(new BorderLayout());
        Dimension tabSize = new Dimension(30,30);
        JLabel label = new JLabel(tabbedWizardPage.getTitle(), JLabel.CENTER);
        FontMetrics fm = decoration.getFontMetrics(label.getFont());
        int width = fm.stringWidth(tabbedWizardPage.getTitle());
        if(width > tabSize.getWidth())
        {
            tabSize = new Dimension(width + 2, 30);   
        }

        decoration.setPreferredSize(tabSize);
        decoration.setMinimumSize(tabSize);
        label.setOpaque(false);
        decoration.add(label, BorderLayout.CENTER);
        
        decoration.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent e)
                    {
                        boolean canPage = true;
                        
                        ArrayList<TabbedWizardPage> pages = getPages();
                        // Moving forward needs every page from the current one up to, but not
                        // including, the target to be valid: going from page 1 to page 3 checks
                        // pages 1 and 2. pages is indexed by page number.
                        if(tabbedWizardPage.getPageNumber() > getCurrentPage().getPageNumber())
                        {
                            int startPage = getCurrentPage().getPageNumber();
                            int endPage = tabbedWizardPage.getPageNumber();

                            for(int i = startPage; i < endPage; i++)
                            {
                                TabbedWizardPage page = pages.get(i);
                                if(page.isValidData() == false)
                                {
                                    canPage = false;
                                }
                            }
                        }
                        
                        if(canPage && getCurrentPage().isValidData())
                        {
                            changePage(tabbedWizardPage);
                        }
                        else
                        {
                            // Moving back is always allowed; tab clicks never call saveToModel,
                            // unlike the navigation buttons.
                            if(tabbedWizardPage.getPageNumber() < getCurrentPage().getPageNumber())
                            {
                                changePage(tabbedWizardPage);
                            }
                        }
                    }

                });
        
        return decoration;
    }

    /**
     * In tab mode, showPage has already selected the tab by index; the page must also be a
     * component of the tabbed pane itself, or setSelectedComponent throws
     * IllegalArgumentException.
     */
    private void changePage(final TabbedWizardPage tabbedWizardPage)
    {
        showPage(tabbedWizardPage.getPageNumber());
        if(useTabs)
        {
            ((JTabbedPane)mainPanel).setSelectedComponent(tabbedWizardPage);
        }
    }

}
