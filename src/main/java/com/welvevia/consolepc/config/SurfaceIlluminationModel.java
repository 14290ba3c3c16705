/*
 * Keeps the latest surface illumination data and console data delivered to it, and tells listeners
 * which of the two changed. getADVKeys subscribes to both keys. dataChange stores the incoming
 * object according to its type and fires ILLUMINATE or CONSOLE_DATA_UPDATE to match. The
 * brightness and timeout getters return 1 until console data has arrived. sendDataRequest asks the
 * desk for its illumination values.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.IlluminationType;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationCmd;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationData;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SurfaceIlluminationModel extends AbstractDisplayModel {



    	/**
    	 * These are separate instances, and listeners tell the two kinds of update apart by
    	 * comparing against these fields.
    	 */
    	public static final EventType ILLUMINATE = new DefaultEventType();
		public static final EventType CONSOLE_DATA_UPDATE = new DefaultEventType();

    	private SurfaceIlluminationData data;

		private ConsoleData consoleData;

    	public SurfaceIlluminationModel() {
    		 // Starting with a default-constructed instance means getData does not return null
    		 // before the first update arrives.
    		 data = new SurfaceIlluminationData();
    	}


    	@Override
    	public Set<ADVKey> getADVKeys() {
    		Set<ADVKey> keys = new HashSet<ADVKey>();
    		keys.add(new ADVKey(ADVBaseKey.ADVSurfaceIllumination));
    		keys.add(new ADVKey(ADVBaseKey.ADVConsoleData));
    		return keys;
    	}

    	@Override
    	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
    		// Data of any other type is ignored and fires no event.
    		if (dataChange.getData() instanceof SurfaceIlluminationData) {
    			data = (SurfaceIlluminationData)dataChange.getData();
    			fireEventChanged(ILLUMINATE);
    		} else if (dataChange.getData() instanceof ConsoleData) {
    			consoleData = (ConsoleData)dataChange.getData();
    			fireEventChanged(CONSOLE_DATA_UPDATE);
    		}
    	}

    	/**
    	 * @return the data
    	 */
    	public SurfaceIlluminationData getData() {
    		return data;
    	}


		public int getLedBrightness() {
			// This returns 1 until the first ConsoleData arrives, and the two getters below do the
			// same.
			return (consoleData != null) ? consoleData.getLedBrightness() : 1;
		}


		public int getTftBrightness() {
			return (consoleData != null) ? consoleData.getTftBrightness() : 1;
		}


		public int getDarkTimeOut() {
			return (consoleData != null) ? consoleData.getTimeOut() : 1;
		}

		public void sendDataRequest() {
			try {
            	// A request carries the value 0. If sending fails, the error is only logged at
            	// info level and nothing is retried.
            	ConsoleMsgDistributor.getInstance().sendDeskCommand(new SurfaceIlluminationCmd(IlluminationType.RequestData, 0));
        	} catch (IOException e) {
        		WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("SendRequest for illumination data " + e);
        	}
		}
}
