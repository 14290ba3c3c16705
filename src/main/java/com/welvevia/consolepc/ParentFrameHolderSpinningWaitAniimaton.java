/*
 * An eagerly created singleton holds the application's main frame and an InfiniteProgressPanel
 * installed as that frame's glass pane. The remaining methods forward wait cursor, animation and
 * text calls to that pane.
 */
package com.welvevia.consolepc;

import com.welvevia.util.InfiniteProgressPanel;

import javax.swing.JFrame;

public class ParentFrameHolderSpinningWaitAniimaton {
    private final static ParentFrameHolderSpinningWaitAniimaton instance = new ParentFrameHolderSpinningWaitAniimaton();
    private JFrame mainFrame;


    private InfiniteProgressPanel glassPane;

    private ParentFrameHolderSpinningWaitAniimaton() {

    }

    public static ParentFrameHolderSpinningWaitAniimaton instance() {
        return instance;
    }

    public void setMainFrame(JFrame frame) {
        mainFrame = frame;
        glassPane = new InfiniteProgressPanel();
        mainFrame.setGlassPane(glassPane);
    }

    public JFrame getMainFrame() {
        return mainFrame;
    }

    public void setWaitingCursor() {
        glassPane.setWaitCursor();
    }

    public void setDefaultCursor() {
        glassPane.setDefaultCursor();
    }

    /**
     * start and stop do nothing before setMainFrame. The cursor and text methods have no such
     * check, so setMainFrame must run first.
     */
    public void startWaitAnimation() {
        if (glassPane != null)
            glassPane.start();

    }

    public void stopWaitAnimation() {
        if (glassPane != null)
            glassPane.stop();
    }


    public void setText(String text) {
        glassPane.setText(text);
    }
}
