/*
 * Keeps one shared controller whose inherited dialog takes the size and bounds of the main
 * application frame, and links that controller to the snapshot model singleton. activate starts
 * the model and then registers this controller as a listener; cleanup stops the model and then
 * unregisters it.
 */
package com.welvevia.consolepc.automation;

import com.welvevia.common.automation.AutomationSyncSnapshotAbstractController;
import com.welvevia.common.automation.AutomationSyncSnapshotModelInterface;
import com.welvevia.panel.ParentFrameHolder;

import javax.swing.JFrame;

public class AutomationSyncSnapshotConsolePCController extends AutomationSyncSnapshotAbstractController {
    private static AutomationSyncSnapshotConsolePCController instance;

    /**
     * Created on first call, which reads the main frame's size, so the main frame must exist by
     * then.
     */
    public static AutomationSyncSnapshotConsolePCController getInstance() {
        if (instance == null) {
            instance = new AutomationSyncSnapshotConsolePCController();
        }

        return instance;
    }

    private AutomationSyncSnapshotConsolePCController() {
        JFrame consolePCFrame = ParentFrameHolder.instance().getMainFrame();
        dialog.setPreferredSize(consolePCFrame.getSize());
        dialog.setBounds(consolePCFrame.getBounds());
    }

    @Override
    public void activate() {
        AutomationSyncSnapshotModel.getInstance().activate();
        AutomationSyncSnapshotModel.getInstance().addCallingThreadListener(this);
    }

    @Override
    public void cleanup() {
        AutomationSyncSnapshotModel.getInstance().cleanup();
        AutomationSyncSnapshotModel.getInstance().removeListener(this);
    }

    public AutomationSyncSnapshotModelInterface getAutomationSyncSnapshotModel() {
        return AutomationSyncSnapshotModel.getInstance();
    }
}
