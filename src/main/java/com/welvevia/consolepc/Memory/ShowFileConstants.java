/*
 * Names the two show file kinds, regular and template, and gathers both in FILE_EXTENSIONS in that
 * order.
 */
package com.welvevia.consolepc.Memory;

public interface ShowFileConstants {
    public static final String WELVEVIA_SHOW = "WelveviaShow";
    public static final String WELVEVIA_DEFAULT_SHOW = "WelveviaShowTemplate";

    public static final String[] FILE_EXTENSIONS = {
            WELVEVIA_SHOW,
            WELVEVIA_DEFAULT_SHOW
    };
}
