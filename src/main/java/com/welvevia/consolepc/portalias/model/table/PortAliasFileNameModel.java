/*
 * Holds the single port alias file being edited for one panel, along with its name, a pending name
 * for create and save-as, and an unsaved-changes flag. Create, save, delete, rename and alias
 * loading are requests sent through the controller notifier. The controller then calls back into
 * postCreate, renameSuccessfull or eventGenerated to finish the change. Two listener lists report
 * state: one says whether a file is loaded, and the other says whether it has unsaved edits.
 * FILENAME_ALIAS_* events tell table models to redraw. A save runs duplicate-name validation on a
 * separate thread before sending the file.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNameImpl;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.StateListener;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortAliasFileNameModel
        extends SwingEventNotifier
        implements CEventListener, Cleaner, PortAliasModel {

    /**
     * Set by setDirty and cleared on load, create, clear and a completed save request;
     * eventGenerated will not replace a file with unsaved edits.
     */
    private boolean dirtyflag = false;
    /**
     * Set by saveAS so that the following postCreate keeps the loaded aliases and saves them under
     * the new name instead of starting an empty file.
     */
    private boolean saveAsFlag = false;
    private PortAliasFileName portAliasFileName;
    private PortAliasFileNameSelectionTreeModel portAliasFileNameSelectionTreeModel;
    private PortAliasControllerModelEventNotifier portAliasControllerModelEventNotifier;
    /**
     * Name of the loaded file; an incoming refresh is accepted only when its file name equals
     * this.
     */
    private String portalisName = "";
    /**
     * Name waiting for the controller to finish creating a file; postCreate moves it into
     * portalisName and empties it.
     */
    private String tempName = "";

    private PortAliasFileNameType portAliasFileNameType;
    private List<StateListener> stateListeners = new ArrayList<StateListener>();
    private List<StateListener> stateDirtyListeners = new ArrayList<StateListener>();

    public PortAliasFileNameModel(String panelName) {
        // panelName must be the exact name of a PortAliasFileNameType constant, since Enum.valueOf
        // throws IllegalArgumentException for any other string.
        portAliasFileNameType = PortAliasFileNameType.valueOf(panelName);
    }

    public void setDirty() {
        dirtyflag = true;
        // Table models redraw from the refresh event, and the dirty listeners are told that
        // unsaved edits now exist.
        fireEventChanged(PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE, getPortAliasFileName());
        fireStateDirtyChanges(true);
    }

    public void resetDirtyFlag() {
        dirtyflag = false;
        fireStateDirtyChanges(false);
    }

    public PortAliasFileNameType getPortAliasFileNameType() {
        return portAliasFileNameType;
    }

    public boolean isFileNameOpen() {
        return getPortAliasFileName() != null;
    }

    public PortAliasControllerModelEventNotifier getPortAliasControllerModelEventNotifier() {
        return portAliasControllerModelEventNotifier;
    }

    public void setPortAliasControllerModelEventNotifier(PortAliasControllerModelEventNotifier portAliasControllerModelEventNotifier) {
        this.portAliasControllerModelEventNotifier = portAliasControllerModelEventNotifier;
    }

    private void setPortAliasfilename(PortAliasFileName portAliasfilename) {
        this.portAliasFileName = portAliasfilename;
    }

    public PortAliasFileName getPortAliasFileName() {
        return portAliasFileName;
    }

    protected void setPortAliasFilenameName(String aliasfileName) {
        this.portalisName = aliasfileName;
    }

    /**
     * Returns the portalis name  as requested of the desk
     */
    public String getPortAliasName() {
        return this.portalisName;
    }

    public PortAliasFileNameSelectionTreeModel getPortAliasFileNameSelectionTreeModel() {
        return portAliasFileNameSelectionTreeModel;
    }

    public void setPortAliasFileNameSelectionTreeModel(PortAliasFileNameSelectionTreeModel portAliasFileNameSelectionTreeModel) {
        this.portAliasFileNameSelectionTreeModel = portAliasFileNameSelectionTreeModel;
    }

    public void activate() {
        getPortAliasControllerModelEventNotifier().addCallingThreadListener(this);
    }

    public void cleanup() {
        getPortAliasControllerModelEventNotifier().removeListener(this);
    }

    public void addStateListener(StateListener state) {
        // The same listener is never registered twice, so each one is called once per state
        // change.
        if (!stateListeners.contains(state)) {
            stateListeners.add(state);
        }
    }

    public void removeStateListener(StateListener state) {
        if (stateListeners.contains(state)) {
            stateListeners.remove(state);
        }
    }

    protected void fireStateChanges(boolean newstate) {
        Iterator it = stateListeners.iterator();
        while (it.hasNext()) {
            StateListener type = (StateListener) it.next();
            type.setEnabled(newstate, this);
        }
    }

    public void addStateDirtyListener(StateListener state) {
        if (!stateDirtyListeners.contains(state)) {
            stateDirtyListeners.add(state);
        }
    }

    public void removeStateDirtyListener(StateListener state) {
        if (stateDirtyListeners.contains(state)) {
            stateDirtyListeners.remove(state);
        }
    }

    protected void fireStateDirtyChanges(boolean newstate) {
        Iterator it = stateDirtyListeners.iterator();
        while (it.hasNext()) {
            StateListener type = (StateListener) it.next();
            type.setEnabled(newstate, this);
        }
    }

    /**
     * On a refresh of the port alias file loaded here, take the new data unless there are unsaved edits
     *
     * @param type
     * @param closure
     * @param source
     */
    public void eventGenerated(EventType type, Object closure, Object source) {
         // Only refresh events are handled, and the closure must be an AudioDisplayDataChangeEvent
         // whose data is a PortAliasFileName.
         if (type == PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE) {
            AudioDisplayDataChangeEvent e = (AudioDisplayDataChangeEvent)closure;
            PortAliasFileName filemane = (PortAliasFileName) e.getData();
            if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled())
                WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Refreshing editable Port Alias table current filemane -->" + filemane + " new filename " + filemane.getName());
              // Data for another file, or arriving while local edits are unsaved, is dropped so
              // the user's changes are not overwritten.
              if (filemane.getName().equals(portalisName) && !isDirty()) {
                fireEventChanged(PortAliasControllerImpl.FILENAME_ALIAS_RESET, null);
                if (getPortAliasFileName() != null)
                    filemane.setSameAsActive(getPortAliasFileName().isSameAsActive()); // keep the active state of the file being replaced
                setPortAliasfilename(filemane);
                // Listeners learn that a file is loaded and clean. Then refresh and loaded events
                // let the tables rebuild from the new object.
                fireStateChanges(true);
                fireStateDirtyChanges(false);
                // refresh
                fireEventChanged(PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE, getPortAliasFileName());
                fireEventChanged(PortAliasControllerImpl.FILENAME_ALIAS_LOADED, getPortAliasFileName());
            }
        }
    }

    public void clearfileName() {
        dirtyflag = false;
        // portalisName ends up empty rather than null, because it is set to "" right after this
        // call.
        setPortAliasFilenameName(null);
        portalisName = "";
        portAliasFileName = null;
        fireStateChanges(false);
        fireStateDirtyChanges(false);
        // Fires refresh with a null file so tables can empty themselves.
        fireEventChanged(PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE, getPortAliasFileName());
    }

    /**
     * Called after a new port alias file name has been created.
     * Takes over the pending name and, for a save as, saves the current aliases under it.
     */
    public void postCreate() {
        this.dirtyflag = false;
        this.portalisName = tempName;
        tempName = "";
        // A plain create always starts a new empty file. A save-as keeps the current file object,
        // and its aliases, when one is loaded, and only renames it below.
        if ((getPortAliasFileName() == null) || (!saveAsFlag)) {
            setPortAliasfilename(new PortAliasFileNameImpl());
        }
        getPortAliasFileName().setName(portalisName);
        if (saveAsFlag) {
            // The save goes out under the new name, and save-as mode ends here whether or not the
            // save later passes validation.
            save();
        }
        saveAsFlag = false;
        fireStateChanges(true);
        // Dirty listeners get true even though dirtyflag was just cleared.
        fireStateDirtyChanges(true);
    }

    /**
     * Return the state as to whether the this is the active fiile or not
     *
     * @return true if the active portaliasfilename is the one loaded in this instance
     */
    public boolean isActivefile() {
        // Expects a loaded file, since it reads the current file's name to look it up in the
        // selection tree model.
        return getPortAliasFileNameSelectionTreeModel().containsPortAliasFileName(getPortAliasFileName().getName());
    }

    public void reload() {
        fireEventChanged(PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE, getPortAliasFileName());
        fireEventChanged(PortAliasControllerImpl.FILENAME_ALIAS_LOADED, getPortAliasFileName());
    }

    /**
     * Request the list of port alias file names
     */
    public void requestAllPortaliasFilenameList() {
        getPortAliasControllerModelEventNotifier().requestAliasFilenamesList();
    }

    public void setSelectedPortAliasFilename(PortAliasFileName selectedPortAliasFilename) {
        dirtyflag = false;
        // The file and its name are taken over at once, before the controller delivers the
        // aliases. This way the matching refresh passes the name check in eventGenerated.
        portAliasFileName = selectedPortAliasFilename;
        setPortAliasFilenameName(selectedPortAliasFilename.getName());
        getPortAliasControllerModelEventNotifier().requestPortaliases(selectedPortAliasFilename, this);
    }

    public void reloadSelectedPortAliasFilename() {

        // Does nothing when no file is loaded.
        if (getPortAliasFileName() != null) {
            setPortAliasFilenameName(getPortAliasFileName().getName());
            getPortAliasControllerModelEventNotifier().requestPortaliases(getPortAliasFileName(), this);
        }
    }

    public void createNewPortAliasFileName(String name) {
        dirtyflag = false;
        // The name is kept until the controller's callback reaches postCreate.
        tempName = name;
        getPortAliasControllerModelEventNotifier().createPortAliasFileName(name, this);
    }

    /**
     * Validate theis list
     * Look for duplicates
     *
     * @return the list of names that are not valid
     */
    public List<PortAlias> validate() {
        List<PortAlias> duplicateEntries = new ArrayList<PortAlias>();
        List<PortAlias> currentPortAliasList = getPortAliasFileName().getPortAliaslist();

        List<String> tempList = new ArrayList<String>();
        Iterator it = currentPortAliasList.iterator();
        while (it.hasNext()) {
            PortAlias alias = (PortAlias) it.next();
            // The first alias with each name is treated as valid and every later one as a
            // duplicate. For example, names A, B, A, A return the second and third A.
            if (!tempList.contains(alias.getName())) {
                tempList.add(alias.getName());
            }
            else {
                duplicateEntries.add(alias);
            }
        }
        return duplicateEntries;
    }

    public void save() {

        // Validation and the save request run off the calling thread. On duplicates,
        // INVALID_DUPLICATE_ALIAS is fired with the offending aliases, nothing is sent, and the
        // dirty flag stays set.
        new Thread() {
            public void run() {
                List<PortAlias> invalidaliasList = validate();
                if (invalidaliasList.size() > 0) {
                    fireEventChanged(PortAliasControllerImpl.INVALID_DUPLICATE_ALIAS, invalidaliasList);
                }
                else {
                    getPortAliasControllerModelEventNotifier().savePortAliasFilename(getPortAliasFileName(), PortAliasFileNameModel.this);
                    resetDirtyFlag();
                }

            }
        }.start();


    }

    public void delete() {
        getPortAliasControllerModelEventNotifier().deletePortAliasFilename(getPortAliasFileName(), this);
    }

    public void saveAS(String newName) {
        // The flag must be set before the create request, because postCreate reads it when the
        // controller's callback arrives.
        saveAsFlag = true;
        createNewPortAliasFileName(newName);
    }

    public void rename(String newName) {
        // The new name is only staged on the file; renameSuccessfull copies it into the real name
        // once the controller confirms.
        getPortAliasFileName().setSaveAsName(newName);
        getPortAliasControllerModelEventNotifier().renamePortAliasFileName(getPortAliasFileName(), newName, this);
    }

    public void renameSuccessfull() {
        getPortAliasFileName().setName(getPortAliasFileName().getSaveAsName());
        this.portalisName = getPortAliasFileName().getName();
        fireEventChanged(PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE, getPortAliasFileName());
    }

    public boolean isDirty() {
        return this.dirtyflag;
    }


}
