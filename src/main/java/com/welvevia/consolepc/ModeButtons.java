/*
 * Lists the main panel's modes. Each carries a label that also serves as its card name, two icon
 * file names, and one page panel. The panels are built when the enum is first initialised, so each
 * mode has a single panel instance shared by every caller of getPanel.
 */
package com.welvevia.consolepc;

import com.welvevia.consolepc.Memory.MemoryPanel;
import com.welvevia.consolepc.config.SystemSettingsPanel;
import com.welvevia.consolepc.io.IOPanel;
import com.welvevia.consolepc.tech.TechPanel;

public enum ModeButtons {
    OPERATE("Operate", "users.png", "Users.png", new UserPanel()),
    IO("I/O", "48transjack.png", "transjack.png", new IOPanel()),
    MEMORY("Mem", "database.png", "database.png", new MemoryPanel()),
    TECH("Tech", "password48.png", "password128.png", new TechPanel()),
    OTHER("Show Settings", "advancedsettings.png", "advancedsettings128.png", new ShowSettingsPanel()),
    GENERAL("System Settings", "artscontrol.png", "artscontrol128.png", new SystemSettingsPanel()),
    NETWORK("Hydra2 Settings", "Network48.png", "Network128.png", new NetworkPanel());


    final String description;

    /**
     * MainPanel.setupButton appends the small icon name to "images/ButtonImages/small/" for the
     * mode button.
     */
    final String small;
    final String big;
    final WelveviaPagePanel panel;

    ModeButtons(String description, String small, String big, WelveviaPagePanel panel) {

        this.description = description;
        this.small = small;
        this.big = big;
        this.panel = panel;
    }

    public WelveviaPagePanel getPanel() {
        return panel;
    }

    public String getDescription() {
        return description;
    }

    public String getSmall() {
        return small;
    }

    public String getBig() {
        return big;
    }

}
