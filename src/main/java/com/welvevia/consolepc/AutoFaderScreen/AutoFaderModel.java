/*
 * Keeps the latest AutoFader data received for the screen and turns user actions into desk
 * commands. Incoming changes arrive through dataChange, which stores the fader view entry, the
 * global data or the trigger table according to the payload's runtime type. It then fires a
 * matching event so that table models can re-read the data through the getters. A current-memory
 * change is only forwarded as an event carrying its MemoryObject. The send methods map table row
 * indices back to the data stored at call time, and each builds a command and hands it to the
 * ConsoleMsgDistributor singleton.
 */
package com.welvevia.consolepc.AutoFaderScreen;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.AFControlledFader;
import com.welvevia.adv.datatypes.AutoFaderControlData;
import com.welvevia.adv.datatypes.AutoFaderFaderControlData;
import com.welvevia.adv.datatypes.AutoFaderTriggerDisplayEntry;
import com.welvevia.adv.datatypes.AutoFaderTriggerTable;
import com.welvevia.adv.datatypes.AutoFaderViewEntry;
import com.welvevia.adv.datatypes.GlobalAutoFaderData;
import com.welvevia.adv.datatypes.INT16;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.autofader.AutoFaderCommandType;
import com.welvevia.autofader.AutoFaderFaderCommandType;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.AutoFaderCommand;
import com.welvevia.panel.comms.KLV.deskcommands.AutoFaderFaderControlDeskCommand;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AutoFaderModel extends AbstractDisplayModel {

	public static final EventType AUTO_FADER_TIMER_FIRED = new DefaultEventType();
	public static final EventType AUTO_FADER_FADER_CONTROL_UPDATE = new DefaultEventType();
	public static final EventType AUTO_FADER_CONTROL_UPDATE = new DefaultEventType();
	public static final EventType GLOBAL_FADER_UPDATE = new DefaultEventType();
	public static final EventType AUTOFADER_TRIGGER_TABLE_UPDATE = new DefaultEventType();
	public static final EventType AUTO_FADER_MEMORY_CHANGE_EVENT = new DefaultEventType();

	/**
	 * Starts as a freshly constructed entry rather than null, so getAutoFaderViewEntry has an
	 * object to return before the first update arrives.
	 */
	private AutoFaderViewEntry autoFaderViewEntry = new AutoFaderViewEntry();
	// only one GlobalAutoFaderData is kept.
	private GlobalAutoFaderData globalAutoFaderData;
	/**
	 * This field and globalAutoFaderData stay null until their first change arrives. sendPatch,
	 * changeName and isGlobalBypass all read them.
	 */
	private AutoFaderTriggerTable autoFaderTriggerTable;

	public AutoFaderModel() {
	}

	@Override
	public Set<ADVKey> getADVKeys() {
		HashSet<ADVKey> advKeys = new HashSet<ADVKey>();
		// ADVMemoryScreenCurrentMemory is the only key here that dataChange matches by key rather
		// than by payload type.
		advKeys.add(new ADVKey(ADVBaseKey.ADVAutoFaderFaderControlSnapShot));
		advKeys.add(new ADVKey(ADVBaseKey.ADVAutoFaderControlSnapShot));
		advKeys.add(new ADVKey(ADVBaseKey.ADVAutoFaderViewEntryDisplay));
		advKeys.add(new ADVKey(ADVBaseKey.ADVGlobalAutoFaderData));
		advKeys.add(new ADVKey(ADVBaseKey.ADVAutoFaderTriggerDisplay));
		advKeys.add(new ADVKey(ADVBaseKey.ADVMemoryScreenCurrentMemory));

		return advKeys;
	}

	@Override
	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		// The payload type is tested first, so the memory-key branch is reached only when the
		// payload is none of the three handled types.
		if (dataChange.getData() instanceof AutoFaderViewEntry){
			autoFaderViewEntry = ((AutoFaderViewEntry)dataChange.getData());
			fireEventChanged(AUTO_FADER_FADER_CONTROL_UPDATE);
		} else if (dataChange.getData() instanceof GlobalAutoFaderData) {
			globalAutoFaderData = ((GlobalAutoFaderData)dataChange.getData());
			fireEventChanged(GLOBAL_FADER_UPDATE);
		} else if (dataChange.getData() instanceof AutoFaderTriggerTable) {
			autoFaderTriggerTable = ((AutoFaderTriggerTable) dataChange.getData());
			// The controlled-fader list is sorted in place, using AFControlledFader's own
			// ordering, before the event fires, so every reader of this table sees the sorted
			// order. AutoFaderTableModel merges label cells only across adjacent rows that share
			// an AutoFader ID.
			Collections.sort(autoFaderTriggerTable.getAfControlledFaders());
			fireEventChanged(AUTOFADER_TRIGGER_TABLE_UPDATE);
		} else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVMemoryScreenCurrentMemory) {
			MemoryObject mem = (MemoryObject) dataChange.getData();
			fireEventChanged(AUTO_FADER_MEMORY_CHANGE_EVENT, mem, this);

		}
	}

	public AutoFaderViewEntry getAutoFaderViewEntry() {
		return autoFaderViewEntry;
	}

	public void sendPatch(int selectedAutoFaderRow, int[] rowsInFaderTable) {
		try {
			// selectedAutoFaderRow indexes the sorted controlled-fader list. The AutoFader ID
			// found there selects the display entry that supplies the ID and name shared by every
			// command below.
			AFControlledFader controlledFader = autoFaderTriggerTable.getAfControlledFader(selectedAutoFaderRow);
			AutoFaderTriggerDisplayEntry autoFaderTriggerDisplayEntry =
					autoFaderTriggerTable.getAutoFaderTriggerDisplayEntry(controlledFader.getAutoFaderID());

			// One AF_ADD_FADER command goes out for each selected fader-table row, taking fader
			// number, layer and sub-layer from that row of the view entry and starting disabled.
			// An empty array sends nothing. Because the try encloses the whole loop, an
			// IOException stops the remaining rows.
			for (int i : rowsInFaderTable) {
				AutoFaderFaderControlData afControlData = new AutoFaderFaderControlData();
				afControlData.setAutoFaderCommand(AutoFaderFaderCommandType.AF_ADD_FADER);
				afControlData.setAutoFaderId(new INT16(autoFaderTriggerDisplayEntry.getAutoFaderID()));
				afControlData.setAutoFaderName(new ADVString(autoFaderTriggerDisplayEntry.getAutoFaderName()));
				afControlData.setFaderNumber(autoFaderViewEntry.getFaderNumber(i));
				afControlData.setLayerNumber(autoFaderViewEntry.getMFaderLayer(i));
				afControlData.setSubLayer(autoFaderViewEntry.getSubLayer(i));
				afControlData.setEnabled(new ADVBoolean(false));

				WelveviaLogger.debug(LoggingCategory.AUTOFADER, "sendPatch "+ afControlData);
				ConsoleMsgDistributor.getInstance().sendDeskCommand(new AutoFaderFaderControlDeskCommand(afControlData));
			}
		} catch (IOException e) {
			WelveviaLogger.error(LoggingCategory.AUTOFADER, e.toString());
		}
	}

	public void sendRemovePatch(int[] rowsInFaderTable) {
		AutoFaderViewEntry viewEntry = getAutoFaderViewEntry();
		for (int i : rowsInFaderTable) {
			// Rows without a view table entry are skipped. Each send has its own try, so one
			// failed send does not stop the others. The command is built directly from the entry.
			AutoFaderViewEntry.AutoFaderViewTableEntry entry = viewEntry.getAutoFaderViewTableEntry(i);
			if (entry != null) {
				try {
					ConsoleMsgDistributor.getInstance().sendDeskCommand(new AutoFaderFaderControlDeskCommand(entry));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void changeName(int rowNumber, String name) {
		try {
			AutoFaderControlData controlData = new AutoFaderControlData();
			// rowNumber is a trigger-table row, turned here into the AutoFader ID that the
			// AF_CHANGE_NAME command addresses.
			controlData.setAutoFaderId(new INT16(getAutoFaderTriggerTable().getAfControlledFader(rowNumber).getAutoFaderID()));
			controlData.setAutoFaderCommandType(AutoFaderCommandType.AF_CHANGE_NAME);
			controlData.setData(new ADVString(name));

			ConsoleMsgDistributor.getInstance().sendDeskCommand(new AutoFaderCommand(controlData));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void bypassAction() {
		// Sends a press of the bypass-all toggle control rather than a bypass value.
		// isGlobalBypass changes only once new GlobalAutoFaderData arrives through dataChange.
		ConsoleMsgDistributor.getInstance()
		.sendControlPressEvent(new DeskControlId(Feature.AUTO_FADER, Control.GlobalAutoFaderFeature.BYPASS_ALL_AUTO_FADERS_TOGGLE), 0, 0, true);
	}

	public boolean isGlobalBypass() {
		return globalAutoFaderData.isBypassAllAutoFaders();
	}

	public AutoFaderTriggerTable getAutoFaderTriggerTable() {
		return autoFaderTriggerTable;
	}
}
