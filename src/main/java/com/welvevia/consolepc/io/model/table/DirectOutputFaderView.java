/*
 * Takes a snapshot of one fader from a DirectOutputView when it is constructed. It copies the
 * layer as text, the labels, the clone flag, the path ID, the remote network name and the width.
 * It also builds a DirectOutput for each output slot that has entries. Later changes to the view
 * are not reflected until a new instance is built.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DirectOutputView;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.consolepc.io.model.table.beans.DirectOutput;

import java.util.ArrayList;
import java.util.List;

class DirectOutputFaderView {

    private boolean clone;
    private String faderLabel;
    private String layer;
    private String faderName;
    private String width;
    private final List<DirectOutput> directOutputs = new ArrayList<DirectOutput>();
    private PathId pathID;
    private String remoteNetworkName;


    //Getters
    public boolean isClone() {
        return clone;
    }

    public String getFaderLabel() {
        return faderLabel;
    }

    public String getLayer() {
        return layer;
    }

    public String getFaderName() {
        return faderName;
    }

    public PathId getPathID() {
        return pathID;
    }

    public String getWidth() {
        return width;
    }

    public List<DirectOutput> getDirectOutputs() {
        return directOutputs;
    }

    public String getRemoteNetworkName() {
        return remoteNetworkName;
    }

    //End of Getters

    DirectOutputFaderView(DirectOutputView view) {
        readDirectOutputView(view);
    }


    private void readDirectOutputView(DirectOutputView view) {
        layer = Integer.toString(view.getLayer());
        faderName = view.getLabel();
        faderLabel = view.getViewLabel();
        clone = view.isClone();
        pathID = view.getPathID();
        remoteNetworkName = view.getRemoteNetworkName();
        // When the audio format prints as an empty string, the width shown is "No Path"; otherwise
        // it is the format's text.
        width = "".equals(view.getAudioFormat().toString()) ? "No Path":view.getAudioFormat().toString();
        readDirectOutputs(view);
    }


    private void readDirectOutputs(DirectOutputView view) {
        // Scans slots 0 to 7 and keeps only those with at least one entry. A list index therefore
        // need not equal its slot number: if only slots 2 and 5 have entries, they land at
        // positions 0 and 1.
        for (int i = 0; i < 8; i++) {
            if (view.getEntries(i).size() > 0) {
                DirectOutput dirOP = new DirectOutput(view.getLabel(i), view.getEntries(i));
                directOutputs.add(dirOP);
            }
        }

    }


}
