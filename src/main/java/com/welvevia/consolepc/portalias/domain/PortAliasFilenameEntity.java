/*
 * Persists a named port alias file in port_alias_filename and owns its PortAliasEntity rows,
 * exposing them through the PortAliasFileName interface. Each call to the interface-level alias
 * list returns a fresh copy of the lazily loaded entity list, and setting that list copies the
 * other way with a cast per element. New aliases come from createNewPortAlias and join the file
 * through addPortAlias.
 */
package com.welvevia.consolepc.portalias.domain;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "port_alias_filename")
public class PortAliasFilenameEntity implements PortAliasFileName {

    private long id;
    private String name;
    private String saveAsName;
    private boolean activeList;

     /**
      * Starts empty rather than null, so addPortAlias works on a new, unsaved file.
      */
     private List<PortAliasEntity> portAliasEntitylist = new ArrayList<PortAliasEntity>();

    @Override
    @Id
    @GeneratedValue
    @Column(name = "PORT_ALIAS_FILENAME_ID")
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getSaveAsName() {
        return saveAsName;
    }

    @Override
    public void setSaveAsName(String name) {
        this.saveAsName = name;
    }


     @Override
     @Column(name = "PORT_ALIAS_FILENAME")
    public String getName() {
        return name;
    }

     @Override
     public void setName(String name) {
         this.name = name;
     }

    @Column(name = "ACTIVE_LIST")
    public boolean getActiveList(){
        return activeList;
    }

    public void setActiveList(boolean activeList){
        this.activeList = activeList;
    }


     /**
      * Maps the same PortAliasFilename_fk column as the many-to-one in PortAliasEntity;
      * addPortAlias sets both sides to the same file. Cascade ALL saves and deletes the aliases
      * together with this file.
      */
     @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
     @JoinColumn(name = "PortAliasFilename_fk")
    public List<PortAliasEntity> getPortAliasEntitylist() {
        return portAliasEntitylist;
    }

    public void setPortAliasEntitylist(List<PortAliasEntity> portAliaslist) {
        this.portAliasEntitylist = portAliaslist;
    }

    @Transient
    private List<PortAlias> convertAliasList(List<PortAliasEntity> portAliaslist){
       List<PortAlias> newList = new ArrayList<PortAlias>();
       for(int i = 0; i < portAliaslist.size(); i++){
           newList.add(portAliaslist.get(i));
       }
       return newList;
    }


    @Transient
    private  List<PortAliasEntity> convertEntityAliasList(List<PortAlias> portAliaslist){
        List<PortAliasEntity> newList = new ArrayList<PortAliasEntity>();
        for(int i = 0; i < portAliaslist.size(); i++){
            newList.add((PortAliasEntity)portAliaslist.get(i));
        }
        return newList;
    }


   @Override
   @Transient
    public List<PortAlias> getPortAliaslist() {
        return convertAliasList(getPortAliasEntitylist());
   }

    @Override
    public void setPortAliaslist(List<PortAlias> portAliaslist) {
        // Stores a copy, so later changes to the caller's list do not reach this entity.
        setPortAliasEntitylist(convertEntityAliasList(portAliaslist));
    }

    @Override
    public String toString(){
        return getName();
    }

    @Override
    public void addPortAlias(PortAlias portAlias) {
        // Setting the back-reference makes the alias's foreign key point at this file when it is
        // saved.
        getPortAliasEntitylist().add((PortAliasEntity)portAlias);
        ((PortAliasEntity)portAlias).setPortAliasFilename(this);
    }

    @Override
    public void removePortAlias(PortAlias portAlias) {
        getPortAliasEntitylist().remove((PortAliasEntity)portAlias);
    }

    @Override
    public void write(OutputStream outputStream) throws IOException {
    }

    @Override
    public PortAlias createNewPortAlias(ListEntity portName) {
        // For a port description "Mic 1", the alias is named "Alias-Mic 1", gets input type
        // "Input" and audio type "MONO", has set and set position -1, and has a single physical
        // port "Mic 1".
        PortAliasEntity pa = new PortAliasEntity();
        // The back-reference is set here, but the alias is not added to the list; callers pass it
        // to addPortAlias for that.
        pa.setPortAliasFilename(this);
        pa.setName("Alias-" + portName.getPortDesc().getDesc());

        PortAliasInputType pai = new PortAliasInputType();
        pai.setName("Input");

        pa.setInputType(pai);

        PortAudioType pat = new PortAudioType();
        pat.setName("MONO");
        pa.setAudioType(pat);

        pa.setAliasSet(-1);
        pa.setAliasSetPos(-1);
         PortAliasPhysicalPort papp = new PortAliasPhysicalPort();
         papp.setName(portName.getPortDesc().getDesc());
        ArrayList<PortAliasPhysicalPort> list = new ArrayList<PortAliasPhysicalPort>();
         list.add(papp);
       pa.setPhysicalPorts(list);

       return pa;
    }

    @Override
    public boolean isSameAsActive() {
        return false;
    }

    @Override
    public void setSameAsActive(boolean sameAsActiveList) {

    }

    /**
     * Transient, so it is not stored, and it always returns 0, as getModifiedDate does.
     */
    @Transient
    public long getFileLength() {
        return 0;
    }

    @Transient
    public long getModifiedDate() {
        return 0;
    }


}
