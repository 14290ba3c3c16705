/*
 * Apply and revert for the user split screen, turned into desk commands built from the shared
 * UserSplitModel. Apply sends a SAVE_LOAD command that carries the model's data, and revert sends
 * a LOAD command with only the option type and file name. Both need a current show and a file
 * name, and send nothing without them.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.consolepc.gui.commonoption.gui.behaviours.AbstractApplyRevertBehaviour;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionCommandType;

import java.io.IOException;

class UserSectionApplyRevertBehaviour extends AbstractApplyRevertBehaviour{
	private UserSplitModel userSplitModel;

	public UserSectionApplyRevertBehaviour(UserSplitModel userSplitModel){
		this.userSplitModel = userSplitModel;
	}

	@Override
	public void apply(){
		// Without a current show, the user is warned and no file name is requested.
		if (!existsCurrentShow()){
			showNoShowWarning();
			return;
		}
		String fileName = fetchFileName();
		// A null file name sends nothing, leaving the model and the desk as they were.
		if (fileName != null){
			try{
				// The command carries the data to write together with the file name, so the desk
				// can save it and load it in one step.
				ConsoleMsgDistributor.getInstance().sendDeskCommand(
						new OptionsCmd(OtherOptionCommandType.SAVE_LOAD, userSplitModel.getOtherOptionType(), fileName,
										userSplitModel.getModelDataToWrite()));
			}catch (IOException ioExc){
				// A failed send is only logged, so the caller is not told the apply failed.
				WelveviaLogger.error(LoggingCategory.OPTIONS, "Failed to upload data : " + ioExc.toString());
			}
		}
	}

	@Override
	public void revert(){
		if (!existsCurrentShow()){
			showNoShowWarning();
			return;
		}
		String fileName = fetchFileName();
		if (fileName != null){
			try {
				// Only the option type and file name are sent, so the desk reloads the named file
				// and none of the local edits go with it.
				ConsoleMsgDistributor.getInstance().sendDeskCommand(
						new OptionsCmd(OtherOptionCommandType.LOAD, userSplitModel.getOtherOptionType(), fileName));
			}catch (IOException e){
				WelveviaLogger.getLogger(LoggingCategory.OPTIONS).error("Failed to open file", e);
			}
		}
	}

}
