/*
 * A three-step frame (client, series, show description) that collects names into a
 * TabbedWizardModel and then saves the current show under them through the memory model. Depending
 * on the inherited useTabs flag, pages are held either in the list built by populateTabPane or in
 * the name list and map built by populateCardPanel. getPage, pageCount and onNext read whichever
 * structure matches that mode. The static Twnp navigation panel replaces Next with Save when the
 * base frame enables finishing; technical users also get Save As Default. onFinish turns the
 * "LoadSave" and "Save Default" actions into saveShowAs calls that differ only in their last flag,
 * and the frame disposes itself after a successful save or on cancel.
 */
package com.welvevia.consolepc.Memory.TabbedWizardPagesGUI;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.TabbedWizardPageModels.TabbedWizardModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.TabbedWizardFrame;
import com.welvevia.util.TabbedWizardNavigationPanel;
import com.welvevia.util.TabbedWizardPage;
import com.welvevia.util.access.AccessManager;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The Class SaveShowAsTabbedWizard.
 */
public class SaveShowAsTabbedWizard extends TabbedWizardFrame {
    protected final static Logger logger = Logger.getLogger(SaveShowAsTabbedWizard.class);

    /** The Constant CLIENTPAGE. */
    private static final String CLIENTPAGE = "CLIENT PAGE";
    
    /** The Constant SERIESPAGE. */
    private static final String SERIESPAGE = "SERIES PAGE";
    
    /** The Constant SHOWPAGE. */
    private static final String SHOWPAGE = "SHOW PAGE";
    
    /** The pages. */
    private ArrayList<TabbedWizardPage> pages;
    
    /** The tabbed wizard model. */
    private TabbedWizardModel tabbedWizardModel;
    
    /** The memory model. */
    private ConsolePCMemoryModel memoryModel;
    
    /** The client page. */
    private TabbedWizardPage clientPage;
    
    /** The series page. */
    private TabbedWizardPage seriesPage;
    
    /** The show page. */
    private TabbedWizardPage showPage;
    
    /** The card names. */
    private ArrayList<String> cardNames;
    
    /** The card map. */
    private HashMap<String, TabbedWizardPage> cardMap;
    
    /** The Constant BACK. */
    public final static String BACK = "<html><center>".concat("Back").concat("</center></html>");
    
    /** The Constant NEXT. */
    public final static String NEXT = "<html><center>".concat("Next").concat("</center></html>");
    
    /** The Constant CANCEL. */
    public final static String CANCEL = "Cancel";
    
    /** The Constant SAVE. */
    public final static String SAVE = "<html><center>".concat("Save").concat("</center></html>");
    
    /** The Constant SAVE_DEFAULT. */
    public final static String SAVE_DEFAULT ="<html><center><p style=\"font-size:10px;vertical-align:text-middle\">".concat("Save As Default").concat("</p></center></html>");

    /**
     * Instantiates a new save show as tabbed wizard.
     *
     * @param mainFrame the main frame
     * @param tabbedWizardModel the tabbed wizard model
     * @param memoryModel the memory model
     */
    public SaveShowAsTabbedWizard(JFrame mainFrame, TabbedWizardModel tabbedWizardModel, ConsolePCMemoryModel memoryModel) {
        // The navigation panel is created inside the super call, before this object exists, which
        // is why Twnp is a static nested class that uses only the static button labels.
        super(mainFrame, new Dimension(520, 520),  new Twnp(), BorderLayout.SOUTH, false);
        this.tabbedWizardModel = tabbedWizardModel;
        this.memoryModel = memoryModel;
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#getPages()
     */
    @Override
    protected ArrayList<TabbedWizardPage> getPages() {
        // Stays null until populateTabPane has run.
        return pages;
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#getWizardName()
     */
    @Override
    protected String getWizardName() {
        return "Save As New Show";
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#onFinish(java.lang.String)
     */
    @Override
    protected void onFinish(String action) {

        // Both branches use the current show's UUID as the source, the wizard model's client,
        // series, show and description, and UINT8 0. Only the final ADVBoolean differs: false
        // here, true for "Save Default".
        if ("LoadSave".equals(action)) {

            try {
                memoryModel.saveShowAs(new ADVString(memoryModel.getCurrentShow().getUuid().toString()), new ADVString(tabbedWizardModel.getClient()),
                                       new ADVString(tabbedWizardModel.getSeries()), new ADVString(tabbedWizardModel.getShow()),
                                       new ADVString(tabbedWizardModel.getDescription()), new UINT8(0), new ADVBoolean(false));
                // The wizard closes only when the save call returns; on IOException it stays open
                // and the error is logged and shown to the user.
                dispose();
            }
            catch (IOException e) {
                // Only the exception's string form is logged, not its stack trace.
                logger.warn("Saving a show as ".concat("" + e));
                // With a null parent, JOptionPane shows the error dialog on its default frame
                // rather than over this wizard.
                JOptionPane.showMessageDialog(null, "The show could not be saved.", getWizardName(), JOptionPane.ERROR_MESSAGE);
            }
        }
        else if ("Save Default".equals(action)) {
            try {
                // Same call as the "LoadSave" branch, except that the final flag is true.
                memoryModel.saveShowAs(new ADVString(memoryModel.getCurrentShow().getUuid().toString()), new ADVString(tabbedWizardModel.getClient()),
                                       new ADVString(tabbedWizardModel.getSeries()), new ADVString(tabbedWizardModel.getShow()),
                                       new ADVString(tabbedWizardModel.getDescription()), new UINT8(0), new ADVBoolean(true));
                // As in the branch above, the frame is disposed only after saveShowAs returns
                // without an exception.
                dispose();
            }
            catch (IOException e) {
                logger.warn("Saving a show as ".concat("" + e));
                JOptionPane.showMessageDialog(null, "The show could not be saved.", getWizardName(), JOptionPane.ERROR_MESSAGE);
            }
        }


    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#onHelp()
     */
    @Override
    protected void onHelp() {

    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#onNext()
     */
    @Override
    protected void onNext() {
        // The upper bound comes from the structure that matches the active mode: the pages list in
        // tab mode and the card names in card mode.
        if (useTabs) {
            if (getCurrentPageNumber() < pages.size()) {
                showPage(getCurrentPageNumber() + 1);
            }
        }
        else {
            if (getCurrentPageNumber() < cardNames.size()) {
                showPage(getCurrentPageNumber() + 1);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#onBack()
     */
    @Override
    protected void onBack() {

        // Back does nothing on page 0.
        if (getCurrentPageNumber() > 0) {
            showPage(getCurrentPageNumber() - 1);
        }
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#onCancel()
     */
    @Override
    protected void onCancel() {
        this.dispose();

    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#populateTabPane()
     */
    @Override
    protected JTabbedPane populateTabPane() {
        // Rebuilt on every call. Each page's number must equal its position in this list, because
        // setTabComponentAt below uses getPageNumber as the tab index; for example, seriesPage is
        // numbered 1 and is added second.
        pages = new ArrayList<TabbedWizardPage>();
        clientPage = new ClientWizPage(tabbedWizardModel, 0, memoryModel, navigationPanel);
        seriesPage = new SeriesWizPage(tabbedWizardModel, 1, memoryModel, navigationPanel);
        showPage = new ShowDescriptionWizPage(tabbedWizardModel, 2, memoryModel, navigationPanel);
        pages.add(clientPage);
        pages.add(seriesPage);
        pages.add(showPage);

        JTabbedPane tabPane = new JTabbedPane();

        JComponent tabComponent;
        for (TabbedWizardPage page : getPages()) {
            // The decoration is built before addTab, but it can only be attached after the tab
            // exists at that index.
            tabComponent = createTabDecoration(tabPane, page);
            tabPane.addTab(page.getTitle(), page);
            tabPane.setTabComponentAt(page.getPageNumber(), tabComponent);
        }

        return tabPane;
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#populateCardPanel()
     */
    @Override
    protected JPanel populateCardPanel() {
        // The order of this list maps page numbers to card names; for example, page 1 maps to
        // SERIESPAGE and so to seriesPage.
        cardNames = new ArrayList<String>();
        cardNames.add(CLIENTPAGE);
        cardNames.add(SERIESPAGE);
        cardNames.add(SHOWPAGE);

        JPanel cards = new JPanel(new CardLayout());

        // These are new page instances, separate from any built by populateTabPane, and they share
        // the same wizard model and navigation panel.
        clientPage = new ClientWizPage(tabbedWizardModel, 0, memoryModel, navigationPanel);
        seriesPage = new SeriesWizPage(tabbedWizardModel, 1, memoryModel, navigationPanel);
        showPage = new ShowDescriptionWizPage(tabbedWizardModel, 2, memoryModel, navigationPanel);

        cardMap = new HashMap<String, TabbedWizardPage>();

        // The same constant names are used as cardMap keys and as CardLayout constraints, so one
        // string identifies a page in both.
        cardMap.put(CLIENTPAGE, clientPage);
        cardMap.put(SERIESPAGE, seriesPage);
        cardMap.put(SHOWPAGE, showPage);

        cards.add(clientPage, CLIENTPAGE);
        cards.add(seriesPage, SERIESPAGE);
        cards.add(showPage, SHOWPAGE);

        return cards;

    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#getPage(int)
     */
    @Override
    protected TabbedWizardPage getPage(int pageNumber) {
        // An index out of range is logged rather than thrown. For example, getPage(3) logs for
        // each list it fails and returns null: the page stays null in tab mode, and the key stays
        // "" in card mode, which the map does not contain.
        TabbedWizardPage page = null;
        String key = "";

        if (pageNumber < pages.size() && pageNumber >= 0) {
            page = pages.get(pageNumber);
        }
        else {
            String message = "invalid index for TabbedWizardPage ArrrayList";
            Exception exception = new IndexOutOfBoundsException(message);
            // The exception is never thrown; it is created only so its first stack frame, the line
            // in this method, can be written to the log.
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }
        if (pageNumber < cardNames.size() && pageNumber >= 0) {
            key = cardNames.get(pageNumber);
        }
        else {
            String message = "invalid index for String ArrrayList";
            Exception exception = new IndexOutOfBoundsException(message);
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }

        // In card mode the page is found through its card name rather than through the pages list.
        return useTabs ? page : cardMap.get(key);
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#pageCount()
     */
    @Override
    protected int pageCount() {
        // Each mode counts the collection its own populate method builds.
        return useTabs ? pages.size() : cardMap.size();
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardFrame#getCardName(int)
     */
    @Override
    protected String getCardName(int pageNumber) {
        // Returns "" after logging when the index is out of range.
        String result = "";

        if (pageNumber < cardNames.size() && pageNumber >= 0) {
            result = cardNames.get(pageNumber);
        }
        else {
            String message = "invalid index for String ArrayList";
            Exception exception = new IndexOutOfBoundsException(message);
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }
        return result;
    }

    /**
     * The Class Twnp.
     */
    static class Twnp extends TabbedWizardNavigationPanel {
        /** The back. */
        JButton back;
        
        /** The cancel. */
        JButton cancel;
        
        /** The next. */
        JButton next;
        
        /** The right section. */
        JPanel rightSection;
        
        /** The save. */
        JButton save;
        
        /** The save default. */
        JButton saveDefault;

        /**
         * Instantiates a new twnp.
         */
        Twnp() {
            // The buttons are built from the static HTML labels of the outer class; the HTML
            // center tags center each label's text.
            back = new JButton(BACK);
            cancel = new JButton(CANCEL);
            next = new JButton(NEXT);
            // Holds the right-aligned buttons; enableFinish later replaces Next with the save
            // buttons in this panel.
            rightSection = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            save = new JButton(SAVE);
            saveDefault = new JButton(SAVE_DEFAULT);

            GuiUtils.setupButton(cancel);
            GuiUtils.setupButton(back);
            GuiUtils.setupButton(next);
            GuiUtils.setupButton(save);
            GuiUtils.setupButton(saveDefault);


            // The preferred size is copied so the button's own Dimension is not changed. The copy
            // is widened by 2 pixels and fixed, so a computed width of 120 becomes 122.
            Dimension d = new Dimension(saveDefault.getPreferredSize());
            d.width += 2;
            saveDefault.setPreferredSize(d);

            // The columns are a 5-pixel gap, a preferred-width column for Cancel and a fill column
            // for the right section. The rows are a 10-pixel row for the separator and a
            // preferred-height row for the buttons.
            double[] column = { 5, TableLayout.PREFERRED, TableLayout.FILL };
            double[] row = { 10, TableLayout.PREFERRED };
            TableLayout layout = new TableLayout(column, row);
            super.setLayout(layout);
            // "0,0,2,0" spans the separator across columns 0 to 2 of row 0. The button constraints
            // give column, row, horizontal alignment (left or right) and vertical centering.
            super.add("0,0,2,0", new JSeparator(JSeparator.HORIZONTAL));
            super.add("1,1,l,c", cancel);
            super.add("2,1,r,c", rightSection);
            // Only Back and Next are shown at first; Save and Save As Default are added by
            // enableFinish.
            rightSection.add(back);
            rightSection.add(next);

        }

        
        /* (non-Javadoc)
         * @see com.welvevia.util.TabbedWizardNavigationPanel#addActionListener(java.awt.event.ActionListener)
         */
        @Override
        public void addActionListener(ActionListener actionListener) {
            // A single listener receives events from all five buttons, including the save buttons
            // that are not yet on screen.
            back.addActionListener(actionListener);
            cancel.addActionListener(actionListener);
            next.addActionListener(actionListener);
            save.addActionListener(actionListener);
            saveDefault.addActionListener(actionListener);

        }

        
        /* (non-Javadoc)
         * @see com.welvevia.util.TabbedWizardNavigationPanel#enableBack(boolean)
         */
        @Override
        public void enableBack(final boolean enable) {
            // Button changes are posted to the Swing event thread, so they take effect only after
            // the current event has finished.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    back.setEnabled(enable);
                }
            });
        }

        
        /* (non-Javadoc)
         * @see com.welvevia.util.TabbedWizardNavigationPanel#enableFinish(boolean)
         */
        @Override
        public void enableFinish(boolean enable) {
            if (enable) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Next is removed, then Save As Default is added for technical users only,
                        // then Save, giving the order Back, Save As Default, Save. revalidate and
                        // repaint are needed because the panel's children change after it is
                        // shown.
                        rightSection.remove(next);
                        if (AccessManager.getChecker().isTechnical()){
                        	rightSection.add(saveDefault);
                        }
                        rightSection.add(save);
                        revalidate();
                        repaint();
                    }
                });
            }
            else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Container.remove does nothing for a component that is not a child, so
                        // removing Save As Default is harmless when it was never added. Next is
                        // added back after Back.
                        rightSection.remove(saveDefault);
                        rightSection.remove(save);
                        rightSection.add(next);
                        revalidate();
                        repaint();
                    }
                });
            }

        }

        
        /* (non-Javadoc)
         * @see com.welvevia.util.TabbedWizardNavigationPanel#enableNext(boolean)
         */
        @Override
        public void enableNext(final boolean enable) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // All three buttons share one enabled state, so when Save replaces Next it
                    // already carries the state that Next had.
                    next.setEnabled(enable);
                    save.setEnabled(enable);
                    saveDefault.setEnabled(enable);
                }
            });

        }
    }



}
