/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

import com.welvevia.util.CornerNames;

import java.net.URL;
import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * The kinds of control surface panel that a fader block is built from. A panel sits at one of the
 * four corners of its block: the upper row takes the main panels (faders, main, joystick), the
 * lower row the "dangly" panels that hang under them (monitor, spill, reset). Each type has a
 * description shown to the user, a picture under images/layout/, and its number of faders.
 */
public enum PanelType {
    UNKNOWN("None", "blank.png", 0, false, false),
    SF1("SF1 Fader", "sf1.png", 8, false, false),
    WA1("WA1 Fader", "wa1.png", 8, false, false),
    DUAL_FADER("Dual Fader", "dual_fader.png", 16, false, false),
    UTAH_FADER("Utah Fader", "utah_fader.png", 8, false, false),
    CALLISTO_FADER_PANEL("Callisto Fader", "callisto_fader.png", 12, false, false),
    CALLISTO_MAIN_PANEL("Callisto Main", "callisto_main.png", 0, false, false),
    MAIN_JOY("Main Joystick", "main_joy.png", 0, false, false),
    MAIN_MON("Main Monitor", "main_mon.png", 0, false, false),
    DESK_PC_PANEL("Desk PC", "desk_pc.png", 0, false, false),
    WELVEVIA_ASSIST("Assist", "assist.png", 0, false, false),
    MONITOR_PANEL("Monitor", "monitor.png", 0, true, true),
    UTAH_MON("Utah Monitor", "utah_mon.png", 0, true, true),
    UTAH_JOY_MON("Utah Joystick Monitor", "utah_joy_mon.png", 0, true, true),
    ARTEMIS_TRUCK_MONITOR_PANEL("Truck Monitor", "truck_monitor.png", 0, true, true),
    RESET_PANEL("Reset", "reset.png", 0, true, false);

    /** Where the panel pictures are on the classpath. */
    public static final String IMAGE_DIRECTORY = "images/layout/";

    private final String description;
    private final String imageName;
    private final int numFaders;
    private final boolean dangly;
    private final boolean spill;

    private PanelType(String description, String imageName, int numFaders, boolean dangly, boolean spill) {
        this.description = description;
        this.imageName = imageName;
        this.numFaders = numFaders;
        this.dangly = dangly;
        this.spill = spill;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The file name of the panel's picture, under images/layout/.
     */
    public String getImageName() {
        return imageName;
    }

    /**
     * The panel's picture (images/layout/ + getImageName() on the classpath), or an empty icon when
     * it is missing.
     */
    public ImageIcon getIcon() {
        URL url = PanelType.class.getClassLoader().getResource(IMAGE_DIRECTORY + imageName);
        return url == null ? new ImageIcon() : new ImageIcon(url);
    }

    public int getNumFaders() {
        return numFaders;
    }

    /**
     * True for the panels that hang in the lower row of a block.
     */
    public boolean isDangly() {
        return dangly;
    }

    public boolean isFader() {
        return numFaders > 0;
    }

    public boolean isUnknown() {
        return this == UNKNOWN;
    }

    public static boolean isDangly(PanelType type) {
        return type != null && type.isDangly();
    }

    public static boolean isFader(PanelType type) {
        return type != null && type.isFader();
    }

    public static boolean isUnknown(PanelType type) {
        return type == null || type.isUnknown();
    }

    /**
     * True for the monitor panels that can also show a spill of faders.
     */
    public static boolean isAnyTypeOfSpill(PanelType type) {
        return type != null && type.spill;
    }

    /**
     * The type with this description, UNKNOWN if none has it.
     */
    public static PanelType getByDescription(String description) {
        for (PanelType type : values()) {
            if (type.description.equals(description)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * The types that may sit at a corner of a fader block: the dangly types in the lower row, the
     * others in the upper row, and UNKNOWN (no panel) anywhere.
     */
    public static EnumSet<PanelType> allowedAt(CornerNames position) {
        boolean lower = position == CornerNames.BOTTOM_LEFT || position == CornerNames.BOTTOM_RIGHT
                || position == CornerNames.BOTTOM;
        EnumSet<PanelType> allowed = EnumSet.of(UNKNOWN);
        for (PanelType type : values()) {
            if (type != UNKNOWN && type.dangly == lower) {
                allowed.add(type);
            }
        }
        return allowed;
    }
}
