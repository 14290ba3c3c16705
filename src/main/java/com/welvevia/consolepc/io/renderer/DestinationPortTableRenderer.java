package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.DestinationPortDescriptor;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.table.DestinationPortInfoModel;
import com.welvevia.consolepc.io.view.TwoLabels;
import com.welvevia.patch.LockState;
import com.welvevia.util.DisplayConstants;
import com.welvevia.util.PatchTag;
import com.welvevia.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

/**
 * This is the base class that defines the stylings for the destination patch view table cells.
 * <p/>
 * There are two types of tables.
 * Edit Destination:     Filtering makes no difference
 * Edit Alias Patches:   If the source is aliased will be hilighted as such on the patch cells
 * <p/>
 * Paineless Destination is a further edit of destinaion port tables of which this has no impact on thefunctionality of this class
 * - allow names to be edited
 * - allow updates when alias is patched
 * <p/>
 * Tooltips are a given too, for destinations.
 */
public abstract class DestinationPortTableRenderer extends WelveviaColumnRenderer {

    private static final Color DEFAULT_CELL_BACKGROUND_COLOR = new Color(234, 237, 241);


    public DestinationPortTableRenderer(List<Integer> multiSpanColumns) {
        super(multiSpanColumns);
    }

    /**
     * tells you which column represent the patch destination.
     *
     * @param model           - the model against which this is compared
     * @param viewModelColumn - the model column of the column in the view
     * @return
     */
    public abstract boolean isPatchColumn(TableModel model, int viewModelColumn);

    /**
     * Like isPatchColumn, but for the column that shows port names rather than patched sources.
     */
    public abstract boolean isPortNameColumn(TableModel model, int viewModelColumn);

    @Override
    protected Component preTableCellRendererComponent(final JTable table, final Object value, final int row) {
        // Returns null for every value, so no value gets a dedicated component here.
        return null;
    }

    @Override
    protected Component renderCellWithHighlight(final JTable table,
                                                final Object value,
                                                final int row,
                                                final int column,
                                                final Component renderer) {
        TableModel model = table.getModel();
        Component rendererReturned = renderer;
        // An empty table returns the incoming renderer untouched.
        if (table.getRowCount() > 0) {
            rendererReturned = renderPortTableModel(table, model, value, row, column, renderer);
        }
        return rendererReturned;
    }

    private Component renderPortTableModel(final JTable table,
                                           final TableModel model,
                                           final Object value,
                                           final int row,
                                           final int column,
                                           final Component renderer) {
        Component twoLabels = renderer;

        int rowForModel = table.convertRowIndexToModel(row);
        DestinationPortInfoModel portTableModel = (DestinationPortInfoModel) model;
        RemotePortID entry = portTableModel.getPortIDAtRowCol(rowForModel, column);

        // The shared labels are reused from cell to cell, so leftover text and icons must be
        // cleared.
        resetLabels();
        DestinationPortDescriptor descriptor = ((DestinationPortInfoModel) model).getDescriptor(rowForModel, column);
        if (isPatchColumn(model, column)) {
            GenericPortDescriptor port = portTableModel.getEditablePort(portTableModel.getPortIDAtRowCol(rowForModel, column));

            String text = (String) value;
            rightLabel.setIcon(null);
            leftLabel.setText(text);
            leftLabel.setHorizontalTextPosition(SwingConstants.TRAILING);

            twoLabels = new TwoLabels(leftLabel, rightLabel);
            twoLabels = decoratePatchCell((JLabel) twoLabels);

            // Cells with no port ID get the default light background, and cells backed by a port
            // get PORT_BLUE.
            if (entry == null) {
                twoLabels.setBackground(DEFAULT_CELL_BACKGROUND_COLOR);
            } else {
                twoLabels.setBackground(PORT_BLUE);
            }
            if (descriptor != null) {
                // Offline and access denied icons need a patched source (non-empty text). The
                // sample rate warning does not.
                if (descriptor.isLocalPatchedOffline() && StringUtils.isNotEmpty(text)) {
                    decorate(leftLabel, OFFLINE_ICON);
                }
                if (descriptor.isLocalPatchedAccessDenied() && StringUtils.isNotEmpty(text)) {
                    twoLabels.setForeground(Color.RED);
                    decorate(leftLabel, ACCESS_DENIED_ICON);
                }
                if (descriptor.isLocalSampleRateWarning()) {
                    decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
                    twoLabels.setForeground(Color.RED);
                }
                //TODO all fixed ports have no TAG definition to be able to compare.
                // also all ports referenced as alias or alaised ports that are no more carved in this system, they have no tag.
                // therefore at the moment it is a bit hacked for aliases and aliased ports.
                if ((!descriptor.getPatchTag().equals(PatchTag.NoPatch) && !descriptor.getPatchTag().equals(portTableModel.getPatchTag()) || port != null && portTableModel.isAliasPatchPortDisabled(port))
                    && portTableModel.getPatchTag() == PatchTag.MemoryPatch) {
                    // Reached only in the memory patch model, when the descriptor has a patch tag
                    // other than NoPatch that differs from the model's tag, or when the port's
                    // alias patch is disabled.
                    decorate(leftLabel, FIXED_ICON);
                }
                // Any lock state other than Unlocked shows the lock icon.
                if (!LockState.Unlocked.equals(descriptor.getLockstate())) {
                    decorate(rightLabel, LOCK_ICON);
                }
                // Port isolation takes priority over path isolation, so only one isolation icon is
                // shown.
                if (descriptor.getIOIsolated()) {
                    decorate(rightLabel, PORT_ISOLATED_ICON);
                } else if (descriptor.getMemoryIsolated()) {
                    decorate(rightLabel, PATH_ISOLATED_ICON);
                }
                if (descriptor.isAlias()) {
                    decorate(leftLabel, PORT_ALIAS_ICON);
                }

                //If issuing a Patch request for a Port Alias (wherever the patch is to), then when the Alias is subsequently patched, show the Alias in Grey
                if (portTableModel.getModelType() == 0) {
                    // In model type 0, a port that has an alias and was patched through it is
                    // greyed. The via-alias icon is added only when a source is shown.
                    if (descriptor.hasAlias() && descriptor.patchedThroughAlias()) {
                        twoLabels.setForeground(Color.GRAY);
                        if (text.length() > 0) {
                            decorate(rightLabel, PORT_ALIAS_VIA_ALIAS_ICON);
                            twoLabels.setForeground(Color.GRAY);
                        }
                    }
                }
                //If issuing a Patch request for a non-aliased Port (wherever the patch is to), then when the non-aliased port is subsequently patched, show the Alias icon if the non-aliased port has an alias
                else if ((portTableModel.getModelType() == 1)) {
                    //Check there is something actually patched
                    if (text.length() > 0 && !descriptor.patchedThroughAlias()) {
                        decorate(rightLabel, PORT_ALIAS_NOT_VIA_ALIAS_ICON);
                        twoLabels.setForeground(Color.GRAY);
                    }
                }
                // This runs after the colours above, so any colour it sets decides the final
                // foreground.
                setForegroundColorForStatus(twoLabels, descriptor.getLocalPatchedPortStatus());
            }

        } else if (isPortNameColumn(model, column)) {
            //Shows names of ports not sources.
            leftLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
            leftLabel.setText((String) value);

            if (descriptor != null) {
                // Remote patches are marked on the right label.
                if (descriptor.isRemotePatch()) {
                    decorate(rightLabel, DisplayConstants.REMOTE_PATCH_ICON);
                }
                if (descriptor.isAccessDenied()) {
                    leftLabel.setForeground(Color.RED);
                    decorate(leftLabel, ACCESS_DENIED_ICON);
                }
                //Show Alias Name in Alias tab
                if ((portTableModel.getModelType() == 0) && (descriptor.hasAlias())) {
                    decorate(rightLabel, PORT_ALIAS_ALIASED_ICON);
                }
                if (descriptor.isUnsupportedSampleRate()) {
                    leftLabel.setForeground(Color.RED);
                    decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
                }

            }
            //Show an offline icon if the port at this cell is offline.
            RemotePortID pl = portTableModel.getPortIDAtRowCol(rowForModel, column);
            if (pl != null) {
                GenericPortDescriptor pds = portTableModel.getEditablePort(pl);

                if (pds != null) {
                    if (DestinationInformation.IOHydraStatus.Offline.equals(pds.getPortStatus())) {
                        decorate(leftLabel, OFFLINE_ICON);
                        leftLabel.setForeground(Color.RED);
                    }
                }
            }
            // Port name cells always return fresh labels, with no patch decoration or background.
            twoLabels = new TwoLabels(leftLabel, rightLabel);
        }
        // Columns that are neither patch nor port name columns return the incoming renderer
        // unchanged.
        return twoLabels;
    }
}
