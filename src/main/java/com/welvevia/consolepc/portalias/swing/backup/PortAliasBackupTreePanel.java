/*
 * Builds the location area for the backup file tree. An embedded, directory-only chooser feeds a
 * read-only text field and the backup tree model's file location. Each directory the chooser moves
 * to is written to both, provided it passes the accessibility check. The model starts at
 * ShowBackupObjectCmd.OS_TEMP. The Browse button's dialog sets the location the same way from a
 * separate chooser.
 */
package com.welvevia.consolepc.portalias.swing.backup;

import com.welvevia.adv.datatypes.ShowBackupObjectCmd;
import com.welvevia.consolepc.portalias.model.tree.backup.PortAliasBackupFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.swing.PortAliasSelectionTreePanel;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.filechooser.WelveviaFileChooser;
import com.welvevia.panel.gui.filechooser.util.WelveviaFileChooserUtil;
import com.welvevia.util.ImageMgr;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Selection tree panel for backup port alias files, with a chooser for the backup folder
 * whose location is passed on to the PortAliasBackupFileNameSelectionTreeModel.
 */
public class PortAliasBackupTreePanel extends PortAliasSelectionTreePanel {

	JButton fileBtn;

	JTextField fileLabel;
	/**
	 * This is only the embedded chooser's starting directory. The model's location is set
	 * separately to OS_TEMP at the end of getButtonPanel.
	 */
	File defaultFile = new File("/tmp");


	@Override
	protected JPanel getButtonPanel() {

		JPanel treeLabelPanel = new JPanel();

		FlowLayout fl = new FlowLayout();

		JLabel fileBtnLabel = new JLabel("Location");
		fileBtnLabel.setFont(PanelFont.PC_12_BOLD);
		fileBtnLabel.setPreferredSize(new Dimension(60, 25));
		fileBtnLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

		// "Not Selected" is replaced before the panel is returned, with the location read back
		// from the model.
		fileLabel = new JTextField("Not Selected");
		fileLabel.setPreferredSize(new Dimension(300, 25));
		// Disabled so the path cannot be typed. It only changes through the two choosers.
		fileLabel.setEnabled(false);
		fileLabel.setFont(PanelFont.PC_12_BOLD);
		fileLabel.setHorizontalAlignment(SwingConstants.LEFT);

		fileBtn = new JButton("Backup Folder");
		fileBtn.setIcon(ImageMgr.getImageIcon("images/misc/folder.png"));
		fileBtn.setFont(PanelFont.PC_12);
		fileBtn.setPreferredSize(new Dimension(90, 35));
		fileBtn.setText("Browse");

		fileBtnLabel.setLabelFor(fileLabel);
		WelveviaFileChooser fileChooser = new WelveviaFileChooser(defaultFile);
		// With its buttons hidden, the chooser has no approve step. A folder takes effect as soon
		// as the chooser's current directory changes.
		fileChooser.setControlButtonsAreShown(false);

		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setPreferredSize(new Dimension(480, 270));

		fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(evt.getPropertyName())) {
					JFileChooser theFileChoser = (JFileChooser) evt.getSource();
					File startDir = (File) evt.getNewValue();
					// An inaccessible directory is ignored, so the field and the model keep the
					// previous location.
					if (!WelveviaFileChooserUtil.isFileAccessable(startDir)) {
						return;
					}

					String filePath = startDir.getAbsolutePath();

					fileLabel.setText(startDir.getAbsolutePath());
					fileBtn.setEnabled(true);
					((PortAliasBackupFileNameSelectionTreeModel) getPortAliasFileNameSelectionTreeModel()).setFilelocation(startDir.getAbsolutePath());
				}
			}
		});


		treeLabelPanel.add(fileChooser);


		fileBtn.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {

						try {
							restoreFromMedia();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
		);

		((PortAliasBackupFileNameSelectionTreeModel) getPortAliasFileNameSelectionTreeModel()).setFilelocation(ShowBackupObjectCmd.OS_TEMP);
		// Reading the location back from the model keeps the field showing exactly what the model
		// holds.
		fileLabel.setText(((PortAliasBackupFileNameSelectionTreeModel) getPortAliasFileNameSelectionTreeModel()).getFilelocation());
		return treeLabelPanel;
	}


	/*
	Lets the user pick the backup folder in a directory chooser dialog
 */
	private void restoreFromMedia() throws IOException {
		String filename = ShowBackupObjectCmd.OS_TEMP;

		JFileChooser fileChooser = new JFileChooser(new File(filename));
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The glass is shown before the modal dialog and removed on both the approve and the other
		// branch.
		ParentFrameHolder.instance().showGlass();
		int result = fileChooser.showDialog(this, "Select");

		if (result == JFileChooser.APPROVE_OPTION) {
			this.setCursor( new Cursor(Cursor.WAIT_CURSOR));
			File startDir = fileChooser.getSelectedFile();
			String filePath = startDir.getAbsolutePath();
			fileLabel.setText(startDir.getAbsolutePath());
			fileBtn.setEnabled(true);
			((PortAliasBackupFileNameSelectionTreeModel) getPortAliasFileNameSelectionTreeModel()).setFilelocation(startDir.getAbsolutePath());
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			ParentFrameHolder.instance().removeGlass();
		} else {
			ParentFrameHolder.instance().removeGlass();
		}
	}

	@Override
	protected boolean includeSearchArea() {
		// Returns false for the inherited search-area switch.
		return false;
	}
}
