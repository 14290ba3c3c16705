/*
 * Moves the highlight on the fader number indicator to follow the pointer across path panels, for
 * both plain moves and drags. Both listener methods feed one handler, which switches off the
 * number of the previously recorded panel and switches on the number of the new one. Events from
 * any other source are ignored. The indicator must be set before panel events arrive, because the
 * handler uses it without a null check.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.fadersetup.view.AbstractPathPanel;
import com.welvevia.consolepc.fadersetup.view.FaderNumberIndicator;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * This forms part of a little sub-system to set the highlighting of the fader number indicator.
 * 
 */
public class FaderNumberHighlightController implements MouseMotionListener {

    private FaderNumberIndicator faderNumberIndicator;
    /**
     * The panel whose number was last highlighted. It is null until the first path panel event, so
     * there is nothing to switch off then.
     */
    private AbstractPathPanel lastActivePanel;


    public void setFaderNumberIndicator(FaderNumberIndicator faderNumberIndicator) {
        this.faderNumberIndicator = faderNumberIndicator;
    }


    public void mouseDragged(MouseEvent e) {
        doMouseMovedAction(e);
    }

    public void mouseMoved(MouseEvent e) {
        doMouseMovedAction(e);
    }
    
    private void doMouseMovedAction(MouseEvent e) {
        Object source = e.getSource();        
        if (source instanceof AbstractPathPanel) {
            // Only a change of panel does any work, so further moves within the same panel leave
            // the indicator untouched.
            if (lastActivePanel == null ||
                    !source.equals(lastActivePanel)) {
                if (lastActivePanel != null) { // switch highlighting off
                    PathKey pathKey = lastActivePanel.getPathKey();
                    if (pathKey != null) {
                        faderNumberIndicator.setHighlighted(pathKey.getNumber(),false);
                    } else if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
                        WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug(
                                "Got null path key to set highlight off - ignoring");
                    }
                }
                
                // The panel is recorded even when its path key is null, so the next switch only
                // logs instead of clearing a number.
                lastActivePanel = (AbstractPathPanel)source;
                
                PathKey pathKey = lastActivePanel.getPathKey();
                if (pathKey != null) {
                    faderNumberIndicator.setHighlighted(pathKey.getNumber(),true);
                } else if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
                    WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug(
                            "Got null path key to set highlight on - ignoring");
                }
            }
        }
    }

}
