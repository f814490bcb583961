package io.realm;

/**
 * Realm proxy accessors for the test model object's name field
 */
public interface TestRealmObjectRealmProxyInterface
{
    /**
     * Read accessor for the name field, paired with realmSet$name below.
     */
    String realmGet$name();
    void realmSet$name(String name);
}
