package com.welvevia.consolepc.presets.view;

import java.util.List;

/**
 * 
 * Dialog that shows a list of files in conflic and ask user about overwriting the files.
 *
 */
public interface IOverwriteFilesDialog {
        
	/**
	 * 
	 * Shows the dialog.
	 * @param mode Backup or Restore
	 * @param conflictFiles List of presets which are in conflict
	 */
	public void showDialog(OverwriteFilesDialog.Mode mode, List<PresetInConflict> conflictFiles);

	/**
	 * 
	 * @return Users choice about overwiting the files.
	 */
	public boolean isOverwrite();

}
