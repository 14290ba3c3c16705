/*
 * Shows a DialogPanel's component in a modal dialog with a Close button at the bottom right, and
 * reports whether Close was pressed. Each doModal variant builds the dialog, sizes it with pack
 * and positions it. It then calls initFields and blocks in setVisible until the dialog is hidden,
 * and returns isOk. The static parent is taken from the main frame when the class loads and can be
 * replaced with setParent. It is shared by every call and used for centring.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.util.swing.DialogPanel;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class PortAliasModelDialog extends JDialog implements ActionListener {

	JButton closeButton;
	DialogPanel  panel;
	/**
	 * Set to true only by the Close button; hiding the window any other way leaves it false.
	 */
	boolean ok = false;

    /**
     * Static, so setParent changes the centring reference for every later dialog.
     */
    private static Component parent = ParentFrameHolder.instance().getMainFrame();

    public static void setParent(Component c) {
        parent = c;
    }

    public static Component getParentComponent() {
        return parent;
    }

    public static boolean doModal(DialogPanel panel, boolean showglasspane) {
        PortAliasModelDialog dlg = new PortAliasModelDialog(null, panel);

        // Packing first gives the dialog its real width and height, which the centring below
        // needs. Example: a parent at x 100 that is 800 wide, with a 400-wide dialog, gives x =
        // 100 + (800 - 400) / 2 = 300.
        dlg.pack();

        if (parent != null) {
            dlg.setLocation(parent.getLocation().x + (parent.getWidth()-dlg.getWidth())/2,
                            parent.getLocation().y + (parent.getHeight()-dlg.getHeight())/2);
        }

        // Called before setVisible, because a modal setVisible(true) does not return until the
        // dialog is hidden.
        panel.initFields();

        dlg.setVisible(true);
        return dlg.isOk();
    }

    public static boolean doModal(Frame owner, DialogPanel panel, boolean showglasspane) {
        PortAliasModelDialog dlg = new PortAliasModelDialog(owner, panel);
        dlg.pack();

        if (parent != null) {
            dlg.setLocation(parent.getLocation().x + (parent.getWidth()-dlg.getWidth())/2,
                            parent.getLocation().y + (parent.getHeight()-dlg.getHeight())/2);
        }
        panel.initFields();
        // When shown, the glass pane greys out the whole dialog content at half opacity.
        dlg.getGlassPane().setVisible(showglasspane);
        dlg.setVisible(true);

        return dlg.isOk();

    }

    /**
     * Puts the dialog at the given point instead of centring it on the parent.
     */
    public static boolean doModal(DialogPanel panel, int x, int y) {
		PortAliasModelDialog dlg = new PortAliasModelDialog(null, panel);

        dlg.pack();
        dlg.setLocation(x, y);
        panel.initFields();
     	dlg.setVisible(true);
        return dlg.isOk();
    }

    public PortAliasModelDialog(Frame owner, DialogPanel panel) {
        super(owner, true);
        this.panel = panel;
        setTitle(panel.getTitle());

        closeButton   = new JButton("Close");
        JPanel  buttonPanel = new JPanel();

        buttonPanel.setLayout(new GridLayout());
        buttonPanel.add(closeButton);

        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BorderLayout());
        southPanel.add(buttonPanel, BorderLayout.EAST);

        this.add(southPanel, BorderLayout.SOUTH);
        this.add(panel.getVisualComponent() ,BorderLayout.CENTER);

        closeButton.addActionListener(this);

        this.setGlassPane(new HelpGlassPane());
    }

	/**
	 * Any handled event hides the glass pane and the dialog, which ends the blocking setVisible in
	 * doModal. Only the Close button sets ok.
	 */
	public  void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeButton) {
            ok = true;
        }
        getGlassPane().setVisible(false);
        setVisible(false);
	}

    public boolean isOk() {
        return ok;
    }
    private class HelpGlassPane extends JComponent {
        public HelpGlassPane() {

        }

        /**
         * Fills its full bounds with grey at 50% alpha, drawn over whatever lies beneath.
         */
        public void paint(Graphics g) {
            Graphics2D g2D = (Graphics2D) g;
            g2D.setColor(Color.gray);
            g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            g2D.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
