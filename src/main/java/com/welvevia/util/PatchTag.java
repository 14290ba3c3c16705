package com.welvevia.util;

/**
 * Which patch a patching page edits: none, the console's setup patch, or the patch held in the
 * memories. Sent to the console as its ordinal.
 */
public enum PatchTag {
    NoPatch, SetupPatch, MemoryPatch
}
