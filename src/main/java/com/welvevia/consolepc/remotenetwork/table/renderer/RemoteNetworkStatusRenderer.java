/*
 * Renders the status columns, whose values are RemoteNetworkStatus objects. Each status becomes a
 * centered label with HTML text, an icon chosen per status and grey text on the palette's lightest
 * background. IN_USE adds the connected name on a second, smaller line. INCOMPATIBLE uses its own
 * background colour instead.
 */
package com.welvevia.consolepc.remotenetwork.table.renderer;

import com.welvevia.adv.datatypes.remotenetwork.NetworkStatus;
import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkTableModel;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class RemoteNetworkStatusRenderer extends SubstanceDefaultTableCellRenderer  {
    /**
     * Public, so other code can match the incompatible background.
     */
    public static final Color INCOMPATIBLE_BACKGROUND_COLOR = new Color(0xE3E4E8);
    private static final String IMAGE_PATH = "images/PCSCREENS/REMOTE_NETWORKS/";
    private static final Icon CONNECTED_ICON = ImageMgr.getImageIcon(IMAGE_PATH + "status_connected.png");
    private static final Icon IN_USE_ICON = ImageMgr.getImageIcon(IMAGE_PATH + "status_in_use.png");
    private static final Icon OFFLINE_ICON = ImageMgr.getImageIcon(IMAGE_PATH + "status_offline.png");


    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component entry = null;

        // A null value gives a null component. Any other value must be a RemoteNetworkStatus, as
        // getValueAt supplies for both status columns.
        if (value != null) {
            RemoteNetworkTableModel.RemoteNetworkStatus remoteNetworkStatus = (RemoteNetworkTableModel.RemoteNetworkStatus)value;

            // The formatted HTML is handed to the superclass as the cell value, so it becomes the
            // label text.
            entry = super.getTableCellRendererComponent(table, getStatusFormattedText(remoteNetworkStatus), isSelected, hasFocus, row, column);
            JLabel label = (JLabel) entry;
            // Colours are set again on every call because the superclass hands back one shared
            // label. This also replaces any selection colours, so selected rows look the same.
            label.setBackground(ColourPalette.LIGHTEST);
            label.setForeground(Color.GRAY);

            // Set on every call. A status with no icon sets null, which clears the icon left from
            // the previous cell.
            label.setIcon(getStatusIcon(remoteNetworkStatus));
            label.setHorizontalAlignment(SwingConstants.CENTER);

            // Checked after the default background, so it overrides it.
            if(remoteNetworkStatus.getNetworkStatus().equals(NetworkStatus.INCOMPATIBLE)) {
                label.setBackground(INCOMPATIBLE_BACKGROUND_COLOR);
            }
        }

        return entry;
    }

    private String getStatusFormattedText(RemoteNetworkTableModel.RemoteNetworkStatus remoteNetworkStatus) {
        // The text is the status's own toString. For IN_USE with connected name "X", the result is
        // "<html>" + status text + "<br> <font size=2>X</font> </html>".
        String fText = "<html>" + remoteNetworkStatus.getNetworkStatus().toString();
        if(remoteNetworkStatus.getNetworkStatus().equals(NetworkStatus.IN_USE)) {
            fText += "<br> <font size=2>" + remoteNetworkStatus.getConnectedName() + "</font>";
        }
        fText += " </html>";
        return fText;
    }

    private Icon getStatusIcon(RemoteNetworkTableModel.RemoteNetworkStatus remoteNetworkStatus) {
        Icon result = null;

        // OFFLINE and ERROR share one icon. INCOMPATIBLE and any other status get no icon.
        switch (remoteNetworkStatus.getNetworkStatus()) {
            case OFFLINE:
            case ERROR:
                result = OFFLINE_ICON;
                break;
            case CONNECTED:
                result = CONNECTED_ICON;
                break;
            case IN_USE:
                result = IN_USE_ICON;
                break;
            default:
        }

        return result;
    }

}
