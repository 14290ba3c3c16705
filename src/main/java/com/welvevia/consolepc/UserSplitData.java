package com.welvevia.consolepc;

import com.welvevia.consolepc.config.otherOptions.UserSplitModel;

/**
 * Holds the user split assignment for a particular fader block.
 */
public class UserSplitData implements Comparable<UserSplitData> {
	
	/* The default fader block number is 255.*/
	private int user;
	private int faderBlockNumber;
	
	public UserSplitData() {
		// Starts on fader block 255, the same block that resetSplitData uses.
		this(UserSplitModel.UserSplits.DEFAULT.getUserNumber(),255);
	}
	
	public UserSplitData(int user, int faderBlockNumber) {
		this.user = user;
		this.faderBlockNumber = faderBlockNumber;
	}
	
	public int getUser() {
		return user;
	}
	
	public int getFaderBlockNumber() {
		return faderBlockNumber;
	}
	
	public void setUser(int user) {
		this.user = user;
	}
	
	public void setFaderBlockNumber(int faderBlock) {
		this.faderBlockNumber = faderBlock;
	}
	
	/**Sorts UserSplitData by fader block number */
	public int compareTo(UserSplitData o) {
		// Only the fader block is compared, so two entries on one block with different users sort
		// as equal even though equals tells them apart.
		return (new Integer(faderBlockNumber).compareTo(new Integer(o.getFaderBlockNumber())));
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof UserSplitData)) {
			return false;
		}
		
		UserSplitData usd = (UserSplitData)obj;
		
		return (this.faderBlockNumber == usd.getFaderBlockNumber() && this.user == usd.getUser());
	}
	
	public String toString() {
		return "User " + String.valueOf(user) + " fader block " + String.valueOf(faderBlockNumber);
	}
	
	/**Resets this entry to the default fader block and user.*/
	public void resetSplitData() {
		// Sets the literal user 3 rather than reading UserSplitModel's DEFAULT.
		faderBlockNumber = 255; 
		user = 3;		
	}
}
