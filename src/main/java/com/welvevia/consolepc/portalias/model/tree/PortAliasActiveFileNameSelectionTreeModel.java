/*
 * Tree model listing the port lists currently live on the desk rather than saved filename records.
 * Activation registers the port info model's list data key for filename updates. Each update is
 * then fed into that port info model. Every IO list of its first view becomes one
 * PortAliasActiveFileNameImpl, and that list replaces the model's list and rebuilds the tree.
 */
package com.welvevia.consolepc.portalias.model.tree;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.io.model.data.InputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.OutputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.consolepc.portalias.domain.PortAliasActiveFileNameImpl;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortAliasActiveFileNameSelectionTreeModel extends PortAliasFileNameSelectionTreeModel {
	/**
	 * Starts as an input model. The constructor replaces it based on the type the base constructor
	 * parsed from the name.
	 */
	private PortInfoModel portInfoModel=new InputAliasPortInfoModel();

	public PortAliasActiveFileNameSelectionTreeModel(String name) {
		super(name);
		// This check works because super(name) has already set the filename type. Any type other
		// than ALIAS_INPUT gets the output model.
		if(getPortAliasFileNameType()==PortAliasFileNameType.ALIAS_INPUT){
			portInfoModel=new InputAliasPortInfoModel();
		}else{
			portInfoModel=new OutputAliasPortInfoModel();
		}
	}


	@Override
	public void activate() {
		// The key is registered before super.activate adds this model as a listener on the
		// notifier.
		getPortAliasControllerModelEventNotifier().addADVKey(portInfoModel.getListDataKey(),PortAliasControllerImpl.FILENAMES_UPDATE);
		super.activate();
		
	}
	/**
	 * Gets the list we are meant to be updating.
	 * 
	 * @return the IOList in question
	 */
	private IOList getDefaultList() {
		IOList initialList = portInfoModel.getCurrentList();

		// When no current list is set, this falls back to the IO list with id 0 of the first view.
		// The result stays null if there are no views or that view has no IO lists.
		if (initialList == null) {
			List<ViewDetails> viewList = portInfoModel.getListViews();
			if (!viewList.isEmpty()) {
				ViewDetails details = viewList.get(0);
				if (!details.getIoLists().isEmpty()) {
					initialList = details.getIOListById(0);
				}
			}
		}
		return initialList;
	}
	/**
	 * Gets the Channel ADV Data.
	 * 
	 * @return a List of ADV data.
	 */
	public List<ListEntity> getPortIOList() {
		// Returns an empty list when no IO list can be found, so callers never get null.
		// getDefaultList is evaluated a second time for the non-null case.
		if (getDefaultList() == null) {
			return new ArrayList<ListEntity>();
		} else {
			return getDefaultList().getListItems();
		}

	}

	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		// Replaces the base handler entirely, so KEYS_REGISTERED does not trigger a filename
		// request here.
		if(eventType==PortAliasControllerImpl.FILENAMES_UPDATE){
			AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Processing eventS -->"+event);
			}
			portInfoModel.dataChange(event);
			// With no views the result is an empty list, which clears the tree.
			List<IOList> lists=portInfoModel.getListViews().size()>0?portInfoModel.getListViews().get(0).getIoLists():new ArrayList<IOList>();
			List<PortAliasFileName> portAliasFilenameList=new ArrayList<PortAliasFileName>();
			for (Iterator iterator = lists.iterator(); iterator.hasNext();) {
				IOList ioList = (IOList) iterator.next();
				PortAliasActiveFileNameImpl fname=new PortAliasActiveFileNameImpl(ioList,portInfoModel.getIOListADVKey(ioList));
				portAliasFilenameList.add(fname);
			}
			// Rebuilds the nodes on the calling thread and schedules the Swing reload.
			setPortAliasFilenameList(portAliasFilenameList);
		}
		
		
	}




}
