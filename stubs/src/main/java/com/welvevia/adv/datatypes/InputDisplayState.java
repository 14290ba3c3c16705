/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * What the input section of the selected path shows: which of its controls are displayed, their
 * states (input selected, tone, left/right both, the two buttons and their types) and the gain
 * and trim steps. Every control method takes {@code forFader}: true for a main or group path,
 * which has no input stage of its own, so its input selection, gain, tone, left/right both and
 * M/S controls are never displayed; trim, balance and phase reverse are.
 */
public class InputDisplayState extends ADVData {

    /**
     * What one of the two input buttons does, and the values the INPUT_TYPE control takes for it
     * on input one and on input two.
     */
    public enum ButtonTypes {
        OFF, PH_POWER, PH_POWER_LEFT, PH_POWER_RIGHT, SRC, SRC_LEFT, SRC_RIGHT;

        public int getInputOneVal() {
            return ordinal() * 2;
        }

        public int getInputTwoVal() {
            return ordinal() * 2 + 1;
        }
    }

    private boolean enabled;
    private boolean micGainEnabled;
    private boolean shared;
    private boolean trimsLinked;
    private boolean inputOneDisplayed;
    private boolean inputTwoDisplayed;
    private boolean inputTwoSelected;
    private boolean trimDisplayed;
    private List<Integer> trimGains = new ArrayList<Integer>();
    private boolean gainDisplayed;
    private List<Integer> micGains = new ArrayList<Integer>();
    private boolean toneDisplayed;
    private boolean tone;
    private boolean leftBothRightBothDisplayed;
    private boolean leftBoth;
    private boolean rightBoth;
    private boolean balanceDisplayed;
    private boolean msDisplayed;
    private ButtonTypes buttonOneType = ButtonTypes.OFF;
    private ButtonTypes buttonTwoType = ButtonTypes.OFF;
    private boolean buttonOneSelected;
    private boolean buttonTwoSelected;
    private short numPhaseReverseButtons;

    /** Nothing displayed, selected or shared. */
    public InputDisplayState() {
    }

    public void setState(boolean enabled, boolean micGainEnabled, boolean shared, boolean trimsLinked) {
        this.enabled = enabled;
        this.micGainEnabled = micGainEnabled;
        this.shared = shared;
        this.trimsLinked = trimsLinked;
    }

    public void setInputs(boolean inputOneDisplayed, boolean inputTwoDisplayed, boolean inputTwoSelected) {
        this.inputOneDisplayed = inputOneDisplayed;
        this.inputTwoDisplayed = inputTwoDisplayed;
        this.inputTwoSelected = inputTwoSelected;
    }

    /** Sets the trim and gain controls, with the gain steps each offers. */
    public void setGains(boolean trimDisplayed, List<Integer> trimGains, boolean gainDisplayed,
            List<Integer> micGains) {
        this.trimDisplayed = trimDisplayed;
        this.trimGains = new ArrayList<Integer>(trimGains);
        this.gainDisplayed = gainDisplayed;
        this.micGains = new ArrayList<Integer>(micGains);
    }

    public void setButtons(ButtonTypes buttonOneType, boolean buttonOneSelected, ButtonTypes buttonTwoType,
            boolean buttonTwoSelected, short numPhaseReverseButtons) {
        this.buttonOneType = buttonOneType == null ? ButtonTypes.OFF : buttonOneType;
        this.buttonOneSelected = buttonOneSelected;
        this.buttonTwoType = buttonTwoType == null ? ButtonTypes.OFF : buttonTwoType;
        this.buttonTwoSelected = buttonTwoSelected;
        this.numPhaseReverseButtons = numPhaseReverseButtons;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMicGainEnabled() {
        return micGainEnabled;
    }

    /** True when the path's input source is shared with another console. */
    public boolean isShared() {
        return shared;
    }

    public boolean areTrimsLinked() {
        return trimsLinked;
    }

    public boolean getInputOneDisplayed(boolean forFader) {
        return inputOneDisplayed && !forFader;
    }

    public boolean getInputTwoDisplayed(boolean forFader) {
        return inputTwoDisplayed && !forFader;
    }

    /** True when input two is selected, false for input one. */
    public boolean getInputSelected() {
        return inputTwoSelected;
    }

    /** The selected input: 0 for input one, 1 for input two. */
    public int getSelectedInput() {
        return inputTwoSelected ? 1 : 0;
    }

    public boolean getTrimDisplayed(boolean forFader) {
        return trimDisplayed;
    }

    /** The trim steps, in dB; live. */
    public List<Integer> getTrimGains() {
        return trimGains;
    }

    public boolean getGainDisplayed(boolean forFader) {
        return gainDisplayed && !forFader;
    }

    /** The mic gain steps, in dB; live. */
    public List<Integer> getMicGains() {
        return micGains;
    }

    public boolean getToneDisplayed(boolean forFader) {
        return toneDisplayed && !forFader;
    }

    public boolean getTone(boolean forFader) {
        return tone && !forFader;
    }

    public boolean getLeftBothRightBothDisplayed(boolean forFader) {
        return leftBothRightBothDisplayed && !forFader;
    }

    public boolean getLeftBoth() {
        return leftBoth;
    }

    public boolean getRightBoth() {
        return rightBoth;
    }

    public boolean getBalanceDisplayed(boolean forFader) {
        return balanceDisplayed;
    }

    public boolean getMsDisplayed(boolean forFader) {
        return msDisplayed && !forFader;
    }

    public ButtonTypes getButtonOneType() {
        return buttonOneType;
    }

    public ButtonTypes getButtonTwoType() {
        return buttonTwoType;
    }

    public boolean getButtonOneSelected() {
        return buttonOneSelected;
    }

    public boolean getButtonTwoSelected() {
        return buttonTwoSelected;
    }

    /** The number of phase reverse buttons shown: 0, 1 or 2. */
    public short getNumPhaseReverseButtons(boolean forFader) {
        return numPhaseReverseButtons;
    }
}
