/*
 * Shows which input or output port alias file is being edited and offers six buttons (New, Open,
 * Save, Save as, Rename, Delete) that act on those files through the model. New, Open, Save as and
 * Rename first ask the model for the full file list, cover the frame with the glass pane and
 * record the request kind in currentSaveType. When the controller answers through eventGenerated,
 * the list is loaded into the matching browser dialog, and the name the user picks goes back to
 * the model. The model's reply event then clears or reloads the file name, refreshes the label and
 * removes the glass pane. The model must be set before init, active registers for events and
 * cleanup unregisters.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.datatypes.OptionsFilePathCmd;
import com.welvevia.adv.datatypes.OptionsLoadSaveResponseCmd;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNamesList;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.table.PortAliasFileNameModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.StateListener;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.ButtonCluster;
import com.welvevia.util.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

/**
 * Acts both as the button listener for its own cluster and as a listener on the model's event
 * notifier, so user actions and controller replies meet in the shared fields below.
 */
public class PortAliasFileNameEditor extends JPanel implements ActionListener, CEventListener {

	private PortAliasFileNameModel portAliasFileNameModel;
    private PortAliasFileBrowserDialog portAliasFileBrowserDialog;
    private PortAliasSaveNewFileBrowserDialog portAliasSaveNewFileBrowserDialog;
	
	
	/**
	 * actionPerformed switches on cluster.getIndex of the pressed command, and its cases 0 to 5
	 * follow this order (0 New, 3 Save as, 5 Delete); reordering the array changes which action
	 * each button runs.
	 */
	private static final String [] legends = { "New", "Open", "Save", "Save as", "Rename", "Delete" };
	ButtonCluster cluster;
	/**
	 * The label text is also the state handleButtons reads: an empty text means no file is open,
	 * so the initial empty string starts the panel in the no-file button layout.
	 */
	JLabel currentActive = new JLabel("");
	JLabel currentEdit = new JLabel(" ");
	HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();
	
	
	private enum SAVE_TYPE{
		NONE,
		NEW,
		SAVE_AS,
		OPEN,
		RENAME
	};
	
	/**
	 * Set when a button that needs the file list is pressed and read when the ALL_OPTIONS_DATA
	 * reply arrives, to choose which dialog to open; NONE falls through to resetGlassPanel.
	 */
	private SAVE_TYPE currentSaveType = SAVE_TYPE.NONE;


    public PortAliasFileNameModel getPortAliasFileNameModel() {
        return portAliasFileNameModel;
    }

    public void setPortAliasFileNameModel(
            PortAliasFileNameModel portAliasFileNameModel) {
        this.portAliasFileNameModel = portAliasFileNameModel;
    }
	
    /**
     * Must run after setPortAliasFileNameModel, because it reads the model's file type for the
     * title and registers a dirty-state listener on it.
     */
    public void init(){
        portAliasFileBrowserDialog = new PortAliasFileBrowserDialog();
        portAliasSaveNewFileBrowserDialog = new PortAliasSaveNewFileBrowserDialog();
        
		setPreferredSize(new Dimension(550, 70));
		setLayout(new BorderLayout());
		
		JPanel northPanel = new JPanel();
		JPanel nep = new JPanel();
		nep.setLayout(new GridLayout());
		
		String name = "";
		
		// For an ALIAS_INPUT model the border title becomes "Input Alias file being edited"; every
		// other type gives "Output Alias file being edited".
		if (this.getPortAliasFileNameModel().getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_INPUT){
			name = "Input";
		} else {
			name = "Output";
		}
		name += " Alias file being edited";
		
		TitledBorder titBorder = BorderFactory.createTitledBorder(name);
		titBorder.setTitleFont(PanelFont.PC_14_BOLD);
		nep.setBorder(titBorder);

		currentActive.setPreferredSize(new Dimension(450, 25));
		currentActive.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		currentActive.setFont(PanelFont.PC_20);
		
		nep.setPreferredSize(new Dimension(500, 65));
		nep.add(currentActive);
		northPanel.add(nep);
		
		cluster = new ButtonCluster(legends);
		cluster.addActionListener(this);
		
		add(northPanel, BorderLayout.WEST);
		add(cluster, BorderLayout.CENTER);

		// The Save button is driven only by this listener as the model's dirty state changes;
		// handleButtons disables Save when no file is shown but never enables it.
		getPortAliasFileNameModel().addStateDirtyListener(
				new ButtonClusterStateListener(cluster, new String[]{"Save"}));

		
		// Applies the initial button state: with the label still empty, only New and Open are
		// enabled.
		realize();
		
	}
    
    /**
	 * Realise the panel after the model set so we can do what is needed
	 */
    public void realize(){
    	initEnable();

    	handleButtons();
    }
    
    private void initEnable(){
    }
  
	
	/**
	 * Events are handled only while the panel is on screen; a hidden editor ignores all of them,
	 * including replies to its own requests.
	 */
	@SuppressWarnings("unchecked")
	public void eventGenerated(EventType eventType, Object closure, Object arg2)  {
		
		if(!isShowing()){
			return;
		}
		
		if (eventType == PortAliasControllerImpl.FILENAMES_UPDATE){
			AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
			
		    if( WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
		    	WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Refreshing Editor --> "+ event);
		    }	
		    
		    // Only OptionsFilePathCmd payloads are processed; a FILENAMES_UPDATE carrying anything
		    // else is ignored.
		    if (event.getData() instanceof OptionsFilePathCmd){
		    	OptionsFilePathCmd cmd = (OptionsFilePathCmd) event.getData();
		    	// A non-empty error message ends handling here; showError restores the buttons and
		    	// hides the root pane's glass pane.
		    	if (cmd.getErrorMessage().length() > 0){
		    		showError(cmd.getErrorMessage());
		    		return;
		    	} else {
			         switch (cmd.getMemoryDeskCommandType()) {
			         case ALL_OPTIONS_DATA:
			         		// The reply has arrived, so the timeout started when the request was
			         		// sent is switched off before a dialog opens. New, Save as and Rename
			         		// share the save-new dialog; only Open uses the browser dialog.
			         		PortAliasFileNamesList filemane = PortAliasFileNamesList.setUpList(cmd.getFileList());
				         	ParentFrameHolder.instance().setShouldTimeout(false);
				            switch (this.currentSaveType){
				            case NEW:
				            	portAliasSaveNewFileBrowserDialog.setData(filemane.getPortAliasFileNames());
				            	popUpNewDialog();
				            	break;
				            case OPEN:
				            	portAliasFileBrowserDialog.setData(filemane.getPortAliasFileNames());
				            	popUpOpenDialog();
				            	break;
				            case SAVE_AS:
				            	portAliasSaveNewFileBrowserDialog.setData(filemane.getPortAliasFileNames());
				            	popUpSaveAsDialog();
				            	break;
				            case RENAME:
				            	portAliasSaveNewFileBrowserDialog.setData(filemane.getPortAliasFileNames());
				            	popUpRenameDialog();
				            	break;
				            // NONE has no dialog to show, so the wait state is simply cleared.
				            default:
				            	resetGlassPanel();
				            	break;
				            }
			            break;						    		
			         // Any other command type is not a list reply for this panel; the glass pane
			         // is removed and the buttons refreshed.
			         default:
			            	resetGlassPanel();
			              break;
			          }
		        }
		    }
		    
		} else if (eventType == PortAliasControllerImpl.SAVE_FILE_VALIDATE_LIST){
			AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
			OptionsLoadSaveResponseCmd cmd = (OptionsLoadSaveResponseCmd) event.getData();
			if( WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("OptionsLoadSaveResponseCmd --> "+ cmd);
			}
			
			// The input and output editors can receive the same responses; comparing option types
			// makes each editor act only on replies for its own file type.
			if (cmd.getOptionType() == PortAliasFileNameType.getOptionType(getPortAliasFileNameModel().getPortAliasFileNameType())){
				// After the error is shown, a failed create, open or load clears the model's file
				// name, so updatePane empties the label and leaves only New and Open enabled.
				// Other error responses keep the current file.
				if (cmd.getErrorMessage().length() > 0){
					showError(cmd.getErrorMessage());
					switch (cmd.getResponseType()){
					case CREATE_FILE_NO_CONFLICT:
					case ERROR_OPENING_FILE:
					case ERROR_LOADING_FILE:
						getPortAliasFileNameModel().clearfileName();
						updatePane();
						break;
					default:
						break;
					}
					return;
				}
				switch (cmd.getResponseType()){
					// Each success case updates the model first and then refreshes the label,
					// buttons and glass through updatePane, except the rename case.
					case CREATE_FILE_NO_CONFLICT:
						portAliasFileNameModel.postCreate();
						updatePane();
						break;
					// The message is built before renameSuccessfull runs, so it reads getName and
					// getSaveAsName as they stand when the reply arrives. The label is then set
					// straight from the model instead of calling updatePane, so the model is not
					// reloaded.
					case FILE_RENAMED:
			            try {
							SwingUtilities.invokeLater(new Runnable(){
																public void run(){
																	ParentFrameHolder.instance().setShouldTimeout(false);
																	JOptionPane.showMessageDialog(
					                                                        ParentFrameHolder.instance().getMainFrame(),
					                                                        " " + portAliasFileNameModel.getPortAliasFileName().getName()+ " has successfully been renamed to " + portAliasFileNameModel.getPortAliasFileName().getSaveAsName());
					                                                portAliasFileNameModel.renameSuccessfull();
					                                                currentActive.setText(portAliasFileNameModel.getPortAliasName());
					                                                ParentFrameHolder.instance().removeGlass();
																}} );
							
							
				        }
				        catch(Exception ex){
				            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
				        }		
						break;
					case FILE_DELETED:
						// Clearing the name empties the label, which returns the buttons to the
						// New and Open layout.
						portAliasFileNameModel.clearfileName();
						updatePane();
						break;
					case FILE_SAVED:
						portAliasFileNameModel.reload();
						updatePane();
						break;
					default:
						resetGlassPanel();
						break;
				}
			}
		} else if (eventType == PortAliasControllerImpl.SAVE_FILE_VALIDATE_LIST){
			AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
			PortAliasFileName fileName = (PortAliasFileName) event.getData();
			portAliasFileNameModel.reload();
			updatePane();
		} else if (eventType == PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE) {
			updatePane();
		}
	}
	
	/**
	 * The dialog blocks inside the queued task, so buttons are restored and the glass pane hidden
	 * only after the user dismisses the error.
	 */
	protected void showError(final String errorMsg){
        try {
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													JOptionPane.showMessageDialog(
													                              ParentFrameHolder.instance().getMainFrame(),
													                              "Error:: " + errorMsg);
													handleButtons();
													getRootPane().getGlassPane().setVisible(false);
												}});
		}
		catch(Exception ex){
		    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex ); 
		}
	}

	/**
	 * Ends a wait with no change to the file: recomputes the buttons from the current label and
	 * removes the glass pane.
	 */
	protected void resetGlassPanel(){
        try {
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													handleButtons();
													ParentFrameHolder.instance().removeGlass();
												}});
		}
		catch(Exception ex){
		    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
		}
	}	
	
	/**
	 * Queues onOpen on the Swing event thread, so the modal dialog opens after eventGenerated has
	 * returned.
	 */
	protected void popUpOpenDialog(){
        try {
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													onOpen();
												}});
		}
		catch(Exception ex){
		    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
		}
	}
	
	/**
	 * Same pattern as popUpOpenDialog, running onNew on the event thread.
	 */
	protected void popUpNewDialog(){
        try {
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													onNew();
												}});
		}
		catch(Exception ex){
		    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
		}
	}
	
	/**
	 * Same pattern, running onSaveAs on the event thread.
	 */
	protected void popUpSaveAsDialog(){
        try {
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													onSaveAs();
												}});
		}
		catch(Exception ex){
		    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
		}
	}
	
	/**
	 * Same pattern, running rename on the event thread.
	 */
	protected void popUpRenameDialog(){
        try {
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													rename();
												}});
		}
		catch(Exception ex){
		    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
		}
	}
	
	
	
	// Refreshes the model, updates the label and buttons and removes the glass panel
	protected void updatePane(){
		// The reload runs on the calling thread before the task is queued, so the queued label
		// update reads the reloaded name.
		portAliasFileNameModel.reload();
        try {
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													currentActive.setText(portAliasFileNameModel.getPortAliasName());
													handleButtons();
													ParentFrameHolder.instance().removeGlass();
												}});
		}
		catch(Exception ex){
		    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
		}
	}
		

	
	/**
	 * Registering before asking for the selected file name means a reply event sent for that
	 * request can reach eventGenerated.
	 */
	public void active(){
		getPortAliasFileNameModel().getPortAliasControllerModelEventNotifier().addCallingThreadListener(this);
		getPortAliasFileNameModel().reloadSelectedPortAliasFilename();
	}
	
	/**
	 * Unregisters from the notifier; after this no controller replies reach the panel.
	 */
	public void cleanup(){
		getPortAliasFileNameModel().getPortAliasControllerModelEventNotifier().removeListener(this);
	}
	
	/**
	 * With an empty label, New and Open are enabled and the rest disabled; with a name such as
	 * "Stage A", New, Open, Save as, Rename and Delete are enabled and Save keeps whatever the
	 * dirty listener last set.
	 */
	public void handleButtons(){
		if (currentActive.getText() == null || currentActive.getText().length() == 0){
			cluster.setEnabled(true, new String[]{"New", "Open"});
			cluster.setEnabled(false, new String[]{"Delete", "Save", "Save as", "Rename"});
		} else {
			cluster.setEnabled(true, new String[]{"New", "Open", "Save as", "Rename", "Delete"});
		}
	}
	
	/**
	 * Prompts only when the model is dirty. Yes runs onSave, which shows its own glass and starts
	 * the save; No continues without saving.
	 */
	public void testBeforeNewFile(){
		if (getPortAliasFileNameModel().isDirty()){
			String message = currentActive.getText() + " has not been saved - would you like to save " + currentActive.getText() + " first before you continue";
			String title = "Not Saved";
			int reply = JOptionPane.showConfirmDialog(ParentFrameHolder.instance().getMainFrame(), message, title, JOptionPane.YES_NO_OPTION);
			if (reply == JOptionPane.YES_OPTION){
				onSave();
			}
		}
		
	}
	
	/**
	 * The work is queued onto the event thread. New, Open and Rename check for unsaved changes
	 * first; Save as does not.
	 */
	public void actionPerformed(final ActionEvent e) {
        try {
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													switch (cluster.getIndex(e.getActionCommand())) {
													case 0:
														testBeforeNewFile();
														currentSaveType = SAVE_TYPE.NEW;
														// The glass pane and timeout stay on until the list
														// reply reaches eventGenerated, where the timeout is
														// turned off and a dialog is chosen by
														// currentSaveType.
														ParentFrameHolder.instance().showGlass(); 
														ParentFrameHolder.instance().setShouldTimeout(true);
														getPortAliasFileNameModel().requestAllPortaliasFilenameList();
														break;
													case 1:
														testBeforeNewFile();
														currentSaveType = SAVE_TYPE.OPEN;
														ParentFrameHolder.instance().showGlass(); 
														ParentFrameHolder.instance().setShouldTimeout(true);
														getPortAliasFileNameModel().requestAllPortaliasFilenameList();
														break;
													case 2:
														onSave();
														break;
													case 3:
														currentSaveType = SAVE_TYPE.SAVE_AS;
														ParentFrameHolder.instance().showGlass(); 
														ParentFrameHolder.instance().setShouldTimeout(true);
														getPortAliasFileNameModel().requestAllPortaliasFilenameList();
														break;
													case 4:
														testBeforeNewFile();
														currentSaveType = SAVE_TYPE.RENAME;
														ParentFrameHolder.instance().showGlass(); 
														ParentFrameHolder.instance().setShouldTimeout(true);
														getPortAliasFileNameModel().requestAllPortaliasFilenameList();
														break;
													case 5:
														onDelete();
														break;
													case 6:
														onUpload();
														break;

													default:
														break;
													}
												}});
		}
		catch(Exception ex){
		    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
		}
	}
	
	public void onNew(){
        // doModal returns the pressed command: null when the dialog closes without a command,
        // otherwise the command of the button used.
        String pressedCommand = ModalDialog.doModal(portAliasSaveNewFileBrowserDialog, portAliasSaveNewFileBrowserDialog.getButtonCluster());
        // Only the dialog's own action command with a non-empty name goes on to create the file;
        // null, any other command or an empty name restore the buttons and remove the glass pane.
        if (pressedCommand != null){
            if (pressedCommand.equals(portAliasSaveNewFileBrowserDialog.getActionCommand())){
                String s = portAliasSaveNewFileBrowserDialog.getSelectedItem();
                if (s == null || s.length() <= 0){
            		handleButtons();
            		ParentFrameHolder.instance().removeGlass();
            	} else {
            		try {
                		ParentFrameHolder.instance().setShouldTimeout(true);
            			// On success the glass pane stays up until the CREATE_FILE_NO_CONFLICT
            			// reply, or its error, arrives in eventGenerated.
            			getPortAliasFileNameModel().createNewPortAliasFileName(s);
            		} catch (Exception ex){
            			// Any exception from the create call is logged and shown, and the panel is made usable again.
            			WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error creating alias file", ex );
            			JOptionPane.showMessageDialog( ParentFrameHolder.instance().getMainFrame(), "Error:: " + ex.getMessage());
            			handleButtons();
            			ParentFrameHolder.instance().removeGlass();
            		}
            	}
            }  else {
        		handleButtons();
        		ParentFrameHolder.instance().removeGlass();
            }
        } else {
    		handleButtons();
    		ParentFrameHolder.instance().removeGlass();
        }
	}
	
	
	
	public void onOpen(){
        // doModal here returns a boolean; opening needs both a confirmed dialog and a selected
        // name. The glass pane is not removed on this path.
        if (ModalDialog.doModal(portAliasFileBrowserDialog) && portAliasFileBrowserDialog.getSelectedItem() != null){
            getPortAliasFileNameModel().setSelectedPortAliasFilename(portAliasFileBrowserDialog.getSelectedItem());
    	} else {
    		handleButtons();
    		ParentFrameHolder.instance().removeGlass();
    	}
	}
	
	public void onSave(){
		// Saving the active file only adds a notice before the save; it does not stop the save.
		if (getPortAliasFileNameModel().isActivefile()){
			JOptionPane.showMessageDialog( ParentFrameHolder.instance().getMainFrame(), "Saving will not effect the active file " + getPortAliasFileNameModel().getPortAliasName() + " until it has replaced the active file ");
		}
		// The glass pane remains until the FILE_SAVED reply or an error response clears it.
		ParentFrameHolder.instance().showGlass("Please wait.. Saving " + getPortAliasFileNameModel().getPortAliasName()); 
		ParentFrameHolder.instance().setShouldTimeout(true);
		getPortAliasFileNameModel().save();
	}
	
	public void onSaveAs(){
        // Follows the same accept, cancel and empty-name rules as onNew, but saves the current
        // contents under the chosen name.
        String pressedCommand = ModalDialog.doModal(portAliasSaveNewFileBrowserDialog, portAliasSaveNewFileBrowserDialog.getButtonCluster());
        if (pressedCommand != null){
            if (pressedCommand.equals(portAliasSaveNewFileBrowserDialog.getActionCommand())){
                String s = portAliasSaveNewFileBrowserDialog.getSelectedItem();
                if (s == null || s.length() <= 0){
            		handleButtons();
            		ParentFrameHolder.instance().removeGlass();
            	} else {
            		try {
                		// The glass message names the new target, for example "Please wait..
                		// Saving mix2" for the name mix2.
                		ParentFrameHolder.instance().showGlass("Please wait.. Saving " + s); 
                		ParentFrameHolder.instance().setShouldTimeout(true);
            			getPortAliasFileNameModel().saveAS(s);
            		} catch (Exception ex){
            			WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error saving alias file", ex );
            			JOptionPane.showMessageDialog( ParentFrameHolder.instance().getMainFrame(), "Error:: " + ex.getMessage());
            			handleButtons();
            			ParentFrameHolder.instance().removeGlass();
            		}
            	}
            } else {
        		handleButtons();
        		ParentFrameHolder.instance().removeGlass();
            }
        } else {
    		handleButtons();
    		ParentFrameHolder.instance().removeGlass();
        } 
	}
	
	public void rename(){
        // Follows the same accept, cancel and empty-name rules as onNew; a valid name starts the
        // rename, and the FILE_RENAMED reply later confirms it and removes the glass pane.
        String pressedCommand = ModalDialog.doModal(portAliasSaveNewFileBrowserDialog, portAliasSaveNewFileBrowserDialog.getButtonCluster());
        if (pressedCommand != null){
            if (pressedCommand.equals(portAliasSaveNewFileBrowserDialog.getActionCommand())){
                String s = portAliasSaveNewFileBrowserDialog.getSelectedItem();
                if (s == null || s.length() <= 0){
            		handleButtons();
            		ParentFrameHolder.instance().removeGlass();
            	} else {
            		ParentFrameHolder.instance().showGlass("Please wait.. renaming to " + s); 
            		ParentFrameHolder.instance().setShouldTimeout(true);
            		getPortAliasFileNameModel().rename(s);

            	}
            } else {
        		handleButtons();
        		ParentFrameHolder.instance().removeGlass();
            }
        } else {
    		handleButtons();
    		ParentFrameHolder.instance().removeGlass();
        } 
	}
	
	public void onDelete(){
		// The question names the file shown in the label. Answering No returns without touching
		// the glass pane, since none was shown before the question.
		String message = "Are you sure you want to delete Filename - " + currentActive.getText();
		String title = "Delete";
		int reply = JOptionPane.showConfirmDialog(ParentFrameHolder.instance().getMainFrame(), message, title, JOptionPane.YES_NO_OPTION);
		if (reply == JOptionPane.YES_OPTION){
			ParentFrameHolder.instance().showGlass("Please wait.. Deleting " + getPortAliasFileNameModel().getPortAliasName()); 
			ParentFrameHolder.instance().setShouldTimeout(true);
			// The glass pane stays until the FILE_DELETED reply, which clears the name and empties
			// the label.
			getPortAliasFileNameModel().delete();
		}
	}
	
	public void onUpload(){
	}
	


    /**
     * Applies the model's dirty-state changes to the named buttons of the cluster; init passes
     * only "Save".
     */
    private class ButtonClusterStateListener implements StateListener{
        ButtonCluster deleageComponent;
        String[] legends;

        public ButtonClusterStateListener(ButtonCluster deleageComponen, String[] legends) {
            this.deleageComponent = deleageComponen;
            this.legends = legends;
        }

        /**
         * The change is queued onto the event thread, so the model can report state from any
         * thread, and the src argument is not used.
         */
        public void setEnabled(final boolean flag, final Object src) {
            try {
				SwingUtilities.invokeLater(new Runnable(){
													public void run(){
														 deleageComponent.setEnabled(flag, legends);
													}});
			}
			catch(Exception ex){
			    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error( "Error rendoring postTemplates", ex );
			}
        }	
    }
    
    
}
