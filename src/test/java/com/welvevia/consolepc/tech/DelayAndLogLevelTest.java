/*
 * Two page tests that share one console, joined once in @BeforeClass, and a frame field that each
 * test sets and @After disposes. The delay test opens DelayInterrogatePanel, waits for the text
 * built from the console's ADVOPDelay value, replaces that value with an empty list and waits for
 * the no-delay text, putting the old value back in finally. The log level test picks a category
 * and level through their dialogs and presses Send to Panel three times: without a panel ID set by
 * the test it changes this PC's logger, with a non-numeric ID it shows a message, and with a
 * numeric ID it sends a ChangeLogPCCmd. The logger level is saved first and restored in finally.
 */
package com.welvevia.consolepc.tech;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.SwingDriver.button;
import static com.welvevia.consolepc.SwingDriver.click;
import static com.welvevia.consolepc.SwingDriver.find;
import static com.welvevia.consolepc.SwingDriver.pressLater;
import static com.welvevia.consolepc.SwingDriver.takeMessage;
import static com.welvevia.consolepc.SwingDriver.waitForWindow;
import static org.junit.Assert.assertEquals;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVOPDelayData;
import com.welvevia.consolepc.LogLevelPanel;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.config.LogCategoryDialog;
import com.welvevia.consolepc.config.LogLevelDialog;
import com.welvevia.consolepc.delayInterrogate.DelayInterrogatePanel;
import com.welvevia.logger.Level;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.ChangeLogPCCmd;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.util.DeskConstants;

import java.util.Collections;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tech > Delay Inter and Tech > Log Level, joined to the stand-in console.
 */
public class DelayAndLogLevelTest {

    private static StandInConsole console;
    /**
     * Set by each test inside its onEdt callable and disposed by closeFrame after every test.
     */
    private JFrame frame;

    @BeforeClass
    public static void join() throws Exception {
        console = StandIn.join();
    }

    @After
    public void closeFrame() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    @Test
    public void delayInterShowsTheConsolesOutputDelaysAndSaysWhenThereIsNone() throws Exception {
        final DelayInterrogatePanel page = onEdt(new Callable<DelayInterrogatePanel>() {
            public DelayInterrogatePanel call() throws Exception {
                DelayInterrogatePanel p = new DelayInterrogatePanel();
                // Assigned here so closeFrame can dispose it after the test.
                frame = SwingDriver.frame(p);
                p.activate();
                return p;
            }
        });
        final JTextArea text = find(page, JTextArea.class).get(0);
        StandIn.waitFor("the delays", new Callable<Boolean>() {
            public Boolean call() {
                // The whole text is matched, leading and trailing newlines included.
                return text.getText().equals("\nMain 1 L: 12.0 ms\nAux 3: 40 frames\n");
            }
        });

        ADVKey key = new ADVKey(ADVBaseKey.ADVOPDelay);
        // The console's current value is kept so it can be put back afterwards.
        ADVOPDelayData delays = (ADVOPDelayData) console.getValue(key);
        console.setValue(key, new ADVOPDelayData(Collections.<String>emptyList()));
        try {
            StandIn.waitFor("no delay", new Callable<Boolean>() {
                public Boolean call() {
                    return text.getText().equals("\nNO OUTPUT DELAY IS ASSIGNED");
                }
            });
        } finally {
            // Runs even when the wait fails, so later tests see the console's delays as before,
            // and the page is cleaned up.
            console.putValue(key, delays);
            page.cleanup();
        }
    }

    @Test
    public void logLevelSetsThisPcsLoggerOrSendsTheLevelToAPanel() throws Exception {
        final LogLevelPanel page = onEdt(new Callable<LogLevelPanel>() {
            public LogLevelPanel call() throws Exception {
                LogLevelPanel p = new LogLevelPanel();
                frame = SwingDriver.frame(p);
                return p;
            }
        });
        // Saved because the test changes the logger level for the category, which the whole
        // program shares.
        Level before = WelveviaLogger.getLogLevel(LoggingCategory.CONSOLE_TECH);
        try {
            // The panel ID field has not been set by the test yet, so this press applies the level
            // to this PC's logger; flush lets the change land before it is read.
            choose(page, LoggingCategory.CONSOLE_TECH, DeskConstants.LogLevel.ERROR);
            press(page, "Send to Panel");
            SwingDriver.flush();
            assertEquals(Level.ERROR, WelveviaLogger.getLogLevel(LoggingCategory.CONSOLE_TECH));

            panelId(page, "x");
            press(page, "Send to Panel");
            // The message is matched exactly, trailing space included.
            assertEquals("Panel ID needs to numeric ", takeMessage());

            panelId(page, "3");
            choose(page, LoggingCategory.CONSOLE_TECH, DeskConstants.LogLevel.WARN);
            // The last command sent before the press, so next can wait for the one this press
            // sends.
            ChangeLogPCCmd previous = StandIn.last(ChangeLogPCCmd.class);
            press(page, "Send to Panel");
            ChangeLogPCCmd sent = StandIn.next(ChangeLogPCCmd.class, previous);
            assertEquals(3, sent.getDisplayPanelNo());
            assertEquals(LoggingCategory.CONSOLE_TECH.toString(), sent.getCategory());
            assertEquals(DeskConstants.LogLevel.WARN, sent.getLevel());
        } finally {
            WelveviaLogger.setLogLevel(LoggingCategory.CONSOLE_TECH, before);
        }
    }

    /** Picks the category and then the level in their dialogs. */
    private void choose(LogLevelPanel page, LoggingCategory category, DeskConstants.LogLevel level) throws Exception {
        // Button 0 opens the category dialog and button 1 the level dialog; each is awaited with
        // waitForWindow after pressLater and clicked by the text of the category or level.
        pressLater(find(page, JButton.class).get(0));
        click(waitForWindow(LogCategoryDialog.class), category.toString());
        pressLater(find(page, JButton.class).get(1));
        click(waitForWindow(LogLevelDialog.class), level.toString());
        SwingDriver.flush();
    }

    private static void press(LogLevelPanel page, String text) {
        pressLater(button(page, text));
    }

    private static void panelId(final LogLevelPanel page, final String id) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                find(page, JTextField.class).get(0).setText(id);
            }
        });
    }
}
