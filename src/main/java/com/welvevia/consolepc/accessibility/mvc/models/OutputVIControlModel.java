/*
 * Drives the accessibility view of one output buss, selected by advIndex. It subscribes to aux
 * fader, main fader and main tone data for that buss and reads main and aux configuration through
 * an injected BussModel. It hands back DeskControlId commands that become EMPTY when the output is
 * disabled, has no config, or the state model is not in its neither state. Incoming data replaces
 * the cached fader or tone objects and reruns the display method, while BussModel and
 * StateVIControlModel events are filtered by buss index and display method. setBussModel and
 * setADVIndex are expected before activate(), since the keys and listeners are built there.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.AuxConfigData;
import com.welvevia.adv.datatypes.FaderData;
import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.ToneData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullFaderData;
import com.welvevia.consolepc.buss.BussModel;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.HashMap;
import java.util.Map;

public class OutputVIControlModel extends AbstractViControlModel implements CEventListener {
    /**
     * Generic store filled by setValue and read by getValue; nothing else in this class reads it.
     */
    protected transient Map<ADVKey, ADVData> values = new HashMap<>();
    private transient BussModel bussModel;
    private transient StateVIControlModel stateViControlModel = new StateVIControlModel();
    /**
     * Both fader fields start as NullFaderData so the level getters can answer before any real
     * fader data has arrived; toneData instead starts null and isTone guards it.
     */
    private transient FaderData auxFaderData = new NullFaderData();
    private transient FaderData mainFaderData = new NullFaderData();
    private transient ToneData toneData;
    /**
     * Set by setMainsType, which also picks the three delay control features below; the delay
     * reads pass it on to MainConfigData.
     */
    private MainConfigData.MainsType mainsType;
    private Control.BussConfigFeature assignBussConfigFeature;
    private Control.BussConfigFeature delayValueBussConfigFeature;
    private Control.BussConfigFeature delayInBussConfigFeature;

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        ADVData data = dataChange.getData();
        if (data instanceof FaderData) {
            // Fader data is matched to aux or main by its path id, built as in activate() from
            // advIndex times 256 plus a base, so advIndex 2 gives 0x05000200 for aux and
            // 0x03000200 for main; other fader ids leave both fields unchanged.
            long index = ((PathId) dataChange.getExtendedData()).getID();

            if (advIndex * 256 + 0x05000000 == index) {
                auxFaderData = (FaderData) data;
            } else if (advIndex * 256 + 0x03000000 == index) {
                mainFaderData = (FaderData) data;
            }

        } else if (data instanceof ToneData) {
            toneData = (ToneData) data;
        }

        // When the arriving object's exact class declares the display method, that object becomes
        // the method's target so the next call reads the new data.
        if (data.getClass().equals(displayMethod.getDeclaringClass())) {
            setDisplayMethodTarget(data);
        }
        callDisplayMethod();
    }

    public void setValue(ADVKey dataKey, ADVData data) {
        values.put(dataKey, data);
    }

    @Override
    public void setADVIndex(int index) {
        advIndex = index;
    }

    protected AuxConfigData getAuxConfigData() {
        return bussModel.getAuxConfigData(advIndex);
    }

    /**
     * An index the buss model cannot resolve yields null rather than an exception, and every
     * caller here checks for null before use; aux config lookups are not guarded this way.
     */
    protected MainConfigData getMainConfigData() {
        try {
            return bussModel.getMainConfigData(advIndex);
        } catch (IndexOutOfBoundsException x) {
        }
        return null;
    }

    public int getAuxOutputLevel() {
        // With the autofader enabled, its level takes precedence over the fader's overall level.
        if (auxFaderData.isAutofaderEnabled()) {
            return auxFaderData.getAutoFaderLevel();
        }
        return auxFaderData.getOverallLevel(true);
    }

    public int getMainOutputLevel() {
        if (mainFaderData.isAutofaderEnabled()) {
            return mainFaderData.getAutoFaderLevel();
        }
        return mainFaderData.getOverallLevel(true);
    }

    public final ADVData getValue(ADVKey dataKey) {
        return values.get(dataKey);
    }

    public DeskControlId getMainOutputLevelCommand() {
        if (isMainDisabled()) {
            return DeskControlId.EMPTY;
        }
        return new DeskControlId(Feature.BUSS_OUTPUTS_FEATURE, Control.BussOutputsFeature.MAIN_LEVEL, advIndex);
    }

    public DeskControlId getAuxOutputLevelCommand() {
        if (isAuxDisabled()) {
            return DeskControlId.EMPTY;
        }
        return new DeskControlId(Feature.BUSS_OUTPUTS_FEATURE, Control.BussOutputsFeature.AUX_LEVEL, advIndex);
    }

    private boolean isAuxDisabled() {
        // An index of -1 disables the output outright, before any aux config lookup happens.
        return advIndex == -1 || getAuxConfigData() == null || getAuxConfigData().isDisabled();
    }

    private boolean isMainDisabled() {
        MainConfigData data = getMainConfigData();

        // Main outputs are also disabled whenever the state model's state differs from the ordinal
        // of txreh.neither, so a state change alone can switch the main level, tone and delay
        // commands on or off.
        return advIndex == -1 || data == null || getMainConfigData().isDisabled() || stateViControlModel.getState() != StateVIControlModel.txreh.neither.ordinal();
    }

    public DeskControlId getAuxOutputCutCommand() {
        if (isAuxDisabled()) {
            return DeskControlId.EMPTY;
        }
        return new DeskControlId(Feature.BUSS_OUTPUTS_FEATURE, Control.BussOutputsFeature.AUX_SELECTION, advIndex);
    }

    public DeskControlId getMainOutputToneCommand() {
        if (isMainDisabled()) {
            return DeskControlId.EMPTY;
        }
        return new DeskControlId(Feature.BUSS_OUTPUTS_FEATURE, Control.BussOutputsFeature.TONE, advIndex);
    }

    public DeskControlId getAssignDelayCommand() {
        MainConfigData configData = getMainConfigData();
        // Unlike the other main commands, this ignores isMainDisabled and depends only on whether
        // the delay is displayed for the config width and mains type. Buss-config controls are
        // indexed advIndex + 1, so buss 0 maps to control 1.
        if (configData != null && MainDelayDisplayedHelper.isDisplayed(configData.getWidth(), mainsType)) {
            return new DeskControlId(Feature.BUSS_CONFIG_FEATURE, assignBussConfigFeature, advIndex + 1);
        }
        return DeskControlId.EMPTY;
    }

    public boolean isDelayAssigned() {
        boolean delayAssigned = false;
        MainConfigData data = getMainConfigData();
        if (data != null) {
            delayAssigned = data.isDelayAssigned(mainsType);
        }
        return delayAssigned;
    }

    public DeskControlId getDelayInCommand() {
        // The delay-in and delay-value commands need an enabled main output with the delay already
        // assigned.
        if (!isMainDisabled() && isDelayAssigned()) {
            return new DeskControlId(Feature.BUSS_CONFIG_FEATURE, delayInBussConfigFeature, advIndex + 1);
        }
        return DeskControlId.EMPTY;
    }

    public boolean isDelayIn() {
        boolean delayIn = false;
        MainConfigData data = getMainConfigData();
        if (data != null) {
            delayIn = data.isDelayIn(mainsType);
        }
        return delayIn;
    }

    public DeskControlId getDelayValueCommand() {
        if (!isMainDisabled() && isDelayAssigned()) {
            return new DeskControlId(Feature.BUSS_CONFIG_FEATURE, delayValueBussConfigFeature, advIndex + 1);
        }
        return DeskControlId.EMPTY;
    }

    public int getDelayValue() {
        int delayValue = 0;
        MainConfigData data = getMainConfigData();
        if (data != null) {
            delayValue = data.getDelayTime(mainsType);
        }
        return delayValue;
    }

    public boolean isTone() {
        return toneData != null && toneData.anyTone();
    }

    @Override
    public void activate() {
        // Path ids follow advIndex, so setADVIndex must run before this; the main tone and main
        // fader keys share one path id but differ in base key.
        ADVKey auxFaderKey = new ADVKey(ADVBaseKey.ADVFaderData);
        auxFaderKey.setPathId(advIndex * 256 + 0x05000000);
        keys.add(auxFaderKey);

        ADVKey mainToneKey = new ADVKey(ADVBaseKey.ADVToneData);
        mainToneKey.setPathId(advIndex * 256 + 0x03000000);
        keys.add(mainToneKey);


        ADVKey mainFaderKey = new ADVKey(ADVBaseKey.ADVFaderData);
        mainFaderKey.setPathId(advIndex * 256 + 0x03000000);
        keys.add(mainFaderKey);

        // bussModel must already be set or this throws NullPointerException; the state model
        // listener is added only when a state model is present, since setstateViControlModel
        // accepts any value.
        bussModel.activate();
        bussModel.addEDTListener(this);
        if (stateViControlModel != null) {
            stateViControlModel.addEDTListener(this);
        }

        // Keys and listeners are in place before the superclass activation runs.
        super.activate();
    }

    @Override
    public void cleanup() {
        bussModel.cleanup();
        bussModel.removeListener(this);
        if (stateViControlModel != null) {
            stateViControlModel.removeListener(this);
        }

        super.cleanup();
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Any event from the state model is re-fired as ENABLED_CHANGE with the same closure; buss
        // events carry the buss index as an Integer closure and are ignored for other busses.
        if (source.equals(stateViControlModel)) {
            fireEventChanged(ENABLED_CHANGE, closure);
        } else if (closure instanceof Integer) {
            Integer index = (Integer) closure;
            if (eventType == BussModel.AUXES_UPDATED && advIndex == index) {
                callDisplayMethod();
            } else if (eventType == BussModel.MAINS_UPDATED && advIndex == index) {

                // A delay display refreshes only when the buss model marks this mains type dirty,
                // and the flag is then cleared, so later main updates for the same type skip the
                // refresh until it is dirtied again; with mainsType null, nothing refreshes.
                if (displayMethodName.equals("getDelayValue")) {
                    BussModel bussmodel = (BussModel) source;
                    if (mainsType != null && bussmodel.isDirty(mainsType)) {
                        callDisplayMethod();
                        bussmodel.setDirty(mainsType, false);
                    } else if (mainsType != null && !bussmodel.isDirty(mainsType)) {
                        return;
                    }
                } else if (displayMethodName.equals("getMainOutputLevel")
                        || displayMethodName.equals("isDelayAssigned")
                        || displayMethodName.equals("isTone")
                        || displayMethodName.equals("isDelayIn")) {

                    // These main-driven display methods refresh on every matching update; any
                    // display method not listed here ignores main updates.
                    callDisplayMethod();
                }

            }
        }
    }

    public DeskControlId getMainOutputSelectCommand() {
        // Returned with no disabled check, even when advIndex is -1.
        return new DeskControlId(Feature.FADER_SECTION_BLOCK_FEATURE, Control.FaderSectionFeature.MAIN_OUTPUT_SELECTOR, advIndex);
    }

    public void setstateViControlModel(StateVIControlModel stateModel) {
        stateViControlModel = stateModel;
    }

    public void setBussModel(BussModel bussModel) {
        this.bussModel = bussModel;
    }

    public void setMainsType(MainConfigData.MainsType type) {
        mainsType = type;
        // type must not be null, because switching on a null enum throws NullPointerException;
        // each listed mains type sets all three delay features together, and any other type leaves
        // the previous features in place.
        switch (mainsType) {
            case MAIN_SURR_DESK:
                assignBussConfigFeature = Control.BussConfigFeature.MAIN_SURR_DESK_OP_DELAY_ASSIGN;
                delayInBussConfigFeature = Control.BussConfigFeature.MAIN_SURR_DESK_OP_DELAY_IN;
                delayValueBussConfigFeature = Control.BussConfigFeature.MAIN_SURR_DESK_OP_DELAY_MS;
                break;
            case MAIN_STEREO_DESK:
                assignBussConfigFeature = Control.BussConfigFeature.MAIN_STEREO_DESK_OP_DELAY_ASSIGN;
                delayInBussConfigFeature = Control.BussConfigFeature.MAIN_STEREO_DESK_OP_DELAY_IN;
                delayValueBussConfigFeature = Control.BussConfigFeature.MAIN_STEREO_DESK_OP_DELAY_MS;
                break;
            case MAIN_MONO_DESK:
                assignBussConfigFeature = Control.BussConfigFeature.MAIN_MONO_DESK_OP_DELAY_ASSIGN;
                delayInBussConfigFeature = Control.BussConfigFeature.MAIN_MONO_DESK_OP_DELAY_IN;
                delayValueBussConfigFeature = Control.BussConfigFeature.MAIN_MONO_DESK_OP_DELAY_MS;
                break;
            case MAIN_SURR_LINE:
                assignBussConfigFeature = Control.BussConfigFeature.MAIN_SURR_LINE_OP_DELAY_ASSIGN;
                delayInBussConfigFeature = Control.BussConfigFeature.MAIN_SURR_LINE_OP_DELAY_IN;
                delayValueBussConfigFeature = Control.BussConfigFeature.MAIN_SURR_LINE_OP_DELAY_MS;
                break;
            case MAIN_STEREO_LINE:
                assignBussConfigFeature = Control.BussConfigFeature.MAIN_STEREO_LINE_OP_DELAY_ASSIGN;
                delayInBussConfigFeature = Control.BussConfigFeature.MAIN_STEREO_LINE_OP_DELAY_IN;
                delayValueBussConfigFeature = Control.BussConfigFeature.MAIN_STEREO_LINE_OP_DELAY_MS;
                break;
            case MAIN_MONO_LINE:
                assignBussConfigFeature = Control.BussConfigFeature.MAIN_MONO_LINE_OP_DELAY_ASSIGN;
                delayInBussConfigFeature = Control.BussConfigFeature.MAIN_MONO_LINE_OP_DELAY_IN;
                delayValueBussConfigFeature = Control.BussConfigFeature.MAIN_MONO_LINE_OP_DELAY_MS;
                break;

        }

    }


}
