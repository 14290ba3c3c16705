/*
 * A store of Persistent objects kept under file names. It lists the names, reports the active,
 * editing and default files, and creates, opens, saves, saves as, uploads and deletes entries.
 */
package com.welvevia.consolepc.meters.model;

import com.welvevia.domain.Persistent;
import com.welvevia.panel.gui.exceptions.OtherOptionValidationFailureException;

import java.io.IOException;
import java.util.List;

public interface PersistenceModel extends StandardModel {
    
    String getActiveFileName();

    String getEditingFileName();

    List<String> getFileNames();

    void delete(String selectedFileName) throws IOException;

    void upload(Persistent p, String fileName);

    Persistent createInstance();

    Persistent open(String selectedFileName);

    /**
     * Only save can also fail with OtherOptionValidationFailureException, so callers handle a
     * validation failure apart from an IO failure.
     */
    void save(Persistent updated, String selectedFileName) throws IOException, OtherOptionValidationFailureException;

    void saveAs(Persistent updated, String newFileName) throws IOException;

    String getDefaultFileName();
}
