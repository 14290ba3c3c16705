/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the console's inserts, their lists and sets, and the faders' insert points.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.ConnectedDestinations;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.FaderInsertPatchTableEntry;
import com.welvevia.adv.datatypes.FaderInsertPatchView;
import com.welvevia.adv.datatypes.FaderInsertPatchViewDisplay;
import com.welvevia.adv.datatypes.InsertListData;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.adv.datatypes.InsertNameData;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderResourcePatchView;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.MCInsertUnallocateCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditInsertListCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditInsertListContentsCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCInsertLabelCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetInsertListSetData;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The console's {@value #INSERTS} inserts (as many as its audio pack's insert pool), "Insert 1"
 * and on, each a send/return port pair; its insert lists: "Default List" of all inserts, which
 * can't be edited, and "Rack A" of the first four, the first two of them set 1; and the insert
 * point of each channel, channel 1's fed by insert 1. A list's index is its place among the lists
 * and the key of its contents. It answers the insert list commands (create, rename, delete, add,
 * move and remove inserts, sets (closing the gaps that a set's changes leave), insert names),
 * the insert patches (an insert feeds one insert point at a time), the unallocation of an insert
 * and the insert page's fader layer, and sends back the list summary, the lists' contents and the
 * faders' insert points. Patches to other destinations go on to the answer of the part before.
 */
final class StandInInserts {

    static final int INSERTS = StandInSeed.CHANNELS;
    static final String DEFAULT_LIST = "Default List";

    /** The hardware id of the inserts' ports and of the faders' insert points. */
    static final long INSERT_PORTS_ID = 0x0A0001FEL;
    static final long INSERT_POINTS_ID = 0x0A0001FDL;

    static final ADVKey LIST_DATA = new ADVKey(ADVBaseKey.ADVInsertListData);
    static final ADVKey FADER_INSERTS = new ADVKey(ADVBaseKey.ADVFaderInsertPatchViewDisplay);

    /** One insert list: its inserts in list order, with their set and place in the set. */
    private static final class InsertList {
        String name;
        final boolean defaultList;
        final Map<Integer, int[]> inserts = new LinkedHashMap<Integer, int[]>();

        InsertList(String name, boolean defaultList) {
            this.name = name;
            this.defaultList = defaultList;
        }

        /**
         * Numbers the places of each set's inserts 0, 1, ... in their order: an insert that left
         * a set leaves a gap.
         */
        void compactSets() {
            List<int[]> members = new ArrayList<int[]>(inserts.values());
            Collections.sort(members, new Comparator<int[]>() {
                public int compare(int[] a, int[] b) {
                    return a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]);
                }
            });
            int set = -1;
            int place = 0;
            for (int[] member : members) {
                if (member[0] != set) {
                    set = member[0];
                    place = 0;
                }
                if (set != SetListEntity.NO_SET) {
                    member[1] = place++;
                }
            }
        }

        void add(int insert) {
            if (!inserts.containsKey(insert)) {
                inserts.put(insert, new int[]{SetListEntity.NO_SET, SetListEntity.NO_SET});
            }
        }
    }

    private final StandInConsole console;
    private final String[] names = new String[INSERTS];
    private final List<InsertList> lists = new ArrayList<InsertList>();
    /** The insert that feeds each channel's insert point, or -1. */
    private final int[] patched = new int[StandInSeed.CHANNELS];
    private DeskConstants.LayerNumber layer = DeskConstants.LayerNumber.LAYER1;

    private StandInInserts(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) {
        final StandInInserts inserts = new StandInInserts(console);
        inserts.seed();
        console.addHandler(MCEditInsertListCmd.class, new StandInConsole.Handler<MCEditInsertListCmd>() {
            public void handle(MCEditInsertListCmd command, MasterControllerLayer from) {
                inserts.editList(command);
            }
        });
        console.addHandler(MCEditInsertListContentsCmd.class, new StandInConsole.Handler<MCEditInsertListContentsCmd>() {
            public void handle(MCEditInsertListContentsCmd command, MasterControllerLayer from) {
                inserts.editContents(command);
            }
        });
        console.addHandler(MCSetInsertListSetData.class, new StandInConsole.Handler<MCSetInsertListSetData>() {
            public void handle(MCSetInsertListSetData command, MasterControllerLayer from) {
                inserts.setSets(command);
            }
        });
        console.addHandler(MCInsertLabelCmd.class, new StandInConsole.Handler<MCInsertLabelCmd>() {
            public void handle(MCInsertLabelCmd command, MasterControllerLayer from) {
                inserts.rename(command.getInsertId(), command.getLabel());
            }
        });
        console.addHandler(MCInsertUnallocateCmd.class, new StandInConsole.Handler<MCInsertUnallocateCmd>() {
            public void handle(MCInsertUnallocateCmd command, MasterControllerLayer from) {
                inserts.unallocate(command.getInsertId());
            }
        });
        final StandInConsole.Handler<? super MCInputMultiPatchCommand> otherPatches = console.getHandler(MCInputMultiPatchCommand.class);
        console.addHandler(MCInputMultiPatchCommand.class, new StandInConsole.Handler<MCInputMultiPatchCommand>() {
            public void handle(MCInputMultiPatchCommand command, MasterControllerLayer from) throws Exception {
                if (!inserts.patch(command) && otherPatches != null) {
                    otherPatches.handle(command, from);
                }
            }
        });
        final StandInConsole.Handler<? super MCFaderResourcePatchView> otherViews = console.getHandler(MCFaderResourcePatchView.class);
        console.addHandler(MCFaderResourcePatchView.class, new StandInConsole.Handler<MCFaderResourcePatchView>() {
            public void handle(MCFaderResourcePatchView command, MasterControllerLayer from) throws Exception {
                if (command.getResourceType() == DeskConstants.ResourceType.INSERTS) {
                    inserts.selectLayer(command.getLayer());
                } else if (otherViews != null) {
                    otherViews.handle(command, from);
                }
            }
        });
    }

    private void seed() {
        InsertList all = new InsertList(DEFAULT_LIST, true);
        InsertList rack = new InsertList("Rack A", false);
        for (int i = 0; i < INSERTS; i++) {
            names[i] = "Insert " + (i + 1);
            all.add(i);
            if (i < 4) {
                rack.add(i);
            }
            patched[i] = -1;
        }
        rack.inserts.put(0, new int[]{1, 0});
        rack.inserts.put(1, new int[]{1, 1});
        lists.add(all);
        lists.add(rack);
        patched[0] = 0;
        store(false, true);
    }

    static RemotePortID insertPort(int insert) {
        return new RemotePortID(INSERT_PORTS_ID, insert);
    }

    static RemotePortID insertPoint(int channel) {
        return new RemotePortID(INSERT_POINTS_ID, channel);
    }

    private static PathId channel(int channel) {
        return new PathId(DeskConstants.PathType.CHANNEL, channel, 0);
    }

    // ----- lists -----

    private InsertList find(String name) {
        for (InsertList list : lists) {
            if (list.name.equals(name)) {
                return list;
            }
        }
        return null;
    }

    private synchronized void editList(MCEditInsertListCmd command) {
        InsertList list = find(command.getName());
        switch (command.getOperation()) {
            case CREATE:
                if (list == null) {
                    lists.add(new InsertList(command.getName(), false));
                }
                break;
            case RENAME:
                if (list != null && !list.defaultList) {
                    list.name = command.getNewName();
                }
                break;
            case DELETE:
                if (list != null && !list.defaultList) {
                    lists.remove(list);
                }
                break;
        }
        store(true, true);
    }

    private synchronized void editContents(MCEditInsertListContentsCmd command) {
        InsertList list = find(command.getListName());
        InsertList to = command.getToListName() == null ? null : find(command.getToListName());
        if (list != null) {
            for (InsertNameData insert : command.getInserts()) {
                switch (command.getOperation()) {
                    case ADD:
                        list.add(insert.getInsertId());
                        break;
                    case MOVE:
                        if (to != null && !list.defaultList) {
                            list.inserts.remove(insert.getInsertId());
                            to.add(insert.getInsertId());
                        }
                        break;
                    case REMOVE:
                        if (!list.defaultList) {
                            list.inserts.remove(insert.getInsertId());
                        }
                        break;
                }
            }
        }
        store(true, false);
    }

    private synchronized void setSets(MCSetInsertListSetData command) {
        InsertList list = find(command.getListName());
        if (list != null) {
            for (InsertListEntity entity : command.getEntities()) {
                if (list.inserts.containsKey(entity.getInsertId())) {
                    list.inserts.put(entity.getInsertId(), new int[]{entity.getInsertSetId(), entity.getInsertSetPos()});
                }
            }
            list.compactSets();
        }
        store(true, false);
    }

    private synchronized void rename(int insert, String name) {
        if (insert >= 0 && insert < INSERTS) {
            names[insert] = name;
        }
        store(true, false);
    }

    // ----- patches -----

    /**
     * @return whether the command patched insert points (its first patch is to one)
     */
    private synchronized boolean patch(MCInputMultiPatchCommand command) {
        boolean ours = false;
        for (MCInputMutiPatchCommandData patch : command.getPatches()) {
            int channel = pointOf(patch.getDestination());
            if (channel < 0) {
                continue;
            }
            ours = true;
            int insert = patch.getSource() != null && patch.getSource().getHardwareId() == INSERT_PORTS_ID
                        ? (int) patch.getSource().getPortId() : -1;
            if (patch.isPatch()) {
                if (insert >= 0 && insert < INSERTS) {
                    unallocate(insert, false);
                    patched[channel] = insert;
                }
            } else if (insert < 0 || patched[channel] == insert) {
                patched[channel] = -1;
            }
        }
        if (ours) {
            store(true, false);
        }
        return ours;
    }

    private static int pointOf(Object destination) {
        if (destination instanceof RemotePortID && ((RemotePortID) destination).getHardwareId() == INSERT_POINTS_ID) {
            int channel = (int) ((RemotePortID) destination).getPortId();
            if (channel >= 0 && channel < StandInSeed.CHANNELS) {
                return channel;
            }
        }
        return -1;
    }

    private synchronized void unallocate(int insert) {
        unallocate(insert, true);
    }

    private void unallocate(int insert, boolean send) {
        for (int channel = 0; channel < patched.length; channel++) {
            if (patched[channel] == insert) {
                patched[channel] = -1;
            }
        }
        if (send) {
            store(true, false);
        }
    }

    private synchronized void selectLayer(DeskConstants.LayerNumber layer) {
        if (layer != null) {
            this.layer = layer;
        }
        store(true, false);
    }

    // ----- values -----

    /**
     * Stores (and with send, sends) the list summary when the lists changed, then every list's
     * contents and the insert points.
     */
    private void store(boolean send, boolean listsChanged) {
        List<ADVInsertListType> summary = new ArrayList<ADVInsertListType>();
        for (int index = 0; index < lists.size(); index++) {
            InsertList list = lists.get(index);
            summary.add(new ADVInsertListType(list.name, index, list.defaultList, new ArrayList<InsertListEntity>()));
        }
        if (listsChanged) {
            put(LIST_DATA, new InsertListData(summary), send);
        }
        for (int index = 0; index < lists.size(); index++) {
            InsertList list = lists.get(index);
            List<InsertListEntity> entities = new ArrayList<InsertListEntity>();
            for (Map.Entry<Integer, int[]> insert : list.inserts.entrySet()) {
                int id = insert.getKey();
                entities.add(new InsertListEntity(id, insertPort(id), names[id], insert.getValue()[0], insert.getValue()[1], true,
                                                  connectedTo(id)));
            }
            put(new ADVKey(ADVBaseKey.ADVInsertListType, index), new ADVInsertListType(list.name, index, list.defaultList, entities), send);
        }
        put(FADER_INSERTS, faderInserts(), send);
    }

    private void put(ADVKey key, ADVData data, boolean send) {
        if (send) {
            console.setValue(key, data);
        } else {
            console.putValue(key, data);
        }
    }

    private ConnectedDestinations connectedTo(int insert) {
        List<DestinationInformation> destinations = new ArrayList<DestinationInformation>();
        for (int channel = 0; channel < patched.length; channel++) {
            if (patched[channel] == insert) {
                destinations.add(new DestinationInformation(insertPoint(channel), "Ch " + (channel + 1), channel(channel), null,
                                                            DestinationInformation.IOHydraStatus.Online, false, false));
            }
        }
        return new ConnectedDestinations(destinations);
    }

    /**
     * The channels on the layer chosen (all of them on the desk layer), each with one mono insert
     * point.
     */
    private FaderInsertPatchViewDisplay faderInserts() {
        List<FaderInsertPatchView> views = new ArrayList<FaderInsertPatchView>();
        for (int channel = 0; channel < StandInSeed.CHANNELS; channel++) {
            int channelLayer = 1;
            if (layer != DeskConstants.LayerNumber.SCRATCH && layer.ordinal() != channelLayer) {
                continue;
            }
            FaderInsertPatchTableEntry entry = new FaderInsertPatchTableEntry();
            entry.setDeskInput(insertPoint(channel), channel(channel), channel);
            entry.setLegLabel("M");
            int insert = patched[channel];
            if (insert >= 0) {
                entry.setPatchedSource(insertPort(insert), "", DestinationInformation.IOHydraStatus.Online, false);
                entry.setPortLabel(names[insert]);
            }
            List<FaderInsertPatchTableEntry> entries = new ArrayList<FaderInsertPatchTableEntry>();
            entries.add(entry);
            views.add(new FaderInsertPatchView(channel(channel), Integer.toString(channel + 1), "Ch " + (channel + 1), channelLayer, false,
                                               "", entries));
        }
        return new FaderInsertPatchViewDisplay(views, layer, DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS,
                                               DeskConstants.ChannelFilterTypes.ALL_CHANNELS, false, DeskConstants.PathFilter.ALL);
    }
}
