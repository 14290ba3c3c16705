/*
 * Builds the meter setup screen and wires its parts together: a file manager across the top, a
 * vertical page selector with a hidden note on the left, and the meter control with a
 * loudness-count label in the centre. The four collaborators come in through setters and must all
 * be set before activate, which builds the layout on its first call. Selecting a page in the
 * selector pushes it to the meter control and shows the note for unmatched pages. Loading a file
 * pushes the new config model to both the selector and the control and refreshes the loudness
 * count. Later activations re-realize the file manager only when the hardware meters' display
 * types have changed.
 */
package com.welvevia.consolepc.meters.swing;

import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.PhysicalMeter;
import com.welvevia.consolepc.meters.model.HardwareConfigModel;
import com.welvevia.consolepc.meters.model.MeterDataModels;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.Cleaner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MeterModule extends JPanel implements Cleaner {

    /**
     * Shown beside the selector only while the selected page reports isUnmatched.
     */
    private static final String UNMATCHED_MTR_MSG = "<html><center>Note:<br/>This meter<br/>" +
            "is not in<br/>the current<br/>Surface<br/>Layout</center></html>";


    /**
     * Position of the unmatched-page label in messageList; init adds it first, so it sits at 0.
     */
    private static final int UNMATCHED_MSG_IDX = 0;


    //Centrally Audio pack model has loudness pool info
    private static final String LOUDNESS_MSG = "<html><center>The Global<br/>Settings for<br/>the Loudness<br/>Meters are<br/>in the Misc<br/>Settings Screen<br/><br/><br/>Loudness<br/>meters<br/>remaining<br/><b>%d</b> of <b>%d</b></center></html>";

    private List<JLabel> messageList = new ArrayList<JLabel>();
    private MeterControl meterControl;
    private MeterConfigFileManager fileManager;
    private MeterDataModels meterDataModels;
    private HardwareConfigModel hardwareConfigModel;
    private MeterConfigModel meterConfigModel;


    /**
     * Guards init so the layout and listeners are built only once.
     */
    private boolean initialized = false;

    /**
     * Snapshot of the hardware's physical meters, which meterTypeChanged compares with the current
     * list; null until its first call.
     */
    private List<PhysicalMeter> currentMeters;

    private JLabel loudnessMsgLabel = new JLabel();


    public MeterModule() {

    }

    private void init() {
        final JLabel messageLabel = new JLabel(UNMATCHED_MTR_MSG);
        Font messageLabelFont = messageLabel.getFont();
        final MeterSelectionControl meterSelector = new MeterSelectionControl(SwingConstants.VERTICAL);

        //Basic layout
        JPanel contentPanel = new JPanel();
        JPanel meterPanel = new JPanel();
        JPanel mpAndMsgPanel = new JPanel();
        // XOR toggles the bold bit, so a plain default font becomes bold and a bold one becomes
        // plain.
        messageLabel.setFont(messageLabelFont.deriveFont(messageLabelFont.getStyle() ^ Font.BOLD));
        setLayout(new BorderLayout());

        contentPanel.setLayout(new BorderLayout());

        meterControl.setBorder(BorderFactory.createLoweredBevelBorder());
        meterPanel.add(meterControl);
        meterPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        contentPanel.add(meterPanel, BorderLayout.CENTER);

        add(contentPanel, BorderLayout.CENTER);
        fileManager.setBorder(BorderFactory.createRaisedBevelBorder());
        add(fileManager, BorderLayout.NORTH);

        meterSelector.setBorder(BorderFactory.createRaisedBevelBorder());
        mpAndMsgPanel.setLayout(new BoxLayout(mpAndMsgPanel, BoxLayout.X_AXIS));
        mpAndMsgPanel.add(meterSelector);
        mpAndMsgPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        mpAndMsgPanel.add(messageLabel);
        mpAndMsgPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        // Hidden until a page selection reports an unmatched page.
        messageLabel.setVisible(false);
        //Adding message label to message list
        messageList.add(messageLabel);

        add(mpAndMsgPanel, BorderLayout.WEST);

        //Now do loudness message
        meterPanel.add(loudnessMsgLabel, BorderLayout.EAST);

        //listens for changes to the page
        meterSelector.addChangeListener(
                new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                // The selector forwards the strip's events, whose source is the selected
                // MeterPage.
                MeterPage currentPage = (MeterPage) evt.getSource();
                meterControl.setCurrentPage(currentPage);

                //Set visibility for unmatched message
                messageList.get(UNMATCHED_MSG_IDX).setVisible(currentPage.isUnmatched());
            }
        });

        //listens for changes to file. Every time file is loaded, this get upated.
        fileManager.addChangeListener(
                new ChangeListener() {
                    public void stateChanged(ChangeEvent evt) {

                        // The event source is the newly loaded model; storing it lets
                        // updateRemainingLoudnessMetersCount read from it.
                        meterConfigModel = (MeterConfigModel) evt.getSource();

                        meterSelector.setMeterConfigModel(meterConfigModel);
                        meterControl.setMeterConfigModel(meterConfigModel);

                        updateRemainingLoudnessMetersCount();


                        // Each load registers a listener on that load's model, so edits to the
                        // config refresh the count without a reload.
                        meterConfigModel.addChangeListener(
                                new ChangeListener() {
                                    public void stateChanged(ChangeEvent evt) {
                                        updateRemainingLoudnessMetersCount();
                                    }

                                }
                        );
                    }
                }
        );
        // Triggers the first file load, which reaches the listener above and fills the selector
        // and the control.
        fileManager.realize();

        initialized = true;
    }

    /**
     * Synchronized so two callers on this panel cannot both run init. The first call only runs
     * init and does not consult meterTypeChanged, so the snapshot is taken on the second call,
     * which returns false; a type change can first cause a realize from the third call on. Every
     * call then activates the data models with controller notification off, and then the file
     * manager.
     */
    public synchronized void activate() {
        if (!initialized) {
            init();
        }
        else {
            if (meterTypeChanged()) {
                fileManager.realize();
            }
        }

        meterDataModels.setNotifyController(false);
        meterDataModels.activate();
        fileManager.activate();
    }


    /**
     * Releases the data models and the file manager; the panel's own components are left in place.
     */
    public void cleanup() {
        meterDataModels.cleanup();
        fileManager.cleanup();
    }


    /**
     * Returns true when the hardware meter list differs in size from the snapshot, or when any
     * pair at the same position has a different display type; for example, snapshot [A, B] against
     * current [A, C] gives true. The first call only records the snapshot and returns false. Every
     * call replaces the snapshot with a copy of the current list, so each change is reported once.
     */
    private boolean meterTypeChanged() {
        boolean changed = false;
        List<PhysicalMeter> physicalMeters = hardwareConfigModel.getPhysicalMeters();

        if (currentMeters == null) {
            currentMeters = new ArrayList<PhysicalMeter>(physicalMeters);
        }
		else {
            if (currentMeters.size() == physicalMeters.size()) {
                Iterator<PhysicalMeter> currentMeterIter = currentMeters.iterator();
                Iterator<PhysicalMeter> physicalMeterIter = physicalMeters.iterator();
                // The sizes are equal here, so both iterators end together; there is no early
                // exit, and every position is compared.
                while (currentMeterIter.hasNext() && physicalMeterIter.hasNext()) {
                    PhysicalMeter currentMeter = currentMeterIter.next();
                    PhysicalMeter physicalMeter = physicalMeterIter.next();
                    if (currentMeter.getDisplayType() == physicalMeter.getDisplayType()) {
                        //they are the same
                    }
                    else {
                        changed = true;
                        //types have changed
                    }

                }

                currentMeters = new ArrayList<PhysicalMeter>(physicalMeters);
            }
            else {
                changed = true;
                currentMeters = new ArrayList<PhysicalMeter>(physicalMeters);
            }
        }
        return changed;
    }

    /**
     * Negative remaining counts show as 0; for example, -2 remaining with a pool of 4 shows "0 of
     * 4". Needs meterConfigModel, which is set only after a file load.
     */
    private void updateRemainingLoudnessMetersCount() {
        loudnessMsgLabel.setText(
                String.format(LOUDNESS_MSG,
                Math.max(0, meterConfigModel.getLoudnessMetersRemaining()),
                AudioPackDisplayModel.getInstance().getLoudnessPool()
            )
        );
    }

    /**
     * This setter and the three below must run before activate, because init and activate use the
     * fields directly.
     */
    public void setFileManager(MeterConfigFileManager fileManager) {
        this.fileManager = fileManager;
    }

    public void setMeterControl(MeterControl meterControl) {
        this.meterControl = meterControl;
    }

    public void setMeterDataModels(MeterDataModels meterDataModels) {
        this.meterDataModels = meterDataModels;
    }

    public void setHardwareConfigModel(HardwareConfigModel hardwareConfigModel) {
        this.hardwareConfigModel = hardwareConfigModel;
    }
}
