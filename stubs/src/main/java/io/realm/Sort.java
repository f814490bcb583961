package io.realm;

/**
 * Stand-in for Realm's sort order (part of the io.realm stand-in).
 */
public enum Sort {
    ASCENDING, DESCENDING
}
