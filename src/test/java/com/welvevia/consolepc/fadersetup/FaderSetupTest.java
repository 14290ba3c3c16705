/*
 * Every test shares one view, model, frame and bean factory, built once in setUpPage and released
 * in tearDownPage. A test picks faders either through FaderSelectionModel or with real mouse
 * events on the page, then presses a controller's handler on the event thread. It then polls with
 * StandIn.waitFor until both the model and the view show the result. The helper key maps the
 * 1-based fader numbers used in the tests to PathKeys, so every lookup, selection and assertion
 * goes through that one mapping.
 */
package com.welvevia.consolepc.fadersetup;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.fadersetup.controller.ConfirmationController;
import com.welvevia.consolepc.fadersetup.controller.DeleteButtonHandler;
import com.welvevia.consolepc.fadersetup.controller.FaderAssignmentResponseStatusController;
import com.welvevia.consolepc.fadersetup.controller.MoveButtonHandler;
import com.welvevia.consolepc.fadersetup.controller.NewChannelController;
import com.welvevia.consolepc.fadersetup.controller.PairButtonHandler;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.FaderSelectionModel;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.fadersetup.view.AbstractPathPanel;
import com.welvevia.consolepc.fadersetup.view.FaderSetupView;
import com.welvevia.consolepc.fadersetup.view.LayerSelectPanel;
import com.welvevia.consolepc.fadersetup.view.RubberBandSelectionPanel;
import com.welvevia.panel.comms.KLV.deskcommands.FaderAssignmentStatusCmdData;
import com.welvevia.util.DeskConstants;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Operate › Fader Setup: the page as UserPanel gets it from its Spring context,
 * activated and joined to the stand-in console; the fader assignment actions come back as the
 * paths on the faders. Each test uses faders of its own (layer 1, sub-layer A).
 */
public class FaderSetupTest {

    /**
     * The same key names the context for StandIn.bean and for SingletonBeanFactoryLocator, so the
     * view and the controllers fetched later are looked up under one name.
     */
    private static final String FACTORY = "com.welvevia.jconsolepc.fadersetup";
    /**
     * The static fields are assigned only in setUpPage and then read by every test and helper.
     */
    private static BeanFactory factory;
    private static FaderSetupView view;
    private static FaderSetupModel model;
    private static JFrame frame;

    @BeforeClass
    public static void setUpPage() throws Exception {
        // The console is joined before the view is fetched, shown and activated.
        StandIn.joined();
        view = StandIn.bean(FACTORY, "faderSetupView", FaderSetupView.class);
        // shown, as on the Operate page: the paths are sized with the view's graphics
        frame = SwingDriver.frame(view);
        // Activation runs on the event thread, after the frame exists, because the paths are sized
        // with the view's graphics.
        StandIn.onEdt(new Runnable() {
            public void run() {
                view.activate();
            }
        });
        // The tests fetch the controllers and the FaderSelectionModel from this factory.
        factory = SingletonBeanFactoryLocator.getInstance().useBeanFactory(FACTORY).getFactory();
        model = factory.getBean(FaderSetupModel.class);
        // This blocks until fader 1 shows "SB1 In 1", so no test starts before the console's
        // assignments have reached the model and the view.
        waitForPath(1, "SB1 In 1");
    }

    @AfterClass
    public static void tearDownPage() throws Exception {
        // cleanup runs before dispose, both on the event thread.
        StandIn.onEdt(new Runnable() {
            public void run() {
                view.cleanup();
                frame.dispose();
            }
        });
    }


    /** Fader n as the page numbers it (the key numbers faders from 0). */
    private static PathKey key(int fader) {
        // The second argument is the 0-based fader index and the last is the index integer-divided
        // by PANEL_FADER_COUNT. Fader 13 gives index 12, and faders 1 through PANEL_FADER_COUNT
        // all get 0 as the last argument.
        return new PathKey(1, fader - 1, FaderSetupModel.SubLayer.LAYER_A, (fader - 1) / FaderSetupModel.PANEL_FADER_COUNT);
    }

    /** Waits for the path on fader n of layer 1 A: a path showing that label, or no path for null. */
    private static void waitForPath(final int fader, final String label) throws Exception {
        // The description string becomes the text shown if the wait gives up.
        StandIn.waitFor((label == null ? "no path" : label) + " on fader " + fader, new Callable<Boolean>() {
            public Boolean call() {
                AbstractPathModel path = model.getPathModel(key(fader));
                // A null label needs a path that is present but empty. Any other label needs a
                // non-empty path whose fader label equals it, so "" matches a new path with a
                // blank label. Either way the view must also hold a panel for the key, so the wait
                // covers both model and view.
                return path != null && (label == null ? path.isEmpty() : !path.isEmpty() && label.equals(path.getFaderLabel()))
                            && view.containsPanel(key(fader));
            }
        });
    }

    /** The faders picked as the from (and to) selection, as the rubber band leaves them. */
    private static void select(final List<Integer> from, final List<Integer> to) throws Exception {
        // The selection model is changed on the event thread, like the other Swing state here.
        StandIn.onEdt(new Runnable() {
            public void run() {
                List<PathKey> fromKeys = new ArrayList<PathKey>();
                List<PathKey> toKeys = new ArrayList<PathKey>();
                for (int fader : from) {
                    fromKeys.add(key(fader));
                }
                for (int fader : to) {
                    toKeys.add(key(fader));
                }
                FaderSelectionModel selections = factory.getBean(FaderSelectionModel.class);
                // The from list is set before the to list. An empty to list leaves no second
                // selection, which the delete, failed-move and unpair tests rely on.
                selections.setFromSelection(fromKeys);
                selections.setToSelection(toKeys);
            }
        });
    }

    /** Presses a button of the page: the handler runs on the event thread with that command. */
    private static void press(final ActionListener handler, final String command) throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
                // A fresh JButton serves as the event source. The command string is what tells one
                // action of a handler from another, such as PAIR_CONFIRM_COMMAND and
                // UNPAIR_COMMAND on the same PairButtonHandler.
                handler.actionPerformed(new ActionEvent(new JButton(), ActionEvent.ACTION_PERFORMED, command));
            }
        });
    }

    @Test
    public void rubberBandAndLayerButtonSelectFaders() throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
                PathSelectionController selection = factory.getBean(PathSelectionController.class);
                // In FIRST_SELECTION state the drag fills the from selection, which is what the
                // assertion after the block reads.
                selection.changeSelectionState(SelectionState.FIRST_SELECTION);
                Point from = centre(key(13));
                Point to = centre(key(15));
                // The band is chosen by the press point, and both points are then converted into
                // that band's coordinates, because its mouse events are measured from its own
                // origin.
                RubberBandSelectionPanel band = bandOver(from);
                from = SwingUtilities.convertPoint(view, from, band);
                to = SwingUtilities.convertPoint(view, to, band);
                // Press, drag and release must arrive in this order for the band to form and
                // commit a selection.
                band.dispatchEvent(mouse(band, MouseEvent.MOUSE_PRESSED, from));
                band.dispatchEvent(mouse(band, MouseEvent.MOUSE_DRAGGED, to));
                band.dispatchEvent(mouse(band, MouseEvent.MOUSE_RELEASED, to));
            }
        });
        FaderSelectionModel selections = factory.getBean(FaderSelectionModel.class);
        // A drag from fader 13 to fader 15 also covers 14, and the list holds the keys in fader
        // order.
        assertEquals(Arrays.asList(key(13), key(14), key(15)), selections.getFromSelections());
        // Fader 14, which lies between the endpoints, must show selected in its panel and not only
        // in the model.
        assertTrue(view.getPanel(key(14)).isSelected());

        // the layer column's A button of layer 1, where the mouse finds it, selects layer 1 A
        StandIn.onEdt(new Runnable() {
            public void run() {
                // Validating lays the frame out, so the layer button has a size and a position
                // before it is hit-tested.
                frame.validate();
                AbstractButton a = SwingDriver.button(SwingDriver.find(view, LayerSelectPanel.class).get(0), "A");
                Point centre = SwingUtilities.convertPoint(a, a.getWidth() / 2, a.getHeight() / 2, view);
                // assertSame proves that nothing lies over the button at its centre, so a real
                // click there would reach it.
                assertSame(a, SwingUtilities.getDeepestComponentAt(view, centre.x, centre.y));
                a.doClick();
            }
        });
        // containsAll checks only the ends of the layer, faders 1 and 16, and allows other keys in
        // the selection.
        assertTrue(selections.getFromSelections().containsAll(Arrays.asList(key(1), key(16))));
    }

    /** The centre of a fader's path panel, in the view. */
    private static Point centre(PathKey key) {
        AbstractPathPanel panel = view.getPanel(key);
        // The panel's centre is converted from the panel's own coordinates into the view's.
        return SwingUtilities.convertPoint(panel, panel.getWidth() / 2, panel.getHeight() / 2, view);
    }

    /** The rubber band panel over a point of the view. */
    private static RubberBandSelectionPanel bandOver(Point point) {
        // The first band whose bounds contain the point wins. If no band does, the test fails with
        // an AssertionError.
        for (RubberBandSelectionPanel band : SwingDriver.find(view, RubberBandSelectionPanel.class)) {
            if (band.contains(SwingUtilities.convertPoint(view, point, band))) {
                return band;
            }
        }
        throw new AssertionError("no rubber band over " + point);
    }

    private static MouseEvent mouse(Component source, int id, Point at) {
        // The event carries the button-1 down mask, a click count of 1 and no popup trigger.
        return new MouseEvent(source, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, false,
                    MouseEvent.BUTTON1);
    }

    @Test
    public void anEmptyFaderAsksForTheHeightOfItsContent() throws Exception {
        // fader 1 of layer 1 B: no path, and no test selects it
        final PathKey empty = new PathKey(1, 0, FaderSetupModel.SubLayer.LAYER_B, 0);
        // Only the panel is awaited, because this fader never gets a path.
        StandIn.waitFor("the empty fader's panel", new Callable<Boolean>() {
            public Boolean call() {
                return view.containsPanel(empty);
            }
        });
        // Both heights are read in one event-thread call, so they come from the same layout.
        int[] heights = StandIn.onEdt(new Callable<int[]>() {
            public int[] call() throws Exception {
                AbstractPathPanel panel = view.getPanel(empty);
                JComponent content = StandIn.field(panel, "mainPanel");
                return new int[] {content.getHeight(), panel.getPreferredSize().height};
            }
        });
        // The panel's preferred height must equal the laid-out height of its content panel.
        assertEquals(heights[0], heights[1]);
    }

    @Test
    public void newPathPutsAMonoChannelOnTheSelectedFader() throws Exception {
        select(Arrays.asList(10), Collections.<Integer>emptyList());
        // The format's label is the command the new-channel handler receives.
        press(factory.getBean(NewChannelController.class), DeskConstants.Format.MONO.getLabel());
        // The "" label waits for any non-empty path whose fader label is blank.
        waitForPath(10, "");
        assertEquals(DeskConstants.PathType.CHANNEL, model.getPathModel(key(10)).getPathType());
    }

    @Test
    public void deleteAsksFirstAndTheConfirmationDeletes() throws Exception {
        select(Arrays.asList(2), Collections.<Integer>emptyList());
        // Delete only raises a prompt, so the path is still there until the confirmation is
        // forced.
        press(factory.getBean(DeleteButtonHandler.class), DeleteButtonHandler.DELETE_COMMAND);
        final ConfirmationController confirmation = factory.getBean(ConfirmationController.class);
        StandIn.waitFor("the delete prompt for fader 2", new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one affected path is expected: fader 2, the only one selected.
                return confirmation.getConfirmationModel().getAffectedPaths().size() == 1;
            }
        });
        // While the prompt is pending, fader 2 still holds its original path.
        assertEquals("SB1 In 2", model.getPathModel(key(2)).getFaderLabel());
        // what the dialog's OK does
        StandIn.onEdt(new Runnable() {
            public void run() {
                confirmation.resendCommandForced();
            }
        });
        // The path must end up present but empty, not removed from the model.
        waitForPath(2, null);
    }

    @Test
    public void moveToAnEmptyFaderNeedsNoConfirmation() throws Exception {
        select(Arrays.asList(3), Arrays.asList(12));
        // The target fader is empty, so the move confirm command completes with no prompt in
        // between.
        press(factory.getBean(MoveButtonHandler.class), MoveButtonHandler.MOVE_CONFIRM_COMMAND);
        waitForPath(12, "SB1 In 3");
        // After the move the source fader keeps a path model, but that model is empty.
        waitForPath(3, null);
        assertTrue(view.getPanel(key(12)).isVisible());
    }

    @Test
    public void moveWithNoTargetFailsWithTheReason() throws Exception {
        select(Arrays.asList(4), Collections.<Integer>emptyList());
        // With an empty to selection the move has nowhere to go, and the failure comes back
        // through the response status controller.
        press(factory.getBean(MoveButtonHandler.class), MoveButtonHandler.MOVE_CONFIRM_COMMAND);
        final FaderAssignmentResponseStatusController status = factory.getBean(FaderAssignmentResponseStatusController.class);
        StandIn.waitFor("the failed move", new Callable<Boolean>() {
            public Boolean call() {
                return status.getStatus() == FaderAssignmentStatusCmdData.FaderStatus.FAIL;
            }
        });
        // The message holds the failed action and its reason on two lines, joined by "\n".
        assertEquals("Cannot move\nNo fader selected to move to", status.getMessage());
    }

    @Test
    public void unpairOfOneFaderUnpairsItsPartner() throws Exception {
        PairButtonHandler pair = factory.getBean(PairButtonHandler.class);
        select(Arrays.asList(6), Arrays.asList(7));
        press(pair, PairButtonHandler.PAIR_CONFIRM_COMMAND);
        waitForPaired(true, 6, 7);
        // Unpair has no second selection: the console unpairs the chosen fader's partner too
        select(Arrays.asList(6), Collections.<Integer>emptyList());
        // Only fader 6 is selected, yet the wait below expects fader 7 to lose its pairing too.
        press(pair, PairButtonHandler.UNPAIR_COMMAND);
        waitForPaired(false, 6, 7);
    }

    /** Waits until faders a and b both show paired, or both not. */
    private static void waitForPaired(final boolean paired, final int a, final int b) throws Exception {
        StandIn.waitFor("faders " + a + " and " + b + (paired ? " paired" : " not paired"), new Callable<Boolean>() {
            public Boolean call() {
                // Both flags are read from the model, so the wait does not depend on how the
                // panels render the pairing.
                return model.getPathModel(key(a)).isPaired() == paired && model.getPathModel(key(b)).isPaired() == paired;
            }
        });
    }
}
