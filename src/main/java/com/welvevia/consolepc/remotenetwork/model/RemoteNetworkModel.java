/*
 * Keeps a process-wide map from remote network id to RemoteNetworkEntity and turns batched
 * data-change events into entity updates. dataChange picks a branch by base key, passes each item
 * in the batch to an insertOrUpdate overload that creates or updates the entity, then fires one
 * change event for the whole batch. activate registers a panel status listener, and cleanup
 * unregisters it and empties the map. A PANEL_JOINED status also empties the map, after which
 * entities are rebuilt only from new messages. getNetworkEntities hands callers a filtered
 * snapshot rather than the live map.
 */
package com.welvevia.consolepc.remotenetwork.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkBlock;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkConfig;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkConnect;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkIndependence;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkLatency;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListBlock;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListConfig;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListConnect;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListIndependence;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListLatency;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListStatus;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkStatus;
import com.welvevia.adv.datatypes.remotenetwork.ConnectedState;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.status.MCStatus;
import com.welvevia.panel.comms.status.MCStatusEvent;
import com.welvevia.panel.comms.status.MCStatusListener;
import com.welvevia.panel.comms.status.MCStatusMonitor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteNetworkModel extends AbstractDisplayModel{
	/**
	 * Each batch kind in dataChange fires one of these events so listeners can tell what changed;
	 * independence batches reuse BLOCK_UPDATE.
	 */
	private static final EventType CONFIG_UPDATE = new DefaultEventType();
	private static final EventType STATUS_UPDATE = new DefaultEventType();
	private static final EventType LATENCY_UPDATE = new DefaultEventType();
	private static final EventType CONNECTION_UPDATE = new DefaultEventType();
	private static final EventType BLOCK_UPDATE = new DefaultEventType();

	/**
	 * Eager singleton; the private constructor below keeps getInstance the only way to reach it.
	 */
	private static final RemoteNetworkModel INSTANCE = new RemoteNetworkModel();
	private final LocalMCSListener mcsListener = new LocalMCSListener();
	/**
	 * ConcurrentHashMap lets getNetworkEntities iterate while entries are being added or removed
	 * without a ConcurrentModificationException.
	 */
	private Map<String,RemoteNetworkEntity> networkEntities = new ConcurrentHashMap<String, RemoteNetworkEntity>();

	private RemoteNetworkModel() {
	}

	public static RemoteNetworkModel getInstance() {
		return INSTANCE;
	}

	@Override
	public Set<ADVKey> getADVKeys()	{
		Set<ADVKey > keys = new HashSet<ADVKey>();
		keys.add(new ADVKey(ADVBaseKey.ADVRemoteNetworkConfig));
		keys.add(new ADVKey(ADVBaseKey.ADVRemoteNetworkStatus));
		keys.add(new ADVKey(ADVBaseKey.ADVRemoteNetworkLatency));
		keys.add(new ADVKey(ADVBaseKey.ADVRemoteNetworkConnect));
		keys.add(new ADVKey(ADVBaseKey.ADVRemoteNetworkBlock));
		keys.add(new ADVKey(ADVBaseKey.ADVRemoteNetworkIndependence));
		return keys;
	}

	@Override
	public void activate()	{
		super.activate();
		// The listener is added after the base activation, and cleanup removes it again so a
		// PANEL_JOINED after cleanup cannot clear the map.
		MCStatusMonitor.getInstance().addMCStatusListener(mcsListener);
	}

	@Override
	public void cleanup()	{
		super.cleanup();
		MCStatusMonitor.getInstance().removeMCStatusListener(mcsListener);
		// Clearing after the listener is removed leaves the model empty until the next activation
		// brings fresh data.
		clearData();
	}

	private void clearData()	{
		networkEntities.clear();
		// CONFIG_UPDATE is fired even when the map was already empty, so views redraw to an empty
		// list.
		fireEventChanged(CONFIG_UPDATE);
	}

	@Override
	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		if (dataChange.getADVBaseKey() == ADVBaseKey.ADVRemoteNetworkConfig)	{
			ADVRemoteNetworkListConfig list = ((ADVRemoteNetworkListConfig)dataChange.getData());

			if (WelveviaLogger.isDebugEnabled(LoggingCategory.REMOTE_NETWORKS)) {
				WelveviaLogger.debug(LoggingCategory.REMOTE_NETWORKS, list);
			}

			for (ADVRemoteNetworkConfig data : list.getList()) {
				insertOrUpdate(data);
			}
			// One event per batch, fired after every item is applied. Example: a config list of
			// three networks gives three inserts or updates and a single CONFIG_UPDATE.
			fireEventChanged(CONFIG_UPDATE);
		} else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVRemoteNetworkStatus)	{
			ADVRemoteNetworkListStatus list = ((ADVRemoteNetworkListStatus)dataChange.getData());

			if (WelveviaLogger.isDebugEnabled(LoggingCategory.REMOTE_NETWORKS)) {
				WelveviaLogger.debug(LoggingCategory.REMOTE_NETWORKS, list);
			}

			for (ADVRemoteNetworkStatus data : list.getList()) {
				insertOrUpdate(data);
			}
			fireEventChanged(STATUS_UPDATE);
		}  else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVRemoteNetworkBlock)	{
			ADVRemoteNetworkListBlock list = ((ADVRemoteNetworkListBlock)dataChange.getData());

			if (WelveviaLogger.isDebugEnabled(LoggingCategory.REMOTE_NETWORKS)) {
				WelveviaLogger.debug(LoggingCategory.REMOTE_NETWORKS, list);
			}

			for (ADVRemoteNetworkBlock data : list.getList()) {
				insertOrUpdate(data);
			}
			fireEventChanged(BLOCK_UPDATE);
		}  else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVRemoteNetworkIndependence)	{
			ADVRemoteNetworkListIndependence list = ((ADVRemoteNetworkListIndependence)dataChange.getData());

			if (WelveviaLogger.isDebugEnabled(LoggingCategory.REMOTE_NETWORKS)) {
				WelveviaLogger.debug(LoggingCategory.REMOTE_NETWORKS, list);
			}

			for (ADVRemoteNetworkIndependence data : list.getList()) {
				insertOrUpdate(data);
			}
			// Independence batches fire BLOCK_UPDATE, since there is no separate independence
			// event type.
			fireEventChanged(BLOCK_UPDATE);
		} else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVRemoteNetworkLatency)	{
			ADVRemoteNetworkListLatency list = ((ADVRemoteNetworkListLatency)dataChange.getData());

			if (WelveviaLogger.isDebugEnabled(LoggingCategory.REMOTE_NETWORKS)) {
				WelveviaLogger.debug(LoggingCategory.REMOTE_NETWORKS, list);
			}

			for (ADVRemoteNetworkLatency data : list.getList()) {
				insertOrUpdate(data);
			}
			fireEventChanged(LATENCY_UPDATE);
		} else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVRemoteNetworkConnect)	{
			ADVRemoteNetworkListConnect list = ((ADVRemoteNetworkListConnect)dataChange.getData());

			if (WelveviaLogger.isDebugEnabled(LoggingCategory.REMOTE_NETWORKS)) {
				WelveviaLogger.debug(LoggingCategory.REMOTE_NETWORKS, list);
			}

			for (ADVRemoteNetworkConnect data : list.getList()) {
				insertOrUpdate(data);
			}
			fireEventChanged(CONNECTION_UPDATE);
		}

	}

	/**
	 * Builds a new entity when the id is unknown; otherwise it updates the stored one in place, so
	 * status, latency and connect data already held survive.
	 */
	private void insertOrUpdate(ADVRemoteNetworkConfig remoteNetworkConfig) {
		if (!networkEntities.containsKey(remoteNetworkConfig.getId())) {
			RemoteNetworkEntity remoteNetwork = new RemoteNetworkEntity(remoteNetworkConfig);
			// The key is the entity's id, which the constructor copied from the message, so it
			// matches the id looked up above.
			networkEntities.put(remoteNetwork.getId(), remoteNetwork);
		} else {
			networkEntities.get(remoteNetworkConfig.getId()).update(remoteNetworkConfig);
		}
	}

	private void insertOrUpdate(ADVRemoteNetworkBlock remoteNetworkBlock) {
		if (!networkEntities.containsKey(remoteNetworkBlock.getId())) {
			RemoteNetworkEntity remoteNetwork = new RemoteNetworkEntity(remoteNetworkBlock);
			networkEntities.put(remoteNetwork.getId(), remoteNetwork);
		} else {
			networkEntities.get(remoteNetworkBlock.getId()).update(remoteNetworkBlock);
		}
	}

	private void insertOrUpdate(ADVRemoteNetworkIndependence remoteNetworkIndependence) {
		if (!networkEntities.containsKey(remoteNetworkIndependence.getId())) {
			RemoteNetworkEntity remoteNetwork = new RemoteNetworkEntity(remoteNetworkIndependence);
			networkEntities.put(remoteNetwork.getId(), remoteNetwork);
		} else {
			networkEntities.get(remoteNetworkIndependence.getId()).update(remoteNetworkIndependence);
		}
	}

	private void insertOrUpdate(ADVRemoteNetworkStatus remoteNetworkConnectionStatus) {
		if (!networkEntities.containsKey(remoteNetworkConnectionStatus.getId())) {
			RemoteNetworkEntity remoteNetwork = new RemoteNetworkEntity(remoteNetworkConnectionStatus);
			networkEntities.put(remoteNetwork.getId(), remoteNetwork);
		} else {
			networkEntities.get(remoteNetworkConnectionStatus.getId()).update(remoteNetworkConnectionStatus);
		}
	}

	private void insertOrUpdate(ADVRemoteNetworkLatency remoteNetworkLatency) {
		if (!networkEntities.containsKey(remoteNetworkLatency.getId())) {
			RemoteNetworkEntity remoteNetwork = new RemoteNetworkEntity(remoteNetworkLatency);
			networkEntities.put(remoteNetwork.getId(), remoteNetwork);
		} else {
			networkEntities.get(remoteNetworkLatency.getId()).update(remoteNetworkLatency);
		}
	}

	private void insertOrUpdate(ADVRemoteNetworkConnect remoteNetworkConnect) {
		// A REMOVED state drops the entity instead of updating it
		if(remoteNetworkConnect.getState().equals(ConnectedState.REMOVED)) {
			// Removing an unknown id does nothing, so a REMOVED message for a network never seen
			// adds no entry.
			networkEntities.remove(remoteNetworkConnect.getId());
		} else if (networkEntities.containsKey(remoteNetworkConnect.getId())) {
			networkEntities.get(remoteNetworkConnect.getId()).update(remoteNetworkConnect);
		} else {
			// A first connect message creates the entity with its state already set, so it can be
			// listed at once if CONNECTED or DISCONNECTED, though its name and IPs stay empty
			// until config arrives.
			RemoteNetworkEntity remoteNetwork = new RemoteNetworkEntity(remoteNetworkConnect);
			networkEntities.put(remoteNetwork.getId(), remoteNetwork);
		}
	}

	public List<RemoteNetworkEntity> getNetworkEntities() {
		// Returns a new list on each call; its order follows the map's iteration order, which
		// ConcurrentHashMap does not define.
		ArrayList<RemoteNetworkEntity> validEntities = new ArrayList<RemoteNetworkEntity>();
		// Only entities that are connected or disconnected are reported
		for(RemoteNetworkEntity remoteNetworkEntity : networkEntities.values()) {
			if (EnumSet.of(ConnectedState.CONNECTED, ConnectedState.DISCONNECTED).contains(remoteNetworkEntity.getConnectedState())) {
				validEntities.add(remoteNetworkEntity);
			}
		}
		return validEntities;
	}

	/**
	 * Reacts to panel status changes once activate has registered it; only PANEL_JOINED changes
	 * the model.
	 */
	private class LocalMCSListener implements MCStatusListener	{
		public void statusChanged(MCStatusEvent evt)	{

			if (WelveviaLogger.isDebugEnabled(LoggingCategory.REMOTE_NETWORKS)) {
				WelveviaLogger.debug(LoggingCategory.REMOTE_NETWORKS, "MCStatusEvent received: " + evt.getStatus());
			}

			if (evt.getStatus() == MCStatus.PANEL_JOINED)	{

				if (WelveviaLogger.isDebugEnabled(LoggingCategory.REMOTE_NETWORKS)) {
					WelveviaLogger.debug(LoggingCategory.REMOTE_NETWORKS, "Clear entities after PANEL_JOINED");
				}

				// Drops every entity known before the join; clearData also fires CONFIG_UPDATE so
				// views show the emptied list until new batches arrive.
				clearData();
			}
		}
	}
}
