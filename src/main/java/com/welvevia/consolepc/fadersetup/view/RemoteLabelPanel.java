/*
 * Shows a path's remote network name and remote resource number as two stacked labels whose text
 * is drawn as rendered images rather than as label text. The panel reads both strings from the
 * path model it is given. setPanelSelected is the only place that fills the labels, so they stay
 * blank until it is first called. Each later call re-reads the model and switches to the selected
 * or unselected colours.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.model.PathModel;
import com.welvevia.panel.gui.labels.RoundedBackgroundLabel;
import com.welvevia.util.swing.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel holding the remote network name label and the remote resource number label.
 */
public class RemoteLabelPanel extends JPanel {

    // Styles for Remote network labels
    private static final TextStyle REMOTE_NAME_SELECTED_STYLE = TextStyle.BLACK_TEXT_NO_SHADOW_9;
    private static final TextStyle REMOTE_NAME_UNSELECTED_STYLE = TextStyle.WHITE_TEXT_NO_SHADOW_9;
    /**
     * The resource number styles are the reverse of the name styles, so the selected look pairs
     * black name text with white number text, and the unselected look the other way round.
     */
    private static final TextStyle REMOTE_RES_SELECTED_STYLE = TextStyle.WHITE_TEXT_NO_SHADOW_9;
    private static final TextStyle REMOTE_RES_UNSELECTED_STYLE = TextStyle.BLACK_TEXT_NO_SHADOW_9;

    private static final Dimension PANEL_DIM = new Dimension(150, 150);

    /**
     * Taken from the unselected name style, so it matches the font the name is drawn with in that
     * state.
     */
    public static final Font REMOTE_NETWORK_NAME_FONT = REMOTE_NAME_UNSELECTED_STYLE.getFont();

    private RoundedBackgroundLabel remoteBoxLabel;
    private JLabel remoteResNumberLabel;
    private PathModel pathModel;

    /**
     * Constructor.
     *
     * @param pathModel - the remote network path model
     */
    public RemoteLabelPanel(PathModel pathModel) {
        this.pathModel = pathModel;
        setLayout(new VerticalFlowLayout(2, 0, 0, false, false));
        setOpaque(false);
        setPreferredSize(PANEL_DIM);
        // Add the remote network name label.
        remoteBoxLabel = new RoundedBackgroundLabel();
        remoteBoxLabel.setUI(new VerticalLabelUI(false));
        remoteBoxLabel.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));

        // Add the remote resource number label.
        remoteResNumberLabel = new JLabel();
        remoteResNumberLabel.setUI(new VerticalLabelUI(false));
        remoteResNumberLabel.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
        // Added before the name box, so the resource number comes first in the panel's layout
        // order.
        add(remoteResNumberLabel);
        add(remoteBoxLabel);
    }

    /**
     * Read from the model on every call rather than cached, so a repeat call to setPanelSelected
     * shows the model's current values.
     */
    private String getRemoteNetworkName()
    {
        return pathModel.getRemoteNetworkName();
    }

    private String getRemoteResNo()
    {
        return pathModel.getRemoteResId();
    }

    /**
     * @param selected - selected or not.
     */
    public void setPanelSelected(boolean selected) {

        // Both branches render new images for both labels. The name box background turns white or
        // black to sit behind the name's black or white text.
        if (selected == true) {
            getRemoteBoxLabel().setBackground(Color.WHITE);
            getRemoteBoxLabel().setIcon(new ImageIcon(TextRenderHelper.renderText(getRemoteNetworkName(), REMOTE_NAME_SELECTED_STYLE)));
            getRemoteResNumberLabel().setIcon(new ImageIcon(TextRenderHelper.renderText(getRemoteResNo(), REMOTE_RES_SELECTED_STYLE)));
        }
        else {
            getRemoteBoxLabel().setBackground(Color.BLACK);
            getRemoteBoxLabel().setIcon(new ImageIcon(TextRenderHelper.renderText(getRemoteNetworkName(), REMOTE_NAME_UNSELECTED_STYLE)));
            getRemoteResNumberLabel().setIcon(new ImageIcon(TextRenderHelper.renderText(getRemoteResNo(), REMOTE_RES_UNSELECTED_STYLE)));

        }
    }

    /**
     * @return the remoteResNumberLabel
     */
    public JLabel getRemoteResNumberLabel() {
        return remoteResNumberLabel;
    }

    /**
     * @return the remoteBoxLabel
     */
    public JLabel getRemoteBoxLabel() {
        return remoteBoxLabel;
    }

}
