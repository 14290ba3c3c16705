/*
 * Forwards each port alias operation to a pluggable delegate and also acts as that delegate's
 * notifier. The delegate registers the keys it needs through addADVKey, each paired with the event
 * type to raise, and these collect in one set and one map. activate and cleanup bracket a session:
 * the delegate runs first, then the whole key set is added to or removed from the message
 * distributor, with this object as the listener. Each incoming dataChange is turned back into an
 * event by looking up its key in the map.
 */
package com.welvevia.consolepc.portalias.model.impl;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasDelagateController;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.EventType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PortAliasControllerImpl  extends AbstractDisplayModel implements PortAliasControllerModelEventNotifier{
	/**
	 * Lookup used by dataChange. A second addADVKey call for the same key replaces that key's
	 * event type.
	 */
	private Map<ADVKey,EventType> dataChangeMap = new HashMap<ADVKey,EventType>();
	private PortAliasDelagateController delegatePortAliasController;
	/**
	 * Holds the same keys as dataChangeMap. The HashSet drops duplicate keys, and getADVKeys hands
	 * out this set itself.
	 */
	private HashSet<ADVKey> keys = new HashSet<ADVKey>();
	
	
	public  PortAliasDelagateController getDelegatePortAliasController() {
		return delegatePortAliasController;
	}
	/**
	 * The delegate must be set before any other method is called here, since each one calls it
	 * directly and a null delegate throws NullPointerException.
	 */
	public void setDelegatePortAliasController(
			PortAliasDelagateController delegatePortAliasController) {
		this.delegatePortAliasController = delegatePortAliasController;
	}
	
	@Override
	public void activate() {
		 // The delegate must run first because it fills keys through addADVKey. Only after that is
		 // the full set passed to addListener; in the reverse order, addListener would get the set
		 // before the delegate's keys were in it.
		 getDelegatePortAliasController().activate(this);
		 ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, true);   
		
	}
	@Override
	public void addADVKey(ADVKey key, EventType associatedEvent) {
		// Keys added after activate still enter the set but are not passed to addListener here.
		// PortAliasActiveDelegate.requestPortaliases registers its filename key with the
		// distributor itself.
		keys.add(key);
		dataChangeMap.put(key,associatedEvent);
	}

	@Override
	public void cleanup() {
		 getDelegatePortAliasController().cleanup(this);
		 // Removes the current key set, which includes any keys added since activate.
		 ConsoleMsgDistributor.getInstance().removeListener(getADVKeys(), this, true);
	}

	@Override
	public void deletePortAliasFilename(PortAliasFileName entity,
			PortAliasModel aliasModel) {
		 getDelegatePortAliasController().deletePortAliasFilename(entity, aliasModel);
		
	}

	@Override
	public void renamePortAliasFileName(PortAliasFileName entity, String name,
			PortAliasModel aliasModel) {
		 getDelegatePortAliasController().renamePortAliasFileName(entity, name, aliasModel);
		
	}

	@Override
	public void requestAliasFilenamesList() {
		 getDelegatePortAliasController().requestAliasFilenamesList();
		
	}

	@Override
	public void savePortAliasFilename(PortAliasFileName entity,
			PortAliasModel aliasModel) {
		 getDelegatePortAliasController().savePortAliasFilename(entity, aliasModel);
		
	}

	@Override
	public void savePortAliasFilename(PortAliasFileName[] entity,
			PortAliasModel aliasModel) {
		 getDelegatePortAliasController().savePortAliasFilename(entity, aliasModel);
		
	}

	@Override
	public void requestAliasFilenames(PortAliasModel model) {
		 getDelegatePortAliasController().requestAliasFilenames(model);
		
	}

	@Override
	public void validatePortAliasFilenames(PortAliasFileName[] entity,
			PortAliasModel treeModel) {
		 getDelegatePortAliasController().validatePortAliasFilenames(entity, treeModel);
		
	}

	@Override
	public void requestPortaliases(PortAliasFileName entity,
			PortAliasModel aliasModel) {
		 getDelegatePortAliasController().requestPortaliases(entity, aliasModel);
		
	}

	@Override
	public void createPortAliasFileName(String newName,
			PortAliasModel aliasModel) {
		 getDelegatePortAliasController().createPortAliasFileName(newName, aliasModel);
		
	}


	@Override
	public Set<ADVKey> getADVKeys() {
		// Returns the field itself rather than a copy, so callers see later additions.
		return keys;
	}

	@Override
	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		// The isDebugEnabled guard skips building both log strings when debug logging is off.
		if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
		 WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("got response from MCS -->"+dataChange);
		 WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("maps onto the event  -->"+dataChangeMap.get(dataChange.getEncKey()));
		}
		// A key with no mapping yields a null event type, which is passed to fireEventChanged as
		// is. For example, a change keyed ADVPortaliasFilenamesAlias subkey 0, as registered by
		// PortAliasDAO, fires FILENAME_ALIAS_REFRESH_UPDATE.
		fireEventChanged(dataChangeMap.get(dataChange.getEncKey()), dataChange);
		
	}
	
}
