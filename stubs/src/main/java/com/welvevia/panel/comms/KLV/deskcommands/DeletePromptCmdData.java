/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVPathKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MCS's request to confirm a fader assignment that deletes paths: the paths it would delete.
 */
public class DeletePromptCmdData extends ADVData implements DeskCommand {

    private final List<ADVPathKey> pathsToBeDeletedList;

    public DeletePromptCmdData(List<ADVPathKey> pathsToBeDeletedList) {
        this.pathsToBeDeletedList = Collections.unmodifiableList(new ArrayList<ADVPathKey>(pathsToBeDeletedList));
    }

    public List<ADVPathKey> getPathsToBeDeletedList() {
        return pathsToBeDeletedList;
    }

    @Override
    public String toString() {
        return "DeletePromptCmdData" + pathsToBeDeletedList;
    }
}
