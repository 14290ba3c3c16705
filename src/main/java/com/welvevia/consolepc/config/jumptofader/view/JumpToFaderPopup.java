/*
 * A singleton auto-closing popup that lets the user pick which of three desk users the PC follows,
 * switch following surface fader access on or off, and set channel label display options.
 * getInstance builds the popup once, then on every call points the buttons at the current parent
 * and rebuilds the whole panel tree. Button clicks go to actionPerformed, which either sends an
 * MCSetDeskPCUserCmd through ConsoleMsgDistributor or switches jumping off through
 * JumpToFaderListener's fader model. Desk feedback comes back through setEnabledStates and
 * setActiveUser, which enable and select the user buttons. The static JumpingEnabled and
 * ActiveUser fields carry state between these paths and are readable without an instance.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.AutoCloseCompassPopup;
import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.consolepc.config.jumptofader.model.AssignmentScreenGlobalDataModel;
import com.welvevia.consolepc.config.jumptofader.model.DeskPCSectionUserIdListener;
import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderListener;
import com.welvevia.consolepc.gui.enableDisableButtons.EnableDisableHeadingPanel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetDeskPCUserCmd;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.CornerNames;
import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.VerticalLayout;

/**
 * This class represents an auto close Popup which uses a popUpParent (basically an ActionListener) to alert its
 * parent of state change. This control panel will enable users to toggle
 * (a) the auto jump to fader option
 * (b) users (1, 2 or 3)
 */
public class JumpToFaderPopup extends AutoCloseCompassPopup implements ActionListener {

    /**
     * Padding shared by both EnableDisableHeadingPanel groups built in MainPanel.
     */
    private static final Insets HEADING_PANEL_INSETS = new Insets(10, 10, 8, 10);

    /**
     * Size of one toggle button, 110 by 44. It also sets the row heights and the 220-pixel
     * preferred width of the Follow / Don't Follow pair.
     */
    private static final Dimension BUTTON_SIZE = new Dimension(110, 44);

    // components
    private static Color buttonColor = new Color(240, 240, 240);
    /**
     * Created lazily by the first getInstance call and reused after that; disposeInstance does not
     * clear it.
     */
    private static JumpToFaderPopup instance = null;
    /**
     * Replaced by a new MainPanel on every getInstance call.
     */
    private static MainPanel mainPanel = null;

    private StandardButton userOneBtn;
    private StandardButton userTwoBtn;
    private StandardButton userThreeBtn;

    private StandardButton disableBtn;
    private StandardButton enableBtn;

    public static final String USER_1 = "User 1";
    public static final String USER_2 = "User 2";
    public static final String USER_3 = "User 3";

    public static final String disableUser = "Don't Follow";
    public static final String enableUser = "Follow";

    /**
     * Static so isJumpingEnabled can be read without an instance. Follow sets it true and Don't
     * Follow sets it false.
     */
    private static boolean JumpingEnabled = true;
    /**
     * Last user id (0 to 2) passed to setActiveUser. Pressing Follow sends it again, so with the
     * default of 1 it sends the id that setActiveUser maps to the second button.
     */
    private static int ActiveUser = 1;

    /**
     * Shared listener that receives this popup as its client in setUpInit.
     */
    private DeskPCSectionUserIdListener deskUserListener = DeskPCSectionUserIdListener.getInstance();

    /**
     * The three user buttons in order, so that selectUserButton can set the selection in one loop.
     */
    private List<StandardButton> userButtonGroup = new ArrayList<StandardButton>(3);

    /**
     * Shared model passed to the channel label panels that MainPanel builds.
     */
    AssignmentScreenGlobalDataModel assignmentScreenGlobalDataModel = AssignmentScreenGlobalDataModel.getInstance();

    /**
     * Buttons are created here, not in MainPanel, so that each getInstance rebuild places the same
     * buttons and their state into new containers. Each button gets this popup as a listener, and
     * the two ButtonGroups make the user buttons and the Follow pair mutually exclusive.
     */
    private JumpToFaderPopup(int width, int height, PopUpParent parent, ArrowType arrowtype, double weight) {
        super(new Dimension(width, height), parent, arrowtype, weight);

        // need 2 toggle button groups
        ButtonGroup userGroup = new ButtonGroup();
        ButtonGroup enableDisableGroup = new ButtonGroup();

        // for the users
        userOneBtn = new StandardButton(USER_1, new StandardButton.Option[]{StandardButton.Option.completeOutline, // with full border
                StandardButton.Option.noShadowSpace}); // and no space on bottom for shadow
        userOneBtn.addActionListener(this);
        userOneBtn.setBackground(buttonColor);
        userGroup.add(userOneBtn);
        // The LEFT, MIDDLE and RIGHT constants match each button's position in the user row built
        // by createApplicationUserPanel.
        GuiUtils.setSideConstant(userOneBtn, CornerNames.LEFT);

        userTwoBtn = new StandardButton(USER_2, new StandardButton.Option[]{StandardButton.Option.completeOutline, // with full border
                StandardButton.Option.noShadowSpace}); // and no space on bottom for shadow
        userTwoBtn.addActionListener(this);
        userTwoBtn.setBackground(buttonColor);
        userGroup.add(userTwoBtn);
        GuiUtils.setSideConstant(userTwoBtn, CornerNames.MIDDLE);

        userThreeBtn = new StandardButton(USER_3, new StandardButton.Option[]{StandardButton.Option.completeOutline, // with full border
                StandardButton.Option.noShadowSpace}); // and no space on bottom for shadow
        userThreeBtn.addActionListener(this);
        userThreeBtn.setBackground(buttonColor);
        userGroup.add(userThreeBtn);
        GuiUtils.setSideConstant(userThreeBtn, CornerNames.RIGHT);

        // for the enable/disable
        enableBtn = new StandardButton(enableUser, new StandardButton.Option[]{StandardButton.Option.completeOutline, StandardButton.Option.noShadowSpace});
        enableBtn.setBackground(buttonColor);
        enableDisableGroup.add(enableBtn);
        enableBtn.addActionListener(this);
        // The Follow / Don't Follow pair uses only LEFT and RIGHT because the row holds just two
        // buttons.
        GuiUtils.setSideConstant(enableBtn, CornerNames.LEFT);

        disableBtn = new StandardButton(disableUser, new StandardButton.Option[]{StandardButton.Option.completeOutline, StandardButton.Option.noShadowSpace});
        disableBtn.setBackground(buttonColor);
        enableDisableGroup.add(disableBtn);
        disableBtn.addActionListener(this);
        GuiUtils.setSideConstant(disableBtn, CornerNames.RIGHT);

        // Kept in the same order as the user ids 0, 1 and 2 that setActiveUser maps to these
        // buttons.
        userButtonGroup.add(userOneBtn);
        userButtonGroup.add(userTwoBtn);
        userButtonGroup.add(userThreeBtn);

        // Must run after every button exists, because it sets their enabled and selected states.
        setUpInit();

    }

    private void setUpInit() {
        // initialise to turned on with the user buttons disabled
        setEnabled(true);
        userOneBtn.setEnabled(false);
        userTwoBtn.setEnabled(false);
        userThreeBtn.setEnabled(false);
        // Matches the initial JumpingEnabled value of true, so the Follow button shows as
        // selected.
        enableBtn.setSelected(true);
        disableBtn.setSelected(false);
        // Registering last means the listener never sees a client whose buttons are not yet set
        // up.
        deskUserListener.setClient(this);
    }

    /**
     * The Follow and Don't Follow selection is set explicitly in both branches so the two buttons
     * always show the new jumping state.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {

        // Don't Follow asks the shared fader model to switch jumping off when something is
        // listening, and otherwise clears its user and fader data.
        if (ae.getSource() == disableBtn) {
            enableBtn.setSelected(false);
            disableBtn.setSelected(true);
            JumpingEnabled = false;
            if (JumpToFaderListener.isAnyOneListening()) {
                // set listeners of the global property change to turn off
                JumpToFaderListener.getFaderModel().setJumpToFaderOff();
            } else {
                JumpToFaderListener.getFaderModel().clearUserAndFaderData();
            }
        } else if (ae.getSource() == enableBtn) {
            // Follow does not read the user buttons. It sends the last ActiveUser again, so the
            // desk gets a user id as soon as jumping is turned back on.
            enableBtn.setSelected(true);
            disableBtn.setSelected(false);
            JumpingEnabled = true;
            setUserAndStatus(ActiveUser);

        } else if (ae.getSource() == userOneBtn) {
            // set pc follows to send msg
            setUserAndStatus(0);

        } else if (ae.getSource() == userTwoBtn) {
            // set pc follows to send msg
            setUserAndStatus(1);

        } else if (ae.getSource() == userThreeBtn) {
            // set pc follows to send msg
            setUserAndStatus(2);
        }

    }

    /**
     * Builds an MCSetDeskPCUserCmd for the given id (0 to 2 from the user buttons) and sends it.
     * This method changes no button state: selection follows later through setActiveUser. A send
     * failure is only logged, so the click has no other effect.
     */
    private void setUserAndStatus(int userNo) {
        try {
            WriteableDeskCommand command = new MCSetDeskPCUserCmd(userNo);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            // The check skips building the debug string when debug logging for this category is
            // off.
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.DESK_SECTION)) {
                WelveviaLogger.debug(LoggingCategory.DESK_SECTION,
                        "Sending desk command :" + command.getCommandID().getValue() + " Value :" + userNo);
            }
        } catch (IOException ex) {
            WelveviaLogger.error(LoggingCategory.DESK_SECTION, "Error sending MCSetDeskPCUserCmd -> " + ex.getMessage());
        }
    }


    /**
     * Width, height, arrow type and weight are used only when the instance is first created; later
     * calls ignore them and only swap the parent. The old parent is removed from every button
     * before the new one is added, so each click reaches only the current parent and listeners do
     * not pile up across calls.
     */
    public static JumpToFaderPopup getInstance(int cWidth, int cHeight, PopUpParent parent, ArrowType type, double weight) {
        if (instance == null) {
            instance = new JumpToFaderPopup(cWidth, cHeight, parent, type, weight);
        }

        instance.userOneBtn.removeActionListener(instance.popUpParent);
        instance.userTwoBtn.removeActionListener(instance.popUpParent);
        instance.userThreeBtn.removeActionListener(instance.popUpParent);
        instance.enableBtn.removeActionListener(instance.popUpParent);
        instance.disableBtn.removeActionListener(instance.popUpParent);

        instance.popUpParent = parent;

        instance.userOneBtn.addActionListener(instance.popUpParent);
        instance.userTwoBtn.addActionListener(instance.popUpParent);
        instance.userThreeBtn.addActionListener(instance.popUpParent);
        instance.enableBtn.addActionListener(instance.popUpParent);
        instance.disableBtn.addActionListener(instance.popUpParent);

        // Clears and rebuilds the content on every call, moving the shared buttons into a fresh
        // MainPanel sized to the popup's inner dimension.
        instance.setOpaque(false);
        instance.removeAll();
        instance.setLayout(new BorderLayout());
        // MainPanel is an inner class, so it must be created through the instance to reach its
        // buttons and model.
        mainPanel = instance.new MainPanel(instance.getInnerDimension());
        instance.add(mainPanel, BorderLayout.CENTER);
        // Returned hidden; the caller decides when to show it.
        instance.setVisible(false);

        return instance;

    }


    /**
     * Lays out two headed groups, channel labels and PC to surface interaction, with an
     * explanatory note between them. It uses the outer popup's buttons and model.
     */
    class MainPanel extends JPanel {
        private final String IMAGES_PATH = "images/PCSCREENS/GENERAL/";
        /**
         * The arrow icon is loaded each time a MainPanel is built, and getInstance builds one on
         * every call.
         */
        private final BufferedImage ARROW = ImageMgr.getBufferedImage(IMAGES_PATH + "label_priority_arrow.png");

        /**
         * Used for the empty border on all four sides; createUseDynamicChannelLabels subtracts
         * twice this value from the width.
         */
        public static final int MARGIN = 10;

        public MainPanel(Dimension dimension) {
            super();
            // Must come before the rows are built, because createUseDynamicChannelLabels reads
            // this preferred width.
            setPreferredSize(dimension);
            setLayout(new VerticalLayout());
            setBorder(BorderFactory.createEmptyBorder(MARGIN, MARGIN, MARGIN, MARGIN));

            // The three channel label rows appear in list order: label display buttons, the
            // dynamic label toggle, then the dynamic label display buttons.
            EnableDisableHeadingPanel channelLabelsPanel = new EnableDisableHeadingPanel(Arrays.asList(
                    createLabelDisplayPanel(),
                    createUseDynamicChannelLabels(),
                    createDynamicChannelLabelDisplayPanel()
            ), HEADING_PANEL_INSETS, "Channel Labels");
            add(channelLabelsPanel);
            // Display priority message
            JLabel icon = new JLabel(new ImageIcon(ARROW));
            // Spaces the arrow from the panel edge and from the note text.
            icon.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 14));
            // Explanation text
            JLabel label = new JLabel(
                    "<html>Indicates that the selected label type will be displayed if available. If not, then<br>" +
                    "the next label in the hierarchy will be shown if available.</html>"
            );
            label.setFont(PanelFont.PLAIN_ITALIC_10);
            label.setForeground(Color.LIGHT_GRAY);
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            panel.add(icon);
            panel.add(label);

            // Struts of 6 and 12 pixels separate the note from the group above and from the group
            // below.
            add(Box.createVerticalStrut(6));
            add(panel);

            add(Box.createVerticalStrut(12));
            EnableDisableHeadingPanel pcSurfaceInteractionPanel = new EnableDisableHeadingPanel(Arrays.asList(
                    createApplicationUserPanel(),
                    createJumpToFaderPanel()
            ), HEADING_PANEL_INSETS, "PC - Surface Interaction");

            add(pcSurfaceInteractionPanel);
        }

        /**
         * Builds a fixed-size row with a title and description on the left and the dynamic labels
         * toggle pushed to the right. For a preferred width of 600 the row is 580 by 44, which is
         * 600 minus twice MARGIN, by BUTTON_SIZE height.
         */
        private JPanel createUseDynamicChannelLabels() {
            JPanel labelPanel = new JPanel(new VerticalLayout(0));
            labelPanel.setOpaque(false);
            JLabel label = new JLabel(new ImageIcon(TextRenderHelper.renderText("Use Dynamic Channel Labels", TextStyle.BUTTON_TEXT_GREY_10)));
            label.setHorizontalAlignment(SwingConstants.LEFT);
            labelPanel.add(label);

            JLabel description = new JLabel("<html>If on, channel labels will be applied automatically by the connected<br>source or by labels received from external controllers.</html>");
            description.setFont(PanelFont.PLAIN_ITALIC_10);
            description.setForeground(Color.LIGHT_GRAY);
            description.setHorizontalAlignment(SwingConstants.LEFT);
            labelPanel.add(description);

            DynamicChannelLabelsTogglePanel dynamicChannelLabelsTogglePanel = new DynamicChannelLabelsTogglePanel(assignmentScreenGlobalDataModel);

            JPanel boxPanel = new JPanel();
            boxPanel.setSize(new Dimension((int) getPreferredSize().getWidth()-20, BUTTON_SIZE.height));
            // Minimum, preferred and maximum are all set to the same size so BoxLayout and
            // VerticalLayout cannot stretch or shrink the row.
            boxPanel.setMinimumSize(boxPanel.getSize());
            boxPanel.setPreferredSize(boxPanel.getSize());
            boxPanel.setMaximumSize(boxPanel.getSize());
            boxPanel.setOpaque(false);
            boxPanel.setLayout(new BoxLayout(boxPanel, BoxLayout.X_AXIS));
            boxPanel.add(labelPanel);

            // Glue takes up the spare width so the toggle sits at the right edge.
            boxPanel.add(Box.createHorizontalGlue());
            boxPanel.add(dynamicChannelLabelsTogglePanel);
            boxPanel.setFocusable(false);
            boxPanel.setRequestFocusEnabled(false);
            return boxPanel;
        }

        /**
         * Each call creates a new panel bound to the shared model.
         */
        private JPanel createLabelDisplayPanel() {
            return new LabelDisplayButtonPanel(assignmentScreenGlobalDataModel, BUTTON_SIZE);
        }

        private JPanel createDynamicChannelLabelDisplayPanel() {
            return new DynamicChannelLabelDisplayPanel(assignmentScreenGlobalDataModel, BUTTON_SIZE);
        }

        /**
         * Builds the fader access row with the label on the left and the Follow / Don't Follow
         * pair on the right. A 1 by 2 grid gives both buttons equal width.
         */
        private JPanel createJumpToFaderPanel() {
            JLabel faderLabel = new JLabel(new ImageIcon(TextRenderHelper.renderText("PC Follows Surface Fader Access", TextStyle.BUTTON_TEXT_GREY_10)));
            faderLabel.setHorizontalAlignment(SwingConstants.LEFT);
            JPanel faderLabelPanel = new JPanel(new BorderLayout());
            faderLabelPanel.setOpaque(false);
            faderLabelPanel.add(faderLabel);

            GridLayout layout = new GridLayout(1, 2);
            layout.setHgap(0);
            JPanel enableDisablePanel = new JPanel(layout);
            enableDisablePanel.setOpaque(false);
            enableDisablePanel.setAlignmentY(0.5f);
            enableDisablePanel.add(enableBtn);
            enableDisablePanel.add(disableBtn);

            JPanel enableDisableContainerPanel = new JPanel(new BorderLayout());
            enableDisableContainerPanel.setOpaque(false);
            // Preferred width is two buttons (220), while the size, maximum and minimum are fixed
            // at 240 wide.
            enableDisableContainerPanel.setPreferredSize(new Dimension(2 * BUTTON_SIZE.width, BUTTON_SIZE.height));
            enableDisableContainerPanel.setSize(new Dimension(240, BUTTON_SIZE.height));
            enableDisableContainerPanel.setMaximumSize(new Dimension(240, BUTTON_SIZE.height));
            enableDisableContainerPanel.setMinimumSize(new Dimension(240, BUTTON_SIZE.height));
            enableDisableContainerPanel.add(enableDisablePanel, BorderLayout.CENTER);

            JPanel jumpToFaderPanel = new JPanel();
            jumpToFaderPanel.setOpaque(false);
            jumpToFaderPanel.setLayout(new BoxLayout(jumpToFaderPanel, BoxLayout.X_AXIS));
            jumpToFaderPanel.add(faderLabelPanel);
            // Glue pushes the button pair to the right edge of the row.
            jumpToFaderPanel.add(Box.createHorizontalGlue());
            jumpToFaderPanel.add(enableDisableContainerPanel);
            return jumpToFaderPanel;
        }

        /**
         * Builds the "PC Follows" row: a label on the left and the three user buttons, each 110 by
         * 44, in a 230 by 45 preferred container on the right.
         */
        private JPanel createApplicationUserPanel() {
            JLabel pcLabel = new JLabel();
            pcLabel.setIcon(new ImageIcon(TextRenderHelper.renderText("PC Follows", TextStyle.BUTTON_TEXT_GREY_10)));

            JPanel pcLabelPanel = new JPanel(new BorderLayout());
            pcLabelPanel.setOpaque(false);
            pcLabelPanel.add(pcLabel);

            JLabel faderLabel = new JLabel();
            faderLabel.setIcon(new ImageIcon(TextRenderHelper.renderText("PC Follows Surface Fader Access", TextStyle.BUTTON_TEXT_GREY_10)));

            JPanel faderLabelPanel = new JPanel(new BorderLayout());
            faderLabelPanel.add(faderLabel);

            JPanel userContainerPanel = new JPanel();
            userContainerPanel.setLayout(new BoxLayout(userContainerPanel, BoxLayout.X_AXIS));
            userContainerPanel.setPreferredSize(new Dimension(230, 45));
            userContainerPanel.setAlignmentY(0.5f);
            userOneBtn.setPreferredSize(BUTTON_SIZE);
            // A zero Y alignment lines up the tops of the three buttons inside the horizontal
            // BoxLayout.
            userOneBtn.setAlignmentY(0f);
            userTwoBtn.setPreferredSize(BUTTON_SIZE);
            userTwoBtn.setAlignmentY(0f);
            userThreeBtn.setPreferredSize(BUTTON_SIZE);
            userThreeBtn.setAlignmentY(0f);
            userContainerPanel.add(userOneBtn);
            userContainerPanel.add(userTwoBtn);
            userContainerPanel.add(userThreeBtn);

            JPanel applicationUserPanel = new JPanel();
            applicationUserPanel.setOpaque(false);
            applicationUserPanel.setLayout(new BoxLayout(applicationUserPanel, BoxLayout.X_AXIS));
            applicationUserPanel.add(pcLabelPanel);
            applicationUserPanel.add(Box.createHorizontalGlue());

            applicationUserPanel.add(userContainerPanel);
            return applicationUserPanel;
        }
    }

    /**
     * Disposes the popup and removes every mouse listener. Because instance keeps its value, a
     * later getInstance reuses this same object.
     */
    public static void disposeInstance() {
        if (instance != null) {
            instance.dispose();
            MouseListener[] listeners = instance.getMouseListeners();
            for (MouseListener listener : listeners) {
                instance.removeMouseListener(listener);
            }

        }
    }

    // selects the given user button and deselects the others
    private void selectUserButton(StandardButton userButton) {
        // Selects only the matching button; passing any other object deselects all three.
        for (StandardButton jumpButton : userButtonGroup) {
            jumpButton.setSelected(jumpButton == userButton);
        }
    }


    // expects one enabled state per user button
    public void setEnabledStates(List<ADVBoolean> enabledList) {
        // Only a list of three is applied, in button order. Any other size is logged and the
        // enabled states stay as they are.
        if (enabledList.size() != 3) {
            WelveviaLogger.warn(LoggingCategory.DESK_SECTION, "Unsupported list size : " + enabledList.size());
        } else {
            userOneBtn.setEnabled(enabledList.get(0).getValue());
            userTwoBtn.setEnabled(enabledList.get(1).getValue());
            userThreeBtn.setEnabled(enabledList.get(2).getValue());
        }
    }


    // supports user ids 0 to 2
    public void setActiveUser(int userId) {
        // Ids 0, 1 and 2 select the first, second and third buttons. Any other id is logged and
        // leaves the selection unchanged.
        if (userId == 0) {
            selectUserButton(userOneBtn);
        } else if (userId == 1) {
            selectUserButton(userTwoBtn);
        } else if (userId == 2) {
            selectUserButton(userThreeBtn);
        } else {
            WelveviaLogger.warn(LoggingCategory.DESK_SECTION, "Unable to set button, invalid userId : " + userId);
        }
        // Stored after the branch for every id, including one that only logged a warning, and sent
        // again when Follow is next pressed.
        ActiveUser = userId;
    }


    /**
     * Reports the state last set by the Follow or Don't Follow buttons, true from the start.
     */
    public static boolean isJumpingEnabled() {
        return JumpingEnabled;
    }

    /**
     * launchButton comes from the parent class and may be null, so the selected state is set only
     * when it exists.
     */
    public void popupOn() {
        if (launchButton != null) {
            launchButton.setSelected(true);
        }
    }

    /**
     * Counterpart of popupOn: deselects the launch button when one is set.
     */
    public void popupOff() {
        if (launchButton != null) {
            launchButton.setSelected(false);
        }
    }

}
