/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.systemstatus;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.util.Filterable;

/**
 * One system status message of the console: its id, category, when it was raised and (once it is
 * over) closed, its source, summary and detailed description, and whether it has been read on
 * the PC. For the filters of the status table, its kind is the category and its flag is whether
 * it is still pending (not closed).
 */
public class SystemStatusEntryFilter implements Filterable {

    private final UINT32 mID;
    private final SystemStatusConstants.SystemStatusMessageType mMessageId;
    private final String mDateRaised;
    private final String mSource;
    private final String mSummary;
    private final String mDetailedDescription;
    private volatile String mDateClosed;
    private volatile boolean readByPC;

    /**
     * @param mDateClosed when the message closed, or null while it is pending
     */
    public SystemStatusEntryFilter(UINT32 mID, SystemStatusConstants.SystemStatusMessageType mMessageId, String mDateRaised,
                                   String mDateClosed, String mSource, String mSummary, String mDetailedDescription,
                                   boolean readByPC) {
        this.mID = mID;
        this.mMessageId = mMessageId;
        this.mDateRaised = mDateRaised;
        this.mDateClosed = mDateClosed;
        this.mSource = mSource;
        this.mSummary = mSummary;
        this.mDetailedDescription = mDetailedDescription;
        this.readByPC = readByPC;
    }

    public UINT32 getMID() {
        return mID;
    }

    public SystemStatusConstants.SystemStatusMessageType getMMessageId() {
        return mMessageId;
    }

    public String getMDateRaised() {
        return mDateRaised;
    }

    /**
     * @return when the message closed, or null while it is pending
     */
    public String getMDateClosed() {
        return mDateClosed;
    }

    /**
     * Closes the message.
     */
    public void setMDateClosed(String dateClosed) {
        this.mDateClosed = dateClosed;
    }

    public String getMSource() {
        return mSource;
    }

    public String getMSummary() {
        return mSummary;
    }

    public String getMDetailedDescription() {
        return mDetailedDescription;
    }

    public ADVBoolean getReadByPC() {
        return new ADVBoolean(readByPC);
    }

    /**
     * Records whether the message has been read on the PC.
     */
    public void setMSentToPC(Boolean read) {
        this.readByPC = read != null && read;
    }

    public boolean isPending() {
        return mDateClosed == null;
    }

    @Override
    public Enum<?> getFilterEnum() {
        return mMessageId;
    }

    @Override
    public boolean getFilterBoolean() {
        return isPending();
    }

    @Override
    public String toString() {
        return "SystemStatusEntry[" + mID + " " + mMessageId + " " + mSource + ": " + mSummary + ", raised " + mDateRaised
                    + (mDateClosed == null ? "" : ", closed " + mDateClosed) + (readByPC ? ", read" : "") + "]";
    }
}
