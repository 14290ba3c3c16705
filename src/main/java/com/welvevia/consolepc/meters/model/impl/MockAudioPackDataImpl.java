/*
 * Holds audio pack figures and answers the AudioPackData getters from package-private and private
 * int fields. MockAudioPackModel fills these fields by reflection, matching property key suffixes
 * to field names, so renaming a field changes which property sets it. Several getters return fixed
 * zeros, and the AFL and PFL counts both come from apflSystems.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.domain.AudioPackData;

public class MockAudioPackDataImpl implements AudioPackData {
    int channels;
    int mains;
    int groups;
    int mainGroupPool;
    int tracks;
    int tracksPool;
    int auxes;
    /**
     * Shared by getApflSystems, getAflSystems and getPflSystems, so one property sets all three.
     */
    int apflSystems;
    int dirOutPool;
    int dirOutPerChan;
    int inputDelayPool;
    int outputDelayPool;
    int insertsPool;
    int trackSendsPerChan;
    int eqFullBands;
    int filterOnlyBands;
    int sideChainEqBands;
    /**
     * Kept as an int so the reflection loader can fill it; isSecondDyn turns any value above zero
     * into true.
     */
    int secondDyn;
    int layers;
    /**
     * Not an int, so the reflection loader cannot set it with setInt; an AudioPackData.packName
     * property makes loading fail.
     */
    String packName;
    /**
     * Private fields can still be filled by reflection, because the loader calls setAccessible on
     * the field first.
     */
    private int  oacPool;
    private int mixMinusBusses;
    private int amsPool;

    /**
     * Package-private, so instances are made within this package, such as by MockAudioPackModel.
     */
    MockAudioPackDataImpl() {
        
    }

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public int getMains() {
        return mains;
    }

    @Override
    public int getGroups() {
        return groups;
    }

    @Override
    public int getMainGroupPool() {
        return mainGroupPool;
    }

    @Override
    public int getTracks() {
        return tracks;
    }

    @Override
    public int getTracksPool() {
        return tracksPool;
    }
    
    @Override
    public int getMixMinusBuses()
    {
        return mixMinusBusses;
    }
    
    @Override
    public int getAMsPool()
    {
        return amsPool;
    }


    @Override
    public int getOACPool() {
        return oacPool;
    }

    @Override
    public int getAuxes() {
        return auxes;
    }

    @Override
    public int getApflSystems() {
        return apflSystems;
    }

    @Override
    public int getAflSystems() {
        return apflSystems;
    }

    @Override
    public int getPflSystems() {
        return apflSystems;
    }

    @Override
    public int getDirOutPool() {
        return dirOutPool;
    }

    @Override
    public int getDirOutPerChan() {
        return dirOutPerChan;
    }

    /**
     * Fixed at zero with no backing field, as are getNumberExternalMeters and getLoudnessPool.
     */
    @Override
    public int getMixMinusOutputPerChannel() {
        return 0;
    }

    @Override
    public int getInputDelayPool() {
        return inputDelayPool;
    }

    @Override
    public int getOutputDelayPool() {
        return outputDelayPool;
    }

    @Override
    public int getInsertsPool() {
        return insertsPool;
    }

    @Override
    public int getTrackSendsPerChan() {
        return trackSendsPerChan;
    }

    @Override
    public int getEqFullBands() {
        return eqFullBands;
    }

    @Override
    public int getFilterOnlyBands() {
        return filterOnlyBands;
    }

    @Override
    public int getSideChainEqBands() {
        return sideChainEqBands;
    }

    @Override
    public boolean isSecondDyn() {
        return (secondDyn > 0);
    }

    @Override
    public int getLayers() {
        return layers;
    }
    
    public String getAudioPackName() {
        return packName;
    }

    @Override
    public int getNumberExternalMeters() {
        return 0;
    }

    @Override
    public int getLoudnessPool() {
        return 0;
    }
}
