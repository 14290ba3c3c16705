package com.welvevia.consolepc.io.model.table.beans;

import com.welvevia.adv.datatypes.DirOpPatchTableEntry;

import java.util.ArrayList;
import java.util.List;

public class DirectOutput {

    private String dirOpLabel;
    /**
     * getLegs returns this list itself, so callers can change the legs after construction.
     */
    private List<Leg> legs = new ArrayList<Leg>();

    public String getDirOpLabel() {
        return dirOpLabel;
    }

    public List<Leg> getLegs() {
        return legs;
    }

    /**
     * input1Entries must be non-null; an empty list leaves no legs, which hasLegs reports as
     * false.
     */
    public DirectOutput(String label, List<DirOpPatchTableEntry> input1Entries) {
        this.dirOpLabel = label;
        readLegs(input1Entries);
    }

    private void readLegs(List<DirOpPatchTableEntry> input1Entries) {
        for (int i = 0; i < input1Entries.size(); i++) {
            DirOpPatchTableEntry input1 = input1Entries.get(i);
            Leg leg = new Leg();
            leg.setInp1Entry(input1);
            // Stores whatever the entry's getConnectedDestinations returns, so later destination
            // lookups on the Leg go through that object.
            leg.setConnectedDestinations(input1.getConnectedDestinations());
            legs.add(leg);
        }
    }

    public boolean hasLegs() {
        return getLegs().size() > 0;
    }

}
