/*
 * Main application window. The constructor installs a MainPanel, registers the frame with both
 * parent-frame holders, activates the listeners, wires in an IO protection controller taken from a
 * Spring bean factory, and adds an Alt+A shortcut. The static setVersion, setShow and setDownmix
 * each change one part of the window title through setTitle, which parses the current title and
 * rebuilds it. Because they act on the stored instance, they only work once a frame has been
 * constructed.
 */
package com.welvevia.consolepc;

import com.welvevia.consolepc.commsstatus.CommsStatusConsolePCController;
import com.welvevia.consolepc.config.DownMixCurrentListener;
import com.welvevia.consolepc.config.jumptofader.model.AssignmentScreenGlobalDataModel;
import com.welvevia.consolepc.config.jumptofader.model.DeskPCSectionUserIdListener;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.ImageMgr;

import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXFrame;
import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class JConsolePC2 extends JXFrame {
    /**
     * Loaded once when the class is initialised and shared by every frame; its image becomes the
     * window icon.
     */
    private static ImageIcon welveviaIcon = ImageMgr.getImageIcon("images/PCSCREENS/MAIN_APPLICATION/PC-App-64x64.png");
    private MainPanel mainPanel;

    /**
     * The most recently constructed frame; the static title setters read and write its title.
     */
    private static JXFrame instance;

    public JConsolePC2() {

    	// Stored first so that the setVersion call at the end of this constructor already has a
    	// frame to act on.
    	instance = this;
        setIconImage(welveviaIcon.getImage());
        setSize(Main.WIDTH1280, Main.HEIGHT1024);
        
        ParentFrameHolderSpinningWaitAniimaton.instance().setMainFrame(this);
        ParentFrameHolder.instance().setMainFrame(this);
        mainPanel = new MainPanel();
        getContentPane().add(mainPanel);

        mainPanel.showPage(ModeButtons.MEMORY, PageButton.SHOWS_AND_MEMS);
        mainPanel.activate();
        DeskPCSectionUserIdListener.getInstance().activate();
        DownMixCurrentListener.getInstance().activate();
        AudioPackListener.getInstance().activate();
        AssignmentScreenGlobalDataModel.getInstance().activate();
        
        
        BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
        // The controller is looked up in the bean factory registered under this name; it gets the
        // root pane before activate and is then shared with the comms status controller.
        BeanFactoryReference bf = bfl.useBeanFactory("com.welvevia.jconsolepc.ioprotection");
        IOProtectionController ioProtectionController = (IOProtectionController)bf.getFactory().getBean("ioProtectionController");
        ioProtectionController.setRootPane(getRootPane());
        ioProtectionController.activate();
        com.welvevia.consolepc.commsstatus.CommsStatusConsolePCController.getInstance().setIoProtectionController(ioProtectionController);
        // With no version known the release part is empty, so a pack named P gives the title
        // "Welvevia P " with a trailing space.
        setVersion(AudioPackDisplayModel.getInstance().getAudioPackName() + " "+ (Main.getVersion() == null ? "" : Main.getVersion().getReleaseName()));
        
        // A post-processor sees key events after dispatch to the focused component, so the
        // shortcut works wherever focus is in the application.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(
                new KeyEventPostProcessor() {

                    @Override
                    public boolean postProcessKeyEvent(KeyEvent e) {
                        
                        // Only a key press of A with Alt held and neither Ctrl nor Shift matches;
                        // returning true tells the focus manager to take no further action with
                        // the event.
                        if (e.isAltDown() && !e.isControlDown() && !e.isShiftDown() && e.getKeyCode() == 'A' && e.getID() == KeyEvent.KEY_PRESSED) {
                            
                            mainPanel.showVIPage();
                            return(true);
                        }
                        
                        return(false);
                        
                    }
                    
                });
        
    }

    public MainPanel getMainPanel() {
        return mainPanel;
    }
    
    /**
     * Replaces only the version part; the show and downmix already in the title are kept.
     */
    public static void setVersion(String version) {

        //Welvevia <version> - Show: <showName> - Downmix: <downMixName>
        setTitle("Welvevia "+version, null, null);

    }
    
    /**
     * Replaces only the show part; an empty name removes the Show section, and null leaves the
     * title as it was.
     */
    public static void setShow(String name) {
        
        //Welvevia <version> - Show: <showName> - Downmix: <downMixName>
        setTitle(null, name, null);
        
    } 
       
    public static void setDownmix(String name) {
        
        //Welvevia <version> - Show: <showName> - Downmix: <downMixName>
        setTitle(null, null, name);
        
    }
    
    /**
     * Parses the current title back into version, show and downmix. A null argument keeps the
     * existing part, and an empty show or downmix drops its section. For example, "Welvevia 1 -
     * Show: A - Downmix: B" with setShow("C") becomes "Welvevia 1 - Show: C - Downmix: B".
     */
    private static void setTitle(String newVersion,  String newShow, String newDownmix) {
        
        //The title may not be set yet, so treat null as empty.
        String title = instance.getTitle() == null ? "" : instance.getTitle();
        String version=null, show=null, downmix=null;
        
        StringBuilder sb = new StringBuilder();
        
        // The show separator is checked first, so "Welvevia 1 - Downmix: B" skips to the next
        // branch and yields version "Welvevia 1" and downmix "B".
        if (title.contains(" - Show: ")) {
                        
            String[] split = title.split(" - Show: ", 2);
            version = split[0];
            title = split[1];
            
            // When a show part is present, the downmix follows it.
            if (title.contains(" - Downmix: ")) {
                split = title.split(" - Downmix: ", 2);
                show = split[0];
                downmix = split[1];
            }
            else {
                show = title;
            }
            
        }
        else if (title.contains(" - Downmix: ")) {
            String[] split = title.split(" - Downmix: ", 2);
            version = split[0];
            downmix = split[1];
        }
        else {
            version = title;
        }

        // Every branch above sets version, so the rebuilt title always keeps its leading version
        // text.
        sb.append(newVersion == null ? version : newVersion);
        show = newShow == null ? show : newShow;
        downmix = newDownmix == null ? downmix : newDownmix;        
        // Empty and null both drop a section, e.g. setDownmix("") on "Welvevia 1 - Show: A -
        // Downmix: B" gives "Welvevia 1 - Show: A".
        if (show != null && show.length() > 0) {
            sb.append(" - Show: ").append(show);
        } 
        if (downmix != null && downmix.length() > 0) {
            sb.append(" - Downmix: ").append(downmix);
        }                       
                
        // This calls the inherited one-argument Frame.setTitle on the stored frame, not this
        // three-argument overload.
        instance.setTitle(sb.toString());

    }

}
