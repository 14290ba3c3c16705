/*
 * Tests reach Main's private static initMainParams and its private static flag fields by
 * reflection, run the parser on a set of arguments, and check the flags, the access role and the
 * CONSOLE_TECH log level. The finally block restores each of them, so later tests in the same JVM
 * start from the old state. The splash test runs doSplash on its own thread, polls until the
 * splash's private process field is set, and checks that the child process is still running after
 * three seconds.
 */
package com.welvevia.consolepc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvevia.logger.Level;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.access.AccessRole;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * What Main does before the window: its command-line arguments and the splash in a
 * child JVM.
 */
public class MainTest {

    /**
     * Names of static boolean fields on Main, in the order flags() returns their values.
     */
    private static final String[] FLAGS = {"disableMC", "wide", "disableMemory", "disableCommsMessages",
        "enableAccessibility", "enableGPIOOnly"};

    @Test
    public void argumentsSetTheirFlagsTheTechnicianRoleAndDebugLoggingWhateverTheirCase() throws Exception {
        Level logLevel = WelveviaLogger.getLogLevel(LoggingCategory.CONSOLE_TECH);
        boolean[] before = flags();
        try {
            // The arguments mix upper and lower case, WideScreen must still set wide, and the
            // unknown nonsense must not stop the others from taking effect.
            initMainParams("DISABLEMC", "WideScreen", "disablememory", "disableCommsMessages", "enableaccessibility",
                        "enableGPIOOnly", "calrectechmode", "console_tech", "nonsense");
            for (int i = 0; i < FLAGS.length; i++) {
                assertTrue(FLAGS[i], flags()[i]);
            }
            assertEquals(AccessRole.TECHNICIAN, AccessManager.getChecker().getRole());
            assertEquals(Level.DEBUG, WelveviaLogger.getLogLevel(LoggingCategory.CONSOLE_TECH));
        } finally {
            for (int i = 0; i < FLAGS.length; i++) {
                // setBoolean and getBoolean take null as the target because these fields are
                // static.
                flag(FLAGS[i]).setBoolean(null, before[i]);
            }
            AccessManager.resetUser();
            WelveviaLogger.setLogLevel(LoggingCategory.CONSOLE_TECH, logLevel);
        }
    }

    @Test
    public void splashRunsInAChildJvmOnTheProgramsClasspathUntilHidden() throws Exception {
        final ApolloArtemisSplashScreen splash = new ApolloArtemisSplashScreen();
        // doSplash does not return while the splash is up, so it runs on its own thread and this
        // thread watches the child process.
        Thread parent = new Thread(new Runnable() {
            public void run() {
                splash.doSplash();
            }
        });
        parent.start();
        StandIn.waitFor("the splash's JVM", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.field(splash, "process") != null;
            }
        });
        Process child = StandIn.field(splash, "process");
        try {
            // a child that cannot find its class ends at once, and doSplash with it: it does not
            // end while the deadline runs (the running splash gives no sign of its own to wait for)
            assertFalse("the splash ended", child.waitFor(3, TimeUnit.SECONDS));
            // The thread that called doSplash must still be running while the child is.
            assertTrue(parent.isAlive());
            splash.destroySplashScreen();
        } finally {
            // Destroying the child and joining with a ten-second limit keep a failed assertion
            // from leaving the process or the thread behind.
            child.destroy();
            parent.join(10000);
        }
    }

    private static void initMainParams(String... args) throws Exception {
        Method method = Main.class.getDeclaredMethod("initMainParams", String[].class);
        method.setAccessible(true);
        // The array is cast to Object so that invoke passes it as the single String[] argument
        // instead of spreading it into separate arguments.
        method.invoke(null, (Object) args);
    }

    private static boolean[] flags() throws Exception {
        boolean[] values = new boolean[FLAGS.length];
        for (int i = 0; i < FLAGS.length; i++) {
            values[i] = flag(FLAGS[i]).getBoolean(null);
        }
        return values;
    }

    private static Field flag(String name) throws Exception {
        Field field = Main.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
