/*
 * Builds a MockAudioPackDataImpl from a Properties object whenever properties are set or listening
 * is turned on, and serves it through getAudioPack. Each key of the form AudioPackData.<field>
 * sets the int field of that name; keys with any other first token are ignored.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.consolepc.meters.model.AudioPackModel;
import com.welvevia.domain.AudioPackData;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Properties;

import javax.swing.event.ChangeListener;

/**
 * Audio pack model filled from properties of the form AudioPackData.&lt;field&gt;,
 * used to configure the meters.
 */
public class MockAudioPackModel extends BasicMockModel implements AudioPackModel {

    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();
    AudioPackData audioPackData = null;    
    
    Properties audioPackProperties;
    
    @Override
    public void setListening(boolean listening) {
        // Turning listening off keeps the last built data; the properties must already be set,
        // since init reads them.
        if (listening) {
            init();
        }
    }
    
    private void init()
    {
        // A fresh object on each run, so fields with no matching key stay 0.
        MockAudioPackDataImpl audioPackDataImpl = new MockAudioPackDataImpl();
        
        for (Object propKey : audioPackProperties.keySet()) {
            // look for the first token in the key as the class
            try {
                // Example: "AudioPackData.channels" splits into "AudioPackData" and "channels" and
                // sets the channels field. A bare "AudioPackData" key has no second part, and a
                // name that is not an int field fails; both end in the RuntimeException below.
                String[] parts = propKey.toString().split("\\.");
                if ("AudioPackData".equals(parts[0])  ) {
                    Field field = MockAudioPackDataImpl.class.getDeclaredField(parts[1]);
                    field.setAccessible(true);
                    field.setInt(audioPackDataImpl, getIntProperty(audioPackProperties, propKey.toString(), 0));
                }
            } catch (Exception e) {
                // property key has to be in class.field format
                throw new RuntimeException("Properties must be in format <class>.<field>");
            }
        }
        
        audioPackData = audioPackDataImpl;
    }

    @Override
    public AudioPackData getAudioPack() {
        return audioPackData;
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
