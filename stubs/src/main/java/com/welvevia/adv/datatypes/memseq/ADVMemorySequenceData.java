// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory sequence of the current show: the show and sequence uuids, the cues in order, and
 * the sequence settings (external control, and whether the cue view follows the sequence).
 */
public class ADVMemorySequenceData extends ADVData {

    private final ShowUuid showUuid;
    private final SequenceUuid sequenceUuid;
    private final List<CueData> cueList;
    private boolean externalControl;
    private boolean sequenceCueView;

    public ADVMemorySequenceData(ShowUuid showUuid, SequenceUuid sequenceUuid, List<CueData> cueList,
                                 boolean externalControl, boolean sequenceCueView) {
        this.showUuid = showUuid;
        this.sequenceUuid = sequenceUuid;
        this.cueList = new ArrayList<CueData>(cueList);
        this.externalControl = externalControl;
        this.sequenceCueView = sequenceCueView;
    }

    public ShowUuid getShowUuid() {
        return showUuid;
    }

    public SequenceUuid getSequenceUuid() {
        return sequenceUuid;
    }

    /**
     * @return the cues, in sequence order
     */
    public List<CueData> getCueList() {
        return cueList;
    }

    public boolean isExternalControl() {
        return externalControl;
    }

    public void setExternalControl(boolean externalControl) {
        this.externalControl = externalControl;
    }

    public boolean isSequenceCueView() {
        return sequenceCueView;
    }

    public void setSequenceCueView(boolean sequenceCueView) {
        this.sequenceCueView = sequenceCueView;
    }

    @Override
    public String toString() {
        return "Sequence " + sequenceUuid + " of show " + showUuid + " " + cueList;
    }
}
