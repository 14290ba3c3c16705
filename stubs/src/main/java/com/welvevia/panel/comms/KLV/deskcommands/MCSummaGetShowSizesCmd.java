/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVString;
import java.util.List;

/**
 * Asks for the file sizes of the shows with the given ids, before a backup.
 */
public class MCSummaGetShowSizesCmd extends AbstractFieldCmd {

    private final List<ADVString> showIds;

    public MCSummaGetShowSizesCmd(List<ADVString> showIds) {
        super(DeskCommand.CommandID.MC_SUMMA_GET_SHOW_SIZES, showIds);
        this.showIds = showIds;
    }

    public List<ADVString> getShowIds() {
        return showIds;
    }
}
