/*
 * Edits the meter layout of one page of a meter configuration in Swing and sends the whole
 * configuration to the console after each change. init builds a north bar of mode, option and
 * join/split button clusters, a central MeterPanel and a south row of per-column row-count
 * clusters, so it must run before setCurrentPage or any edit. The setters must supply the config
 * model, editors and facades before the option buttons are used. Clicks on the MeterPanel reach
 * actionPerformed, which records the clicked slot and refreshes which buttons are enabled. Option
 * buttons go through optionAction to the edit handlers, and each handler that reports a change
 * triggers uploadChangesToMCS.
 */
package com.welvevia.consolepc.meters.swing;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.MeterConfigFacade;
import com.welvevia.consolepc.meters.MeterSourceFacade;
import com.welvevia.consolepc.meters.domain.DisplayType;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.domain.MeterHandle;
import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterSlot;
import com.welvevia.consolepc.meters.domain.PhysicalMeter;
import com.welvevia.consolepc.meters.model.ConsoleDataModel;
import com.welvevia.consolepc.meters.swing.meterpanel.MeterAssignOverlay;
import com.welvevia.consolepc.meters.swing.meterpanel.MeterHandlePanel;
import com.welvevia.consolepc.meters.swing.source.MeterSourceEditor;
import com.welvevia.consolepc.meters.swing.source.MeterStyleEditor;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.EditableMeterLayoutUpdateCmd;
import com.welvevia.util.swing.ButtonCluster;
import com.welvevia.util.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This component is a UI based made up of buttons that allow you
 * to edit and define meters in a sparkle meter configuration
 */
public class MeterControl extends JPanel implements ActionListener, ChangeListener {

  private static final long serialVersionUID = 8451322977789727770L;

  /**
   * Strings for displays and actions for mode buttons
   */
  private static final String GRID = "Grid";
  /**
   * Mode labels double as their action commands, so MODES and MODEACTIONS hold the same strings
   * and modeAction can pass the command straight to the overlay.
   */
  private static final String METERS = "Meters";
  // Option buttons, actions, and labels
  private static final String SET = "Set";
  private static final String COPY = "Copy";
  private static final String SCALE = "Scale";
  private static final String CLEAR = "Clear";
  /**
   * The HTML strings are only button labels; the matching plain words below are the action
   * commands that optionAction compares against.
   */
  private static final String JOIN_CELLS = "<html><center>Join<br>cells";
  private static final String SPLIT_CELL = "<html><center>Split<br>cell";
  private static final String EDIT_METER = "<html><center>Meter<br>Source";
  private static final String COPY_TO_END = "<html><center>Copy<br>to end";
  private static final String SET_SCALE = "<html><center>PPM/VU<br>Scale";
  private static final String CENTRED_CLEAR = "<html><center>Clear";
  private static final String JOIN = "Join";
  private static final String SPLIT = "Split";
  // End option buttons/actions/labels
  private static final String END = "End";
  /**
   * Action commands returned by the modal dialogs in onAssign and onScale; CANCEL is compared
   * against the ModalDialog result.
   */
  private static final String SEL = "Sel";
  private static final String OVR = "Ovr";
  private static final String CANCEL = "Cancel";
  /**
   * Row labels are also their action commands and are parsed as integers by the row-count listener
   * in init.
   */
  private static final String TWO = "2";
  private static final String THREE = "3";
  private static final String FOUR = "4";


  private static final String[] MODES = {GRID, METERS};
  private static final String[] MODEACTIONS = {GRID, METERS};

  /**
   * Labels and actions are paired by index, so the Meter Source label fires SET, Copy to end fires
   * COPY, PPM/VU Scale fires SCALE and Clear fires CLEAR.
   */
  private static final String[] OPTIONS = {EDIT_METER, COPY_TO_END, SET_SCALE, CENTRED_CLEAR};
  private static final String[] OPTIONACTIONS = {SET, COPY, SCALE, CLEAR};

  private static final String[] SIZEOPTIONS = {JOIN_CELLS, SPLIT_CELL};
  private static final String[] SIZEOPTIONACTIONS = {JOIN, SPLIT};

  private static final String[] ROWS = {TWO, THREE, FOUR};
  /**
   * Passed to MeterPage.copyToEnd when a meter is copied along a row.
   */
  private transient MeterSourceFacade meterSourceFacade;
  private transient ConsoleDataModel consoleDataModel;

  /**
   * Used to Display the meters on the MCS
   */
  private transient MeterPanel meterPanel;

  /**
   * Used for Buttons, selects between Grid or Display options
   */
  private transient ButtonCluster modeCluster;

  /**
   * Contains various NorthButtons specified for current context, ie grid or meters
   */
  private transient ButtonCluster optionsCluster;

  /**
   * Contains Join and Split Buttons for NorthButton options
   */
  private transient ButtonCluster sizeOptionsCluster;

  /**
   * Buttons for specifying number of rows
   */
  private transient ButtonCluster[] rowCluster;

  /**
   * Currently selected meter slot
   */

  private transient MeterSlot currentSlot;

  /**
   * The Meter configuration Model, its pages and the Console Type
   */

  private transient MeterConfigModel configModel;

  /**
   * Page being edited; this control is registered as its change listener, so setCurrentPage
   * detaches from the old page before attaching to the new one.
   */
  private transient MeterPage currentPage;

  /**
   * Converts configModel into the data sent to the console in uploadChangesToMCS.
   */
  private transient MeterConfigFacade meterConfigFacade;

  public void init() {
    setLayout(new BorderLayout());
    JPanel southTools = new JPanel();
    southTools.setLayout(new GridLayout());
    // One row-count cluster per column, four columns, each index matching the column passed to
    // meterPanel.setRowCount.
    rowCluster = new ButtonCluster[4];
    for (int c = 0; c < 4; c++) {
      // The anonymous listener needs an effectively final copy of the loop index so each cluster
      // keeps its own column number.
      int x = c;
      JPanel panel = new JPanel();
      rowCluster[c] = new ButtonCluster(true, ROWS);
      rowCluster[c].setEnabled(false);
      panel.add(rowCluster[c]);
      rowCluster[c].addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          // The command is the button label; "3" falls to the default branch and sets three rows.
          switch (Integer.parseInt(evt.getActionCommand())) {
            case 2:
              meterPanel.setRowCount(x, 4);
              break;
            case 4:
              meterPanel.setRowCount(x, 4);
              break;
            default:
              meterPanel.setRowCount(x, 3);
              break;
          }
        }
      });
      southTools.add(panel);
    }

    JPanel northTools = new JPanel();
    northTools.setLayout(new BorderLayout());
    modeCluster = new ButtonCluster(true, MODES);
    modeCluster.setActions(MODEACTIONS);
    northTools.add(modeCluster, BorderLayout.WEST);
    modeCluster.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        modeAction(evt.getActionCommand());
      }
    });

    optionsCluster = new ButtonCluster(false, OPTIONS);
    optionsCluster.setActions(OPTIONACTIONS);
    JPanel opp = new JPanel();
    FlowLayout f = new FlowLayout();
    f.setHgap(0);
    f.setVgap(0);

    opp.setLayout(f);
    opp.add(optionsCluster);
    northTools.add(opp, BorderLayout.CENTER);
    optionsCluster.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        optionAction(evt.getActionCommand());
      }
    });
    sizeOptionsCluster = new ButtonCluster(false, SIZEOPTIONS);
    sizeOptionsCluster.setActions(SIZEOPTIONACTIONS);
    northTools.add(sizeOptionsCluster, BorderLayout.EAST);
    sizeOptionsCluster.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        optionAction(evt.getActionCommand());
      }
    });

    add(northTools, BorderLayout.NORTH);

    // The panel gets a direct back reference to this control before it is laid out.
    meterPanel = new MeterPanel();
    meterPanel.meterControl = this;
    add(meterPanel, BorderLayout.CENTER);

    add(southTools, BorderLayout.SOUTH);
    // The control starts in Meters mode with the row buttons disabled, which matches modeAction
    // for METERS; the panel shows the Meters overlay to match.
    modeCluster.setSelected(true, METERS);
    meterPanel.setOverlay(METERS);
    for (ButtonCluster b : rowCluster) {
      b.setEnabled(false, new String[]{TWO, THREE, FOUR});
    }

    // Registers this control so slot clicks in the panel arrive in actionPerformed.
    meterPanel.addActionListener(this);
  }

  public void setCurrentPage(MeterPage currentPage) {
    // Delegates without firing a page-constraints change afterwards.
    setCurrentPage(currentPage, false);
  }

  /**
   *
   * @param currentPage MeterPage containing the page objects to be added to the MeterPanel PagePlacer
   */
  public void setCurrentPage(MeterPage currentPage, boolean notifyListeners) {
    // Detaching first stops changes on the old page from refreshing these buttons.
    if (this.currentPage != null) {
      this.currentPage.removeChangeListener(this);
    }

    this.currentPage = currentPage;

    if (this.currentPage != null) {
      this.currentPage.addChangeListener(this);
    }

    // The previous selection belongs to the old page, so it is dropped until the next click.
    currentSlot = null;
    meterPanel.setCurrentPage(currentPage);
    // Constraint notifications stay off while the row buttons are brought in line with the page
    // and are switched back on before the optional fireChange.
    currentPage.getPageConstraints().setNotifylisteners(false);

    // True only when the page has a physical meter whose console type is APOLLO; a page without a
    // physical meter counts as false.
    boolean isApollo = null != currentPage.getPhysicalMeter() && (currentPage.getPhysicalMeter().getConsoleType() == PhysicalMeter.ConsoleType.APOLLO);

    // Only TFT_MTR pages allow Grid mode; each column then shows "3" plus either "4" (isApollo) or
    // "2" (otherwise), and selects "3" for three-row columns, otherwise whichever of "4" or "2" is
    // visible. Example: isApollo false and column 1 has two rows, so "2" is shown and selected.
    if (currentPage.getDisplayType() == DisplayType.TFT_MTR) {
      modeCluster.setEnabled(true, MODES);
      for (int c = 0; c < 4; c++) {
        rowCluster[c].setVisible(!isApollo, new String[]{TWO});
        rowCluster[c].setVisible(isApollo, new String[]{FOUR});
        if (currentPage.getPageConstraints().getRowsPerColumn(c) == 3) {
          rowCluster[c].setSelected(true, THREE);
        }
        else {
          rowCluster[c].setSelected(isApollo, FOUR);
          rowCluster[c].setSelected(!isApollo, TWO);
        }
      }
    }
    else {
      // Other display types are locked to Meters mode with every row button disabled.
      modeCluster.setEnabled(false, new String[]{GRID});
      modeCluster.setEnabled(true, new String[]{METERS});
      modeCluster.setSelected(true, METERS);
      for (int c = 0; c < 4; c++) {
        rowCluster[c].setEnabled(false, new String[]{TWO, THREE, FOUR});

      }
      optionsCluster.setEnabled(false, new String[]{SCALE});
    }
    // These start disabled; handleButtons below re-enables them from the panel's current
    // selection.
    optionsCluster.setEnabled(false, new String[]{SCALE, SET, COPY});
    currentPage.getPageConstraints().setNotifylisteners(true);
    if (notifyListeners) {
      currentPage.getPageConstraints().fireChange();
    }
    handleButtons();
  }

  /**
   *
   * Sets display for the panel to Grid or Meters
   */
  private void modeAction(String action) {
    // The overlay is switched with the same command string before the buttons are updated.
    meterPanel.setOverlay(action);
    if (GRID.equals(action)) {
      for (ButtonCluster b : rowCluster) {
        b.setEnabled(true, new String[]{TWO, THREE, FOUR});
      }
      // Grid mode disables all option and join/split buttons; returning to Meters does not
      // re-enable them here, so they stay off until the next selection or page change calls
      // handleButtons.
      optionsCluster.setEnabled(false, OPTIONACTIONS);
      sizeOptionsCluster.setEnabled(false, SIZEOPTIONACTIONS);
    }
    else if (METERS.equals(action)) {
      for (ButtonCluster b : rowCluster) {
        b.setEnabled(false, new String[]{TWO, THREE, FOUR});
      }
    }
  }

  /**
   * Handles the Join and Split buttons
   */
  private void handleSizeButtons() {
    // Uses currentSlot, set by actionPerformed, whereas the option buttons follow the panel's
    // selected slot.
    if (currentSlot == null) {
      sizeOptionsCluster.setEnabled(false, new String[]{JOIN, SPLIT});
    }
    else {
      sizeOptionsCluster.setEnabled(currentSlot.isJoinable(), new String[]{JOIN});
      sizeOptionsCluster.setEnabled(currentSlot.isSplittable(), new String[]{SPLIT});
    }
  }

  /**
   * Figures out what action to carry out depending on what button was pressed
   */
  private void optionAction(String action) {
    // Only a handler that returns true causes an upload; an unrecognised action does nothing.
    boolean isChanged = false;
    if (SET.equals(action)) {
      isChanged = onAssign();
    }
    else if (COPY.equals(action)) {
      isChanged = onCopy();
    }
    else if (SCALE.equals(action)) {
      isChanged = onScale();
    }
    else if (CLEAR.equals(action)) {
      isChanged = onClear();
    }
    else if (JOIN.equals(action) || SPLIT.equals(action)) {
      isChanged = onResize(action);
    }

    if (isChanged) {
      uploadChangesToMCS();
    }
  }

  /**
   * Converts the config model to a PersistentTFTData and,
   * if that succeeds, sends it to the console as a
   * layout update command.
   */
  public void uploadChangesToMCS() {
    // The whole config model is converted, not just the current page.
    PersistentTFTData data = meterConfigFacade.convertModelToPersistentTftData(configModel);
    // A null conversion sends nothing; an IOException is logged and not rethrown, so the on-screen
    // layout can then differ from the console.
    if (data != null) {
      try {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(new EditableMeterLayoutUpdateCmd(data));
      }
      catch (IOException ioExc) {
        WelveviaLogger.error(LoggingCategory.METER, "Failed to upload data : " + ioExc.toString());
      }
    }

  }

  public boolean onResize(String action) {
    // Works on the panel's selected slot; the handle is read before join or split so it can be
    // reattached to the reshaped slot.
    MeterSlot slot = meterPanel.getSelectedSlot();
    MeterHandle handle = currentPage.getHandleAt(slot);
    boolean result = false;
    if (JOIN.equals(action)) {
      slot.join();
    }
    else {
      slot.split();
    }
    meterPanel.setSelectedSlot(slot);
    // The same handle is given the slot again and stored back on the page so the page's lookup
    // matches the new slot shape.
    if (handle != null) {
      handle.setMeterSlot(slot);
      currentPage.setHandleAt(slot, handle);
    }
    handleSizeButtons();
    handleButtons();
    // Always reports a change, so every join or split is uploaded.
    result = true;
    return result;
  }

  /**
   * Assigns Meter to current Selected Cell being clicked on
   */
  private boolean onAssign() {
    // Set up cluster for buttons for ModalDialog
    String[] sm = new String[]{"<html>Apply to<br>Selected", "<html>Apply to end<br>of row", "<html>Overwrite to end<br>of row"};
    // Paired by index with the three labels above: Apply to Selected, Apply to end of row,
    // Overwrite to end of row.
    String[] sma = new String[]{SEL, END, OVR};
    ButtonCluster buts = new ButtonCluster(false, sm);
    MeterHandle mh = currentPage.getHandleAt(currentSlot);
    MeterHandle newOccupier;
    MeterHandle currentOccupier;
    int loudnessMetersRemaining = configModel.getLoudnessMetersRemaining();
    buts.setActions(sma);
    buts.setEnabled(true, sma);
    String dialogAction;
    boolean result = false;

    // Set meter source if currently selected meter has a meter set to it
    if (mh != null) {
      // Pre-fills the editor with the existing meter's source; an empty slot leaves whatever the
      // editor already holds.
      meterSourceEditor.setInitialMeterSource(mh.getMeterSource());
    }
    // Display the Jdialog for the MeterSourceEditor
    meterSourceEditor.setSlot(currentSlot);
    meterSourceEditor.setLoudnessMetersRemaining(loudnessMetersRemaining);
    // Blocks until the dialog closes and returns the chosen action command.
    dialogAction = ModalDialog.doModal(meterSourceEditor, buts);

    // if cancel button was pressed, do not assign meter handle
    if (CANCEL.equals(dialogAction)) {
      return result;
    }
    else {
      // The editor is committed before its selected source is read.
      meterSourceEditor.commit();

      // Create a MeterHandle from the selected meterSource and current slot
      newOccupier = new MeterHandle(meterSourceEditor.getSelectedMeterSource(), currentSlot, MeteringTypes.MeterStyle.values()[consoleDataModel.getConsoleData().getDefaultMeterStyle()]);
      if (newOccupier.getMeterSource().isLoudness()) {
        newOccupier.setMeterStyle(MeteringTypes.MeterStyle.LOUDNESS);
      }
      currentOccupier = currentPage.getHandleAt(currentSlot);
      // When no resource is free for the new handle, it may still replace a slot already holding a
      // loudness meter, since that frees one. Example: all loudness meters in use and the slot is
      // empty, so an error is shown and false returned.
      if (!configModel.isResourceAvailable(newOccupier)) {
        if (currentOccupier == null || !currentOccupier.getMeterSource().isLoudness()) {
          JOptionPane.showMessageDialog(this, "<html>All Loudness Meters are currently in use.<br>Remove one or more to create new ones.", "", JOptionPane.ERROR_MESSAGE);
          return result;
        }
        else {
          currentPage.clearHandleAt(currentSlot);
        }
      }
      else if (currentOccupier != null) {
        currentPage.clearHandleAt(currentSlot);
      }

      // Check if selected meterSource to be assigned needs style changed to match exsiting meter
      if (!newOccupier.getMeterSource().isAssignable()) {
        adjustStyleIfNecessary(newOccupier);
      }

      // Push MeterHandle to page
      currentPage.setHandleAt(currentSlot, newOccupier);

      // If overwrite or apply to end was pressed, carry out actions
      if (END.equals(dialogAction) || OVR.equals(dialogAction)) {
        currentPage.copyToEnd(meterPanel.getSelectedSlot(), meterSourceFacade, OVR.equals(dialogAction), configModel);
      }
      result = true;
      return result;
    }
  }

  private boolean onCopy() {
    boolean result = false;
    // The confirm dialog shows the HTML button label as its message; only YES copies, and never
    // with overwrite.
    if (JOptionPane.showConfirmDialog(this, COPY_TO_END) == JOptionPane.YES_OPTION) {
      currentPage.copyToEnd(meterPanel.getSelectedSlot(), meterSourceFacade, false, configModel);
      result = true;
    }
    return result;
  }

  private boolean onScale() {
    boolean result = false;
    String[] sm = new String[]{"<html>Apply to end<br>of row", "<html>Apply to<br>Selection"};
    String[] sma = new String[]{END, SEL};
    ButtonCluster buts = new ButtonCluster(false, sm);
    // Scaling needs a meter in currentSlot; with an empty slot no dialog opens and false is
    // returned.
    MeterHandle ch = currentPage.getHandleAt(currentSlot);
    String dialogAction;

    Collection<MeterHandle> affectedMeters = null;

    buts.setActions(sma);
    buts.setEnabled(true, sma);
    if (ch != null) {
      meterStyleEditor.setInitialMeterStyle(ch.getMeterStyle());
      dialogAction = ModalDialog.doModal(meterStyleEditor, buts);
      // Overwrite all meters in the row with selected style
      if (END.equals(dialogAction)) {
        affectedMeters = currentPage.style(meterPanel.getSelectedSlot(),
            meterStyleEditor.getSelectedMeterStyle(),
            MeterPage.EditMode.EDIT_ROW);
        result = true;
      }
      // Overwrite current selected meter with selected style
      else if (SEL.equals(dialogAction)) {
        affectedMeters = currentPage.style(meterPanel.getSelectedSlot(),
            meterStyleEditor.getSelectedMeterStyle(),
            MeterPage.EditMode.EDIT_CELL);
        result = true;
      }
    }
    // The handles restyled on this page are then used to restyle their copies on every page.
    if (affectedMeters != null) {
      styleDuplicates(affectedMeters);
    }
    return result;
  }

  /**
   * Scale all duplicates of meters on all pages
   * @param meters the meters whose style has been changed
   */
  private void styleDuplicates(Collection<MeterHandle> meters) {
    // Only handles with non-assignable sources are spread to other pages.
    for (MeterHandle mh : meters) {
      if (!mh.getMeterSource().isAssignable()) {
        styleDuplicates(mh);
      }
    }
  }

  private void styleDuplicates(MeterHandle meter) {
    MeterPage mp;
    // Checks every handle on every page, the restyled handle included, which simply keeps its own
    // style.
    for (int c = 0; c < configModel.getNumPages(); c++) {
      mp = configModel.getPage(c);
      if (mp != null && mp.getHandles() != null) {
        for (MeterHandle tp : mp.getHandles()) {
          // Null handles or sources are logged and skipped so one bad entry does not stop the
          // scan.
          if (meter == null) {
            WelveviaLogger.getLogger(LoggingCategory.METER).error("(bug 4034) meter is null");
            continue;
          }
          if (tp == null) {
            WelveviaLogger.getLogger(LoggingCategory.METER).error("(bug 4034) tp is null");
            continue;
          }
          if (tp.getMeterSource() == null) {
            WelveviaLogger.getLogger(LoggingCategory.METER).error("(bug 4034) tp.getMeterSource() is null");
            continue;
          }
          if (meter.getMeterSource() == null) {
            WelveviaLogger.getLogger(LoggingCategory.METER).error("(bug 4034) meter.getMeterSource() is null");
            continue;
          }
          // A copy must match on assignment, channel number and sub-layer to take the style.
          if (tp.getMeterSource().getAssignment() == meter.getMeterSource().getAssignment()
              && tp.getMeterSource().getChannelNum() == meter.getMeterSource().getChannelNum()
              && tp.getMeterSource().getSubLayer() == meter.getMeterSource().getSubLayer()) {
            tp.setMeterStyle(meter.getMeterStyle());
          }
        }
      }
    }
  }

  private void adjustStyleIfNecessary(MeterHandle meter) {
    // With no matching meter on any page, the new meter keeps its own style.
    MeterHandle duplicate = findMatchingMeter(meter);
    if (duplicate != null) {
      meter.setMeterStyle(duplicate.getMeterStyle());
    }
  }

  /*
   * Scans the pages for an existing duplicate of a new meter
   * and returns it, or null if there is none
   */
  private MeterHandle findMatchingMeter(MeterHandle meter) {
    MeterPage mp;
    for (int c = 0; c < configModel.getNumPages(); c++) {
      mp = configModel.getPage(c);
      if (mp != null && mp.getHandles() != null) {
        for (MeterHandle tp : mp.getHandles()) {
          if (tp != null) {
            // Unlike styleDuplicates, this match ignores sub-layer; the first match in page order
            // is returned.
            if (tp.getMeterSource().getAssignment() == meter.getMeterSource().getAssignment()
                && tp.getMeterSource().getChannelNum() == meter.getMeterSource().getChannelNum()) {
              return tp;
            }
          }
        }
      }
    }
    return null;
  }

  private boolean onClear() {
    boolean result = false;
    // showOptionDialog returns the chosen option's index, boxed; toString gives "0" to "3", or
    // "-1" when the dialog is closed.
    Object res = JOptionPane.showOptionDialog(this, "Choose what you want to delete", "Delete", 0, JOptionPane.PLAIN_MESSAGE, null,
        new String[]{"Clear Selected", "Clear to end of row", "Clear this meter screen", "Cancel"},
        "Cancel");
    String mode = res.toString();
    // "0" clears the cell, "1" the rest of the row, "2" the whole page; Cancel ("3") and a closed
    // dialog ("-1") change nothing.
    if ("0".equals(mode)) {
      currentPage.clear(meterPanel.getSelectedSlot(), MeterPage.EditMode.EDIT_CELL);
      result = true;
    }
    else if ("1".equals(mode)) {
      currentPage.clear(meterPanel.getSelectedSlot(), MeterPage.EditMode.EDIT_ROW);
      result = true;
    }
    else if ("2".equals(mode)) {
      currentPage.clear(meterPanel.getSelectedSlot(), MeterPage.EditMode.EDIT_PAGE);
      result = true;
    }
    return result;
  }

  private void handleOptionButtons() {
    MeterSlot selection = meterPanel.getSelectedSlot();
    // A slot counts as selected only when the page constraints place it in a row, so a slot
    // outside the grid disables every option.
    boolean selected = selection != null && isCurrentSelectionValid(selection);
    // Loudness-style meters cannot be scaled or copied.
    boolean meterSelected = selected && (currentPage.getHandleAt(selection) != null) && currentPage.getHandleAt(selection).getMeterStyle() != MeteringTypes.MeterStyle.LOUDNESS;
    // Copy is offered only when the slot next to the selection is empty. Example: a meter in
    // column 1 with column 2 filled leaves Copy disabled.
    boolean spaceToCopy = meterSelected && (currentPage.getHandleAt(currentPage.getPageConstraints().getAdjacentSlot(selection)) == null);
    optionsCluster.setEnabled(selected, new String[]{SET, CLEAR});
    optionsCluster.setEnabled(meterSelected, new String[]{SCALE});
    optionsCluster.setEnabled(spaceToCopy, new String[]{COPY});
  }

  private boolean isCurrentSelectionValid(MeterSlot meterSlot) {
    return currentPage.getPageConstraints().getPcRow(meterSlot) != -1;
  }

  /**
   * Refreshes both option and join/split buttons; called after selection, page and edit changes.
   */
  private void handleButtons() {
    handleOptionButtons();
    handleSizeButtons();
  }


  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() instanceof MeterHandlePanel) {
      // The clicked panel's slot becomes currentSlot used by assign, scale and size buttons.
      currentSlot = ((MeterHandlePanel) e.getSource()).getMeterSlot();
      // A double click opens the assign dialog through optionAction, so a resulting change is
      // uploaded too.
      if ("doubleClick".equals(e.getActionCommand())) {
        optionAction(SET);
      }
    }
    else if (!(e.getSource() instanceof MeterAssignOverlay)) {
      WelveviaLogger.getLogger(LoggingCategory.METER).warn("Unhandled event " + e.getSource());
    }
    handleButtons();
  }

  /**
   * A HashSet, so a listener added twice is notified once and the notification order is not
   * defined.
   */
  private final transient Set<ChangeListener> changeListeners = new HashSet<ChangeListener>();

  public void addChangeListener(ChangeListener l) {
    changeListeners.add(l);
  }

  public void removeChangeListener(ChangeListener l) {
    changeListeners.remove(l);
  }

  /**
   * Notifies this control's own listeners; separate from the overload below, which reacts to
   * changes on the current page.
   */
  public void stateChanged() {
    ChangeEvent evt = new ChangeEvent(this);
    for (ChangeListener l : changeListeners) {
      l.stateChanged(evt);
    }
  }


  @Override
  public void stateChanged(ChangeEvent evt) {
    // Any change on the current page re-evaluates which buttons can be used.
    handleButtons();
  }


  //----------------------------------------------------------
  // Setters
  //----------------------------------------------------------
  public void setMeterConfigModel(MeterConfigModel configModel) {
    // Used for resource checks in onAssign, for scanning pages for duplicates and as the data
    // uploaded to the console.
    this.configModel = configModel;
  }

  /**
   * Shown as modal dialogs by onScale and onAssign respectively, so both must be set before those
   * buttons are pressed.
   */
  private transient MeterStyleEditor meterStyleEditor;
  private transient MeterSourceEditor meterSourceEditor;

  public void setMeterStyleEditor(MeterStyleEditor meterStyleEditor) {
    this.meterStyleEditor = meterStyleEditor;
  }

  public void setMeterSourceEditor(MeterSourceEditor meterSourceEditor) {
    this.meterSourceEditor = meterSourceEditor;
  }

  public void setMeterSourceFacade(MeterSourceFacade meterSourceFacade) {
    this.meterSourceFacade = meterSourceFacade;
  }

  /**
   * Supplies the default meter style given to newly assigned meters.
   */
  public void setConsoleDataModel(ConsoleDataModel consoleDataModel) {
    this.consoleDataModel = consoleDataModel;
  }

  public MeterConfigFacade getMeterConfigFacade() {
    return meterConfigFacade;
  }

  public void setMeterConfigFacade(MeterConfigFacade meterConfigFacade) {
    this.meterConfigFacade = meterConfigFacade;
  }
}
