/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

import com.welvevia.panel.gui.PanelFont;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Holds the main frame, and the "please wait" cover over it: a translucent layer that takes the
 * mouse, with a message and, when asked, a progress bar. With the timeout on, the cover takes
 * itself away when no progress has come for a while, so a lost reply does not lock the window.
 * May be called from any thread; the Swing work is done on the event thread.
 */
public class ParentFrameHolder {

    /** Milliseconds without progress after which a timing-out cover is removed. */
    static final int TIMEOUT_MS = 60000;

    private static final ParentFrameHolder INSTANCE = new ParentFrameHolder();

    private volatile JFrame mainFrame;
    private volatile boolean glassShowing;
    private volatile boolean shouldTimeout;

    private final WaitPanel waitPanel = new WaitPanel();
    private ComponentAdapter resizeFollower;
    private JLayeredPane resizeFollowed;
    private final Timer timeoutTimer;

    protected ParentFrameHolder() {
        timeoutTimer = new Timer(TIMEOUT_MS, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (shouldTimeout) {
                    removeGlass();
                }
            }
        });
        timeoutTimer.setRepeats(false);
    }

    public static ParentFrameHolder instance() {
        return INSTANCE;
    }

    public JFrame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(JFrame frame) {
        this.mainFrame = frame;
    }

    public boolean isGlassShowing() {
        return glassShowing;
    }

    /**
     * Shows the cover with no message.
     */
    public void showGlass() {
        showGlass("", false, false, false, false);
    }

    /**
     * Shows the cover with a message.
     */
    public void showGlass(String message) {
        showGlass(message, false, false, false, false);
    }

    /**
     * Shows the cover with a message, and a progress bar with its text when showProgress.
     */
    public void showGlass(String message, boolean showProgress) {
        showGlass(message, showProgress, showProgress, false, false);
    }

    /**
     * Shows the cover.
     *
     * @param message          the message
     * @param showProgress     show a progress bar (set its range with setProgressPanel)
     * @param showProgressText show the text given with each progress update
     * @param showPercentage   show the percentage done on the bar
     * @param indeterminate    the bar only shows activity, not how far things are
     */
    public void showGlass(final String message, final boolean showProgress, final boolean showProgressText,
                          final boolean showPercentage, final boolean indeterminate) {
        glassShowing = true;
        restartTimeout();
        onEdt(new Runnable() {
            public void run() {
                waitPanel.configure(message, showProgress, showProgressText, showPercentage, indeterminate);
                install();
            }
        });
    }

    /**
     * Takes the cover away.
     */
    public void removeGlass() {
        glassShowing = false;
        timeoutTimer.stop();
        onEdt(new Runnable() {
            public void run() {
                waitPanel.setVisible(false);
                if (waitPanel.getParent() != null) {
                    waitPanel.getParent().remove(waitPanel);
                    if (mainFrame != null) {
                        mainFrame.getLayeredPane().repaint();
                    }
                }
            }
        });
    }

    /**
     * Sets the range of the progress bar and puts it at the start.
     */
    public void setProgressPanel(final int min, final int max) {
        restartTimeout();
        onEdt(new Runnable() {
            public void run() {
                waitPanel.setRange(min, max);
            }
        });
    }

    /**
     * Moves the progress bar to value and shows text under it.
     */
    public void updateProgess(final int value, final String text) {
        restartTimeout();
        onEdt(new Runnable() {
            public void run() {
                waitPanel.setProgress(value, text);
            }
        });
    }

    /**
     * With true, the cover removes itself when no progress arrives for TIMEOUT_MS.
     */
    public void setShouldTimeout(boolean shouldTimeout) {
        this.shouldTimeout = shouldTimeout;
        restartTimeout();
    }

    private void restartTimeout() {
        if (shouldTimeout && glassShowing) {
            timeoutTimer.restart();
        } else {
            timeoutTimer.stop();
        }
    }

    private void install() {
        JFrame frame = mainFrame;
        if (frame == null || !glassShowing) {
            return;
        }
        final JLayeredPane layeredPane = frame.getLayeredPane();
        if (waitPanel.getParent() != layeredPane) {
            layeredPane.add(waitPanel, JLayeredPane.DRAG_LAYER);
            if (resizeFollower == null || resizeFollowed != layeredPane) {
                if (resizeFollowed != null) {
                    resizeFollowed.removeComponentListener(resizeFollower);
                }
                resizeFollower = new ComponentAdapter() {
                    @Override
                    public void componentResized(ComponentEvent e) {
                        waitPanel.setBounds(0, 0, layeredPane.getWidth(), layeredPane.getHeight());
                    }
                };
                layeredPane.addComponentListener(resizeFollower);
                resizeFollowed = layeredPane;
            }
        }
        waitPanel.setBounds(0, 0, layeredPane.getWidth(), layeredPane.getHeight());
        waitPanel.setVisible(true);
        waitPanel.revalidate();
        waitPanel.repaint();
    }

    private static void onEdt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    /**
     * The cover: a dimmed layer with a box holding the message and the progress bar.
     */
    private static final class WaitPanel extends JPanel {
        private final JLabel messageLabel = new JLabel("", SwingConstants.CENTER);
        private final JProgressBar progressBar = new JProgressBar();
        private final JLabel progressLabel = new JLabel("", SwingConstants.CENTER);
        private boolean showProgressText;

        WaitPanel() {
            super(new GridBagLayout());
            setOpaque(false);
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            addMouseListener(new MouseAdapter() {
            });
            addMouseMotionListener(new MouseMotionAdapter() {
            });
            JPanel box = new JPanel(new BorderLayout(0, 8));
            box.setBackground(new Color(0xF0, 0xF0, 0xF0));
            box.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.DARK_GRAY),
                    BorderFactory.createEmptyBorder(16, 24, 16, 24)));
            messageLabel.setFont(PanelFont.PC_16_BOLD);
            progressLabel.setFont(PanelFont.PC_12);
            progressBar.setPreferredSize(new Dimension(360, 22));
            box.add(messageLabel, BorderLayout.NORTH);
            box.add(progressBar, BorderLayout.CENTER);
            box.add(progressLabel, BorderLayout.SOUTH);
            add(box);
        }

        void configure(String message, boolean showProgress, boolean showText, boolean showPercentage, boolean indeterminate) {
            messageLabel.setText(message == null ? "" : message);
            messageLabel.setVisible(message != null && message.length() > 0);
            progressBar.setVisible(showProgress);
            progressBar.setIndeterminate(indeterminate);
            progressBar.setStringPainted(showPercentage);
            showProgressText = showText;
            progressLabel.setText("");
            progressLabel.setVisible(showText);
        }

        void setRange(int min, int max) {
            progressBar.setMinimum(min);
            progressBar.setMaximum(Math.max(min, max));
            progressBar.setValue(min);
        }

        void setProgress(int value, String text) {
            progressBar.setValue(value);
            if (showProgressText) {
                progressLabel.setText(text == null ? "" : text);
            }
        }

        @Override
        protected void paintComponent(Graphics g) {
            g.setColor(new Color(0, 0, 0, 80));
            g.fillRect(0, 0, getWidth(), getHeight());
            super.paintComponent(g);
        }
    }
}
