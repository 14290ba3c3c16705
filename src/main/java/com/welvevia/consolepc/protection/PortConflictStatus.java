/*
 * Five conflict states with no fields; only names and declaration order.
 */
package com.welvevia.consolepc.protection;

public enum PortConflictStatus
{
    NOT_CONFLICTED,
    NEW_CONFLICT,
    UPDATED_CONFLICT,
    DELETED_CONFLICT,
    SENT_CONFLICT_PC
}
