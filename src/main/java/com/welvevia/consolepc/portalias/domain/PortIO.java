package com.welvevia.consolepc.portalias.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A port name kept in the port alias store, as the port alias DAO saves and lists them.
 */
@Entity
@Table(name = "PortIO")
public class PortIO implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;

    @Id
    @GeneratedValue
    @Column(name = "PORT_IO_ID")
    public long getId() {
        // Generated on save, so it stays 0 until the row is persisted.
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "PORT_IO_NAME")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
