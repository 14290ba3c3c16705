/*
 * Application entry point. Loading the class reads the version from application.xml; main then
 * shows a splash screen on its own thread, forces two classes to initialise, installs the
 * exception handler and the look and feel, reads the command-line flags and starts the memory and
 * console comms. startGui later builds the JConsolePC2 frame on the event thread, exiting early if
 * another instance is already connected. The static flags, set by initMainParams, decide which
 * comms start and how tall the frame is. publish stores values for a test harness only when the
 * invokedFromFitnesse property is set.
 */
package com.welvevia.consolepc;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.comms.status.AlreadyConnectedMonitor;
import com.welvevia.consolepc.Memory.DiskSpaceModel;
import com.welvevia.consolepc.meters.MasterControls;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;
import com.welvevia.logger.ApolloLoggerImpl2;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.Level;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.CommsStatusDistributor;
import com.welvevia.panel.comms.GuardianDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.ApolloDeskCommandStrategyFactory;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.gui.exceptions.PCWelveviaExceptionHandler;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.swing.ModalDialog;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class Main {
    
    private static final String COM_WELVEVIA_PANEL_GUI_FILECHOOSER_WELVEVIA_FILE_CHOOSER_UI = "com.welvevia.panel.gui.filechooser.WelveviaFileChooserUI";
    /**
     * When this system property is set, publish records values in testHook and onExit leaves the
     * JVM running.
     */
    private static final String INVOKED_FROM_FITNESSE = "invokedFromFitnesse";
    /**
     * System property holding an address for a direct connection; when absent the distributors
     * register with GuardianDistributor instead.
     */
    private static final String MCS_ADDRESS = "MCSAddress";
    private static final float CORNER_RADIUS = 10.0f;
    public static final int TIME500MILLISECS = 500;
    public static final int HEIGHT768 = 768;
    public static final int HEIGHT1024 = 1024;
    public static final int WIDTH1280 = 1280;
    
    /**
     * All false by default and set only by initMainParams from the command-line arguments.
     */
    private static boolean disableCommsMessages;
    private static boolean disableMC;
    private static boolean wide;
    private static boolean disableMemory;
    private static boolean enableAccessibility;
    private static boolean enableGPIOOnly;
    
    private static final ApolloArtemisSplashScreen APOLLO_ARTEMIS_SPLASH_SCREEN = new ApolloArtemisSplashScreen();
    
    /**
     * Becomes false when onExit is called and is never set back to true.
     */
    private static boolean isRunning = true;
    
    private static final int DESK_PC_LAYOUT_ID = 11;
    
    /**
     * Filled by publish and read by getObject; it stays empty unless the invokedFromFitnesse
     * property is set, so getObject then returns null.
     */
    static HashMap<String,Object> testHook = new HashMap<String,Object>();
    private static ConsolePCVersion version;
    private static final String VERSION = "version";

    static {
        testHook = new HashMap<String,Object>();
        URL url = Main.class.getResource("/application.xml");
        if (url != null) {
            File f = new File(decodePath(url));
            version = ConsolePCVersionUtil.getAppVersionFromFile(f);
            if(version == null) {
                //lets look and see if it's available locally.
                f = new File("application.xml");
                version = ConsolePCVersionUtil.getAppVersionFromFile(f);
                if(version == null) {
                    WelveviaLogger.getLogger(LoggingCategory.GENERAL).error("Failed to get version information - exiting");
                    System.exit(1);;
                }
            }
            WelveviaLogger.getLogger(LoggingCategory.GENERAL).debug("System version "+version.getVersion());
            publish(VERSION, version.getVersion());
        }
        else {
            // Without the resource the version stays null, so getVersion returns null and callers
            // must allow for that.
            WelveviaLogger.getLogger(LoggingCategory.GENERAL).debug("System version --> not specified");
            publish(VERSION, "not specified");
        }
    }

    private static String decodePath(URL url) {
        try {
            // URLDecoder turns '+' into a space, so it is escaped as %2B first: "/opt/a+b%20c"
            // decodes to "/opt/a+b c" rather than "/opt/a b c".
            return URLDecoder.decode(url.getPath().replace("+", "%2B"), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            return url.getPath();
        }
    }
    
   

    /**
     * Exits with status 0 unless invokedFromFitnesse is set, in which case only the isRunning flag
     * is cleared.
     */
    public static void onExit() {
        isRunning = false;
        if (System.getProperty(INVOKED_FROM_FITNESSE) == null) {
            System.exit(0);
        }
    }
    
    public static boolean isRunning() {
        return isRunning;
    }
    
    public static boolean isAccessibilityEnabled() {
        return enableAccessibility;
    }

    
    public static void publish(String key, Object value) {
        String invokedFromFitnesse = System.getProperty(INVOKED_FROM_FITNESSE);
        if (invokedFromFitnesse != null) {
            testHook.put(key, value);
        }
    }

    public static Object getObject(String key) {
        return testHook.get(key);
    }
    public static synchronized ConsolePCVersion getVersion() {
        return version;
    }

    
    /**
     * Installs the look and feel and exception handler on the calling thread, then starts the
     * comms; if the look and feel is rejected the handler is not registered here, but
     * initComponents still runs.
     */
    public Main() {
        try {
            WelveviaModerateLookAndFeel laf = new WelveviaModerateLookAndFeel();
            UIManager.setLookAndFeel(laf);
        UIManager.put("substancelaf.cornerRadius", CORNER_RADIUS);
        UIManager.put("substancelaf.componentFlat", false);
        UIManager.put("WelveviaFileChooserUI", COM_WELVEVIA_PANEL_GUI_FILECHOOSER_WELVEVIA_FILE_CHOOSER_UI);
        registerExceptionHandler();
        }
        catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }
        initComponents();
    }

    
    /**
     * @param args the command line arguments
     */
    public static void main(final String args[]) {
        //clean up old log files
        SystemStatusLog.removeRedundantLogFiles();
        
        // Display splash screen immediately.
        Runnable splashRunner = new Runnable() {
            @Override
            public void run() {
                APOLLO_ARTEMIS_SPLASH_SCREEN.doSplash();
            }
        };
        
        // The splash gets its own thread so it appears while the rest of main continues.
        Thread splashThread = new Thread(splashRunner);
        splashThread.start();
        
        // Thread that blocks forever.
        new Thread(new Runnable() { 
            public void run() {
                // This thread is not a daemon, so it keeps the JVM alive after main returns until
                // System.exit is called; an interrupt is logged and the sleep starts again.
                while (true) {
                    try {
                        Thread.sleep(Long.MAX_VALUE);
                    }
                    catch (InterruptedException e) {
                        WelveviaLogger.getLogger(LoggingCategory.GENERAL).error("long-running sleep interrupted", e);
                    }
                }
            }
        }).start();
        
        try {
            // Class.forName with one argument initialises the class, so both classes' static
            // initialisers run here, before any comms start.
            Class.forName(ApolloLoggerImpl2.class.getCanonicalName());
            Class.forName(ApolloDeskCommandStrategyFactory.class.getCanonicalName());
        } 
        catch (ClassNotFoundException e) {
            WelveviaLogger.getLogger(LoggingCategory.GENERAL).error("Failed to load static class ", e);
        }
        
        registerExceptionHandler();



        // Substance sets its skin only on the event thread.
        try {
            // invokeAndWait blocks main until the look and feel is set, so the comms started below
            // always come after it.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        WelveviaModerateLookAndFeel laf = new WelveviaModerateLookAndFeel();
                        UIManager.setLookAndFeel(laf);

                        UIManager.put("substancelaf.cornerRadius", CORNER_RADIUS);
                        UIManager.put("WelveviaFileChooserUI", COM_WELVEVIA_PANEL_GUI_FILECHOOSER_WELVEVIA_FILE_CHOOSER_UI);
                    }
                    catch (UnsupportedLookAndFeelException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Flags must be parsed before initComponents, which reads disableMemory, disableMC and
        // disableCommsMessages.
        initMainParams(args);

        initComponents();
    }
    
    public static void registerExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new PCWelveviaExceptionHandler());
        System.setProperty("sun.awt.exception.handler", PCWelveviaExceptionHandler.class.getName());
    }
    
    private static void initMainParams(final String args[]) {
        
        LoggingCategory[] loggingCatagorys = LoggingCategory.values();
        // Matching is case-insensitive and unknown arguments are ignored; one argument may both
        // set a flag and name a category, e.g. "DisableMC general" sets disableMC and puts GENERAL
        // at DEBUG.
        if(args.length > 0) {
            for(String arg : args) {
                if("DisableMC".equalsIgnoreCase(arg)) {
                    disableMC = true;
                } else if("widescreen".equalsIgnoreCase(arg)) { 
                    wide = true;
                } else if("disableMemory".equalsIgnoreCase(arg)) {
                    disableMemory = true;
                } else if("disableCommsMessages".equalsIgnoreCase(arg)) {
                    disableCommsMessages = true;
                } else if("calrectechmode".equalsIgnoreCase(arg)) {
                    // calrectechmode grants the technician access role instead of setting a flag.
                    AccessManager.getChecker().setTechnical(AccessRole.TECHNICIAN);
                } else if ("enableAccessibility".equalsIgnoreCase(arg)) {
                    enableAccessibility = true;
                } else if ("enableGPIOOnly".equalsIgnoreCase(arg)) {
                    enableGPIOOnly = true;
                }
                
                //an argument naming a logging category turns on debug logging for it
                for(int i=0; i<loggingCatagorys.length; i++) {
                    LoggingCategory loggingCategory = loggingCatagorys[i];
                    if(arg.equalsIgnoreCase(loggingCategory.name())) {
                        WelveviaLogger.setLogLevel(loggingCategory, Level.DEBUG);
                    }
                }
                
            }
        }
        
    }
    
    
    
    private static void initComponents() {
        // Memory comms and console comms start the same way, each through its own distributor with
        // the same desk PC location.
        if (!disableMemory) {
            DiskSpaceModel.instance().activate();
            
            MemoryMsgDistributor.getInstance().initComms(new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0, DESK_PC_LAYOUT_ID));
            // With MCSAddress set the distributor connects straight to it; otherwise it is added
            // as an incoming message handler on GuardianDistributor.
            if (System.getProperty(MCS_ADDRESS) != null) {
                MemoryMsgDistributor.getInstance().startConnection(System.getProperty(MCS_ADDRESS));
            }
            else {
                GuardianDistributor.getInstance().addIncomingMsgHandler(MemoryMsgDistributor.getInstance());
            }
        }
        
        if (!disableMC) {
            
            ConsoleMsgDistributor.getInstance().initComms(new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0, DESK_PC_LAYOUT_ID));
            if (System.getProperty(MCS_ADDRESS) != null) {
                ConsoleMsgDistributor.getInstance().startConnection(System.getProperty(MCS_ADDRESS));
            }
            else {
                GuardianDistributor.getInstance().addIncomingMsgHandler(ConsoleMsgDistributor.getInstance());
            }
            // Comms status starts only inside the console comms branch, so disableCommsMessages
            // has no effect when DisableMC is given.
            if (!disableCommsMessages) {
                CommsStatusDistributor.getInstance().initComms(new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0));
            }
        }
        
    }
    
    /**
     * Returns at once; the queued runnable builds the frame later on the event thread.
     */
    public static void startGui() {
        

        Runnable runner = new Runnable() {
            @Override
            public void run() {
                // If another instance is already connected, the splash is removed and the modal
                // message waits for the user before the application exits with status 0.
                if (AlreadyConnectedMonitor.getInstance().isAlreadyConnected()) {
                    APOLLO_ARTEMIS_SPLASH_SCREEN.destroySplashScreen();
                    JOptionPane optionPane = new JOptionPane("Application is already running", JOptionPane.INFORMATION_MESSAGE);
                    JDialog dialog = optionPane.createDialog("Welvevia");
                    dialog.setAlwaysOnTop(true);
                    dialog.setVisible(true);
                    System.exit(0);

                }
                
                //short pause before building the main frame
                try {
                    // The pause runs on the event thread, so the GUI does not respond during it.
                    Thread.sleep(TIME500MILLISECS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                JConsolePC2 consolePC = new JConsolePC2();
                consolePC.setDefaultCloseOperation(JConsolePC2.EXIT_ON_CLOSE);

                // pack runs first, then setSize replaces its size with 1280 by 768 for widescreen
                // or 1280 by 1024 otherwise, before the frame is maximised.
                consolePC.pack();

                int height = wide ? HEIGHT768 : HEIGHT1024;
                consolePC.setSize(WIDTH1280, height);
                maximizeFrame(consolePC);
                
                ModalDialog.setParent(consolePC);
                
                UIManager.put("WelveviaFileChooserUI", COM_WELVEVIA_PANEL_GUI_FILECHOOSER_WELVEVIA_FILE_CHOOSER_UI);
                BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
                BeanFactoryReference bf = bfl.useBeanFactory("com.welvevia.jconsolepc");
                // The masterControls bean is fetched from the bean factory before the splash
                // screen is removed.
                MasterControls  mc = (MasterControls) bf.getFactory().getBean("masterControls");
                
                APOLLO_ARTEMIS_SPLASH_SCREEN.destroySplashScreen();
                
                // Closing disposes the frame, and the EXIT_ON_CLOSE set above also ends the JVM.
                consolePC.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        super.windowClosing(e);

                        consolePC.dispose();
                    }
                });
                consolePC.setVisible(true);

            }

            private void maximizeFrame(Frame frame) {

                // OR-ing keeps any state bits already set while adding both maximised directions.
                frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);

            }
        };
        
        EventQueue.invokeLater(runner);
        
    }

    /**
     * True only when enableGPIOOnly was given on the command line.
     */
    public static boolean isEnableGPIOOnly() {
        return enableGPIOOnly;
    }
    
    
}
