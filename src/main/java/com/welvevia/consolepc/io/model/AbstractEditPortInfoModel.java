/*
 * Edits the I/O port lists, views, port sets and mic buss names of a console from the client side.
 * It reads views and lists from a wrapped PortInfoModel and turns each edit into a desk command
 * sent through ConsoleMsgDistributor; list, view and set commands carry the wrapped model's I/O
 * style, and an IOException on send is logged, not rethrown. Changes come back as events from the
 * wrapped model: eventGenerated relays list changes and rebuilds a port-ID-to-descriptor map for
 * the current list. View reordering is batched: moveViewUp and moveViewDown edit a local copy and
 * restart a 500 ms timer, whose task sends the final order once moves stop. activate registers for
 * those events and cleanup removes the registration.
 */
package com.welvevia.consolepc.io.model;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.paneldisplaycommon.ports.cmds.MCChangeListEntrySetData;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditListCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditListContentsCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditViewCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetListViewCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetMOBussNameCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetPortMOBussCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetViewOrderCmd;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.BaseExecutor;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

public abstract class AbstractEditPortInfoModel extends SwingEventNotifier implements Cleaner,
																					  CEventListener,
																					  IOListHandler {
	public final static EventType EDIT_MIC_BUSS_NAMES = new DefaultEventType();
	public final static EventType VIEWS_CHANGED = new DefaultEventType();
	public final static EventType SETS_CHANGED = new DefaultEventType();

	/**
	 * Source of views, lists and the I/O style; most reads here delegate to it, and
	 * activate/cleanup forward to it.
	 */
	private PortInfoModel mcsPortInfoModel;
	/**
	 * Cached names for the five mic busses, indexed from 0; an entry is replaced only after its
	 * rename command has been sent.
	 */
	private List<String> micBussNames = new ArrayList<String>(5);
	/**
	 * Port descriptors of the list most recently received through LIST_CONTENTS_CHANGED, keyed by
	 * port ID; getPort reads it and returns null for a port not in that list.
	 */
	private Map<RemotePortID, GenericPortDescriptor> portsForCurrentList = new HashMap<RemotePortID, GenericPortDescriptor>();
	/**
	 * Working copy of the view order while a reorder is in progress; the timer task reads it under
	 * this object's lock.
	 */
	private List<ViewDetails> editingViewNames = new ArrayList<ViewDetails>();
	/**
	 * Zero means no reorder is in progress, otherwise the millisecond time the current reorder
	 * began; volatile because movingViews reads it without the lock while the timer thread resets
	 * it.
	 */
	private volatile long movingViewTime = 0;
	private Timer movingViewTimer = new Timer();

	/**
	 * Seeds the five mic buss names with "1" to "5", so micBussNamesChanged has an old name to
	 * compare at each of those indexes.
	 */
	public AbstractEditPortInfoModel(PortInfoModel mcsPortInfoModel) {
		this.mcsPortInfoModel = mcsPortInfoModel;
		for (int index = 0; index < 5; index++) {
			micBussNames.add(String.valueOf(index + 1));
		}
	}

	@Override
	public List<ViewDetails> getListViews() {
		return mcsPortInfoModel.getListViews();
	}

	@Override
	public void setCurrentList(IOList newIOList) {
		mcsPortInfoModel.setCurrentList(newIOList);
	}

	@Override
	public IOList getCurrentList() {
		return mcsPortInfoModel.getCurrentList();
	}

	public String getViewName(int viewIndex) {
		return mcsPortInfoModel.getViewName(viewIndex);
	}

	public GenericPortDescriptor getPort(RemotePortID portKey) {
		return portsForCurrentList.get(portKey);
	}

	/**
	 * The break leaves only the inner loop, so scanning goes on through later views and a list
	 * that matches in a later view replaces an earlier match; null when no list has that exact,
	 * case-sensitive name.
	 */
	public IOList getIOList(String listName) {
		IOList matchingList = null;

		List<ViewDetails> listViews = getListViews();
		for (ViewDetails viewDetails : listViews) {
			for (IOList ioList : viewDetails.getIoLists()) {
				if (ioList.getName().equals(listName)) {
					matchingList = ioList;
					break;
				}
			}
		}

		return matchingList;
	}

	/**
	 * Same scan as the name lookup but by numeric ID, again keeping the match from the last view
	 * that holds it, or null.
	 */
	public IOList getIOList(int listID) {
		IOList matchingList = null;

		List<ViewDetails> listViews = getListViews();
		for (ViewDetails viewDetails : listViews) {
			for (IOList ioList : viewDetails.getIoLists()) {
				if (ioList.getListId() == listID) {
					matchingList = ioList;
					break;
				}
			}
		}

		return matchingList;
	}

	/**
	 * A list shown on several views is met once per view; the TreeSet uses IOList's own ordering,
	 * so entries it treats as equal collapse into one.
	 */
	public Set<IOList> getAllLists() {
		Set<IOList> allLists = new TreeSet<IOList>();

		List<ViewDetails> listViews = getListViews();

		for (ViewDetails viewDetails : listViews) {
			for (IOList ioList : viewDetails.getIoLists()) {
				allLists.add(ioList);
			}
		}

		return allLists;
	}

	/**
	 * Sends two commands in order: create the list, then add the ports to it by name. The private
	 * create swallows its own IOException, so the catch here covers only the add command, which is
	 * still sent if the create failed.
	 */
	public void createNewList(String listName, List<RemotePortID> ports) {
		try {
			createNewList(listName);

			MCEditListContentsCmd editListContentsCmd = new MCEditListContentsCmd(mcsPortInfoModel.getIOStyle(),
					MCEditListContentsCmd.Operation.ADD,
					listName,
					ports
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editListContentsCmd);

		} catch (IOException ex) {
			logger.warn("Cannot send MCEditListCmd " + ex.getMessage());
		}
	}

	private void createNewList(final String listName) {
		try {
			MCEditListCmd editListCmd = new MCEditListCmd(mcsPortInfoModel.getIOStyle(),
					MCEditListCmd.Operation.CREATE,
					listName
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editListCmd);
		} catch (IOException ex) {
			logger.error("Cannot send MCEditListCmd " + ex.getMessage());
		}
	}

	/**
	 * Moves ports between lists with one MOVE command naming both lists.
	 */
	public void moveToList(List<RemotePortID> ports, IOList oldList, IOList newList) {
		try {
			MCEditListContentsCmd editListContentsCmd = new MCEditListContentsCmd(mcsPortInfoModel.getIOStyle(),
					MCEditListContentsCmd.Operation.MOVE,
					oldList.getName(),
					newList.getName(),
					ports
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editListContentsCmd);
		} catch (IOException ex) {
			logger.error("Cannot send MCEditListContentsCmd " + ex.getMessage());
		}
	}

	public void addToList(IOList newList, List<RemotePortID> ports) {
		try {
			MCEditListContentsCmd editListContentsCmd = new MCEditListContentsCmd(mcsPortInfoModel.getIOStyle(),
					MCEditListContentsCmd.Operation.ADD,
					newList.getName(),
					ports
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editListContentsCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCEditListContentsCmd " + ex.getMessage());
		}
	}

	public void removePortsFromList(final IOList ioList, final List<RemotePortID> ports) {
		try {
			MCEditListContentsCmd editListContentsCmd = new MCEditListContentsCmd(mcsPortInfoModel.getIOStyle(),
					MCEditListContentsCmd.Operation.REMOVE,
					ioList.getName(),
					ports
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editListContentsCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCEditListContentsCmd " + ex.getMessage());
		}
	}

	public void renameList(IOList ioList, String newName) {
		try {
			MCEditListCmd editListCmd = new MCEditListCmd(mcsPortInfoModel.getIOStyle(),
					MCEditListCmd.Operation.RENAME,
					ioList.getName(),
					newName
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editListCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCEditListCmd " + ex.getMessage());
		}
	}

	public void deleteList(IOList ioList) {
		try {
			MCEditListCmd editListCmd = new MCEditListCmd(mcsPortInfoModel.getIOStyle(),
					MCEditListCmd.Operation.DELETE,
					ioList.getName()
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editListCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCEditListCmd " + ex.getMessage());
		}
	}

	/**
	 * Done as two separate commands, remove then add; each catches its own IOException, so a
	 * failed remove still lets the add go out, leaving the list on both views.
	 */
	public void moveListToView(String oldViewName, String newViewName, IOList ioList) {
		removeListFromView(oldViewName, ioList);
		copyListToView(newViewName, ioList);
	}

	public void removeListFromView(ViewDetails viewDetails, IOList ioList) {
		removeListFromView(viewDetails.getViewName(), ioList);
	}

	/**
	 * Shared by moveListToView and the ViewDetails overload, which passes the view's name.
	 */
	private void removeListFromView(String viewName, IOList ioList) {
		try {
			MCSetListViewCmd removeCmd = new MCSetListViewCmd(mcsPortInfoModel.getIOStyle(),
					MCSetListViewCmd.Operation.REMOVE,
					ioList.getName(),
					viewName
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(removeCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCSetListViewCmd " + ex.getMessage());
		}
	}

	public void copyListToView(String viewName, IOList ioList) {
		try {
			MCSetListViewCmd addCmd = new MCSetListViewCmd(mcsPortInfoModel.getIOStyle(),
					MCSetListViewCmd.Operation.ADD,
					ioList.getName(),
					viewName
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(addCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCSetListViewCmd " + ex.getMessage());
		}
	}

	/**
	 * @param newViewName the desired view name
	 * @return true if the name is not in use
	 */
	public boolean checkViewName(String newViewName) {
		// Names match by exact, case-sensitive equals; an empty view list returns true.
		boolean ok = true;
		List<ViewDetails> allViewDetails = getListViews();
		for (ViewDetails viewDetails : allViewDetails) {
			if (viewDetails.getViewName()
					.equals(newViewName)) {
				ok = false;
				break;
			}
		}
		return ok;
	}

	public void createSet(IOList ioList, List<ListEntity> entities) {
		// Drops repeats by equals while keeping first-seen order, e.g. [A, B, A] becomes [A, B].
		List<ListEntity> noDuplicatesList = new ArrayList<ListEntity>();
		for (ListEntity e : entities) {
			if (!noDuplicatesList.contains(e)) {
				noDuplicatesList.add(e);
			}
		}
		// The new set takes the list's first free set value, and its members get positions from 0;
		// in the example A gets 0 and B gets 1, and only these entities are sent.
		int newSetNum = ioList.getFirstFreeSetValue();
		moveToSet(ioList, noDuplicatesList, newSetNum, 0);
		sendSetsToMCS(ioList.getName(), noDuplicatesList);
	}

	private void sendSetsToMCS(String listName, List<ListEntity> entities) {
		try {
			MCChangeListEntrySetData cmd = new MCChangeListEntrySetData(mcsPortInfoModel.getIOStyle(),
					listName,
					entities
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(cmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCChangeListEntrySetData " + ex.getMessage());
		}
	}

	/**
	 * Writes the set ID and consecutive positions starting at setPos directly into the given
	 * entities; ioList is not read here.
	 */
	private void moveToSet(IOList ioList, List<ListEntity> entities, int setNum, int setPos) {
		int pos = setPos;
		for (ListEntity le : entities) {
			le.setPortSetId(setNum);
			le.setPortSetPos(pos++);
		}
	}

	/**
	 * Needs a non-empty entities list: get(0) on an empty one throws IndexOutOfBoundsException,
	 * which the IOException catch does not handle. The set is taken from the first entity alone.
	 */
	public void removePortsFromSet(IOList ioList, List<ListEntity> entities) {
		try {
			int portSetPos = 0;
			//get all ListEntity that are a member of the same set as the entry from entities
			int portSetId = entities.get(0)
					.getPortSetId();

			List<ListEntity> set = new LinkedList<ListEntity>(getSortedPortsInSet(ioList, portSetId));
			//take entities from entities out of the set (65535 = no set), otherwise renumber their positions
			for (ListEntity le : set) {
				if (!entities.contains(le)) {
					le.setPortSetPos(portSetPos++);
				} else {
					le.setPortSetId(65535);
					le.setPortSetPos(65535);
				}
			}
			MCChangeListEntrySetData cmd = new MCChangeListEntrySetData(mcsPortInfoModel.getIOStyle(),
					ioList.getName(),
					set
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(cmd);
		} catch (IOException exception) {
			logger.warn("Cannot send MCChangeListEntrySetData " + exception.getMessage());
		}
	}

	/**
	 * New members are appended after the current ones: if set 3 holds two entities at 0 and 1,
	 * adding X and Y gives X position 2 and Y position 3. Only the added entities are sent, since
	 * existing positions do not change.
	 */
	public void addToSet(IOList ioList, List<ListEntity> entities, int set) {
		try {
			Set<ListEntity> portsInSet = getSortedPortsInSet(ioList, set);
			moveToSet(ioList, entities, set, portsInSet.size());
			MCChangeListEntrySetData cmd = new MCChangeListEntrySetData(mcsPortInfoModel.getIOStyle(),
					ioList.getName(),
					entities
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(cmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCChangeListEntrySetData " + ex.getMessage());
		}
	}

	/**
	 * Entities with set ID 65535 belong to no set and are ignored. Example: order A, B, C with C
	 * moved up becomes A, C, B renumbered 0, 1, 2. At the top, or when the entity is not in the
	 * set, the order is unchanged but the command is still sent.
	 */
	public void moveListEntityUp(ListEntity entity, IOList ioList) {
		if (entity.getPortSetId() != 65535) {
			try {
				List<ListEntity> sortedSet = new LinkedList<ListEntity>();
				sortedSet.addAll(getSortedPortsInSet(ioList, entity.getPortSetId()));

				int setPos = sortedSet.indexOf(entity);
				if (setPos > 0) {
					int newSetPos = setPos - 1;
					sortedSet.remove(entity);
					sortedSet.add(newSetPos, entity);
					renumberSetPositions(sortedSet);
				}

				MCChangeListEntrySetData cmd = new MCChangeListEntrySetData(mcsPortInfoModel.getIOStyle(),
						ioList.getName(),
						sortedSet
				);
				ConsoleMsgDistributor.getInstance()
						.sendDeskCommand(cmd);
			} catch (IOException ex) {
				logger.warn("Cannot send MCChangeListEntrySetData " + ex.getMessage());
			}
		}
	}

	/**
	 * Mirror of moveListEntityUp: the entity swaps with its successor and the set is renumbered
	 * from 0; the last entity stays put, and the command is still sent.
	 */
	public void moveListEntityDown(ListEntity entity, IOList ioList) {
		if (entity.getPortSetId() != 65535) {
			try {
				List<ListEntity> sortedSet = new LinkedList<ListEntity>();
				sortedSet.addAll(getSortedPortsInSet(ioList, entity.getPortSetId()));

				int setPos = sortedSet.indexOf(entity);
				if (setPos < sortedSet.size() - 1) {
					sortedSet.remove(entity);
					int newSetPos = setPos + 1;
					sortedSet.add(newSetPos, entity);
					renumberSetPositions(sortedSet);
				}

				MCChangeListEntrySetData cmd = new MCChangeListEntrySetData(mcsPortInfoModel.getIOStyle(),
						ioList.getName(),
						sortedSet
				);
				ConsoleMsgDistributor.getInstance()
						.sendDeskCommand(cmd);
			} catch (IOException ex) {
				logger.warn("Cannot send MCChangeListEntrySetData " + ex.getMessage());
			}
		}
	}

	/**
	 * Positions become 0 to n-1 in list order, so gaps or clashes from the old numbering are
	 * removed before sending.
	 */
	private void renumberSetPositions(List<ListEntity> sortedSet) {
		int setPos = 0;
		for (ListEntity listEntity : sortedSet) {
			listEntity.setPortSetPos(setPos++);
		}
	}

	private void checkAllSetPositions(IOList ioList) {
		for (int setValue = 0; setValue < ioList.getMaxSetValue(); setValue++) {
			Set<ListEntity> sortedPorts = getSortedPortsInSet(ioList, setValue);
			int setPos = 0;
			for (ListEntity entity : sortedPorts) {
				entity.setPortSetPos(setPos++);
			}
		}
	}

	/**
	 * Return a sorted set of all Entities with specified set value
	 *
	 * @param ioList   the list to search
	 * @param setValue the set value of interest
	 * @return the list entities sorted in set position order
	 */
	private Set<ListEntity> getSortedPortsInSet(final IOList ioList, final int setValue) {
		// Ordering uses only the set position, so two entities with the same position compare
		// equal and the TreeSet keeps just the first one added.
		Set<ListEntity> sortedPorts = new TreeSet<ListEntity>(new Comparator<ListEntity>() {
			@Override
			public int compare(ListEntity left, ListEntity right) {
				ListEntity le1 = left;
				ListEntity le2 = right;
				return Integer.valueOf(le1.getPortSetPos())
						.compareTo(le2.getPortSetPos());
			}
		});

		// Collects every list entry whose set ID equals setValue, so passing 65535 gathers the
		// entries that belong to no set.
		for (ListEntity listEntity : ioList.getListItems()) {
			if (listEntity.getPortSetId() == setValue) {
				sortedPorts.add(listEntity);
			}
		}
		return sortedPorts;
	}

	public void removeView(ViewDetails viewDetails) {
		try {
			MCEditViewCmd editViewCmd = new MCEditViewCmd(mcsPortInfoModel.getIOStyle(),
					MCEditViewCmd.Operation.DELETE,
					viewDetails.getViewName()
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editViewCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCEditViewCmd to MCS " + ex.getMessage());
		}
	}

	public void changeViewName(String oldName, String newName) {
		try {
			MCEditViewCmd editViewCmd = new MCEditViewCmd(mcsPortInfoModel.getIOStyle(),
					MCEditViewCmd.Operation.RENAME,
					oldName,
					newName

			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editViewCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCEditViewCmd to MCS " + ex.getMessage());
		}
	}

	public void createView(String viewName) {
		try {
			MCEditViewCmd editViewCmd = new MCEditViewCmd(mcsPortInfoModel.getIOStyle(),
					MCEditViewCmd.Operation.CREATE,
					viewName
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(editViewCmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCEditViewCmd to MCS " + ex.getMessage());
		}
	}

	public void addListToView(ViewDetails viewDetails, String listName) {
		try {
			MCSetListViewCmd cmd = new MCSetListViewCmd(mcsPortInfoModel.getIOStyle(),
					MCSetListViewCmd.Operation.ADD,
					listName,
					viewDetails.getViewName()
			);
			ConsoleMsgDistributor.getInstance()
					.sendDeskCommand(cmd);
		} catch (IOException ex) {
			logger.warn("Cannot send MCSetListViewCmd to MCS " + ex.getMessage());
		}
	}

	/**
	 * Same two-step pattern as createNewList with ports: the private create swallows its own
	 * IOException, and the add-to-view command is sent either way.
	 */
	public void createNewListOnView(ViewDetails viewDetails, String listName) {
		createNewList(listName);
		addListToView(viewDetails, listName);
	}

	public ViewDetails getViewDetails(String viewName) {
		return mcsPortInfoModel.getViewDetails(viewName);
	}

	/**
	 * Only indexes where the name differs are sent, one command each. The cache is updated only
	 * after a successful send, so a failed rename keeps the old name and is retried by the next
	 * call that passes the new name.
	 */
	public void micBussNamesChanged(List<String> newMicBussNames) {
		for (int micIndex = 0; micIndex < newMicBussNames.size(); micIndex++) {
			String oldName = micBussNames.get(micIndex);
			String newName = newMicBussNames.get(micIndex);
			if (!oldName.equals(newName)) {
				try {
					MCSetMOBussNameCmd cmd = new MCSetMOBussNameCmd(micIndex, newName);
					ConsoleMsgDistributor.getInstance()
							.sendDeskCommand(cmd);
					micBussNames.set(micIndex, newName);
				} catch (IOException ex) {
					logger.warn("Cannot send MCSetMOBussNameCmd setting " + micIndex + " to " + newName + " " + ex.getMessage());
				}
			}
		}
	}

	/**
	 * One command per port; a failure for one port is logged and the loop goes on with the rest.
	 */
	public void setMicBussToPort(int micIndex, List<RemotePortID> ports) {
		for (RemotePortID portId : ports) {
			try {
				MCSetPortMOBussCmd cmd = new MCSetPortMOBussCmd(portId, micIndex);
				ConsoleMsgDistributor.getInstance()
						.sendDeskCommand(cmd);
			} catch (IOException ex) {
				logger.warn("Cannot send MCSetPortMOBussCmd setting " + micIndex + " to " + portId + " " + ex.getMessage());
			}
		}
	}

	/**
	 * Returns the cached list itself, so callers see later renames and any change they make alters
	 * the cache.
	 */
	public List<String> getMicBussNames() {
		return micBussNames;
	}

	@Override
	public void activate() {
		// Registers as a listener before activating the wrapped model, so events it raises once
		// active can reach eventGenerated.
		mcsPortInfoModel.addWorkerListener(this);
		mcsPortInfoModel.activate();
	}

	@Override
	public void cleanup() {
		mcsPortInfoModel.removeListener(this);
		mcsPortInfoModel.cleanup();
	}

	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		// LISTS_CHANGED is relayed as this model's own event; for LIST_CONTENTS_CHANGED the
		// closure must be the IOList whose contents arrived.
		if (eventType == IOListHandler.LISTS_CHANGED) {
			fireEventChanged(LISTS_CHANGED);
		} else if (eventType == IOListHandler.LIST_CONTENTS_CHANGED) {
			syncListContents((IOList) closure);
		}
	}

	private void syncListContents(IOList receivedList) {
		// Clearing first drops ports of the previous list; when an ID repeats, the descriptor of
		// its first entry is kept.
		portsForCurrentList.clear();
		for (ListEntity mcsListEntity : receivedList.getListItems()) {
			RemotePortID portKey = mcsListEntity.getRemotePortID();
			if (!portsForCurrentList.containsKey(portKey)) {
				GenericPortDescriptor port = mcsListEntity.getPortDesc();
				portsForCurrentList.put(portKey, port);
			}
		}
		fireEventChanged(LIST_CONTENTS_CHANGED);
	}

	@Override
	public final void requestListContents(IOList newIOList, IOList oldIOList) {
		mcsPortInfoModel.requestListContents(newIOList, oldIOList);
	}

	/**
	 * Cancels any pending send, so edits made since the last send are dropped rather than sent,
	 * and ends the reorder session.
	 */
	public synchronized void clearMovingViews() {
		movingViewTimer.cancel();
		this.movingViewTime = 0;
		editingViewNames.clear();
	}

	public boolean movingViews() {
		return this.movingViewTime != 0;
	}

	/**
	 * The first move of a session stamps the time and copies the current view order; later moves
	 * keep editing that copy and only restart the timer.
	 */
	private void startMovingViews() {
		if (movingViews()) {
			startViewTimer();
		} else {
			movingViewTime = System.currentTimeMillis();
			editingViewNames = new LinkedList<ViewDetails>(mcsPortInfoModel.getListViews());
			startViewTimer();
		}
	}

	private void startViewTimer() {
		// A cancelled Timer cannot schedule again, so a fresh one is made on each restart; this
		// pushes the send to 500 ms after the latest move.
		movingViewTimer.cancel();
		movingViewTimer.purge();
		movingViewTimer = new Timer();
		movingViewTimer.schedule(new ViewTimerTask(),
				500
		);
	}


	/**
	 * Edits the working copy and returns it, the live list, for display; at the top, or for a view
	 * not in the copy, the order is unchanged.
	 */
	public synchronized List<ViewDetails> moveViewUp(ViewDetails viewDetails) {
		startMovingViews();
		int viewPosition = editingViewNames.indexOf(viewDetails);
		if (viewPosition > 0) {
			editingViewNames.remove(viewPosition);
			editingViewNames.add(viewPosition - 1, viewDetails);
		}
		return editingViewNames;
	}

	/**
	 * The index check keeps a missing view (-1) or the last view in place.
	 */
	public synchronized List<ViewDetails> moveViewDown(ViewDetails viewDetails) {
		startMovingViews();
		int viewPosition = editingViewNames.indexOf(viewDetails);
		if (viewPosition >= 0 && viewPosition < editingViewNames.size() - 1) {
			editingViewNames.remove(viewPosition);
			editingViewNames.add(viewPosition + 1, viewDetails);
		}
		return editingViewNames;
	}

	/**
	 * Sends the edited view order to the MCS once view moves have settled.
	 */
	private class ViewTimerTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the timer thread: the view names are copied and the session ended under the
			// outer lock, so a move cannot change the list mid-copy; the send then happens outside
			// the lock.
			try {
				List<String> viewNames = new ArrayList<String>();
				synchronized (AbstractEditPortInfoModel.this) {
					movingViewTime = 0;
					for (ViewDetails viewDetails : editingViewNames) {
						viewNames.add(viewDetails.getViewName());
					}
				}
				MCSetViewOrderCmd viewOrderCmd = new MCSetViewOrderCmd(mcsPortInfoModel.getIOStyle(),
						viewNames
				);
				ConsoleMsgDistributor.getInstance()
						.sendDeskCommand(viewOrderCmd);
			} catch (IOException ex) {
				BaseExecutor.logger.warn("Cannot send MCSetViewOrderCmd " + ex.getMessage());
			}

		}
	}

	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		mcsPortInfoModel.dataChange(dataChange);
	}

	public int getNumLists() {
		return mcsPortInfoModel.getNumLists();
	}

	public final void setPanelId(int panelId) {
		mcsPortInfoModel.setPanelId(panelId);
	}

	public final void setSectionId(int sectionId) {
		mcsPortInfoModel.setSectionId(sectionId);
	}

}
