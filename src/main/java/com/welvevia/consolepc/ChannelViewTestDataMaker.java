/*
 * Builds a fixed list of eight fader patch views to use as channel-view test data. getData calls
 * createFader eight times. Each call returns a new FaderPatchView with the same contents: path id
 * 1, label "1A", 5.1 surround format, and two inputs both labelled "SURR 1" that list the same
 * five legs.
 */
package com.welvevia.consolepc;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.ChannelPatchTableEntry;
import com.welvevia.adv.datatypes.FaderPatchView;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;

public class ChannelViewTestDataMaker
{
	public static ArrayList<FaderPatchView> getData()
	{
		ArrayList<FaderPatchView> faders = new ArrayList<FaderPatchView>();

		// Each call makes a separate fader object, but all eight carry identical values, including
		// the same path id.
		faders.add(createFader());

		faders.add(createFader());
		faders.add(createFader());
		faders.add(createFader());

		faders.add(createFader());
		faders.add(createFader());
		faders.add(createFader());
		faders.add(createFader());

		return faders;
	}

	private static FaderPatchView createFader()
	{
		FaderPatchView fader = new FaderPatchView();

		fader.setPathID(new PathId(new UINT32(1)));
		fader.setLabel("1A");
		fader.setAudioFormat(DeskConstants.Format.SURROUND_5_1);

		fader.setInp1Label("SURR 1");
		fader.setInp2Label("SURR 1");

		ArrayList<AbstractPatchTableEntry> input1Entries = new ArrayList<AbstractPatchTableEntry>();
		ArrayList<AbstractPatchTableEntry> input2Entries = new ArrayList<AbstractPatchTableEntry>();

		// add some entries for input 1
		ChannelPatchTableEntry entry = new ChannelPatchTableEntry();
		entry.setLegLabel("L");
		entry.setPortLabel("11-01 L");
		entry.setMicOpenBussString("1:2:3:4:5");

		// Each entry object goes into both lists, so changing an entry's labels through input 1
		// also changes what input 2 shows.
		input1Entries.add(entry);
		input2Entries.add(entry);

		// entry 2
		ChannelPatchTableEntry entry2 = new ChannelPatchTableEntry();
		entry2.setLegLabel("R");
		entry2.setPortLabel("11-01 R");
		entry2.setMicOpenBussString("1:2:3:4:5");
		input1Entries.add(entry2);
		input2Entries.add(entry2);

		// entry 3
		ChannelPatchTableEntry entry3 = new ChannelPatchTableEntry();
		entry3.setLegLabel("Ls");
		entry3.setPortLabel("11-02 L");
		// Only the L and R legs get a mic open buss string; Ls, Rs and LFE leave it unset.
		input1Entries.add(entry3);
		input2Entries.add(entry3);

		// entry 4
		ChannelPatchTableEntry entry4 = new ChannelPatchTableEntry();
		entry4.setLegLabel("Rs");
		entry4.setPortLabel("11-02 R");
		input1Entries.add(entry4);
		input2Entries.add(entry4);

		// entry 5
		ChannelPatchTableEntry entry5 = new ChannelPatchTableEntry();
		entry5.setLegLabel("LFE");
		entry5.setPortLabel("11-03 L");
		input1Entries.add(entry5);
		input2Entries.add(entry5);

		// Both inputs end up with the five legs in the order L, R, Ls, Rs, LFE.
		fader.setInput1Entries(input1Entries);
		fader.setInput2Entries(input2Entries);

		return fader;

	}
}
