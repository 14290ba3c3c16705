package com.welvevia.consolepc.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.welvevia.consolepc.StandIn;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.OutputPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.data.InputEditPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.model.data.OutputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.table.OutputPortCols;
import com.welvevia.consolepc.io.model.table.OutputPortTableModel;
import com.welvevia.consolepc.network.MCRequiredResourceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCOutputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.PatchTag;
import com.welvevia.util.DeskConstants;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules the I/O pages rest on: how the order page numbers sets, how alias lists are keyed,
 * which columns each port view shows, how patches are batched, and what a required-box command
 * carries.
 */
public class PortRulesTest {

    private static ListEntity entity(int port, int set, int position) {
        GenericPortDescriptor descriptor = new InputPortDescriptor(new RemotePortID(0x0A000101L, port), "In " + port, port + 1,
                    DeskConstants.IOTypeID.HYDRAMODULE, DeskConstants.IOStyleID.Input);
        return new ListEntity(descriptor, set, position);
    }

    private static int[] setAndPosition(ListEntity entity) {
        return new int[]{entity.getPortSetId(), entity.getPortSetPos()};
    }

    /** A new set takes the first free set number; leaving or moving in a set renumbers it. */
    @Test
    public void setsOfTheOrderPage() {
        StandIn.join();
        InputEditPortInfoModel model = new InputEditPortInfoModel(new InputPortInfoModel());
        ListEntity a = entity(0, IOList.NO_SET, IOList.NO_SET);
        ListEntity b = entity(1, IOList.NO_SET, IOList.NO_SET);
        ListEntity c = entity(2, IOList.NO_SET, IOList.NO_SET);
        ListEntity other = entity(3, 1, 0);
        IOList list = new IOList("Rules", 0);
        for (ListEntity entity : Arrays.asList(a, b, c, other)) {
            list.addEntity(entity);
        }

        // set 1 is taken, so the new set is 2; a port chosen twice is counted once
        model.createSet(list, Arrays.asList(a, b, a, c));
        assertArrayEquals(new int[]{2, 0}, setAndPosition(a));
        assertArrayEquals(new int[]{2, 1}, setAndPosition(b));
        assertArrayEquals(new int[]{2, 2}, setAndPosition(c));

        model.moveListEntityUp(c, list);
        assertArrayEquals(new int[]{2, 1}, setAndPosition(c));
        assertArrayEquals(new int[]{2, 2}, setAndPosition(b));
        model.moveListEntityDown(a, list);
        assertArrayEquals(new int[]{2, 1}, setAndPosition(a));
        assertArrayEquals(new int[]{2, 0}, setAndPosition(c));

        // taken out of the set: no set; the rest closes up
        model.removePortsFromSet(list, Arrays.asList(a));
        assertArrayEquals(new int[]{IOList.NO_SET, IOList.NO_SET}, setAndPosition(a));
        assertArrayEquals(new int[]{2, 0}, setAndPosition(c));
        assertArrayEquals(new int[]{2, 1}, setAndPosition(b));
        assertArrayEquals(new int[]{1, 0}, setAndPosition(other));
    }

    /** Alias lists are keyed by style and list (output list 5 under 0x105), plain lists by list. */
    @Test
    public void listKeys() {
        assertEquals(0x105, new OutputAliasPortInfoModel().getIOListADVKey(new IOList("Aliases", 5)).getIndex());
        assertEquals(5, new InputPortInfoModel().getIOListADVKey(new IOList("Inputs", 5)).getIndex());
    }

    /** The output port table's columns per view, and where a column sits in each. */
    @Test
    public void outputColumnsPerView() {
        assertArrayEquals(new OutputPortCols[]{OutputPortCols.PATCH, OutputPortCols.TYPE, OutputPortCols.PORT_NAME},
                    OutputPortCols.values(DeskConstants.IOView.Mono));
        assertEquals(1, OutputPortCols.getIndex(DeskConstants.IOView.Mono, OutputPortCols.TYPE));
        assertEquals(2, OutputPortCols.getIndex(DeskConstants.IOView.Desc, OutputPortCols.TYPE));
        assertEquals(-1, OutputPortCols.getIndex(DeskConstants.IOView.Mono, OutputPortCols.DIAG));
        assertEquals(false, OutputPortCols.isColumnVisible(DeskConstants.IOView.Mono, 3));
    }

    /** Patches to many output ports go out in batches of at most 100. */
    @Test
    public void patchesInBatches() throws Exception {
        IOList ports = new IOList("Many", 0);
        ArrayList<ArrayList<PatchSource>> sources = new ArrayList<ArrayList<PatchSource>>();
        for (int port = 0; port < 150; port++) {
            ports.addEntity(new ListEntity(new OutputPortDescriptor(new RemotePortID(0x0A000102L, port), "Out " + port, port + 1,
                        DeskConstants.IOTypeID.HYDRAMODULE, DeskConstants.IOStyleID.Output), IOList.NO_SET, IOList.NO_SET));
            sources.add(new ArrayList<PatchSource>(Arrays.asList(new RemotePortID(0x0A000101L, port))));
        }
        OutputPortTableModel model = new OutputPortTableModel(PatchTag.MemoryPatch);
        model.setView(DeskConstants.IOView.Mono);
        model.updateEntities(ports);
        List<WriteableDeskCommand> commands = model.generateMultiPatchCmd(new ArrayList<WriteableDeskCommand>(), sources, new int[]{0},
                    OutputPortCols.getIndex(DeskConstants.IOView.Mono, OutputPortCols.PATCH), false);
        assertEquals(2, commands.size());
        assertEquals(100, ((MCOutputMultiPatchCommand) commands.get(0)).getCommandCount());
        assertEquals(50, ((MCOutputMultiPatchCommand) commands.get(1)).getCommandCount());
        assertEquals(new RemotePortID(0x0A000102L, 149), ((MCOutputMultiPatchCommand) commands.get(1)).getPatches().get(49).getDestination());
    }

    /** The box's hardware id (its low 32 bits) and 1 to add, 0 to remove. */
    @Test
    public void requiredBoxCommand() throws Exception {
        ByteArrayOutputStream add = new ByteArrayOutputStream();
        new MCRequiredResourceCmd(0x10A000103L, true).write(add);
        assertArrayEquals(new byte[]{0x0A, 0x00, 0x01, 0x03, 1}, add.toByteArray());
        ByteArrayOutputStream remove = new ByteArrayOutputStream();
        new MCRequiredResourceCmd(0x0A000103L, false).write(remove);
        assertEquals(0, remove.toByteArray()[4]);
    }
}
