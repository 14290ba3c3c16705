/*
 * Simulates the MCS side of port alias file handling without a network. Each request method builds
 * the response object the MCS would send and pushes it into the DummyConsoleMsgDistributor as an
 * AudioDisplayDataChangeEvent, using the ADV keys that activate registers with the notifier. A
 * static list of eleven dummy files, built once when the class loads and shared by all instances,
 * backs the filename list and open requests. Fixed names trigger failure responses: "ERROR" for
 * create, rename and save, and "FilenameCAnotBeDeleted" for delete.
 */
package com.welvevia.consolepc.portalias.model.impl;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.OptionsFilePathCmd;
import com.welvevia.adv.datatypes.OptionsLoadSaveResponseCmd;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNameImpl;
import com.welvevia.adv.datatypes.portalias.PortAliasImpl;
import com.welvevia.consolepc.network.DummyConsoleMsgDistributor;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasDelagateController;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsResponseType;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delegate that simulates MCS responses from a dummy list of port alias files.
 *
 */

public class PortAliasInactiveDelegateTest implements PortAliasDelagateController{

	/**
	 * Parsed in the constructor; every simulated response carries it, and it chooses index 1 or 2
	 * of ADVPortaliasFilenamesAlias in activate and requestPortaliases.
	 */
	private OtherOptionType optionType ;
	
	  /**
	   * Holds ten files named Filename0 to Filename9 with 20 aliases each, plus one extra file
	   * that delete refuses.
	   */
	  private  static List<PortAliasFileName> dummyList = new ArrayList<PortAliasFileName>();
	  static{
		  for (int i = 0; i < 10; i++) {
		   PortAliasFileName filename = new PortAliasFileNameImpl();
		  	filename.setName("Filename"+i);
			for (int j = 0; j < 20; j++) {
				PortAlias alias = new PortAliasImpl();
				alias.setAliasSet(j);
				alias.setAliasSetPos(1);
				// The alias number comes before the file number, so alias j=3 in file i=1 is named
				// "alias31".
				alias.setName("alias"+j+i);
				alias.setPortName("Port Test");
				filename.addPortAlias(alias);
			}
			dummyList.add(filename);
		}
		  // The extra file holds the same 20 aliases, but their names carry no file number;
		  // deletePortAliasFilename answers ERROR_DELETING_FILE for this file's name.
		  PortAliasFileName filename = new PortAliasFileNameImpl();
		  filename.setName("FilenameCAnotBeDeleted");
			for (int j = 0; j < 20; j++) {
				PortAlias alias = new PortAliasImpl();
				alias.setAliasSet(j);
				alias.setAliasSetPos(1);
				alias.setName("alias"+j);
				alias.setPortName("Port Test");
				filename.addPortAlias(alias);
			}
			dummyList.add(filename);
	}
	
	/**
	 * Returns 11 with the static block as written; a test can check the length of the filename
	 * list it receives against this.
	 */
	public static int getDummyListSize(){
	return dummyList.size();
	}
	
	  public PortAliasInactiveDelegateTest(String optionsCmdTypeOrdinal) {
		  // The string must exactly match an OtherOptionType constant name, or valueOf throws
		  // IllegalArgumentException.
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
			
			// Success is the default, and only the exact name "ERROR" swaps in the failure
			// response. A null name throws NullPointerException at equals, which the catch below
			// logs.
			OptionsLoadSaveResponseCmd saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.CREATE_FILE_NO_CONFLICT, optionType, new ADVString(""), RequestType.DEFAULT);
			if(name.equals("ERROR")){
				 saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.ERROR_CREATING_FILE, optionType, new ADVString("File Already exists"), RequestType.DEFAULT);
			}
			// Passing the event to the dummy distributor plays the part of a reply from the MCS
			// under the load/save response key.
			AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVOptionsLoadSaveResponseCmd), saveResponce, null);
			DummyConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);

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
			// There is no try/catch here, so a null name or any exception from the distributor
			// reaches the caller. Only the new name decides the outcome; entity is not read.
			OptionsLoadSaveResponseCmd saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.FILE_RENAMED, optionType, new ADVString(""), RequestType.DEFAULT);
			if(name.equals("ERROR")){
				 saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.ERROR_RENAMING_FILE, optionType, new ADVString("File Already exists"), RequestType.DEFAULT);
			}
			AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVOptionsLoadSaveResponseCmd), saveResponce, null);
			DummyConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
	}

	/**
	 * Delete filename
	 * */
	public void deletePortAliasFilename(PortAliasFileName entity, PortAliasModel aliasModel){
			// The outcome depends only on the entity's name. Nothing is removed from dummyList, so
			// a "deleted" file still appears in the next filename list.
			OptionsLoadSaveResponseCmd saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.FILE_DELETED, optionType, new ADVString(""), RequestType.DEFAULT);
			if(entity.getName().equals("FilenameCAnotBeDeleted")){
				 saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.ERROR_DELETING_FILE, optionType, new ADVString("File Already exists"), RequestType.DEFAULT);
			}
			AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVOptionsLoadSaveResponseCmd), saveResponce, null);
			DummyConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
	}
	
	/**
	 *Simulate the MCS response with the list of port alias file names
	 */
	public void requestAliasFilenames(PortAliasModel aliasModel){
		requestAliasFilenamesList();
	}
	
	/**
	 *Simulate the MCS response with the dummy list of port alias file names
	 */
	public void requestAliasFilenamesList(){
		// Names are collected in list order, so the response lists Filename0 to Filename9 and then
		// FilenameCAnotBeDeleted.
		List<String> aliasName = new ArrayList<String>();
		for (Iterator iterator = dummyList.iterator(); iterator.hasNext();) {
			PortAliasFileName portAliasFileName = (PortAliasFileName) iterator.next();
			
			aliasName.add(portAliasFileName.getName());
		}
		OptionsFilePathCmd cmd = new OptionsFilePathCmd(optionType,RequestType.ALL_OPTIONS_DATA,  aliasName);
		AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVOptionsFilePathCmd), cmd, null);
					if(WelveviaLogger.isDebugEnabled(LoggingCategory.PORT_ALIAS)){
						WelveviaLogger.debug(LoggingCategory.PORT_ALIAS, "loading filenames --> "+aliasName);
						}
			DummyConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
	}
	
	/**
	 *Simulate the MCS response for loading a port alias list
	 */
	public void requestPortaliases(PortAliasFileName entity, PortAliasModel aliasModel){
		
			PortAliasFileName foundEntity = null;
			// Linear search by exact name; it stops at the first match because the loop condition
			// also checks foundEntity.
			for (Iterator iterator = dummyList.iterator(); iterator.hasNext()&&foundEntity ==null ;) {
				PortAliasFileName portAliasFileName = (PortAliasFileName) iterator.next();

				if(entity.getName().equals(portAliasFileName.getName())){
					foundEntity = portAliasFileName;
				}

			}
			
			// A matching file is sent as the event's data. An unknown name instead yields
			// ERROR_OPENING_FILE on the load/save response key.
			if(foundEntity !=null){
			// The file is sent under the ADVPortaliasFilenamesAlias index that activate
			// registered for optionType.
			AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, optionType == OtherOptionType.PORT_ALIAS_INPUT ? 1 : 2), foundEntity, null);

			DummyConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
		}else{
			OptionsLoadSaveResponseCmd saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.ERROR_OPENING_FILE, optionType, new ADVString("File Does not exists"), RequestType.DEFAULT);
			AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVOptionsLoadSaveResponseCmd), saveResponce, null);
			DummyConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
		}
	}
	
	/**
	 *Simulate the MCS response for saving a port alias list
	 */
	public void savePortAliasFilename(PortAliasFileName entity, PortAliasModel aliasModel){
			// Save reuses CREATE_FILE_NO_CONFLICT as its success response. The aliases in entity
			// are not stored, so reopening the file returns the original dummy contents.
			OptionsLoadSaveResponseCmd saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.CREATE_FILE_NO_CONFLICT, optionType, new ADVString(""), RequestType.DEFAULT);
			if(entity.getName().equals("ERROR")){
				 saveResponce = new OptionsLoadSaveResponseCmd(OptionsResponseType.ERROR_SAVING_FILE, optionType, new ADVString("File Already exists"), RequestType.DEFAULT);
			}
			AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVOptionsLoadSaveResponseCmd), saveResponce, null);
			DummyConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
	}
	
	/**
	 * Save an array of filenames; not simulated
	 */
	public void savePortAliasFilename(PortAliasFileName[] entity, PortAliasModel aliasModel){
	}
	
	 /**
	  * Sub classes should override if this functionallityis needed-- the defult is to do nothing
	  * @param entity
	  * @param treeModel
	  */
	public void validatePortAliasFilenames(PortAliasFileName[] entity, PortAliasModel treeModel) {}

	  /**
	    * Add ADV keys to notfier which model needs 
	    * controller to notify it of updates
	    * @param notfier
	  */
	 public void activate(PortAliasControllerModelEventNotifier notfier){
		 // Only PORT_ALIAS_INPUT maps to index 1, and every other type maps to index 2, the same
		 // choice requestPortaliases makes when sending a file. Unlike PortAliasInactiveDelegate,
		 // no ADVKeysRegistered key is added.
		 if(optionType == optionType.PORT_ALIAS_INPUT){
			 notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 1), PortAliasControllerModelEventNotifier.FILENAME_ALIAS_REFRESH_UPDATE);
		}else{
			notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 2), PortAliasControllerModelEventNotifier.FILENAME_ALIAS_REFRESH_UPDATE);
		}
		 // The filename list and load/save response keys use index 0 for every option type,
		 // matching the unindexed keys the simulated responses are sent under.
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
