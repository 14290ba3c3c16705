/*
 * Routes jump-to-screen and patching-shortcut messages from the console to the screen that should
 * receive them. The singleton registers for both message keys in activate and unregisters in
 * cleanup. setUpPanel must run first, because handling a jump reads mainPanel. A jump records its
 * target tag map and, when the selected mode button or page differs, switches screens on the Swing
 * event thread. Shortcut data is then held until the registered component reports the same tag
 * map, so data and registration may arrive in either order.
 */
package com.welvevia.consolepc;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.JumpToScreenCmd;
import com.welvevia.panel.comms.KLV.deskcommands.PatchingShortcutDataCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.awt.Window;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class PatchingShortcutControllerModel extends AbstractDisplayModel {
    /**
     * Only one component is held; each add replaces the previous one.
     */
    PatchingShortcutRegisterable registeredComponents;
    MainPanel mainPanel;
    private static final PatchingShortcutControllerModel model = new PatchingShortcutControllerModel();
    /**
     * Latest shortcut data not yet delivered; a newer message overwrites it.
     */
    private PatchingShortcutDataCmd patchingShortcutCmd;
    /**
     * Static and shared: the jump target still waiting for its data. sendData clears it and the
     * data after one delivery, so each jump hands data over at most once, and only its own.
     */
    private static PatchingShortcutConstants.PatchTagMap map;

    private PatchingShortcutControllerModel() {
    }


    public static PatchingShortcutControllerModel getInstance() {
        return model;
    }

    public void setUpPanel(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
        GlobalModelMonitor.getInstance().addGlobalModel(this);
    }

    public void activate() {
        ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, false);

    }

    public void cleanup() {
        ConsoleMsgDistributor.getInstance().removeListener(getADVKeys(), this, true);
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> key = new HashSet<ADVKey>();
        key.add(new ADVKey(ADVBaseKey.ADVJumpToScreen));
        key.add(new ADVKey(ADVBaseKey.ADVPatchingShortcut));
        return key;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // While any dialog or the glass pane is visible, both message types are dropped, not
        // queued.
        if (!anyDialogWindowOpen()) {
            if (dataChange.getData() instanceof JumpToScreenCmd) {
                JumpToScreenCmd data = (JumpToScreenCmd) dataChange.getData();
                int index = JumpToScreenCmd.getScreenIndex();
                // The screen index is used as an ordinal, e.g. index 3 picks the fourth constant;
                // an index outside the constants throws ArrayIndexOutOfBoundsException.
                final PatchingShortcutConstants.PatchTagMap map = PatchingShortcutConstants.PatchTagMap.values()[index];
                PatchingShortcutControllerModel.map = map;

                PageButton pageButton = mainPanel.getSelectedButton().panel.getSelectdPage();
                // The target is recorded even when no switch is needed, so data for the screen
                // already shown can still be matched.
                if (mainPanel.getSelectedButton() != map.modeButton() || pageButton != map.pageButton()) {
                    // Runs on the event thread in this order: select the mode button, clean up the
                    // current page, show the target page, then activate it.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            mainPanel.selectButton(map.modeButton().description);
                            mainPanel.cleanupCurrentSelectedPage();
                            map.modeButton().panel.showPage(map.pageButton());
                            mainPanel.activatePage(map.modeButton().getDescription());
                        }
                    });
                }
            }

            if (dataChange.getData() instanceof PatchingShortcutDataCmd) {
                patchingShortcutCmd = (PatchingShortcutDataCmd) dataChange.getData();
                sendData(registeredComponents);
            }
        }

    }


    public boolean anyDialogWindowOpen() {
        boolean result = false;
        Window[] windows = Window.getWindows();
        for (Window window : windows) {
            if (window instanceof JDialog && window.isVisible()) {
                result = true;
                break;
            }
        }

        return WelveviaGlassPaneManager.instance().isGlassPaneVisible() || result;
    }

    /**
     * Delivers any pending data at once, which covers data that arrived before this screen
     * registered.
     */
    public void addShortcutRegisterable(PatchingShortcutRegisterable registerable) {
        registeredComponents = registerable;
        sendData(registeredComponents);
    }

    public void removeShortcutRegisterable(PatchingShortcutRegisterable registerable){
        // Compared by identity, so removing a component that was already replaced leaves the newer
        // one registered.
        if(registerable == registeredComponents){
            registeredComponents = null;
        }
    }

    private void sendData(PatchingShortcutRegisterable register) {
        if (patchingShortcutCmd != null && register != null && map != null && map == register.getPatchTagMap()) {
            register.setPatchingShortcutData(patchingShortcutCmd);
            map = null;
            patchingShortcutCmd = null;
        }
    }
}
