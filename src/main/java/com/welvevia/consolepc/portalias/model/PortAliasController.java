/*
 * Declares what a port alias controller offers: listing alias file names, creating, renaming,
 * saving, validating and deleting them, and requesting one file's aliases. Every method but
 * requestAliasFilenamesList takes the PortAliasModel it serves. Every method returns void, so
 * results reach callers some other way than a return value.
 */
package com.welvevia.consolepc.portalias.model;

import com.welvevia.adv.datatypes.portalias.PortAliasFileName;

public interface PortAliasController {
	
	void requestAliasFilenames(PortAliasModel model);
    void savePortAliasFilename(PortAliasFileName portAliasFileName, PortAliasModel aliasModel);
    void savePortAliasFilename(PortAliasFileName[] portAliasFileNames, PortAliasModel aliasModel);
    void validatePortAliasFilenames(PortAliasFileName[] portAliasFileNames, PortAliasModel aliasModel);
    void deletePortAliasFilename(PortAliasFileName portAliasFileName, PortAliasModel aliasModel);
    void requestPortaliases(PortAliasFileName portAliasFileName, PortAliasModel aliasModel);
    void requestAliasFilenamesList();
    void createPortAliasFileName(String desc, PortAliasModel aliasModel);
    void renamePortAliasFileName(PortAliasFileName filename, String Desc, PortAliasModel aliasModel);
}
