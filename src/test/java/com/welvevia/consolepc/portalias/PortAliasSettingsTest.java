package com.welvevia.consolepc.portalias;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNameImpl;
import com.welvevia.adv.datatypes.portalias.PortAliasImpl;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.table.PortAliasEditableMicOpenBusModel;
import com.welvevia.consolepc.portalias.model.table.PortAliasEditableSetsTableModel;
import com.welvevia.consolepc.portalias.model.table.PortAliasFileNameModel;
import com.welvevia.consolepc.portalias.model.table.PortAliasListSelectableTableModel;
import com.welvevia.consolepc.portalias.model.table.PortIOModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;
import com.welvevia.consolepc.portalias.swing.DuplicatePortAliasMoveNodesActionListener;
import com.welvevia.consolepc.portalias.swing.PortAliasButtonPanel;
import com.welvevia.consolepc.portalias.swing.PortAliasFileNameEditor;
import com.welvevia.consolepc.portalias.swing.PortAliasModelDialog;
import com.welvevia.consolepc.portalias.swing.PortAliasMoveNodesActionListener;
import com.welvevia.consolepc.portalias.swing.PortAliasPanel;
import com.welvevia.consolepc.portalias.swing.PortAliasSelectionTreePanel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import static com.welvevia.consolepc.StandIn.bean;
import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Hydra2 Settings > Aliases, as NetworkPanel shows it (bean portAliasPanel), joined to the
 * stand-in console: the active sets of input alias files and the alias files themselves.
 * The console holds the input file "Studio A" (Presenter on Mic 1, Guest on Mic 2), active.
 */
public class PortAliasSettingsTest {

    private static final String FACTORY = "com.welvevia.jconsolepc.portalias";

    private PortAliasPanel panel;

    @Before
    public void showPage() throws Exception {
        PortAliasPages.start();
        panel = bean(FACTORY, "portAliasPanel", PortAliasPanel.class);
        PortAliasPages.show(panel);
    }

    @After
    public void closePage() throws Exception {
        PortAliasPages.close(panel);
    }

    /**
     * A file moved into the active set becomes one of the console's active alias lists and
     * moved out again leaves it; a file whose alias clashes with an active one is sent back as a
     * duplicate, not made active.
     */
    @Test
    public void activeSetsFollowTheMoves() throws Exception {
        final PortAliasControllerModelEventNotifier files = bean(FACTORY, "inInactiveController", PortAliasControllerModelEventNotifier.class);
        final PortAliasFileNameSelectionTreeModel inactive = bean(FACTORY, "inInactiveTreeModel", PortAliasFileNameSelectionTreeModel.class);
        final PortAliasFileNameSelectionTreeModel active = bean(FACTORY, "inActiveTreeModel", PortAliasFileNameSelectionTreeModel.class);
        final PortAliasFileNameSelectionTreeModel duplicates = bean(FACTORY, "inDupTreeModel", PortAliasFileNameSelectionTreeModel.class);
        PortAliasButtonPanel buttons = bean(FACTORY, "inButtonPanel", PortAliasButtonPanel.class);
        waitFor("the active Studio A", names(active, "Studio A"));
        waitFor("the console's files on the first entry", names(inactive, "Studio A"));
        // opened in the tree, an active file shows the aliases of its list on the console
        final PortAliasFileName studioA = expand(bean(FACTORY, "inActiveTreePanel", PortAliasSelectionTreePanel.class), "Studio A");
        waitFor("Studio A's active aliases", new Callable<Boolean>() {
            public Boolean call() {
                return studioA.getPortAliaslist().size() == 2 && "Presenter".equals(studioA.getPortAliaslist().get(0).getName());
            }
        });

        files.savePortAliasFilename(file("Rig 82", "Desk", "Mic 5"), inactive);
        files.savePortAliasFilename(file("Rig 82 clash", "Presenter", "Mic 9"), inactive);
        // the console sends its list of files when asked, as entering the tab asks
        inactive.requestFileNames();
        waitFor("the saved files in the console's list", names(inactive, "Rig 82", "Rig 82 clash"));

        // "<<" with Rig 82 selected among the console's files makes it active
        selectAndClick(bean(FACTORY, "inInactiveTreePanel", PortAliasSelectionTreePanel.class), "Rig 82", buttons,
                    DuplicatePortAliasMoveNodesActionListener.class, false);
        waitFor("Rig 82 active", names(active, "Studio A", "Rig 82"));

        // with both active files opened, Select All takes the two files and no row inside them,
        // and Unselect All leaves nothing selected
        final PortAliasSelectionTreePanel activePanel = bean(FACTORY, "inActiveTreePanel", PortAliasSelectionTreePanel.class);
        final TreePath[][] selections = onEdt(new Callable<TreePath[][]>() {
            public TreePath[][] call() {
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) activePanel.getCTree().getModel().getRoot();
                for (int i = 0; i < root.getChildCount(); i++) {
                    activePanel.getCTree().expandPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath()));
                }
                button(activePanel, "SelectAllActionListener").doClick();
                TreePath[] all = activePanel.getCTree().getSelectionPaths();
                button(activePanel, "DeSelectAllActionListener").doClick();
                return new TreePath[][] {all, activePanel.getCTree().getSelectionPaths()};
            }
        });
        List<String> taken = new ArrayList<String>();
        for (TreePath path : selections[0]) {
            assertTrue(path + " is no file", path.getPathCount() <= 2);
            taken.add(path.getLastPathComponent().toString());
        }
        assertTrue(taken.toString(), taken.contains("Studio A") && taken.contains("Rig 82"));
        assertNull(selections[1]);

        // Presenter is on Mic 1 in the active Studio A: the clashing file comes back as a duplicate
        selectAndClick(bean(FACTORY, "inInactiveTreePanel", PortAliasSelectionTreePanel.class), "Rig 82 clash", buttons,
                    DuplicatePortAliasMoveNodesActionListener.class, false);
        waitFor("the duplicate", names(duplicates, "Rig 82 clash"));
        waitFor("the active file it clashes with", names(bean(FACTORY, "inDupActiveTreeModel", PortAliasFileNameSelectionTreeModel.class), "Studio A"));
        assertFalse(names(active, "Rig 82 clash").call());

        // ">>" with Rig 82 selected among the active files, after the warning, makes it inactive
        final PortAliasModelDialog conflict = SwingDriver.waitForWindow(PortAliasModelDialog.class);
        onEdt(new Runnable() {
            public void run() {
                conflict.dispose();
            }
        });
        selectAndClick(bean(FACTORY, "inActiveTreePanel", PortAliasSelectionTreePanel.class), "Rig 82", buttons,
                    PortAliasMoveNodesActionListener.class, true);
        StandIn.answer(JOptionPane.YES_OPTION);
        waitFor("Rig 82 inactive", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !names(active, "Rig 82").call() && names(active, "Studio A").call();
            }
        });
        assertTrue("Rig 82 can be put back", names(inactive, "Rig 82").call());

        files.deletePortAliasFilename(file("Rig 82"), inactive);
        files.deletePortAliasFilename(file("Rig 82 clash"), inactive);
    }

    /**
     * Open a file, save it as another, edit and save it, rename it and delete it; saving as
     * a name the console has already gives the console's message.
     */
    @Test
    public void filesOpenSaveRenameDelete() throws Exception {
        final PortAliasFileNameModel model = bean(FACTORY, "inFileNameModel", PortAliasFileNameModel.class);
        SwingDriver.click(panel, "Input<BR>Files");
        // Open given up: no reply of the console below opens the editor's dialog again
        final PortAliasFileNameEditor editor = bean(FACTORY, "inFileNameEditor", PortAliasFileNameEditor.class);
        SwingDriver.pressLater(SwingDriver.button(editor, "Open"));
        SwingDriver.waitForWindow(JDialog.class).dispose();

        model.setSelectedPortAliasFilename(file("Studio A"));
        waitFor("Studio A's aliases", aliases(model, "Presenter", "Guest"));

        // save as: the console creates the file, then the editor saves the aliases into it
        model.saveAS("Studio 83");
        waitFor("Studio 83 made", new Callable<Boolean>() {
            public Boolean call() {
                return "Studio 83".equals(model.getPortAliasName());
            }
        });

        // a port of the first input list added as an alias, an alias renamed, saved, and read back
        final PortIOModel ports = bean(FACTORY, "inPortIOModel", PortIOModel.class);
        waitFor("the input port lists", new Callable<Boolean>() {
            public Boolean call() {
                return !ports.getPortInfoModel().getListViews().isEmpty();
            }
        });
        ports.getPortInfoModel().requestListContents(ports.getPortInfoModel().getListViews().get(0).getIoLists().get(0), null, true);
        waitFor("the list's ports", new Callable<Boolean>() {
            public Boolean call() {
                return ports.getRowCount() > 0;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                for (JTable table : SwingDriver.find(panel, JTable.class)) {
                    if (table.getModel() == ports) {
                        table.setRowSelectionInterval(0, 0);
                    }
                }
                button(panel, "AddPortsListener").doClick();
            }
        });
        assertTrue(model.isDirty());
        final String added = model.getPortAliasFileName().getPortAliaslist().get(2).getName();
        assertEquals(ports.getPortInfoModel().getCurrentList().getListItems().get(0).getPortDesc().getPortName(),
                    model.getPortAliasFileName().getPortAliaslist().get(2).getPortName());
        model.getPortAliasFileName().getPortAliaslist().get(0).setName("Host");
        model.save();
        waitFor("the save", new Callable<Boolean>() {
            public Boolean call() {
                return !model.isDirty();
            }
        });
        model.setSelectedPortAliasFilename(file("Studio 83"));
        waitFor("Studio 83's edited aliases", aliases(model, "Host", "Guest", added));

        // rename: the editor tells of it, then takes the new name
        model.rename("Studio 83b");
        StandIn.answer(-1);
        waitFor("the renamed file", new Callable<Boolean>() {
            public Boolean call() {
                return "Studio 83b".equals(model.getPortAliasName());
            }
        });

        // save as an existing name: the console refuses it and the editor shows why
        model.saveAS("Studio A");
        assertEquals("Error:: File already exists: Studio A", StandIn.answer(-1));

        model.delete();
        waitFor("the deleted file closed", new Callable<Boolean>() {
            public Boolean call() {
                return model.getPortAliasFileName() == null;
            }
        });
        assertFalse("a file dialog opened unasked", onEdt(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.<Component>field(editor, "portAliasFileBrowserDialog").isShowing();
            }
        }));
    }

    /**
     * Groups and mic-open busses: aliases put in a new group and given a mic-open bus in
     * the tables keep both through a save and an open.
     */
    @Test
    public void groupsAndMicOpenAreSaved() throws Exception {
        final PortAliasFileNameModel model = bean(FACTORY, "inFileNameModel", PortAliasFileNameModel.class);
        final PortAliasControllerModelEventNotifier files = bean(FACTORY, "inInactiveController", PortAliasControllerModelEventNotifier.class);
        final PortAliasEditableSetsTableModel groups = bean(FACTORY, "inSetsTableModel", PortAliasEditableSetsTableModel.class);
        final PortAliasEditableMicOpenBusModel micOpen = bean(FACTORY, "inMicOpenBusModel", PortAliasEditableMicOpenBusModel.class);
        SwingDriver.click(panel, "Input<BR>Files");
        files.savePortAliasFilename(file("Rig 83g", "Left", "Mic 1", "Right", "Mic 2", "Talk", "Mic 3"), bean(FACTORY, "inInactiveTreeModel", PortAliasFileNameSelectionTreeModel.class));
        model.setSelectedPortAliasFilename(file("Rig 83g"));
        waitFor("Rig 83g's aliases", aliases(model, "Left", "Right", "Talk"));

        // Left and Right made a group; Talk given mic-open bus 2
        selectAliases(groups, "Left", "Right");
        groups.createSet();
        selectAliases(micOpen, "Talk");
        micOpen.setMicOpenBus(2);
        model.save();
        waitFor("the save", new Callable<Boolean>() {
            public Boolean call() {
                return !model.isDirty();
            }
        });

        model.setSelectedPortAliasFilename(file("Rig 83g"));
        waitFor("Rig 83g opened again", new Callable<Boolean>() {
            public Boolean call() {
                PortAliasFileName opened = model.getPortAliasFileName();
                return opened != null && opened.getPortAliaslist().size() == 3 && alias(opened, "Talk").isMicOpenSetting(2);
            }
        });
        PortAliasFileName opened = model.getPortAliasFileName();
        assertEquals(3, alias(opened, "Left").getAliasSet());
        assertEquals(3, alias(opened, "Right").getAliasSet());
        assertEquals(2, alias(opened, "Talk").getAliasSet());
        assertFalse(alias(opened, "Left").isMicOpenSetting(2));
        files.deletePortAliasFilename(file("Rig 83g"), bean(FACTORY, "inInactiveTreeModel", PortAliasFileNameSelectionTreeModel.class));
        model.clearfileName();
    }

    /**
     * Groups: an alias moved to a new group is first in it and leaves its old group
     * numbered from 0; aliases taken out of their groups, one of them in none already, are all in
     * none (position 0xffff).
     */
    @Test
    public void groupsStayNumbered() throws Exception {
        final PortAliasFileNameModel model = bean(FACTORY, "inFileNameModel", PortAliasFileNameModel.class);
        final PortAliasEditableSetsTableModel groups = bean(FACTORY, "inSetsTableModel", PortAliasEditableSetsTableModel.class);
        SwingDriver.click(panel, "Input<BR>Files");
        model.setSelectedPortAliasFilename(file("Studio A"));
        waitFor("Studio A's aliases", aliases(model, "Presenter", "Guest"));
        PortAliasFileName studioA = model.getPortAliasFileName();

        selectAliases(groups, "Presenter", "Guest");
        groups.createSet();
        selectAliases(groups, "Presenter");
        groups.createSet();
        assertEquals(0, alias(studioA, "Presenter").getAliasSetPos());
        assertEquals(0, alias(studioA, "Guest").getAliasSetPos());

        selectAliases(groups, "Presenter");
        groups.removeFromSet();
        selectAliases(groups, "Presenter", "Guest");
        groups.removeFromSet();
        assertEquals(0xffff, alias(studioA, "Presenter").getAliasSetPos());
        assertEquals(0xffff, alias(studioA, "Guest").getAliasSetPos());
        model.clearfileName();
    }

    private static PortAlias alias(PortAliasFileName file, String name) {
        for (PortAlias alias : file.getPortAliaslist()) {
            if (alias.getName().equals(name)) {
                return alias;
            }
        }
        throw new AssertionError("no alias " + name);
    }

    /**
     * Selects the aliases' rows in the panel's table of the model, as the user does.
     */
    private void selectAliases(final PortAliasListSelectableTableModel tableModel, final String... names) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                for (JTable table : SwingDriver.find(panel, JTable.class)) {
                    if (table.getModel() == tableModel) {
                        table.clearSelection();
                        for (String name : names) {
                            int row = tableModel.getPortAliasList().indexOf(alias(tableModel.getPortAliasFileNameModel().getPortAliasFileName(), name));
                            int view = table.convertRowIndexToView(row);
                            table.addRowSelectionInterval(view, view);
                        }
                    }
                }
            }
        });
        assertTrue(tableModel.hasRowsSelected());
    }

    static PortAliasFileNameImpl file(String name, String... aliasAndPort) {
        PortAliasFileNameImpl file = new PortAliasFileNameImpl();
        file.setName(name);
        for (int i = 0; i + 1 < aliasAndPort.length; i += 2) {
            PortAlias alias = new PortAliasImpl();
            alias.setName(aliasAndPort[i]);
            alias.setPortName(aliasAndPort[i + 1]);
            alias.setAliasSet(i / 2);
            file.addPortAlias(alias);
        }
        return file;
    }

    static Callable<Boolean> names(final PortAliasFileNameSelectionTreeModel model, final String... names) {
        return new Callable<Boolean>() {
            public Boolean call() {
                for (String name : names) {
                    if (!model.containsPortAliasFileName(name)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    private static Callable<Boolean> aliases(final PortAliasFileNameModel model, final String... names) {
        return new Callable<Boolean>() {
            public Boolean call() {
                PortAliasFileName file = model.getPortAliasFileName();
                if (file == null || file.getPortAliaslist().size() != names.length) {
                    return false;
                }
                List<String> found = new ArrayList<String>();
                for (PortAlias alias : file.getPortAliaslist()) {
                    found.add(alias.getName());
                }
                for (String name : names) {
                    if (!found.contains(name)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    private static PortAliasFileName expand(final PortAliasSelectionTreePanel treePanel, final String name) throws Exception {
        final PortAliasFileName[] file = new PortAliasFileName[1];
        onEdt(new Runnable() {
            public void run() {
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) treePanel.getCTree().getModel().getRoot();
                for (int i = 0; i < root.getChildCount(); i++) {
                    PortAliasFilenameTreeNode node = (PortAliasFilenameTreeNode) root.getChildAt(i);
                    if (node.isUserObject(name)) {
                        treePanel.getCTree().expandPath(new TreePath(node.getPath()));
                        file[0] = node.getPortAliasFilename();
                    }
                }
            }
        });
        return file[0];
    }

    /**
     * Selects the file's node in the tree panel, as a click on it does, then clicks the button of
     * the panel whose action is the given move; both in one go on the Swing thread, so that no
     * reload of the tree comes in between. Later: the click is queued (it may wait on a question).
     */
    static void selectAndClick(final PortAliasSelectionTreePanel treePanel, final String name, Container container,
                Class<? extends ActionListener> action, final boolean later) throws Exception {
        final AbstractButton button = button(container, action.getSimpleName());
        waitFor(name + " in the tree", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                final boolean[] found = new boolean[1];
                Runnable selectAndClick = new Runnable() {
                    public void run() {
                        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treePanel.getCTree().getModel().getRoot();
                        for (int i = 0; i < root.getChildCount() && !found[0]; i++) {
                            if (root.getChildAt(i) instanceof PortAliasFilenameTreeNode
                                        && ((PortAliasFilenameTreeNode) root.getChildAt(i)).isUserObject(name)) {
                                treePanel.getCTree().setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath()));
                                found[0] = true;
                                button.doClick();
                            }
                        }
                    }
                };
                if (later) {
                    SwingUtilities.invokeLater(selectAndClick);
                    // a question the click opens keeps handling events: this one ends when the click has run
                    SwingDriver.flush();
                } else {
                    onEdt(selectAndClick);
                }
                return found[0];
            }
        });
    }

    /** The button inside the container with a listener of the class of that name. */
    private static AbstractButton button(Container container, String action) {
        for (AbstractButton button : SwingDriver.find(container, AbstractButton.class)) {
            for (ActionListener listener : button.getActionListeners()) {
                if (listener.getClass().getSimpleName().equals(action)) {
                    return button;
                }
            }
        }
        throw new AssertionError("no button for " + action);
    }
}
