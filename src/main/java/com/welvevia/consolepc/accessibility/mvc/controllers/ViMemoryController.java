/*
 * Drives a memory combo box. When the box has focus, pressing Enter asks for confirmation, then
 * takes the load lock and loads the chosen memory while a progress glass covers the main frame.
 * Model events follow the screen state, remove the glass when a load fails or finishes, and write
 * the loaded name into the combo's accessible description. The Enter handling lives in a key
 * post-processor registered with the global KeyboardFocusManager: addMemoryListener installs it,
 * activate re-registers it and cleanup removes it. The key handler and eventGenerated share the
 * flags memoryLoading, loadFailed and conflictDuringLoad. A save or delete seen since the last
 * idle state turns the next load into an override prompt.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.MemoryScreenState;
import com.welvevia.consolepc.accessibility.mvc.models.AbstractViControlModel;
import com.welvevia.consolepc.accessibility.mvc.models.ViMemoryModel;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullMemoryObject;
import com.welvevia.consolepc.accessibility.mvc.views.LoadMemoryConfirmationDialog;
import com.welvevia.consolepc.accessibility.mvc.views.ParallelActionDuringLoadMemoryDialog;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.util.event.EventType;

import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Controller for the ViMemory component
 */
public class ViMemoryController extends ViNodeController
{
    private ViMemoryModel controlModel;
    private LoadMemoryConfirmationDialog loadMemoryDialog;
    private ParallelActionDuringLoadMemoryDialog parallelActionDialog;
    /**
     * Becomes true when the model reports this node loading. Each confirmed Load resets it to
     * false, so only a load that reached the loading state gets announced.
     */
    private boolean memoryLoading = false;
    /**
     * Set by a load-failed screen state and cleared by the next confirmed Load. While it is true,
     * reaching idle announces nothing.
     */
    private boolean loadFailed = false;
    /**
     * Set when a saving or deleting state is seen and cleared by idle or a successful override.
     * While it is true, Enter shows the parallel-action dialog instead of loading.
     */
    private boolean conflictDuringLoad = false;
    /**
     * Name of the memory whose load was started. It is non-null only between the start of the load
     * and either its announcement or an IOException.
     */
    private String loadedMemory;
    /**
     * Starts as a NullMemoryObject, so loadMemory receives that object rather than null when no
     * label matches the selection.
     */
    private MemoryObject memObject = new NullMemoryObject();
    private KeyEventPostProcessor keyPostProcessor;

    @Override
    public void activate()
    {
        controlModel.addEDTListener(this);
        // The processor is null until addMemoryListener has run. This re-adds the Enter handler
        // that cleanup removed.
        if (keyPostProcessor != null)
        {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyPostProcessor);
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(keyPostProcessor);
        }
        controlModel.activate();
    }

    @Override
    public void cleanup()
    {
        controlModel.cleanup();
        controlModel.removeListener(this);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyPostProcessor);
        // Dropping the matched memory means a stale selection cannot be reused after the node is
        // reactivated.
        memObject = new NullMemoryObject();
    }

    /**
     * The list argument is ignored. The panel gets one "Load Memory" control and the Enter
     * handler. getControl must already return the panel, so setControlPanel has to be called
     * first.
     */
    public void setControlInfos(List<ControlInfoImpl> list)
    {
        getControl().addNewControl("Load Memory", this);
        getControl().setLabelText("Memories");
        addMemoryListener();
    }

    public void setControlModel(AbstractViControlModel model)
    {
        this.controlModel = (ViMemoryModel) model;
    }


    @Override
    public void actionPerformed(ActionEvent ae) {
        ae.getSource();

    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source)
    {
        // Passes data straight to the strategy instead of calling the base implementation, so no
        // desk-control ids are rebuilt here.
        getDataHandlingStrategy().setDataObject(closure);

        if (controlModel.getScreenState() == MemoryScreenState.ScreenState.STATE_THIS_LOADING)
        {
            memoryLoading = true;
        }

        if (controlModel.getScreenState() == MemoryScreenState.ScreenState.STATE_LOAD_FAILED)
        {
            loadFailed=true;
            // The glass is removed only if it is showing, so a failure reported without a progress
            // glass changes nothing on screen.
            if (ParentFrameHolder.instance().isGlassShowing() == true)
            {
                endProgress();
            }
        }

        if ((controlModel.getScreenState() == MemoryScreenState.ScreenState.STATE_SAVING || controlModel.getScreenState() == MemoryScreenState.ScreenState.STATE_DELETING) && conflictDuringLoad == false)
        {
            conflictDuringLoad=true;
        }

        if (controlModel.getScreenState() == MemoryScreenState.ScreenState.STATE_IDLE)
        {
            // Reaching idle ends any save or delete conflict, so the next Enter loads directly.
            conflictDuringLoad=false;
        }

        // Trace: Enter and Load set loadedMemory and clear memoryLoading. A loading state then
        // sets memoryLoading, and the following idle state announces "Memory X Loaded". Clearing
        // loadedMemory stops later idle events from announcing again, because memoryLoading stays
        // true.
        if (memoryLoading && !loadFailed && controlModel.getScreenState() == MemoryScreenState.ScreenState.STATE_IDLE && loadedMemory != null)
        {
            if (WelveviaLogger.getLogger(LoggingCategory.ACCESSIBILITY_MODULE).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.ACCESSIBILITY_MODULE).debug("Memory loaded succesfully - " + loadedMemory);
            }

            final String msg = "Memory " + loadedMemory + " Loaded";
            final AccessibleContext context = getControl().getControl().getAccessibleContext();
            context.setAccessibleDescription(msg);
            if (ParentFrameHolder.instance().isGlassShowing() == true)
            {
                endProgress();
            }
            loadedMemory = null;
        }
    }

    public void addMemoryListener()
    {
        final JComboBox comboBox = (JComboBox)getControl().getControl();

        // Any earlier processor is removed first, so repeated calls leave only the newest handler,
        // which holds the current combo box.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyPostProcessor);
        keyPostProcessor = new KeyEventPostProcessor()
        {
            @Override
            public boolean postProcessKeyEvent(KeyEvent keyEvent)
            {

                // Returning false lets later post-processors still see the event; keys are acted
                // on only while this combo box has focus.
                if (!comboBox.hasFocus()) return false;

                if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER && keyEvent.getID() == KeyEvent.KEY_PRESSED)
                {
                    comboBox.hidePopup();

                    // Reset before matching, so a selection with no matching label loads the null
                    // object rather than the previously chosen memory.
                    memObject = new NullMemoryObject();

                    List<MemoryObject> memList = controlModel.getMemList();

                    for (MemoryObject memory : memList)
                    {
                        // Matches on the label's string form; the first memory whose label equals
                        // the selected item wins.
                        if (comboBox.getSelectedItem().toString().equals(memory.getLabel().toString()))
                        {
                            memObject = memory;
                            break;
                        }
                    }

                    loadMemoryDialog = new LoadMemoryConfirmationDialog((JFrame) JOptionPane.getFrameForComponent(comboBox), comboBox.getSelectedItem());
                    loadMemoryDialog.showDialog();

                    // Only the "Load" button continues; any other choice leaves the flags and the
                    // model untouched.
                    if ("Load".equals(loadMemoryDialog.getSelectedButton()))
                    {
                        // Clear the previous attempt's outcome so eventGenerated judges this load
                        // on its own events.
                        memoryLoading = false;
                        loadFailed = false;
                        if (conflictDuringLoad)
                        {
                            promptForParallelAction(controlModel.getScreenState());
                            if (parallelActionDialog != null)
                            {
                                // Only "Override" cancels and loads. Any other answer, or no
                                // answer, leaves conflictDuringLoad true, so the next Enter
                                // prompts again.
                                if (parallelActionDialog.getSelectedButton()!=null && parallelActionDialog.getSelectedButton().equals("Override"))
                                {
                                    doParallelActionOverride();
                                    conflictDuringLoad = false;
                                    return false;
                                }
                            }
                            conflictDuringLoad = true;

                            return false;
                        }
                        else
                        {
                            try
                            {
                                // The glass and the recorded name must be in place before the lock
                                // and load calls, so an idle event that follows can announce the
                                // name and remove the glass. The selected item is cast to String
                                // here.
                                startProgress("Loading Memory", "Loading...");
                                loadedMemory = (String)comboBox.getSelectedItem();
                                controlModel.requestLoadLock();
                                controlModel.loadMemory(memObject);
                            }
                            catch (IOException ex)
                            {
                                WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, ex.getStackTrace());
                                // On IOException the glass is removed and the name cleared, so no
                                // success is announced for this attempt.
                                endProgress();
                                loadedMemory = null;
                            }
                        }


                    }
                    return false;
                }

                return false;
            }
        };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(keyPostProcessor);
    }

    private void startProgress(String title, String status)
    {
        // Skipped if a glass is already showing, so a second start neither stacks overlays nor
        // resets the progress.
        if (ParentFrameHolder.instance().isGlassShowing() == false)
        {
            ParentFrameHolder.instance().showGlass(title, true, true, false, false);
            ParentFrameHolder.instance().updateProgess(0, status);
            final AccessibleContext context = ParentFrameHolder.instance().getMainFrame().getAccessibleContext();

            context.setAccessibleDescription("Memory is loading");
            // Also fires a description-change event from " " to the new text, so assistive
            // technology listening on the main frame is told a load has begun.
            context.firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, " ", "Memory is loading");

        }
    }

    private void endProgress()
    {
        ParentFrameHolder.instance().removeGlass();
    }

    private void promptForParallelAction(MemoryScreenState.ScreenState state)
    {
        final JComboBox comboBox = (JComboBox)getControl().getControl();
        // The current screen state is passed to the dialog. The dialog is kept in a field, so the
        // caller can read the chosen button after showDialog returns.
        parallelActionDialog = new ParallelActionDuringLoadMemoryDialog((JFrame) JOptionPane.getFrameForComponent(comboBox), comboBox.getSelectedItem(), state);
        parallelActionDialog.showDialog();
    }

    private void doParallelActionOverride()
    {

        try
        {
            // The cancel lock is requested before the load lock. As on the Enter path, the name
            // is recorded first so the idle event can announce it.
            startProgress("Loading Memory", "Loading...");
            loadedMemory = (String)((JComboBox)getControl().getControl()).getSelectedItem();
            controlModel.requestCancelLock();
            controlModel.requestLoadLock();
            controlModel.loadMemory(memObject);
        }
        catch (IOException ex)
        {
            // Failure of either lock or the load ends up here. The glass is removed and the name
            // cleared, so no announcement follows.
            WelveviaLogger.getLogger(LoggingCategory.ACCESSIBILITY_MODULE).error("Failed to get cancel lock during Override operation : " + ex.getMessage());
            endProgress();
            loadedMemory = null;
        }
    }
}
