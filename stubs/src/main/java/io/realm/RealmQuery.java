package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's query (part of the io.realm stand-in): all objects of a class.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mType;

    RealmQuery(Realm realm, Class<E> type) {
        mRealm = realm;
        mType = type;
    }

    public RealmResults<E> findAll() {
        // This is a snapshot, unlike Realm's results, which update live.
        return new RealmResults<>(mRealm, mType, new ArrayList<>(mRealm.objects(mType).values()));
    }
}
