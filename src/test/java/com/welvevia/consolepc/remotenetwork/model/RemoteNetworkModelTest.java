/*
 * Feeds RemoteNetworkModel.dataChange with events built from an ADV key and its data, as the
 * console's messages arrive, then looks the network up by ID in getNetworkEntities. Config and
 * block data come first and the network must stay hidden; a connect state then makes it appear
 * carrying the name and blocked flag sent earlier, and REMOVED takes it out again. The model comes
 * from getInstance, so its entries outlive this test, and the test-only ID keeps this entry apart
 * from others.
 */
package com.welvevia.consolepc.remotenetwork.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkBlock;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkConfig;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkConnect;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListBlock;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListConfig;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListConnect;
import com.welvevia.adv.datatypes.remotenetwork.ConnectedState;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The rules of the remote network list: a network shows only once the console has sent its
 * connected state, keeps what other messages set before, and goes when the state is REMOVED.
 */
public class RemoteNetworkModelTest {

    /**
     * An ID no other test uses, since the shared model may already hold other networks.
     */
    private static final String ID = "model-test";

    @Test
    public void networkShownOnceConnectStateArrivesAndDroppedWhenRemoved() {
        RemoteNetworkModel model = RemoteNetworkModel.getInstance();
        // Sets the name and two addresses for the ID; only the name is checked later.
        send(model, ADVBaseKey.ADVRemoteNetworkConfig, new ADVRemoteNetworkListConfig(Arrays.asList(
                    new ADVRemoteNetworkConfig(ID, "Far end", "192.0.2.1", "198.51.100.1"))));
        send(model, ADVBaseKey.ADVRemoteNetworkBlock, new ADVRemoteNetworkListBlock(Arrays.asList(
                    new ADVRemoteNetworkBlock(ID, true, false))));
        assertFalse(shown(model));

        // DISCONNECTED is enough to show the network: arrival of any connect state other than
        // REMOVED is what counts here, not being connected.
        send(model, ADVBaseKey.ADVRemoteNetworkConnect, connect(ConnectedState.DISCONNECTED));
        assertTrue(shown(model));
        RemoteNetworkEntity entity = entity(model);
        assertEquals("Far end", entity.getName());
        assertTrue(entity.isBlocked());

        send(model, ADVBaseKey.ADVRemoteNetworkConnect, connect(ConnectedState.REMOVED));
        assertFalse(shown(model));
    }

    private static ADVRemoteNetworkListConnect connect(ConnectedState state) {
        return new ADVRemoteNetworkListConnect(Collections.singletonList(new ADVRemoteNetworkConnect(ID, state)));
    }

    private static void send(RemoteNetworkModel model, ADVBaseKey key, ADVData data) {
        // The event carries the key, the data and null as its third argument.
        model.dataChange(new AudioDisplayDataChangeEvent(new ADVKey(key), data, null));
    }

    private static boolean shown(RemoteNetworkModel model) {
        return entity(model) != null;
    }

    private static RemoteNetworkEntity entity(RemoteNetworkModel model) {
        // A linear scan by ID that returns null when absent, so shown is simply whether the entry
        // exists.
        for (RemoteNetworkEntity entity : model.getNetworkEntities()) {
            if (ID.equals(entity.getId())) {
                return entity;
            }
        }
        return null;
    }
}
