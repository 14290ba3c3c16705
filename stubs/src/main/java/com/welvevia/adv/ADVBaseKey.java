// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv;

import com.welvevia.panel.Feature;

/**
 * The kinds of value that the console (the MCS) holds and that a panel registers for through an
 * {@link ADVKey}. Each base key has a number that identifies it on the link ({@link #getKeyValue()})
 * and, where the key belongs to one of the console's features, that {@link Feature}; keys of
 * {@link Feature#JAVA_INTERNAL_FEATURE} are used inside the program only and never go to the MCS.
 */
public enum ADVBaseKey {
    ADVAlternate(Feature.EQ_FEATURE),
    ADVApolloShowBackupRestoreError(null),
    ADVAreaSectionModes(null),
    ADVAssignmentScreenFaderKey(null),
    ADVAssignmentScreenGlobalKey(null),
    ADVAssignmentScreenResourceKey(null),
    ADVAudioPackData(null),
    ADVAutoFaderControlSnapShot(Feature.AUTO_FADER),
    ADVAutoFaderData(Feature.AUTO_FADER),
    ADVAutoFaderFaderControlSnapShot(Feature.AUTO_FADER),
    ADVAutoFaderTriggerDisplay(Feature.AUTO_FADER),
    ADVAutoFaderViewEntryDisplay(Feature.AUTO_FADER),
    ADVAutomationSyncSnapshot(null),
    ADVAutomationTransportEnable(null),
    ADVAuxConfigData(Feature.BUSS_CONFIG_FEATURE),
    ADVAwacsMarkClosed(null),
    ADVAwacsResponse(null),
    ADVBottomSectionMsb(null),
    ADVBroadcastFacilities(Feature.BROADCAST_FACILITIES_FEATURE),
    ADVChEqIn(Feature.EQ_FEATURE),
    ADVCompressorData(Feature.DYNAMICS_FEATURE),
    ADVConsoleData(null),
    ADVControlDevConfigList(null),
    ADVCurrentCuesData(null),
    ADVCurrentDownmix(Feature.DOWNMIX_FEATURE),
    ADVDeletePromptCmdData(null),
    ADVDeskNameChange(null),
    ADVDeskOutListData(null),
    ADVDeskOutPortListType(null),
    ADVDeskPCSectionUserIdData(null),
    ADVDirOpViewDisplay(null),
    ADVDirectInputViewDisplay(Feature.DIRECT_INPUT_FEATURE),
    ADVDirectOutputViewUpdatedKey(Feature.JAVA_INTERNAL_FEATURE),
    ADVDspPool(null),
    ADVDuplicateRestore(null),
    ADVDuplicatesPortaliasFilenames(null),
    ADVDynEqIn(Feature.DYNAMICS_FEATURE),
    ADVDynamicsData(Feature.DYNAMICS_FEATURE),
    ADVEditableMeterLayout(null),
    ADVEditableMeterLayoutChanged(null),
    ADVEmberPlusData(null),
    ADVEqualiserBand(Feature.EQ_FEATURE),
    ADVExtControlFaderOverride(Feature.FADER_FEATURE),
    ADVExternalInputViewDisplay(null),
    ADVFaderAssignmentStatusCmdData(null),
    ADVFaderBlock(Feature.FADER_SECTION_BLOCK_FEATURE),
    ADVFaderData(Feature.FADER_FEATURE),
    ADVFaderInsertPatchViewDisplay(Feature.INSERT_FEATURE),
    ADVFaderPatchViewDisplay(null),
    ADVFixedOptions(null),
    ADVGPIListData(null),
    ADVGPIPortListType(null),
    ADVGPOListData(null),
    ADVGPOPortListType(null),
    ADVGlobalAutoFaderData(Feature.AUTO_FADER),
    ADVGroupConfigData(Feature.BUSS_CONFIG_FEATURE),
    ADVHPInputListData(null),
    ADVHPInputPortListType(null),
    ADVHPOutputListData(null),
    ADVHPOutputPortListType(null),
    ADVIOOnlineList(null),
    ADVIORequiredList(null),
    ADVIPAliasList(null),
    ADVImmersiveMonitoring(null),
    ADVInpListData(null),
    ADVInpPortListType(null),
    ADVInputDisplayState(Feature.INPUT_FEATURE),
    ADVInputPortConflict(null),
    ADVInsertListData(null),
    ADVInsertListType(null),
    ADVInsertReturnViewDisplay(Feature.INSERT_FEATURE),
    ADVInsertSendViewDisplay(Feature.INSERT_FEATURE),
    ADVInsertViewDisplay(Feature.INSERT_FEATURE),
    ADVJumpToFaderData(null),
    ADVJumpToScreen(null),
    ADVKeysRegistered(Feature.JAVA_INTERNAL_FEATURE),
    ADVLanSetupData(null),
    ADVMCSFilesBackup(null),
    ADVMCSPrepareFilesBackup(null),
    ADVMainConfigData(Feature.BUSS_CONFIG_FEATURE),
    ADVMemoryScreenCurrentMemory(null),
    ADVMemorySequenceData(null),
    ADVMonitorInsertReturnViewDisplay(Feature.INSERT_FEATURE),
    ADVOPDelay(null),
    ADVOptionsFilePathCmd(null),
    ADVOptionsLoadSaveResponseCmd(null),
    ADVOutListData(null),
    ADVOutPortListType(null),
    ADVOutputPortConflict(null),
    ADVPROGRESS_UPDATE(Feature.JAVA_INTERNAL_FEATURE),
    ADVPatchedSyncSourceData(null),
    ADVPatchingShortcut(null),
    ADVPatchingShortcutCtrlKey(null),
    ADVPortAliasInputListData(null),
    ADVPortAliasListType(null),
    ADVPortAliasOutputListData(null),
    ADVPortConflictNotification(null),
    ADVPortaliasFilenames(null),
    ADVPortaliasFilenamesAlias(null),
    ADVPresetBackupData(null),
    ADVPresetErrorString(null),
    ADVPresetScreen(null),
    ADVPresets(null),
    ADVRemoteNetworkBlock(null),
    ADVRemoteNetworkConfig(null),
    ADVRemoteNetworkConnect(null),
    ADVRemoteNetworkIndependence(null),
    ADVRemoteNetworkLatency(null),
    ADVRemoteNetworkStatus(null),
    ADVRemoteNetworksPaths(null),
    ADVSectionSpillFadersMasterData(Feature.FADER_SECTION_BLOCK_FEATURE),
    ADVSequenceScreenErrorMsg(null),
    ADVSequenceScreenMemoriesData(null),
    ADVStaticRoutesList(null),
    ADVSummaBackupShowsTotalSize(null),
    ADVSummaShowBackup(null),
    ADVSurfaceIllumination(null),
    ADVSyncLockData(null),
    ADVSyncSourceData(null),
    ADVToneData(Feature.MONITOR_FEATURE),
    ADVToneTalkBackInputDisplay(Feature.INPUT_FEATURE),
    ADVTrackConfigData(Feature.BUSS_CONFIG_FEATURE),
    ADVTxRehTableData(null),
    ADVUserSplits(null),
    ADVVideoRateData(null),
    // The accessibility page's routing controls (viapp.xml); added last so the other keys keep
    // their numbers.
    ADVAuxSendState(Feature.AUX_SEND_FEATURE),
    ADVGpRoutingBS(Feature.ROUTING_FEATURE),
    ADVMnRoutingBS(Feature.ROUTING_FEATURE),
    ADVTrackRouting(Feature.TRACK_SEND_FEATURE),
    // The main monitor loudspeakers' state (MonitorConfigModel), added last for the same reason.
    ADVMainAudioMonitor(Feature.MONITOR_FEATURE);

    private final Feature feature;

    ADVBaseKey(Feature feature) {
        this.feature = feature;
    }

    /**
     * @return the console feature this key belongs to, or null for a console-wide key
     */
    public Feature getFeature() {
        return feature;
    }

    /**
     * @return the number that identifies this base key on the link (1 and up)
     */
    public int getKeyValue() {
        return ordinal() + 1;
    }
}
