/*
 * Supplies a default ConsoleData object, recreated whenever listening is turned on or properties
 * are set; getConsoleData returns null until one of those happens.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.consolepc.meters.model.ConsoleDataModel;

import java.util.HashSet;
import java.util.Properties;

import javax.swing.event.ChangeListener;

/**
 * Console data model that provides default console data.
 */
public class MockConsoleDataModel extends BasicMockModel implements ConsoleDataModel {

    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();
    ConsoleData consoleData = null;    
    
    Properties audioPackProperties;
    
    @Override
    public void setListening(boolean listening) {
        // Turning listening off leaves the current data in place.
        if (listening) {
            init();
        }
    }
    
    private void init()
    {
        // Each call replaces the object, so callers holding the old one do not see the new one.
        consoleData = new ConsoleData();
    }

    @Override
    public ConsoleData getConsoleData() {
        return consoleData;
    }

    public void setAudioPackProperties(Properties audioPackProperties) {
        this.audioPackProperties = audioPackProperties;
        init();
    }
    
    @Override
    public void addChangelistener(ChangeListener listener) {
        changeListeners.add(listener);
    }
    
    @Override
    public void removeChangelistener(ChangeListener listener) {
        changeListeners.remove(listener);
    }
}
