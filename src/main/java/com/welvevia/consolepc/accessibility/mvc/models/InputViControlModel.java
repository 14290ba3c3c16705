/*
 * Turns cached console data into desk control ids and current values for the input controls: gain,
 * trim, phantom power, source (SRC), phase reverse, M/S, tone, balance, left/right-to-both, input
 * select and width. Each command getter returns DeskControlId.EMPTY when its control should not be
 * offered. dataChange keeps the latest InputDisplayState, FaderBlockData, AreaSectionModes and
 * SpillFadersMasterData in fields, and every getter reads from those fields. activate subscribes
 * to those four data sources and to an optional StateVIControlModel, and cleanup removes the same
 * subscriptions. Events from the state model are forwarded as ENABLED_CHANGE.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.adv.datatypes.InputDisplayState;
import com.welvevia.adv.datatypes.SpillFadersMasterData;
import com.welvevia.consolepc.accessibility.mvc.data.SharedInputData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullFaderBlockData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullInputDisplayState;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.paneldisplaycommon.inputs.InputMSTftButtonHelper;
import com.welvevia.paneldisplaycommon.inputs.InputPhantomPowerSRCLeftTftButtonHelper;
import com.welvevia.paneldisplaycommon.inputs.InputPhantomPowerSRCRightTftButtonHelper;
import com.welvevia.paneldisplaycommon.inputs.InputPhaseLeftTftButtonHelper;
import com.welvevia.paneldisplaycommon.inputs.InputPhaseRightTftButtonHelper;
import com.welvevia.surface.MasterPathAudioHelper;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.Collections;

/**
 * The Model for the Input VI control.
 */
public class InputViControlModel extends AbstractViControlModel implements CEventListener {

    /**
     * Starts as a NullInputDisplayState so that getters can be called before any input data
     * arrives; several getters check for this type to mean "no input data yet".
     */
    private transient InputDisplayState inputDisplayState = new NullInputDisplayState();
    /**
     * Null object until the first FaderBlockData change arrives; isPathUnAvailable reads its
     * width.
     */
    private transient FaderBlockData faderBlockData = new NullFaderBlockData();
    /**
     * Stays null until a SpillFadersMasterData change arrives; isStereo passes it to
     * MasterPathAudioHelper as it is.
     */
    private transient SpillFadersMasterData spillFadersMasterData;

    /**
     * Optional, set through setStateViControlModel. Its state gates the tone command, and its
     * events are forwarded as enabled changes.
     */
    private StateVIControlModel stateViControlModel;

    /**
     * There has been a data change.
     */
    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Each known data type replaces its own cached field. Data of any other type leaves every
        // field alone but still reaches the display-method steps below.
        ADVData data = dataChange.getData();
        if (data instanceof InputDisplayState) {
            inputDisplayState = (InputDisplayState) data;

        } else if (data instanceof FaderBlockData) {
            faderBlockData = (FaderBlockData) data;
        } else if (data instanceof AreaSectionModes) {
            areaSectionModes = (AreaSectionModes) data;
        } else if (data instanceof SpillFadersMasterData) {
            spillFadersMasterData = (SpillFadersMasterData) data;
        }
        // Class.equals needs an exact match, so data of a subclass of the display method's
        // declaring class is not set as the target.
        if (data.getClass().equals(displayMethod.getDeclaringClass())) {
            setDisplayMethodTarget(data);
        }
        // Runs after every change, even when the target was not replaced, so the display refreshes
        // from the fields cached so far.
        callDisplayMethod();
    }

    /*************
     * Methods below retrieve the Desk Controls to be sent to the desk.
     **/

    /*
     * (non-Javadoc)
     * @see com.welvevia.util.event.CEventListener#eventGenerated(com.welvevia.util.event.EventType, java.lang.Object, java.lang.Object)
     **/
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Only events from the linked state model are forwarded, and the closure is passed on
        // unchanged.
        if (source.equals(stateViControlModel)) {
            fireEventChanged(ENABLED_CHANGE, closure);
        }

    }

    /**
     * Return the balance control. Only enable for stereo.
     *
     * @return
     **/
    public DeskControlId getBalanceCommand() {

        // Stays EMPTY unless showStereoBalance allows it; the balance control targets the
        // currently selected input.
        DeskControlId controlId = DeskControlId.EMPTY;

        if (showStereoBalance()) {
            controlId = new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.ST_INPUT_BALANCE, this.inputDisplayState.getSelectedInput());
        }

        return controlId;
    }

    /**
     * Return input one control.
     *
     * @return
     */
    public DeskControlId getInputOneCommand() {
        // The display flag is asked for the main or group path. Input one always maps to INPUT_SEL
        // with value 0, whatever input is currently selected.
        if (inputDisplayState.getInputOneDisplayed(isPathMain() || isPathGroup())) {
            return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_SEL, 0);
        } else {
            return DeskControlId.EMPTY;
        }
    }

    /**
     * Return the input two command.
     *
     * @return
     */
    public DeskControlId getInputTwoCommand() {
        if (inputDisplayState.getInputTwoDisplayed(isPathMain() || isPathGroup())) {
            // Input two always sends value 1.
            return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_SEL, 1);
        }
        return DeskControlId.EMPTY;
    }

    /**
     * Return both left command.
     **/
    public DeskControlId getLeftToBothCommand() {
        // The null-state check comes first, so the flag getter is only asked once real data
        // exists; unlike input select, only the main-path flag is used here.
        if (inputDisplayState instanceof NullInputDisplayState || !inputDisplayState.getLeftBothRightBothDisplayed(isPathMain())) {
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.ST_INPUT_LB, inputDisplayState.getSelectedInput());

    }

    /**
     * Shared by the gain getters; the id always targets the currently selected input.
     */
    private DeskControlId createGainCommand() {
        return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_GAIN, this.inputDisplayState.getSelectedInput());
    }

    /**
     * Return the hydra gain command when all gains are equal.
     *
     * @return
     */
    public DeskControlId getHydraGainCommandMain() {

        // Gains that are all equal, or an empty gain list, pick this command. Example: gains [10,
        // 10] return this id, while [10, 12] leave it EMPTY and go to the MaxMin or LeftRight
        // getter instead.
        if (isHydraGainDisplayed() && !isHydraGainsDifferent()) {
            return createGainCommand();
        }

        return DeskControlId.EMPTY;
    }

    /**
     * Return the hydra gain reset command when the gains differ on a non-stereo path.
     *
     * @return
     */
    public DeskControlId getHydraGainResetCommandMaxMin() {
        // Builds the same INPUT_GAIN id as getHydraGainCommandMaxMin under the same condition; the
        // stereo test alone separates the MaxMin variants from the LeftRight ones.
        if (isHydraGainDisplayed() && isHydraGainsDifferent() && !isStereo()) {
            return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_GAIN, this.inputDisplayState.getSelectedInput());
        }

        return DeskControlId.EMPTY;

    }

    /**
     * Return the hydra gain reset command when the gains differ on a stereo path.
     *
     * @return
     */
    public DeskControlId getHydraGainResetCommandLeftRight() {
        // Stereo counterpart of the MaxMin reset; exactly one of the two can be non-empty for a
        // given state.
        if (isHydraGainDisplayed() && isHydraGainsDifferent() && isStereo()) {
            return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_GAIN, this.inputDisplayState.getSelectedInput());
        }

        return DeskControlId.EMPTY;

    }

    /**
     * Return the hydra gain command when the gains differ on a non-stereo path.
     *
     * @return
     */
    public DeskControlId getHydraGainCommandMaxMin() {
        if (isHydraGainDisplayed() && isHydraGainsDifferent() && !isStereo()) {
            return createGainCommand();
        }

        return DeskControlId.EMPTY;

    }

    /**
     * Return the hydra gain command when the gains differ on a stereo path.
     *
     * @return
     */
    public DeskControlId getHydraGainCommandLeftRight() {

        if (isHydraGainDisplayed() && isHydraGainsDifferent() && isStereo()) {
            return createGainCommand();
        }

        return DeskControlId.EMPTY;

    }

    /**
     * All three conditions must hold: real input data, the gain display flag for a main or group
     * path, and the enabled rule picked by trim linking.
     */
    private boolean isHydraGainDisplayed() {
        return !(inputDisplayState instanceof NullInputDisplayState)
                && inputDisplayState.getGainDisplayed(isPathMain() || isPathGroup())
                && isHydraGainEnabled();
    }

    /**
     * With linked trims the mic-gain-enabled flag decides; otherwise the general enabled flag
     * does.
     */
    private boolean isHydraGainEnabled() {
        return areTrimsLinked()
                ? isMicGainEnabledByTrimLinking()
                : isMicGainEnabledBySharing();
    }

    private boolean isMicGainEnabledBySharing() {
        return this.inputDisplayState.isEnabled();
    }

    private boolean isMicGainEnabledByTrimLinking() {
        return this.inputDisplayState.isMicGainEnabled();
    }

    private boolean areTrimsLinked() {
        return this.inputDisplayState.areTrimsLinked();
    }

    /**
     * Compares the largest and smallest mic gain by value. Example: [3, 3, 3] gives false and [3,
     * 5] gives true. The size check keeps an empty list away from Collections.max and min, which
     * throw on empty input, so an empty list gives false.
     */
    private boolean isHydraGainsDifferent() {
        boolean result = false;

        if (inputDisplayState.getMicGains().size() > 0) {
            Integer max = Collections.max(inputDisplayState.getMicGains());
            Integer min = Collections.min(inputDisplayState.getMicGains());

            result = !max.equals(min);
        }
        return result;
    }

    /**
     * Shared by the trim getters; like gain, it targets the selected input.
     */
    private DeskControlId createTrimCommand() {
        return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TRIM, this.inputDisplayState.getSelectedInput());
    }

    /**
     * Return the hydra trim command when all trims are equal.
     *
     * @return
     */
    public DeskControlId getTrimCommandMain() {
        // Trim commands use the same Main / MaxMin / LeftRight split as gain, with isTrims in
        // place of the gain display test.
        if (isTrims() && !isDifferentTrims()) {
            return createTrimCommand();
        }

        return DeskControlId.EMPTY;
    }

    /**
     * Return the hydra trim command when the trims differ on a non-stereo path.
     *
     * @return
     */
    public DeskControlId getTrimCommandMaxMin() {
        if (isTrims() && isDifferentTrims() && !isStereo()) {
            return createTrimCommand();
        }

        return DeskControlId.EMPTY;

    }

    /**
     * Return the hydra trim command when the trims differ on a stereo path.
     *
     * @return
     */
    public DeskControlId getTrimCommandLeftRight() {
        if (isTrims() && isDifferentTrims() && isStereo()) {
            return createTrimCommand();
        }

        return DeskControlId.EMPTY;

    }

    /**
     * Stereo is decided from the spill-fader master data, not from the area section modes that the
     * width commands read.
     */
    private boolean isStereo() {
        return MasterPathAudioHelper.isStereoCurrentPath(spillFadersMasterData);
    }

    /**
     * Return the hydra trim reset command when the trims differ on a non-stereo path.
     *
     * @return
     */
    public DeskControlId getHydraTrimResetMaxMinCommand() {
        // Same INPUT_TRIM id and same condition as getTrimCommandMaxMin.
        if (isTrims() && isDifferentTrims() && !isStereo()) {
            return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TRIM, this.inputDisplayState.getSelectedInput());
        }

        return DeskControlId.EMPTY;

    }

    /**
     * Return the hydra trim reset command when the trims differ on a stereo path.
     *
     * @return
     */
    public DeskControlId getHydraTrimResetLeftRightCommand() {
        // Stereo counterpart of the MaxMin trim reset.
        if (isTrims() && isDifferentTrims() && isStereo()) {
            return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TRIM, this.inputDisplayState.getSelectedInput());
        }

        return DeskControlId.EMPTY;
    }

    private boolean isTrims() {
        // Trims are hidden while tone is on. Only the main-path display flag is used, whereas gain
        // also accepts group paths.
        return !getTone() && inputDisplayState.getTrimDisplayed(isPathMain());
    }

    private boolean isDifferentTrims() {
        boolean result = false;
        // Same max/min test as for gains. Example: trims [0, -2] differ and give true; an empty
        // list gives false.
        if (inputDisplayState.getTrimGains().size() > 0) {
            Integer max = Collections.max(inputDisplayState.getTrimGains());
            Integer min = Collections.min(inputDisplayState.getTrimGains());
            result = !max.equals(min);
        }

        return result;
    }

    /**
     * Return the MS control when the path is available and MS is displayed.
     *
     * @return
     */
    public DeskControlId getMSCommand() {

        // Needs both an available path (non-empty fader block width) and the M/S display flag; the
        // helper builds the id from the current state.
        return !(isPathUnAvailable()) && inputDisplayState.getMsDisplayed(isPathMain() || isPathGroup())
               ? new InputMSTftButtonHelper().getDeskControlId(inputDisplayState)
               : DeskControlId.EMPTY;
    }

    /**
     * The path is unavailable when the fader block has no width.
     */
    @Override
    public boolean isPathUnAvailable() {
        // Only an empty width string makes the path unavailable; any other width counts as
        // available.
        return this.faderBlockData.getWidth().equalsIgnoreCase("");
    }

    /**
     * Return the PHANTOM command when using phantom power type.
     *
     * @return
     */
    public DeskControlId getPhantomCommand() {
        // The mono phantom command also uses the left helper. It is told apart from the left
        // command only by button one's type being PH_POWER rather than PH_POWER_LEFT.
        final InputPhantomPowerSRCLeftTftButtonHelper helper = new InputPhantomPowerSRCLeftTftButtonHelper();

        if (inputDisplayState.getButtonOneType() == InputDisplayState.ButtonTypes.PH_POWER && helper.isDisplayed(inputDisplayState)) {
            return helper.getDeskControlId(inputDisplayState, true);
        }

        return DeskControlId.EMPTY;
    }

    public DeskControlId getPhantomLeftCommand() {

        final InputPhantomPowerSRCLeftTftButtonHelper helper = new InputPhantomPowerSRCLeftTftButtonHelper();

        // Requires button one to be PH_POWER_LEFT, so for a given state at most one of
        // getPhantomCommand and this getter returns a real id.
        return inputDisplayState.getButtonOneType() == InputDisplayState.ButtonTypes.PH_POWER_LEFT && helper.isDisplayed(inputDisplayState) ?
               helper.getDeskControlId(inputDisplayState, true) : DeskControlId.EMPTY;
    }

    public DeskControlId getPhantomRightCommand() {

        final InputPhantomPowerSRCRightTftButtonHelper helper = new InputPhantomPowerSRCRightTftButtonHelper();

        // Right phantom is read from button two, matching isPhantomRight.
        return inputDisplayState.getButtonTwoType() == InputDisplayState.ButtonTypes.PH_POWER_RIGHT && helper.isDisplayed(inputDisplayState) ?
               helper.getDeskControlId(inputDisplayState, true) : DeskControlId.EMPTY;
    }

    public boolean isPhantom() {
        // The value needs the type and the selection on the same button. Example: button one set
        // to PH_POWER_LEFT and selected gives false here but true from isPhantomLeft.
        return inputDisplayState.getButtonOneType() == InputDisplayState.ButtonTypes.PH_POWER
                && inputDisplayState.getButtonOneSelected();
    }

    public boolean isPhantomLeft() {
        return inputDisplayState.getButtonOneType() == InputDisplayState.ButtonTypes.PH_POWER_LEFT
                && inputDisplayState.getButtonOneSelected();

    }

    public boolean isPhantomRight() {
        return inputDisplayState.getButtonTwoType() == InputDisplayState.ButtonTypes.PH_POWER_RIGHT
                && inputDisplayState.getButtonTwoSelected();
    }

    /**
     * Return the Phase Reverse Left command number 1.
     *
     * @return
     */
    public DeskControlId getPhaseInvertCommand() {
        // The number of phase reverse buttons picks the command: exactly 1 uses this getter and
        // exactly 2 uses getPhaseInvertLeftCommand. Both build the id with the left helper, so a
        // count of 2 leaves this getter EMPTY.
        return inputDisplayState.getNumPhaseReverseButtons(isPathMain()) == 1 ?
               new InputPhaseLeftTftButtonHelper().getDeskControlId(inputDisplayState) : DeskControlId.EMPTY;

    }

    /**
     * Return the Phase Reverse Left command number 2.
     *
     * @return
     */
    public DeskControlId getPhaseInvertLeftCommand() {
        return inputDisplayState.getNumPhaseReverseButtons(isPathMain()) == 2 ?
               new InputPhaseLeftTftButtonHelper().getDeskControlId(inputDisplayState) : DeskControlId.EMPTY;

    }

    /**
     * Return the Phase Reverse Right command.
     *
     * @return
     */
    public DeskControlId getPhaseInvertRightCommand() {
        // Returns the right helper's id without checking the button count.
        return new InputPhaseRightTftButtonHelper().getDeskControlId(inputDisplayState);

    }

    /**
     * Return the Right Both command.
     */
    public DeskControlId getRightToBothCommand() {
        if (!inputDisplayState.getLeftBothRightBothDisplayed(isPathMain())) {
            return DeskControlId.EMPTY;
        }
        // The selected input is reduced to 0 or 1: input 0 sends 0, and any other value, for
        // example 3, sends 1. Left-to-both instead passes the selected input through unchanged.
        if (inputDisplayState.getSelectedInput() == 0) {
            return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.ST_INPUT_RB, 0);
        }
        return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.ST_INPUT_RB, 1);
    }

    /**
     * Return the Tone command.
     * Only show this when the state model is in the neither state.
     */
    public DeskControlId getToneCommand() {
        // A null state model keeps tone EMPTY. Otherwise getState must equal the ordinal of
        // StateVIControlModel.txreh.neither.
        if (inputDisplayState.getToneDisplayed(isPathMain()) &&
                null != stateViControlModel &&
                stateViControlModel.getState() == StateVIControlModel.txreh.neither.ordinal()) {
            // The tone id carries no input index.
            return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TONE);
        }
        return DeskControlId.EMPTY;
    }

    /**
     * Return the Source command.
     **/
    public DeskControlId getSRCCommand() {

        DeskControlId deskControlId = DeskControlId.EMPTY;
        // getInputSelected picks the value sent: true sends SRC's input-two value, false sends its
        // input-one value.
        if (inputDisplayState.getButtonOneType() == InputDisplayState.ButtonTypes.SRC) {
            deskControlId =
                    inputDisplayState.getInputSelected() ? new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE, InputDisplayState.ButtonTypes.SRC.getInputTwoVal())
                    : new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE, InputDisplayState.ButtonTypes.SRC.getInputOneVal());
        }
        return deskControlId;
    }

    /**
     * Return the Source Left command.
     **/
    public DeskControlId getSRCLeftCommand() {

        DeskControlId deskControlId = DeskControlId.EMPTY;
        // Same pattern for button one typed SRC_LEFT.
        if (inputDisplayState.getButtonOneType() == InputDisplayState.ButtonTypes.SRC_LEFT) {
            deskControlId =
                    inputDisplayState.getInputSelected() ? new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE, InputDisplayState.ButtonTypes.SRC_LEFT.getInputTwoVal())
                    : new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE, InputDisplayState.ButtonTypes.SRC_LEFT.getInputOneVal());
        }
        return deskControlId;
    }

    /**
     * Return the Source Right command.
     **/
    public DeskControlId getSRCRightCommand() {

        DeskControlId deskControlId = DeskControlId.EMPTY;
        // The right source is read from button two typed SRC_RIGHT.
        if (inputDisplayState.getButtonTwoType() == InputDisplayState.ButtonTypes.SRC_RIGHT) {
            deskControlId =
                    inputDisplayState.getInputSelected() ? new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE, InputDisplayState.ButtonTypes.SRC_RIGHT.getInputTwoVal())
                    : new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE, InputDisplayState.ButtonTypes.SRC_RIGHT.getInputOneVal());
        }
        return deskControlId;
    }

    /**
     * Return the width control command for a stereo path.
     *
     * @return
     */
    public DeskControlId getWidthCommand() {
        DeskControlId deskControlId = DeskControlId.EMPTY;
        // Needs real input data and a STEREO path config audio type on area section path (0, 0);
        // areaSectionModes is the field dataChange fills from AreaSectionModes data.
        if (!(inputDisplayState instanceof NullInputDisplayState) &&
                areaSectionModes.getAreaSectionPath(0, 0).getPathConfigAudioType().equals(DeskConstants.PathConfigAudioType.STEREO)) {
            deskControlId = new DeskControlId(Feature.WIDTH_FEATURE, Control.WidthFeature.WIDTH_CONTROL);
        }

        return deskControlId;
    }

    /**
     * Return the width command (in)
     *
     * @return
     */
    public DeskControlId getWidthInCommand() {
        DeskControlId deskControlId = DeskControlId.EMPTY;
        // Same condition as getWidthCommand; only the width control differs.
        if (!(inputDisplayState instanceof NullInputDisplayState) &&
                areaSectionModes.getAreaSectionPath(0, 0).getPathConfigAudioType().equals(DeskConstants.PathConfigAudioType.STEREO)) {
            deskControlId = new DeskControlId(Feature.WIDTH_FEATURE, Control.WidthFeature.WIDTH_IN);
        }

        return deskControlId;
    }

	/*************
     * Methods below retrieve the values for the controls.
	 **/

    /**
     * Return if the Source is on or off.
     *
     * @return
     */
    public boolean isSRC() {
        // Value paired with getSRCCommand: the type and the selection must both be on button one.
        return inputDisplayState.getButtonOneType() == InputDisplayState.ButtonTypes.SRC && inputDisplayState.getButtonOneSelected();
    }

    /**
     * Return if the Source Left is on or off.
     *
     * @return
     */
    public boolean isSRCLeft() {
        return inputDisplayState.getButtonOneType() == InputDisplayState.ButtonTypes.SRC_LEFT && inputDisplayState.getButtonOneSelected();
    }

    /**
     * Return if the Source Right is on or off.
     *
     * @return
     */
    public boolean isSRCRight() {
        // Paired with getSRCRightCommand, so it reads button two.
        return inputDisplayState.getButtonTwoType() == InputDisplayState.ButtonTypes.SRC_RIGHT && inputDisplayState.getButtonTwoSelected();
    }

    /**
     * Return if the tone is on or off.
     *
     * @return
     */
    public boolean getTone() {
        // Asks for the main-path tone flag; isTrims also uses this to hide trims while tone is on.
        return inputDisplayState.getTone(isPathMain());
    }

    /**
     * Check if stereo balance is showing.
     */
    private boolean showStereoBalance() {
        boolean showStereo = false;
        // Group paths can pass the display flag but are then excluded. Balance shows only when
        // neither the left-both nor the right-both flag is set.
        if (inputDisplayState.getBalanceDisplayed(isPathMain() || isPathGroup())) {
            final boolean rtb = inputDisplayState.getRightBoth();
            final boolean ltb = inputDisplayState.getLeftBoth();
            // Example: balance flag true, both left-both and right-both false, path MAIN shows
            // balance; the same flags on a GROUP path hide it.
            showStereo = !ltb && !rtb && !fetchPathType().equals(DeskConstants.PathType.GROUP);
        }
        return showStereo;
    }

    public SharedInputData<Boolean> getSharedPhantomPowerData() {
        // Each shared-data getter pairs the state's shared flag with the matching value getter,
        // and builds a new SharedInputData on every call.
        return new SharedInputData<Boolean>(inputDisplayState.isShared(), isPhantom());
    }

    public SharedInputData<Boolean> getSharedPhantomPowerLeftData() {
        return new SharedInputData<Boolean>(inputDisplayState.isShared(), isPhantomLeft());
    }

    public SharedInputData<Boolean> getSharedPhantomPowerRightData() {
        return new SharedInputData<Boolean>(inputDisplayState.isShared(), isPhantomRight());
    }

    public SharedInputData<Boolean> getSharedSRCData() {
        return new SharedInputData<Boolean>(inputDisplayState.isShared(), isSRC());
    }

    public SharedInputData<Boolean> getSharedSRCLeftData() {
        return new SharedInputData<Boolean>(inputDisplayState.isShared(), isSRCLeft());
    }

    public SharedInputData<Boolean> getSharedSRCRightData() {
        return new SharedInputData<Boolean>(inputDisplayState.isShared(), isSRCRight());
    }

    /*
     * (non-Javadoc)
     * @see com.welvevia.consolepc.accessibility.mvc.models.AbstractTouchscreenButtonModel#isBlankedForNoPath()
     **/
    @Override
    public boolean isBlankedForNoPath() {
        // Blanked for no path, as for remote, main, aux and track paths below; each of these
        // overrides returns true.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.welvevia.consolepc.accessibility.mvc.models.AbstractTouchscreenButtonModel#isBlankedForRemotePath()
     **/
    @Override
    public boolean isBlankedForRemotePath() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.welvevia.consolepc.accessibility.mvc.models.AbstractTouchscreenButtonModel#isBlankedForMainPath()
     **/
    @Override
    public boolean isBlankedForMainPath() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.welvevia.consolepc.accessibility.mvc.models.AbstractTouchscreenButtonModel#isBlankedForAuxPath()
     **/
    @Override
    public boolean isBlankedForAuxPath() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.welvevia.consolepc.accessibility.mvc.models.AbstractTouchscreenButtonModel#isBlankedForTrackPath()
     **/
    @Override
    public boolean isBlankedForTrackPath() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.welvevia.consolepc.accessibility.mvc.models.AbstractViControlModel#activate()
     **/
    @Override
    public void activate() {
        // The superclass runs first, then the model listens to the four data types that dataChange
        // handles.
        super.activate();
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVFaderBlock).addDataChangeListener(this);
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVInputDisplayState).addDataChangeListener(this);
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVAreaSectionModes).addDataChangeListener(this);
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVSectionSpillFadersMasterData).addDataChangeListener(this);
        // The state model is only subscribed if setStateViControlModel was called before activate.
        if (null != stateViControlModel) {
            stateViControlModel.addEDTListener(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.welvevia.consolepc.accessibility.mvc.models.AbstractViControlModel#cleanup()
     **/
    @Override
    public void cleanup() {
        super.cleanup();
        // Removes the same four data listeners that activate added.
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVFaderBlock).removeDataChangeListener(this);
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVInputDisplayState).removeDataChangeListener(this);
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVAreaSectionModes).removeDataChangeListener(this);
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVSectionSpillFadersMasterData).removeDataChangeListener(this);
        if (null != stateViControlModel) {
            // Unregisters through removeListener, the counterpart of the addEDTListener call in
            // activate.
            stateViControlModel.removeListener(this);
        }

    }

    /**
     * Call before activate so that state events are forwarded. getToneCommand reads the field
     * whenever it runs.
     */
    public void setStateViControlModel(StateVIControlModel stateViControlModel) {
        this.stateViControlModel = stateViControlModel;
    }

}
