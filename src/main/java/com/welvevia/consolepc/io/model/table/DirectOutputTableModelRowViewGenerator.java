/*
 * Picks the row constructor by how much is known: fader only, fader plus direct output label, or a
 * full leg row that uses the leg's input-1 entry and the given destination information.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.model.table.beans.DirectOutput;
import com.welvevia.consolepc.io.model.table.beans.Leg;

class DirectOutputTableModelRowViewGenerator {

    DirectOutputTableModelRowView generate(DirectOutputFaderView fader, DirectOutput dirOP, Leg leg, DestinationInformation destinationInformation) {
        return new DirectOutputTableModelRowView(fader, dirOP.getDirOpLabel(), leg.getInp1Entry(), destinationInformation);
    }

    DirectOutputTableModelRowView generate(DirectOutputFaderView fader, DirectOutput dirOP) {
        return new DirectOutputTableModelRowView(fader, dirOP.getDirOpLabel());
    }

    DirectOutputTableModelRowView generate(DirectOutputFaderView fader) {
        return new DirectOutputTableModelRowView(fader);
    }


}
