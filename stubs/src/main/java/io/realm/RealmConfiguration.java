package io.realm;

/**
 * Stand-in for Realm's configuration (part of the io.realm stand-in): the Realm file's name, and
 * whether it is kept in memory only.
 */
public class RealmConfiguration {
    final String name;
    final boolean inMemory;

    private RealmConfiguration(String name, boolean inMemory) {
        this.name = name;
        this.inMemory = inMemory;
    }

    /**
     * Unlike Realm's builder, this one needs no Realm.init call first; an in-memory Realm then
     * works without it.
     */
    public static class Builder {
        private String mName = "default.realm";
        private boolean mInMemory;

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder inMemory() {
            mInMemory = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(mName, mInMemory);
        }
    }
}
