/*
 * Lets code set and read a component's highlighted flag.
 */
package com.welvevia.consolepc.fadersetup.view;

public interface Highlightable {
    public void setHighlighted(boolean selected);

    public boolean isHighlighted();
}
