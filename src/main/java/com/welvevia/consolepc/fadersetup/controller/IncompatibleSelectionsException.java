/*
 * A checked exception that carries two independent flags, toFew starting true and inaccessible
 * starting false, which callers set and read through plain accessors.
 */
package com.welvevia.consolepc.fadersetup.controller;

public class IncompatibleSelectionsException extends Exception {
    
    private static final long serialVersionUID = 2087772074871257566L;

    private boolean toFew = true;
    
    private boolean inaccessible = false;

    public boolean isToFew() {
        return toFew;
    }

    public void setToFew(boolean toFew) {
        this.toFew = toFew;
    }

    public boolean isInaccessible() {
        return inaccessible;
    }

    public void setInaccessible(boolean inaccessible) {
        this.inaccessible = inaccessible;
    }
}
