package com.brarira.androidapp.utils;

import io.realm.RealmObject;
import io.realm.TestRealmObjectRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * A saved search term; the term is its primary key, so saving it again keeps one copy.
 */
public class TestRealmObject extends RealmObject implements TestRealmObjectRealmProxyInterface {
    @PrimaryKey
    private String name;

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Realm's generated proxy overrides these accessors, so getName and setName go through them
     * rather than the field.
     */
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
