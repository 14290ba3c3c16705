package com.welvevia.consolepc.vpb;

/**
 * Bit layout, low to high: bits 0-7 unit ID, 8-15 type, 16-23 network byte 2, 24-31 network byte
 * 1. Ordering is by unit ID only.
 */
public class VirtualHID implements Comparable<VirtualHID> {
	//---------------------------------------------------------
	//Technical Information
	//---------------------------------------------------------
	/*
	 * The HID consists of four parts, which are seperate bytes. 
	 * These in order are:
	 * 		- The unit ID
	 * 		- The Type (always 0x0020)
	 * 		- The second byte of the network address
	 * 		- The first byte of the network address
	 * 
	 * The VirtualHID will have the HID in long format, with the unit ID being the lowest
	 * byte. 
	 */

	private static final short VPB_HID_TYPE = 0x0020;	//The mandatory 'type' bits for a VPB HID
	private long hid = 0;

	/**
	 * Type and unit are left at 0, so isValid is false until setUnitId is called. For example,
	 * byte3 0x0A and byte4 0x01 give 0x0A010000.
	 */
	public VirtualHID(short byte3, short byte4) {
		//Move First byte to be most significant for the first 2 bytes, and second byte to be the 
		//least significant for the first two. Then type can be set
		hid = ((byte3 & 0xFF) << 24) & 0xFF000000;
		hid = (hid | ((byte4 & 0xFF) << 16));
		// The shift is done in int, so a byte3 of 0x80 or more sign-extends into bits 32-63. This
		// long mask clears them.
		hid = hid & 0xFFFF0000L; //Ensure rest of bytes set as 0
	}
	
	public VirtualHID(long hid) {
		// A HID of any other type is stored as 0, which isValid rejects.
		long type = (hid & 0xFF00) >> 8;
		if(type == VPB_HID_TYPE) {//check that it is of right type
			this.hid = hid;
		} else {
			this.hid = 0;
		}
	}

	/**
	 * set the unit id of the virtual HID
	 */
	public void setUnitId(short unitID) {
		// The range is only checked when assertions are enabled. Otherwise only the low 8 bits are
		// kept.
		assert (unitID > 0 && unitID <= 255) ;
		// The int literal sign-extends to 0xFFFFFFFFFFFF0000L, which keeps both network bytes. For
		// example, unit 5 on 0x0A010000 gives 0x0A012005.
		hid = hid & 0xFFFF0000;
		//Store VPB_HID_TYPE in the second byte and the unit ID in the lowest byte
		hid = hid | 0x2000 | (unitID & 0xFF) ;
	}

	public short getUnitId() {
		//Shift the hid by 0, and grab the first 8 bits, then cast to short
		short unit = (short)(hid & 0x000000FF);
		return unit;
	}
	
	public short getType() {
		//shift by 8 bits, grab the first 8 bits, and then cast to short
		short type = (short)((hid >> 8) & 0x000000FF);
		return type;
	}
	
	public short getNetworkByte1() {
		//shift by 24 bits, grab the first 8 bits, and then cast to short 
		short networkAddress = (short)((hid >> 24) & 0x000000FF);
		return networkAddress;
	}
	
	public short getNetworkByte2() {
		//shift by 16 bits, grab the first 8 bits, and then cast to short 
		short networkAddress = (short)((hid >> 16) & 0x000000FF);
		return networkAddress;
	}

	/**
	 * Only the unit ID is printed, not the whole HID.
	 */
	public String toString() {
		return Long.toString(hid & 0x000000FF);
	}
	
	public long getHID() {
		return hid;
	}

	/**
	 * Is this HID valid (i.e. is it a VPB HID?)
	 */
	public boolean isValid() {
		return ((getUnitId() > 0) && (getType() == VPB_HID_TYPE) && (getNetworkByte1() > 0) && (getNetworkByte2() > 0));
	}

	public boolean equals(Object obj) {
		if (obj instanceof VirtualHID) {
			VirtualHID hid = (VirtualHID)obj;
			return (hid.getHID() == this.getHID());
		} else {
			return false;
		}
	}

	public int hashCode() {
		// This keeps the low 32 bits, which is enough because equal HIDs give equal hashes.
		return (int)this.getHID();
	}

	/**
	 * Compares two VirtualHIDs using Unit ID (reverse order)
	 */
	public int compareTo(VirtualHID compareHid) {
		// Unit IDs are 0-255, so the difference cannot overflow. Two HIDs with the same unit but
		// different network bytes compare as 0 yet are not equal.
		return compareHid.getUnitId() - getUnitId();
	}
}
