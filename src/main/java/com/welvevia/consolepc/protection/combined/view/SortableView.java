package com.welvevia.consolepc.protection.combined.view;

/**
 * Simple interface to abstract the method required for us to set the default sort order that we require.
 *
 */
public interface SortableView {
    
    /**
     * InputProtectionView registers itself with ProtectionView in its init.
     */
    void doDefaultSort();
}
