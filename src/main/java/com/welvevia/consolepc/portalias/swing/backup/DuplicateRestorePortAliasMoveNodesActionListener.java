/*
 * Restores selected backup port alias files, asking before it overwrites any file that already
 * exists. updateModel does not move nodes itself: it only passes the selection to validate on the
 * target model. The target model is updated in eventGenerated, which handles two event types once
 * activate has registered this listener with the target model's notifier. PROGRESS_UPDATE events
 * drive a glass-pane progress display. DUPLICATE_ACTIVE_FILENAMES_UPDATE events list the names
 * already present, and only files without a conflict plus those the user confirms go to update.
 * cleanup removes the registration again.
 */
package com.welvevia.consolepc.portalias.swing.backup;

import com.welvevia.adv.datatypes.ADVProgressUpdate;
import com.welvevia.consolepc.gui.FileCopyDialog;
import com.welvevia.consolepc.portalias.domain.PortAliasDirectoryFileName;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;
import com.welvevia.consolepc.portalias.swing.DuplicatePortAliasSelectionTreePanel;
import com.welvevia.consolepc.portalias.swing.PortAliasButtonPanel;
import com.welvevia.consolepc.portalias.swing.PortAliasMoveNodesActionListener;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.KLV.deskcommands.DMBackupRestorePortAliasFilesCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class DuplicateRestorePortAliasMoveNodesActionListener extends PortAliasMoveNodesActionListener implements CEventListener {
	PortAliasButtonPanel parentPanel;
	DuplicatePortAliasSelectionTreePanel duplicatePortAliasSelectionTreePanel;

	public DuplicateRestorePortAliasMoveNodesActionListener(DuplicatePortAliasSelectionTreePanel dup,
															PortAliasButtonPanel parent,
															JTree sourceTree,
															JTree targetTree) {
		super(sourceTree, targetTree);
		this.parentPanel = parent;
		duplicatePortAliasSelectionTreePanel = dup;
		// Gives the target model a reference back to this listener.
		getTargetModel().setPortAliasMoveNodesActionListener(this);
	}

	@Override
	protected void updateModel(PortAliasFileNameSelectionTreeModel targetModel,
							   PortAliasFileNameSelectionTreeModel sourceModel,
							   List<PortAliasFilenameTreeNode> sourceList) {
		targetModel.validate(sourceList);
	}

	@Override
	public void activate() {
		getTargetModel().getPortAliasControllerModelEventNotifier().addCallingThreadListener(this);
	}

	@Override
	public void cleanup() {
		getTargetModel().getPortAliasControllerModelEventNotifier().removeListener(this);
	}

	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {

		if (eventType == PortAliasControllerImpl.PROGRESS_UPDATE) {
			final AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
			ADVProgressUpdate progUpdate = (ADVProgressUpdate) event.getData();
			if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("progUpdated " + progUpdate);
			}
			// Progress value 1 opens the glass and sets the range 0..max. With a maximum of 5,
			// step 1 opens the display, steps 1 to 5 each update it, and step 5 removes the glass.
			// With a maximum of 1, the glass is shown and removed on the same event.
			if (progUpdate.getCurrentProgress() == 1) {
				ParentFrameHolder.instance().showGlass("Restoring backup files", true);
				ParentFrameHolder.instance().setProgressPanel(0, progUpdate.getMaxNumberToProgress());
			}
			ParentFrameHolder.instance().updateProgess(progUpdate.getCurrentProgress(), progUpdate.getMessage());
			if (progUpdate.getCurrentProgress() == progUpdate.getMaxNumberToProgress()) {
				ParentFrameHolder.instance().removeGlass();
			}

		} else if (eventType == PortAliasControllerImpl.DUPLICATE_ACTIVE_FILENAMES_UPDATE) {
			final AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
			final DMBackupRestorePortAliasFilesCmd filemane = (DMBackupRestorePortAliasFilesCmd) event.getData();
			if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Conflict have occured " + filemane);
			}
			// An empty conflict list means every selected file can be restored, so the whole
			// source selection goes to update without any dialog.
			if (filemane.getFilenames().size() == 0) {
				// No conflicts occured so do normal restore
				getTargetModel().update(getSourceList());
			} else {
// need to ask what files to restore
				try {
					// The glass stays up while the dialogs run. Below, it is removed only when
					// nothing is left to update. Otherwise it is left for the progress events to
					// take down.
					ParentFrameHolder.instance().showGlass();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Starts from every selected source node and drops those whose name
							// matches a conflict. For example, selecting a, b and c with b in
							// conflict leaves a and c.
							List<PortAliasFilenameTreeNode> updateList = new ArrayList<PortAliasFilenameTreeNode>();

							List<PortAliasFilenameTreeNode> srcList = getSourceList();
							updateList.addAll(srcList);
							// Remove conflicting nodes from the update list
							for (DMBackupRestorePortAliasFilesCmd.FileNames dupNaame : filemane.getFilenames()) {
								for (PortAliasFilenameTreeNode portAliasFileName : srcList) {
									if (portAliasFileName.getPortAliasFilename().getName().equals(dupNaame.getFileName())) {
										updateList.remove(portAliasFileName);
									}
								}
							}
							// ask whether to overwrite each conflicting file
							FileCopyDialog.FileCopyOption copyOption = FileCopyDialog.FileCopyOption.YES;
							// After CANCEL no further dialogs are shown. Files confirmed before
							// the cancel stay in the update list.
							boolean canceled = false;
							for (DMBackupRestorePortAliasFilesCmd.FileNames dupName : filemane.getFilenames()) {
								if (!canceled) {
									// The conflict is looked up by name among the source nodes.
									// The cast requires that node to hold a
									// PortAliasDirectoryFileName.
									PortAliasFilenameTreeNode currentPortAliasFilenameTreeNode = getSourcePortAliasFilenameTreeNode(dupName.getFileName());
									PortAliasDirectoryFileName fName = (PortAliasDirectoryFileName) currentPortAliasFilenameTreeNode.getPortAliasFilename();
									// Once YES_TO_ALL is chosen, the dialog is skipped for every
									// remaining conflict. A NO still leaves the next conflict to
									// be asked. The reported date is multiplied by 1000 so it is
									// in milliseconds, like File.lastModified.
									if (copyOption != FileCopyDialog.FileCopyOption.YES_TO_ALL) {
										copyOption = FileCopyDialog.showFileCopy(ParentFrameHolder.instance().getMainFrame(),
												fName.getLocation().getName(),
												fName.getLocation().length(),
												fName.getLocation().lastModified(),
												dupName.getFileLength(),
												dupName.getModifiedDate() * 1000L);
									}
									// Any answer other than YES, YES_TO_ALL or CANCEL leaves this
									// file out and moves on to the next conflict.
									if (copyOption == FileCopyDialog.FileCopyOption.YES_TO_ALL || copyOption == FileCopyDialog.FileCopyOption.YES) {
										// overwrite confirmed, so restore this file too
										updateList.add(currentPortAliasFilenameTreeNode);
									} else if (copyOption == FileCopyDialog.FileCopyOption.CANCEL) {
										canceled = true;
									}
								}
							}

							// The list is empty only when every selected file conflicted and none
							// were confirmed. In that case there is no update and the glass is
							// removed here.
							if (updateList.size() > 0) {
								getTargetModel().update(updateList);
							} else {
								ParentFrameHolder.instance().removeGlass();
							}
						}
					});
				} catch (Exception e) {
					// This catch covers only showGlass and the scheduling of the task. Anything
					// thrown inside run happens later on the event thread.
					WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", e);
				}
			}
		}

	}

	/**
	 * Collects the nodes selected in the duplicate panel's tree. Selected paths that do not end in
	 * a PortAliasFilenameTreeNode are skipped. No selection gives an empty list.
	 */
	protected List<PortAliasFilenameTreeNode> getSelectedConflictList() {
		TreePath[] selectedPaths = duplicatePortAliasSelectionTreePanel.getPortAliasSelectionTreePanel().getCTree().getSelectionPaths();
		List<PortAliasFilenameTreeNode> sourceList = new ArrayList<PortAliasFilenameTreeNode>();
		for (int i = 0; selectedPaths != null && i < selectedPaths.length; i++) {
			Object lastPath = selectedPaths[i].getLastPathComponent();
			if (lastPath instanceof PortAliasFilenameTreeNode)
				sourceList.add((PortAliasFilenameTreeNode) lastPath);
		}
		return sourceList;
	}
}
