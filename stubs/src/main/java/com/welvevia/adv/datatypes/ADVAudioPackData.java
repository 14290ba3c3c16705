/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.domain.AudioPackData;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The audio pack the console runs: its name and how many paths, busses and DSP resources of each
 * kind it has. Sent once the console has loaded the pack (key ADVAudioPackData).
 * <p>
 * Bytes: the pack name (string), then channels, mains, groups, mainGroupPool, tracks, tracksPool,
 * mixMinusBuses, amsPool, oacPool, auxes, apflSystems, aflSystems, pflSystems, dirOutPool,
 * dirOutPerChan, mixMinusOutputPerChannel, inputDelayPool, outputDelayPool, insertsPool,
 * trackSendsPerChan, eqFullBands, filterOnlyBands, sideChainEqBands, layers,
 * numberExternalMeters, loudnessPool (2 bytes each, unsigned), then second dynamics (1).
 */
public class ADVAudioPackData extends ADVData implements AudioPackData {

    private final String audioPackName;
    private final int channels;
    private final int mains;
    private final int groups;
    private final int mainGroupPool;
    private final int tracks;
    private final int tracksPool;
    private final int mixMinusBuses;
    private final int amsPool;
    private final int oacPool;
    private final int auxes;
    private final int apflSystems;
    private final int aflSystems;
    private final int pflSystems;
    private final int dirOutPool;
    private final int dirOutPerChan;
    private final int mixMinusOutputPerChannel;
    private final int inputDelayPool;
    private final int outputDelayPool;
    private final int insertsPool;
    private final int trackSendsPerChan;
    private final int eqFullBands;
    private final int filterOnlyBands;
    private final int sideChainEqBands;
    private final int layers;
    private final int numberExternalMeters;
    private final int loudnessPool;
    private final boolean secondDyn;

    /**
     * An audio pack of this name with the resources of {@code resources}.
     */
    public ADVAudioPackData(String audioPackName, AudioPackData resources) {
        this.audioPackName = audioPackName == null ? "" : audioPackName;
        this.channels = resources.getChannels();
        this.mains = resources.getMains();
        this.groups = resources.getGroups();
        this.mainGroupPool = resources.getMainGroupPool();
        this.tracks = resources.getTracks();
        this.tracksPool = resources.getTracksPool();
        this.mixMinusBuses = resources.getMixMinusBuses();
        this.amsPool = resources.getAMsPool();
        this.oacPool = resources.getOACPool();
        this.auxes = resources.getAuxes();
        this.apflSystems = resources.getApflSystems();
        this.aflSystems = resources.getAflSystems();
        this.pflSystems = resources.getPflSystems();
        this.dirOutPool = resources.getDirOutPool();
        this.dirOutPerChan = resources.getDirOutPerChan();
        this.mixMinusOutputPerChannel = resources.getMixMinusOutputPerChannel();
        this.inputDelayPool = resources.getInputDelayPool();
        this.outputDelayPool = resources.getOutputDelayPool();
        this.insertsPool = resources.getInsertsPool();
        this.trackSendsPerChan = resources.getTrackSendsPerChan();
        this.eqFullBands = resources.getEqFullBands();
        this.filterOnlyBands = resources.getFilterOnlyBands();
        this.sideChainEqBands = resources.getSideChainEqBands();
        this.layers = resources.getLayers();
        this.numberExternalMeters = resources.getNumberExternalMeters();
        this.loudnessPool = resources.getLoudnessPool();
        this.secondDyn = resources.isSecondDyn();
    }

    public String getAudioPackName() {
        return audioPackName;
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
    public int getMixMinusBuses() {
        return mixMinusBuses;
    }

    @Override
    public int getAMsPool() {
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
        return aflSystems;
    }

    @Override
    public int getPflSystems() {
        return pflSystems;
    }

    @Override
    public int getDirOutPool() {
        return dirOutPool;
    }

    @Override
    public int getDirOutPerChan() {
        return dirOutPerChan;
    }

    @Override
    public int getMixMinusOutputPerChannel() {
        return mixMinusOutputPerChannel;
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
    public int getLayers() {
        return layers;
    }

    @Override
    public int getNumberExternalMeters() {
        return numberExternalMeters;
    }

    @Override
    public int getLoudnessPool() {
        return loudnessPool;
    }

    @Override
    public boolean isSecondDyn() {
        return secondDyn;
    }

    /**
     * Writes the audio pack, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeUTF(audioPackName);
        data.writeShort(channels);
        data.writeShort(mains);
        data.writeShort(groups);
        data.writeShort(mainGroupPool);
        data.writeShort(tracks);
        data.writeShort(tracksPool);
        data.writeShort(mixMinusBuses);
        data.writeShort(amsPool);
        data.writeShort(oacPool);
        data.writeShort(auxes);
        data.writeShort(apflSystems);
        data.writeShort(aflSystems);
        data.writeShort(pflSystems);
        data.writeShort(dirOutPool);
        data.writeShort(dirOutPerChan);
        data.writeShort(mixMinusOutputPerChannel);
        data.writeShort(inputDelayPool);
        data.writeShort(outputDelayPool);
        data.writeShort(insertsPool);
        data.writeShort(trackSendsPerChan);
        data.writeShort(eqFullBands);
        data.writeShort(filterOnlyBands);
        data.writeShort(sideChainEqBands);
        data.writeShort(layers);
        data.writeShort(numberExternalMeters);
        data.writeShort(loudnessPool);
        data.writeBoolean(secondDyn);
    }

    @Override
    public String toString() {
        return audioPackName;
    }
}
