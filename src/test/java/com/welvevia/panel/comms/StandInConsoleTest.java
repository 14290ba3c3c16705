package com.welvevia.panel.comms;

import com.welvevia.consolepc.config.otherOptions.OtherOptionFileSelectorPanelModel;
import com.welvevia.consolepc.config.otherOptions.UserSplitModel;
import com.welvevia.consolepc.StandIn;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static com.welvevia.consolepc.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The program's distributors, started as Main starts them with -DMCSAddress=127.0.1.1, reach the
 * stand-in console: a model that registers its keys gets the console's values, and an option file
 * saved through the file selector opens again with what was saved.
 */
public class StandInConsoleTest {

    private static final String FILE = "Two users";

    @Test
    public void programJoinsStandInConsole() throws Exception {
        // as Main, without the window, once per JVM
        StandIn.join();

        // the user sections split is a console value: the model gets the seeded one, user two
        // from fader block 1
        final UserSplitModel splits = new UserSplitModel();
        splits.activate();
        waitFor("the seeded user splits", new Callable<Boolean>() {
            public Boolean call() {
                return splits.getUserTwo().getUser() == UserSplitModel.USER_TWO_ID && splits.getUserTwo().getFaderBlockNumber() == 1;
            }
        });
        assertFalse(splits.hasChanged());

        // a third user from fader block 1 instead, saved as a user sections file
        final OtherOptionFileSelectorPanelModel files = new OtherOptionFileSelectorPanelModel(splits);
        files.activate();
        splits.setUserTwo(UserSplitModel.USER_DEFAULT_ID, UserSplitModel.DEFAULT_FIRST_FADER);
        splits.setUserThree(UserSplitModel.USER_THREE_ID, 1);
        files.saveOptionsAS(FILE);
        files.requestFilePathList();
        waitFor("the saved file in the list", new Callable<Boolean>() {
            public Boolean call() {
                List<String> list = files.getFilePathList();
                return list != null && files.getFileNameList().contains(FILE);
            }
        });

        // back to the defaults here, then the file opened again
        splits.resetUserSplitData();
        assertEquals(UserSplitModel.USER_DEFAULT_ID, splits.getUserThree().getUser());
        files.openOptions(FILE);
        waitFor("the opened file's user splits", new Callable<Boolean>() {
            public Boolean call() {
                return splits.getUserThree().getUser() == UserSplitModel.USER_THREE_ID && splits.getUserThree().getFaderBlockNumber() == 1
                            && splits.getUserTwo().getUser() == UserSplitModel.USER_DEFAULT_ID;
            }
        });
        assertEquals(FILE, files.getFileBeingEditedPath());
        files.cleanup();
        splits.cleanup();
    }
}
