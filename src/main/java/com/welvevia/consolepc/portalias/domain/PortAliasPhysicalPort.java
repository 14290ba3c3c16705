/*
 * Persists one physical port name in the PortAliasPhysicalPort table with a generated key. The
 * PortAlias_fk join column, mapped from the one-to-many in PortAliasEntity, ties each row to its
 * alias.
 */
package com.welvevia.consolepc.portalias.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="PortAliasPhysicalPort")
public class PortAliasPhysicalPort implements Serializable {
    private long id;
    private String name;


    @Id
    @GeneratedValue
    @Column(name="PORT_PHYSICAL_PORT_ID")
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(name="PORT_PHYSICAL_PORT_NAME")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
