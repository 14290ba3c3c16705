/*
 * Single action a DialogManager runs to show or cancel a dialog.
 */
package com.welvevia.consolepc.fadersetup.view;

public interface DialogBehavior {

    void doDialogBehavior();

}
