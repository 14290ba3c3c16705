/*
 * Base of the state objects that PresetsPanelController switches between. Each subclass handles
 * show, selection change, cancel and confirm for one screen and reports its ViewAction.
 */
package com.welvevia.consolepc.presets;

abstract class PresetsViewState {

    protected PresetsPanelController presetsPanelController;

    protected abstract void showAction();

    protected abstract void changedSelectionAction();

    protected abstract void cancelAction();

    protected abstract void confirmAction(Object param);

    protected abstract ViewAction getViewAction();

    public PresetsViewState(PresetsPanelController presetsPanelController) {
        this.presetsPanelController = presetsPanelController;
    }
}
