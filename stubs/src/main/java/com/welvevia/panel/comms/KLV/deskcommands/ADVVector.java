/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of values carried in a desk command. Written as the number of elements (32 bits) and then
 * each element as {@link AbstractFieldCmd} writes a value.
 *
 * @param <T> the type of the elements
 */
public class ADVVector<T> extends ADVData {

    private final ArrayList<T> contents;

    public ADVVector() {
        this.contents = new ArrayList<T>();
    }

    /**
     * Holds a copy of the given elements.
     */
    public ADVVector(Collection<? extends T> contents) {
        this.contents = new ArrayList<T>(contents);
    }

    public void add(T element) {
        contents.add(element);
    }

    /**
     * @return the elements themselves (an {@link ArrayList}), not a copy
     */
    public ArrayList<T> getContents() {
        return contents;
    }

    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeInt(contents.size());
        for (T element : contents) {
            AbstractFieldCmd.writeValue(data, element);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ADVVector && contents.equals(((ADVVector<?>) obj).contents);
    }

    @Override
    public int hashCode() {
        return contents.hashCode();
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
