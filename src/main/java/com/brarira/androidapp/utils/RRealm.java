package com.brarira.androidapp.utils;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's Realm file: init names it, operate runs a change or a read inside a transaction.
 */
public class RRealm {
    /**
     * Set by init; operate must not be called before init has run.
     */
    private static RealmConfiguration sConfiguration;

    public interface OnOperate {
        void on(Realm realm);
    }

    private RRealm() {
    }

    /**
     * @param inMemory true keeps the Realm in memory only, false in the named file
     */
    public static void init(Context context, String fileName, boolean inMemory) {
        Realm.init(context);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder().name(fileName);
        if (inMemory) {
            builder.inMemory();
        }
        sConfiguration = builder.build();
    }

    public static void operate(final OnOperate onOperate) {
        // Each call opens its own instance. executeTransaction commits when on returns and cancels
        // if it throws, and the finally closes the instance either way.
        Realm realm = Realm.getInstance(sConfiguration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    onOperate.on(realm);
                }
            });
        } finally {
            realm.close();
        }
    }
}
