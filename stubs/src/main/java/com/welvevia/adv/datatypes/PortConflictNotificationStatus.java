package com.welvevia.adv.datatypes;

public enum PortConflictNotificationStatus {
}
