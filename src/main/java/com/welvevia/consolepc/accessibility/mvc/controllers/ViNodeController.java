/*
 * Base controller that ties one node's control model, control panel and data-handling strategy
 * together. Each model event rebuilds the desk-control ids for every control info. For a data
 * change it also passes the data to the strategy and updates accessibility text for shared input
 * data. Actions on panel controls, and focus gained by them, look up an id through the component's
 * CONTROL_ID_KEY client property and send press or absolute-value events through the console
 * message distributor. Setup order matters: setNodeDisplayName before setControlPanel for the
 * label, setControlPanel before setDataHandlingStrategy and setControlInfos, and setControlModel
 * before setADVindex or any event.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.data.SharedInputData;
import com.welvevia.consolepc.accessibility.mvc.models.AbstractViControlModel;
import com.welvevia.consolepc.accessibility.mvc.models.ViControlModel;
import com.welvevia.consolepc.accessibility.mvc.views.ResponseRBPanel;
import com.welvevia.consolepc.accessibility.mvc.views.ViControlPanel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.DeskControlId;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Base class for all Control Item MVC Controllers
 * Uses a Strategy Pattern - {@link DataHandlingStrategy} - to distribute the processing of data to an appropriate handling class for the type of data used by a specific control
 */
public class ViNodeController implements CEventListener, Cleaner, ActionListener, FocusListener
{
    /**
     * Client property key whose value is a control info id. That id selects entries in the action
     * and focus id maps.
     */
    public static final String CONTROL_ID_KEY = "CONTROL_ID_KEY";

    private transient AbstractViControlModel controlModel;
    private transient ViControlPanel controlPanel;
    private transient DataHandlingStrategy dataHandlingStrategy;

    /**
     * Maps each control info id to its desk control id. upDateDeskControl rebuilds the entries on
     * every model event and index change.
     */
    private final transient Map<String, DeskControlId> actionControlIds = new HashMap<String, DeskControlId>();
    /**
     * Filled only for control infos whose focus method name is not the empty string.
     */
    private final transient Map<String, DeskControlId> focusControlIds = new HashMap<String, DeskControlId>();

    private transient List<ControlInfoImpl> controlInfos = new ArrayList<ControlInfoImpl>();

    private transient String nodeDisplayName;

    /**
     * The unindexed name template; setADVindex always derives the shown name from this rather than
     * from nodeDisplayName.
     */
    private transient String baseDisplayName;


    public void eventGenerated(EventType eventType, Object data, Object source)
    {
        Iterator iterator = controlInfos.iterator();
        while (iterator.hasNext())
        {
            ControlInfo controlInfo = (ControlInfo) iterator.next();
            // Ids are refreshed before the data is handled, so the enable state and the lookups
            // match the model's current index.
            upDateDeskControl(controlInfo);
        }

        if (eventType == ViControlModel.DATA_CHANGE)
        {
            dataHandlingStrategy.setDataObject(data);
            if (data instanceof SharedInputData)
            {
                SharedInputData sharedData = (SharedInputData) data;
                // Shared input data also updates the accessible text, built as the shared text, a
                // space, then the node name.
                controlPanel.updateAccessibilityText(sharedData.getSharedText() + " " + nodeDisplayName);
            }
        }
    }

    public void activate()
    {
        // The guard keeps an already active model from being activated a second time.
        if (!controlModel.isActive())
        {
            controlModel.activate();
        }
    }

    public void cleanup()
    {
        controlModel.cleanup();
    }

    public void setDataHandlingStrategy(DataHandlingStrategy dataHandlingStrategy)
    {
        this.dataHandlingStrategy = dataHandlingStrategy;
        // The panel must already be set, because the strategy is bound to the panel's control at
        // this point.
        dataHandlingStrategy.setControl(controlPanel.getControl());
    }

    public void setControlPanel(ViControlPanel viControlPanel)
    {
        this.controlPanel = viControlPanel;
        // Uses whatever name is set now; the label stays stale if setNodeDisplayName runs after
        // this.
        viControlPanel.setLabelText(nodeDisplayName);
    }

    public void actionPerformed(ActionEvent ae)
    {
        JComponent source = (JComponent) ae.getSource();

        Object controlIdKey = source.getClientProperty(CONTROL_ID_KEY);

        DeskControlId controlId = actionControlIds.get(controlIdKey);
        // Unmapped controls and ids equal to EMPTY send nothing.
        if (controlId == DeskControlId.EMPTY || controlId == null)
        {
            // no desk control mapped, nothing to send
        }
        else
        {
            // Buttons send only a press (true). Response radio buttons send their ordinal as an
            // absolute value. Any other source sends a press and then a release.
            if (source instanceof JButton)
            {
                ConsoleMsgDistributor.getInstance().sendControlPressEvent(controlId, 0, 0, true);
                WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, source.getClass().getSimpleName() + " " + controlId);

            }
            else if (source instanceof ResponseRBPanel.ResponseRadioButton)
            {
                ResponseRBPanel.ResponseRadioButton rb = (ResponseRBPanel.ResponseRadioButton) source;
                int ordinal = rb.getOrdinal();
                ConsoleMsgDistributor.getInstance().sendShaftAbsoluteValueEvent(controlId, 0, 0, ordinal);
                WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, source.getClass().getSimpleName() + " " + controlId + " value: " + ordinal);
            }
            else
            {
                WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, source.getClass().getSimpleName() + " " + controlId);
                ConsoleMsgDistributor.getInstance().sendControlPressEvent(controlId, 0, 0, true);
                ConsoleMsgDistributor.getInstance().sendControlPressEvent(controlId, 0, 0, false);
            }

        }
    }

    public DeskControlId getDeskControlId(Object id)
    {
        return actionControlIds.get(id);
    }

    public void setControlInfos(List<ControlInfoImpl> controlInfos)
    {
        this.controlInfos = controlInfos;
        Iterator iterator = controlInfos.iterator();
        while (iterator.hasNext())
        {
            ControlInfo controlInfo = (ControlInfo) iterator.next();
            String id = controlInfo.getId();
            // Each control info id is added to the panel along with this controller, which also
            // handles that control's events.
            controlPanel.addNewControl(id, this);
        }
    }

    public void setControlModel(AbstractViControlModel model)
    {
        this.controlModel = model;
        model.addEDTListener(this);
    }

    public ViControlPanel getControl()
    {
        return controlPanel;
    }

    public String getNodeDisplayName()
    {
        return this.nodeDisplayName;
    }

    public void setNodeDisplayName(String displayName)
    {
        this.nodeDisplayName = displayName;
        this.baseDisplayName = displayName;
    }

    public DataHandlingStrategy getDataHandlingStrategy()
    {
        return dataHandlingStrategy;
    }

    public AbstractViControlModel getControlModel()
    {
        return controlModel;
    }

    public List<ControlInfoImpl> getControlInfos(){
        return controlInfos;
    }

    public void setADVindex(int index)
    {
        controlModel.setADVIndex(index);
        String replacementString = baseDisplayName;
        // '#' becomes index + 1; otherwise the number is appended. "Aux #" with index 2 gives "Aux
        // 3", and "Aux" gives "Aux3". The result replaces nodeDisplayName; a later call starts
        // again from the name given to setNodeDisplayName.
        if (baseDisplayName.contains("#"))
        {
            replacementString = replacementString.replaceAll("#", Integer.toString(index + 1));
        }
        else
        {
            replacementString = replacementString.concat(Integer.toString(index + 1));
        }

        this.nodeDisplayName = replacementString;

        controlPanel.setLabelText(nodeDisplayName);
        controlPanel.getControl().setName(nodeDisplayName);
        Iterator<ControlInfoImpl> iter = controlInfos.iterator();
        while(iter.hasNext())
        {
             ControlInfoImpl control = iter.next();
             control.setIndex(index);
             // Every control info writes the same client property, so the panel's control ends up
             // keyed to the last info's id.
             controlPanel.getControl().putClientProperty(CONTROL_ID_KEY, control.getId());
             upDateDeskControl(control);
        }

    }

    private void upDateDeskControl(ControlInfo controlInfo)
    {
        final DeskControlId id = controlModel.buildDeskControlId(controlInfo);
        final String controlInfoId = controlInfo.getId();
        actionControlIds.put(controlInfoId, id);

        // With several control infos, the id built for the last one decides whether the panel's
        // control stays enabled.
        controlPanel.enableControl(!DeskControlId.EMPTY.equals(id));
        // Only a name equal to "" skips this; a null focus method name still builds a focus id.
        if (!("").equals(controlInfo.getFocusMethodName()))
        {
            DeskControlId focusId = controlModel.buildFocusControlId(controlInfo);
            focusControlIds.put(controlInfoId, focusId);
        }
    }

    @Override
    public String toString()
    {
        return this.nodeDisplayName;
    }

    @Override
    public void focusGained(FocusEvent fe)
    {
        JComponent source = (JComponent) fe.getSource();
        // Focus sends only a press event, and only when a non-EMPTY focus id is mapped for the
        // component's key.
        DeskControlId controlId = focusControlIds.get(source.getClientProperty(CONTROL_ID_KEY));
        if ((controlId != null) && (controlId != DeskControlId.EMPTY))
        {
            ConsoleMsgDistributor.getInstance().sendControlPressEvent(controlId, 0, 0, true);
            WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, controlId);
        }
    }

    @Override
    public void focusLost(FocusEvent fe)
    {
    }

    public boolean isActive()
    {
        // Returns false before setControlModel has been called, instead of failing.
        if (controlModel == null) return false;
        return controlModel.isActive();
    }

}
