/*
 * Swing panel for the port alias restore tree that adds Rename and Delete buttons under the
 * selection tree and acts on the model's replies. A button click reads the current tree selection
 * through getSourceList and passes the selected file names to the tree model. A rename shows the
 * wait glass first. The model later raises SAVE_FILE_VALIDATE_LIST, and eventGenerated uses it to
 * remove the glass, report the outcome and call refresh, which asks the model for the file names
 * again.
 */
package com.welvevia.consolepc.portalias.swing.backup;

import com.welvevia.adv.datatypes.OptionsLoadSaveResponseCmd;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;
import com.welvevia.consolepc.portalias.swing.PortAliasSelectionTreePanel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.SwingStateListener;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.EventType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class PortAliasRestoreTreePanel extends PortAliasSelectionTreePanel {

    /**
     * Both buttons start disabled. Listeners registered on the tree selection model switch them on
     * and off as the selection changes.
     */
    protected JPanel getButtonPanel() {
        JPanel treeLabelPanel = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        treeLabelPanel.setLayout(flowLayout);

        JLabel fileBtnLabel = new JLabel("Select Backup Location");
        fileBtnLabel.setText("<html><Center> Select<Br>Location</Center></html>");
        fileBtnLabel.setFont(PanelFont.PC_12_BOLD);

        // Add the rename file button
        JButton renameShowBtn = new JButton();
        renameShowBtn.setEnabled(false);
        renameShowBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                renameShow();
            }
        });
        renameShowBtn.setFont(PanelFont.PC_12);
        renameShowBtn.setText("<html><Center>Rename<p>File<Center></html>");
        renameShowBtn.setPreferredSize(new Dimension(90, 45));
        // This listener replaces whatever enabled flag it receives with a selection-count test, so
        // Rename is enabled only while exactly one node is selected.
        getPortAliasTreeSelectionModel().addStateListener(new RenameSwingStateListener(renameShowBtn));

        // Add the Delete button
        JButton deleteShowButton = new JButton();
        deleteShowButton.setEnabled(false);
        deleteShowButton.setIcon(ImageMgr.getImageIcon("images/misc/trashcan_empty.png"));
        deleteShowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // An IOException from deletion is only logged; the user sees no dialog.
                    deleteShows();
                }
                catch (IOException ex) {
                    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Deleting Port ALias filenames " + ex);
                }
            }
        });
        deleteShowButton.setFont(PanelFont.PC_12);
        deleteShowButton.setEnabled(false);
        deleteShowButton.setText("<html><Center>Delete<p>Selected<p>Files<Center></html>");
        deleteShowButton.setPreferredSize(new Dimension(100, 45));

        treeLabelPanel.add(renameShowBtn);
        treeLabelPanel.add(deleteShowButton);

        // Delete uses the base listener unchanged, so unlike Rename it does not depend on the
        // selection count.
        getPortAliasTreeSelectionModel().addStateListener(new SwingStateListener(deleteShowButton));
        return treeLabelPanel;
    }

    /**
     * Acts only while the panel is on screen and only for SAVE_FILE_VALIDATE_LIST. The closure
     * must be an AudioDisplayDataChangeEvent carrying an OptionsLoadSaveResponseCmd, or the casts
     * throw ClassCastException.
     */
    public void eventGenerated(EventType type, Object closure, Object source) {

        if (isShowing() && type == PortAliasControllerModelEventNotifier.SAVE_FILE_VALIDATE_LIST) {
            AudioDisplayDataChangeEvent audioDisplayDataChangeEvent = (AudioDisplayDataChangeEvent) closure;
            final OptionsLoadSaveResponseCmd cmd = (OptionsLoadSaveResponseCmd) audioDisplayDataChangeEvent.getData();
            if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("OptionsLoadSaveResponseCmd --> " + cmd);
            }
            // A reply for an option type other than this tree's file name type is skipped, and the
            // glass is left in place.
            if (cmd.getOptionType() == PortAliasFileNameType.getOptionType(getPortAliasFileNameSelectionTreeModel().getPortAliasFileNameType())) {
                // A non-empty error message wins over the response type: the error is shown, the
                // glass is removed, and no refresh happens.
                if (cmd.getErrorMessage().length() > 0) {
                    showError(cmd.getErrorMessage());
                    ParentFrameHolder.instance().removeGlass();
                    return;
                }

                switch (cmd.getResponseType()) {
                    case FILE_RENAMED:
                        // The reply carries no names, so both names come from the first selected
                        // node. Its saveAsName was set by renameShow, so the message is only
                        // accurate if the selection has not changed since then.
                        List<PortAliasFilenameTreeNode> fileNamesList = getSourceList();
                        if (!fileNamesList.isEmpty()) {

                            final PortAliasFileName fName = fileNamesList.get(0).getPortAliasFilename();
                            final String saveasname = fName.getSaveAsName();
                            final String savename = fName.getName();

                            try {
                                // Removing the glass and showing the dialog are queued on the
                                // event thread. The refresh below runs at once on the current
                                // thread, before the dialog appears.
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        ParentFrameHolder.instance().removeGlass();
                                        JOptionPane.showMessageDialog(null, " " + savename + " has successfully been renamed to " + saveasname);
                                    }
                                });
                            }
                            catch (Exception ex) {
                                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", ex);
                            }


                            refresh();
                        }
                        else {
                            WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).error("File renamed, but no filenames in the source list");
                        }
                        break;

                    case FILE_DELETED:
                        ParentFrameHolder.instance().removeGlass();
                        refresh();
                        break;

                    default:
                        ParentFrameHolder.instance().removeGlass();
                        break;
                }

            }
        }
    }

    /**
     * Reloads the file list and drops the glass in one call.
     */
    protected void updatePane() {
        refresh();
        ParentFrameHolder.instance().removeGlass();
    }

    /**
     * Only sends the request to the model; nothing in the tree is rebuilt in this method.
     */
    public void refresh() {
        getPortAliasFileNameSelectionTreeModel().requestFileNames();
    }

    /**
     * The name dialog appears before the selection is checked. An empty selection only logs, and a
     * cancelled (null) or blank entry just removes the glass. A valid entry is trimmed first: "
     * show2 " becomes "show2", which is set as the saveAsName of the first selected file before
     * the rename request goes out.
     */
    private void renameShow() {
        List<PortAliasFilenameTreeNode> fileNamesList = getSourceList();


        String fileName = JOptionPane.showInputDialog(null, "Enter a new file name for Port Alias");

        if (fileNamesList.isEmpty()) {
            WelveviaLogger.error(LoggingCategory.PORT_ALIAS, "Cannot rename, source list was empty");
        }
        else if (fileName != null && !"".equals(fileName.trim())) {
            fileNamesList.get(0).getPortAliasFilename().setSaveAsName(fileName.trim());

            // The glass stays up until eventGenerated removes it when the rename reply arrives.
            ParentFrameHolder.instance().showGlass("Please wait.. Saving " + fileName.trim());

            getPortAliasFileNameSelectionTreeModel().renameFilename(fileNamesList.get(0).getPortAliasFilename());
            // Marks the glass shown above as one that may time out while the reply is pending.
            ParentFrameHolder.instance().setShouldTimeout(true);
        }

        else {
            ParentFrameHolder.instance().removeGlass();
        }
    }

    /**
     * Keeps only selected nodes whose last path component is a PortAliasFilenameTreeNode and skips
     * any other node. A null selection array yields an empty list. Order follows
     * getSelectionPaths.
     */
    protected List<PortAliasFilenameTreeNode> getSourceList() {
        TreePath[] selectedPaths = getTree().getSelectionPaths();
        List<PortAliasFilenameTreeNode> sourceList = new ArrayList<PortAliasFilenameTreeNode>();

        for (int i = 0; selectedPaths != null && i < selectedPaths.length; i++) {
            Object lastPath = selectedPaths[i].getLastPathComponent();

            if (lastPath instanceof PortAliasFilenameTreeNode) {
                sourceList.add((PortAliasFilenameTreeNode) lastPath);
            }
        }
        return sourceList;
    }

    /**
     * Builds an HTML confirmation message. The count appears only when more than one file is
     * selected, and at most six names are listed. For example, 8 selected files give "selected 8
     * Filenames", then names 0 to 5, then "....".
     */
    private void deleteShows() throws IOException {

        List<PortAliasFilenameTreeNode> fileNamesList = getSourceList();
        String confimationMsg = "<html>Are you sure you want to delete the selected ";
        if (fileNamesList.size() > 1)
            confimationMsg += fileNamesList.size() + " Filenames";
        else
            confimationMsg += "Filename";
        for (int i = 0; i < fileNamesList.size(); i++)
            if (i >= 6) {
                confimationMsg += "<BR><Center>....";
                break;
            }
            else
                confimationMsg += "<BR><Center> " + fileNamesList.get(i).getPortAliasFilename().getName();

        confimationMsg += "</html>";

        // Only a Yes reply deletes; No or closing the dialog does nothing. No glass is shown here,
        // and the FILE_DELETED reply later removes the glass and refreshes.
        int reply = JOptionPane.showConfirmDialog(null, confimationMsg, "Delete", JOptionPane.YES_NO_OPTION);
        if (reply == JOptionPane.YES_OPTION) {
            getPortAliasFileNameSelectionTreeModel().delete(fileNamesList);
        }
    }

    // Enables the rename button only while exactly one item is selected
    private class RenameSwingStateListener extends SwingStateListener {

        public RenameSwingStateListener(Component deleageComponent, boolean sateToCompare) {
            super(deleageComponent, sateToCompare);
        }

        public RenameSwingStateListener(Component deleageComponen) {
            super(deleageComponen);
        }


        /**
         * Ignores the incoming flag: with 1 node selected it passes true, and with 0 or 2 selected
         * it passes false.
         */
        public void setEnabled(boolean flag, Object src) {
            super.setEnabled(getPortAliasTreeSelectionModel().getSelectionCount() == 1, src);
        }

    }

}
