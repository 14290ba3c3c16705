/*
 * Holds the console's fader-block layout, split into a primary and a secondary surface, and
 * converts it to and from the MCInitHardwareConfigCmd desk command. processCmd decides which
 * received blocks belong to which surface from their panels' PoE switch numbers, renumbers
 * secondary blocks, panels and meters so they count from 0 within that surface, builds per-surface
 * monitor spill lists and then fires CONFIG_UPDATED. buildCommand reverses this on a copy made by
 * newInstance, adding the primary block count back to secondary block numbers, and sendMCMessage
 * sends the result. Meter and panel limits begin as constructor defaults and are replaced by
 * processLimitCmd, with getters logging an error until that has happened.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.ADVBitSet;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.PanelType;
import com.welvevia.panel.comms.KLV.deskcommands.ADVVector;
import com.welvevia.panel.comms.KLV.deskcommands.MCHardwareConfigLimitsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRequestGeneralOptionsDataCmd;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class HardwareConfig extends SwingEventNotifier {

    /**
     * Minimum PoE switch number
     */
    public static final int POE_SWITCH_PRIMARY_MINIMUM = 1;

    /**
     * Maximum PoE switch number to be classed as a primary panel
     */
    public static final int POE_SWITCH_PRIMARY_MAXIMUM = 6;

    public static final int FADER_SECTION_ID_MAXIMUM = 20;

    public static final int SURFACE_COUNT = 2;

    /**
     * Shared instance created lazily by getInstance with the no-argument constructor.
     */
    private static HardwareConfig config;

    /**
     * Cached sizes of the two fader lists, refreshed by the list-taking constructor and at the end
     * of processCmd.
     */
    private int numBlocksPrimary;
    private int numBlocksSecondary;

    /**
     * Value of the desk's fader cut button, read from and written back to the hardware config
     * command.
     */
    private boolean cutMeansCut = true;
    /**
     * Each list's block numbers count from 0 within its own surface, so the first secondary block
     * is number 0 here even though it follows the primary blocks on the desk.
     */
    private List<FaderBlock> primaryFaders;
    private List<FaderBlock> secondaryFaders;

    /**
     * Both limit maps start with the constructor's defaults and are replaced wholesale by the maps
     * from a limits command.
     */
    private EnumMap<MeterPanelConfig.DisplayType, Short> meterLimits;
    private EnumMap<PanelType, Short> panelLimits;
    /**
     * Set once processLimitCmd has run; until then getMeterLimit and getPanelLimit log an error on
     * every call.
     */
    private boolean limitsCommandProcessed;
    /**
     * Fired by processCmd once the new lists and counts are in place, with this object as the new
     * value.
     */
    public static final EventType CONFIG_UPDATED = new DefaultEventType();
    public static final EventType LIMITS_UPDATED = new DefaultEventType();
    /**
     * Distinct monitor spill panel numbers per surface, in first-seen order; both remain null
     * until processCmd runs.
     */
    private ArrayList<Integer> monSpillNumberListPrimary;
    private ArrayList<Integer> monSpillNumberListSecondary;

    private String primarySurfaceName = "";
    private String secondarySurfaceName = "";

    /**
     * The index of the first block belonging to the second surface
     */
    private int secondSurfaceStart;

    /**
     * The lists are stored as given, not copied, and the block counts are taken from their sizes,
     * so both lists must be non-null. The limit maps are seeded with defaults of 20 for every
     * listed meter display type and per-panel-type counts, which apply until a limits command
     * arrives.
     */
    public HardwareConfig(List<FaderBlock> primaryFaderBlocks, List<FaderBlock> secondaryFaderBlocks,
                          boolean isCut) {
        this.primaryFaders = primaryFaderBlocks;
        this.secondaryFaders = secondaryFaderBlocks;
        HashMap<MeterPanelConfig.DisplayType, Short> meterMap = new HashMap<>();
        meterMap.put(MeterPanelConfig.DisplayType.NO_MTR, (short) 20);
        meterMap.put(MeterPanelConfig.DisplayType.TFT_MTR, (short) 20);
        meterMap.put(MeterPanelConfig.DisplayType.MC_MTR_PPM_MONO, (short) 20);
        meterMap.put(MeterPanelConfig.DisplayType.MC_MTR_PPM_STEREO, (short) 20);
        meterMap.put(MeterPanelConfig.DisplayType.MC_MTR_VU_MONO, (short) 20);
        meterMap.put(MeterPanelConfig.DisplayType.MC_MTR_VU_STEREO, (short) 20);
        meterMap.put(MeterPanelConfig.DisplayType.PHASE_METER, (short) 20);
        meterLimits = new EnumMap<>(meterMap);

        HashMap<PanelType, Short> panelMap = new HashMap<>();
        panelMap.put(PanelType.SF1, (short) 9);
        panelMap.put(PanelType.WA1, (short) 9);
        panelMap.put(PanelType.MONITOR_PANEL, (short) 1);
        panelMap.put(PanelType.DESK_PC_PANEL, (short) 1);
        panelMap.put(PanelType.DUAL_FADER, (short) 1);
        panelMap.put(PanelType.MAIN_JOY, (short) 6);
        panelMap.put(PanelType.MAIN_MON, (short) 6);
        panelMap.put(PanelType.RESET_PANEL, (short) 3);
        panelLimits = new EnumMap<>(panelMap);
        List<FaderBlock> primaryFaders = getFaders(Surface.PRIMARY);
        List<FaderBlock> secondaryFaders = getFaders(Surface.SECONDARY);

        this.numBlocksPrimary = primaryFaders.size();
        this.numBlocksSecondary = secondaryFaders.size();
        this.cutMeansCut = isCut;
    }

    /**
     * Leaves both fader lists, both limit maps and both spill lists null and both block counts at
     * zero; processCmd fills in the layout.
     */
    public HardwareConfig() {
    }

    public int getNumBlocksTotal() {
        return numBlocksPrimary + numBlocksSecondary;
    }

    /**
     * Any surface other than PRIMARY gets the secondary count, unlike getFaders(Surface), which
     * returns null for such a surface.
     */
    public int getNumBlocks(Surface targetSurface) {
        if (targetSurface == Surface.PRIMARY) {
            return this.numBlocksPrimary;
        } else {
            return this.numBlocksSecondary;
        }
    }

    public boolean isCut() {
        return cutMeansCut;
    }

    /**
     * Builds a fresh list on each call, primary blocks first and then secondary, skipping a list
     * that is still null, so its indices are absolute positions across both surfaces.
     */
    public List<FaderBlock> getFaders() {
        List<FaderBlock> faders = new ArrayList<>();
        if (primaryFaders != null) {
            faders.addAll(primaryFaders);
        }
        if (secondaryFaders != null) {
            faders.addAll(secondaryFaders);
        }
        return faders;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this configuration.
     */
    public List<FaderBlock> getFaders(Surface targetSurface) {
        if (targetSurface == Surface.PRIMARY) {
            return primaryFaders;
        } else if (targetSurface == Surface.SECONDARY) {
            return secondaryFaders;
        } else {
            return null;
        }
    }

    /**
     * The section indexes the combined primary-then-secondary list from getFaders(); for example,
     * section 1 whose block starts at fader 9, with fader 3, gives 12.
     */
    public int getFaderNumberFromPanelPosition(int section, int fader) {
        FaderBlock block = getFaders().get(section);
        return (block.getFirstFaderNumber() + fader);
    }

    /**
     * Valid sections run from 0 to the combined block count minus one, matching the indexing in
     * getFaderNumberFromPanelPosition.
     */
    public boolean sectionValid(int sectionNo) {
        return (sectionNo < getFaders().size() && sectionNo >= 0);
    }

    public String getPrimarySurfaceName() {
        return primarySurfaceName;
    }

    public String getSecondarySurfaceName() {
        return secondarySurfaceName;
    }

    public void setPrimarySurfaceName(String surfaceName) {
        this.primarySurfaceName = surfaceName;
    }

    public void setSecondarySurfaceName(String surfaceName) {
        this.secondarySurfaceName = surfaceName;
    }

    public int getSecondSurfaceStart() {
        return secondSurfaceStart;
    }

    /**
     * A null command leaves the object in the same state as the no-argument constructor.
     */
    public HardwareConfig(MCInitHardwareConfigCmd cmd) {
        processCmd(cmd);
    }

    /**
     * The instance stays empty until something calls processCmd on it.
     */
    public static HardwareConfig getInstance() {
        if (config == null) {
            config = new HardwareConfig();
        }
        return (config);

    }

    /**
     * Both source lists are iterated, so they must be non-null. Each block is passed through
     * FaderBlock.newInstance and only the cut flag and surface names are carried over, so the
     * result has default limits, no spill lists and a secondSurfaceStart of 0.
     */
    public static HardwareConfig newInstance(HardwareConfig config) {
        List<FaderBlock> primFaders = new ArrayList<FaderBlock>();
        List<FaderBlock> secFaders = new ArrayList<FaderBlock>();

        for (FaderBlock block : config.getFaders(Surface.PRIMARY)) {
            primFaders.add(FaderBlock.newInstance(block));
        }
        for (FaderBlock block : config.getFaders(Surface.SECONDARY)) {
            secFaders.add(FaderBlock.newInstance(block));
        }

        HardwareConfig result = new HardwareConfig(primFaders, secFaders, config.isCut());
        result.primarySurfaceName = config.primarySurfaceName;
        result.secondarySurfaceName = config.secondarySurfaceName;
        return result;
    }

    /**
     * Processes a MCInitHardwareConfig command.
     * This method takes account of the hardware surface position of all panels as
     * determined by their POE switch number. Blocks positioned on the secondary surface
     * have their fader block numbers adjusted so that they are numbered from 0,
     * relative to the start of the secondary surface.
     *
     * @param cmd the MCInitHardwareConfigCmd
     */
    public void processCmd(MCInitHardwareConfigCmd cmd) {
        if (cmd != null) {
            // Surface names are replaced even when the command carries no blocks.
            primarySurfaceName = cmd.getPrimarySurfaceName().getStringData();
            secondarySurfaceName = cmd.getSecondarySurfaceName().getStringData();

            int numBlocks = (int) cmd.getTotalFaderSections().getValue();

            ArrayList<UINT32> faderNumbers = cmd.getFirstNumbers().getContents();

            ArrayList<FaderBlock> newFadersPrimary = new ArrayList<FaderBlock>();

            ArrayList<FaderBlock> newFadersSecondary = new ArrayList<FaderBlock>();

            // Work out locally where the secondary surface starts, using the panels' PoE switch numbers
            secondSurfaceStart = getSecondSurfaceStartIndex(cmd);

            // One block is created for each received first fader number, and its block number
            // starts as its absolute position in the command.
            for (int faderCount = 0; faderCount < faderNumbers.size(); faderCount++) {
                FaderBlock block = new FaderBlock();
                // For example, a received 0 is stored as 1, and buildCommand subtracts 1 again
                // before sending.
                block.setFirstFaderNumber((int) (faderNumbers.get(faderCount).getValue()) + 1); // consolepc blocks are 0 based; us are 1 based
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL)
                        .debug("JQD: processCMD setFirstFaderNum to <" + block.getFirstFaderNumber() + ">");
                // For example, with secondSurfaceStart 2 and five first numbers, indices 0 and 1
                // go to the primary list and 2, 3 and 4 to the secondary list; removeBlockOffset
                // then renumbers these as 0, 1 and 2.
                if (faderCount < secondSurfaceStart) {
                    newFadersPrimary.add(block);
                    block.setBlockNumber(faderCount);
                } else {
                    newFadersSecondary.add(block);
                    block.setBlockNumber(faderCount);
                }
            }
            removeBlockOffset(newFadersSecondary, newFadersPrimary.size());
            cutMeansCut = cmd.getFaderCutButton().getValue();
            // The command's cut button is replaced by a new ADVBoolean carrying the same value
            // that was just read.
            cmd.setFaderCutButton(new ADVBoolean(cutMeansCut));

            ArrayList<ADVVector<MeterPanelConfig>> faderBlockMeters = cmd.getMeterConfig()
                    .getContents();

            // blockCount is the position of the meter vector in the command, and that position,
            // not the meter's own section number, decides the surface.
            int blockCount = 0;
            for (ADVVector<MeterPanelConfig> blockMeters : faderBlockMeters) {
                ArrayList<MeterPanelConfig> panels = blockMeters.getContents();
                // Empty vectors are skipped, so the blocks they stand for gain no meter
                // configuration here.
                if (!panels.isEmpty()) {
                    if (blockCount < this.secondSurfaceStart) {
                        // The first meter's section number picks the block; addMissingBlocks
                        // creates any block up to that number that has no first fader number, so
                        // the get cannot go out of range.
                        int blockNumber = panels.get(0).getFaderSectionNumber();
                        addMissingBlocks(newFadersPrimary, blockNumber);
                        newFadersPrimary.get(blockNumber).setMeterConfig(panels);
                    } else {
                        //Make them relative to the secondary surface
                        for (MeterPanelConfig meter : panels) {
                            // Every meter in the vector is made relative to the secondary surface;
                            // with 3 primary blocks, section 4 becomes 1.
                            meter.setFaderSectionNumber(meter.getFaderSectionNumber() - newFadersPrimary.size());
                        }
                        // Read after the adjustment, so this is already the relative block number.
                        int blockNumber = panels.get(0).getFaderSectionNumber();
                        addMissingBlocks(newFadersSecondary, blockNumber);
                        newFadersSecondary.get(blockNumber).setMeterConfig(panels);
                    }
                }
                blockCount++;
            }

            ArrayList<ADVVector<PanelData>> faderPanelData = cmd.getPanelConfig()
                    .getContents();

            // The panel vectors are walked in the same positional way as the meter vectors, with
            // the counter reset.
            blockCount = 0;
            for (ADVVector<PanelData> blockPanels : faderPanelData) {
                Collection<PanelData> panels = blockPanels.getContents();
                if (!panels.isEmpty()) {
                    if (blockCount < this.secondSurfaceStart) {
                        // Only the first panel's fader block is read; the whole collection is
                        // stored on that block.
                        int blockNumber = panels.iterator().next().getFaderBlock();
                        addMissingBlocks(newFadersPrimary, blockNumber);
                        newFadersPrimary.get(blockNumber).setPanels(panels);
                    } else {
                        //Make them relative to the secondary surface

                        int blockNumber = panels.iterator().next().getFaderBlock();
                        // Subtracting the primary count gives the relative number, and each panel
                        // in the vector is then set to it, so all panels of one vector end up on
                        // one block.
                        blockNumber = blockNumber - newFadersPrimary.size();
                        for (PanelData pan : panels) {
                            pan.setFaderBlock(blockNumber);
                        }

                        addMissingBlocks(newFadersSecondary, blockNumber);
                        newFadersSecondary.get(blockNumber).setPanels(panels);
                    }
                }
                blockCount++;
            }

            monSpillNumberListPrimary = new ArrayList<>();
            monSpillNumberListSecondary = new ArrayList<>();

            // Obtain a mon spill panel number list for each of the primary and secondary surfaces
            for (FaderBlock block : newFadersPrimary) {
                for (PanelData panelData : block.getPanels()) {
                    if (PanelType.isAnyTypeOfSpill(panelData.getType())) {
                        Integer monPanelNumber = new Integer(panelData.getMonSpillPanelNumber());
                        if (!monSpillNumberListPrimary.contains(monPanelNumber)) {
                            monSpillNumberListPrimary.add(monPanelNumber);
                        }
                    }
                }
            }
            for (FaderBlock block : newFadersSecondary) {
                for (PanelData panelData : block.getPanels()) {
                    if (PanelType.isAnyTypeOfSpill(panelData.getType())) {
                        Integer monPanelNumber = new Integer(panelData.getMonSpillPanelNumber());
                        if (!monSpillNumberListSecondary.contains(monPanelNumber)) {
                            monSpillNumberListSecondary.add(monPanelNumber);
                        }
                    }
                }
            }

            // The fields are replaced only after both lists are complete, so listeners notified by
            // the event below see the new lists and matching counts. The counts can exceed the
            // number of received first fader numbers when addMissingBlocks had to create blocks.
            primaryFaders = newFadersPrimary;
            secondaryFaders = newFadersSecondary;
            numBlocksPrimary = primaryFaders.size();
            numBlocksSecondary = secondaryFaders.size();
            fireEventChanged(CONFIG_UPDATED, null, this);
        }
    }

    /**
     * Appends blocks, each numbered by its index, until the list holds the given block number.
     */
    private static void addMissingBlocks(List<FaderBlock> faders, int blockNumber) {
        // For example, a list of size 2 and block number 4 gains blocks numbered 2, 3 and 4,
        // logging an error for each; a number already within range adds nothing.
        while (blockNumber > faders.size() - 1) {
            FaderBlock addedBlock = new FaderBlock();
            addedBlock.setBlockNumber(faders.size());
            faders.add(addedBlock);
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL)
                    .error("no block created for block " + addedBlock.getBlockNumber() + " adding one");
        }
    }

    /**
     * Get monitor spill panel number list for specified surface
     *
     * @param targetSurface (primary/secondary)
     * @return monitor spill panel number list
     */
    public ArrayList<Integer> getMonSpillNumberList(Surface targetSurface) {
        // Any surface other than PRIMARY gets the secondary list; both are null before processCmd
        // has run.
        if (targetSurface == Surface.PRIMARY) {
            return monSpillNumberListPrimary;
        } else {
            return monSpillNumberListSecondary;
        }
    }

    public void sendMCMessage() {
        // The command is built from a copy of this configuration, so the offsets applied for
        // sending are not applied to this object's lists.
        MCInitHardwareConfigCmd cmd = buildCommand();
        try {
            // If preparation throws an IOException the stack trace is printed and the command is
            // still passed to the distributor.
            cmd.prepareToSend();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
    }

    public void requestUpdate() {
        // Asks the desk for its surface layout options; this method handles no reply itself.
        MCRequestGeneralOptionsDataCmd command = new MCRequestGeneralOptionsDataCmd(MCRequestGeneralOptionsDataCmd.GeneralOptions.SURFACE_LAYOUT);
        ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
    }

    protected MCInitHardwareConfigCmd buildCommand() {
        HardwareConfig copiedConfig = newInstance(this);
        // Turns secondary block numbers on the copy back into absolute positions, so that the bit
        // sets and vectors below are indexed across both surfaces.
        copiedConfig.applyBlockOffset();
        MCInitHardwareConfigCmd cmd = new MCInitHardwareConfigCmd();

        cmd.setPrimarySurfaceName(new ADVString(copiedConfig.getPrimarySurfaceName()));
        cmd.setSecondarySurfaceName(new ADVString(copiedConfig.getSecondarySurfaceName()));
        cmd.setTotalFaderSections(
                new UINT32(copiedConfig.getNumBlocks(Surface.PRIMARY) + copiedConfig.getNumBlocks(Surface.SECONDARY)));

        List<UINT32> faderNumbers = new ArrayList<UINT32>();
        // Each bit set has one bit per block across both surfaces; with 3 primary blocks,
        // secondary block 1 becomes block 4 and sets bit 4.
        ADVBitSet joy = new ADVBitSet(
                copiedConfig.getNumBlocks(Surface.PRIMARY) + copiedConfig.getNumBlocks(Surface.SECONDARY));
        ADVBitSet mon = new ADVBitSet(
                copiedConfig.getNumBlocks(Surface.PRIMARY) + copiedConfig.getNumBlocks(Surface.SECONDARY));
        ADVBitSet dual = new ADVBitSet(
                copiedConfig.getNumBlocks(Surface.PRIMARY) + copiedConfig.getNumBlocks(Surface.SECONDARY));

        for (FaderBlock block : copiedConfig.getFaders()) {
            // Only blocks that have a fader contribute a first number, and the 1 added by
            // processCmd is removed.
            if (block.hasFader()) {
                faderNumbers.add(new UINT32(block.getFirstFaderNumber() - 1));
            }
            joy.set(block.getBlockNumber(), block.hasJoy());
            mon.set(block.getBlockNumber(), block.hasMon());
            dual.set(block.getBlockNumber(), block.hasDual());
        }
        cmd.setFirstNumbers(new ADVVector(faderNumbers));
        cmd.setMainJoyFitted(joy);
        cmd.setDualFaderFitted(dual);
        cmd.setMainMonFitted(mon);

        cmd.setFaderCutButton(new ADVBoolean(copiedConfig.cutMeansCut));

        // One meter vector and one panel vector are emitted per block in primary-then-secondary
        // order, including empty ones, so a vector's position matches its block's absolute index
        // as processCmd expects on receipt.
        ArrayList<ADVVector<MeterPanelConfig>> blockMeters = new ArrayList<>();
        for (FaderBlock block : copiedConfig.getFaders()) {
            blockMeters.add(new ADVVector(block.getMeterConfig()));
        }

        cmd.setMeterConfig(new ADVVector(blockMeters));

        ArrayList<ADVVector<PanelData>> blockPanels = new ArrayList<>();
        for (FaderBlock block : copiedConfig.getFaders()) {
            blockPanels.add(new ADVVector(new ArrayList<PanelData>(block.getPanels())));
        }
        cmd.setPanelConfig(new ADVVector(blockPanels));
        return cmd;
    }

    @Override
    public String toString() {
        // Produces a multi-line diagnostic dump with the same sections as the command, using the
        // stored block numbers, which for secondary blocks are relative to their surface.
        List<FaderBlock> faders = getFaders();
        StringBuffer buffer = new StringBuffer();

        buffer.append("Number of Blocks:");

        buffer.append(Integer.toString(getNumBlocks(Surface.PRIMARY) + getNumBlocks(Surface.SECONDARY)));
        buffer.append("\nFirstFaderNumber vector size = ");

        int faderCount = 0;
        List<Integer> faderNumbers = new ArrayList<Integer>();
        ADVBitSet joy = new ADVBitSet(getNumBlocks(Surface.PRIMARY) + getNumBlocks(Surface.SECONDARY));
        ADVBitSet mon = new ADVBitSet(getNumBlocks(Surface.PRIMARY) + getNumBlocks(Surface.SECONDARY));
        ADVBitSet dual = new ADVBitSet(getNumBlocks(Surface.PRIMARY) + getNumBlocks(Surface.SECONDARY));
        for (FaderBlock block : faders) {
            if (block.hasFader()) {
                faderNumbers.add(block.getFirstFaderNumber());
                faderCount++;
            }
            if (block.hasJoy()) {
                joy.set(block.getBlockNumber());
            }
            if (block.hasMon()) {
                mon.set(block.getBlockNumber());
            }
            if (block.hasDual()) {
                dual.set(block.getBlockNumber());
            }
        }

        buffer.append(faderCount + "\n");

        for (Integer faderNum : faderNumbers) {
            buffer.append(faderNum);
            buffer.append("\n");
        }

        buffer.append("MainJoyFitted:");
        buffer.append(joy);

        buffer.append("\nMainMonFitted:");
        buffer.append(mon);

        buffer.append("\nDualFaderFitted:");
        buffer.append(dual);
        buffer.append("\n");

        int numberOfmeterPanels = 0;
        for (FaderBlock block : faders) {
            if (!block.getMeterConfig().isEmpty()) {
                numberOfmeterPanels++;
            }
        }

        buffer.append("MeterPanels size =");
        buffer.append(numberOfmeterPanels);
        buffer.append("\n");

        // Meter lines are labelled by position in the combined list, whereas panel lines below are
        // labelled by block number.
        int faderInt = 0;
        for (FaderBlock block : faders) {
            if (!block.getMeterConfig().isEmpty()) {
                buffer.append("Meter size for block ");
                buffer.append(faderInt);
                buffer.append("=");
                buffer.append(block.getMeterConfig().size());
                buffer.append("\n");
                int slotIndex = 0;
                for (MeterPanelConfig meterConfig : block.getMeterConfig()) {
                    buffer.append("Slot index = ");
                    buffer.append(slotIndex);
                    buffer.append(meterConfig.toString(true));
                    slotIndex++;
                }
            }
            faderInt++;
        }

        buffer.append("Cut button says Cut?");
        buffer.append(cutMeansCut);
        buffer.append("\n");

        int panelCount = 0;
        for (FaderBlock block : faders) {
            if (!block.getPanels().isEmpty()) {
                panelCount++;
            }
        }
        buffer.append("Number of SectionPanelConns = " + panelCount + "\n");

        for (FaderBlock block : faders) {
            if (!block.getPanels().isEmpty()) {
                buffer.append("No. of panels in block ");
                buffer.append(block.getBlockNumber() + "=");
                buffer.append(block.getPanels().size());
                buffer.append("\n");
                for (PanelData panelConfig : block.getPanels()) {
                    buffer.append(panelConfig.toString());
                }
                buffer.append("\n");
            }
        }

        return buffer.toString();
    }

    public void processLimitCmd(MCHardwareConfigLimitsCmd command) {
        // Both maps are replaced with the command's maps, so any key the command omits then gives
        // null from the getters.
        meterLimits = command.getMeterLimits();
        panelLimits = command.getPanelLimits();

        WelveviaLogger logger = WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL);
        logger.debug(meterLimits.toString() + "\n" + panelLimits.toString());

        limitsCommandProcessed = true;
    }

    /**
     * Before a limits command this returns the constructor's default; the error is logged on every
     * such call.
     */
    public Short getMeterLimit(MeterPanelConfig.DisplayType key) {
        if (!isLimitsCommandProcessed()) {
            WelveviaLogger logger = WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL);
            logger.error("Limits command not yet received, using defaults");
        }
        return meterLimits.get(key);
    }

    public Short getPanelLimit(PanelType key) {
        if (!isLimitsCommandProcessed()) {
            WelveviaLogger logger = WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL);
            logger.error("Limits command not yet received, using defaults");
        }
        return panelLimits.get(key);
    }

    public boolean isLimitsCommandProcessed() {
        return limitsCommandProcessed;
    }

    /**
     * Identifies if a FaderBlock is included in the primary surface.
     * The PoE switch numbers of the block's panels determine the surface; panels
     * with a PoE switch of 0 are ignored. A block with both primary and secondary
     * panels is treated as primary.
     *
     * @param block the block to check
     * @return true if the block belongs to the primary surface
     */
    public boolean isPrimarySurface(FaderBlock block) {
        // A PoE switch of 0 is skipped; any other value counts as primary only in the range 1 to
        // 6.
        List<Boolean> poeSwitchResults = new ArrayList<Boolean>();
        for (PanelData panel : block.getPanels()) {
            int poeSwitch = panel.getPoeSwitch();
            if (poeSwitch != 0) {
                poeSwitchResults.add(poeSwitch >= POE_SWITCH_PRIMARY_MINIMUM &&
                                             poeSwitch <= POE_SWITCH_PRIMARY_MAXIMUM);
            }
        }
        boolean result;
        // For example, switches 3 and 7 give both results, so the block is primary and a warning
        // is logged; 7 alone gives false, and a block with no panels or only switch 0 also gives
        // false.
        if (poeSwitchResults.contains(true) && poeSwitchResults.contains(false)) {
            if (WelveviaLogger.getLogger(LoggingCategory.HARDWARE).isWarnEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.HARDWARE)
                        .warn("Hardware config contains a block (" + block.getBlockNumber() + ") with " +
                                      "primary and secondary surface poeNumbers - will default to primary for display");
            }
            result = true;
        } else {
            if (poeSwitchResults.contains(true)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Works out where the second surface should be in terms of blocks
     * Assumes the list contains all of the blocks in order.
     *
     * @param cmd the received hardware config command
     * @return the integer value (zero based) of where the second surface starts.
     */
    private int getSecondSurfaceStartIndex(MCInitHardwareConfigCmd cmd) {
        // Counts the leading blocks of the panel configuration that isPrimarySurface accepts; for
        // example, blocks whose panels use switches 2, 5, 8 and 9 give 2.
        int result = 0;
        // One temporary block is reused, with a fresh panel list after each primary block so the
        // next test sees only that block's panels.
        FaderBlock tempBlock = new FaderBlock();
        ArrayList<PanelData> tempPanels = new ArrayList<PanelData>();
        ADVVector<ADVVector<PanelData>> newConfig = cmd.getPanelConfig();
        for (ADVVector<PanelData> blockData : newConfig.getContents()) {
            for (PanelData panelData : blockData.getContents()) {
                tempPanels.add(panelData);
            }
            tempBlock.setPanels(tempPanels);
            // The first block that is not primary ends the count, including a block with no
            // panels, so any later primary-looking blocks are counted as secondary.
            if (isPrimarySurface(tempBlock)) {
                tempPanels = new ArrayList<PanelData>();
                result++;
            } else {
                //Break here, as it must now all be secondary
                break;
            }
        }

        return result;
    }

    /**
     * Resets the block numbers of the secondary surface's blocks, panels and meters to be relative to the secondary surface
     */
    private void resetBlockOffset() {

        for (FaderBlock block : secondaryFaders) {
            block.setBlockNumber(block.getBlockNumber() - primaryFaders.size());
            for (PanelData pan : block.getPanels()) {
                pan.setFaderBlock(block.getBlockNumber());
            }
            for (MeterPanelConfig meter : block.getMeterConfig()) {
                meter.setFaderSectionNumber(block.getBlockNumber());
            }
            //faders, dual and joy managed by fader block object
        }

    }

    /**
     * Adjusts the block offset on the secondary faders to reflect their actual position for use on ConsolePC
     */
    private void applyBlockOffset() {
        for (FaderBlock block : secondaryFaders) {
            // With 3 primary blocks, secondary block 0 becomes 3, and every panel and meter of the
            // block is given that absolute number too.
            block.setBlockNumber(block.getBlockNumber() + primaryFaders.size());
            for (PanelData pan : block.getPanels()) {
                pan.setFaderBlock(block.getBlockNumber());
            }
            for (MeterPanelConfig meter : block.getMeterConfig()) {
                meter.setFaderSectionNumber(block.getBlockNumber());
            }
            //faders, dual and joy managed by fader block object
        }

    }

    /**
     * Removes the offset from the received secondary fader blocks.
     * So that code can access them normally
     *
     * @param secondaryFaderList the secondary surface blocks
     * @param primaryFaderSize the number of primary surface blocks
     */
    private void removeBlockOffset(List<FaderBlock> secondaryFaderList, int primaryFaderSize) {
        // Only the blocks are renumbered; processCmd adjusts the meter and panel numbers
        // separately as it attaches them.
        for (FaderBlock block : secondaryFaderList) {
            block.setBlockNumber(block.getBlockNumber() - primaryFaderSize);
        }

    }

}
