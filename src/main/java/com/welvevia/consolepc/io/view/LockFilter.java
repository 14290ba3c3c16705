package com.welvevia.consolepc.io.view;

public interface LockFilter
{
	/**
	 * Receives the lock and isolate button actions
	 */
    public static interface LockFilterListener
    {
		void lockButtonAction();
		void isolateButtonAction();
    }
    
    /**
     * Hides the isolate button while leaving the lock button in place.
     */
    void removeIsolateButton();
    
    PatchLockingButton getLockButton();
	IsolateButton getIsolateButton();
}
