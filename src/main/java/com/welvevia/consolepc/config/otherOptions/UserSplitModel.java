/*
 * Keeps the console's user split setup: a user ID and a first fader section for each of three
 * users. Each received PersistentUserSplitData snapshot is copied into the three UserSplitData
 * working copies, and SPLIT_MODEL_CHANGED is fired. Edits made through the setters or the reset
 * are compared field by field against that snapshot. SPLIT_MODEL_LOCAL_CHANGE is fired only when
 * the edited/unedited state flips. getModelDataToWrite serializes the working copies as six UINT8
 * values for the USER_SECTIONS_SETUP option. The setters and the reset read the stored snapshot,
 * so they should run only after dataChange has stored one.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.UserSplitData;
import com.welvevia.domain.persistent.PersistentUserSplitData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.options.OtherOption;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserSplitModel extends AbstractDisplayModel implements OtherOption {
    /**
     * SPLIT_MODEL_CHANGED follows every received snapshot. SPLIT_MODEL_LOCAL_CHANGE follows only a
     * change in the value that hasChanged() reports.
     */
    public static final EventType SPLIT_MODEL_CHANGED = new DefaultEventType("SPLIT_MODEL_CHANGED");
    public static final EventType SPLIT_MODEL_LOCAL_CHANGE = new DefaultEventType("SPLIT_MODEL_LOCAL_CHANGE");

    public static final int USER_ONE_ID = 0;
    public static final int USER_TWO_ID = 1;
    public static final int USER_THREE_ID = 2;
    /**
     * resetUserSplitData gives users two and three this ID, paired with DEFAULT_FIRST_FADER as
     * their fader block.
     */
    public static final int USER_DEFAULT_ID = 3;

    public static final int NO_SPLITS  = 0;
    public static final int ONE_SPLIT  = 1;
    public static final int TWO_SPLITS = 2;
    
    public static final int DEFAULT_FIRST_FADER = 255;
    
    /**
     * The last snapshot received through dataChange. isLocalChange compares against it, and it
     * stays null until the first dataChange.
     */
    private PersistentUserSplitData userSplitData;
    
    /**
     * Each constant carries the same numeric ID as the matching USER_*_ID field.
     */
    public enum UserSplits {
        USER_ONE(USER_ONE_ID),
        USER_TWO(USER_TWO_ID),
        USER_THREE(USER_THREE_ID), 
        DEFAULT(USER_DEFAULT_ID);
        
        private int userNumber;
        
        UserSplits(int userNumber){
            this.userNumber = userNumber;
        }
        
        public int getUserNumber() {
            return userNumber;
        }
    }
    

    /**
     * These are the working copies that the setters edit and that getModelDataToWrite serializes.
     */
    private UserSplitData userOne = new UserSplitData();
    private UserSplitData userTwo = new UserSplitData();
    private UserSplitData userThree = new UserSplitData();
    
    /**
     * Cached result of the last isLocalChange call, kept so that an event fires only when this
     * value flips.
     */
    private boolean hasChanged = false;
    
    
    
    
    /**
     * @return the userOne
     */
    public UserSplitData getUserOne() {
        return userOne;
    }

    /**
     * @param userOne the userOne to set
     */
    public void setUserOne(int userOne, int firstFaderSection) {
        this.userOne = new UserSplitData(userOne, firstFaderSection);
        checkForLocalChanges();
    }

    /**
     * @return the userTwo
     */
    public UserSplitData getUserTwo() {
        return userTwo;
    }

    /**
     * @param userTwo the userTwo to set
     */
    public void setUserTwo(int userTwo, int firstFaderSection) {
        this.userTwo = new UserSplitData(userTwo, firstFaderSection);
        checkForLocalChanges();
    }

    /**
     * @return the userThree
     */
    public UserSplitData getUserThree() {
        return userThree;
    }

    /**
     * @param userThree the userThree to set
     */
    public void setUserThree(int userThree, int firstFaderSection) {
        this.userThree = new UserSplitData(userThree, firstFaderSection);
        checkForLocalChanges();
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        // This is the only key registered, so the cast in dataChange relies on the data delivered
        // under ADVUserSplits being a PersistentUserSplitData.
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVUserSplits));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // The snapshot is stored before updating because isLocalChange, reached through
        // updateUserSplitData, compares against it.
        userSplitData = (PersistentUserSplitData)dataChange.getData();
        updateUserSplitData(userSplitData);
        fireEventChanged(SPLIT_MODEL_CHANGED);
        
    }

    
    /**
     * Copies the snapshot into the existing objects in place. Afterwards every field equals the
     * snapshot, so checkForLocalChanges resets hasChanged to false and fires a local-change event
     * if it was true.
     */
    private void updateUserSplitData(PersistentUserSplitData userSplitData) {
      
        userOne.setUser(userSplitData.getUserOneId().getValue());
        userTwo.setUser(userSplitData.getUserTwoId().getValue());
        userThree.setUser(userSplitData.getUserThreeId().getValue());
        
        userOne.setFaderBlockNumber(userSplitData.getUserOneFirstFaderSection().getValue());
        userTwo.setFaderBlockNumber(userSplitData.getUserTwoFirstFaderSection().getValue());
        userThree.setFaderBlockNumber(userSplitData.getUserThreeFirstFaderSection().getValue());
        
        checkForLocalChanges();
        
        if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("RECEIVED userOne.getUser() " + userOne.getUser() + 
                      " userOne.getFaderBlockNumber() " + userOne.getFaderBlockNumber() + 
                      " userTwo.getUser() " + userTwo.getUser() + 
                      " userTwo.getFaderBlockNumber() " + userTwo.getFaderBlockNumber() + 
                      " userThree.getUser() " + userThree.getUser() + 
                      " userThree.getFaderBlockNumber() " + userThree.getFaderBlockNumber());
        }
    }
    
    /**
     * Builds a new list on each call holding the same three objects, ordered by UserSplitData's
     * natural ordering. Reordering the list does not change the model, but editing its elements
     * does.
     */
    public List<UserSplitData> fetchSortedList( ) {
        ArrayList<UserSplitData> userList = new ArrayList<UserSplitData>();
        userList.add(userOne);
        userList.add(userTwo);
        userList.add(userThree);
        
        Collections.sort(userList);
        return userList;
    }
    
    /**
     * Example: user one becomes ID 0 on fader block 0, and users two and three become ID 3 on
     * block 255. If the snapshot differs anywhere, hasChanged turns true and an event fires.
     */
    public void resetUserSplitData() {
        userOne.setUser(USER_ONE_ID);
        userOne.setFaderBlockNumber(0);
        userTwo.setUser(USER_DEFAULT_ID);
        userTwo.setFaderBlockNumber(DEFAULT_FIRST_FADER);
        userThree.setUser(USER_DEFAULT_ID);
        userThree.setFaderBlockNumber(DEFAULT_FIRST_FADER);
        
        checkForLocalChanges();
    }

    /* (non-Javadoc)
     * @see com.welvevia.panel.gui.options.OtherOption#getModelDataToWrite()
     */
    @Override
    public ByteArrayOutputStream getModelDataToWrite() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("WRITE userOne.getUser() " + userOne.getUser() + 
                      " userOne.getFaderBlockNumber() " + userOne.getFaderBlockNumber() + 
                      " userTwo.getUser() " + userTwo.getUser() + 
                      " userTwo.getFaderBlockNumber() " + userTwo.getFaderBlockNumber() + 
                      " userThree.getUser() " + userThree.getUser() + 
                      " userThree.getFaderBlockNumber() " + userThree.getFaderBlockNumber());
        }
        // The field order here is the wire layout: user then fader block, for user one, two and
        // three in turn.
        new UINT8(userOne.getUser()).write(baos);
        new UINT8(userOne.getFaderBlockNumber()).write(baos);
        new UINT8(userTwo.getUser()).write(baos);
        new UINT8(userTwo.getFaderBlockNumber()).write(baos);
        new UINT8(userThree.getUser()).write(baos);
        new UINT8(userThree.getFaderBlockNumber()).write(baos);
        
        return baos;
    }

    /* (non-Javadoc)
     * @see com.welvevia.panel.gui.options.OtherOption#getOtherOptionType()
     */
    @Override
    public OtherOptionType getOtherOptionType() {
        return OtherOptionType.USER_SECTIONS_SETUP;
    }

    @Override
    public boolean hasChanged() {
        return hasChanged;
    }
    
    
    /**
     * Only transitions fire. Two setters in a row that both move away from the snapshot fire once,
     * and setting the values back to the snapshot fires once more.
     */
    protected void checkForLocalChanges() {
        boolean value = isLocalChange();
        if (hasChanged != value) {
            hasChanged = value;
            fireEventChanged(SPLIT_MODEL_LOCAL_CHANGE);
        }
    }
    
    /**
     * True when any of the six user or fader-section values differs from the last received
     * snapshot.
     */
    private boolean isLocalChange() {
        return  userOne.getUser() != userSplitData.getUserOneId().getValue() ||
                userTwo.getUser() != userSplitData.getUserTwoId().getValue() ||
                userThree.getUser() != userSplitData.getUserThreeId().getValue() ||
                userOne.getFaderBlockNumber() != userSplitData.getUserOneFirstFaderSection().getValue() ||
                userTwo.getFaderBlockNumber() != userSplitData.getUserTwoFirstFaderSection().getValue() ||
                userThree.getFaderBlockNumber() != userSplitData.getUserThreeFirstFaderSection().getValue();
    }

    
    
    
}
