/*
 * Builds a titled group. It stacks a heading label, an optional grey description line and a
 * rounded white box that holds the caller's panels one per grid row, and adds separator lines when
 * there is more than one panel. The list is kept by reference and must hold at least one panel.
 * activate and cleanup are passed on, in list order, to each held panel that implements Cleaner.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.gui.EtchedLabel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.gui.graphics.HorizontalLine;
import com.welvevia.util.Cleaner;
import com.welvevia.util.RendererHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.swingx.VerticalLayout;

public class EnableDisableHeadingPanel extends JPanel implements Cleaner {

    private JLabel headingLbl;
    /**
     * Read again by activate and cleanup, so the list contents at those calls decide which panels
     * are notified.
     */
    private final List<JPanel> panels;
    private final Insets insets;
    private final String heading;
    private final String description;

    /**
     * An empty description means no description row is built.
     */
    public EnableDisableHeadingPanel(List<JPanel> panels, String heading){
        this(panels, new Insets(0,0,0,0), heading, "");
    }

    public EnableDisableHeadingPanel(List<JPanel> panels, String heading, String description) {
        this(panels, new Insets(0, 0, 0, 0), heading, description);
    }

    public EnableDisableHeadingPanel(List<JPanel> panels, Insets insets, String heading) {
        this(panels, insets, heading, "");
    }


    /**
     * All public constructors end here; init reads the fields, so they are assigned first.
     */
    private EnableDisableHeadingPanel(List<JPanel> panels, Insets insets, String heading, String description) {
        this.panels = panels;
        this.insets = insets;
        this.heading = heading;
        this.description = description;
        init();
    }

    private void init() {
        // Set the main layout
        setLayout(new VerticalLayout());
        // The panel is set non-opaque just below, so this dark grey background is not filled by
        // the standard Swing painting.
        setBackground(Color.DARK_GRAY);
        setOpaque(false);

        // Create the panel that holds the heading text
        JPanel headingPanel = new JPanel();
        // Caps the heading row at 20 pixels high so the vertical stack does not stretch it.
        headingPanel.setMaximumSize(new Dimension(1024, 20));
        headingPanel.setLayout(new BoxLayout(headingPanel, BoxLayout.LINE_AXIS));

        // Create a layout to hold the horizontal line between the multiple buttons
        HorizontalLine horizontalLine = new HorizontalLine(ColourPalette.offWhiteish);
        // Separators span the full width with 10-pixel side margins. They start at row 1, just
        // below the first panel.
        GridBagConstraints horizontalLineGbc = new GridBagConstraints();
        horizontalLineGbc.fill = GridBagConstraints.HORIZONTAL;
        horizontalLineGbc.gridx = 0;
        horizontalLineGbc.gridy = 1;
        horizontalLineGbc.weightx = 1;
        horizontalLineGbc.insets = new Insets(0, 10, 0, 10);

        headingLbl = new EtchedLabel();
        headingLbl.setText(heading);
        headingLbl.setHorizontalAlignment(SwingConstants.LEFT);
        headingLbl.setFont(PanelFont.PC_14_BOLD);
        headingLbl.setAlignmentX(LEFT_ALIGNMENT);
        headingPanel.add(headingLbl);
        headingPanel.setAlignmentX(RIGHT_ALIGNMENT);
        // Add the heading panel to the main layout
        add(headingPanel);
        // A 5x5 spacer follows the heading. The description block after it is added only when
        // StringUtils.isNotEmpty is true, which rules out both null and "".
        add(Box.createRigidArea(new Dimension(5,5)));
        //if there is a description
        if (StringUtils.isNotEmpty(description)) {
            //create a panel to hold that description
            JPanel descriptionPanel = new JPanel();
            descriptionPanel.setMaximumSize(new Dimension(1024, 20));
            descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.LINE_AXIS));
            descriptionPanel.setAlignmentX(RIGHT_ALIGNMENT);

            //create the label to hold description
            JLabel descriptionLabel = new JLabel(description);
            descriptionLabel.setHorizontalAlignment(SwingConstants.LEFT);
            descriptionLabel.setFont(PanelFont.PC_12_BOLD_ITALIC);
            descriptionLabel.setForeground(Color.GRAY);
            descriptionLabel.setAlignmentX(LEFT_ALIGNMENT);
            //add the description label to its holder panel
            descriptionPanel.add(descriptionLabel);


            //add the description panel to the main layout
            add(descriptionPanel);

            add(Box.createRigidArea(new Dimension(5,5)));
        }

        // Create a panel to hold the buttons or other UI elements that are passed in
        PanelHolder panelHolder = new PanelHolder(new GridBagLayout());
        // The holder is non-opaque, so the superclass paint does not fill it. Its white rounded
        // fill comes from PanelHolder.paintComponent.
        panelHolder.setOpaque(false);
        panelHolder.putClientProperty("substancelaf.colorizationFactor", 1.0);

        panelHolder.setBackground(ColourPalette.whiteish);

        // Add the passed in UI elements
        GridBagConstraints panelsGbc = new GridBagConstraints();
        // Each passed panel fills its cell both ways, with weightx 1 and the caller's insets
        // around it.
        panelsGbc.fill = GridBagConstraints.BOTH;
        panelsGbc.gridx = 0;
        panelsGbc.gridy = 0;
        panelsGbc.weightx = 1;
        panelsGbc.insets = insets;

        // With several panels, they take the even rows 0, 2, 4 and so on, and the odd rows hold
        // separators. A new HorizontalLine is created each pass because a Swing component can
        // belong to only one container at a time.
        if (panels.size() > 1) {
            // Add a horizontal line between the buttons and set the outer border of all buttons to null
            for (JPanel panel : panels) {
                panel.setBorder(null);
                panelHolder.add(panel, panelsGbc);
                panelHolder.add(horizontalLine, horizontalLineGbc);
                horizontalLineGbc.gridy = panelsGbc.gridy + 1;
                horizontalLine = new HorizontalLine(ColourPalette.offWhiteish);
                panelsGbc.gridy += 2;
            }
        }
        else {
            // Single-panel case with no separator. An empty list makes get(0) throw
            // IndexOutOfBoundsException.
            panels.get(0).setBorder(null);
            panelHolder.add(panels.get(0), panelsGbc);
        }
        // Add the panel holder to the main layout
        panelHolder.setAlignmentX(0.5f);
        add(panelHolder);
    }

    /**
     * Only panels that implement Cleaner are notified; the others are skipped.
     */
    @Override
    public void activate() {
        for (JPanel panel : panels) {
            if (panel instanceof Cleaner) {
                ((Cleaner) panel).activate();
            }
        }
    }

    @Override
    public void cleanup() {
        for (JPanel panel : panels) {
            if (panel instanceof Cleaner) {
                ((Cleaner) panel).cleanup();
            }
        }
    }

    /**
     * Rounded container drawn after the normal paint. It draws a grey outline on the outer pixel
     * and then a white fill starting one pixel inside it.
     */
    class PanelHolder extends JPanel {

        public PanelHolder(LayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHints(RendererHelper.AALIASON);
            g2d.setColor(ColourPalette.greyish);
            g2d.setStroke(new BasicStroke(1f));

            g2d.drawRoundRect(0,0,getWidth()-1, getHeight()-1, 10,10);
            g2d.setColor(ColourPalette.whiteish);
            g2d.fillRoundRect( 1 ,1,  getWidth()-2, getHeight()-2, 10, 10 );
            g2d.setRenderingHints(RendererHelper.AALIASOFF);
        }
    }
}
