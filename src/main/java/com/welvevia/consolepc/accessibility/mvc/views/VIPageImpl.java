/*
 * Builds the accessibility page and manages its lifecycle. The constructor fetches the shared
 * ControlTreePanel from a Spring bean factory and lays out four regions: the tree on the left, its
 * card panel on the right, a zero-size audio feedback component at the top and the status
 * notification component at the bottom. activate switches on the tree, the status notifier and the
 * protection controller's accessibility mode, installs a global key post-processor and disposes
 * every other window. cleanup undoes each of those steps. setIoProtectionController must be called
 * before activate or cleanup, because both use that controller directly.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.JConsolePC2;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

public class VIPageImpl extends VIPage implements CEventListener, Cleaner {

    public static final String INPUT_CONTROLS = "Input Controls";
    /**
     * Looked up from the Spring bean factory in the constructor. The key post-processor and both
     * lifecycle methods rely on it.
     */
    ControlTreePanel controlTreePanel = null;

    /**
     * Injected through setIoProtectionController. It is dereferenced with no null check in
     * activate and cleanup.
     */
    private IOProtectionController ioProtectionController = null;

    /**
     * This is the key event post processor that is added to the keyboard focus manager to capture
     * key events in the accessibility panel
     */
    private final KeyEventPostProcessor keyEventPostProcessor = new KeyEventPostProcessor() {

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean postProcessKeyEvent(KeyEvent e) {
            // Matches any arrow key event, pressed or released, while the tree holds focus. The
            // user is navigating the tree itself here.
            if (controlTreePanel.getTree().hasFocus() && (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_LEFT
                    || e.getKeyCode() == KeyEvent.VK_RIGHT)) {
                controlTreePanel.getTree().setSilent(false);
            } else if ((e.getKeyCode() == KeyEvent.VK_F6) && (e.getID() == KeyEvent.KEY_PRESSED)) {
                if ((e.getSource() instanceof VITree) && (((VITree) e.getSource()).hasFocus())) {
                    // The tree is silenced before the model reload and the reselection below. The
                    // next arrow key in the tree turns silence off again.
                    controlTreePanel.getTree().setSilent(true);
                    Object obj = controlTreePanel.getTree().getLastSelectedPathComponent();
                    ViControlNode node = null;
                    if (obj instanceof ViControlNode) {
                        node = (ViControlNode) obj;
                    } else if (obj instanceof ViTreePage) {
                        ViTreePage page = (ViTreePage) obj;
                        // A page that has children jumps to its first leaf, which is expected to
                        // be a control node.
                        if (!page.isLeaf()) {
                            node = (ViControlNode) page.getFirstLeaf();
                        } else {
                            // A page with no children has no control to focus, so only the tree
                            // selection is updated, by the page's name.
                            controlTreePanel.updateTreeSelection(page.toString());
                            return false;
                        }
                    }
                    // Reached when nothing is selected or when the selection is neither a control
                    // node nor a page.
                    if (node == null) {
                        return false;
                    }
                    ((DefaultTreeModel) controlTreePanel.getTree().getModel()).reload();

                    //Work out what the current selection is and update the focus to this
                    controlTreePanel.updateTreeSelection(node.toString());
                    controlTreePanel.getTree().setSelectionPath(new TreePath(node.getPath()));
                    //And notify the control panel to send a message
                    node.getControl().updateControls(node.toString());
                } else if (e.getSource() instanceof JComponent) {
                    // F6 pressed in a control moves the tree selection to the node named after
                    // that component. Radio buttons carry their panel's name, for example.
                    controlTreePanel.getTree().setSilent(false);
                    String name = ((JComponent) e.getSource()).getName();
                    if (name != null) {
                        controlTreePanel.updateTreeSelection(name);
                    }
                }
            } else if ((e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S) && (e.getID() == KeyEvent.KEY_PRESSED)) {
                // Alt+S on key press reads out the current status.
                VIStatusNotifier.getInstance().readStatus();
            } else if (e.getSource() instanceof VITree) {
                VITree tree = (VITree) e.getSource();
                // Any other key event on the tree records the last selected node as the tree's
                // focus node.
                tree.setFocusNode((DefaultMutableTreeNode) tree.getLastSelectedPathComponent());
            }
            // Returning false leaves the event unconsumed, so the focus manager and any other
            // post-processors still handle it.
            return false;
        }
    };

    public VIPageImpl() {

        setLayout(new GridBagLayout());

        JPanel topPanel = new JPanel();
        BoxLayout line_1_Layout = new BoxLayout(topPanel, BoxLayout.LINE_AXIS);

        topPanel.setLayout(line_1_Layout);


        //Link into other SI sections using spring...
        BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
        // The lookup key names the bean factory context that defines the "controlTreePanel" bean.
        BeanFactoryReference bf = bfl.useBeanFactory("com.welvevia.viapp");
        controlTreePanel = (ControlTreePanel) bf.getFactory().getBean("controlTreePanel");

        controlTreePanel.setLayout(new CardLayout());
        CardPanel cardPanel = controlTreePanel.getCardPanel();

        topPanel.add(controlTreePanel);
        topPanel.add(cardPanel);

        controlTreePanel.setPreferredSize(new Dimension(200, 800));
        controlTreePanel.setBackground(Color.BLUE);
        cardPanel.setPreferredSize(new Dimension(800, 800));
        cardPanel.setBackground(Color.GREEN);

        // BorderLayout with a 10-pixel vertical gap between the top, centre and bottom rows.
        JPanel layoutPanel = new JPanel(new BorderLayout(0, 10));
        layoutPanel.add(controlTreePanel, BorderLayout.WEST);

        layoutPanel.add(cardPanel, BorderLayout.EAST);

        JComponent audioFeedbackComp = VIAudioFeedbackNotifier.getInstance().getComponent();
        // A zero preferred and maximum size keeps the audio component in the hierarchy without
        // taking visible space.
        audioFeedbackComp.setPreferredSize(new Dimension(0, 0));
        audioFeedbackComp.setMaximumSize(new Dimension(0, 0));
        layoutPanel.add(audioFeedbackComp, BorderLayout.NORTH);

        JComponent notificationComp = VIStatusNotifier.getInstance().getNotComp();
        layoutPanel.add(notificationComp, BorderLayout.SOUTH);

        // With no fill and zero weights, the layout panel keeps its preferred size of roughly 1000
        // by 800 and stays centred in the page.
        add(layoutPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Any event this page is registered for sends keyboard focus back to the control tree.
        controlTreePanel.getTree().requestFocusInWindow();
    }

    public void activate() {
        controlTreePanel.activate();

        VIStatusNotifier.getInstance().setControlTreePanel(controlTreePanel);
        VIStatusNotifier.getInstance().activate();

        // Paired with setAccessibilityActive(false) in cleanup.
        ioProtectionController.setAccessibilityActive(true);

        // Installed process-wide, so it sees key events from every component until cleanup removes
        // it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(keyEventPostProcessor);

        //Clean all of the dialog's down
        killDialogs();
    }

    /**
     * Get rid of any windows existing on the screen, other than JConsolePC2.
     */
    public void killDialogs() {
        // getWindows returns every window the application has created, including owned dialogs.
        Window[] windows = Window.getWindows();
        if (windows != null) {
            for (Window w : windows) {
                if (!(w instanceof JConsolePC2)) {
                    w.dispose();
                }
            }
        }

        // Clears whatever the glass pane manager is showing as well as the disposed windows.
        WelveviaGlassPaneManager.instance().removeAll();
    }

    @Override
    public void cleanup() {
        controlTreePanel.cleanup();
        VIStatusNotifier.getInstance().cleanup();
        ioProtectionController.setAccessibilityActive(false);
        // Removes the same processor instance that activate added.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyEventPostProcessor);
    }

    public void setIoProtectionController(IOProtectionController prot) {
        ioProtectionController = prot;
    }

}
