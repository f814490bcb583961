package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Realm's query results (part of the io.realm stand-in): a list of the objects found,
 * which can be sorted by a field or deleted from the Realm.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm mRealm;
    private final Class<E> mType;
    private final List<E> mItems;

    RealmResults(Realm realm, Class<E> type, List<E> items) {
        mRealm = realm;
        mType = type;
        mItems = items;
    }

    @Override
    public E get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** A new, sorted result; this one keeps its order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        final Field field = Realm.field(mType, fieldName);
        List<E> sorted = new ArrayList<>(mItems);
        Comparator<E> byField = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) Realm.value(field, a);
                Comparable y = (Comparable) Realm.value(field, b);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            }
        };
        Collections.sort(sorted, sortOrder == Sort.ASCENDING ? byField : Collections.reverseOrder(byField));
        return new RealmResults<>(mRealm, mType, sorted);
    }

    public boolean deleteAllFromRealm() {
        mRealm.checkInTransaction();
        mRealm.objects(mType).values().removeAll(mItems);
        boolean any = !mItems.isEmpty();
        mItems.clear();
        return any;
    }
}
