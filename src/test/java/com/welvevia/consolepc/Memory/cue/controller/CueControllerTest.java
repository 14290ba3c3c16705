package com.welvevia.consolepc.Memory.cue.controller;

import com.welvevia.consolepc.StandIn;
import com.welvevia.adv.datatypes.memseq.ADVMemorySequenceData;
import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCAddCueToSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCLoadCueCmd;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.welvevia.consolepc.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Memory Sequ page's jobs through its controller joined to the stand-in console, and the cue
 * numbering rules they rest on.
 */
public class CueControllerTest {

    private CueController controller;

    @Before
    public void activate() throws Exception {
        // joined waits until the panel has joined and the audio pack is loaded, so the
        // controller's requests have somewhere to go.
        StandIn.joined();
        controller = new CueController();
        controller.activate();
        // Both the sequence and the memory list must be present; addCue later looks up memories in
        // the model.
        waitFor("the sequence", new Callable<Boolean>() {
            public Boolean call() {
                return controller.getModel().getSequence() != null && controller.getModel().getMemoryList() != null;
            }
        });
    }

    @After
    public void cleanup() {
        // Runs after every test, including failed ones, so no activated controller is left
        // listening.
        controller.cleanup();
    }

    /** Loading a cue, then the next one, makes each the current cue. */
    @Test
    public void loadCues() throws Exception {
        final CueData first = addCue("Load 34 a", "Mem 34 a");
        final CueData second = addCue("Load 34 b", "Mem 34 b");
        // Loads by uuid, which only the model's copy returned by addCue carries.
        controller.getCueCommands().mcLoadCue(first.getUuid());
        waitFor("the first cue current", currentCueIs(first));
        // NEXT should reach the second cue, because its label came from calculateNextCueNumber
        // with nothing selected and so follows the first cue's label.
        controller.getCueCommands().mcLoadCue(MCLoadCueCmd.CueActionType.NEXT);
        waitFor("the next cue current", currentCueIs(second));
    }

    /** A new cue with a new memory adds both. */
    @Test
    public void newCueWithNewMemory() throws Exception {
        CueData cue = addCue("New 35", "Mem 35");
        assertEquals("Mem 35", cue.getMemoryLabel());
        // The lower-case query is expected to match "Mem 35", so the label check is asserted to
        // ignore case.
        assertTrue(controller.getModel().isMemoryLabelInUse("mem 35"));
    }

    /** Dragging the last cue to the top renumbers it below the first; Delete removes it. */
    @Test
    public void reorderAndDeleteCue() throws Exception {
        addCue("Move 36 a", "Mem 36 a");
        final CueData moved = addCue("Move 36 b", "Mem 36 b");
        final List<CueData> cues = controller.getModel().getCueList();
        final int from = cues.indexOf(moved);
        // The reference label is whatever cue is first now, which may come from an earlier test
        // rather than "Move 36 a".
        final BigDecimal firstLabel = cues.get(0).getLabel();
        // Moves the row at from to row 0; the wait then expects the moved cue first with a label
        // below the old first one.
        controller.reorderRows(1, from, 0);
        waitFor("the moved cue first", new Callable<Boolean>() {
            public Boolean call() {
                List<CueData> now = controller.getModel().getCueList();
                return now.get(0).equals(moved) && now.get(0).getLabel().compareTo(firstLabel) < 0;
            }
        });
        // After the move the cue to delete sits in row 0.
        controller.selectCueRows(new int[] {0});
        controller.deleteCues();
        waitFor("the cue gone", new Callable<Boolean>() {
            public Boolean call() {
                return !controller.getModel().getCueList().contains(moved);
            }
        });
    }

    /** Renumber, the settings, and clearing the sequence. */
    @Test
    public void renumberSettingsAndClear() throws Exception {
        addCue("Renumber 37", "Mem 37");
        controller.getCueCommands().mcRenumberSequence();
        waitFor("cues numbered 1 to n", new Callable<Boolean>() {
            public Boolean call() {
                List<CueData> cues = controller.getModel().getCueList();
                // With labels 1 to n after renumbering, the last cue's label equals the list size;
                // compareTo is used so that, say, 3.0 and 3 count as equal.
                return cues.get(cues.size() - 1).getLabel().compareTo(new BigDecimal(cues.size())) == 0;
            }
        });
        // The cue-view flag is flipped from its current value, so the check below proves the sent
        // setting outlived the clear rather than matching a default.
        final boolean follow = !controller.getModel().getSequence().isSequenceCueView();
        controller.getModel().getSequence().setSequenceCueView(follow);
        controller.sendSettings();
        controller.getCueCommands().mcClearSequence();
        waitFor("an empty sequence with the setting kept", new Callable<Boolean>() {
            public Boolean call() {
                return controller.getModel().getCueList().isEmpty() && controller.getModel().getSequence().isSequenceCueView() == follow;
            }
        });
    }

    /** The next cue number: after the last cue the next whole number, between two cues a shorter middle. */
    @Test
    public void nextCueNumber() {
        CueController rules = new CueController();
        List<CueData> cues = new ArrayList<CueData>();
        cues.add(labelled("1.2"));
        cues.add(labelled("1.25"));
        cues.add(labelled("4.5"));
        rules.getModel().setAdvMemorySequenceData(new ADVMemorySequenceData(null, null, cues, false, false));
        // With nothing selected, the number after the last cue 4.5 is the next whole number, 5.
        assertEquals(new BigDecimal("5"), rules.calculateNextCueNumber());
        rules.selectCueRows(new int[] {0});
        // Row 0 is 1.2, followed by 1.25: the exact middle 1.225 needs three decimals, while 1.22
        // lies between them with two.
        assertEquals(new BigDecimal("1.22"), rules.calculateNextCueNumber());
        rules.selectCueRows(new int[] {1});
        // Row 1 is 1.25, followed by 4.5: the whole number 2 lies between them.
        assertEquals(new BigDecimal("2"), rules.calculateNextCueNumber());
    }

    /** A bulk move fits its cues between the neighbours at the largest step that fits. */
    @Test
    public void bulkInsertIncrement() {
        CueController rules = new CueController();
        // A step of 0.1 puts three cues from 2 at 2.1, 2.2 and 2.3, all below 2.5, while a step of
        // 1 would pass it.
        assertEquals(new BigDecimal("0.1"), rules.calculateBulkInsertIncrement(3, labelled("2"), labelled("2.5")));
        // With no upper neighbour a whole step of 1 is expected.
        assertEquals(BigDecimal.ONE, rules.calculateBulkInsertIncrement(3, labelled("2"), null));
        // With no lower neighbour and 0.05 above, the expected step 0.01 gives 0.01, 0.02 and
        // 0.03, all below 0.05.
        assertEquals(new BigDecimal("0.01"), rules.calculateBulkInsertIncrement(3, null, labelled("0.05")));
    }

    // ----- helpers -----

    /** A cue with a new memory, as the New Cue with new Memory dialog sends it. */
    private CueData addCue(final String description, String memoryLabel) throws Exception {
        CueData cue = new CueData();
        // Numbered like a new cue with no row selected, so it goes after the current last cue.
        cue.setLabel(controller.calculateNextCueNumber());
        cue.setDescription(description);
        cue.setMemoryLabel(memoryLabel);
        controller.getCueCommands().mcAddCueToSequence(cue, MCAddCueToSequenceCmd.AddCueOption.SAVE_MEMORY);
        waitFor("cue " + description, new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the cue and its memory in the model, because SAVE_MEMORY asks the
                // console for the pair.
                return cue(description) != null && controller.getModel().getMemory(cue(description)) != null;
            }
        });
        // Returns the model's copy rather than the locally built cue, because later equals checks
        // and the uuid load rely on it.
        return cue(description);
    }

    /**
     * Returns the first cue with this description, or null; each test uses distinct descriptions
     * so the lookup finds its own cue.
     */
    private CueData cue(String description) {
        for (CueData cue : controller.getModel().getCueList()) {
            if (cue.getDescription().equals(description)) {
                return cue;
            }
        }
        return null;
    }

    /**
     * A cue with only a label set, enough for the numbering rules.
     */
    private static CueData labelled(String label) {
        CueData cue = new CueData();
        cue.setLabel(new BigDecimal(label));
        return cue;
    }

    private Callable<Boolean> currentCueIs(final CueData cue) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Calling equals on the expected cue keeps the check false rather than throwing
                // while the current cue is still null.
                return cue.equals(controller.getModel().getCurrentCue());
            }
        };
    }
}
