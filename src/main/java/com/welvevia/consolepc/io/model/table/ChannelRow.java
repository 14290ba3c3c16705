/*
 * Builds and holds the per-leg rows shown for one fader in a channel table. The static
 * createChannelRows splits a FaderPatchView into one ChannelRow per input-1 entry, and puts the
 * fader-wide data (path ID, name, layer, leg count) only on the first row. The fetch methods then
 * derive display text from each row's patch entries, falling back to the fader path type when a
 * row has no input-1 entry. The remaining fields are plain values that callers set and read.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.ChannelPatchTableEntry;
import com.welvevia.adv.datatypes.FaderPatchView;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

public class ChannelRow implements FaderRowEntry {
	
	private String layer;
	private String faderName;
    private String inp1Label;
    private String inp2Label;
    private DeskConstants.FaderLabelType eLabelType1;
    private DeskConstants.FaderLabelType eLabelType2;
    private ChannelPatchTableEntry inp1Entry;
    private ChannelPatchTableEntry inp2Entry;
    private boolean topRow;
    private PathId faderPathID;
    private boolean cloned;
	private int totalLegs;
	private String remoteNetworkName;
	private String remoteResId;
	
   
    
    /**
     * Public way to set the fader name; it forwards to the private setter that createChannelRows
     * also uses.
     */
    public void setFdrName(String fdrName) {
        setFaderName(fdrName);
    }
    
    public void setInp1Label(String inp1Label) {
    	this.inp1Label = inp1Label;
    }
    
    public String getInp1Label() {
    	return inp1Label;
    }
    
    public void setInp2Label(String inp2Label) {
    	this.inp2Label = inp2Label;
    }
    
    @Override
    public String getFaderName() {
    	return faderName;
    }
    
    private void setFaderName(String faderName) {
    	this.faderName = faderName;    	
    }
    
    
    
    /**
     * With an input-1 entry, that entry's leg label is returned. Otherwise the fader path type's
     * name is used, with a space and the remote resource ID appended for remote channel or remote
     * aux paths. "No Path" is returned when there is no path or its type is unspecified. If the
     * remote resource ID was never set, string concatenation appends the text null.
     */
    public String fetchLegLabel() {
        String fetched = "";
        if (getInp1Entry() == null) {
    		if (getFaderPathID() !=null && getFaderPathID().getType() != DeskConstants.PathType.TYPE_UNSPECIFIED) {
    			String type = getFaderPathID().getType().toString();
    			if (getFaderPathID().isType(new DeskConstants.PathType[]{DeskConstants.PathType.REMOTE_CHANNEL,
    					DeskConstants.PathType.REMOTE_AUX})){
    				type = type.concat(" " +getRemoteResId());
    			}
    			fetched = type;
    		} else {
    			fetched = "No Path";
    		}
    	} else {
    		fetched = getInp1Entry().getLegLabel();
    	}        
        return fetched;       
    }
  
    
    public String getInp2Label() {
    	return inp2Label;
    }   

    
	/**
	 * Returns one row per input-1 entry, in list order, and an empty input-1 list gives an empty
	 * list. Example: three input-1 entries and no input-2 entries give three rows. The first holds
	 * the fader path, name, layer and totalLegs 3, and the other two hold only their input-1
	 * entry. Entries are cast to ChannelPatchTableEntry, so any other entry type throws
	 * ClassCastException.
	 */
	public static List<ChannelRow> createChannelRows(FaderPatchView fpv) {
		
		List<ChannelRow> rowsForFader = new ArrayList<ChannelRow>();
		
		
    	List<AbstractPatchTableEntry> input1Entries = fpv.getInput1Entries();
    	List<AbstractPatchTableEntry> input2Entries = fpv.getInput2Entries();
    	
    	    	
    	ChannelRow chRow = new ChannelRow();
    	chRow.setFaderPathID(fpv.getPathID());
    	
        chRow.setFaderName(fpv.getLabel());
    	chRow.setLayer(Integer.toString(fpv.getLayer()));
    	
    	
    	chRow.setTotalLegs(input1Entries.size());
    	
    	 
        for (int i = 0; i < input1Entries.size(); i++) {
        	
        	ChannelPatchTableEntry inp1Entry = (ChannelPatchTableEntry)input1Entries.get(i);
        	ChannelPatchTableEntry inp2Entry = null;
        	// When input 2 has entries, it is read at the same index as input 1, so it must have
        	// at least as many entries. An empty input-2 list leaves every row's input-2 entry
        	// null.
        	if (!input2Entries.isEmpty()) {
        		inp2Entry = (ChannelPatchTableEntry)input2Entries.get(i);
        	} 
        	
        	if (inp2Entry!=null)  {
        		chRow.setInp2Entry(inp2Entry);                           		
        	} 
        	
        	chRow.setInp1Entry(inp1Entry);
        	rowsForFader.add(chRow);
        	
        	// Each later leg starts from a fresh row, so the fader-wide values set above exist
        	// only on the first row.
        	chRow = new ChannelRow();        
        	
        }
        
        return rowsForFader;
    	
    	
    }
   
    
    
    public void setFaderPathID(PathId faderPathID) {
		this.faderPathID = faderPathID;
	}
    
       
    
  
	public String fetchInp1MicOpen() {
        

        return buildMicOpen(getInp1Entry());

    }

    /**
     * Yields an empty string for a null entry or a null mic-open bus string, so callers never get
     * null. A non-null entry must be a ChannelPatchTableEntry for the cast to succeed.
     */
    private String buildMicOpen(AbstractPatchTableEntry entry) {
        String micOpen="";

        if (entry!=null) {
            if (((ChannelPatchTableEntry)entry).getMicOpenBussString()!=null) {
                micOpen = ((ChannelPatchTableEntry)entry).getMicOpenBussString();
            }
        }

        return micOpen;
    }

    public String fetchInp2MicOpen() {
        return buildMicOpen(getInp2Entry());

    }
    
    
    public void setTopRow(boolean topRow) {
		this.topRow = topRow;
	}
	
	public boolean isTopRow() {
		return topRow;
	}
	
	public PathId getFaderPathID() {
		return faderPathID;
	}
	    
    public String getLayer() {
		return layer;
	}
    
    public void setLayer(String layer) {
		this.layer = layer;
	}
  

	public void setCloned(boolean cloned) {
		this.cloned = cloned;
	}
	
	@Override
	public boolean isClone() {
		return cloned;
	}
    
   

    /**
     * Each constant pairs header text, returned by toString, with a width string returned by
     * getColWidth. Declaration order fixes the ordinals.
     */
    public enum ChannelCols {
        INP1_MO("MO", "WWWWW"),
        CONNECTED_SOURCE("Connected Source", "WWWW"),
        TYPE("Type", "WWWWWW"),
        INP1_LABEL("User Label", "WWWV"),		
        
        FDR("Fader", "WWW"),
        LAYER("Layer", "WW");

        private final String colName;
        private final String colWidth;

        private ChannelCols(String name, String colWidth) {
            this.colName = name;
            this.colWidth = colWidth;
        }

        public String getColWidth() {
            return colWidth;
        }

        @Override
        public String toString() {
            return colName;
        }
    }

	public int getTotalLegs() {
		return totalLegs;
	}

	/**
	 * Set only by createChannelRows, to the fader's whole input-1 entry count, and only on the
	 * first row.
	 */
	private void setTotalLegs(int totalLegs) {
		this.totalLegs = totalLegs;
	}

	public ChannelPatchTableEntry getInp1Entry() {
		return inp1Entry;
	}

	private void setInp1Entry(ChannelPatchTableEntry inp1Entry) {
		this.inp1Entry = inp1Entry;
	}

	public ChannelPatchTableEntry getInp2Entry() {
		return inp2Entry;
	}

	private void setInp2Entry(ChannelPatchTableEntry inp2Entry) {
		this.inp2Entry = inp2Entry;
	}	

	public DeskConstants.FaderLabelType geteLabelType1() {
		return eLabelType1;
	}

	public void seteLabelType1(DeskConstants.FaderLabelType eLabelType1) {
		this.eLabelType1 = eLabelType1;
	}

	public DeskConstants.FaderLabelType geteLabelType2() {
		return eLabelType2;
	}

	public void seteLabelType2(DeskConstants.FaderLabelType eLabelType2) {
		this.eLabelType2 = eLabelType2;
	}	

	public String getRemoteNetworkName() {
		return remoteNetworkName;
	}

	public void setRemoteNetworkName(String remoteNetworkName) {
		this.remoteNetworkName = remoteNetworkName;
	}
	
	public void setRemoteResId(String resId) {
		remoteResId= resId;		
	}

	private String getRemoteResId() {
		return remoteResId;
	}

	
	
	
}
