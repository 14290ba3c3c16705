// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv;

import com.welvevia.panel.Feature;

/**
 * Names one value of the console: a base key, an index (for keys that exist once per path, buss,
 * list, ...) and the id of the path it is seen through. The path id is the primary path
 * ({@link #PRIMARY_PATH_ID}) unless the value is an alternate one, delivered for another path.
 * Two keys are equal when base key, index and path id are equal; keys are held in sets and maps,
 * so the path id must not change while a key is stored in one.
 */
public class ADVKey implements Comparable<ADVKey> {

    /** The path id of a key that is not tied to an alternate path. */
    public static final int PRIMARY_PATH_ID = 0x00ffff00;

    private final ADVBaseKey advBaseKey;
    private final int index;
    private int pathId = PRIMARY_PATH_ID;

    public ADVKey(ADVBaseKey advBaseKey) {
        this(advBaseKey, 0);
    }

    public ADVKey(ADVBaseKey advBaseKey, int index) {
        if (advBaseKey == null) {
            throw new IllegalArgumentException("base key is null");
        }
        this.advBaseKey = advBaseKey;
        this.index = index;
    }

    public ADVBaseKey getAdvBaseKey() {
        return advBaseKey;
    }

    public int getIndex() {
        return index;
    }

    public Feature getFeature() {
        return advBaseKey.getFeature();
    }

    /**
     * @return the number of this key on the link: the base key's number in the upper half, the
     *         index in the lower half
     */
    public int getKeyValue() {
        return (advBaseKey.getKeyValue() << 16) | (index & 0xffff);
    }

    /**
     * @return a readable name of the key's base key and index, for the logs
     */
    public String getBaseKeyClass() {
        return advBaseKey.name() + "[" + index + "]";
    }

    public int getPathId() {
        return pathId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ADVKey)) {
            return false;
        }
        ADVKey other = (ADVKey) obj;
        return advBaseKey == other.advBaseKey && index == other.index && pathId == other.pathId;
    }

    @Override
    public int hashCode() {
        int result = advBaseKey.ordinal();
        result = 31 * result + index;
        result = 31 * result + pathId;
        return result;
    }

    /** Orders keys by base key, then index, then path id (keys are kept in sorted sets). */
    @Override
    public int compareTo(ADVKey other) {
        int result = advBaseKey.compareTo(other.advBaseKey);
        if (result == 0) {
            result = index < other.index ? -1 : (index == other.index ? 0 : 1);
        }
        if (result == 0) {
            result = pathId < other.pathId ? -1 : (pathId == other.pathId ? 0 : 1);
        }
        return result;
    }

    @Override
    public String toString() {
        return "ADVKey[" + advBaseKey + ", index " + index + ", path 0x" + Integer.toHexString(pathId) + "]";
    }
}
