// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

/**
 * A resource of a remote network that a fader of this console can be assigned to: a remote fader
 * ({@link RemoteFaderID}) or a remote buss ({@link RemoteBussID}).
 */
public interface RemoteResourceId {
}
