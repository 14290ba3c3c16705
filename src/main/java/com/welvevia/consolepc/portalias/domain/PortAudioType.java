/*
 * Persists an audio type name as its own PortAudioType row with a generated key. Each
 * PortAliasEntity owns one through a cascading one-to-one, and createNewPortAlias names new ones
 * "MONO".
 */
package com.welvevia.consolepc.portalias.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="PortAudioType")
public class PortAudioType implements Serializable {

    private long id;
    private String name;

    @Id
    @GeneratedValue
    @Column(name="AUDIO_TYPE_ID")
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(name="AUDIO_TYPE_NAME")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
