/*
 * Converts stored TFT meter layout data into a meter configuration model and back again. Loading
 * walks the stored entries in order: it builds primary-surface pages until an entry with a
 * non-primary PoE switch appears, then builds secondary pages from there. Each entry is matched
 * against, and removed from, a working copy of the hardware's physical meter list, and its slots
 * and handles are rebuilt from the stored meter info; hardware faders with no page get
 * pre-formatted pages. Saving walks the model's pages, writes switch 1 for primary and 7 for
 * secondary, and offsets secondary fader sections by the primary count. The three collaborators
 * must be set through the setters before either direction is used.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes.DynamicsMode;
import com.welvevia.adv.datatypes.MeteringTypes.MeterStyle;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.meters.MeterConfigFacade;
import com.welvevia.consolepc.meters.domain.ConnectionType;
import com.welvevia.consolepc.meters.domain.DefaultPhysicalMeter;
import com.welvevia.consolepc.meters.domain.DisplayType;
import com.welvevia.consolepc.meters.domain.MeterAssignment;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.domain.MeterFormat;
import com.welvevia.consolepc.meters.domain.MeterHandle;
import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterPageConstraints;
import com.welvevia.consolepc.meters.domain.MeterSlot;
import com.welvevia.consolepc.meters.domain.PhysicalMeter;
import com.welvevia.consolepc.meters.domain.PhysicalMeter.ConsoleType;
import com.welvevia.consolepc.meters.model.HardwareConfigModel;
import com.welvevia.consolepc.meters.model.impl.BasicMockModel;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.domain.persistent.PersistentTFTData.MeterInfo;
import com.welvevia.domain.persistent.PersistentTFTData.TftInfo;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.exceptions.MeterAndSurfaceLayoutMismatchException;
import com.welvevia.util.DeskConstants.Format;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class McsMeterConfigFacadeImpl extends BasicMockModel implements MeterConfigFacade {
	/**
	 * Injected through the setters at the end of the class; both conversion directions dereference
	 * these without null checks.
	 */
	MeterPageFactory meterPageFactory;
	MeterSourceFactory meterSourceFactory;
    HardwareConfigModel hardwareConfigModel;


	@Override
	public MeterConfigModel build(PersistentTFTData d) throws MeterAndSurfaceLayoutMismatchException {
		MeterConfigModel m = new MeterConfigModel();
		m.setName(d.getFileName());
		final List<PhysicalMeter> physicalMeters = hardwareConfigModel.getPhysicalMeters();
		// Holds indices of stored entries whose fader section is claimed again by a later entry,
		// so the last entry for a section wins; these indices are treated below as if they had no
		// entry.
		final List<Integer> duplicateRemovalList = getDuplicateRemovalList(d);
		// Indices that no kept entry uses as a fader section number; each one gets an extra NO_MTR
		// placeholder page when it is visited below.
		final List<Integer> nonMeterLocationList = getNonMeterLocationList(d, duplicateRemovalList);
		// Visits every index up to the larger of the stored entry count and the hardware meter
		// count.
		int numMeters = Math.max(d.getNumTftPages(), physicalMeters.size());
		if (WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled()) {
			String tftNumbers = "TFT FaderSections : ";
			for (int tftIndex = 0; tftIndex < d.getNumTftPages(); tftIndex++) {
				PersistentTFTData.TftInfo info = d.getTft(tftIndex);
				tftNumbers += (info.getFaderSectionNumber() + ":" + info.getPoeSwitch() + ",");
			}
			tftNumbers += ";";
			WelveviaLogger.getLogger(LoggingCategory.METER).debug(tftNumbers);
		}
		if (WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled()) {
			WelveviaLogger.getLogger(LoggingCategory.METER).debug("tftInfo numMeters = " + d.getNumTftPages());
		}
		int skippedMeters = 0;
		List<PhysicalMeter> physMeters = hardwareConfigModel.getPhysicalMeters();
		// Working copy that build() shrinks as physical meters are matched, so each hardware meter
		// is claimed by at most one page; removals do not touch the list returned by the hardware
		// model.
		List<PhysicalMeter> refMeters = new ArrayList<PhysicalMeter>();
		refMeters.addAll(physMeters);
		// Build primary meter pages
		int primarySurfaceTftCount = 0;
		int secondarySurfaceTftCount = 0;
		// Defaults to the end, so the secondary loop runs zero times when no secondary entry is
		// met.
		int secondaryStartIndex = numMeters;
		for (int c = 0; c < numMeters; c++) {
			TftInfo tftInfo;
			if (duplicateRemovalList.contains(c)) {
				tftInfo = null;
			} else {
				tftInfo = d.getTft(c);
			}
			// A dropped duplicate is counted as skipped unless its index is also a non-meter
			// location.
			if (tftInfo == null && !nonMeterLocationList.contains(c)) {
				skippedMeters++;
			} else {
				// Switch values 0, 1 and 255 count as primary; any other value ends the primary
				// pass at this index.
				if (tftInfo.getPoeSwitch() == 1 || tftInfo.getPoeSwitch() == 255 || tftInfo.getPoeSwitch() == 0) {
					// === Primary surface
					primarySurfaceTftCount++;
					if (WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled()) {
						WelveviaLogger.getLogger(LoggingCategory.METER).debug("Meter mapping c=" + c + " faderSectionNumber=" + tftInfo.getFaderSectionNumber());
					}
					MeterPage mp;
					// Index c is a fader section that no entry claims, so a NO_MTR placeholder
					// page for section c is added before the entry's own page, and the primary
					// count is raised twice for this index.
					if (nonMeterLocationList.contains(c)) {
						PhysicalMeter pm = new PhysicalMeter();
						pm.setDisplayType(DisplayType.NO_MTR);
						pm.setConnectionType(ConnectionType.FADER_TFT);
						pm.setFaderSectionNumber(c);
						pm.setSlotIndex(0);
						pm.setSurface(Surface.PRIMARY);
						pm.setConsoleType(getConsoleType(hardwareConfigModel));

						mp = meterPageFactory.createPage(pm);
						primarySurfaceTftCount++;
						WelveviaLogger.getLogger(LoggingCategory.METER).trace("Creating a page for " + c);
						if (mp != null) {
							m.addPage(mp);
						}
						mp = build(refMeters, tftInfo, hardwareConfigModel.getNumFaders(Surface.PRIMARY));
					} else {
						mp = build(refMeters, tftInfo, hardwareConfigModel.getNumFaders(Surface.PRIMARY));
					}
					WelveviaLogger.getLogger(LoggingCategory.METER).debug("Attempted to read faderSectionNumber:" + tftInfo.getFaderSectionNumber());
					if (mp != null) {
						m.addPage(mp);
						WelveviaLogger.getLogger(LoggingCategory.METER).trace("Meter page " + c + " added for " + tftInfo.getFaderSectionNumber());
					} else {
						WelveviaLogger.getLogger(LoggingCategory.METER).trace("Meter page " + c + " returned null");
					}
				} else {
					//secondary meter has been encountered, stop reading primary pages
					if (WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled()) {
						WelveviaLogger.getLogger(LoggingCategory.METER).debug("encountered secondary surface configuration, starting at index:" + c + " (within tftFile)");
					}
					secondaryStartIndex = c;
					break;
				}
			}
		}
		//if meters exhausted, add in blank pages...
		//or meters exhausted, but have found we have processed no meter entries
		int hardwarePrimaryFaders = hardwareConfigModel.getNumFaders(Surface.PRIMARY);
		// Pads the primary surface up to the hardware fader count. Example: 8 primary faders and 6
		// counted entries give pre-formatted pages for physical meters 6 and 7, with 6 and 7 as
		// the position argument.
		if ( primarySurfaceTftCount < hardwarePrimaryFaders ) {
			//blank (or default) pages need to be added to fill up the list...
			for (int c=primarySurfaceTftCount; c<hardwarePrimaryFaders; c++ ) {
				PhysicalMeter met = physicalMeters.get(c);
				// Only the trace message depends on switch 0; the page is added whatever the
				// switch is.
				if ( met.getPoeSwitch() == 0 ) {
					WelveviaLogger.getLogger(LoggingCategory.METER).trace("Adding a blank page, surface :" + met.getSurface() + " fader section :" + met.getFaderSectionNumber());
				}
				m.addPage(meterPageFactory.createPreFormattedPage(met), c);
			}
		}
		// Remove all the primary surface entries by PoE switch from our refMeters list
		for (int x = 0; x < refMeters.size(); x++) {
			PhysicalMeter meter = refMeters.get(x);
			if (meter.getPoeSwitch() == 1 || meter.getPoeSwitch() == 255 || meter.getPoeSwitch() == 0) {
				refMeters.remove(x);
				x--;
			}
		}
		// Build secondary meter pages
		int secondaryFaderSectionIndex = 0; // count from zero as secondary surface begins at faderSection zero
		for (int c = secondaryStartIndex; c < numMeters; c++) {
			TftInfo tftInfo;
			if (duplicateRemovalList.contains(c)) {
				tftInfo = null;
			} else {
				tftInfo = d.getTft(c);
			}
			// Unlike the primary pass, every null entry here is counted as skipped, even at a
			// non-meter location.
			if (tftInfo == null) {
				skippedMeters++;
			} else {
				// Correct explicitly the fader section
				if (tftInfo.getPoeSwitch() == 1 || tftInfo.getPoeSwitch() == 255) {
					if (WelveviaLogger.getLogger(LoggingCategory.METER).isErrorEnabled()) {
						WelveviaLogger
								.getLogger(LoggingCategory.METER)
								.error("Read a primary surface meter in meter file out of sequence (were expecting secondary surface meters)");
					}
				} else {
					secondarySurfaceTftCount++;
					// Secondary sections are renumbered from zero in file order and written back
					// into the stored entry. Example: stored sections 8 and 9 following 8 primary
					// entries become 0 and 1.
					tftInfo.setFaderSectionNumber(secondaryFaderSectionIndex);
				}
				if (WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled()) {
					WelveviaLogger.getLogger(LoggingCategory.METER).debug(
							"Meter mapping c=" + c + " faderSectionNumber=" + tftInfo.getFaderSectionNumber());
				}
				MeterPage mp;
				// The placeholder is given the stored index c as its fader section, not the
				// renumbered secondary index.
				if (nonMeterLocationList.contains(c)) {
					PhysicalMeter pm = new PhysicalMeter();
					pm.setDisplayType(DisplayType.NO_MTR);
					pm.setConnectionType(ConnectionType.FADER_TFT);
					pm.setFaderSectionNumber(c);
					pm.setSlotIndex(0);
					pm.setSurface(Surface.SECONDARY);
					pm.setConsoleType(getConsoleType(hardwareConfigModel));

					mp = meterPageFactory.createPage(pm);
					secondarySurfaceTftCount++;
					WelveviaLogger.getLogger(LoggingCategory.METER).trace("Creating a page for " + c);
					if (mp != null) {
						m.addPage(mp);
					}
					mp = build(refMeters, tftInfo, hardwareConfigModel.getNumFaders(Surface.PRIMARY));
				} else {
					mp = build(refMeters, tftInfo, hardwareConfigModel.getNumFaders(Surface.PRIMARY));
				}
				WelveviaLogger.getLogger(LoggingCategory.METER).debug(
						"Attempted to read faderSectionNumber:" + tftInfo.getFaderSectionNumber());
				if (mp != null) {
					m.addPage(mp);
				} else {
					WelveviaLogger.getLogger(LoggingCategory.METER).trace("Meter page " + c + " returned null");
				}
				//update the fader section for this secondary surface tft entry
				secondaryFaderSectionIndex++;
			}
		}
		//if meters exhausted, add in blank pages...
		numMeters -= skippedMeters;
		int hardwareSecondaryFaders = hardwareConfigModel.getNumFaders(Surface.SECONDARY);
		// Pads the secondary surface; hardware meters are read as primary ones first and then
		// secondary. Example: 8 primary and 4 secondary faders with 2 secondary entries read
		// physical meters 10 and 11.
		if ( secondarySurfaceTftCount < hardwareSecondaryFaders ) {
			//blank (or default) pages need to be added to fill up the list...
			for (int c=secondarySurfaceTftCount; c<hardwareSecondaryFaders; c++ ) {
				PhysicalMeter met = physicalMeters.get(c + hardwarePrimaryFaders);
				if ( met.getPoeSwitch() == 0 ) {
					WelveviaLogger.getLogger(LoggingCategory.METER).trace("Adding a blank page, surface :" + met.getSurface() + " fader section :" + met.getFaderSectionNumber());
				}
				// Switch 7 on the hardware meter object marks it as secondary, the same value the
				// save path writes for secondary pages.
				met.setPoeSwitch(7);
				m.addPage(meterPageFactory.createPreFormattedPage(met));
			}
		}
		return m;
	}

	/**
	 * Returns null when a stored meter cannot be placed in a slot; callers then add no page for
	 * that entry.
	 */
	private MeterPage build(List<PhysicalMeter> refMeters, TftInfo t, int secondarySurfaceStartIndex) throws MeterAndSurfaceLayoutMismatchException {
		//Derive the target surface from the PoE switch
		int poeSwitch = t.getPoeSwitch();
		Surface targetSurface;
		// Switches 1 to 12 are split into primary and secondary by the primary minimum/maximum
		// range; 0, 255 and any other value default to primary.
		if ( poeSwitch > 0 && poeSwitch <= 12 ) {
		    if ( poeSwitch >= HardwareConfig.POE_SWITCH_PRIMARY_MINIMUM && poeSwitch <= HardwareConfig.POE_SWITCH_PRIMARY_MAXIMUM ) {
			    //Primary surface PoE switch detected
			    targetSurface = Surface.PRIMARY;
		    } else {
		        //Secondary surface PoE switch detected
		        targetSurface = Surface.SECONDARY;
		    }
		} else {
            //Don't know what PoE switch..
		    targetSurface = Surface.PRIMARY;
		}
		//If we find a match in refMeters then that entry is removed from it
		PhysicalMeter pm = findPhysicalMeter(refMeters, t, targetSurface, secondarySurfaceStartIndex);
		// No hardware meter matched, so a default one takes the stored fader section and slot
		// index.
		if ( null == pm ) {
			//Create default physical meter data
			pm = new DefaultPhysicalMeter();
			pm.setFaderSectionNumber(t.getFaderSectionNumber());
			pm.setSlotIndex(t.getSlotIndex());
			if (WelveviaLogger.getLogger(LoggingCategory.METER).isErrorEnabled()) {
				WelveviaLogger.getLogger(LoggingCategory.METER).error("No match, creating default meter for : faderSection " + t.getFaderSectionNumber() + " surface " + targetSurface);
			} 
		}
		pm.setSurface(targetSurface);
		// Only switches 1..12 are kept on the meter. Every other value is stored as 1.
		if ( t.getPoeSwitch() >= 1 && t.getPoeSwitch() <= 12 ) {
		    pm.setPoeSwitch(t.getPoeSwitch());
		} else {
		    pm.setPoeSwitch(1);
		}
		pm.setPortNumber(t.getPortNumber());
		// The stored connection type is an ordinal into the enum; a value outside its range throws
		// ArrayIndexOutOfBoundsException.
		pm.setConnectionType(ConnectionType.values()[t.getConnectionType()]);
		
		
		
		MeterPage mp = meterPageFactory.createPage(pm);
		mp.setAreaContext(t.getAreaContext());
		MeterPageConstraints mc = mp.getPageConstraints();
		// Listener notification stays off while rows and columns are rebuilt and is restored just
		// before the normal return.
		mc.setNotifylisteners(false);
		for (int c = 0; c < mc.getPrimaryColumnCount(); c++) {
			mc.setRowsPerColumn(c, t.getRowsPerQuarterTft(c));
		}
		for (int c = 0; c < mc.getPrimaryColumnCount(); c++) {
			for (int r = 0; r < t.getRowsPerQuarterTft(c); r++) {
				// Flat index is column times column count plus row, the same layout the save path
				// writes. Example: with 2 columns, column 1 row 0 reads index 2.
				mc.setColumnsPerRow(c, r, t.getColumnsPerBlock(c * mc.getPrimaryColumnCount() + r));
			}
		}
		for (int c = 0; c < t.getNumMeters(); c++) {
			MeterInfo mi = t.getMeterInfo(c);
			MeterSlot ms;
			// Meters with zero block height are skipped with a warning and occupy no slot.
			if (mi.getBlockHeight() > 0) {
				ms = getSlot(mc, mi);
				if (ms == null) {
					WelveviaLogger.getLogger(LoggingCategory.METER).error("Failed to find a slot for " + mi);
					return null;
				}
				// Unassigned meters still claim and may enlarge their slot, but get no handle, so
				// the slot stays empty.
				if (mi.getMeterAssignment() != MeterAssignment.UNASSIGNED.getAssignmentNumber()) {
					mp.setHandleAt(ms, createHandle(ms, mi));
				}
			} else {
				WelveviaLogger.getLogger(LoggingCategory.METER).warn("Zero block height for " + mi);

			}
		}
		mc.setNotifylisteners(true);
		return mp;
	}
	
	//Accepts Surface enum in 'targetSurface'
	private PhysicalMeter findPhysicalMeter(List<PhysicalMeter> physicalMeters, TftInfo t, Surface targetSurface, int secondarySurfaceStartIndex ) {
		//Need to find match based on faderSectionNumber, slotIndex, display type and surface
		for ( PhysicalMeter x : physicalMeters ) {
		    int poeSwitch = x.getPoeSwitch();
			if (WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled()) {
				WelveviaLogger.getLogger(LoggingCategory.METER).debug("In findPhysicalMeter x faderSection=" + x.getFaderSectionNumber() + " poeSwitch=" + poeSwitch + " targetSurface is " + targetSurface + " t faderSection=" + t.getFaderSectionNumber());
			}
		    if ( x.getFaderSectionNumber() == t.getFaderSectionNumber() &&
	                 x.getSlotIndex() == t.getSlotIndex() &&
	                 x.getDisplayType().ordinal() == t.getDisplayType() &&
	                 x.getSurface() == targetSurface ) {
			    physicalMeters.remove(x);
			    return x;
			}
		}
		if (WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled()) {
			String logMessage = new String("FaderSection:" + Integer.toString(t.getFaderSectionNumber()) + "|Slot:" + Integer.toString(t.getSlotIndex()) + "|DisplayType:" + Integer.toString(t.getDisplayType()) + "|targetSurface:" + targetSurface);
			WelveviaLogger.getLogger(LoggingCategory.METER).debug("Match fail - " + logMessage);
		}
		return null;
	}

	

	/**
	 * The slot at the meter's row and column is joined with the one below until its depth reaches
	 * the block height, no slot is found, or canJoin refuses. The slot is re-read at the same
	 * position after each join, so the loop tests whatever slot now sits there. The result can be
	 * shallower than the block height and is still returned.
	 */
	private MeterSlot getSlot(MeterPageConstraints mc, MeterInfo mi) {
		MeterSlot ms;
		// Stretch slots until we reach
		// the required height or run out of MeterSlot
		// or cant join the slot below
		ms = mc.getSlot(mi.getRow(), mi.getColumn());
		while (ms != null && ms.getDepth() < mi.getBlockHeight() && mc.canJoin(ms)) {
			mc.join(ms);
			ms = mc.getSlot(mi.getRow(), mi.getColumn());
		}

		return ms;
	}

	/**
	 * DONT_CARE becomes PPM_10_18, the same style the save path writes for empty slots.
	 */
	private MeterHandle createHandle(MeterSlot ms, MeterInfo mi) {
		MeterHandle m = new MeterHandle(meterSourceFactory.create(mi), ms);
		if ( mi.getMeterStyle() == MeterStyle.DONT_CARE ) {
			m.setMeterStyle(MeterStyle.PPM_10_18);
		} else {
			m.setMeterStyle(mi.getMeterStyle());
		}
		return m;
	}
	@Override
	public PersistentTFTData convertModelToPersistentTftData(MeterConfigModel m) {
		return build(m);
	}

	private PersistentTFTData build(MeterConfigModel m) {
		// One stored entry is made per page, in page order.
		PersistentTFTData d = new PersistentTFTData(m.getNumPages());
		d.setFileName(m.getName());
		int primaryMeterCount = 0;
		for (int c = 0; c < m.getNumPages(); c++) {
			MeterPage mp = m.getPage(c);
			TftInfo t = d.getTft(c);
			PhysicalMeter physicalMeter = mp.getPhysicalMeter();
			t.setAreaContext(mp.getAreaContext());
			t.setConnectionType(physicalMeter.getConnectionType().ordinal());
			t.setDisplayType(physicalMeter.getDisplayType().ordinal());
			t.setPortNumber(physicalMeter.getPortNumber());
			t.setSlotIndex(physicalMeter.getSlotIndex());
			// Each nonzero fader section must be one more than the previous page's, so a run may
			// restart at zero, as the secondary surface does; otherwise saving aborts with a
			// RuntimeException.
			if ( physicalMeter.getFaderSectionNumber() != 0 && physicalMeter.getFaderSectionNumber() != m.getPage(c-1).getPhysicalMeter().getFaderSectionNumber() + 1) {
				WelveviaLogger.warn(LoggingCategory.METER, "WARNING: Encountered non consecutive fader section numbers, aborting...");
				throw new RuntimeException("Non-consecutive fader section numbers found");
			}
			if ( physicalMeter.getSurface() == Surface.PRIMARY ) {
			    primaryMeterCount++;
			    // The split point is the first entry already written with switch 7, or the page
			    // count if there is none. A primary page after it aborts. Example: pages P, S, P
			    // give split point 1 at index 2, so it throws.
			    int secondSurfaceSplitPoint = deriveSecondarySurfaceSplitPoint(d);
			    if ( secondSurfaceSplitPoint < c ) {
			    	WelveviaLogger.warn(LoggingCategory.METER, "WARNING: Making attempt to set primary surface meter after the secondary surface split point... aborting");
			        throw new RuntimeException("Secondary surface split point violation, split point at " + secondSurfaceSplitPoint + " current index for primary " + c);
			    }
			    t.setPoeSwitch(1);
			    t.setFaderSectionNumber(physicalMeter.getFaderSectionNumber());
			} else {
			    t.setPoeSwitch(7);
    			// Secondary sections are offset by the primaries counted so far. Example: 8
    			// primaries and secondary section 2 store 10, which must not exceed
    			// FADER_SECTION_ID_MAXIMUM.
    			int calcFaderSectionNumber = physicalMeter.getFaderSectionNumber() + primaryMeterCount;
    			if ( calcFaderSectionNumber > HardwareConfig.FADER_SECTION_ID_MAXIMUM ) {
    				WelveviaLogger.warn(LoggingCategory.METER, "WARNING: Fader section for meter exceeds upper limit (FADER_SECTION_ID_MAXIMUM)");
    		        throw new RuntimeException("Fader section for meter exceeds upper limit (FADER_SECTION_ID_MAXIMUM)");
    			}
    			t.setFaderSectionNumber(calcFaderSectionNumber);
			}
			MeterPageConstraints pc = mp.getPageConstraints();
			for (int e = 0; e < pc.getPrimaryColumnCount(); e++) {
				t.setRowsPerQuarterTft(e, pc.getRowsPerColumn(e));
			}
			for (int e = 0; e < pc.getPrimaryColumnCount(); e++) {
				for (int r = 0; r < pc.getMaxRowsPerCol(); r++) {
					// Loops to the maximum row count, not to each column's actual rows, so unused
					// rows are written as well.
					t.setColumnsPerBlock(e * pc.getPrimaryColumnCount() + r, pc.getColumnsPerRow(e, r));
				}
			}
			int count = 0;
			List<MeterSlot> slots = mp.getPageConstraints().getSlots();
			int numMeters = slots.size();
			// Every slot is stored, filled or not, and count pairs the meter info entries with
			// slots in list order.
			t.setNumMeters(numMeters);
			for (MeterSlot s : slots) {
				MeterHandle h = mp.getHandleAt(s);
				MeterInfo mi = t.getMeterInfo(count++);
				mi.setBlockHeight(s.getDepth());
				mi.setColumn(s.getColumn());
				mi.setRow(s.getRow());
				if (h != null) {
					mi.setAudioFormat(h.getMeterSource().getFormat().getValue().getId());
					mi.setAudioWidth(h.getMeterSource().getAudioWidth());
					mi.setDynamicsMode(h.getMeterSource().getDynamicsMode().ordinal());
					mi.setFaderIndexNumber(h.getMeterSource().getChannelNum());
					mi.setForAssignedFaderOnly(h.getMeterSource().isForAsssignedFaderOnly());
					mi.setMeterAssignment(h.getMeterSource().getAssignment().getAssignmentNumber());
					mi.setMeterFormat(h.getMeterSource().getMeterFormat().ordinal());
					// Loudness sources are saved with the LOUDNESS style whatever style the handle
					// holds.
					mi.setMeterStyle((h.getMeterSource().isLoudness()) ? MeterStyle.LOUDNESS : h.getMeterStyle());
					mi.setSubLayer(h.getMeterSource().getSubLayer().ordinal());
				} else {
					// Empty slots are saved as UNASSIGNED with neutral settings; loading then
					// skips creating a handle, so the slot comes back empty.
					mi.setAudioFormat(Format.NO_WIDTH.getId());
					mi.setAudioWidth(0);
					mi.setDynamicsMode(DynamicsMode.NO_DYNAMICS.ordinal());
					mi.setFaderIndexNumber(0L);
					mi.setForAssignedFaderOnly(false);
					mi.setMeterAssignment(MeterAssignment.UNASSIGNED.getAssignmentNumber());
					mi.setMeterFormat(MeterFormat.MF_UNDEFINED.ordinal());
					mi.setMeterStyle(MeterStyle.PPM_10_18);
					mi.setSubLayer(0);
				}
			}
		}
		if (WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled()) {
			WelveviaLogger.getLogger(LoggingCategory.METER).debug("Writing " + d.getNumTftPages() + " pages");
		}
		return d;
	}
	
	/**
	 * Returns the first index holding switch 7, the value written for secondary pages.
	 */
	private int deriveSecondarySurfaceSplitPoint(PersistentTFTData persistData) {
	    for ( int x=0; x < persistData.getNumTftPages(); x++ ) {
	        TftInfo tft = persistData.getTft(x);
	        if ( tft.getPoeSwitch() == 7) {
	            return x;
	        }
	    }
	    //No secondary pages encountered, so returning same value as number of meters
	    return persistData.getNumTftPages();
	}
	
	//Searches numbers allocated to meter location against allocated pages
	//If there is a difference - need to insert pages for these missing sections
	private List<Integer> getNonMeterLocationList(PersistentTFTData tftD, List<Integer> duplicateRemovalList) {
	    List<Integer> result = new ArrayList<Integer>();
	    List<Integer> allocatedNumbers = new ArrayList<Integer>();
	    //get allocate faderSectionNumber's
	    for ( int index=0; index < tftD.getNumTftPages(); index++ ) {
	        TftInfo tftInfo = tftD.getTft(index);
	        if ( !duplicateRemovalList.contains(index) ) {
	            allocatedNumbers.add(tftInfo.getFaderSectionNumber());
	        }
	    }
	    for ( int index=0; index < tftD.getNumTftPages(); index++) {
	    	if ( !duplicateRemovalList.contains(index) ) {
		        // Compares each kept index with the fader section numbers in use. Example: stored
		        // sections [0, 2] return [1].
		        if ( !allocatedNumbers.contains(index)) {
		            result.add(index);
		        }
	    	}
	    }
	    return result;
	}
	
    /**
     * HashMap.put returns the index it replaces, and that earlier index is recorded. Example:
     * sections [5, 5, 5] give [0, 1], keeping index 2.
     */
    private List<Integer> getDuplicateRemovalList(PersistentTFTData tftD) {
        List<Integer> result = new ArrayList<Integer>();
        Map<Integer, Integer> locationMap = new HashMap<Integer, Integer>();
        for ( int index=0; index < tftD.getNumTftPages(); index++ ) {
            TftInfo tftInfo = tftD.getTft(index);
            if ( !locationMap.containsKey(tftInfo.getFaderSectionNumber())) {
                locationMap.put(tftInfo.getFaderSectionNumber(), index);
            } else {
                result.add(locationMap.put(tftInfo.getFaderSectionNumber(), index));
            }
        }
        return result;
    }
    
    //Scan through the physical meters for Artemis components and set the console type accordingly
    private ConsoleType getConsoleType( HardwareConfigModel hwModel ) {
    	List<ConsoleType> typesList = new ArrayList<ConsoleType>();
    	
    	for ( PhysicalMeter phys : hwModel.getPhysicalMeters() ) {
    		typesList.add(phys.getConsoleType());
    	}
    	
    	// APOLLO is returned whenever no meter reports ARTEMIS, including an empty meter list.
    	if ( typesList.contains(ConsoleType.ARTEMIS)) {
    		return ConsoleType.ARTEMIS;
    	} else {
    		return ConsoleType.APOLLO;
    	}
    }
    
    /**
     * Must be called before build, which uses the factory for every page.
     */
    public void setMeterPageFactory(MeterPageFactory meterPageFactory) {
		this.meterPageFactory = meterPageFactory;
    }
    
    /**
     * Must be set before build; both the surface fader counts and the physical meter list come
     * from this model.
     */
    public void setHardwareConfigModel(HardwareConfigModel hardwareConfigModel) {
    	this.hardwareConfigModel = hardwareConfigModel;
    }
    
    /**
     * Used by createHandle to make each handle's meter source.
     */
    public void setMeterSourceFactory(MeterSourceFactory meterSourceFactory) {
    	this.meterSourceFactory = meterSourceFactory;
    }

}
