package com.welvevia.consolepc.protection.combined.view;

/**
 * Interface describing the methods needed to tie the Combined Protection Dialog to the ProtectionDialog.
 */
public interface IProtectionDialog
{
    /**
     * Connects an implementation to the ProtectionDialog it works with.
     */
    public void setProtectionDialog(ProtectionDialog protectionDialog);
    
    public void show();
}
