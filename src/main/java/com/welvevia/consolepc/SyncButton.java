/*
 * Paints a fixed-size sync status button from the shared SyncModel. It shows a title, a status box
 * with the short name of the source for the current lock index, and a line naming which source is
 * in use. Three SyncModel update events trigger a repaint, and each paint reads the model afresh.
 * While the lock is not held, a 200 ms timer flips isFlashOn and repaints, so the box alternates
 * colours; paintComponent itself starts and stops that timer.
 */
package com.welvevia.consolepc;

import com.welvevia.adv.datatypes.ADVSyncLock;
import com.welvevia.adv.datatypes.PatchedSyncSource;
import com.welvevia.consolepc.config.SyncModel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.RendererHelper;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.Timer;

public class SyncButton extends JButton implements CEventListener {
    private static final Dimension SIZE = new Dimension(110, 53);
    private static final String TITLE = "Sync";
    /**
     * Indexed by the lock index. Index 0 is never read, because that case draws fixed text, so
     * non-primary indices run from 1 to 5.
     */
    private static final String SOURCE[] =
            {"Primary", "2nd", "3rd", "4th", "5th", "6th"};
    private static final Color LOCKING_BOX = new Color(0xF39200);
    private static final Color LOCKED_BOX = new Color(0x009640);
    private static final Color INTERNAL_BOX = new Color(0xE2432E);
    private static final Color SEPARATOR = new Color(0x9AA1A6);
    private static final Color OK = new Color(0x5E6164);

    /**
     * LEFT is the x inset; TOP, MIDDLE and BOTTOM are the text baselines of the three rows.
     */
    private static final int LEFT = 5;
    private static final int TOP = 17;
    private static final int MIDDLE = 32;
    private static final int BOTTOM = 48;

    /**
     * Side of the status box, drawn from MIDDLE - BOX = 23 down to 32 so that its bottom meets the
     * source name baseline.
     */
    private static final int BOX = 9;

    private static final int WIDTH = 71;
    private static final int HEIGHT = 12;
    /**
     * With these constants the outline spans x 5 to 71 and y 36 to 50, with corners cut by 2
     * pixels, behind the bottom-row text drawn at baseline 48.
     */
    private static final int[] POLY_X = new int[]{
        LEFT, (LEFT + 2), WIDTH - 2, WIDTH, WIDTH, WIDTH - 2, (LEFT + 2), LEFT
    };

    private static final int[] POLY_Y = new int[]{
            BOTTOM, BOTTOM + 2, BOTTOM + 2, BOTTOM, BOTTOM - 10, BOTTOM - 12, BOTTOM - 12, BOTTOM - 10
    };

    private static final Polygon polygon = new Polygon(POLY_X, POLY_Y, POLY_Y.length);

    SyncModel syncModel;
    Timer timer;
    boolean isFlashOn;

    public SyncButton() {
        setMinimumSize(SIZE);
        setMaximumSize(SIZE);
        setPreferredSize(SIZE);
        setRolloverEnabled(false);
        setFocusable(false);
        setFont(new Font("", Font.BOLD, 12));

        syncModel = SyncModel.getInstance();
        syncModel.addCallingThreadListener(this);
        timer = new Timer(200, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                isFlashOn = !isFlashOn;
                timer.restart();
                repaint();
            }
        });
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(SyncModel.SYNC_SOURCE_UPDATE) || eventType.equals(SyncModel.SYNC_PATCH_UPDATE) || eventType.equals(SyncModel.SYNC_LOCK_UPDATE))
            repaint();
    }

    public void paintComponent(Graphics g) {

        Graphics2D g2d = (Graphics2D) g;
        int lockIndex = syncModel.getSyncLock().getIndex();
        boolean isLocked = syncModel.getSyncLock().getLocked() == ADVSyncLock.Lock.LOCKED.ordinal();
        PatchedSyncSource patchedSource = syncModel.getPatchedSyncSource().getPatchedSyncSource(lockIndex);


        g2d.setRenderingHints(RendererHelper.AALIASON);


        g2d.setColor(SEPARATOR);
        g2d.drawRect(0, 0, 1, getHeight());       //separator

        g2d.setFont(PanelFont.TFT_12_BOLD);
        g2d.setColor(Color.BLACK);
        g2d.drawString(TITLE, LEFT, TOP);

        g2d.setFont(PanelFont.TFT_10_BOLD);

        // Timer control lives in painting: flashing starts at the first paint after the lock is
        // lost and stops at the first paint after it is regained.
        if (isLocked) {
            timer.stop();
            g2d.setColor(LOCKED_BOX);
        }
        else {
            if (!timer.isRunning())
                timer.start();
            g2d.setColor(isFlashOn ? LOCKING_BOX : Color.BLACK);
        }
        g2d.fillRect(LEFT, MIDDLE - BOX, BOX, BOX);     //fill box
        g2d.setColor(Color.BLACK);
        g2d.drawRect(LEFT, MIDDLE - BOX, BOX, BOX);     //box border
        g2d.drawString(shorten(patchedSource.getDescription()), LEFT + BOX + 5, MIDDLE); // name of source

        // Lock index 0 shows plain text; any other index, e.g. 2, draws the outline with "3rd
        // Source".
        if (lockIndex == 0) {
            g2d.setColor(OK);
            g2d.setFont(PanelFont.TFT_10_ITALIC);
            g2d.drawString("Primary Source", LEFT, BOTTOM);
        }
        else {
            String text = String.format("%s Source", SOURCE[lockIndex]);

            // source index 0 is the internal sync source
            g2d.setColor(patchedSource.getSyncSourceIndex() == 0 ? INTERNAL_BOX : LOCKING_BOX);

            g2d.fillPolygon(polygon);
            g2d.setColor(Color.BLACK);
            g2d.drawPolygon(polygon);


            g2d.setColor(Color.BLACK);
            g2d.drawString(text, LEFT + 4, BOTTOM);
        }
        g2d.setRenderingHints(RendererHelper.AALIASOFF);
    }

    /**
     * Keeps the first word, or the first two when the first is "video", e.g. "Video In 2" gives
     * "Video In". A lone "video" is kept as it is.
     */
    private String shorten(String longer) {
        // Splits on runs of whitespace. An empty name gives one empty word and so an empty result,
        // and leading whitespace also makes the first word empty.
        String word[] = longer.split("\\s+");

        if (word[0].equalsIgnoreCase("video") && word.length > 1) {
            return word[0] + " " + word[1];
        }
        else return word[0];
    }

}
