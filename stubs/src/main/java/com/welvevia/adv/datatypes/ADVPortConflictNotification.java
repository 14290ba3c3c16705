package com.welvevia.adv.datatypes;

public class ADVPortConflictNotification {
    public static class ConflictPair {}
}
