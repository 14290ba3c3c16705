/*
 * Main cue screen: the cue table with its footer bar in the centre and a CueSidebar to the east,
 * all sharing one CueController. It listens to controller events to show status dialogs and to
 * select a cue the controller asked for once a sequence update contains it. It also opens the
 * update-memory dialog once the Update Mem button's request for the memory list has been answered.
 * activate and cleanup pass through to the controller and the bar.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.adv.datatypes.memseq.ADVSequenceScreenErrorMsg;
import com.welvevia.consolepc.Memory.ConsolePCMemoryLoadSavePanel;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.dialog.CueDialog;
import com.welvevia.consolepc.Memory.cue.view.dialog.UpdateMemoryDialog;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.gui.buttons.WelveviaPanel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CuePanel extends WelveviaPanel implements CEventListener, Cleaner {

    private final CueScrollTable cueScrollTable;
    private final CueController cueController;
    private final UpdateMemoryDialog updateMemoryPanel;
    private final CueDialog updateMemDialog;
    private final CueBar cueBar;
    /**
     * Set by the Update Mem button and cleared by the next MEMORIES_UPDATE, so only that reply
     * opens the update dialog.
     */
    private boolean awaitingMemUpdate = false;

    public CuePanel(CueController cueController) {
        super(new BorderLayout());
        this.cueController = cueController;

        cueScrollTable = new CueScrollTable(cueController, cueController.getCueTableModel(), CueScrollTable.Option.DECORATE);

        JPanel middlePanel = new JPanel();
        cueBar = new CueBar(cueController, cueScrollTable);

        updateMemoryPanel = new UpdateMemoryDialog(cueController);
        // The dialog and its panel are built once and reused; each showing first sets the memory
        // to display.
        updateMemDialog = new CueDialog(new Dimension(540, 304), updateMemoryPanel);

        add(new CueSidebar(cueController, 310), BorderLayout.EAST);

        middlePanel.setLayout(new BorderLayout());
        add(middlePanel, BorderLayout.CENTER);

        middlePanel.add(cueScrollTable, BorderLayout.CENTER);
        middlePanel.add(cueBar, BorderLayout.SOUTH);

        cueBar.addUpdateMemoryActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                awaitingMemUpdate = true;
                // Requests a fresh memory list instead of opening the dialog at once; the dialog
                // opens when MEMORIES_UPDATE arrives.
                cueController.getCueCommands().mcGetSequenceMemoryList();
            }
        });

        cueController.addEDTListener(this);
    }

    public void activate() {
        // The cast requires this panel's root to be a JFrame at the time activate runs.
        ParentFrameHolder.instance().setMainFrame((JFrame) SwingUtilities.getRoot(this));
        cueController.activate();
        cueBar.activate();
    }

    /**
     * Cleans up the controller and the cue bar.
     */
    public void cleanup() {
        cueController.cleanup();
        cueBar.cleanup();
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == CueController.MCS_MESSAGE) {
            //closure should be instances of ADVSequenceScreenErrorMsg
            ADVSequenceScreenErrorMsg msg = (ADVSequenceScreenErrorMsg)closure;
            // A VirtualFader status gets the inaccessible-load dialog, NoVirtualFader gets no
            // dialog, and any other status shows its message as an error.
            if (msg.getStatus() == ADVSequenceScreenErrorMsg.Status.VirtualFader) {
                //error instance! show dialog!
                ConsolePCMemoryLoadSavePanel.showInaccessibleLoadDialog(this, msg.getMessage());
            } else if (msg.getStatus() != ADVSequenceScreenErrorMsg.Status.NoVirtualFader) {
                ConsolePCMemoryLoadSavePanel.showErrorDialog(msg.getMessage());
            }
        } else if (eventType == CueController.SEQUENCE_UPDATE && cueController.getSelectAfterNextSequenceUpdate() != null) {

            // The pending label stays set until an update actually contains it. For example, if
            // label 4 is pending and the next sequence lacks it, nothing is selected and the
            // following update is checked again.
            if (cueController.getModel().cueLabelExists(cueController.getSelectAfterNextSequenceUpdate())) {
                cueScrollTable.selectIndex(cueController.getModel().indexOfCue(cueController.getSelectAfterNextSequenceUpdate()));
                cueController.setSelectAfterNextSequenceUpdate(null);
            }

        } else if (eventType == CueController.MEMORIES_UPDATE && awaitingMemUpdate) {
            awaitingMemUpdate = false;
            cueController.getMemoryTableModel().fireTableDataChanged();
            // Update Mem is enabled only when exactly one cue is selected, so get(0) is that cue.
            updateMemoryPanel.setMemory(cueController.getModel().getMemory(cueController.getCueSelection().get(0)));
            updateMemDialog.show(getRootPane());
        }
    }




}
