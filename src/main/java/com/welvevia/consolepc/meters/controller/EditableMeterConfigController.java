package com.welvevia.consolepc.meters.controller;

import com.welvevia.consolepc.meters.model.EditableMeterConfigModel;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

/**
 * This class acts as a form controller to the editable meter config gui panels. It delegates to its
 * model which provides data that meter config gui controllers collaborate with. Views and controllers
 * that are dependant on each other should communicate by various events defined in their respective
 * controllers or models.
 * All notifications are executed via class SwingEventNotifier, which is notifying listeners in EDT.
 */
public class EditableMeterConfigController extends SwingEventNotifier implements Cleaner, CEventListener {

    /**
     * Fired after a model update has been stored, so listeners can read getPersistentTFTData()
     * straight away.
     */
    public static final EventType EDITABLE_METER_CONFIG_UPDATED = new DefaultEventType();
    /**
     * Fired after the has-changed flag has been stored; read it with
     * isEditableMeterConfigModelHasChanged().
     */
    public static final EventType EDITABLE_METER_CONFIG_CHANGED = new DefaultEventType();

    private EditableMeterConfigModel editableMeterConfigModel;

    private PersistentTFTData persistentTFTData;

    private boolean editableMeterConfigModelHasChanged;

    /**
     * With this constructor, setEditableMeterConfigModel must be called before activate or
     * cleanup, or they throw NullPointerException.
     */
    public EditableMeterConfigController() {
    }


    public EditableMeterConfigController(EditableMeterConfigModel editableMeterConfigModel) {
        this.editableMeterConfigModel = editableMeterConfigModel;
    }

    /**
     * Called when a model this controller listens on generates an event.
     *
     * @param eventType type of the model event
     * @param closure   model object featured in the event
     * @param eventSrc  the source of the model event
     */
    public void eventGenerated(EventType eventType, Object closure, Object eventSrc) {

        // Event types are matched by identity. The field is written before the event is fired, so
        // listeners never see the old value.
        if (eventType == EditableMeterConfigModel.EDITABLE_METER_CONFIG_MODEL_UPDATED) {
            this.persistentTFTData = (PersistentTFTData) closure;
            fireEventChanged(EDITABLE_METER_CONFIG_UPDATED);
        } else if (eventType == EditableMeterConfigModel.EDITABLE_METER_CONFIG_MODEL_HAS_CHANGED) {
            // The closure must be a Boolean; a null closure throws NullPointerException on
            // unboxing.
            this.editableMeterConfigModelHasChanged = (Boolean) closure;
            fireEventChanged(EDITABLE_METER_CONFIG_CHANGED);
        }

    }

    public PersistentTFTData getPersistentTFTData() {
        return persistentTFTData;
    }


    /**
     * Registers this controller with the associated model and activates the model.
     */
    @Override
    public void activate() {

        // The listener is registered before activation so events raised while the model activates
        // are not missed.
        this.editableMeterConfigModel.addCallingThreadListener(this);

        this.editableMeterConfigModel.activate();

    }

    @Override
    public void cleanup() {

        // The listener is removed only after the model cleanup, so events the cleanup raises still
        // reach this controller.
        this.editableMeterConfigModel.cleanup();

        this.editableMeterConfigModel.removeListener(this);
    }

    public boolean isEditableMeterConfigModelHasChanged() {
        return editableMeterConfigModelHasChanged;
    }

    public void setEditableMeterConfigModel(EditableMeterConfigModel editableMeterConfigModel) {
        this.editableMeterConfigModel = editableMeterConfigModel;
    }

}
