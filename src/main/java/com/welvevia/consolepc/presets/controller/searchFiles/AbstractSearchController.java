package com.welvevia.consolepc.presets.controller.searchFiles;

import com.welvevia.util.Cleaner;

/**
 * Implies the responsibilities of a Controller regarding data.
 *
 */
public abstract class AbstractSearchController implements
        SearchControllerInterface, Cleaner {

}
