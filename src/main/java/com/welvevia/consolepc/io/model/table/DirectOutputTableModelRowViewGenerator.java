package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.model.table.beans.DirectOutput;
import com.welvevia.consolepc.io.model.table.beans.Leg;

class DirectOutputTableModelRowViewGenerator {

    /**
     * The leg's input entry must not be null, since the row constructor reads its leg label.
     */
    DirectOutputTableModelRowView generate(DirectOutputFaderView fader, DirectOutput dirOP, Leg leg, DestinationInformation destinationInformation) {
        DirectOutputTableModelRowView row = new DirectOutputTableModelRowView(fader, dirOP.getDirOpLabel(), leg.getInp1Entry(), destinationInformation);
        return row;
    }

    DirectOutputTableModelRowView generate(DirectOutputFaderView fader, DirectOutput dirOP) {
        DirectOutputTableModelRowView row = new DirectOutputTableModelRowView(fader, dirOP.getDirOpLabel());
        return row;
    }

    /**
     * The output, leg and destination fields of this row stay null.
     */
    DirectOutputTableModelRowView generate(DirectOutputFaderView fader) {
        DirectOutputTableModelRowView row = new DirectOutputTableModelRowView(fader);
        return row;
    }


}
