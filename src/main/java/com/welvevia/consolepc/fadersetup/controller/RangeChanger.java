/*
 * Range-check contract: a full check, a per-snippet check, and dialog dismissal.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.adv.datatypes.ADVAssignmentScreenFaderData;

interface RangeChanger {

    void doRangeCheck();

    void doRangeCheck(final ADVAssignmentScreenFaderData snippet);

    void dismissDialog();

}
