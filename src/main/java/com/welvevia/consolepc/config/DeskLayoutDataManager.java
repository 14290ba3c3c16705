/*
 * Serves the surface layout option. getModelDataToWrite asks the view to validate its edits, takes
 * the view's updated hardware config, and serialises its MCInitHardwareConfigCmd into a byte
 * stream. getPopulatedSwitches counts the ports that fader block meters and other panels use on
 * each of six PoE switches. It reports how many switches still have a free port and adds the full
 * ones to the caller's set. hasChanged always returns false.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.gui.exceptions.OtherOptionValidationFailureException;
import com.welvevia.panel.gui.options.OtherOption;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeskLayoutDataManager extends SwingEventNotifier implements OtherOption {

    public static final EventType WRITE_TO_FILE_CALLED = new DefaultEventType();

    
    public static final int FADER_CONNECTION_PORT = 255; // if there is fader connected (and on same switch) then port will be 255

    /**
     * Starts as the shared HardwareConfig instance; each save that passes validation replaces it
     * with the view's updated config.
     */
    private HardwareConfig hardwareConfig = HardwareConfig.getInstance();
    private DeskLayoutPanel view;

    public DeskLayoutDataManager(DeskLayoutPanel view) {
        super();
        this.view = view;
    }

    /**
     * Leaves view null, so getModelDataToWrite cannot be used on an instance built this way.
     */
    protected DeskLayoutDataManager(){
    }

    public ByteArrayOutputStream getModelDataToWrite() throws IOException, OtherOptionValidationFailureException {
        // If validation fails, nothing is built and OtherOptionValidationFailureException is
        // thrown instead.
        if(view.validateChangedConfig()){
            // Stored before serialising, so getHardwareConfig returns the new config even if
            // prepareToSend then throws IOException.
            hardwareConfig = view.getUpdatedHardwareConfig();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            MCInitHardwareConfigCmd cmd = hardwareConfig.buildCommand();
            
            // The guard skips building the toString message when debug logging is off.
            if(WelveviaLogger.getLogger(LoggingCategory.MCS_MESSAGES).isDebugEnabled()){
                WelveviaLogger.getLogger(LoggingCategory.MCS_MESSAGES).debug("Writing hardware config to MCS - " + hardwareConfig.toString() );
            }

            baos = cmd.prepareToSend(baos);
            return baos;
        }
        throw new OtherOptionValidationFailureException("Invalid configuration for save operation");
    }

    public HardwareConfig getHardwareConfig() {
        return hardwareConfig;
    }

    public OtherOptionType getOtherOptionType() {
        return OtherOptionType.SURFACE_LAYOUT;
    }

    public boolean hasChanged() {
        return false;
    }

    /**
     * The port counts live in one local map shared by both loops, so a switch's meter ports and
     * panel ports add together. Example: switch 2 with four meter ports and two other panels
     * reaches 6 on the sixth port, is added to the set, and the result drops from 6 to 5. The set
     * passed in is not cleared first.
     */
    public int getPopulatedSwitches(Set<Integer> populatedSwitches, PanelData currentPanelData, List<FaderBlock> faderBlocks, Collection<PanelData> panels) {
        Map<Integer, Integer> switchPortCount = new HashMap<Integer, Integer>();
        // Six ports per switch; a switch counts as full when its count reaches this.
        int maxPortCount = 6;
        int freeSwitches = 6; // We start by assuming 6 switches


        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser->getPopulatedSwitches");

        // First deal with the Faders
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Start of FaderBlock Checks");
        for (FaderBlock block : faderBlocks) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Fader Block is <" + block.getBlockNumber() + "> with First Fader Number <" + block.getFirstFaderNumber() + ">");
            for (MeterPanelConfig config : block.getMeterConfig()) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("MeterConfig in Fader Block has Display type <" + config.getDisplayType() + "> ConnectionType <" + config.getConnectionType() + "> Switch <" + config.getPoeSwitch() + "> Port" + config.getPortNumber() + ">");
                int thisSwitch = config.getPoeSwitch();
                // Only switch numbers 1 to 254 are counted, and meters on port 255 are skipped, so
                // those meters use no switch port.
                if (thisSwitch > 0 && thisSwitch < FADER_CONNECTION_PORT &&  config.getPortNumber() != FADER_CONNECTION_PORT){
                    int currentPortCount = checkSwitch(thisSwitch, switchPortCount);

                    // Equality rather than >= means each switch lowers freeSwitches once, on its
                    // sixth port; further ports on that switch change nothing.
                    if (currentPortCount == maxPortCount){
                        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Switch <" +  thisSwitch + "> is fully populated!");
                        populatedSwitches.add(thisSwitch);
                        freeSwitches--;
                    }
                }
            }
        }

        // Now the rest of the panels (from the panel model)
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("End of FaderBlock Checks");
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Start of dataPanel Checks");
        for (PanelData panel : panels) {
            // The panel being edited is excluded, so its own current switch port is not counted
            // against it.
            if (!panel.equals(currentPanelData)){
                int thisSwitch = panel.getPoeSwitch();
                // Unlike the meter loop, there is no port-number check here; every panel on
                // switches 1 to 254 takes a port.
                if (thisSwitch > 0 && thisSwitch < FADER_CONNECTION_PORT){
                    int currentPortCount = checkSwitch(thisSwitch, switchPortCount);
                    if (currentPortCount == maxPortCount){
                        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Switch <" +  thisSwitch + "> is fully populated!");                        
                        populatedSwitches.add(thisSwitch);
                        freeSwitches--;
                    }
                }
            }
            else
            {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser->getPopulatedSwitches: This is the Panel we are checking <" + panel.getType() + ">");         
            }
        }
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("End of dataPanel Checks. Number of free switches is <" + freeSwitches + ">");

        return freeSwitches;
    }

    private int checkSwitch(int theSwitch, Map<Integer, Integer> switchPortCount) {
        // returns the number of populated ports for the switch in question 
        int currentPortCount;
        // The first port for a switch starts its count at 1, and each later call adds one. For
        // example, the third call for switch 3 stores and returns 3.
        if (switchPortCount.containsKey(theSwitch)) {
            currentPortCount = switchPortCount.get(theSwitch) + 1;
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Entry found in hashmap for switch <" + theSwitch + "> Increment the count to <" + currentPortCount + ">");
        }
        else {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("No Entry found in hashmap for switch <" + theSwitch + "> Start the count at 1");
            currentPortCount = 1;
        }
        switchPortCount.put(theSwitch,  currentPortCount);

        return currentPortCount;
    }
}
