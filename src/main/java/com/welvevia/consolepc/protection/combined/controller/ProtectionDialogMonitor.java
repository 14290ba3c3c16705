/*
 * Gates showing and hiding of a single glass-pane item through the shared glass pane manager, so
 * callers can suspend all dialogs and later restore the last one. The current item and the enabled
 * flag are guarded by the object lock, while every manager call is queued onto the Swing event
 * thread with invokeLater. Showing while disabled only records the item, so a later enableDialogs
 * call adds and shows it; hiding always forgets it.
 */
package com.welvevia.consolepc.protection.combined.controller;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.GlassPaneable;

import javax.swing.SwingUtilities;

public class ProtectionDialogMonitor
{
    /**
     * Most recent item passed to showPaneable and not yet hidden; it is kept through
     * disableAndHideDialogs so that enableDialogs can put it back.
     */
    private GlassPaneable glassPanedItem;
    private boolean dialogsEnabled = true;

    public synchronized void disableAndHideDialogs()
    {
        dialogsEnabled = false;
        // Copied to a local final so the queued task removes the item current at this call, even
        // if the field changes before the task runs.
        final GlassPaneable item = glassPanedItem;
        
        if ( glassPanedItem != null )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    WelveviaGlassPaneManager.instance().remove(item);
                }
            });
        }
    }
    public synchronized void enableDialogs()
    {
        dialogsEnabled = true;
        final GlassPaneable item = glassPanedItem;
        if ( glassPanedItem != null )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    WelveviaGlassPaneManager.instance().add(item);
                    WelveviaGlassPaneManager.instance().showGlass();
                }
            });
        }
    }
    public synchronized void showPaneable(final GlassPaneable paneable)
    {
        if ( dialogsEnabled == true )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    WelveviaGlassPaneManager.instance().add(paneable);
                    WelveviaGlassPaneManager.instance().showGlass();
                }
            });
            
            glassPanedItem = paneable;
        }
        else
        {
            glassPanedItem = paneable;
        }
    }
    public synchronized void hidePaneable(final GlassPaneable paneable)
    {
        if ( dialogsEnabled == true )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    WelveviaGlassPaneManager.instance().remove(paneable);
                }
            });
        }
        
        glassPanedItem = null;
    }
}
