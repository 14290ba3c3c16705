/*
 * Builds the body of the new path dialog: a tab strip above a stack of cards. One card holds the
 * single path width buttons, four hold scrolling columns of group, main, aux and track buss
 * buttons, and one holds the remote channel panel. The controller and the remote networks model
 * must be set before the first dataReady. That call rebuilds every button from the controller's
 * data, hands the buttons to the inner MainPanel and registers the controller as each button's
 * action listener. MainPanel is built once and only reset on later rebuilds, and its tab strip
 * listener switches the visible card.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.adv.datatypes.NewChannelResource;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.Buss;
import com.welvevia.consolepc.fadersetup.PathWidth;
import com.welvevia.consolepc.fadersetup.controller.NewChannelController;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.consolepc.fadersetup.view.NewChannelOptionsTab.NewChannelOptionsTabListener;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.DeskConstants.Format;
import com.welvevia.util.DeskConstants.PathType;
import com.welvevia.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * This is the main bit of the new channel dialog.
 * It consists of 5 sets of buttons showing resources of each type.
 *
 */
public class NewChannelPanel extends JPanel {
    private static final long serialVersionUID = -3116886370358907681L;

    /**
     * Every resource button is 41 pixels high, with single path buttons 188 wide and buss buttons
     * 319 wide; preferred, minimum and maximum sizes are all set, so the BoxLayout columns neither
     * stretch nor shrink them.
     */
    private static final int STANDARD_BUTTON_HEIGHT = 41;
    private static final Dimension STANDARD_BUTTON_SIZE_SP = new Dimension(188, STANDARD_BUTTON_HEIGHT);
    private static final Dimension STANDARD_BUTTON_SIZE_BUSS = new Dimension(319, STANDARD_BUTTON_HEIGHT);
    /**
     * Height in pixels of the struts placed above and below each button column.
     */
    private static final int TABLE_SEPARATION_VERTICAL = 35;
    private static final Color RESOURCES_LABEL_COLOR = ColourPalette.LIGHT;

    /**
     * Created on the first layout and kept afterwards, so later layouts reset it instead of
     * building a new one.
     */
    private MainPanel mainPanel;
    /**
     * Rebuilt from scratch on each layout; these lists are what MainPanel lays out and what
     * dataReady wires to the controller.
     */
    private final List<JButton> singlePathButtons = new ArrayList<JButton>();
    private final List<JButton> groupButtons = new ArrayList<JButton>();
    private final List<JButton> mainButtons = new ArrayList<JButton>();
    private final List<JButton> trackButtons = new ArrayList<JButton>();
    private final List<JButton> auxButtons = new ArrayList<JButton>();
    /**
     * Screen position set by setLocationOnScreen; showPopup refuses to show the panel while this
     * is null.
     */
    private Point location;
    /**
     * Only read when MainPanel is first constructed, where it is passed to the remote channel
     * panel along with the controller.
     */
    private RemoteNetworksModel remoteNetworksModel;
    private NewChannelController newChannelController;

    public NewChannelPanel() {
    }

    public void init() {
        
    }

    /**
     * Rebuilds all buttons, then registers the controller on each new one. The order matters:
     * layoutComponents clears the lists and creates fresh buttons, so listeners added before it
     * would sit on discarded buttons. Because every button is new, each carries the controller
     * exactly once however often this is called. The controller must be set first, since
     * layoutComponents reads all resource data and the mono count from it.
     */
    public void dataReady() {
        layoutComponents();

        for (JButton button : singlePathButtons) {
            button.addActionListener(newChannelController);
        }

        for (JButton button : groupButtons) {
            button.addActionListener(newChannelController);
        }

        for (JButton button : mainButtons) {
            button.addActionListener(newChannelController);
        }

        for (JButton button : auxButtons) {
            button.addActionListener(newChannelController);
        }

        for (JButton button : trackButtons) {
            button.addActionListener(newChannelController);
        }
    }

    /**
     * Call whenever a structural parameter changes (eg. number of single channels)
     * or when it is first created.
     */
    private void layoutComponents() {
        // Setup main GUI
        setLayout(new GridLayout(1, 0));
        // Clearing the panel and all five lists keeps buttons from a previous layout out of this
        // one; the inner MainPanel is removed here and added back at the end.
        removeAll();
        singlePathButtons.clear();
        groupButtons.clear();
        mainButtons.clear();
        auxButtons.clear();
        trackButtons.clear();

        // Add the single path width buttons
        addSinglePathResourceButton(singlePathButtons);

        // Get models for each buss type
        final List<? extends NewChannelResource> groupList = filterResourceList((List) newChannelController.getGroupData());
        // Group buttons use black text and the plain width icon, while main, aux and track below
        // use white text and the selected width icon.
        addBussResourceButton(groupList, "Group ", "GROUP_", Buss.GROUP.getColour(), groupButtons, TextStyle.BUTTON_TEXT_BLACK_NO_SHADOW_10, false);

        final List<? extends NewChannelResource> mainList = filterResourceList((List) newChannelController.getMainData());
        addBussResourceButton(mainList, "Main ", "MAIN_", Buss.MAIN.getColour(), mainButtons, TextStyle.BUTTON_TEXT_WHITE_NO_SHADOW_10, true);

        final List<? extends NewChannelResource> auxList = filterResourceList((List) newChannelController.getAuxData());
        addBussResourceButton(auxList, "Aux ", "AUX_", Buss.AUX.getColour(), auxButtons, TextStyle.BUTTON_TEXT_WHITE_NO_SHADOW_10, true);

        final List<? extends NewChannelResource> trackList = filterResourceList((List) newChannelController.getTrackData());
        addBussResourceButton(trackList, "Track ", "TRACK_", Buss.TRACK.getColour(), trackButtons, TextStyle.BUTTON_TEXT_WHITE_NO_SHADOW_10, true);

        // The inner panel is built only once, which also fixes the controller and remote networks
        // model given to its remote channel panel; later layouts just return it to the single path
        // card and repopulate the remote list.
        if (mainPanel == null) {
            mainPanel = new MainPanel(new Dimension(480, 570));
        } else {
            mainPanel.reset();
        }


        // Each setter empties its target column and refills it, so only the buttons built in this
        // layout are shown.
        mainPanel.setSinglePathButtons(singlePathButtons);
        mainPanel.setGroupButtons(groupButtons);
        mainPanel.setMainButtons(mainButtons);
        mainPanel.setAuxButtons(auxButtons);
        mainPanel.setTrackButtons(trackButtons);
        mainPanel.setMonoResourceCount(newChannelController.getMonoResourceCount());
        this.add(mainPanel, BorderLayout.CENTER);

    }

    /**
     * Adds one button per width in the fixed order MONO, STEREO, FIVE_POINT_ONE. The name is the
     * width's toString and the action command is its format label, which is what the controller
     * receives on a click. Only the third button gets isLastElement true: with three entries the
     * test is buttonIndex == 2.
     */
    private void addSinglePathResourceButton(List<JButton> buttons) {
        final PathWidth[] pathWidthToShow = {PathWidth.MONO, PathWidth.STEREO, PathWidth.FIVE_POINT_ONE};
        int buttonIndex = 0;
        for (PathWidth pWidth : pathWidthToShow) {
            boolean isLastElement = (buttonIndex == pathWidthToShow.length - 1);

            JButton nButton = NewChannelButton.createButton(pWidth.getFormat().getWidthLongLabel(),
                                                            "", null,
                                                            Color.WHITE, TextStyle.BUTTON_TEXT_BLACK_NO_SHADOW_10,
                                                            isLastElement);
            nButton.setName(pWidth.toString());
            nButton.setActionCommand(pWidth.getFormat().getLabel());
            nButton.setPreferredSize(STANDARD_BUTTON_SIZE_SP);
            nButton.setMinimumSize(STANDARD_BUTTON_SIZE_SP);
            nButton.setMaximumSize(STANDARD_BUTTON_SIZE_SP);
            // Text sits at the left within the fixed-size button, while the centre alignments keep
            // the button centred in its vertical BoxLayout column.
            nButton.setHorizontalAlignment(SwingConstants.LEFT);
            nButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            nButton.setAlignmentY(Component.CENTER_ALIGNMENT);
            nButton.setHorizontalTextPosition(SwingConstants.LEFT);
            buttons.add(nButton);
            ++buttonIndex;
        }
    }

    /**
     * Set the location of the dialog.
     *
     * @param location The location.
     */
    public void setLocationOnScreen(Point location) {
        this.location = location;
    }

    /**
     * Show the New Channel Panel at the proper location
     */

    public void showPopup() {
        // The panel is shown only if a location was set through setLocationOnScreen; otherwise an
        // IllegalStateException is thrown and visibility is left unchanged.
        if (location != null) {
            setLocation(location);
            setVisible(true);
            return;
        }
        throw new IllegalStateException("Neither parent nor location value set, cannot show popup.");
    }

    public void setNewChannelController(NewChannelController newChannelController) {
        this.newChannelController = newChannelController;
    }

    public void setRemoteNetworksModel(RemoteNetworksModel remoteNetworksModel) {
        this.remoteNetworksModel = remoteNetworksModel;
    }

    public NewChannelController getNewChannelController() {
        return newChannelController;
    }

    /**
     * Returns a new list holding, in order, only the resources whose width is not Format.NO_WIDTH.
     * An empty input gives an empty list, and the input itself is not modified.
     */
    private List<? extends NewChannelResource> filterResourceList(final List<? extends NewChannelResource> inList) {
        final List<NewChannelResource> filteredList = new ArrayList<NewChannelResource>();
        for (NewChannelResource res : inList) {
            if (res.getWidth() != Format.NO_WIDTH) filteredList.add(res);
        }
        return filteredList;
    }

    /**
     * Adds one button per resource that has a width, in list order. For a resource with index 0
     * and prefix "Group ", the label is "Group 1" and the name "GROUP_1", but the action command
     * keeps the zero-based index, "GROUP_0". A non-empty buss name is passed as the button's
     * second text; otherwise an empty string is used.
     */
    private void addBussResourceButton(List<? extends NewChannelResource> resourceList,
                                       final String resourceLabelPrefix,
                                       final String namePrefix,
                                       final Color bkgndColour,
                                       final List<JButton> buttonList,
                                       final TextStyle textStyle,
                                       final boolean useSelectedIcon) {
        int nButtons = 0;
        for (NewChannelResource channelResource : resourceList) {
            if (!Format.NO_WIDTH.equals(channelResource.getWidth())) {
                final String resourceLabel = resourceLabelPrefix + (channelResource.getIndex() + 1);
                String bussName = "";
                if (channelResource.getBussName() != null && channelResource.getBussName().length() != 0) {
                    bussName = channelResource.getBussName();
                }
                // Counted against the full list size, which matches the buttons created because
                // callers pass lists already stripped of NO_WIDTH entries; with three resources
                // the third button, nButtons == 2, is the last.
                boolean isLastButton = (nButtons == resourceList.size() - 1);
                final ImageIcon icon;
                // useSelectedIcon picks which of the two PathWidthIcon images shows the resource's
                // width.
                if (useSelectedIcon) {
                    icon = PathWidthIcon.getSelectedIcon(channelResource.getWidth());
                } else {
                    icon = PathWidthIcon.getImageIcon(channelResource.getWidth());
                }
                JButton nButton = NewChannelButton.createButton(resourceLabel,
                                                                bussName, icon,
                                                                bkgndColour, textStyle,
                                                                isLastButton);

                nButton.setName(namePrefix + (channelResource.getIndex() + 1));
                nButton.setActionCommand(namePrefix + channelResource.getIndex());
                nButton.setPreferredSize(STANDARD_BUTTON_SIZE_BUSS);
                nButton.setMinimumSize(STANDARD_BUTTON_SIZE_BUSS);
                nButton.setMaximumSize(STANDARD_BUTTON_SIZE_BUSS);
                // 0.5 is centre alignment, the same as the single path buttons use.
                nButton.setAlignmentX(0.5f);
                nButton.setAlignmentY(0.5f);
                buttonList.add(nButton);
                ++nButtons;
            }
        }
    }


    /**
     * Fixed-size body with an options tab strip above a card stack whose card names are PathType
     * strings, so the selected PathType picks the card directly. The cards are added in this
     * order: single path panel, then the main, group, aux and track scroll panes, then remote
     * channels. The button columns are filled later through the set methods.
     */
    class MainPanel extends JPanel {
        private final JPanel spButtonPanel;
        private final JPanel spPanel;
        private final JPanel mButtonPanel;
        private final JScrollPane mScrollPane;
        private final JPanel gButtonPanel;
        private final JScrollPane gScrollPane;
        private final JPanel aButtonPanel;
        private final JScrollPane aScrollPane;
        private final JPanel tButtonPanel;
        private final JScrollPane tScrollPane;
        private NewRemoteChannelPanel remoteChannelsPanel;
        private final JPanel mainPanel;
        private final JLabel monoResourceLabel;
        private final CardLayout cardLayout;
        private final JPanel cardPanel;
        private final NewChannelOptionsTab optionsPanel;

        /**
         * Preferred, minimum and maximum are all the given size, 480 by 570 from layoutComponents.
         * The constructor reads the outer controller and remote networks model when building the
         * remote channel panel, so both must be set before the first layout.
         */
        public MainPanel(Dimension dimension) {
            setPreferredSize(dimension);
            setMinimumSize(dimension);
            setMaximumSize(dimension);

            setLayout(new GridLayout(1, 0));

            mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

            add(mainPanel);

            // The single path card uses a GridBagLayout with one unconstrained child, which
            // centres the mono count label and its button column inside the card.
            spPanel = new JPanel();
            spPanel.setBackground(ColourPalette.LIGHTEST);
            spPanel.setLayout(new GridBagLayout());
            JPanel spCentralPanel = new JPanel();
            spCentralPanel.setOpaque(false);
            spCentralPanel.setLayout(new BoxLayout(spCentralPanel, BoxLayout.Y_AXIS));
            monoResourceLabel = createHeaderLabel();
            spCentralPanel.add(monoResourceLabel);

            spButtonPanel = new JPanel();
            spButtonPanel.setOpaque(false);
            spButtonPanel.setLayout(new BoxLayout(spButtonPanel, BoxLayout.Y_AXIS));
            spButtonPanel.setAlignmentX(0.5f);

            spCentralPanel.add(spButtonPanel);
            spPanel.add(spCentralPanel);


            // Each buss column scrolls only vertically, by 10 pixels per unit step, and its scroll
            // pane has no border.
            gButtonPanel = new JPanel();
            gButtonPanel.setBackground(ColourPalette.LIGHTEST);
            gButtonPanel.setLayout(new BoxLayout(gButtonPanel, BoxLayout.Y_AXIS));
            gButtonPanel.setAlignmentX(0.5f);
            gScrollPane = new JScrollPane(gButtonPanel);
            gScrollPane.setBorder(null);
            gScrollPane.getVerticalScrollBar().setUnitIncrement(10);
            gScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            gScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            GuiUtils.bigifyScrollBar(gScrollPane);

            mButtonPanel = new JPanel();
            mButtonPanel.setBackground(ColourPalette.LIGHTEST);
            mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.Y_AXIS));
            mButtonPanel.setAlignmentX(0.5f);
            mScrollPane = new JScrollPane(mButtonPanel);
            mScrollPane.setBorder(null);
            mScrollPane.getVerticalScrollBar().setUnitIncrement(10);
            mScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            mScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            GuiUtils.bigifyScrollBar(mScrollPane);

            aButtonPanel = new JPanel();
            aButtonPanel.setBackground(ColourPalette.LIGHTEST);
            aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.Y_AXIS));
            aButtonPanel.setAlignmentX(0.5f);
            aScrollPane = new JScrollPane(aButtonPanel);
            aScrollPane.setBorder(null);
            aScrollPane.getVerticalScrollBar().setUnitIncrement(10);
            aScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            aScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            GuiUtils.bigifyScrollBar(aScrollPane);

            tButtonPanel = new JPanel();
            tButtonPanel.setBackground(ColourPalette.LIGHTEST);
            tButtonPanel.setLayout(new BoxLayout(tButtonPanel, BoxLayout.Y_AXIS));
            tButtonPanel.setAlignmentX(0.5f);
            tScrollPane = new JScrollPane(tButtonPanel);
            tScrollPane.setBorder(null);
            tScrollPane.getVerticalScrollBar().setUnitIncrement(10);
            tScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            tScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            GuiUtils.bigifyScrollBar(tScrollPane);

            remoteChannelsPanel = new NewRemoteChannelPanel(newChannelController, remoteNetworksModel);
            remoteChannelsPanel.setBackground(ColourPalette.LIGHTEST);

            JPanel northPanel = new JPanel();
            BoxLayout boxLayout = new BoxLayout(northPanel, BoxLayout.Y_AXIS);
            northPanel.setLayout(boxLayout);
            northPanel.add(Box.createVerticalStrut(TABLE_SEPARATION_VERTICAL));
            optionsPanel = new NewChannelOptionsTab(new NewChannelOptionsTabListenerAdapter());
            optionsPanel.setMinimumSize(new Dimension(100, 57));
            optionsPanel.setPreferredSize(new Dimension(100, 57));
            optionsPanel.setMaximumSize(new Dimension(800, 57));
            mainPanel.add(optionsPanel, BorderLayout.NORTH);

            cardPanel = new JPanel();
            cardPanel.setOpaque(true);
            cardPanel.setBackground(Color.RED);
            // CardLayout first shows the first card added, which is the single path card.
            cardLayout = new CardLayout();
            cardPanel.setLayout(cardLayout);
            cardPanel.add(spPanel, PathType.CHANNEL.toString());
            cardPanel.add(mScrollPane, PathType.MAIN.toString());
            cardPanel.add(gScrollPane, PathType.GROUP.toString());
            cardPanel.add(aScrollPane, PathType.AUX.toString());
            cardPanel.add(tScrollPane, PathType.TRACK.toString());
            cardPanel.add(remoteChannelsPanel, PathType.REMOTE_CHANNEL.toString());

            mainPanel.add(cardPanel, BorderLayout.CENTER);

            // Starts the tab strip on the same CHANNEL type as the visible card.
            optionsPanel.selectPathType(PathType.CHANNEL);
        }

        /**
         * Reset the GUI to a default state - so default page showing, no resource selected.
         */
        public void reset() {
            // Selecting the tab and showing the card are both done so the tab strip and the card
            // stack agree; the remote list is also repopulated on every rebuild.
            optionsPanel.selectPathType(PathType.CHANNEL);
            cardLayout.show(cardPanel, PathType.CHANNEL.toString());
            remoteChannelsPanel.populateView();
        }

        public void setSinglePathButtons(List<JButton> buttons) {
            setupButtons(buttons, this.spButtonPanel);
        }

        public void setMainButtons(List<JButton> buttons) {
            setupButtons(buttons, this.mButtonPanel);
        }

        public void setGroupButtons(List<JButton> buttons) {
            setupButtons(buttons, this.gButtonPanel);
        }

        public void setAuxButtons(List<JButton> buttons) {
            setupButtons(buttons, this.aButtonPanel);
        }

        public void setTrackButtons(List<JButton> buttons) {
            setupButtons(buttons, this.tButtonPanel);
        }

        /**
         * Display the number of single mono Channel resources left.
         *
         * @param monoResourceCount The number of single mono resources remaining.
         */
        public void setMonoResourceCount(final int monoResourceCount) {
            // For a count of 12 the text is "12 mono resources remaining"; it is drawn into an
            // image and set as the label's icon, replacing any earlier one.
            String text = Integer.toString(monoResourceCount) + " mono resources remaining";
            monoResourceLabel.setIcon(new ImageIcon(TextRenderHelper.renderText(text, TextStyle.TEXT_GREY_13_NO_SHADOW)));
        }

        /**
         * Empties the target before adding, so repeated calls replace the column rather than
         * append to it. The buttons sit between a 35 pixel strut above and below, and an empty
         * list leaves just the two struts.
         */
        private void setupButtons(List<JButton> buttons, JPanel targetPanel) {
            targetPanel.removeAll();
            targetPanel.add(Box.createVerticalStrut(TABLE_SEPARATION_VERTICAL));

            for (JButton button : buttons) {
                targetPanel.add(button);
            }

            targetPanel.add(Box.createVerticalStrut(TABLE_SEPARATION_VERTICAL));
        }

        private JLabel createHeaderLabel() {
            final JLabel label = new JLabel();
            label.setAlignmentX(0.5f);
            label.setFont(PanelFont.PC_13);
            label.setForeground(RESOURCES_LABEL_COLOR);
            return label;
        }

        /**
         * Passes tab selections on to the card stack. The remote channel card is repopulated
         * before it is shown; every other type just switches card.
         */
        private class NewChannelOptionsTabListenerAdapter implements NewChannelOptionsTabListener {
            @Override
            public void pathTypeSelected(PathType pathType) {
                if (pathType.equals(PathType.REMOTE_CHANNEL)) {
                    remoteChannelsPanel.populateView();
                }
                cardLayout.show(cardPanel, pathType.toString());
            }
        }

        public NewRemoteChannelPanel getRemoteChannelsPanel() {
            return remoteChannelsPanel;
        }

    }
}
