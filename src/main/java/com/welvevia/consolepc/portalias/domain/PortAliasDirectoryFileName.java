/*
 * A port alias file name backed by a file on disk. Size and last-modified time come straight from
 * java.io.File, which reports 0 for a missing file.
 */
package com.welvevia.consolepc.portalias.domain;

import com.welvevia.adv.datatypes.portalias.PortAliasFileNameImpl;

import java.io.File;

public class PortAliasDirectoryFileName extends PortAliasFileNameImpl{
    final File location;


    public PortAliasDirectoryFileName(File location){
        this.location = location;
    }

    public File getLocation(){
        return location;
    }

    public long getFileLength(){
        return location.length();
    }

    public long getModifiedDate(){
        return location.lastModified();
    }
}
