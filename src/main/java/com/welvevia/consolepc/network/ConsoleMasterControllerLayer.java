package com.welvevia.consolepc.network;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.CurrentShowUpdateCmd;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.OptionsFilePathCmd;
import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.IncomingMsgHandler;
import com.welvevia.panel.comms.KLV.KLVDataChangeMsg;
import com.welvevia.panel.comms.KLV.KLVDeskCommandReadSet;
import com.welvevia.panel.comms.KLV.KLVDeskCommandWriteSet;
import com.welvevia.panel.comms.KLV.KLVPanelEventWriteSet;
import com.welvevia.panel.comms.KLV.KLVReadSet;
import com.welvevia.panel.comms.KLV.KLVSetFactory;
import com.welvevia.panel.comms.KLV.KLVWriteSet;
import com.welvevia.panel.comms.KLV.deskcommands.DMSystemStatusMarkAsClosedCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DMSystemStatusSendCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCADVPanelMapChangeCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCHardwareConfigLimitsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCMemResponseCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCPanelJoinedGroupCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRequestMemDataCmd;
import com.welvevia.panel.comms.KLV.deskcommands.PanelIdentitityCommand;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.comms.panelcontrolevents.PanelControlEvent;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.MemoryDeskCommandEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class is used to implement a simple TCP connection to the master controller
 * and the protocol used to make efficient use of the service.
 * 
 * A background thread keeps (re)connecting to the master controller and reads
 * the incoming KLV sets, passing them on to the message handler. Outgoing
 * messages are written directly to the connection.
 */
public final class ConsoleMasterControllerLayer implements Runnable
{
    /**
     * The address starts empty, so connect() refuses to try and the background thread polls once a
     * second until startConnection supplies a host.
     */
    private AtomicReference<String> MASTER_CONTROLLER_ADDRESS = new AtomicReference<String>("");
    // We also need to know the UID in order to tell if the master controller has restarted
    private AtomicReference<BigInteger> hostUid = new AtomicReference<BigInteger>(BigInteger.ONE);
    // TCP port of the master controller
    private static final int KLV_TCP = 49153;
     

    // Dont attempt to connect to the MCS if its dead for too long
    private static final int TCP_CONNECTION_TIMEOUT = 1000;
    // The ammount of data that can be buffered in the TCP channel
    private static final int DAFT_BUFFER_SIZE = (4 * 75 * 1000);
    // The class used to dclare a specific handler for headles/desktop
    private final IncomingMsgHandler msgHandler;
    // Create the TCP/IP connection to the MCS
    private Socket tcpConnection;
    private final PanelLocation deskLocation;
    private AtomicBoolean connectionOK = new AtomicBoolean(false);
    // When closing down the apllication   
    private volatile boolean closeDown = false;
    private final Thread tcpThread;
    // KLV factory used for creating KLV Read Sets
    private final KLVSetFactory klvSetFactory = new KLVSetFactory(DAFT_BUFFER_SIZE);

    /**
     * Default constructor
     * @param location Location of this desk
     * @param msgHandler Used to process incoming messages
     */
    public ConsoleMasterControllerLayer(PanelLocation location, IncomingMsgHandler msgHandler)
    {
        this.deskLocation = location;
        this.msgHandler = msgHandler;

        // Start the TCP thread
        tcpThread = new Thread(this, "TCPProcessor");
        // The thread is started as the last step, so deskLocation and msgHandler are already
        // assigned when run() begins.
        tcpThread.start();
    }

    /**
     * This reports the flag, not the socket state. It becomes true after a successful connect and
     * is cleared only by startConnection on an address or UID change, or by a read failure in
     * run().
     */
    public boolean isConnected()
    {
        return connectionOK.get();
    }

    /**
     * Attempt to make a connection to the MCS
     */
    private boolean connect()
    {
        /*
         * Check to see if the Master controller address is supplied
         */
        if (MASTER_CONTROLLER_ADDRESS.get() != null && MASTER_CONTROLLER_ADDRESS.get().length() != 0)
        {
            try
            {
                if (WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).isDebugEnabled())  WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug(" Trying to connect to mastercontroller   - " + MASTER_CONTROLLER_ADDRESS);
                // Allocate a new socket
                tcpConnection = new Socket();
                // Increase the size of these buffers
                tcpConnection.setReceiveBufferSize(DAFT_BUFFER_SIZE);
                tcpConnection.setSendBufferSize(DAFT_BUFFER_SIZE);
                // Waits at most 1000 ms; with the 1 second sleep in run() an unreachable host is
                // retried roughly every 2 seconds.
                tcpConnection.connect(new InetSocketAddress(MASTER_CONTROLLER_ADDRESS.get(), KLV_TCP), TCP_CONNECTION_TIMEOUT);
                if (WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).isDebugEnabled())  WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug(" connected mastercontroller   - " + MASTER_CONTROLLER_ADDRESS.get());

                // Mark the connection as established
                connectionOK.getAndSet(true);
            }
            catch (IOException ex)
            {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Time out connecting to the MCS " + MASTER_CONTROLLER_ADDRESS, ex);
            }
        }
        else
        {
            // A null or empty address returns at once, without allocating a socket or waiting for
            // a timeout.
            return false;
        }
        // On failure the flag keeps whatever value it had, which is false whenever run() calls
        // this.
        return connectionOK.get();
    }

    /**
     * Store the IP address and the UID for the desk. If either has changed
     * the current connection is dropped so that it is re-established
     * @param host Master controllers IP address, optionally followed by "-" and the UID
     */
    public void startConnection(String host)
    {
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Starting connection:" + host);
        // Split the address from the UID
        String[] hosts = host.split("-");
        BigInteger uid = BigInteger.ZERO;
        // If there is a second part then there is a UID
        if(hosts.length>1)
        {
            uid = new BigInteger(hosts[1]);
        }
        // If the UID is the same for this host then we dont reset the connection
        if (hosts[0].equalsIgnoreCase(MASTER_CONTROLLER_ADDRESS.get()) && uid.equals(hostUid.get()))
        {
            // Same address (case ignored) and same UID means the existing connection is kept.
            return;
        }

        // Update the address for this host
        MASTER_CONTROLLER_ADDRESS.getAndSet(hosts[0]);
        // Update the UID for this host
        hostUid.getAndSet(uid);
        // Now close down the current connection and start again
        if (isConnected())
        {
            // Closing the socket makes the blocked read in run() fail, which ends the read loop so
            // the thread reconnects to the new address.
            // Cleared before the close so the read loop in run() stops instead of reading again
            // and does not treat the close as a lost connection.
            connectionOK.getAndSet(false);
            disConnect();
        }
    }

    /**
     * Used to disconnect the link from this host to the master controller
     */
    public boolean disConnect()
    {
        // Returns true when there was no socket or the close succeeded. It never changes
        // connectionOK; callers clear it themselves.
        boolean disConnected = false;
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug("Disconnecting");
        try
        {
            // Close the TCP connection
            if (tcpConnection != null)
            {
                tcpConnection.close();
            }
            disConnected = true;
        }
        catch (IOException ex)
        {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Error disconnecting from the MCS", ex);
        }
        return disConnected;
    }

    /**
     * Sends the event to the master controller by writing it directly to the
     * connection.
     * @param event Event to send to the master controller
     */
    public void sendPanelEvent(PanelControlEvent event) throws IOException
    {
        KLVPanelEventWriteSet set = new KLVPanelEventWriteSet(event);
        // tcpConnection stays null until the first connect attempt, so this must only be called
        // once a connection has been tried. Unlike sendMessageToMCS, it passes write errors to the
        // caller.
        set.writeSet(tcpConnection.getOutputStream());
        tcpConnection.getOutputStream().flush();
    }

    /**
     * Getter for property deskLocation.
     * @return Value of property deskLocation.
     */
    public PanelLocation getDeskLocation()
    {
        return deskLocation;
    }

    public boolean shutDownConnection()
    {
        // The flag is set before the socket is closed, so the read loop that wakes on the closed
        // socket sees it and leaves run().
        closeDown = true;
        return disConnect();
    }

    /**
     * The method used to process any incomming data that will be sent back by the master controller.
     */
    public void run()
    {
        while (!closeDown)
        {
            // Try to connect to the master controller
            while (!closeDown && !connect())
            {
                try
                {
                    // While no address is set, connect() returns at once, so this sleep alone sets
                    // the polling rate of one attempt per second.
                    Thread.sleep(1000);
                }
                catch (InterruptedException ex)
                {
                    // An interrupt is only logged; shutDownConnection stops the loop through
                    // closeDown.
                    WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Interupted while waiting to re-connect", ex);
                }
            }
            // Sanity check to see if we need to close down
            if (closeDown || !isConnected())
            {
                // Loops back to the outer check so a shutdown requested during connection is
                // honoured.
                continue;
            }
            try
            {
                // Get the actual input stream
                InputStream inputStream = tcpConnection.getInputStream();
                // While the connection is still OK we process reading the data
                while (isConnected() && !closeDown)
                {
                    // Any exception, not only an I/O error, lands in the catch below. An
                    // unexpected command class in processCommandReadSet therefore also drops the
                    // connection.
                    try
                    {
                        // Create the new KLV Set from the data stream
                        KLVReadSet newSet = klvSetFactory.createKLVSet(inputStream);
                        if (newSet != null)
                        {
                            // Process this depeding on what it is
                            switch (newSet.getKeyType())
                            {
                                case KLV_COMMAND_SET:
                                    // Process this differently
                                    processCommandReadSet((KLVDeskCommandReadSet)newSet);
                                    break;
                                case KLV_PATH_MEMORY_SET:
                                case KLV_FADER_SECTION_SET:
                                case KLV_FEATURE_SET:
                                case KLV_PANEL_SET:

                                    // These four key types are all handled as KLVDataChangeMsg and
                                    // passed to the message handler.
                                    KLVDataChangeMsg dataChangeMsg = (KLVDataChangeMsg)newSet;
                                    processDataChanges(dataChangeMsg.getDataChange());
                                    break;
                                case INVALID_TYPE:
                                    WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Invalid key type");
                                    break;
                                default:
                                    WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Unknown key type " + newSet.getKeyType());
                                    break;
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // On a read failure drop the connection and reset the
                        // host UID so that the connection is re-established
                        if (connectionOK.get())
                        {
                            disConnect();
                            connectionOK.getAndSet(false);
                            // The UID is reset to ZERO so that a later startConnection with any
                            // nonzero UID counts as a change.
                            hostUid.set(BigInteger.ZERO);
                        }
                        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("General Error reading incomming data", ex);
                    }
                }
            }
            catch (IOException ioe)
            {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Error reading incomming data", ioe);
                // Reset the HOST ID
                hostUid.set(BigInteger.ZERO);
                connectionOK.getAndSet(false);
            }
        }
    }

    private void processDataChanges(AudioDisplayDataChangeEvent dataChange)
    {
        msgHandler.processAudioDisplayDataChangeEvent(dataChange);
    }

    /**
     * Used to process the incomming KLV command set that has been
     * passed back from the master controller
     * @param commandSet KLV commandSet to process
     */
    private void processCommandReadSet(KLVDeskCommandReadSet commandSet) throws IOException
    {
        // Get the command that was inside the packet
        DeskCommand command = commandSet.getDeskCommand();

        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Received command " + command);
        // See what the command was
        switch (commandSet.getCommandID())
        {
            // This is the panel identity command
            case IDENTITY:
                // send the ID command back to mc
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Sending " + deskLocation);
                // The reply carries this desk's location back to the master controller.
                sendMessageToMCS(new PanelIdentitityCommand(deskLocation));
                break;
            // This is the panel info block command, so we know that this desk 
            // has joned a ADV panel group
            case PANEL_INFO_BLOCK:
                // Send daft acknowledge command
                sendMessageToMCS(new MCPanelJoinedGroupCmd());
                // Only request the current config if we have a console message handler
                if (msgHandler instanceof ConsoleMsgDistributor)
                {
                    // Order matters here: the group acknowledgement goes first, then every master
                    // controller key, then the hardware config request. Other handler types get
                    // only the acknowledgement.
                    ConsoleMsgDistributor deskDistributor = (ConsoleMsgDistributor)msgHandler;
                    deskDistributor.sendAllMasterControllerKeys();
                    // Send a command to get the current hardware config
                    HardwareConfig.getInstance().requestUpdate();
                }
                break;
            // If the console is in desktop mode it may need to know what the path/memeories are
            case MC_SEND_MEMORIES:
            {
                if(WelveviaLogger.getLogger(LoggingCategory.MEMORIES).isDebugEnabled())WelveviaLogger.getLogger(LoggingCategory.MEMORIES).debug("Console Received MC_SEND_MEMORIES");
                // MC_SEND_MEMORIES commands of any other class are ignored.
                if (command instanceof MemoryDeskCmd)
                {
                    // Cast the command as a MemoryDeskCommand so we can create the memory desk command event
                    MemoryDeskCmd memoryDeskCmd = (MemoryDeskCmd)command;
                    // Create the memory desk command event and send to the message handler
                    msgHandler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(memoryDeskCmd));
                    if(WelveviaLogger.getLogger(LoggingCategory.MEMORIES).isDebugEnabled())WelveviaLogger.getLogger(LoggingCategory.MEMORIES).debug("Console Received MC_SEND_MEMORIES  - " + memoryDeskCmd);
                }
                break;
            }
            case MC_SEND_OPTIONS:
            {
                // Non-MemoryDeskCmd commands are ignored. A REQUEST_OPTIONS_DATA command that is
                // not an OptionsFilePathCmd is also dropped; any other request type is forwarded
                // unchanged.
                if (command instanceof MemoryDeskCmd)
                {
                    // Cast the command as a MemoryDeskCommand so we can create the memory desk command event
                    MemoryDeskCmd memoryDeskCmd = (MemoryDeskCmd)command;
                    // See if it was a command to send options
                    if(memoryDeskCmd.getMemoryDeskCommandType() == RequestType.REQUEST_OPTIONS_DATA)
                    {
                        // Need to know if we need to handle save as error messages
                        if(memoryDeskCmd instanceof OptionsFilePathCmd)
                        {
                            OptionsFilePathCmd optionFilePathCmd = (OptionsFilePathCmd) memoryDeskCmd;
                            // A true status is forwarded as is. On failure, the error message
                            // "loadsavefailed" (any case) becomes OPTIONS_ERROR, and any other
                            // message becomes OPTIONS_SAVE_AS_ERROR.
                            if(optionFilePathCmd.getStatus())
                            {
                                // Create the memory desk command event and send to the message handler
                                msgHandler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(memoryDeskCmd));
                            }
                            else if(optionFilePathCmd.getErrorMessage().equalsIgnoreCase("loadsavefailed"))
                            {
                                // Set the command type to Options error
                                optionFilePathCmd.setRequestType(RequestType.OPTIONS_ERROR);
                                // The received command's request type is rewritten in place before
                                // it is forwarded.
                                memoryDeskCmd = optionFilePathCmd;
                                // Create the memory desk command event and send to the message handler
                                msgHandler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(memoryDeskCmd));
                            }
                            else // Any other error is treated as a save as failure
                            {
                                // Set the command type to Options save as error
                                optionFilePathCmd.setRequestType(RequestType.OPTIONS_SAVE_AS_ERROR);
                                memoryDeskCmd = optionFilePathCmd;
                                // Create the memory desk command event and send to the message handler
                                msgHandler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(memoryDeskCmd));
                            }                           
                        }
                    }
                    else
                    {
                        // Create the memory desk command event and send to the message handler
                        msgHandler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(memoryDeskCmd));
                    }
                }
                break;
            }
            case MC_MEM_RESPONSE:
            {
                if(WelveviaLogger.getLogger(LoggingCategory.MEMORIES).isDebugEnabled())WelveviaLogger.getLogger(LoggingCategory.MEMORIES).debug("Console Received MC_MEM_RESPONSE  - ");
                if (command instanceof MCMemResponseCmd)
                {
                    // There are three outcomes. A failed status goes to the GUI as ERROR.
                    // INIT_DESK requests the show first, then all memories, then updates the
                    // current show. Everything else goes to sendRequestToTheGuardian.
                    MCMemResponseCmd mcMemResponseCmd = (MCMemResponseCmd)command;
                    // we want to see if it has failed
                    if(!mcMemResponseCmd.getStatus().getValue())
                    {
                        // if it has failed then we need to send an erro to the gui
                        mcMemResponseCmd.setRequestType(RequestType.ERROR);
                        // The request type is overwritten, so handlers see ERROR instead of the
                        // original request type.
                        msgHandler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(mcMemResponseCmd));
                    }
                    else if(mcMemResponseCmd.getRequestType().equals(RequestType.INIT_DESK))
                    {
                        // on init desk from the desk we need to send Show and force get all memories
                        MCMemResponseCmd cmd = (MCMemResponseCmd)command;
                        // req show first
                        MemoryMsgDistributor.getInstance().sendDeskCommand(new MCRequestMemDataCmd(RequestType.SHOW, cmd.getUuid(), mcMemResponseCmd.getStatus().getValue()));                                             
                        // req all memories
                        MemoryMsgDistributor.getInstance().sendDeskCommand(new MCRequestMemDataCmd(RequestType.ALL_MEMORIES, cmd.getUuid(), false));
                        //then update the toolbar combo
                        msgHandler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(new CurrentShowUpdateCmd(mcMemResponseCmd.getUuid().getStringData(), RequestType.CURRENT_SHOW)));
                    }
                    else
                    {                    
                        // else everything is cool so process the command to the guardian
                        sendRequestToTheGuardian(mcMemResponseCmd);
                        // and update the current show combo at the desktop if its all memories operation
                        if(mcMemResponseCmd.getRequestType().equals(RequestType.ALL_MEMORIES))
                        {
                            // Only ALL_MEMORIES responses update the current show combo on this
                            // path.
                            msgHandler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(new CurrentShowUpdateCmd(mcMemResponseCmd.getUuid().getStringData(), RequestType.CURRENT_SHOW)));
                        }
                    }
                    if(WelveviaLogger.getLogger(LoggingCategory.MEMORIES).isDebugEnabled())WelveviaLogger.getLogger(LoggingCategory.MEMORIES).debug("Console Received MC_MEM_RESPONSE  - " + mcMemResponseCmd);
                }
                break;
            } 
            case MC_INIT_HARDWARE_CONFIG_CMD:
            {
                // The cast assumes the command class matches its ID. A mismatch throws into run(),
                // which drops the connection.
                HardwareConfig.getInstance().processCmd((MCInitHardwareConfigCmd)command);
                break;
            }
            case MC_HARDWARE_CONFIG_LIMITS_CMD:
            {
                HardwareConfig.getInstance().processLimitCmd((MCHardwareConfigLimitsCmd)command);
                break;
            }
            case DM_SYSTEM_STATUS_SEND_CMD:
            {
                // These status and illumination commands are routed through
                // ConsoleMsgDistributor.getInstance(), not msgHandler, so they reach the console
                // distributor whichever handler this layer was given.
                DMSystemStatusSendCmd systemStatusCmd = (DMSystemStatusSendCmd)command;
                AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVAwacsResponse), systemStatusCmd, null);
                ConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
                break;
            }
            case DM_SYSTEM_STATUS_MARKED_AS_CLOSED_CMD:
            {
                DMSystemStatusMarkAsClosedCmd systemStatusCmd = (DMSystemStatusMarkAsClosedCmd)command;
                AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVAwacsMarkClosed), systemStatusCmd, null);
                ConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
                break;
            }
            case MC_SURFACE_ILLUMINATION_DATA:
            {
                SurfaceIlluminationData surfaceIlluminationData = (SurfaceIlluminationData)command;
                AudioDisplayDataChangeEvent dataChange = new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVSurfaceIllumination), surfaceIlluminationData, null);
                ConsoleMsgDistributor.getInstance().processAudioDisplayDataChangeEvent(dataChange);
                break;
            }
            default:
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Unknown Desk command " + commandSet.getCommandID().toString());
                break;
        }
    }

    private void sendRequestToTheGuardian(MCMemResponseCmd command)
    {
        // The response is turned into a new MCRequestMemDataCmd and sent through
        // MemoryMsgDistributor, not over this connection.
        try
        {
            // only request the memory data if the response status is true
            if(command.getStatus().getValue())
            {
                MemoryMsgDistributor.getInstance().sendDeskCommand(new MCRequestMemDataCmd(command));
            }
            // otherwise just log the failed response
            else
            {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Response from the mcs is false for " + command);
            }
        }
        catch(IOException ex)
        {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Error sending Desk command " + command, ex);
        }
    }

    /**
     * Send a message to the MCS. Errors are logged.
     * @param command Command to send to the MCS
     */
    public void sendMessageToMCS(WriteableDeskCommand command)
    {
        // When not connected, the command is dropped with a warning; nothing is queued for later.
        if (tcpConnection!=null && isConnected())
        {
            try
            {
                // Create the write set for this command
                sendWriteSet(new KLVDeskCommandWriteSet(command));
            }
            catch (IOException ex)
            {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Error sending Desk command " + command, ex);
            }
        }
        else
        {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Not connected to send the packet");
        }
        
    }

    /**
     * This overload does not check the connection flag. Before the first connect attempt,
     * tcpConnection is null and the event is dropped with a warning.
     */
    public void sendMessageToMCS(PanelControlEvent event)
    {
        if (tcpConnection == null)
        {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Not connected to send the packet");
            return;
        }
        try
        {
            sendWriteSet(new KLVPanelEventWriteSet(event));
        }
        catch (IOException ex)
        {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Error sending Panel Control Event " + event, ex);
        }
    }

    /**
     * Writes the KLV write set to the connection to the master controller
     * @param set KLV write set to send
     * @throws IOException If the set cant be written
     */
    private void sendWriteSet(KLVWriteSet set) throws IOException
    {
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug("sending to master Controller -->" + set.getKeyLength() + " " + set.getClass().getName());
        // The stream is flushed after every set, so each message goes out as soon as it is
        // written.
        OutputStream stream = tcpConnection.getOutputStream();
        set.writeSet(stream);
        stream.flush();
    }

    /**
     * Adds the given keys to the master controller's panel map. sendMessageToMCS logs its own send
     * errors, so the IOException caught here can only come from building the command.
     */
    public void addKeys(Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap)
    {
        try
        {
            sendMessageToMCS(new MCADVPanelMapChangeCmd(MCADVPanelMapChangeCmd.TEditModes.ADD, panelMap));
        }
        catch (IOException ex)
        {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Error adding ADVKeys to send ", ex);
        }
    }

    /**
     * Removes the given keys from the panel map. If not connected, the change is dropped like any
     * other command.
     */
    public void removeKeys(Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap)
    {
        try
        {
            sendMessageToMCS(new MCADVPanelMapChangeCmd(MCADVPanelMapChangeCmd.TEditModes.REMOVE, panelMap));
        }
        catch (IOException ex)
        {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Error removing ADVKeys to send ", ex);
        }
    }

    /**
     * Replaces the whole panel map with the given one.
     */
    public void sendKeys(Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap)
    {
        try
        {
            sendMessageToMCS(new MCADVPanelMapChangeCmd(MCADVPanelMapChangeCmd.TEditModes.REPLACE, panelMap));
        }
        catch (IOException ex)
        {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Error create ADVKeys to send ", ex);
        }
    }
    
}
