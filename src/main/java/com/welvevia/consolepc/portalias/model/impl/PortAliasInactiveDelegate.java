package com.welvevia.consolepc.portalias.model.impl;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasDelagateController;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.LoadPortAliasFilesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRenameOptionFileCommand;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionCommandType;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.RequestOptionFilePathCmd;
import com.welvevia.panel.comms.MemoryMsgDistributor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Delegate that sends port alias file requests to the MCS.
 *
 */

public class PortAliasInactiveDelegate implements PortAliasDelagateController{

	private OtherOptionType optionType ;
	
	  /**
	   * The argument must be the exact name of an OtherOptionType constant. valueOf throws
	   * IllegalArgumentException for an unknown name and NullPointerException for null, so a bad
	   * type fails here at construction rather than on the first request.
	   */
	  public PortAliasInactiveDelegate(String optionsCmdTypeOrdinal) {
		  this.optionType = OtherOptionType.valueOf(optionsCmdTypeOrdinal);
	}
	  
	
	/**
	 *Create New Port Alias Filename 
	 *create filename
	 */
	public void createPortAliasFileName(String name, PortAliasModel aliasModel ){
		try {
			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Creating filename -->"+name);
			}
			ByteArrayOutputStream modelDataBaos = new ByteArrayOutputStream();

			// The SAVE_AS body is a single UINT32 zero and no data from aliasModel, which this
			// method never reads.
			UINT32 empty = new UINT32(0L);
			empty.write(modelDataBaos);
			OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.SAVE_AS, optionType, name, modelDataBaos);
			ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);

		}
		catch (Exception e) {
			WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to Save Create new Port Alias filename "+name , e);
		}
	}

	/**
	 *Called to rename port alias filename
	 *
	 */
	public void renamePortAliasFileName(PortAliasFileName entity, String name, PortAliasModel aliasModel){
		// Only IOException is caught here. A null entity or any other runtime failure reaches the
		// caller, unlike create, open and save, which catch every Exception and only log it.
		try {
			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for renaming filename -->"+entity.getName() + " to "+name);
			}
			MCRenameOptionFileCommand cmd = new MCRenameOptionFileCommand(optionType, entity.getName(), name, false);
		
			// Rename and delete are sent through MemoryMsgDistributor, while create, list, open
			// and save use ConsoleMsgDistributor. Keep each command on its own distributor when
			// editing.
			MemoryMsgDistributor.getInstance().sendDeskCommand(cmd);
					} catch (IOException e) {
						WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to delete Port Alias "+entity.getName() , e);
					}
	}

	/**
	 * Delete filename
	 * */
	public void deletePortAliasFilename(PortAliasFileName entity, PortAliasModel aliasModel){
		// Like rename, this catches only IOException, so a null entity throws to the caller.
		try {
				if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
					WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Deleting filename -->"+entity.getName());
				}
				OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.DELETE, optionType, entity.getName());
				MemoryMsgDistributor.getInstance().sendDeskCommand(cmd);
					} catch (IOException e) {
						WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to delete Port Alias "+entity.getName() , e);
					}
	}
	
	/**
	 *Send a request to the MCS for the list port alias of the selected category
	 */
	public void requestAliasFilenames(PortAliasModel aliasModel){
		// aliasModel is ignored; the request depends only on optionType.
		requestAliasFilenamesList();
	}
	
	/**
	 *Send a request to the MCS for the list of port alias file names
	 */
	public void requestAliasFilenamesList(){
		try {
			RequestOptionFilePathCmd cmd = new RequestOptionFilePathCmd(optionType, true);
			
			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Loading all Input alias filenames--> optionType "+optionType.name());
			}
			
			ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
		}
			catch (IOException e) {
				WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to load Port Alias Filenames" , e);
		}
	}
	
	/**
	 *Send a request to the MCS to load a port alias list
	 */
	public void requestPortaliases(PortAliasFileName entity, PortAliasModel aliasModel){
		try {

			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug(" Request to MCS for Opening filename -->"+entity.getName());
			}
	
		OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.OPEN, optionType, entity.getName());
		
			ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
			
		}
		catch (Exception e) {
			WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to Load Port Alias filename "+entity.getName() , e);
		}
	}
	
	/**
	 *Send a request to the MCS to save a port alias list
	 */
	public void savePortAliasFilename(PortAliasFileName entity, PortAliasModel aliasModel){
		try {
			
			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled() ){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Saving filename -->"+entity.getName());
			}
			// The entity has to be written into the stream before the command is built, because
			// the command takes this stream as its body.
			ByteArrayOutputStream modelDataBaos = new ByteArrayOutputStream();

			//Convert the list of port alias to the command.
			entity.write(modelDataBaos);
			OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.SAVE, optionType, entity.getName(), modelDataBaos);
			
			ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
		}
		catch (Exception e) {
			WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to Save Port Alias filename "+entity.getName() , e);
		}	
	}
	
	/**
	 * Save an array of filenames
	 */
	public void savePortAliasFilename(PortAliasFileName[] entity, PortAliasModel aliasModel){
			// Names keep the array order, and an empty array sends an empty list. A null array or
			// null element throws here, before the try, and reaches the caller.
			String[] fNames = new String[entity.length];
		
		for (int i = 0; i < entity.length; i++) {
			fNames[i] = entity[i].getName();
			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){							
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Saving Active filename -->"+entity[i].getName());
			}
		}
		
		try {
	    	// Only PORT_ALIAS_INPUT counts as input; every other option type is sent as false.
	    	boolean input = (optionType == optionType.PORT_ALIAS_INPUT);
	    	LoadPortAliasFilesCmd cmd = new LoadPortAliasFilesCmd(fNames, input, false);		
			ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
		}
		catch (Exception e) {
			WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to Save Port Alias filenames " , e);
		}		
	}
	
	 /**
	  * Sub classes should override if this functionallityis needed-- the defult is to do nothing
	  * @param entity
	  * @param treeModel
	  */
	public void validatePortAliasFilenames(PortAliasFileName[] entity, PortAliasModel treeModel) {
	}

	  /**
	    * Add ADV keys to notfier which model needs 
	    * controller to notify it of updates
	    * @param notfier
	  */
	 public void activate(PortAliasControllerModelEventNotifier notfier){
		 // Input delegates listen on ADVPortaliasFilenamesAlias and ADVKeysRegistered index 1 and
		 // all other types on index 2. The file list and load/save response keys use index 0 for
		 // every type.
		 if(optionType == optionType.PORT_ALIAS_INPUT){
			 notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 1), PortAliasControllerModelEventNotifier.FILENAME_ALIAS_REFRESH_UPDATE);
			 notfier.addADVKey(new ADVKey(ADVBaseKey.ADVKeysRegistered, 1), PortAliasControllerModelEventNotifier.KEYS_REGISTERED);
		}else{
			notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 2), PortAliasControllerModelEventNotifier.FILENAME_ALIAS_REFRESH_UPDATE);
			notfier.addADVKey(new ADVKey(ADVBaseKey.ADVKeysRegistered, 2), PortAliasControllerModelEventNotifier.KEYS_REGISTERED);
		}
		 notfier.addADVKey(new ADVKey(ADVBaseKey.ADVOptionsFilePathCmd, 0), PortAliasControllerModelEventNotifier.FILENAMES_UPDATE);
		 notfier.addADVKey(new ADVKey(ADVBaseKey.ADVOptionsLoadSaveResponseCmd, 0), PortAliasControllerModelEventNotifier.SAVE_FILE_VALIDATE_LIST);
	 }
	 
	 /**
	  * @param notfier
	  */
	 public void cleanup(PortAliasControllerModelEventNotifier notfier){
		 //nothing to do
	 }
}
