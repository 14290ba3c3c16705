/*
 * A Swing card page that edits one PanelData record in place, through pop-up dialogs for the panel
 * type, POE switch, port and paired panel type, plus text fields for the fader start and monitor
 * spill bay. The desk side calls setDeskLayoutPanel and setAssociatedSurface, then initData, which
 * stores the live record and a snapshot copy. Each edit writes straight into the live record and
 * then re-runs EnableOkButton. OK is checked against the DeskLayoutPanel for switch/port clashes,
 * fader overlap and the fader limit, and fires OPTIONS_CHANGED only when the record differs from
 * the snapshot. Cancel copies the snapshot back, and both OK and Cancel flip the shared CardLayout
 * to the "Desk" card.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.config.Surface;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.PanelType;
import com.welvevia.panel.gui.editors.NumberOnlyDocument;
import com.welvevia.util.NumberDialog;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;
import com.welvevia.util.gui.NumberOnlyKeyListener;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Editor page shown as one card of a CardLayout; it handles the events of every button it creates.
 */
public class PanelDetailPanel extends JPanel implements ActionListener
{
    /**
     * Secondary-surface switches are stored as the shown number plus this offset and displayed
     * without it, so a shown switch 2 is stored as 8.
     */
    public static final int SECONDARY_SURFACE_POE_SWITCH_OFFSET = 6;
    /**
     * Upper bound of both the port dialog and the POE switch dialog, which both run from 1 to this
     * value.
     */
    public static final int MAX_PORT = 6;
    public static final int FADER_NUMBER_START_UPPER_LIMIT = 992;

    /**
     * Fired through notify only when OK is pressed and the edited record no longer equals the
     * snapshot taken in initData.
     */
    public static final EventType OPTIONS_CHANGED = new DefaultEventType();

    private EventNotifier notify = new EventNotifier();
    private DeskLayoutPanel deskLayoutPanel = null;

	/**
	 * Subclass that exposes fireEventChanged for OPTIONS_CHANGED as a plain triggerEvent call.
	 */
	private class EventNotifier extends SwingEventNotifier
    {
		public void triggerEvent()
        {
			fireEventChanged(OPTIONS_CHANGED);
		}
	}

    /**
     * Listeners are registered through addEDTListener and receive OPTIONS_CHANGED after a changed
     * record is confirmed with OK.
     */
    public void addNotifyListener(CEventListener listener)
    {
		notify.addEDTListener(listener);
	}

    private JButton okButton;
    private JButton cancelButton;
    private JButton panelButton;
    private JButton poeButton;
    private JButton portButton;
    private JLabel poeSwitchNumberLabel;
    private JLabel portNumberLabel;
    private JLabel panelTypeLabel;
    /**
     * Set to true by OK and to false by Cancel; initData leaves it untouched.
     */
    private boolean wasOK;
    private CardLayout pageLayout;
    /**
     * The caller's own object, edited in place by every button handler.
     */
    private PanelData currentPanelData;
    private List<Set<Integer>> poeArray;
    private JTextField faderStartTextField;
    private JLabel faderStartNumberLabel;
    /**
     * Copy taken in initData; Cancel restores from it and OK compares against it.
     */
    private PanelData origPanelData;
    private JLabel panelDetailLabel;
    private JButton deleteButton;
    /**
     * Pair candidates passed to initData; an empty set keeps the "Pair with..." button disabled.
     */
    private EnumSet<PanelType> pairPanelTypes;
    private JButton pairWithButton;
    private JTextField monSpillPanelNumberTextField;
    private JLabel monPanelNumberLabel;
    /**
     * Decides whether switch numbers carry SECONDARY_SURFACE_POE_SWITCH_OFFSET; must be set before
     * initData, which reads it.
     */
    private Surface associatedSurface;

    /**
     * Builds all widgets and places them with SpringLayout, mostly at fixed pixel offsets from
     * this panel's north and west edges; pageLayout is kept so OK and Cancel can flip back to the
     * desk card.
     */
    public PanelDetailPanel(CardLayout pageLayout)
    {
        super();
        JLabel panelDetailsLabel;
        panelDetailsLabel = new JLabel();
        panelTypeLabel = new JLabel();
        panelButton = new JButton();
        poeSwitchNumberLabel = new JLabel();
        poeButton = new JButton();
        portNumberLabel = new JLabel();
        portButton = new JButton();
        faderStartNumberLabel = new JLabel();
        faderStartTextField = new JTextField();
        monPanelNumberLabel = new JLabel();
        monSpillPanelNumberTextField = new JTextField();
        JLabel pairedPanelTypeLabel = new JLabel();
        panelDetailLabel = new JLabel();
        deleteButton = new JButton();
        pairWithButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();

        this.pageLayout = pageLayout;
        SpringLayout springLayout = new SpringLayout();
        setLayout(springLayout);

        panelDetailsLabel.setFont(new Font("Arial", Font.BOLD, 14));
        panelDetailsLabel.setText("Panel Details");
        add(panelDetailsLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, panelDetailsLabel, 125, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, panelDetailsLabel, 80, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.WEST, panelDetailsLabel, 455, SpringLayout.WEST, this);

        panelTypeLabel.setText("Panel Type:");
        add(panelTypeLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, panelTypeLabel, 225, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, panelTypeLabel, 185, SpringLayout.NORTH, this);

        panelButton.addActionListener(this);
        panelButton.setText("Edit");
        add(panelButton);
        springLayout.putConstraint(SpringLayout.SOUTH, panelButton, 225, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, panelButton, 185, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, panelTypeLabel, -5, SpringLayout.WEST, panelButton);
        // The label's west edge is tied to poeSwitchNumberLabel, whose own constraint is only set
        // further down; SpringLayout resolves springs at layout time, so this order works.
        springLayout.putConstraint(SpringLayout.WEST, panelTypeLabel, 0, SpringLayout.WEST, poeSwitchNumberLabel);
        springLayout.putConstraint(SpringLayout.EAST, panelButton, 515, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, panelButton, 410, SpringLayout.WEST, this);

        poeSwitchNumberLabel.setText("POE Switch Number:");
        add(poeSwitchNumberLabel);

        poeButton.setText("Edit");
        poeButton.addActionListener(this);
        // Stays disabled until initData or a type selection enables it for a real panel type.
        poeButton.setEnabled(false);
        add(poeButton);
        springLayout.putConstraint(SpringLayout.EAST, poeButton, 515, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, poeButton, 410, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.SOUTH, poeButton, 280, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, poeButton, 240, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, poeSwitchNumberLabel, -5, SpringLayout.WEST, poeButton);
        springLayout.putConstraint(SpringLayout.WEST, poeSwitchNumberLabel, 185, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.SOUTH, poeSwitchNumberLabel, 0, SpringLayout.SOUTH, poeButton);
        springLayout.putConstraint(SpringLayout.NORTH, poeSwitchNumberLabel, 0, SpringLayout.NORTH, poeButton);

        portNumberLabel.setText("Port Number:");
        add(portNumberLabel);
        springLayout.putConstraint(SpringLayout.EAST, portNumberLabel, 100, SpringLayout.WEST, poeSwitchNumberLabel);
        springLayout.putConstraint(SpringLayout.WEST, portNumberLabel, 0, SpringLayout.WEST, poeSwitchNumberLabel);
        
        portButton.setText("Edit");
        portButton.addActionListener(this);
        add(portButton);
        springLayout.putConstraint(SpringLayout.EAST, portButton, 515, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, portButton, 410, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.SOUTH, portButton, 335, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, portButton, 295, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.SOUTH, portNumberLabel, 336, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, portNumberLabel, 0, SpringLayout.NORTH, portButton);

        faderStartNumberLabel.setText("Fader start number:");
        add(faderStartNumberLabel);
        springLayout.putConstraint(SpringLayout.EAST, faderStartNumberLabel, 130, SpringLayout.WEST, portNumberLabel);
        springLayout.putConstraint(SpringLayout.WEST, faderStartNumberLabel, 0, SpringLayout.WEST, portNumberLabel);

        // The document and key listener keep the field numeric, which the Integer.parseInt in
        // getFaderNumber depends on.
        faderStartTextField.setDocument(new NumberOnlyDocument(3));
        faderStartTextField.addKeyListener(new NumberOnlyKeyListener());
        add(faderStartTextField);
        // With portButton spanning 295 to 335, the field's north is 295 + 55 = 350 and its south
        // is 335 + 35 = 370, giving a 20-pixel-high row.
        springLayout.putConstraint(SpringLayout.SOUTH, faderStartTextField, 35, SpringLayout.SOUTH, portButton);
        springLayout.putConstraint(SpringLayout.NORTH, faderStartTextField, 55, SpringLayout.NORTH, portButton);
        springLayout.putConstraint(SpringLayout.SOUTH, faderStartNumberLabel, 20, SpringLayout.NORTH, faderStartTextField);
        springLayout.putConstraint(SpringLayout.NORTH, faderStartNumberLabel, 0, SpringLayout.NORTH, faderStartTextField);
        springLayout.putConstraint(SpringLayout.EAST, faderStartTextField, 100, SpringLayout.WEST, portButton);
        springLayout.putConstraint(SpringLayout.WEST, faderStartTextField, 0, SpringLayout.WEST, portButton);

        monPanelNumberLabel.setText("Mon Spill GPIO Switch Bay Number:");
        add(monPanelNumberLabel);
        springLayout.putConstraint(SpringLayout.EAST, monPanelNumberLabel, 250, SpringLayout.WEST, portNumberLabel);
        springLayout.putConstraint(SpringLayout.WEST, monPanelNumberLabel, 0, SpringLayout.WEST, portNumberLabel);
        springLayout.putConstraint(SpringLayout.NORTH, monPanelNumberLabel, 20, SpringLayout.SOUTH, faderStartTextField);

        // Same numeric restriction as the fader field, read back through Integer.parseInt in
        // getMonSpillPanelNumber.
        monSpillPanelNumberTextField.setDocument(new NumberOnlyDocument(2));
        monSpillPanelNumberTextField.addKeyListener(new NumberOnlyKeyListener());
        add(monSpillPanelNumberTextField);
        springLayout.putConstraint(SpringLayout.NORTH, monSpillPanelNumberTextField, 20, SpringLayout.SOUTH, faderStartTextField);
        springLayout.putConstraint(SpringLayout.EAST, monSpillPanelNumberTextField, 510, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, monSpillPanelNumberTextField, 410, SpringLayout.WEST, this);

        pairedPanelTypeLabel.setText("Paired panel type:");
        add(pairedPanelTypeLabel);

        panelDetailLabel.setText("None");
        add(panelDetailLabel);
        springLayout.putConstraint(SpringLayout.NORTH, panelDetailLabel, 20, SpringLayout.SOUTH, monSpillPanelNumberTextField);
        springLayout.putConstraint(SpringLayout.EAST, panelDetailLabel, 90, SpringLayout.WEST, faderStartTextField);
        springLayout.putConstraint(SpringLayout.WEST, panelDetailLabel, 0, SpringLayout.WEST, faderStartTextField);
        springLayout.putConstraint(SpringLayout.EAST, pairedPanelTypeLabel, 105, SpringLayout.WEST, faderStartNumberLabel);
        springLayout.putConstraint(SpringLayout.WEST, pairedPanelTypeLabel, 0, SpringLayout.WEST, faderStartNumberLabel);
        // These east/west constraints replace the pair just set on the same edges; the result is
        // the same x either way, because faderStartNumberLabel and monPanelNumberLabel both take
        // their west edge from portNumberLabel.
        springLayout.putConstraint(SpringLayout.EAST, pairedPanelTypeLabel, 105, SpringLayout.WEST, monPanelNumberLabel);
        springLayout.putConstraint(SpringLayout.WEST, pairedPanelTypeLabel, 0, SpringLayout.WEST, monPanelNumberLabel);

        deleteButton.setText("Delete");
        deleteButton.addActionListener(this);
        deleteButton.setFocusable(false);
        deleteButton.setRolloverEnabled(false);
        add(deleteButton);
        springLayout.putConstraint(SpringLayout.EAST, deleteButton, 770, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, deleteButton, 660, SpringLayout.WEST, this);

        pairWithButton.setRolloverEnabled(false);
        pairWithButton.setFocusable(false);
        pairWithButton.addActionListener(this);
        pairWithButton.setText("Pair with...");
        add(pairWithButton);
        springLayout.putConstraint(SpringLayout.EAST, pairWithButton, 645, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, pairWithButton, 535, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.NORTH, pairWithButton, 20, SpringLayout.SOUTH, monSpillPanelNumberTextField);
        springLayout.putConstraint(SpringLayout.SOUTH, pairedPanelTypeLabel, 0, SpringLayout.SOUTH, pairWithButton);
        springLayout.putConstraint(SpringLayout.NORTH, pairedPanelTypeLabel, 0, SpringLayout.NORTH, panelDetailLabel);
        // The bottom is fixed at 430 pixels from the top, while the top follows pairWithButton, so
        // the height depends on the rows above.
        springLayout.putConstraint(SpringLayout.SOUTH, deleteButton, 430, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, deleteButton, 0, SpringLayout.NORTH, pairWithButton);

        okButton.setText("OK");
        okButton.addActionListener(this);
        add(okButton);
        // pairedPanelTypeLabel's south edge is tied to pairWithButton's south, so OK and Cancel
        // sit 20 pixels below the pairing row.
        springLayout.putConstraint(SpringLayout.NORTH, okButton, 20, SpringLayout.SOUTH, pairedPanelTypeLabel);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        add(cancelButton);
        springLayout.putConstraint(SpringLayout.EAST, cancelButton, 625, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, cancelButton, 535, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.NORTH, cancelButton, 20, SpringLayout.SOUTH, pairedPanelTypeLabel);
        springLayout.putConstraint(SpringLayout.EAST, okButton, 495, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, okButton, 0, SpringLayout.WEST, panelDetailLabel);
    }

    /**
     * Dispatches on the event source. Only OK does more than delegate: it runs three checks in
     * order, and each failure shows a warning and keeps the page open.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == poeButton)
        {
            poeButtonPressed();
        }
        else if (e.getSource() == portButton)
        {
            portButtonPressed();
        }
        else if (e.getSource() == panelButton)
        {
            panelButtonPressed();
        }
        else if (e.getSource() == okButton)
        {
            // Parsed before the checks and passed to the overlap check; an empty field gives -1,
            // which always passes the upper-limit test below.
            int faderNumber = getFaderNumber();
            if (!deskLayoutPanel.isSwitchPortUnique(currentPanelData, associatedSurface))
            {
                JOptionPane.showMessageDialog(this, "The specified combination of POE Switch and Port Number has already been assigned to another Panel", "Switch and Port not Unique!",JOptionPane.WARNING_MESSAGE);
            }
            else if(deskLayoutPanel.isFaderOverlap(currentPanelData, associatedSurface, faderNumber))
            {
                JOptionPane.showMessageDialog(this, "The specified Fader Number range overlaps one that has already been assigned to another Panel.\n\n" +
                                                    "Fader Number ranges in use: " + deskLayoutPanel.faderRanges(currentPanelData, associatedSurface) + ".", "Fader Number range overlap!",JOptionPane.WARNING_MESSAGE);
            }
            else if (faderNumber > FADER_NUMBER_START_UPPER_LIMIT)
            {
                JOptionPane.showMessageDialog(this, "The specified Fader Number range would exceed the limit for fader numbering on the desk.\nPlease enter a number equal to or less than " + FADER_NUMBER_START_UPPER_LIMIT, "Fader Number range limit exceeded!", JOptionPane.WARNING_MESSAGE);
            }
            else
            {
                okButtonPressed();
            }
        }
        else if (e.getSource() == cancelButton)
        {
            cancelButtonPressed();
        }
        else if (e.getSource() == deleteButton)
        {
            deleteButtonPressed();
        }
        else if (e.getSource() == pairWithButton)
        {
            pairWithBtnAction();
        }
    }

    // Offers the panel types that can be paired with the current one
    private void pairWithBtnAction()
    {
        // Copy so that the removals below do not alter the pairPanelTypes set held from initData;
        // the current type and the three monitor/reset types are never offered.
        EnumSet<PanelType> pairPanelsToShow = EnumSet.copyOf(pairPanelTypes);
        PanelType currentType = getCurrentPanelData().getType();
        pairPanelsToShow.remove(currentType);
        pairPanelsToShow.remove(PanelType.RESET_PANEL);
        pairPanelsToShow.remove(PanelType.UTAH_JOY_MON);
        pairPanelsToShow.remove(PanelType.UTAH_MON);

        // Only the opposite dangly class is kept: a dangly panel is offered non-dangly partners
        // and the reverse. UNKNOWN is never removed by either loop. For example, {dangly A,
        // non-dangly B, UNKNOWN} becomes {B, UNKNOWN} when the current type is dangly.
        if (currentType.isDangly())
        {
            List<PanelType> danglys = new ArrayList<PanelType>();
            for (PanelType panel : pairPanelsToShow)
            {
                if (panel.isDangly() && panel != PanelType.UNKNOWN)
                {
                    danglys.add(panel);
                }
            }
            pairPanelsToShow.removeAll(danglys);
        }
        else
        {
            List<PanelType> nonDanglys = new ArrayList<PanelType>();
            for (PanelType panel : pairPanelsToShow)
            {
                if (!panel.isDangly() && panel != PanelType.UNKNOWN)
                {
                    nonDanglys.add(panel);
                }
            }
            pairPanelsToShow.removeAll(nonDanglys);
        }


        // The selection is read right after setVisible returns, so this relies on the dialog
        // blocking until it is closed.
        PanelTypeDialog pairPanelDialog = new PanelTypeDialog(JOptionPane.getFrameForComponent(this),
                pairPanelsToShow,
                "Select Panel Type",
                true);
        pairPanelDialog.setLocationRelativeTo(pairWithButton);
        pairPanelDialog.setVisible(true);

        // A null selection leaves the pair unchanged, but the OK state is still recomputed.
        if (pairPanelDialog.getSelectedPanelType() != null)
        {
            currentPanelData.setPairPanelType(pairPanelDialog.getSelectedPanelType());
            panelDetailLabel.setText(pairPanelDialog.getSelectedPanelType().getDescription());
        }
        EnableOkButton();
    }

    /**
     * The pair is set to UNKNOWN rather than null, and the label shows UNKNOWN's description. For
     * MAIN_JOY or MAIN_MON this disables OK, because those types need a paired type other than
     * UNKNOWN.
     */
    private void deleteButtonPressed()
    {
        currentPanelData.setPairPanelType(PanelType.UNKNOWN);
        panelDetailLabel.setText(currentPanelData.getPairPanelType().getDescription());
        EnableOkButton();
    }

    /**
     * Offers only the types allowed at this panel's position. A selection updates the type label,
     * the pairing button, the visibility of the fader and spill fields, and the switch button.
     */
    private void panelButtonPressed()
    {
        PanelTypeDialog panelDialog = new PanelTypeDialog(JOptionPane.getFrameForComponent(this),
                                                          PanelType.allowedAt(currentPanelData.getPos()),
                                                          "Select Panel Type", true);

        panelDialog.setLocationRelativeTo(panelButton);
        panelDialog.setVisible(true);

        if (panelDialog.getSelectedPanelType() != null)
        {
            currentPanelData.setType(panelDialog.getSelectedPanelType());
            PanelType currentType = getCurrentPanelData().getType();
            // Same enabling rule as in initData: some pair candidates must exist, and the type
            // must not be UNKNOWN, RESET_PANEL, UTAH_JOY_MON or UTAH_MON.
            boolean enabled = pairPanelTypes.size() > 0
                && ! PanelType.UNKNOWN.equals(currentType)
                && ! PanelType.RESET_PANEL.equals(currentType)
                && ! PanelType.UTAH_JOY_MON.equals(currentType)
                && ! PanelType.UTAH_MON.equals(currentType);

            pairWithButton.setEnabled(enabled);
            panelTypeLabel.setText(StringUtils.substringBefore(panelTypeLabel.getText(), ":") + ": " +panelDialog.getSelectedPanelType().getDescription());
            showFaderNumber(currentPanelData);
            showMonSpillPanelNumber(currentPanelData);
            // Choosing UNKNOWN clears the switch, port and pair to 0, 0 and null, which is the
            // exact state that EnableOkButton accepts for an UNKNOWN panel.
            if (getCurrentPanelData().getType().equals(PanelType.UNKNOWN))
            {
                currentPanelData.setPoeSwitch(0);
                currentPanelData.setPoePort(0);
                currentPanelData.setPairPanelType(null);
                poeButton.setEnabled(false);
                portButton.setEnabled(false);
                poeSwitchNumberLabel.setText(StringUtils.substringBefore(poeSwitchNumberLabel.getText(), ":") + ": 0");
                portNumberLabel.setText(StringUtils.substringBefore(portNumberLabel.getText(), ":") + ": 0");
                panelDetailLabel.setText("");
            }
            else
            {
                // The port button is not changed here; it keeps the state set by the stored switch
                // number.
                poeButton.setEnabled(true);
            }

        }

        EnableOkButton();
    }

    private void portButtonPressed()
    {
        // -1 is passed as the preselection when no port is stored yet (0 or less).
        int selectedPort = -1;
        if (currentPanelData.getPoePort() > 0)
        {
            selectedPort = currentPanelData.getPoePort();
        }

        // The ports already taken on the current stored switch number are handed to the dialog,
        // which offers ports 1 to MAX_PORT.
        Set<Integer> assignedPorts = deskLayoutPanel.getAssignedPorts(currentPanelData.getPoeSwitch(), currentPanelData, associatedSurface);
        NumberDialog portDialog = new NumberDialog(1,
                                                   MAX_PORT,
                                                   selectedPort,
                                                   assignedPorts,
                                                   JOptionPane.getFrameForComponent(this),
                                                   "Select Port Number",
                                                   true);

        portDialog.setLocationRelativeTo(portButton);
        portDialog.setVisible(true);

        if (portDialog.isWasOK())
        {
            currentPanelData.setPoePort(portDialog.getSelectedButton());
            // Ports carry no surface offset, so the stored port and the shown port are the same
            // number.
            portNumberLabel.setText(StringUtils.substringBefore(portNumberLabel.getText(), ":") + ": " + portDialog.getSelectedButton());
        }

        EnableOkButton();
    }

    /**
     * The dialog works in 1 to MAX_PORT, so secondary switch numbers are converted in both
     * directions. Stored 9 is preselected as 3, and choosing 4 stores 10 while the label shows 4.
     */
    private void poeButtonPressed()
    {
        int selectedSwitch = -1;
        if (currentPanelData.getPoeSwitch() > 0)
        {
            selectedSwitch = currentPanelData.getPoeSwitch();
            // A stored 0 skips this branch and keeps the -1 preselection instead of becoming -6.
            if (associatedSurface == Surface.SECONDARY)
            {
                selectedSwitch -= SECONDARY_SURFACE_POE_SWITCH_OFFSET;
            }
        }

        Set<Integer> populatedSwitches = new HashSet<Integer>();

        // Fills populatedSwitches as an out-parameter and returns the count used to decide whether
        // the dialog opens at all.
        int freeSwitches = deskLayoutPanel.getPopulatedSwitches(populatedSwitches, currentPanelData, associatedSurface);
        if (associatedSurface == Surface.SECONDARY)
        {
            // Taken switches arrive in stored numbering, so they are shifted into the 1 to 6 range
            // the dialog shows.
            Set<Integer> popSwitchRemoveOffset = new HashSet<Integer>();
            for (int i : populatedSwitches)
            {
                i -= SECONDARY_SURFACE_POE_SWITCH_OFFSET ;
                popSwitchRemoveOffset.add(i);
            }

            populatedSwitches = popSwitchRemoveOffset;
        }

        if (freeSwitches > 0)
        {
            NumberDialog poeDialog = new NumberDialog(1, 
                                                      MAX_PORT,
                                                      selectedSwitch,
                                                      populatedSwitches,
                                                      JOptionPane.getFrameForComponent(this),
                                                      "Select POE Switch Number",
                                                      true);

            poeDialog.setLocationRelativeTo(poeButton);
            poeDialog.setVisible(true);

            if (poeDialog.isWasOK())
            {
                int poeSwitchNumber = poeDialog.getSelectedButton();
                // PRIMARY stores the number as shown; any other surface has
                // SECONDARY_SURFACE_POE_SWITCH_OFFSET added.
                if (associatedSurface == Surface.PRIMARY)
                {
                    currentPanelData.setPoeSwitch(poeSwitchNumber);
                }
                else
                {
                    currentPanelData.setPoeSwitch(poeSwitchNumber + SECONDARY_SURFACE_POE_SWITCH_OFFSET);
                }

                poeSwitchNumberLabel.setText(StringUtils.substringBefore(poeSwitchNumberLabel.getText(), ":") + ": " + poeDialog.getSelectedButton());
                // The port can only be picked once a nonzero switch is stored.
                portButton.setEnabled(currentPanelData.getPoeSwitch() != 0);
            }
            EnableOkButton();
        }
        else
        {
            // In this branch no dialog opens and EnableOkButton is not called.
            JOptionPane.showMessageDialog(this, "All of the Ports on the available Switches have been fully assigned", "Switches fully populated", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Replaces everything after the caption's colon with the value; for example, "Port Number: 3"
     * set to 5 becomes "Port Number: 5".
     */
    private void setLabelValue(JLabel label, int value)
    {
        setLabelValue(label, Integer.toString(value));
    }

    private void setLabelValue(JLabel label, String value)
    {
        label.setText(StringUtils.substringBefore(label.getText(), ":") + ": " + value);
    }

    /**
     * Entry point for each edit. It keeps the caller's object as the live record and a copy as the
     * snapshot, then sets every label, field and button state from the record.
     * setAssociatedSurface must come first.
     */
    public void initData(PanelData panelData, EnumSet<PanelType> pairs, int faderBlockStart)
    {
        pairPanelTypes = pairs;
        currentPanelData = panelData;
        origPanelData = new PanelData(panelData);
        // A null pair shows an empty label; the delete button below is enabled only for a pair
        // that is neither null nor UNKNOWN.
        panelDetailLabel.setText((panelData.getPairPanelType() != null ? panelData.getPairPanelType().getDescription() : ""));

        if (PanelType.UNKNOWN.equals(panelData.getPairPanelType())
            || panelData.getPairPanelType() == null)
        {
            deleteButton.setEnabled(false);
        }
        else
        {
            deleteButton.setEnabled(true);
        }

        // A faderBlockStart of -1 shows an empty field, and getFaderNumber reads an empty field
        // back as -1.
        faderStartTextField.setText(faderBlockStart == -1 ? "" : Integer.toString(faderBlockStart));

        PanelType currentType = getCurrentPanelData().getType();
        boolean enabled = pairPanelTypes.size() > 0 && !PanelType.UNKNOWN.equals(currentType);

        enabled = enabled && !PanelType.RESET_PANEL.equals(currentType);
        enabled = enabled && !PanelType.UTAH_JOY_MON.equals(currentType);
        enabled = enabled && !PanelType.UTAH_MON.equals(currentType);

        pairWithButton.setEnabled(enabled);
        showFaderNumber(panelData);
        showMonSpillPanelNumber(panelData);

       // Secondary switch numbers are shown without the offset, so stored 8 reads "2". A stored 0
       // is shown as 0, not -6.
       int poeSwitch = panelData.getPoeSwitch() ;
       if ( poeSwitch == 0 || associatedSurface == Surface.PRIMARY)
       {
           setLabelValue(poeSwitchNumberLabel, poeSwitch);
       }
       else
       {
           setLabelValue(poeSwitchNumberLabel, poeSwitch - SECONDARY_SURFACE_POE_SWITCH_OFFSET );
       }

        setLabelValue(portNumberLabel, panelData.getPoePort());
        // A null type is displayed with UNKNOWN's description.
        if (panelData.getType() != null)
        {
            setLabelValue(panelTypeLabel, panelData.getType().getDescription());
        }
        else
        {
            setLabelValue(panelTypeLabel, PanelType.UNKNOWN.getDescription());
        }
        // The switch button starts enabled for any set type other than UNKNOWN, and the port
        // button once a switch is stored.
        poeButton.setEnabled(currentPanelData.getType() != null && !PanelType.UNKNOWN.equals(currentPanelData.getType()));
        portButton.setEnabled(currentPanelData.getPoeSwitch() != 0);
        // -1 means no monitor spill bay and clears the field.
        if (panelData.getMonSpillPanelNumber() != -1)
        {
            monSpillPanelNumberTextField.setText("" + panelData.getMonSpillPanelNumber());
        }
        else
        {
            monSpillPanelNumberTextField.setText("");
        }
        // Called last so that the OK state reflects the freshly loaded record.
        EnableOkButton();
    }

    /**
     * OK is enabled in two cases. The first is a real type with switch > 0 and port > 0, where
     * MAIN_JOY and MAIN_MON also need a pair that is neither null nor UNKNOWN. The second is type
     * UNKNOWN with switch and port both 0. A null type always disables OK. For example, MAIN_MON
     * on switch 2, port 3 with no pair stays disabled until a pair is chosen.
     */
    private void EnableOkButton ()
    {
        // Determine if the OK button should be activated
        boolean bOkEnabled = false;

        if (currentPanelData.getType() != null)
        {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("jdoe: PanelType is <" + currentPanelData.getType() + "> Tested against <" + PanelType.UNKNOWN + ">");
            if (!currentPanelData.getType().equals(PanelType.UNKNOWN))
            {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("jdoe: PanelType is Valid <" + currentPanelData.getType() + ">");
                if (currentPanelData.getPoeSwitch() > 0)
                {
                    WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("jdoe: Switch Number is Valid <" + currentPanelData.getPoeSwitch() + ">");
                    if (currentPanelData.getPoePort() > 0)
                    {
                        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("jdoe: Port Number is Valid <" + currentPanelData.getPoePort() + ">");
                        if (currentPanelData.getType().equals(PanelType.MAIN_JOY) ||
                            currentPanelData.getType().equals(PanelType.MAIN_MON)
                           )
                        {
                            if (currentPanelData.getPairPanelType() != null)
                            {
                                if(!currentPanelData.getPairPanelType().equals(PanelType.UNKNOWN))
                                {
                                    WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("jdoe: Panel type <" + currentPanelData.getType() +
                                                                                                  "> is linked to Panel Type <" + currentPanelData.getPairPanelType() + ">");
                                    bOkEnabled = true;
                                }
                            }
                        }
                        else
                        {
                            bOkEnabled = true;
                        }
                    }
                }
            }
            else
            {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("jdoe: PanelType is None");
                if (currentPanelData.getPoeSwitch() == 0)
                {
                    WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("jdoe: Switch Number is Zero");
                    if (currentPanelData.getPoePort() == 0)
                    {
                        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("jdoe: Port Number is Zero");
                        bOkEnabled = true;
                    }
                }
            }
        }

        okButton.setEnabled(bOkEnabled);
     }
    /**
     * Shown only for fader types; a hidden field's text is still read by getFaderNumber when OK is
     * pressed.
     */
    private void showFaderNumber(PanelData panelData)
    {
        faderStartNumberLabel.setVisible(PanelType.isFader(panelData.getType()));
        faderStartTextField.setVisible(PanelType.isFader(panelData.getType()));
    }

    /**
     * Shown only for types that PanelType.isAnyTypeOfSpill accepts.
     */
    private void showMonSpillPanelNumber(PanelData panelData)
    {
        monPanelNumberLabel.setVisible(PanelType.isAnyTypeOfSpill(panelData.getType()));
        monSpillPanelNumberTextField.setVisible(PanelType.isAnyTypeOfSpill(panelData.getType()));
    }

    /**
     * Returns -1 for an empty field and otherwise the parsed digits.
     */
    public int getFaderNumber()
    {
        if (!"".equals(faderStartTextField.getText()))
        {
            return Integer.parseInt(faderStartTextField.getText());
        }
        return -1;
    }

    public int getMonSpillPanelNumber()
    {
        if (!"".equals(monSpillPanelNumberTextField.getText()))
        {
            return Integer.parseInt(monSpillPanelNumberTextField.getText());
        }

        // Empty field defaults to 1
        return 1;
    }

    /**
     * Fires the change event only when the live record differs from the snapshot by
     * PanelData.equals. The fader and spill text fields are not copied into currentPanelData here.
     */
    private void okButtonPressed()
    {
        if (!origPanelData.equals(currentPanelData))
        {
            if(WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).isDebugEnabled())
            {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL)
                        .debug("Firing notification event for change in panel");
            }
            notify.triggerEvent();
        }

        wasOK = true;
        flipToDesk();
    }

    /**
     * Shows the card named "Desk" in the parent container, so this panel must sit in a container
     * managed by pageLayout that has a card of that name.
     */
    private void flipToDesk()
    {
        pageLayout.show(getParent(), "Desk");
    }

    /**
     * Restores the snapshot into the same object with copyValues; because initData kept the
     * caller's object, every holder of that reference sees the reverted values.
     */
    private void cancelButtonPressed()
    {
        wasOK = false;
        currentPanelData.copyValues(origPanelData);
        flipToDesk();
    }

    /**
     * Returns the live record being edited, not a copy.
     */
    public PanelData getCurrentPanelData()
    {
        return currentPanelData;
    }

    public List<Set<Integer>> getPoeArray()
    {
        return poeArray;
    }

    public void setPoeArray(List<Set<Integer>> poeArray)
    {
        this.poeArray = poeArray;
    }

    public JLabel getPanelDetailLabel()
    {
        return panelDetailLabel;
    }

    public boolean wasOK()
    {
        return wasOK;
    }

    public void setWasOK(boolean wasOK)
    {
        this.wasOK = wasOK;
    }

    /**
     * Must be called before initData and before the switch button is used, since both read the
     * surface to apply or remove the switch offset.
     */
    public void setAssociatedSurface(Surface targetSurface)
    {
        this.associatedSurface = targetSurface;
    }

    /**
     * Required before the port, switch or OK buttons are used, since their handlers query this
     * panel for taken switches, taken ports and fader ranges.
     */
    public void setDeskLayoutPanel(DeskLayoutPanel deskLayoutPanel)
    {
        this.deskLayoutPanel = deskLayoutPanel;
    }
}
