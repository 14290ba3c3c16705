// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.domain;

/**
 * The resources of the console's audio pack: how many paths, busses and DSP pools of each kind it
 * has. The console sends it as ADVAudioPackData; the meters read it through AudioPackModel.
 */
public interface AudioPackData {

    int getChannels();

    int getMains();

    int getGroups();

    int getMainGroupPool();

    int getTracks();

    int getTracksPool();

    int getMixMinusBuses();

    int getAMsPool();

    int getOACPool();

    int getAuxes();

    int getApflSystems();

    int getAflSystems();

    int getPflSystems();

    int getDirOutPool();

    int getDirOutPerChan();

    int getMixMinusOutputPerChannel();

    int getInputDelayPool();

    int getOutputDelayPool();

    int getInsertsPool();

    int getTrackSendsPerChan();

    int getEqFullBands();

    int getFilterOnlyBands();

    int getSideChainEqBands();

    boolean isSecondDyn();

    int getLayers();

    int getNumberExternalMeters();

    int getLoudnessPool();
}
