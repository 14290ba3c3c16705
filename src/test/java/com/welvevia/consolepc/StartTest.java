package com.welvevia.consolepc;

import static com.welvevia.consolepc.SwingDriver.find;
import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.SwingDriver.pressLater;
import static com.welvevia.consolepc.SwingDriver.takeMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.PatchingShortcutSelectStructure;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.inserts.InsertPatchPanel;
import com.welvevia.consolepc.io.InputPatchPanel;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.panel.comms.KLV.deskcommands.JumpToScreenCmd;
import com.welvevia.panel.comms.KLV.deskcommands.PatchingShortcutDataCmd;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.panel.gui.buttons.LogoButton;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.access.AccessRole;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * The main window as Main.startGui builds it, joined to the stand-in console:
 * it opens on Mem > Shows & Mems with its seven mode buttons, its title tells the
 * audio pack, the release, the show and the downmix, the surface's patching shortcuts switch
 * pages and source lists, each mode and each of its pages opens, the System Status button swaps its page in and out, the logo tells the versions,
 * Alt+A goes to Operate and the Tech button flashes for a technician.
 */
public class StartTest {

    @Test
    public void mainWindowOpensOnShowsAndMemsAndEveryModeAndPageOpens() throws Exception {
        StandInConsole console = StandIn.join();
        final JConsolePC2 frame = mainWindow();
        try {
            final MainPanel main = frame.getMainPanel();
            assertSame(ModeButtons.MEMORY, main.getSelectedButton());
            assertSame(PageButton.SHOWS_AND_MEMS, ModeButtons.MEMORY.getPanel().getSelectdPage());
            // the surface's jump-to-screen reaches the window only if the console knows its key
            final ADVKey jump = new ADVKey(ADVBaseKey.ADVJumpToScreen);
            StandIn.waitFor("the jump-to-screen key registered", new Callable<Boolean>() {
                public Boolean call() {
                    return console.isRegistered(jump);
                }
            });
            StandIn.waitFor("the audio pack in the title", new Callable<Boolean>() {
                public Boolean call() {
                    return frame.getTitle().startsWith("Welvevia " + AudioPackDisplayModel.getInstance().getAudioPackName()
                                + " " + Main.getVersion().getReleaseName());
                }
            });

            // the show loaded on the console, and a downmix other than the maker's
            ADVKey downmix = new ADVKey(ADVBaseKey.ADVCurrentDownmix);
            ADVData seeded = console.getValue(downmix);
            console.setValue(downmix, console.getValue(new ADVKey(ADVBaseKey.ADVFixedOptions, 1)));
            try {
                StandIn.waitFor("the show and downmix in the title", new Callable<Boolean>() {
                    public Boolean call() {
                        return frame.getTitle().matches("Welvevia .* - Show: .+ - Downmix: .+");
                    }
                });
            } finally {
                console.setValue(downmix, seeded);
            }

            // the surface's shortcuts: on I/O Patch from desk outputs to the inputs of a list not shown before
            press(modeButton(main, ModeButtons.IO));
            final InputPatchPanel io = find(ModeButtons.IO.getPanel(), InputPatchPanel.class).get(0);
            final JLabel source = StandIn.field(io, "labelOutputPortTitle");
            StandIn.waitFor("the first box's inputs", new Callable<Boolean>() {
                public Boolean call() {
                    return io.getInputTable().getRowCount() == 8;
                }
            });
            final List<String> failed = new ArrayList<String>();
            AppenderSkeleton failures = new AppenderSkeleton() {
                protected void append(LoggingEvent event) {
                    failed.add(event.getRenderedMessage());
                }

                public void close() {
                }

                public boolean requiresLayout() {
                    return false;
                }
            };
            Logger.getLogger("com.welvevia.util.event").addAppender(failures);
            shortcut(console, PatchingShortcutConstants.PatchTagMap.IO, SrcType.DESK_OUTPUT, 0, new RemotePortID(0x0A0001FEL, 0));
            StandIn.waitFor("desk outputs", textIs(source, "Desk Outputs"));
            shortcut(console, PatchingShortcutConstants.PatchTagMap.IO, SrcType.INPUT_PORT, 2, new RemotePortID(0x0A000102L, 1));
            StandIn.waitFor("input ports", textIs(source, "Input Ports"));
            // a jump to Fixed IO before System Settings was ever opened, Monitor 1 L preselected
            shortcut(console, PatchingShortcutConstants.PatchTagMap.FIXED_OPTIONS, SrcType.DESK_OUTPUT, 5, new RemotePortID(0x0A0001FEL, 4));
            StandIn.waitFor("Fixed IO, Monitor 1 L's legs selected", selected(ModeButtons.GENERAL, InputPatchPanel.class, 0, 1));
            // each jump after a jump shows its own shortcut: SB2 In 6 on I/O Patch, then Insert 1 on Inserts
            shortcut(console, PatchingShortcutConstants.PatchTagMap.IO, SrcType.INPUT_PORT, 2, new RemotePortID(0x0A000102L, 5));
            StandIn.waitFor("I/O Patch, SB2 In 6 selected", selected(ModeButtons.IO, InputPatchPanel.class, 5));
            shortcut(console, PatchingShortcutConstants.PatchTagMap.INSERT, SrcType.INPUT_PORT, 0, null);
            StandIn.waitFor("Inserts, Insert 1 selected", selected(ModeButtons.IO, InsertPatchPanel.class, 0));
            SwingDriver.flush();
            Logger.getLogger("com.welvevia.util.event").removeAppender(failures);
            assertTrue(failed.toString(), failed.isEmpty());

            for (final ModeButtons mode : ModeButtons.values()) {
                press(modeButton(main, mode));
                assertSame(mode, main.getSelectedButton());
                assertTrue(mode.getPanel().isShowing());
                if (mode == ModeButtons.NETWORK) {
                    // on the first entry Port Lists & Labels listens to its list's contents
                    final ADVKey contents = new ADVKey(ADVBaseKey.ADVInpPortListType, 1);
                    StandIn.waitFor("the list's contents asked for", new Callable<Boolean>() {
                        public Boolean call() {
                            return console.isRegistered(contents);
                        }
                    });
                }
                // every page button of the mode within the window, each page opening
                for (final AbstractButton page : find(mode.getPanel().pagingToolbar, AbstractButton.class)) {
                    if (page.isVisible()) {
                        assertTrue(mode + " " + page.getText(), page.getY() + page.getHeight() <= mode.getPanel().getHeight());
                        onEdt(new Runnable() {
                            public void run() {
                                page.doClick();
                            }
                        });
                    }
                }
            }

            final JButton status = find(main, SystemStatusButton.class).get(0);
            press(status);
            assertFalse(ModeButtons.NETWORK.getPanel().isShowing());
            press(status);
            assertTrue(ModeButtons.NETWORK.getPanel().isShowing());

            pressLater(find(main, LogoButton.class).get(0));
            assertEquals("Software: V" + Main.getVersion().getReleaseName() + "\nPC Application Software: V"
                        + Main.getVersion().getVersion(), takeMessage());

            onEdt(new Runnable() {
                public void run() {
                    frame.getRootPane().dispatchEvent(new KeyEvent(frame.getRootPane(), KeyEvent.KEY_PRESSED,
                                System.currentTimeMillis(), InputEvent.ALT_DOWN_MASK, KeyEvent.VK_A, 'a'));
                }
            });
            SwingDriver.flush();
            assertSame(ModeButtons.OPERATE, main.getSelectedButton());

            final JButton tech = modeButton(main, ModeButtons.TECH);
            AccessManager.getChecker().setTechnical(AccessRole.TECHNICIAN);
            StandIn.waitFor("the Tech button flashing", new Callable<Boolean>() {
                public Boolean call() {
                    return tech.getIcon() == null;
                }
            });
            AccessManager.resetUser();
            SwingDriver.flush();
            assertTrue(tech.getIcon() != null);
        } finally {
            AccessManager.resetUser();
            onEdt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
        }
    }

    /** The main window as Main.startGui builds it, shown. */
    public static JConsolePC2 mainWindow() throws Exception {
        return onEdt(new Callable<JConsolePC2>() {
            public JConsolePC2 call() {
                JConsolePC2 f = new JConsolePC2();
                f.setSize(Main.WIDTH1280, Main.HEIGHT1024);
                f.setVisible(true);
                return f;
            }
        });
    }

    /** The surface's jump to a patching screen, with a shortcut to one port of a source list. */
    private static void shortcut(StandInConsole console, final PatchingShortcutConstants.PatchTagMap screen, SrcType type, long list, RemotePortID port) throws Exception {
        console.push(new ADVKey(ADVBaseKey.ADVJumpToScreen), new JumpToScreenCmd(screen.ordinal()), null);
        // the shortcut comes once the jump's page is up, as it may from the surface
        StandIn.waitOnEdt("the page of " + screen, new Callable<Boolean>() {
            public Boolean call() {
                return screen.modeButton().getPanel().isShowing() && screen.modeButton().getPanel().getSelectdPage() == screen.pageButton();
            }
        });
        console.push(new ADVKey(ADVBaseKey.ADVPatchingShortcut), new PatchingShortcutDataCmd(PatchingShortcutConstants.SrcDestUpdateList.SOURCE.ordinal(),
                    type.ordinal(), list, Collections.singletonList(new PatchingShortcutSelectStructure(null, port, 0, 0, (short) 0, 0, 0)), 0, 0,
                    Collections.<PatchingShortcutSelectStructure>emptyList()), null);
    }

    /** The page of the type on show in the mode, with just these rows of its source table selected. */
    private static Callable<Boolean> selected(final ModeButtons mode, final Class<? extends Container> page, final int... rows) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                List<? extends Container> pages = find(mode.getPanel(), page);
                return !pages.isEmpty() && pages.get(0).isShowing() && Arrays.equals(rows,
                            ((JTable) page.getMethod("getInputTable").invoke(pages.get(0))).getSelectedRows());
            }
        };
    }

    private static Callable<Boolean> textIs(final JLabel label, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(label.getText());
            }
        };
    }

    /** Presses a bottom bar button as the mouse does: MainPanel listens for the press. */
    private static void press(final Component button) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false));
            }
        });
        SwingDriver.flush();
    }

    private static JButton modeButton(MainPanel main, ModeButtons mode) {
        return (JButton) SwingDriver.button(main, "<HTML><CENTER>" + mode.getDescription() + "</CENTER></HTML>");
    }
}
