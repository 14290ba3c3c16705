/*
 * Builds a Swing panel with a heading, a two-column header and a vertical, scrollable stack of
 * buttons, one per remote network read from the model, and rebuilds it whenever the model fires an
 * event or reset is called. Subclasses supply the path type, the resource count that decides
 * whether a button is enabled, and the maximum entity count shown as "(Max n)" on its right.
 * Clicking a button marks it selected in a fresh ButtonGroup and passes its network and the path
 * type to the single listener, if one is set. Heading and column texts only appear after the next
 * rebuild.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkPaths;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworksPaths;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.panel.gui.Side;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.EnumSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Panel that lists all Remote Networks configured on the console and allows user to choose one.
 *
 */
abstract class AbstractRemoteNetworksPanel extends JPanel implements ActionListener, CEventListener {
    /**
     * Shared by each network button and the column header, and used to size the button panel.
     */
    protected static final int STANDARD_BUTTON_WIDTH = 200;
    protected static final int STANDARD_BUTTON_HEIGHT = 42;
    protected static final Dimension STANDARD_BUTTON_SIZE = new Dimension(STANDARD_BUTTON_WIDTH,
            STANDARD_BUTTON_HEIGHT);

    /**
     * These four are replaced on every populateView call.
     */
    private JPanel scrollablePanel;
    private JScrollPane scrollPane;
    private JPanel buttonPanel;
    private ButtonGroup buttonGroup;
    private RemoteNetworksModel remoteNetworksModel;
    /**
     * Last value read from the model in generateButtons; may be null.
     */
    private ADVRemoteNetworksPaths remoteNetworksPaths;
    private String listHeadingTxt = "";
    /**
     * Always two entries: the left and the right column heading.
     */
    private String[] columnHeadings;


    /**
     * Creates a new instance of AbstractRemoteNetworksPanel
     *
     * @param remoteNetworksModel Model for Remote Networks.
     */
    public AbstractRemoteNetworksPanel(Dimension dimension, RemoteNetworksModel remoteNetworksModel) {
        this.remoteNetworksModel = remoteNetworksModel;
        // Model events reach eventGenerated, which rebuilds the whole view.
        this.remoteNetworksModel.addEDTListener(this);
        setBackground(Color.WHITE);
        // Starts blank so the header renders empty until setColumnHeading is called.
        columnHeadings = new String[] {"", ""};

        // Fixing preferred, minimum and maximum to the same size keeps the panel from being
        // stretched or shrunk by its parent layout.
        setPreferredSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
    }

    /**
     * Stored only; the label is rendered on the next populateView.
     */
    public void setHeading(String headingTxt) {
        listHeadingTxt = headingTxt;
    }

    /**
     * Overwrites both entries; shown after the next rebuild.
     */
    public void setColumnHeading(String column1, String column2) {
        columnHeadings[0] = column1;
        columnHeadings[1] = column2;
    }

    /**
     * Event type, closure and source are ignored; any event triggers a full rebuild.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        populateView();
    }

    public void reset() {
       populateView();
    }

    protected void populateView() {
        // Clears the previous contents so repeated rebuilds replace rather than stack the header
        // and scroll pane.
        removeAll();

        setLayout(new BorderLayout());

        // Header at the top
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));

        JLabel topLabel = createHeaderLabel(listHeadingTxt);
        // Ten-pixel gaps above and below the heading.
        topPanel.add(Box.createVerticalStrut(10));
        topPanel.add(topLabel);
        topPanel.add(Box.createVerticalStrut(10));

        topPanel.setBackground(getBackground());
        add(topPanel, BorderLayout.NORTH);
        // End header

        // Buttons
        scrollablePanel = new JPanel();
        scrollablePanel.setBackground(getBackground());
        scrollablePanel.setLayout(new BoxLayout(scrollablePanel, BoxLayout.Y_AXIS));
        scrollPane = new JScrollPane(scrollablePanel);
        // No border, a 10-pixel scroll step, vertical scrolling only, since rows are fixed width.
        scrollPane.setBorder(null);
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBackground(getBackground());
        GuiUtils.bigifyScrollBar(scrollPane, false);

        JPanel buttonsHeader = new JPanel();
        buttonsHeader.setLayout(new BoxLayout(buttonsHeader, BoxLayout.X_AXIS));
        // Sixteen-pixel side padding insets the column labels within the button-sized header.
        buttonsHeader.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 16));

        buttonsHeader.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(columnHeadings[0], TextStyle.BUTTON_TEXT_LIGHT_GREY_10))));
        // Glue pushes the second heading to the right edge, matching the name-left, max-right
        // layout inside each button.
        buttonsHeader.add(Box.createHorizontalGlue());
        buttonsHeader.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(columnHeadings[1], TextStyle.BUTTON_TEXT_LIGHT_GREY_10))));

        // Same fixed size as a button so the headings line up with the rows below.
        buttonsHeader.setPreferredSize(STANDARD_BUTTON_SIZE);
        buttonsHeader.setMinimumSize(STANDARD_BUTTON_SIZE);
        buttonsHeader.setMaximumSize(STANDARD_BUTTON_SIZE);
        buttonsHeader.setBackground(getBackground());
        // Wrapping in a plain JPanel, whose default FlowLayout centres its child, centres the
        // header horizontally.
        JPanel columnHeaderView = new JPanel();
        columnHeaderView.add(buttonsHeader);
        columnHeaderView.setBackground(getBackground());
        // As a column header view it stays visible while the rows scroll.
        scrollPane.setColumnHeaderView(columnHeaderView);

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        buttonPanel.setBackground(getBackground());

        scrollablePanel.add(buttonPanel);

        add(scrollPane, BorderLayout.CENTER);

        // Must run after buttonPanel is created, because generateButtons adds to it.
        generateButtons();

        // The component tree changed, so layout and painting are refreshed.
        revalidate();
        repaint();
    }

    /**
     * Indicate the type of Remote Network Path the panel relates to.
     * @return The type of Remote Network Path the panel relates to.
     */
    public abstract DeskConstants.PathType getRemotePathType();

    /**
     * Returns the number of resources for a Remote Network
     * @param paths A Remote Network
     * @return The number of resources for a Remote Network
     */
    public abstract int getResourceListSize(ADVRemoteNetworkPaths paths);

    /**
     * Generates an array of Buttons using the remoteNetworksModel object. Each button represents a
     * Remote Network.
     */
    protected void generateButtons() {
        remoteNetworksPaths = remoteNetworksModel.getRemoteNetworksPaths();
        // With no paths, only the heading and column header are shown.
        if (remoteNetworksPaths != null) {
            // A new group per rebuild so buttons from an earlier rebuild are not kept in it.
            buttonGroup = new ButtonGroup();
            
            int buttonIndex = 0;
            int totalButtons = remoteNetworksPaths.getList().size();

            for (ADVRemoteNetworkPaths remotePath : remoteNetworksPaths.getList()) {

                // Ensure we only enable buttons that include resources (not an empty network)
                boolean enabled = getResourceListSize(remotePath) > 0;

                // Create the button
                RemoteNetworkButton nButton = new RemoteNetworkButton(remotePath, 18);
                nButton.setBackground(ColourPalette.NEW_CHANNEL_BUTTON_COLOUR);
                nButton.setEnabled(enabled);
                nButton.addActionListener(this);
                GuiUtils.setComponentSize(nButton, STANDARD_BUTTON_SIZE.width, STANDARD_BUTTON_SIZE.height);
                // Passes the row index and the last index, e.g. three networks give indices 0, 1,
                // 2 with last 2, so first and last rows can be formatted differently.
                com.welvevia.common.gui.GuiUtils.formatSidesButton(nButton, buttonIndex, totalButtons - 1);
                buttonPanel.add(nButton);
                buttonGroup.add(nButton);

                buttonIndex++;
            }

            // No network starts selected after a rebuild.
            buttonGroup.clearSelection();
            // Height is 42 per button, e.g. five networks give 200 by 210.
            buttonPanel.setSize(STANDARD_BUTTON_WIDTH, STANDARD_BUTTON_HEIGHT * buttonGroup.getButtonCount());
        }
    }

    private JLabel createHeaderLabel(String text) {
        JLabel label = new JLabel();
        label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        // The text is drawn into an image and shown as the label's icon.
        label.setIcon(new ImageIcon(TextRenderHelper.renderText(text, TextStyle.HEADING_TEXT_BLUE_12)));
        return label;
    }

    /**
     * Implements the ActionListener interface.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The cast holds because this listener is only added to RemoteNetworkButtons in
        // generateButtons.
        RemoteNetworkButton button = (RemoteNetworkButton) e.getSource();
        buttonGroup.setSelected(button.getModel(), true);

        // Without a listener the click still updates the selection but notifies nobody.
        if (listener != null) {
            listener.selectedNetwork(button.getRemoteNetworkPaths(), getRemotePathType());
        }
    }

    /**
     * Returns the Maximum Number of entities available for the give Remote Selection.
     * @param remoteNetworkPaths The remote Network selection.
     * @return  The Maximum Number of entities available for the give Remote Selection.
     */
    public abstract int getMaxEntities(ADVRemoteNetworkPaths remoteNetworkPaths);

    /**
     * Button with no text of its own; it paints the network name, a divider and the "(Max n)" text
     * itself.
     */
    private class RemoteNetworkButton extends StandardButton {
       private String name;
       private String resourceRemaining;

       private int separatorOffset;

       private ADVRemoteNetworkPaths remoteNetworkPaths;

       public RemoteNetworkButton(ADVRemoteNetworkPaths remoteNetworkPaths, int separatorOffset) {
          super("", new StandardButton.Option[0]);
          this.remoteNetworkPaths = remoteNetworkPaths;
          // The 14-pixel side insets are the margins used when painting the two texts.
          setBorder(BorderFactory.createEmptyBorder(0, 14, 0, 14));
          name = remoteNetworkPaths.getName();
          // Computed once, so a changed maximum only shows after the buttons are regenerated.
          resourceRemaining = "(Max " + getMaxEntities(remoteNetworkPaths) + ")";
          this.separatorOffset = separatorOffset;
       }

       public ADVRemoteNetworkPaths getRemoteNetworkPaths() {
          return remoteNetworkPaths;
       }

       public void paintComponent(Graphics g) {
          super.paintComponent(g);

          Graphics2D g2 = (Graphics2D) g;
          // For a 200-pixel button, offset 18 gives a divider at x 118 and, with a 14-pixel left
          // inset, a name width limit of 104.
          int separatorX = getWidth() / 2 + separatorOffset;
          int nameMaxWidth = separatorX - getInsets().left;

          BufferedImage nameImage = TextRenderHelper.renderText(name, getNormalTextStyle(), nameMaxWidth);
          // Both texts share this y, which centres the name image vertically.
          int y = (getHeight() - nameImage.getHeight()) / 2;

          BufferedImage resourceRemainingImage = TextRenderHelper.renderText(resourceRemaining, getNormalTextStyle());

          int shadowHeight = 0;
          // Reads the side set stored on the button; unless it holds BOTTOM, the divider stops 6
          // pixels short of the bottom edge.
          EnumSet<Side> sides = (EnumSet<Side>) getClientProperty("guiutils.buttonside");
          if (sides == null || !sides.contains(Side.BOTTOM)) {
              shadowHeight = 6;
          }

          g2.drawImage(nameImage, getInsets().left, y, null);
          g.setColor(Color.GRAY);
          g.drawLine(separatorX, 0, separatorX, getHeight() - shadowHeight);
          // Right-aligned against the right inset: x is width minus image width minus 14.
          g2.drawImage(resourceRemainingImage, getWidth() - resourceRemainingImage.getWidth() - getInsets().right, y, null);
       }
    }

    /**
     * Callback for network selection from this panel.
     */
    public interface Listener {
        /**
         * Indicates that a new network has been chosen to display.
         * @param path The selected network.
         * @param pathType The type of network selected.
         */
        void selectedNetwork(ADVRemoteNetworkPaths path, DeskConstants.PathType pathType);
    }

    /**
     * Null until setListener is called.
     */
    private Listener listener;

    /**
     * Sets a Listener (callback) for this panel
     * @param listener  A listener for this panel
     */
    public void setListener(Listener listener) {
        // Replaces any earlier listener; only one is held at a time.
        this.listener = listener;
    }
    
}
