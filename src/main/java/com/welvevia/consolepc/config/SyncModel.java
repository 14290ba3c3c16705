/*
 * Keeps the latest sync-source, video-rate, patched-sync-source and sync-lock data in one lazily
 * created shared instance, and sends sync patch and reset commands to the desk. Incoming data
 * arrive through dataChange, which picks a branch by the data's runtime type. That branch replaces
 * the stored object, logs it and fires the matching event constant so listeners can re-read
 * through the getters. When patch data arrive, the last stored lock state is first copied onto the
 * matching patched source. Outgoing commands go through ConsoleMsgDistributor, and any IOException
 * is only logged.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVPatchedSyncSource;
import com.welvevia.adv.datatypes.ADVSyncLock;
import com.welvevia.adv.datatypes.ADVSyncSources;
import com.welvevia.adv.datatypes.ADVVideoRates;
import com.welvevia.adv.datatypes.PatchedSyncSource;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.GlobalModelMonitor;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.SyncPatch;
import com.welvevia.panel.comms.KLV.deskcommands.SyncPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.SyncResetCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * This model holds the sync source, video rate, sync patch and sync lock data.
 *
 */
public class SyncModel extends AbstractDisplayModel {

    /**
     * Four separate event instances, one per kind of data, passed to fireEventChanged so listeners
     * can tell which part of the model changed.
     */
    public static final EventType SYNC_SOURCE_UPDATE = new DefaultEventType();
    public static final EventType VIDEO_RATE_UPDATE = new DefaultEventType();	                                    
    public static final EventType SYNC_PATCH_UPDATE = new DefaultEventType();	                                    
    public static final EventType SYNC_LOCK_UPDATE = new DefaultEventType();	                                    
    /**
     * Created lazily by getInstance and guarded by that method's synchronization.
     */
    private static SyncModel instance;
    /**
     * Each data field starts as an empty object, so the getters return non-null before the first
     * update arrives, unless a setter is later given null.
     */
    private ADVSyncSources syncSources = new ADVSyncSources();
    private ADVVideoRates videoRates = new ADVVideoRates();
    private ADVPatchedSyncSource patchedSyncSource = new ADVPatchedSyncSource();
    private ADVSyncLock syncLock = new ADVSyncLock();

    /**
     * Private constructor.
     */
    private SyncModel() {
    }

    /**
     * Get the singleton instance of this model.
     *
     * @return the model.
     */
    public static synchronized SyncModel getInstance() {
        // The first call creates the single instance, activates it and registers it with
        // GlobalModelMonitor. Because the method is synchronized, two threads cannot create two
        // instances, and every later call returns the same object.
        if (instance == null) {
            instance = new SyncModel();
            instance.activate();
            GlobalModelMonitor.getInstance().addGlobalModel(instance);
        }

        return instance;
    }

    @Override
    public Set<ADVKey> getADVKeys() {
    	// Builds a new set on each call, holding the four keys whose data types dataChange
    	// handles.
    	Set<ADVKey> keys = new HashSet<ADVKey>();
    	
        keys.add(new ADVKey(ADVBaseKey.ADVSyncSourceData));
        keys.add(new ADVKey(ADVBaseKey.ADVVideoRateData));
        keys.add(new ADVKey(ADVBaseKey.ADVPatchedSyncSourceData));
        keys.add(new ADVKey(ADVBaseKey.ADVSyncLockData));
        
    	return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        ADVData data = dataChange.getData();
        // Data of any type other than the four handled below are ignored, and no event is fired
        // for them.
        if (data instanceof ADVSyncSources) {
            setSyncSources((ADVSyncSources) data);
            WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("MODEL SYNC_SOURCE_UPDATE " + data);
            fireEventChanged(SYNC_SOURCE_UPDATE);
        } else if (data instanceof ADVVideoRates) {
            setVideoRates((ADVVideoRates) data);
            WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("MODEL VIDEO_RATE_UPDATE " + data);
            fireEventChanged(VIDEO_RATE_UPDATE);
        } else if (data instanceof ADVPatchedSyncSource) {
            setPatchedSyncSource((ADVPatchedSyncSource) data);
            // Runs after the new patch data are stored, so the lookup reads the fresh object. The
            // stored lock index selects the patched source. getLocked() is used as an ordinal into
            // ADVSyncLock.Lock, so it must lie within that enum's range.
            if (syncLock != null) {
            	// apply the last known lock state to the locked source in the new patch data
            	PatchedSyncSource patchedSyncSource = getPatchedSyncSource().getPatchedSyncSource(syncLock.getIndex());
            	patchedSyncSource.setStatus(ADVSyncLock.Lock.values()[syncLock.getLocked()].getDescription());
            }            
            WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("MODEL SYNC_PATCH_UPDATE " + data);
            fireEventChanged(SYNC_PATCH_UPDATE);
        } else if (data instanceof ADVSyncLock) {
            // A lock update on its own only replaces the stored lock and fires SYNC_LOCK_UPDATE.
            // The patched sources' status strings change only when the next patch data arrive.
            setSyncLock((ADVSyncLock) data);
            WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("MODEL SYNC_LOCK_UPDATE " + data);
            fireEventChanged(SYNC_LOCK_UPDATE);
        }    		
    }

	public ADVSyncSources getSyncSources() {
		return syncSources;
	}

	public void setSyncSources(ADVSyncSources syncSources) {
		this.syncSources = syncSources;
	}

	public ADVVideoRates getVideoRates() {
		return videoRates;
	}

	public void setVideoRates(ADVVideoRates videoRates) {
		this.videoRates = videoRates;
	}

	public ADVPatchedSyncSource getPatchedSyncSource() {
		return patchedSyncSource;
	}

	public void setPatchedSyncSource(ADVPatchedSyncSource patchedSyncSource) {
		this.patchedSyncSource = patchedSyncSource;
	}

	public ADVSyncLock getSyncLock() {
		return syncLock;
	}

	public void setSyncLock(ADVSyncLock syncLock) {
		this.syncLock = syncLock;
	}

    /**
     * sends patch command to desk.
     *
     * @param syncPatch
     */
    public void patch(SyncPatch syncPatch) {
        // An IOException from building or sending the command is logged at debug level and
        // swallowed, so the caller gets no sign that the patch failed.
        try {
            WriteableDeskCommand command = new SyncPatchCommand(syncPatch);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        } catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.SYNC).debug(ex);
        }

    }

    /**
     * sends reset command to desk.
     *
     */
    public void reset() {
        // Failures are handled the same way as in patch: they are only logged at debug level.
        try {
            WriteableDeskCommand command = new SyncResetCommand();
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        } catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.SYNC).debug(ex);
        }

    }

    /**
     * Delegates unchanged to the base class. getInstance calls it once, when the instance is
     * created.
     */
    @Override
    public void activate() {
        super.activate();
    }

    /**
     * Delegates unchanged to the base class cleanup.
     */
    @Override
    public void cleanup() {
        super.cleanup();
    }
}
