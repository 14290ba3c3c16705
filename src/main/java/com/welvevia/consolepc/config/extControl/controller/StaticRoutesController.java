/*
 * Keeps the static routes list from its data key in a StaticRoutesModel and fires
 * STATIC_ROUTES_UPDATE after each stored update. Listeners can then re-read the list or its count
 * through the getters.
 */
package com.welvevia.consolepc.config.extControl.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVStaticRoutesListData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.extControl.model.StaticRoutesModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class StaticRoutesController extends AbstractDisplayModel
{
    public static final EventType STATIC_ROUTES_UPDATE = new DefaultEventType();
    /**
     * Created here, unlike the models of the other controllers, so the getters work before
     * setStaticRoutesModel is ever called. The setter replaces this instance, and later updates
     * and reads go to the new one.
     */
    private StaticRoutesModel staticRoutesModel = new StaticRoutesModel();


    @Override
    public Set<ADVKey> getADVKeys()
    {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVStaticRoutesList));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange)
    {
        if (dataChange.getData() instanceof ADVStaticRoutesListData)
        {
            staticRoutesModel.setStaticRoutesListData((ADVStaticRoutesListData) dataChange.getData());
            fireEventChanged(STATIC_ROUTES_UPDATE);
        }
    }

    public ADVStaticRoutesListData getStaticRouteListData()
    {
        return staticRoutesModel.getStaticRouteListData();
    }

    public int getStaticRouteCount()
    {
        // Delegates to the model, so the count reflects the last list stored there.
        return staticRoutesModel.getStaticRouteCount();
    }

    public void setStaticRoutesModel(StaticRoutesModel staticRoutesModel)
    {
        this.staticRoutesModel = staticRoutesModel;
    }
}
