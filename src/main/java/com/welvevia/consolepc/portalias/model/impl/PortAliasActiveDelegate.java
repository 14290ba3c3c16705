/*
 * Delegate behind the port alias controller for one option type, which is picked by enum constant
 * name at construction. activate must run first: it stores the notifier and registers the
 * duplicate-filenames key for that option type. requestPortaliases and deletePortAliasFilename
 * then add or drop the notifier as a distributor listener for one filename's key. The array save
 * sends the filenames' names out as a LoadPortAliasFilesCmd desk command.
 */
package com.welvevia.consolepc.portalias.model.impl;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.portalias.domain.PortAliasActiveFileNameImpl;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasDelagateController;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.LoadPortAliasFilesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PortAliasActiveDelegate implements PortAliasDelagateController {
	private OtherOptionType optionType;
	/**
	 * Only activate sets this, and requestPortaliases and deletePortAliasFilename pass it to the
	 * distributor, so those calls need activate to have run first.
	 */
	PortAliasControllerModelEventNotifier notfier;
	Map<ADVKey,PortAliasActiveFileNameImpl> activefileNameKeys=new ConcurrentHashMap<ADVKey,PortAliasActiveFileNameImpl>();
	public PortAliasActiveDelegate(String optionsCmdTypeOrdinal) {
		  // Enum valueOf matches the constant name exactly: a string naming no constant throws
		  // IllegalArgumentException, and null throws NullPointerException.
		  optionType = OtherOptionType.valueOf(optionsCmdTypeOrdinal);
	}
	@Override
	public void createPortAliasFileName(String name, PortAliasModel aliasModel) {
		
	}

	@Override
	public void deletePortAliasFilename(PortAliasFileName entity,
			PortAliasModel aliasModel) {
		// Other PortAliasFileName implementations fall through this check, so deleting one of them
		// has no effect here. Listener removal is also skipped when the distributor does not
		// report the key as registered.
		if (entity instanceof PortAliasActiveFileNameImpl){
			
			PortAliasActiveFileNameImpl fName=(PortAliasActiveFileNameImpl)entity;
			Set<ADVKey> set = new HashSet<ADVKey>();
			set.add(fName.getKey());
			if(ConsoleMsgDistributor.getInstance().isKeyRegistered(fName.getKey())==true){
			ConsoleMsgDistributor.getInstance().removeListener(set,notfier, true);
			}
					
		
		
		
		}
	}

	@Override
	public void renamePortAliasFileName(PortAliasFileName entity,
			String name, PortAliasModel aliasModel) {
		
	}

	@Override
	public void requestAliasFilenames(PortAliasModel aliasModel) {
		
		 requestAliasFilenamesList();
		
	}

	@Override
	public void requestAliasFilenamesList() {
		
	}

	@Override
	public void requestPortaliases(PortAliasFileName entity,
			PortAliasModel aliasModel) {
		// Unlike delete, this cast is unchecked, so any other PortAliasFileName type throws
		// ClassCastException.
		PortAliasActiveFileNameImpl fName=(PortAliasActiveFileNameImpl)entity;
	    // Maps the filename's key to FILENAME_ALIAS_REFRESH_UPDATE in the notifier, so a data
	    // change for this key is fired as an alias refresh event.
	    notfier.addADVKey(fName.getKey(), PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE);
	    
		Set<ADVKey> set = new HashSet<ADVKey>();
		set.add(fName.getKey());
		// A key already registered is removed first, so each call ends with the notifier freshly
		// added for just this filename's key.
		if(ConsoleMsgDistributor.getInstance().isKeyRegistered(fName.getKey())==true){
		ConsoleMsgDistributor.getInstance().removeListener(set,notfier, true);
		}
	    
        ConsoleMsgDistributor.getInstance().addListener(set,notfier, true);
	}

	@Override
	public void savePortAliasFilename(PortAliasFileName entity,
			PortAliasModel aliasModel) {
		
	}

	@Override
	public void savePortAliasFilename(PortAliasFileName[] entity,
			PortAliasModel aliasModel) {
		// Names are taken in array order. An empty array still sends a command, with no names in
		// it.
		String[] fNames = new String[entity.length];
	      for(int i=0; i < entity.length;i++){
	    	  fNames[i] = entity[i].getName();
	    	  if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
					WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Saving Active filename -->"+entity[i].getName());
				}
	      }
	      try {
				// The first boolean is true only when this delegate was built for
				// PORT_ALIAS_INPUT, and the second is always true.
				LoadPortAliasFilesCmd cmd = new LoadPortAliasFilesCmd(fNames,(this.optionType == OtherOptionType.PORT_ALIAS_INPUT), true);
				ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
			} catch (Exception e) {
				WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to Save Port Alias filenames ",e);
			
			
		}
		
	}

	@Override
	public void validatePortAliasFilenames(PortAliasFileName[] entity,
			PortAliasModel treeModel) {
		
	}
	@Override
	public void activate(PortAliasControllerModelEventNotifier notfier) {
		this.notfier=notfier;
		
		  // Input uses duplicate-filenames subkey 1 and every other type uses subkey 2, so the
		  // option types register distinct keys, each mapped to DUPLICATE_ACTIVE_FILENAMES_UPDATE.
		  if(optionType == OtherOptionType.PORT_ALIAS_INPUT){
				 notfier.addADVKey(new ADVKey(ADVBaseKey.ADVDuplicatesPortaliasFilenames, 1), PortAliasControllerModelEventNotifier.DUPLICATE_ACTIVE_FILENAMES_UPDATE);
	          }else{
	        	 notfier.addADVKey(new ADVKey(ADVBaseKey.ADVDuplicatesPortaliasFilenames, 2), PortAliasControllerModelEventNotifier.DUPLICATE_ACTIVE_FILENAMES_UPDATE);  
	          }
		

		
		
	}
	@Override
	public void cleanup(PortAliasControllerModelEventNotifier notfier) {
		
	}

	

}
