/*
 * Keeps a shared list of global data models and gets them registered for message updates whenever
 * the panel joins. Only StandardModel or AbstractDisplayModel listeners are accepted; any other
 * listener throws a RuntimeException. Adding a model records it and registers its ADV keys with
 * GlobalKeyManager. When MCStatusMonitor reports PANEL_JOINED, every listed model is handed to
 * ConsoleMsgDistributor with its key set.
 */
package com.welvevia.consolepc;

import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.meters.model.StandardModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.GlobalKeyManager;
import com.welvevia.panel.comms.status.MCStatus;
import com.welvevia.panel.comms.status.MCStatusEvent;
import com.welvevia.panel.comms.status.MCStatusListener;
import com.welvevia.panel.comms.status.MCStatusMonitor;
import com.welvevia.panel.event.DataChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GlobalModelMonitor implements MCStatusListener
{

    /**
     * The list is static, so it is shared by every instance, not just the one getInstance returns.
     */
    private static final List<DataChangeListener> GLOBAL_MODEL_LIST = new ArrayList<DataChangeListener>();
    private final static GlobalModelMonitor instance = new GlobalModelMonitor();

    private final GlobalKeyManager globalKey = GlobalKeyManager.getInstance();

    public static GlobalModelMonitor getInstance()
    {
        return instance;
    }

    public GlobalModelMonitor()
    {
        // Each constructed instance subscribes itself, so it gets status changes from then on.
        MCStatusMonitor.getInstance().addMCStatusListener(this);
    }


    public void addGlobalModel(DataChangeListener newModel)
    {
        if (newModel instanceof StandardModel || newModel instanceof  AbstractDisplayModel)
        {

            // The list does not reject duplicates; a model added twice is stored twice and is
            // registered twice on each join.
            GLOBAL_MODEL_LIST.add(newModel);

            for (ADVKey key : getADVKeySet(newModel))
            {
                globalKey.addGlobalKey(key);
            }
            // a model added after the panel joined registers at once, as the join registers the others
            if (MCStatusMonitor.getInstance().isPanelJoined())
            {
                ConsoleMsgDistributor.getInstance().addListener(getADVKeySet(newModel), newModel, true);
            }
        }

        else
        {
            throw new RuntimeException("Unsupported model type; model must implement StandardModel or extend AbstractDisplayModel");
        }

    }

    public void removeGlobalModel(DataChangeListener model)
    {
        if (model instanceof StandardModel || model instanceof  AbstractDisplayModel)
        {
            // Removes one occurrence only, so a model added twice stays in the list once.
            if (GLOBAL_MODEL_LIST.contains(model))
            {
                GLOBAL_MODEL_LIST.remove(model);
            }

            // Key removal runs even when the model was not in the list.
            globalKey.removeGlobalKeys(getADVKeySet(model));
        }

        else
        {
            throw new RuntimeException("Unsupported model type; model must implement StandardModel or extend AbstractDisplayModel");
        }


    }

    public void statusChanged(MCStatusEvent evt)
    {
    	// Other statuses are ignored; every PANEL_JOINED event registers all listed models again.
    	if (evt.getStatus() == MCStatus.PANEL_JOINED)
        {
    		for (DataChangeListener model : GLOBAL_MODEL_LIST)
            {
                ConsoleMsgDistributor.getInstance().addListener(getADVKeySet(model), model, true);
            }
    	}

    }

    private Set<ADVKey> getADVKeySet(DataChangeListener listener)
    {
        Set<ADVKey> result;

        if( listener instanceof StandardModel || listener instanceof  AbstractDisplayModel )
        {
            // StandardModel is checked first, so a model that is both kinds supplies its keys
            // through StandardModel.
            if( listener instanceof  StandardModel )
            {
                StandardModel mod = (StandardModel) listener;
                result = mod.getADVKeys();
            }
            else
            {
                AbstractDisplayModel adm = (AbstractDisplayModel) listener;
                result = adm.getADVKeys();
            }

        }
        else
        {
            throw new RuntimeException(
                    "Unsupported model type; model must implement StandardModel or extend AbstractDisplayModel");

        }
        return result;
    }


}
