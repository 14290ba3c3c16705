package com.welvevia.consolepc.Memory;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.Memory.ShowCreation.AutoFillTextField;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MCSRefreshDiskSpaceMonitorDisplayCmd;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.MemoryScreenState.ScreenState;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.comms.KLV.deskcommands.MCMemLockCmd;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import org.junit.Before;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigInteger;
import java.util.Collections;
import java.util.concurrent.Callable;

import static com.welvevia.consolepc.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The Shows and Memories page's jobs and the Backup page's show jobs, through the page's model
 * (ConsolePCMemoryModel, the program's MemoryModel behind it) joined to the stand-in console.
 */
public class ConsolePCMemoryModelTest {

    private static final String HOME_SHOW = "Evening News";

    private final ConsolePCMemoryModel model = ConsolePCMemoryModel.getInstance();

    @Before
    public void joinConsole() throws Exception {
        showsJoined();
    }

    /** Joins the console and waits for its shows and the current one, as the page asks for them when it opens. */
    static void showsJoined() throws Exception {
        final ConsolePCMemoryModel model = ConsolePCMemoryModel.getInstance();
        StandIn.joined();
        model.activate();
        model.requestShowData();
        model.requestDefaultShowData();
        model.requestInitialShowDataState();
        waitFor("the current show", new Callable<Boolean>() {
            public Boolean call() {
                return model.getCurrentShow() != null && model.getScreenState() == ScreenState.STATE_IDLE
                            && model.getDefaultShows().getShowList().size() > 0 && model.getShowsCmd().getShowList().size() > 0;
            }
        });
    }

    /** A memory loaded under the load lock becomes the last loaded one; the lock is freed. */
    @Test
    public void loadMemory() throws Exception {
        DiskSpaceModel.instance().activate();
        saveMemory("Load 26 a");
        // the capacity bar: the share of the stand-in's disk that its memories use
        waitFor("the capacity used", new Callable<Boolean>() {
            public Boolean call() {
                return DiskSpaceModel.instance().getPercentUsed() > 0 && DiskSpaceModel.instance().getPercentUsed() < 100;
            }
        });
        // a reading of the other processor's disk leaves this one's as it is
        int used = DiskSpaceModel.instance().getPercentUsed();
        DiskSpaceModel.instance().processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(
                new MCSRefreshDiskSpaceMonitorDisplayCmd("Secondary", BigInteger.ONE, 50)));
        assertEquals(used, DiskSpaceModel.instance().getPercentUsed());
        saveMemory("Load 26 b");
        model.requestLoadLock();
        model.loadMemory(row("Load 26 a"));
        waitFor("the loaded memory", currentMemoryIs("Load 26 a"));
        waitFor("the idle screen", stateIs(ScreenState.STATE_IDLE));
    }

    /** The save lock opens the save dialog (this panel saving); new and overwritten memories. */
    @Test
    public void saveAndOverwriteMemory() throws Exception {
        model.requestSaveLock();
        waitFor("the save lock", stateIs(ScreenState.STATE_THIS_SAVING));
        model.saveNewMemory(new MemoryUuid(), new ADVString("Save 27"), new ADVString("new"));
        waitFor("the new memory", rowOf("Save 27"));
        waitFor("the idle screen", stateIs(ScreenState.STATE_IDLE));

        saveMemory("Other 27");
        MemoryUuid saved = memory("Save 27").getUuid();
        model.requestSaveLock();
        waitFor("the save lock", stateIs(ScreenState.STATE_THIS_SAVING));
        model.overwriteMemory(row("Save 27"));
        waitFor("the overwritten memory", currentMemoryIs("Save 27"));
        assertEquals(saved, model.getCurrentMem().getUuid());
    }

    /** A save or an overwrite that can't be sent leaves the save dialog reporting neither. */
    @Test
    public void unsentSaveIsNoSave() throws Exception {
        saveMemory("Kept 42");
        final SaveMemoryDialog dialog = StandIn.onEdt(new Callable<SaveMemoryDialog>() {
            public SaveMemoryDialog call() {
                JTable table = new JTable(model.getMemoriesCmd().getMemList().size(), 1);
                table.setRowSelectionInterval(0, 0);
                return new SaveMemoryDialog(model, table);
            }
        });
        // no message handler: the model's sends fail with an IOException
        MemoryModel.getInstance().setMsgHandler(null);
        try {
            StandIn.onEdt(new Callable<Void>() {
                public Void call() throws Exception {
                    SwingDriver.button(dialog, "Overwrite").doClick();
                    JTextField name = StandIn.field(dialog, "nameTF");
                    name.setText("Unsent 42");
                    KeyEvent typed = new KeyEvent(name, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_2, '2');
                    for (KeyListener listener : name.getKeyListeners()) {
                        listener.keyReleased(typed);
                    }
                    SwingDriver.button(dialog, "Save").doClick();
                    return null;
                }
            });
        } finally {
            // getMemoryModel points the model at the console again
            model.getMemoryModel();
            dialog.dispose();
        }
        assertFalse("no overwrite", dialog.isOverwrite());
        assertFalse("no save", dialog.isSave());
    }

    /** Deleted memories leave the current show. */
    @Test
    public void deleteMemories() throws Exception {
        saveMemory("Delete 28");
        model.requestDeleteLock();
        waitFor("the delete lock", stateIs(ScreenState.STATE_THIS_DELETING));
        model.deleteMemories(new MemoryUuid[] {memory("Delete 28").getUuid()});
        waitFor("the memory gone", new Callable<Boolean>() {
            public Boolean call() {
                return memory("Delete 28") == null && model.getScreenState() == ScreenState.STATE_IDLE;
            }
        });
    }

    /** A new show made from a default show becomes the current show, with its memories. */
    @Test
    public void newShow() throws Exception {
        model.requestDefaultData();
        ShowObject template = model.getDefaultShows().getShowList().get(0);
        model.saveNewShow(model.getDefaultShowUUid(0), new ADVString("Client 29"), new ADVString("Series 29"),
                          new ADVString("Show 29"), new ADVString("made from the default"), new UINT8(0), new ADVBoolean(false));
        waitFor("the new current show", currentShowIs("Show 29"));
        assertEquals("Client 29", model.getCurrentShow().getClient().getStringData());
        assertFalse(model.isDefaultCurrentShow());
        assertNotNull(show("Show 29"));
        assertEquals(template.getName().getStringData(), "Default Show");
        assertNotNull(memory("Default"));
    }

    /** A show name pasted into the field, longer than the field shows, is taken whole. */
    @Test
    public void newShowNamePasted() throws Exception {
        final String name = "A pasted show name longer than the field";
        assertEquals(name, StandIn.onEdt(new Callable<String>() {
            public String call() {
                AutoFillTextField field = new AutoFillTextField(new JDialog()) {
                    public String[] getSuggestedEntries() {
                        return new String[0];
                    }
                };
                field.getTextField().replaceSelection(name);
                return field.getTextField().getText();
            }
        }));
    }

    /** Backspace at the end of a show name longer than the field removes the name's last character. */
    @Test
    public void longShowNameBackspace() throws Exception {
        final String name = "A pasted show name longer than the field";
        assertEquals(name.substring(0, name.length() - 1), StandIn.onEdt(new Callable<String>() {
            public String call() {
                AutoFillTextField field = new AutoFillTextField(new JDialog()) {
                    public String[] getSuggestedEntries() {
                        return new String[0];
                    }
                };
                JTextComponent text = field.getTextField();
                text.replaceSelection(name);
                KeyEvent backspace = new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
                for (KeyListener listener : text.getKeyListeners()) {
                    listener.keyPressed(backspace);
                }
                return text.getText();
            }
        }));
    }

    /** A character typed over part of a show name selected from right to left replaces that part. */
    @Test
    public void showNameTypedOverSelection() throws Exception {
        assertEquals("Show Q", StandIn.onEdt(new Callable<String>() {
            public String call() {
                AutoFillTextField field = new AutoFillTextField(new JDialog()) {
                    public String[] getSuggestedEntries() {
                        return new String[0];
                    }
                };
                JTextComponent text = field.getTextField();
                text.replaceSelection("Show name");
                // "name" dragged over from its end back to its start
                text.moveCaretPosition(5);
                MouseEvent released = new MouseEvent(text, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false);
                for (MouseListener listener : text.getMouseListeners()) {
                    listener.mouseReleased(released);
                }
                text.replaceSelection("Q");
                return text.getText();
            }
        }));
    }

    /** The show opened becomes the current show, with its own memories. */
    @Test
    public void openShow() throws Exception {
        saveShowAs("Open 30");
        saveMemory("Only in 30");
        model.loadShow(show(HOME_SHOW));
        waitFor("the opened show", currentShowIs(HOME_SHOW));
        waitFor("its memories", new Callable<Boolean>() {
            public Boolean call() {
                return memory("Only in 30") == null;
            }
        });
        // the dialog's Cancel is in its button panel, where the mouse reaches it
        LoadShowDialog dialog = StandIn.onEdt(new Callable<LoadShowDialog>() {
            public LoadShowDialog call() {
                LoadShowDialog d = new LoadShowDialog(null, model);
                d.pack();
                return d;
            }
        });
        AbstractButton cancel = SwingDriver.button(dialog, "Cancel");
        assertEquals(cancel.getSize(), cancel.getVisibleRect().getSize());
        dialog.dispose();
    }

    /** Save Show As copies the current show under a new name and makes it current. */
    @Test
    public void saveShowAsCopiesMemories() throws Exception {
        saveMemory("Copied 31");
        saveShowAs("Copy 31");
        assertNotNull(memory("Copied 31"));
        assertNotNull(show("Copy 31"));
    }

    /** Convert to Default makes the current show a default show. */
    @Test
    public void convertToDefault() throws Exception {
        saveShowAs("Default 32");
        model.changeShowDefaultStatus(model.getCurrentShow().getUuid(), new ADVBoolean(true));
        waitFor("a default current show", new Callable<Boolean>() {
            public Boolean call() {
                return model.isDefaultCurrentShow() && model.fetchDefaultShows().contains("Default 32");
            }
        });
        model.loadShow(show(HOME_SHOW));
        waitFor("the home show", currentShowIs(HOME_SHOW));
    }

    /**
     * A save held by another panel locks this one out and refuses its load; Cancel
     * overrides the lock.
     */
    @Test
    public void cancelLockHeldElsewhere() throws Exception {
        // the memory server's link stands for another panel; it may still be joining
        waitFor("a save elsewhere", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                MemoryMsgDistributor.getInstance().sendDeskCommand(new MCMemLockCmd(MCMemLockCmd.LockRequest.SAVE));
                return model.getScreenState() == ScreenState.STATE_SAVING;
            }
        });
        model.requestLoadLock();
        waitFor("the refused load", stateIs(ScreenState.STATE_LOAD_FAILED));
        assertEquals(ScreenState.STATE_SAVING, model.getLastStateFromController());
        model.requestCancelLock();
        waitFor("the idle screen", stateIs(ScreenState.STATE_IDLE));
    }

    /** A show is renamed and deleted from the Backup page's show list. */
    @Test
    public void renameAndDeleteShow() throws Exception {
        saveShowAs("Rename 40");
        model.loadShow(show(HOME_SHOW));
        waitFor("the home show", currentShowIs(HOME_SHOW));
        model.renameShow(model.fetchShowObjects().indexOf(show("Rename 40")), "Delete 40", "renamed");
        waitFor("the renamed show", new Callable<Boolean>() {
            public Boolean call() {
                return show("Delete 40") != null;
            }
        });
        model.deleteShows(Collections.singletonList(show("Delete 40").getUuid().getStringData()));
        waitFor("the show gone", new Callable<Boolean>() {
            public Boolean call() {
                return show("Delete 40") == null;
            }
        });
        assertNull(show("Rename 40"));
    }

    // ----- helpers -----

    private void saveMemory(final String label) throws Exception {
        model.saveNewMemory(new MemoryUuid(), new ADVString(label), new ADVString(""));
        waitFor("memory " + label, rowOf(label));
    }

    private void saveShowAs(String name) throws Exception {
        ShowObject show = model.getCurrentShow();
        model.saveShowAs(show.getUuid(), show.getClient(), show.getSeries(), new ADVString(name), new ADVString(""),
                         new UINT8(0), new ADVBoolean(false));
        waitFor("show " + name, currentShowIs(name));
    }

    private int row(String label) {
        int row = 0;
        for (MemoryObject memory : model.getMemoriesCmd().getMemList()) {
            if (memory.getLabel().getStringData().equals(label)) {
                return row;
            }
            row++;
        }
        return -1;
    }

    private MemoryObject memory(String label) {
        int row = row(label);
        return row < 0 ? null : model.getMemoriesCmd().getMemList().get(row);
    }

    private ShowObject show(String name) {
        for (ShowObject show : model.fetchShowObjects()) {
            if (show.getName().getStringData().equals(name)) {
                return show;
            }
        }
        return null;
    }

    private Callable<Boolean> rowOf(final String label) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return row(label) >= 0;
            }
        };
    }

    private Callable<Boolean> stateIs(final ScreenState state) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return model.getScreenState() == state;
            }
        };
    }

    private Callable<Boolean> currentMemoryIs(final String label) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return model.getCurrentMem().getLabel().getStringData().equals(label);
            }
        };
    }

    private Callable<Boolean> currentShowIs(final String name) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return model.getCurrentShow() != null && model.getCurrentShow().getName().getStringData().equals(name);
            }
        };
    }
}
