package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.panel.PanelType;
import com.welvevia.util.CornerNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;

// Class represents the GUI and Data details
public class FaderBlock {

	/**
	 * Panel configurations for the quadrant positions. Entries equal under PanelData.equals
	 * collapse into one, and iteration order is unspecified.
	 */
	private HashSet<PanelData> panels = new HashSet<PanelData>(4); // The panel configs at each surface quadrant position
	/**
	 * -1 until set.
	 */
	int firstFaderNumber = -1;  // The faders starting fader
	private int blockNumber = -1;
	private ArrayList<MeterPanelConfig> meterConfigs = new ArrayList<MeterPanelConfig>();


	/**
	 * Creates a new FaderBlock object a copy of the
	 * inbound FaderBlock object
	 * @param block the inbound configuration data block
	 * @return a FaderBlock with the same data
	 */
	public static FaderBlock newInstance(FaderBlock block) {
		// Builds new sets and lists, passing each element through its own newInstance.
		FaderBlock copy = new FaderBlock();
		HashSet<PanelData> copiedPanels = new HashSet<PanelData>();
		for (PanelData pData : block.panels) {
			copiedPanels.add(PanelData.newInstance(pData));
		}
		copy.panels = copiedPanels;
		copy.firstFaderNumber = block.getFirstFaderNumber();
		copy.blockNumber = block.blockNumber;
		ArrayList<MeterPanelConfig> copiedMeterConfigs = new ArrayList<MeterPanelConfig>();
		for (MeterPanelConfig mConfig : block.getMeterConfig()) {
			copiedMeterConfigs.add(MeterPanelConfig.newInstance(mConfig));
		}
		copy.meterConfigs = copiedMeterConfigs;
		return copy;
	}

	/**
	 * Returns the live set, so changes to it change this block.
	 */
	public HashSet<PanelData> getPanels() {
		return panels;
	}

	public void setMeterConfig(MeterPanelConfig[] config) {
		meterConfigs = new ArrayList<MeterPanelConfig>(Arrays.asList(config));
	}

	public void setMeterConfig(ArrayList<MeterPanelConfig> config) {
		// The caller's list is stored as given, so later changes to it show here.
		meterConfigs = config;
	}

	public void setPanels(Collection<PanelData> panels) {
		// Copied into a new set; duplicates collapse.
		this.panels = new HashSet<PanelData>(panels);
	}

	public int getFirstFaderNumber() {
		return firstFaderNumber;
	}

	public void setFirstFaderNumber(int firstFaderNumber) {
		this.firstFaderNumber = firstFaderNumber;
	}

	/**
	 * Stores the block number.
	 */
	public void setBlockNumber(int blockNumber) {
		this.blockNumber = blockNumber;
	}

	public int getBlockNumber() {
		return blockNumber;
	}

	public ArrayList<MeterPanelConfig> getMeterConfig() {
		return meterConfigs;
	}

	public void addPanel(PanelData panel) {
		panels.add(panel);
	}

	/**
	 * Answers does this block have a fader panel
	 *
	 * @return boolean
	 */
	public boolean hasFader() {
		for (PanelData panel : panels) {
			if (PanelType.isFader(panel.getType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Answers does this block have a joy panel
	 *
	 * @return boolean
	 */
	public boolean hasJoy() {
		// These three panel types count as having a joy panel.
		for (PanelData panel : panels) {
			switch (panel.getType()) {
				case MAIN_JOY:
				case UTAH_JOY_MON:
				case ARTEMIS_TRUCK_MONITOR_PANEL:
					return true;
			}
		}
		return false;
	}

	/**
	 * Answers does this block have a mon panel
	 *
	 * @return boolean
	 */
	public boolean hasMon() {
		for (PanelData panel : panels) {
			if (PanelType.MAIN_MON.equals(panel.getType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Answers does this block have a dual panel
	 *
	 * @return boolean
	 */
	public boolean hasDual() {
		for (PanelData panel : panels) {
			if (PanelType.DUAL_FADER.equals(panel.getType())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Sets the collection of PanelData instances for this
	 * FaderBlock instance
	 *
	 * @param panelList the inbound collection of PanelData instances
	 */
	public void setPanels(ArrayList<PanelData> panelList) {
		HashSet<PanelData> panelSet = new HashSet<PanelData>();
		panelSet.addAll(panelList);
		setPanels(panelSet);
	}

	/**
	 * Answers a collection of the panel types in the FaderBlock
	 *
	 * @return EnumSet<PanelType>
	 */
	public EnumSet<PanelType> getPanelTypes() {
		EnumSet<PanelType> set = EnumSet.noneOf(PanelType.class);
		for (PanelData data : panels) {
			set.add(data.getType());
		}
		return set;
	}

	/**
	 * Sets the number on every spill-type panel at the given corner; when none match, nothing
	 * changes.
	 */
	public void setMonSpillFaderNumber(int number, CornerNames cornerName) {
		for (PanelData panel : panels) {
			if (cornerName.equals(panel.getPos()) && PanelType.isAnyTypeOfSpill(panel.getType())) {
				panel.setMonSpillPanelNumber(number);
			}
		}
	}
}
