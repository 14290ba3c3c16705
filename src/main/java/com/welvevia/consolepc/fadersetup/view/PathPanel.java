/*
 * Draws one fader path as a fixed-size white column: status icons at the top, a vertical fader
 * label in the middle and a coloured buss strip at the bottom, all inside the inherited main panel
 * and layered pane. setup builds that component tree and has to run before updateView, because
 * updateView fills the iconPanel, textPanel and bussPanel that setup creates. setModel stores a
 * PathModel. Each updateView reads the stored model, the inherited selected flag and the panel's
 * own InfoFilterModel, rebuilds the icons and the label from scratch, and then sizes the layered
 * pane, main panel and lock panel from the path height.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.Buss;
import com.welvevia.consolepc.fadersetup.MemoryIsolate;
import com.welvevia.consolepc.fadersetup.PathWidth;
import com.welvevia.consolepc.fadersetup.VCAGroup;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.InfoFilterModel;
import com.welvevia.consolepc.fadersetup.model.PathModel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.swing.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class PathPanel extends AbstractPathPanel {
    /**
     * Font of the vertical resource label built in renderResourceLabel.
     */
    static final Font VERT_LABEL_FONT = PanelFont.NARROW_12;
    private static final TextStyle REMOTE_NAME_SELECTED_STYLE =
            TextStyle.BLACK_TEXT_NO_SHADOW_9;
    private static final TextStyle REMOTE_NAME_UNSELECTED_STYLE =
            TextStyle.WHITE_TEXT_NO_SHADOW_9;
    /**
     * Takes its font from the unselected remote-name text style.
     */
    static final Font REMOTE_NETWORK_NAME_FONT = REMOTE_NAME_UNSELECTED_STYLE.getFont();
    /**
     * Height in pixels of the rigid gaps between the icon strip and the label, and between the
     * label and the buss strip.
     */
    static final int PANEL_EDGE_SPACE = 9;
    public static final Color PANEL_BG_COLOUR = Color.WHITE;
    /**
     * renderIcons walks values() in declaration order, so this order is the top-to-bottom order of
     * the icon slots, and reordering the constants reorders the icons.
     */
    private enum IconOrder {
        PAIR,
        MEMORY_ISOLATE,
        VCAGROUP,
        CLONE,
        PATH_WIDTH
    }

    /**
     * Preferred, minimum and maximum sizes of the buss strip are all set to this, so the strip
     * stays 26 by 5 pixels.
     */
    private static final Dimension BUSS_PANEL_SIZE = new Dimension(26, 5);
    private static final ImageIcon
            CLONE_ICON =
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/Clone.png");
    private static final ImageIcon
            CLONE_ICON_SELECTED =
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/CloneSel.png");
    private static final ImageIcon
            VCA_MASTER_ICON =
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/"
                    + VCAGroup.MASTER.getIconName());
    private static final ImageIcon
            VCA_SLAVE_ICON =
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/"
                    + VCAGroup.SLAVE.getIconName());
    private static final ImageIcon
            VCA_INTERMEDIATE_ICON =
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/"
                    + VCAGroup.INTERMEDIATE.getIconName());
    private static final ImageIcon
            ISO_ICON =
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/"
                    + MemoryIsolate.FULLY_ISOLATED.getIconName());
    private static final ImageIcon
            ISO_PARTIAL_ICON =
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/"
                    + MemoryIsolate.PARTIALLY_ISOLATED.getIconName());
    private static final ImageIcon PAIR_ICON = ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/paired.png");
    private static final Color PANEL_BORDER_COLOUR = new Color(182, 181, 181);

    /**
     * Each panel has its own filter, which decides whether the clone, memory isolate, VCA and path
     * width slots are drawn.
     */
    private final InfoFilterModel infoFilterModel = new InfoFilterModel();

    private JPanel iconPanel;
    private JPanel textPanel;
    private JPanel bussPanel;

    @Override
    public void setup() {
        // Clears existing children so that calling setup again starts from an empty panel and does
        // not stack a second content tree.
        removeAll();
        super.setup();
        setOpaque(false);

        final SelectablePanel contentPanel = new SelectablePanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(null);

        iconPanel = new JPanel();
        textPanel = new JPanel();
        bussPanel = new JPanel();
        bussPanel.setName("BUSS_PANEL");
        // The vertical glue between the top gap and the text panel takes up spare height, which
        // keeps the icons at the top and the label and buss strip at the bottom.
        contentPanel.add(iconPanel);
        contentPanel.add(Box.createRigidArea(new Dimension(2, PANEL_EDGE_SPACE)));
        contentPanel.add(Box.createVerticalGlue());
        contentPanel.add(textPanel);
        contentPanel.add(Box.createRigidArea(new Dimension(2, PANEL_EDGE_SPACE)));
        contentPanel.add(bussPanel);

        // resize
        final Dimension
                contentSize =
                new Dimension(PANEL_WIDTH, pathHeightManager.getPathHeight());
        // Preferred, minimum and maximum are all the same, so the BoxLayout can neither stretch
        // nor shrink the content away from PANEL_WIDTH by the path height.
        contentPanel.setPreferredSize(contentSize);
        contentPanel.setMinimumSize(contentSize);
        contentPanel.setMaximumSize(contentSize);
        // Replaces the null border set when the content panel was created with a 1 pixel grey
        // outline.
        contentPanel.setBorder(new LineBorder(PANEL_BORDER_COLOUR, 1));

        bussPanel.setPreferredSize(BUSS_PANEL_SIZE);
        bussPanel.setMinimumSize(BUSS_PANEL_SIZE);
        bussPanel.setMaximumSize(BUSS_PANEL_SIZE);

        // Only the content panel is opaque, so its white background shows through the transparent
        // main, icon and text panels.
        mainPanel.setOpaque(false);
        contentPanel.setOpaque(true);
        iconPanel.setOpaque(false);
        textPanel.setOpaque(false);

        contentPanel.setBackground(PANEL_BG_COLOUR);
        iconPanel.setBackground(PANEL_BG_COLOUR);

        // The content goes in the centre of the main panel and the scratch panel goes below it;
        // the main panel then sits on the default layer of the layered pane.
        mainPanel.add(contentPanel, BorderLayout.CENTER);

        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.X_AXIS));

        mainPanel.add(onScratchPanel, BorderLayout.SOUTH);
        layeredPane.add(mainPanel, JLayeredPane.DEFAULT_LAYER);

        // A single-row grid with any number of columns, so the children share the panel's width
        // equally.
        setLayout(new GridLayout(1, 0));
    }

    /**
     * Any model that is not a PathModel is ignored, and the model already stored stays in place.
     */
    @Override
    public void setModel(AbstractPathModel model){
        if(model instanceof PathModel){
            setModel((PathModel)model);
        }
    }

    public void setModel(PathModel pathModel) {
        this.pathModel = pathModel;
    }

    /**
     * Centring horizontally matters inside the Y-axis BoxLayout of the icon panel; the name lets
     * each icon be found by component name.
     */
    private JLabel buildCenteredIcon(ImageIcon labelIcon, String name) {
        final JLabel result = new JLabel(labelIcon);
        result.setName(name);
        result.setAlignmentX(JLabel.CENTER_ALIGNMENT);

        return result;
    }

    /**
     * Renders the inherited parts first, then rebuilds icons, label, buss strip and lock parts,
     * and finally sizes everything from the path height: for a height of 300, the layered pane and
     * main panel get a height of 290 and the lock panel's top is at y = 272, 5 pixels from the
     * left.
     */
    @Override
    protected void updateView() {
        super.render();

        renderIcons();
        renderResourceLabel();
        renderBussPanel();
        renderLockPanel();
        renderLockSiblingOverlay();
        layeredPane.setPreferredSize(new Dimension(PANEL_WIDTH,
                pathHeightManager.getPathHeight() - 10));
        mainPanel.setBounds(0, 0, PANEL_WIDTH, pathHeightManager.getPathHeight() - 10);
        int y = pathHeightManager.getPathHeight() - 28;
        lockPanel.setBounds(5, y, LOCK_ICON.getIconWidth(),
                LOCK_ICON.getIconHeight() + 10);
    }

    private void renderBussPanel() {
        // Buss.NONE hides the strip; any other buss shows it filled with that buss's colour.
        if (pathModel.getBuss() != Buss.NONE) {
            bussPanel.setVisible(true);
            bussPanel.setBackground(pathModel.getBuss().getColour());
        } else {
            bussPanel.setVisible(false);
        }
    }

    /**
     * Builds a fresh vertical label on every call from the rendered fader text; a null label text
     * leaves the label without an icon. The text panel is emptied first, then refilled with either
     * the label alone or, for remote paths, the label and a remote-name panel side by side.
     */
    private void renderResourceLabel() {
        // Set up resource label
        final JLabel resourceLabel = new JLabel();
        resourceLabel.setUI(new VerticalLabelUI(false));
        resourceLabel.setFont(VERT_LABEL_FONT);
        resourceLabel.setOpaque(false);
        resourceLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        final String labelText = pathModel.getFaderLabel();
        if (labelText != null) {
            final TextStyle style = getTextStyle(pathModel);
            resourceLabel.setIcon(new ImageIcon(TextRenderHelper.renderText(labelText, style)));
        }
        // make it remove all and readd the remote label if needed
        textPanel.removeAll();
        if (isRemoteFader(pathModel)) {
            // The cast requires the stored model to be a PathModel, which is the only type the
            // setModel overloads store.
            RemoteLabelPanel remoteLabelPanel = new RemoteLabelPanel((PathModel)pathModel);
            remoteLabelPanel.setPanelSelected(selected);
            // Wraps the resource label so it sits beside the remote-name panel in the text panel's
            // horizontal BoxLayout.
            final JPanel panel = new JPanel(new VerticalFlowLayout(2, 0, 0, false, false));
            panel.setOpaque(false);
            panel.add(resourceLabel);
            textPanel.add(panel);
            textPanel.add(remoteLabelPanel);
        }
        else {
            textPanel.add(resourceLabel);
        }
    }

    /**
     * True only for the remote channel and remote aux path types.
     */
    private boolean isRemoteFader(AbstractPathModel pathModel) {
        return pathModel.getPathType().equals(DeskConstants.PathType.REMOTE_CHANNEL) || pathModel
                .getPathType().equals(
                DeskConstants.PathType.REMOTE_AUX);
    }

    /**
     * Selection takes priority and always gives white text. Otherwise patched signals use black
     * text, tone signals red text, and every other signal type grey text.
     */
    private TextStyle getTextStyle(AbstractPathModel pathModel) {
        final TextStyle style;
        if (selected) {
            style = TextStyle.WHITE_TEXT_GRAY_ABOVE_12;
        }
        else {
            switch (pathModel.getPatchedSignalType()) {
            case PATCHED_SIGNAL:
                style = TextStyle.BLACK_TEXT_GRAY_ABOVE_12;
                break;
            case TONE_SIGNAL:
                style = TextStyle.RED_12;
                break;
            default:
                style = TextStyle.GREY_TEXT_WHITE_ABOVE_12;
                break;
            }
        }
        return style;
    }

    /**
     * Rebuilds the icon strip on every call. The pair slot always takes up space. A filtered-out
     * clone, isolate or VCA slot adds nothing, so the icons below it move up. A shown slot with
     * nothing to mark adds a blank area the size of its icon, so later icons keep their places.
     */
    private void renderIcons() {
        iconPanel.removeAll();
        int elementIndex = 0;
        for (IconOrder order : IconOrder.values()) {
            // The pair slot takes up space even when the path is unpaired, using a blank area the
            // size of the pair icon.
            if (order == IconOrder.PAIR) {
                if (pathModel.isPaired()) {
                    iconPanel.add(buildCenteredIcon(PAIR_ICON, "PAIR_ICON"));
                }
                else {
                    iconPanel.add(
                            Box.createRigidArea(new Dimension(PAIR_ICON.getIconWidth(), PAIR_ICON
                                    .getIconHeight())));
                }
            } else if (order == IconOrder.CLONE) {
                if (infoFilterModel.isCloneVisible()) {
                    if (pathModel.isClone()) {
                        // Selected paths get the selected clone icon instead of the normal one.
                        if (selected) {
                            iconPanel.add(buildCenteredIcon(CLONE_ICON_SELECTED, "CLONE_ICON_SELECTED"));
                        } else {
                            iconPanel.add(buildCenteredIcon(CLONE_ICON, "CLONE_ICON"));
                        }
                    } else {
                        iconPanel.add(Box.createRigidArea(new Dimension(CLONE_ICON
                                .getIconWidth(), CLONE_ICON.getIconHeight())));
                    }
                }
            } else if (order == IconOrder.MEMORY_ISOLATE) {
                if (infoFilterModel.isMemoryIsolateVisible()) {
                    MemoryIsolate memoryIsolate = pathModel.getIsolate();
                    // Any isolate value other than fully or partially isolated gets a blank area
                    // the size of the full-isolate icon.
                    if (memoryIsolate == MemoryIsolate.FULLY_ISOLATED) {
                        iconPanel.add(buildCenteredIcon(ISO_ICON, "ISO_ICON"));
                    }
                    else if (memoryIsolate == MemoryIsolate.PARTIALLY_ISOLATED) {
                        iconPanel.add(buildCenteredIcon(ISO_PARTIAL_ICON, "ISO_PARTIAL_ICON"));
                    }
                    else {
                        iconPanel.add(Box.createRigidArea(new Dimension(ISO_ICON.getIconWidth(),
                                ISO_ICON.getIconHeight())));
                    }
                }
            } else if (order == IconOrder.VCAGROUP) {
                if (infoFilterModel.isVCAGroupsVisible()) {
                    final VCAGroup vcaGroup = pathModel.getVCAGroup();
                    // Any VCA value other than master, slave or intermediate gets a blank area the
                    // size of the master icon.
                    if (vcaGroup == VCAGroup.MASTER) {
                        iconPanel.add(buildCenteredIcon(VCA_MASTER_ICON, "VCA_MASTER_ICON"));
                    }
                    else if (vcaGroup == VCAGroup.SLAVE) {
                        iconPanel.add(buildCenteredIcon(VCA_SLAVE_ICON, "VCA_SLAVE_ICON"));
                    }
                    else if (vcaGroup == VCAGroup.INTERMEDIATE) {
                        iconPanel.add(buildCenteredIcon(VCA_INTERMEDIATE_ICON, "VCA_INTERMEDIATE_ICON"));
                    }
                    else {
                        iconPanel.add(Box.createRigidArea(new Dimension(VCA_MASTER_ICON
                                .getIconWidth(), VCA_MASTER_ICON.getIconHeight())));
                    }
                }
            } else if (order == IconOrder.PATH_WIDTH) {
                // VCA master paths never show a width icon, even when the filter allows it.
                if (infoFilterModel.isPathWidthVisible() &&
                        pathModel.getPathType() != DeskConstants.PathType.VCA_MASTER) {
                    final PathWidth pathWidth = pathModel.getPathWidth();
                    if (selected) {
                        // The PathWidth's string form becomes the component name, and the icon
                        // comes from PathWidthIcon's lookup by width.
                        iconPanel.add(buildCenteredIcon(PathWidthIcon
                                    .getSelectedIcon(pathWidth),
                                pathWidth.toString()));
                    }
                    else {
                        iconPanel.add(buildCenteredIcon(PathWidthIcon.getImageIcon(pathWidth),
                                pathWidth.toString()));
                    }
                }
                else {
                    // A hidden width slot is always padded to the size of the stereo icon,
                    // whatever the path's real width.
                    final ImageIcon refIcon = PathWidthIcon.getImageIcon(PathWidth.STEREO);
                    iconPanel.add(
                            Box.createRigidArea(new Dimension(refIcon.getIconWidth(), refIcon
                                    .getIconHeight())));
                }
            }
            // The counter grows for every slot, including filtered-out ones, so a 1 by 1 spacer
            // follows each slot except the first: with five slots, four spacers are added after
            // isolate, VCA, clone and width.
            if (elementIndex > 0) {
                iconPanel.add(Box.createRigidArea(new Dimension(1, 1)));
            }
            elementIndex++;
        }
    }
}
