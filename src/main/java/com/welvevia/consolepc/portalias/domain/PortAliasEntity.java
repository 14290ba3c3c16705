/*
 * Persists one port alias in the port_alias table, mapped through annotations on its getters. Its
 * audio type, input type and physical ports are saved and loaded with it, and it keeps a link to
 * the alias file it belongs to. The port name seen through the PortAliasImpl interface has no
 * column of its own: it is read from and written to the physical port list. The class-level
 * @BatchSize lets Hibernate load up to 100 uninitialized instances in one query.
 */
package com.welvevia.consolepc.portalias.domain;

import com.welvevia.adv.datatypes.portalias.PortAliasImpl;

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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.BatchSize;

@Entity
@Table(name = "port_alias")
@BatchSize(size = 100)
public class PortAliasEntity extends PortAliasImpl {

    /**
     * Generated primary key; it stays 0 until the entity is first persisted.
     */
    private long id;
    private String name;

    private int setNo;
    private int setPosNo;

    private PortAudioType audioType;
    private PortAliasInputType inputType;
    private List<PortAliasPhysicalPort> physicalPorts;

   private PortAliasFilenameEntity portAliasFilename;

    @Id
    @GeneratedValue
    @Column(name = "PORT_ALIAS_ID")
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    @Column(name = "PORT_ALIAS_NAME")
    public String getName() {
        return name;
    }

   @Override
   public void setName(String name) {
       this.name = name;
    }


    @Override
    @Column(name = "PORT_ALIAS_SETNO")
    public int getAliasSet() {
        return setNo;
    }

    @Override
    public void setAliasSet(int aliasSet) {
        this.setNo = aliasSet;
    }


    @Override
    @Column(name = "PORT_ALIAS_SETPOSNO")
    public int getAliasSetPos() {
        return setPosNo;
    }

    @Override
    public void setAliasSetPos(int aliasSetPos) {
        this.setPosNo = aliasSetPos;
    }


    /**
     * An owned one-to-one: cascade ALL saves and deletes the audio type row along with this alias,
     * and EAGER loads it in the same fetch.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "PortAudioType_fk")
    public PortAudioType getAudioType() {
        return  audioType;
    }

    public void setAudioType(PortAudioType  audioType) {
         this.audioType =  audioType;
    }

    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "PortAliasType_fk")
    public PortAliasInputType getInputType() {
        return inputType;
    }

    public void setInputType(PortAliasInputType inputType) {
        this.inputType = inputType;
    }

    /**
     * The PortAlias_fk column is in the PortAliasPhysicalPort table. With cascade ALL, ports are
     * saved and deleted with the alias, and the batch size lets Hibernate fill the port lists of
     * up to 100 aliases per query.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "PortAlias_fk")
    @BatchSize(size = 100)
    public List<PortAliasPhysicalPort> getPhysicalPorts() {
        return physicalPorts;
    }

    public void setPhysicalPorts(List<PortAliasPhysicalPort> physicalPorts) {
        this.physicalPorts = physicalPorts;
    }

    /**
     * REMOVE is absent from both the JPA and the Hibernate cascade lists. Deleting an alias
     * therefore leaves its filename row in place, while saves, merges and updates still reach it.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @org.hibernate.annotations.Cascade({org.hibernate.annotations.CascadeType.SAVE_UPDATE,
            org.hibernate.annotations.CascadeType.EVICT, org.hibernate.annotations.CascadeType.LOCK,
            org.hibernate.annotations.CascadeType.REPLICATE})
    @JoinColumn(name ="PortAliasFilename_fk")
    public PortAliasFilenameEntity getPortAliasFilename() {
        return portAliasFilename;
    }

    public void setPortAliasFilename(PortAliasFilenameEntity portAliasFilename) {
        this.portAliasFilename = portAliasFilename;
    }



    /**
     * Derived from the first physical port only, so physicalPorts must be set and non-empty, as it
     * is after setPortName or createNewPortAlias.
     */
    @Override
    @Transient
    public String getPortName() {
        return getPhysicalPorts().get(0).getName();
    }

    @Override
    @Transient
    public void setPortName(String name){
       PortAliasPhysicalPort papp = new PortAliasPhysicalPort();
       papp.setName(name);
       ArrayList<PortAliasPhysicalPort> list = new ArrayList<PortAliasPhysicalPort>();
       list.add(papp);
       setPhysicalPorts(list);
    }

    public void write(OutputStream outputStream) throws IOException {

    }

}
