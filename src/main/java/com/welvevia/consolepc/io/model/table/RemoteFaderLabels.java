/*
 * Pairs a remote fader label with its network name and has no setters; toString yields only the
 * label, so a list or combo box showing these objects displays the label text.
 */
package com.welvevia.consolepc.io.model.table;

public class RemoteFaderLabels {
    private String remoteFaderLabel;
    private String remoteNetworkName;
    
    
    public RemoteFaderLabels(String remoteNetworkName, String remoteFaderLabel) {
        super();
        this.remoteNetworkName = remoteNetworkName;
        this.remoteFaderLabel = remoteFaderLabel;
    }


    public String getRemoteFaderLabel() {
        return remoteFaderLabel;
    }


    public String getRemoteNetworkName() {
        return remoteNetworkName;
    }
    
    @Override
    public String toString() {
        return remoteFaderLabel;
    }
}
