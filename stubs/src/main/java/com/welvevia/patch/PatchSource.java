// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.patch;

/**
 * Something that can be patched to a {@link PatchDestination}: a port, a function, ... The
 * patch tables hand sources about as this type and each destination casts to the kinds it takes.
 */
public interface PatchSource {
}
