package io.realm;

/**
 * Stand-in for Realm's model base class (part of the io.realm stand-in).
 */
public abstract class RealmObject {
}
