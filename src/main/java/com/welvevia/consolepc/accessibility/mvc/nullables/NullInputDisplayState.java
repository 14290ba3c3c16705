/*
 * Null object for input display state. Every display, selection and type query reports false, 0,
 * -1 or OFF, so no input control is shown or selected. The forFader flag taken by many methods is
 * ignored, so fader and non-fader callers get the same answers. The gain lists come back empty.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.InputDisplayState;

import java.util.ArrayList;
import java.util.List;

public class NullInputDisplayState extends InputDisplayState {

    @Override
    public boolean getInputOneDisplayed(boolean forFader) {
        return false;
    }

    @Override
    public boolean getInputTwoDisplayed(boolean forFader) {
        return false;
    }

    @Override
    public boolean getInputSelected() {
        return false;
    }

    @Override
    public boolean getTrimDisplayed(boolean forFader) {
        return false;
    }

    /**
     * A new empty list is returned on every call, so anything a caller adds to it is not shared
     * with other callers.
     */
    @Override
    public List<Integer> getTrimGains() {
        return new ArrayList<>();
    }

    @Override
    public boolean getToneDisplayed(boolean forFader) {
        return false;
    }

    @Override
    public boolean getTone(boolean forFader) {
        return false;
    }

    /**
     * Both phase-reverse types report 0 and both selections report false, consistent with
     * getNumPhaseReverseButtons reporting 0 buttons.
     */
    public short getPhRevOneType() {
        return 0;
    }

    public short getPhRevTwoType() {
        return 0;
    }

    public boolean getPhRevOneSelected() {
        return false;
    }

    public boolean getPhRevTwoSelected() {
        return false;
    }

    @Override
    public boolean getLeftBothRightBothDisplayed(boolean forFader) {
        return false;
    }

    @Override
    public boolean getLeftBoth() {
        return false;
    }

    @Override
    public boolean getRightBoth() {
        return false;
    }

    @Override
    public boolean getBalanceDisplayed(boolean forFader) {
        return false;
    }

    /**
     * A balance of 0 is returned even though getBalanceDisplayed reports false.
     */
    public int getBalance() {
        return 0;
    }

    @Override
    public boolean getMsDisplayed(boolean forFader) {
        return false;
    }

    public boolean getMS() {
        return false;
    }

    /**
     * Both button slots report ButtonTypes.OFF, and neither is selected.
     */
    @Override
    public ButtonTypes getButtonOneType() {
        return ButtonTypes.OFF;
    }

    @Override
    public ButtonTypes getButtonTwoType() {
        return ButtonTypes.OFF;
    }

    @Override
    public boolean getButtonOneSelected() {
        return false;
    }

    @Override
    public boolean getButtonTwoSelected() {
        return false;
    }

    @Override
    public boolean getGainDisplayed(boolean forFader) {
        return false;
    }

    /**
     * Like the trim gains, this is a fresh empty list per call.
     */
    @Override
    public List<Integer> getMicGains() {
        return new ArrayList<>();
    }

    public boolean isAssignDelayIn() {
        return false;
    }

    /**
     * Mic type is the one short query that returns -1 rather than 0. The three type checks below
     * all report false, so no input type is claimed.
     */
    public short getMicType() {
        return -1;
    }

    public boolean isMicType() {
        return false;
    }

    public boolean isLineInputType() {
        return false;
    }

    public boolean isAesType() {
        return false;
    }

    /**
     * Input 0 is reported as selected even though neither input is displayed.
     */
    @Override
    public int getSelectedInput() {
        return 0;
    }

    @Override
    public short getNumPhaseReverseButtons(boolean forFader) {
        return 0;
    }

    /**
     * Width here is the int 0, unlike NullFaderBlockData, whose width is an empty string.
     */
    public int getWidth() {
        return 0;
    }

    @Override
    public boolean isShared() {
        return false;
    }

}
