/*
 * Four-page wizard (default show, client, series, show description) whose pages all share one
 * TabbedWizardDefaultsModel and store the result through the memory model. Pages are built either
 * as tabs in populateTabPane or as cards in populateCardPanel. getPage, pageCount and onNext read
 * the tab list or the card names according to useTabs, so the matching collection must have been
 * built. onFinish saves on two commands that differ only in the final flag passed to saveNewShow.
 * It closes the wizard on success, or logs, shows an error dialog and stays open on IOException.
 */
package com.welvevia.consolepc.Memory.TabbedWizardPagesGUI;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.TabbedWizardPageModels.TabbedWizardDefaultsModel;
import com.welvevia.util.TabbedWizardFrame;
import com.welvevia.util.TabbedWizardNavigationPanel;
import com.welvevia.util.TabbedWizardPage;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

public class CreateNewShowTabbedWizard extends TabbedWizardFrame
{
    protected static final Logger logger = Logger.getLogger(CreateNewShowTabbedWizard.class);


    /**
     * Each name is both the CardLayout key and the cardMap key for one page.
     */
    private static final String DEFAULTPAGE = "DEFAULT PAGE";
    private static final String CLIENTPAGE = "CLIENT PAGE";
    private static final String SERIESPAGE = "SERIES PAGE";
    private static final String SHOWPAGE = "SHOW PAGE";

    /**
     * Filled only by populateTabPane; a page's index in it equals its page number.
     */
    private ArrayList<TabbedWizardPage> pages;
    private HashMap<String, TabbedWizardPage> cardMap;
    /**
     * Card names in page order; getPage and getCardName map a page number to a card through this
     * list.
     */
    private ArrayList<String> cardNames;

    private TabbedWizardDefaultsModel tabbedWizardModel;
    private ConsolePCMemoryModel memoryModel;

    private TabbedWizardPage defaultPage;
    private TabbedWizardPage clientPage;
    private TabbedWizardPage seriesPage;
    private TabbedWizardPage showPage;

    /**
     * Set to true just before a save attempt and left true even when saving throws.
     */
    private boolean createNewShow;

    private JTabbedPane tabPane;

    public CreateNewShowTabbedWizard(JFrame frame, TabbedWizardDefaultsModel tabbedWizardModel,
                                     ConsolePCMemoryModel memoryModel,
                                     TabbedWizardNavigationPanel tabbedWizardNavigationPanel, boolean useTabs) {
        super(frame, new Dimension(1145, 500), tabbedWizardNavigationPanel, BorderLayout.WEST, useTabs);
        /* Set the model */
        this.tabbedWizardModel = tabbedWizardModel;
        this.memoryModel = memoryModel;

    }

    protected ArrayList<TabbedWizardPage> getPages() {
        return pages;
    }

    protected String getWizardName() {
        return "Create New Show";
    }

    /**
     * Commands other than the two handled here do nothing.
     */
    protected void onFinish(String command) {
        if ("LoadSave".equals(command)) {
            try {
                setCreateNewShow(true);
                // Passes the default UUID, then client, series, show and description wrapped as
                // ADVString, then UINT8 0 and ADVBoolean false; the "Save Default" branch passes
                // true instead.
                memoryModel.saveNewShow(tabbedWizardModel.getDefultUuid(),
                        new ADVString(tabbedWizardModel.getClient()),
                        new ADVString(tabbedWizardModel.getSeries()),
                        new ADVString(tabbedWizardModel.getShow()),
                        new ADVString(tabbedWizardModel.getDescription()),
                        new UINT8(0), new ADVBoolean(false));
                // Reached only if saveNewShow returns without an IOException, so a failed save
                // leaves the wizard open for another try.
                dispose();
            } catch (IOException e) {
                logger.warn("Saving a show as " + e);
                JOptionPane.showMessageDialog(null, "The show could not be saved.", getWizardName(), JOptionPane.ERROR_MESSAGE);
            }
        } else if ("Save Default".equals(command)) {
            try {
                setCreateNewShow(true);
                memoryModel.saveNewShow(tabbedWizardModel.getDefultUuid(),
                        new ADVString(tabbedWizardModel.getClient()),
                        new ADVString(tabbedWizardModel.getSeries()),
                        new ADVString(tabbedWizardModel.getShow()),
                        new ADVString(tabbedWizardModel.getDescription()),
                        new UINT8(0), new ADVBoolean(true));
                dispose();
            } catch (IOException e) {
                logger.warn("Saving default show as " + e);
                JOptionPane.showMessageDialog(null, "The show could not be saved.", getWizardName(), JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    protected void onHelp() {
    }

    protected void onNext() {
        // The tab branch checks against pages, the card branch against cardNames; both hold four
        // entries.
        if(useTabs) {
            if (getCurrentPageNumber() < pages.size()) {
                showPage(getCurrentPageNumber() + 1);
            }
        } else {
            if (getCurrentPageNumber() < cardNames.size()) {
                showPage(getCurrentPageNumber() + 1);
            }
        }
    }

    protected void onBack() {
        // Page 0 is the first page, so Back does nothing there.
        if(getCurrentPageNumber() > 0) {
            showPage(getCurrentPageNumber() - 1);
        }
    }

    protected void onCancel() {
        dispose();
    }

    protected JTabbedPane populateTabPane() {
        // Page numbers 0 to 3 match insertion order, which setTabComponentAt needs since it
        // indexes tabs by getPageNumber.
        pages = new ArrayList<TabbedWizardPage>();

        /* Show Pages */
        defaultPage = new DefaultShowWizPage(tabbedWizardModel, 0, memoryModel, navigationPanel);
        clientPage = new ClientWizDefaultShowPage(tabbedWizardModel, 1, memoryModel, navigationPanel);
        seriesPage = new SeriesWizDefaultShowPage(tabbedWizardModel, 2, memoryModel, navigationPanel);
        showPage = new ShowDescriptionDefaultWizPage(tabbedWizardModel, 3, memoryModel, navigationPanel);

        pages.add(defaultPage);
        pages.add(clientPage);
        pages.add(seriesPage);
        pages.add(showPage);

        tabPane = new JTabbedPane();

        for (TabbedWizardPage tabbedWizardPage : getPages()) {
            /* Tab decoration */
            JComponent tabDecoration = createTabDecoration(tabPane, tabbedWizardPage);

            /* Add the tab */
            tabPane.addTab(tabbedWizardPage.getTitle(), tabbedWizardPage);

            /* Set the component for the tab */
            tabPane.setTabComponentAt(tabbedWizardPage.getPageNumber(), tabDecoration);
        }

        return tabPane;
    }

    /**
     * Refreshes the page objects most recently assigned, since both populate methods overwrite
     * these four fields.
     */
    public void updatePages() {
        defaultPage.updatePage();
        clientPage.updatePage();
        seriesPage.updatePage();
        showPage.updatePage();
    }


    /**
     * @return the createNewShow
     */
    public boolean isCreateNewShow() {
        return createNewShow;
    }

    /**
     * @param createNewShow the createNewShow to set
     */
    public void setCreateNewShow(boolean createNewShow) {
        this.createNewShow = createNewShow;
    }

    public JTabbedPane getTabbedPane() {
        return tabPane;
    }

    @Override
    protected JPanel populateCardPanel()
    {
        // The order of this list gives the page numbers 0 to 3 that getPage and getCardName use.
        cardNames = new ArrayList<String>();
        cardNames.add(DEFAULTPAGE);
        cardNames.add(CLIENTPAGE);
        cardNames.add(SERIESPAGE);
        cardNames.add(SHOWPAGE);

        JPanel cards;

        cards = new JPanel(new CardLayout());

        // Builds a fresh set of four pages, replacing any created by populateTabPane.
        defaultPage = new DefaultShowWizPage(tabbedWizardModel, 0, memoryModel, navigationPanel);
        clientPage = new ClientWizDefaultShowPage(tabbedWizardModel, 1, memoryModel, navigationPanel);
        seriesPage = new SeriesWizDefaultShowPage(tabbedWizardModel, 2, memoryModel, navigationPanel);
        showPage = new ShowDescriptionDefaultWizPage(tabbedWizardModel, 3, memoryModel, navigationPanel);

        cardMap = new HashMap<String, TabbedWizardPage>();
        cardMap.put(DEFAULTPAGE, defaultPage);
        cardMap.put(CLIENTPAGE, clientPage);
        cardMap.put(SERIESPAGE, seriesPage);
        cardMap.put(SHOWPAGE, showPage);

        cards.add(defaultPage, DEFAULTPAGE);
        cards.add(clientPage, CLIENTPAGE);
        cards.add(seriesPage, SERIESPAGE);
        cards.add(showPage, SHOWPAGE);
        return cards;
    }

    @Override
    protected TabbedWizardPage getPage(int pageNumber) {
        // In card mode a number goes to a name and then a page, so 2 gives SERIES PAGE and then
        // seriesPage.
        return useTabs ? pages.get(pageNumber) : cardMap.get(cardNames.get(pageNumber));
    }

    @Override
    protected int pageCount() {
        // Both counts are four once their collection is built.
        return useTabs ? pages.size() : cardMap.size();
    }

    @Override
    protected String getCardName(int pageNumber) {
        // Reads cardNames whatever useTabs is, so it needs populateCardPanel to have run.
        return cardNames.get(pageNumber);
    }

}
