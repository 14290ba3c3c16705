/*
 * Defers the currently set dialog behavior to the Swing event dispatch thread through invokeLater.
 */
package com.welvevia.consolepc.fadersetup.view;

import javax.swing.SwingUtilities;

public class DialogManager {

    private DialogBehavior dialogBehavior;

    public void performDialogBehavior() {
        SwingUtilities.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                // The field is read when the task runs, so a setDialogBehavior call made before
                // then changes which behavior runs.
                dialogBehavior.doDialogBehavior();
                
            }
        });     
        
    }
    
    public void setDialogBehavior(DialogBehavior dialogBehavior) {
        this.dialogBehavior= dialogBehavior;
    }
}
