/*
 * Exercises the edit model behind the port lists and labels page. openPage builds and activates a
 * PortInfoDisplay on the event thread with a new input port model, takes its edit model, and waits
 * until the seeded "Boxes" view and "Stage box 1 inputs" list exist. Tests call the edit model
 * directly and poll it until the console has applied each change. Where a result shows only in the
 * page's own panels and tables, they reach those through StandIn.field. The tests share the one
 * display; views and lists they create are removed again, while label, buss and set changes stay
 * on the seeded lists.
 */
package com.welvevia.consolepc.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.data.InputEditPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.model.table.PortAllocTableModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortAllocCols;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Hydra2 Settings › Port Lists &amp; Labels, through the page's own edit model as
 * PortInfoDisplay builds it, joined to the stand-in console.
 */
public class PortListsAndLabelsTest {

    private static PortInfoDisplay display;
    private static InputEditPortInfoModel model;

    @BeforeClass
    public static void openPage() throws Exception {
        StandIn.join();
        display = StandIn.onEdt(new Callable<PortInfoDisplay>() {
            public PortInfoDisplay call() {
                PortInfoDisplay display = new PortInfoDisplay(new InputPortInfoModel());
                display.activate();
                return display;
            }
        });
        // Every test works through this edit model, taken from the display after activation.
        model = display.getInputEditPortInfoModel();
        StandIn.waitFor("the seeded views", new Callable<Boolean>() {
            public Boolean call() {
                return model.getViewDetails("Boxes") != null && model.getIOList("Stage box 1 inputs") != null;
            }
        });
    }

    @AfterClass
    public static void closePage() throws Exception {
        PatchPages.cleanup(display);
    }

    /**
     * Builds a poll condition that is true when the view exists and whether it holds the list
     * matches holds. A missing view always gives false, so a check for absence also waits for the
     * view itself. For example, viewHolds("Stage", "Stage box 1 inputs", false) on a new, empty
     * view finds no list and returns true.
     */
    private static Callable<Boolean> viewHolds(final String view, final String list, final boolean holds) {
        return new Callable<Boolean>() {
            public Boolean call() {
                ViewDetails details = model.getViewDetails(view);
                if (details == null) {
                    return false;
                }
                for (IOList ioList : details.getIoLists()) {
                    if (ioList.getName().equals(list)) {
                        return holds;
                    }
                }
                return !holds;
            }
        };
    }

    /** Create, rename and remove a view; copy a list to it and take it off again. */
    @Test
    public void viewsAndLists() throws Exception {
        // checkViewName accepts a name not in use and refuses one that is.
        assertTrue(model.checkViewName("Stage"));
        assertTrue("a view name in use is refused", !model.checkViewName("Boxes"));
        model.createView("Stage");
        // The check with false passes only once the new view exists and is still without that
        // list.
        StandIn.waitFor("the new view", viewHolds("Stage", "Stage box 1 inputs", false));
        model.copyListToView("Stage", model.getIOList("Stage box 1 inputs"));
        StandIn.waitFor("the list in the view", viewHolds("Stage", "Stage box 1 inputs", true));
        model.removeListFromView(model.getViewDetails("Stage"), model.getIOList("Stage box 1 inputs"));
        StandIn.waitFor("the list off the view", viewHolds("Stage", "Stage box 1 inputs", false));
        // The renamed view is checked for the same state, now under its new name.
        model.changeViewName("Stage", "Floor");
        StandIn.waitFor("the renamed view", viewHolds("Floor", "Stage box 1 inputs", false));
        model.removeView(model.getViewDetails("Floor"));
        StandIn.waitFor("the view gone", new Callable<Boolean>() {
            public Boolean call() {
                return model.getViewDetails("Floor") == null;
            }
        });
        // Once the view is gone, the names are back to the seeded pair, in order.
        assertEquals(Arrays.asList("Default", "Boxes"), viewNames());
    }

    /** Moving a view along sends the new order once the moves have settled. */
    @Test
    public void viewOrder() throws Exception {
        // moveViewDown returns the new order at once with "Boxes" first, while the model's own
        // view list changes only once the console answers.
        List<ViewDetails> order = model.moveViewDown(model.getViewDetails("Default"));
        assertEquals("Boxes", order.get(0).getViewName());
        StandIn.waitFor("the new order", new Callable<Boolean>() {
            public Boolean call() {
                return viewNames().equals(Arrays.asList("Boxes", "Default"));
            }
        });
        // Moving "Default" up again restores the seeded order for the other tests.
        model.moveViewUp(model.getViewDetails("Default"));
        StandIn.waitFor("the first order again", new Callable<Boolean>() {
            public Boolean call() {
                return viewNames().equals(Arrays.asList("Default", "Boxes"));
            }
        });
    }

    /**
     * Collects the view names in the model's order.
     */
    private static List<String> viewNames() {
        List<String> names = new ArrayList<String>();
        for (ViewDetails details : model.getListViews()) {
            names.add(details.getViewName());
        }
        return names;
    }

    /**
     * A list made with two ports as Create List makes it shows among the list
     * buttons (the first view's); one port moved on to another new list; the lists deleted while
     * the Input Order page has one.
     */
    @Test
    public void portsBetweenLists() throws Exception {
        final List<RemotePortID> ports = Arrays.asList(portOf("Stage box 2 inputs", 0), portOf("Stage box 2 inputs", 1));
        // createNewList takes the ports and puts the list on the first view; createNewListOnView
        // makes an empty list on the named view.
        model.createNewList("Picked", ports);
        model.createNewListOnView(model.getViewDetails("Boxes"), "Kept");
        StandIn.waitFor("the new lists", viewHolds("Boxes", "Kept", true));
        // Checked once without a wait, after the wait for "Kept" has passed.
        assertTrue(viewHolds(model.getViewName(0), "Picked", true).call());
        // the page holds the contents of one list at a time: the one chosen last
        model.requestListContents(model.getIOList("Picked"), model.getCurrentList());
        StandIn.waitFor("two ports in the list", new Callable<Boolean>() {
            public Boolean call() {
                // The size reaches 2 only once the requested contents have arrived.
                return model.getIOList("Picked").size() == 2;
            }
        });
        // Only the first port moves, so "Picked" goes from two entries to one and "Kept" from none
        // to one.
        model.moveToList(ports.subList(0, 1), model.getIOList("Picked"), model.getIOList("Kept"));
        StandIn.waitFor("one port moved out", new Callable<Boolean>() {
            public Boolean call() {
                return model.getIOList("Picked").size() == 1;
            }
        });
        // The port left in "Picked" is the second one, and the first entry of "Kept" is the one
        // moved.
        assertEquals(ports.get(1), model.getIOList("Picked").getListItems().get(0).getRemotePortID());
        assertEquals(ports.get(0), portOf("Kept", 0));
        final AbstractPortOrderPanel order = StandIn.field(display, "inputPortOrderPanel");
        StandIn.onEdt(new Runnable() {
            public void run() {
                // A list selection change event makes "Picked" the order panel's current list, so
                // the deletes below have to clear it there too.
                order.propertyChange(new PropertyChangeEvent(order, IOListBtns.LIST_SELECTION_CHANGED, null, model.getIOList("Picked")));
            }
        });
        model.deleteList(model.getIOList("Picked"));
        model.deleteList(model.getIOList("Kept"));
        StandIn.waitFor("the lists deleted, the order page's too", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The order panel's currentList field must be null once its list is deleted.
                return model.getIOList("Picked") == null && model.getIOList("Kept") == null && StandIn.field(order, "currentList") == null;
            }
        });
    }

    /**
     * Returns the port at index in the named list. When fewer than index + 1 entries are held, it
     * first requests the list's contents and waits; for index 4 the list must hold at least five.
     */
    private static RemotePortID portOf(String list, int index) throws Exception {
        final IOList ioList = model.getIOList(list);
        if (ioList.size() <= index) {
            model.requestListContents(ioList, model.getCurrentList());
            StandIn.waitFor("the contents of " + list, new Callable<Boolean>() {
                public Boolean call() {
                    return ioList.size() > index;
                }
            });
        }
        return ioList.getListItems().get(index).getRemotePortID();
    }

    /** The port's entry in a copy of the list (the console refills it on its own thread), or null. */
    private static ListEntity entryOf(String list, RemotePortID port) {
        for (ListEntity entity : new ArrayList<ListEntity>(model.getIOList(list).getListItems())) {
            // Null entries are skipped while scanning for the port.
            if (entity != null && entity.getRemotePortID().equals(port)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * The row chosen in the Input Alloc table stays on its port when a port above it is
     * taken out of the list.
     */
    @Test
    public void selectionFollowsThePort() throws Exception {
        // The first three ports of "Stage box 2 inputs", fetched on demand by portOf.
        final List<RemotePortID> ports = Arrays.asList(portOf("Stage box 2 inputs", 0), portOf("Stage box 2 inputs", 1), portOf("Stage box 2 inputs", 2));
        final PortAllocPanel panel = StandIn.field(display, "inputPortAllocPanel");
        final JTable portTable = StandIn.field(panel, "portTable");
        final PortAllocTableModel table = StandIn.field(panel, "tableModel");
        model.createNewList("Follow", ports);
        // The check walks Swing components, so it runs through waitOnEdt until the panel shows a
        // button named after the new list.
        StandIn.waitOnEdt("the list's button", new Callable<Boolean>() {
            public Boolean call() {
                for (AbstractButton button : SwingDriver.find(panel, AbstractButton.class)) {
                    if ("Follow".equals(button.getText())) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Clicking the list's button shows the list in the alloc table; three rows mean its three
        // ports are in.
        SwingDriver.click(panel, "Follow");
        StandIn.waitOnEdt("three rows", new Callable<Boolean>() {
            public Boolean call() {
                return table.getRowCount() == 3;
            }
        });
        StandIn.onEdt(new Runnable() {
            public void run() {
                // The model row of the list's second entry is converted to a view row, since the
                // table's view order can differ from its model order.
                int row = portTable.convertRowIndexToView(table.getRowForListEntity(model.getIOList("Follow").getListItems().get(1)));
                portTable.changeSelection(row, PortAllocCols.TYPE.ordinal(), false, false);
            }
        });
        // The port removed sits above the selected one, so the selected port moves from model row
        // 1 to model row 0.
        model.removePortsFromList(model.getIOList("Follow"), ports.subList(0, 1));
        StandIn.waitOnEdt("two rows", new Callable<Boolean>() {
            public Boolean call() {
                return table.getRowCount() == 2;
            }
        });
        // Pending event-thread work is flushed so the selection has settled before it is read.
        SwingDriver.flush();
        RemotePortID selected = StandIn.onEdt(new Callable<RemotePortID>() {
            public RemotePortID call() {
                // The selected view row is converted back to a model row to find the port it
                // shows.
                return table.getListEntityAtRow(portTable.convertRowIndexToModel(portTable.getSelectedRow())).getRemotePortID();
            }
        });
        // The list is deleted before the assertion, so a failed comparison does not leave it
        // behind for the other tests.
        model.deleteList(model.getIOList("Follow"));
        assertEquals(ports.get(1), selected);
    }

    /** A port's local label edited in the Input Alloc table; a Mic Open buss for two ports. */
    @Test
    public void portLocalLabel() throws Exception {
        final IOList list = model.getIOList("Stage box 1 inputs");
        final RemotePortID port = portOf("Stage box 1 inputs", 2);
        final PortAllocTableModel table = StandIn.field(StandIn.field(display, "inputPortAllocPanel"), "tableModel");
        final int column = PortAllocCols.LEFT_PORT_NAME.ordinal();
        StandIn.onEdt(new Runnable() {
            public void run() {
                // updateEntities loads the list's entries into the table, so the row of the third
                // entry can be found.
                table.updateEntities(list);
                table.setValueAt("Kick", table.getRowForListEntity(list.getListItems().get(2)), column);
            }
        });
        StandIn.waitFor("the new label", new Callable<Boolean>() {
            public Boolean call() {
                ListEntity entity = entryOf("Stage box 1 inputs", port);
                // The label is checked on the list's own entry for the port, found by port id.
                return entity != null && "Kick".equals(entity.getPortDesc().getLocalName());
            }
        });
        // Mic Open 3 for SB1 In 2 and 3, as the page's buss button sends it
        model.setMicBussToPort(3, Arrays.asList(portOf("Stage box 1 inputs", 1), port));
        StandIn.waitFor("Mic Open 3 on both rows", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.onEdt(new Callable<Boolean>() {
                    public Boolean call() {
                        // The table is reloaded from the list on each poll, on the event thread,
                        // so it shows the buss once the console has sent it.
                        table.updateEntities(model.getIOList("Stage box 1 inputs"));
                        int mic = PortAllocCols.MIC_OPEN.ordinal();
                        // Rows 1 and 2 are the second and third ports, the two given Mic Open 3.
                        return "3".equals(table.getValueAt(1, mic)) && "3".equals(table.getValueAt(2, mic));
                    }
                });
            }
        });
    }

    /** A set made of two ports of a list, which the console then holds. */
    @Test
    public void setOfPorts() throws Exception {
        // Makes sure at least five entries of the list have been fetched before entries 3 and 4
        // are taken.
        portOf("Stage box 2 inputs", 4);
        IOList list = new IOList(model.getIOList("Stage box 2 inputs"));
        // The first free set value is read before createSet, while that number is still unused.
        int freeSet = list.getFirstFreeSetValue();
        // The fourth and fifth ports of the list form the set.
        List<ListEntity> entities = new ArrayList<ListEntity>(list.getListItems().subList(3, 5));
        model.createSet(list, entities);
        final RemotePortID fourth = entities.get(0).getRemotePortID();
        final int set = freeSet;
        StandIn.waitFor("the set on the console", new Callable<Boolean>() {
            public Boolean call() {
                ListEntity entity = entryOf("Stage box 2 inputs", fourth);
                // The first port of the set must carry the set number read earlier and sit at
                // position 0 within it.
                return entity != null && entity.getPortSetId() == set && entity.getPortSetPos() == 0;
            }
        });
    }
}
