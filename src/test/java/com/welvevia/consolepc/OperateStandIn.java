package com.welvevia.consolepc;

import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;

import java.util.concurrent.Callable;

/**
 * For the Operate pages' tests: ConsoleMsgDistributor joined to the stand-in console as Main joins
 * it with -DMCSAddress=127.0.1.1 (once per JVM), and a wait for what comes back.
 */
public final class OperateStandIn {

    private OperateStandIn() {
    }

    public static synchronized void join() throws Exception {
        StandIn.join();
        waitFor("the audio pack", new Callable<Boolean>() {
            public Boolean call() {
                return AudioPackDisplayModel.getInstance().hasAudioPackBeenLoaded();
            }
        });
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        StandIn.waitFor(what, condition);
    }
}
