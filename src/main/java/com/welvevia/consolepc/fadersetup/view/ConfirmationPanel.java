/*
 * Builds the body of the delete-paths confirmation: a fixed-height message strip on top and, below
 * it, a horizontally scrolling row with one path panel for each affected path in the confirmation
 * model. dataReady picks the remote-site warning when any affected path is a remote channel or
 * remote aux. It then rebuilds the layout and creates, sizes and fills each path panel through the
 * subclass factory. The model and the path height manager must be set before dataReady.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.model.ConfirmationModel;
import com.welvevia.consolepc.fadersetup.model.PathModel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.RendererHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class ConfirmationPanel extends JPanel {

    /**
     * Width of the dialog's inner panel and of the message strip.
     */
    public static final int CONFIRMATION_DIALOG_WIDTH=585;

    /**
     * Used as the width the path row is centred in.
     */
    public static final int PATH_PANEL_PADDING=525;
    private static final int SHADOW_HORIZONTAL_PADDING=24;

    /**
     * Top offset given to each path panel's bounds.
     */
    private static final int SHADOW_VERTICAL_PADDING=4;

    private static final long serialVersionUID=-6914165334632232001L;

    private static final String DIALOG_MESSAGE[]= {"Are you sure you want to delete the selected paths?", "",
            "All data associated with the path will be lost, including routing,",
            "processing and patching. The operation cannot be undone."};

    /**
     * Used instead of DIALOG_MESSAGE when any affected path is remote; it has the same four lines,
     * with the blank line replaced by the control-link warning.
     */
    private static final String REMOTE_DIALOG_MESSAGE[]= {"Are you sure you want to delete the selected paths?",
            "All data associated with the path will be lost, including routing,",
            "processing and patching. The operation cannot be undone.",
            "Deleting Control Faders / Aux Masters removes their control links to Remote Sites."};
    

    /**
     * Used as minimum, maximum and preferred size, so the message strip in the NORTH slot keeps a
     * constant 95-pixel height.
     */
    private static final Dimension MSG_PANEL_SIZE=new Dimension(CONFIRMATION_DIALOG_WIDTH, 95);

    private ConfirmationModel confirmationModel;

    private PathHeightManager pathHeightManager;
    
    private JScrollPane scrollPane;
    
    private MessagePanel messagePanel;


    public void setConfirmationModel(ConfirmationModel confirmationModel) {
        this.confirmationModel= confirmationModel;
    }

    public void setPathHeightManager(PathHeightManager pathHeightManager) {
        this.pathHeightManager= pathHeightManager;
    }

    
    /**
     * Returns at the first remote channel or remote aux path; an empty list gives false.
     */
    private boolean isAnyRemotePaths() {
        for (PathModel mod : confirmationModel.getAffectedPaths()) {
            if (mod.getPathType().equals(DeskConstants.PathType.REMOTE_CHANNEL) 
                    ||
             mod.getPathType().equals(DeskConstants.PathType.REMOTE_AUX)    ) {
                return true;
            }
        }
        return false;
    }
    
    public void dataReady() {

        // Defaults to the local message; only a remote path switches it.
        String dialogMessage[] = DIALOG_MESSAGE;
        
        if (isAnyRemotePaths()) {
            dialogMessage = REMOTE_DIALOG_MESSAGE;
        }
        
        
        layoutComponents(dialogMessage);

        int panelCount=0;
        int cumulativeWidth=0;
        for (PathModel mod : confirmationModel.getAffectedPaths()) {
            PathPanel pan=createPathPanel();
            pan.setModel(mod);
            // Equal minimum, preferred and maximum sizes keep BoxLayout from resizing the panels,
            // so each one is PANEL_WIDTH wide and path height tall.
            Dimension panelSize=new Dimension(AbstractPathPanel.PANEL_WIDTH, pathHeightManager.getPathHeight());
            pan.setPreferredSize(panelSize);
            pan.setMinimumSize(panelSize);
            pan.setMaximumSize(panelSize);
            // The x offset is the summed width of the earlier panels plus 12, so the second panel
            // starts at PANEL_WIDTH + 12.
            pan.setBounds(cumulativeWidth + 12, SHADOW_VERTICAL_PADDING,
                    panelSize.width, panelSize.height);
            cumulativeWidth+=panelSize.getWidth();
            scrollablePathsPanel.add(pan);
            // Each panel starts unselected; setup and updateView run only after its model is set
            // and it has been added to the row.
            pan.setSelected(false);
            pan.setup();
            pan.updateView();
            panelCount++;
        }

        // Centre the path panels when they don't fill the available width
        int totalPanelWidths=panelCount * AbstractPathPanel.PANEL_WIDTH;
        // Worked example for a panel width of 100: three panels take 300, leaving 225, so leftPad
        // is 112 and the odd pixel is lost to integer division.
        int totalRemainingSpace=PATH_PANEL_PADDING - totalPanelWidths;
        int leftPad=(totalRemainingSpace / 2);
        // leftPad is computed even when the row overflows and is then negative, but it is used
        // only while panels leave room; otherwise no pad is added and the row scrolls.
        if (totalPanelWidths < PATH_PANEL_PADDING) {
            // Index 0 puts the rigid area before every path panel, which shifts the whole row
            // right.
            scrollablePathsPanel.add(Box.createRigidArea(new Dimension(leftPad, 1)), 0);
        }
    }

    protected abstract PathPanel createPathPanel(); 
    
    
    /**
     * removeAll on this panel and on the path row makes each dataReady call rebuild the contents
     * rather than append to them; it creates a new scroll pane and message panel each time.
     */
    private void layoutComponents(String dialogMessage[]) {
        setLayout(new BorderLayout());
        removeAll();
        scrollablePathsPanel.removeAll();
        scrollablePathsPanel.setLayout(new BoxLayout(scrollablePathsPanel, BoxLayout.X_AXIS));
        scrollablePathsPanel.setBackground(Color.WHITE);
        scrollPane= new JScrollPane(scrollablePathsPanel);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
        // Scrolling is horizontal only, because the panels sit in a single row.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(null);
        add(scrollPane, BorderLayout.CENTER);
        GuiUtils.bigifyScrollBar(scrollPane, false);
        messagePanel=new MessagePanel(dialogMessage);
        messagePanel.setMinimumSize(MSG_PANEL_SIZE);
        messagePanel.setMaximumSize(MSG_PANEL_SIZE);
        messagePanel.setPreferredSize(MSG_PANEL_SIZE);
        add(messagePanel, BorderLayout.NORTH);
    }

    
    /**
     * Path row that draws a divider line along its top and bottom pixel rows after normal
     * painting.
     */
    private final transient JPanel scrollablePathsPanel= new JPanel() {

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            Graphics2D g2=(Graphics2D)g;
            g2.setColor(ColourPalette.DIVIDE_LINE_A2_A2_A2);
            Line2D topLine=new Line2D.Double(new Point2D.Double(0, 0), new Point2D.Double(getWidth(), 0));
            Line2D bottomLine=
                    new Line2D.Double(new Point2D.Double(0, getHeight() - 1), new Point2D.Double(getWidth(),
                            getHeight() - 1));
            g2.draw(topLine);
            g2.draw(bottomLine);
        }
    };
    
    /**
     * Paints a light background and draws the message lines centred both across and down;
     * setMessage swaps the lines and repaints.
     */
    private class MessagePanel extends JPanel {
        String message[];

        public MessagePanel(String message[]) {
            this.message= message;
        }

        public void setMessage(String message[]) {
            this.message= message;
            repaint();
        }

        @Override
        protected void paintComponent(Graphics g) {
            Insets insets= getInsets();
            // Works on a copy of the Graphics so the hint, font and colour changes stay out of
            // other painting; the copy is disposed at the end.
            Graphics2D g2= (Graphics2D) g.create();
            g2.setColor(ColourPalette.LIGHT);
            g2.fillRect(insets.left, insets.top, getWidth() - insets.right, getHeight() - insets.bottom);
            g2.setRenderingHints(RendererHelper.AALIASON);
            g2.setFont(PanelFont.TFT_12);
            g2.setColor(ColourPalette.BODY_TEXT);
            
            TextRenderHelper.renderMultiLineCenteredString(this.message, TextStyle.BODY_TEXT, getWidth(), getHeight(), g2);                       
            g2.dispose();
        }
    }

}
