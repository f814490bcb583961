/*
 * Keeps a Realm's objects in maps by class name and primary key, loaded from one JSON file in the
 * app's files directory and rewritten whole on each commit, or shared by name in a static map when
 * in memory. Unlike Realm, copyToRealmOrUpdate gives back a plain object made by a Gson round
 * trip, not a managed one.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Realm database (its Android build needs native code that this host lacks):
 * the objects of a Realm file, kept by class and primary key, written as JSON to the app's files
 * directory when a transaction commits (or kept in memory only). Only what the app calls.
 */
public class Realm {
    private static final Gson GSON = new Gson();
    private static final Map<String, Map<String, Map<Object, RealmObject>>> IN_MEMORY = new HashMap<>();
    private static Context sContext;

    private final RealmConfiguration mConfiguration;
    private final Map<String, Map<Object, RealmObject>> mObjects;
    private boolean mInTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, Map<String, Map<Object, RealmObject>> objects) {
        mConfiguration = configuration;
        mObjects = objects;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration.inMemory) {
            Map<String, Map<Object, RealmObject>> objects = IN_MEMORY.get(configuration.name);
            if (objects == null) {
                objects = new HashMap<>();
                IN_MEMORY.put(configuration.name, objects);
            }
            return new Realm(configuration, objects);
        }
        return new Realm(configuration, read(file(configuration)));
    }

    private static File file(RealmConfiguration configuration) {
        if (sContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return new File(sContext.getFilesDir(), configuration.name);
    }

    /** The file's objects: {class name: [object, ...]}. */
    private static Map<String, Map<Object, RealmObject>> read(File file) {
        Map<String, Map<Object, RealmObject>> objects = new HashMap<>();
        if (!file.exists()) {
            return objects;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                Class<? extends RealmObject> type = Class.forName(entry.getKey()).asSubclass(RealmObject.class);
                Map<Object, RealmObject> byKey = new LinkedHashMap<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    RealmObject object = GSON.fromJson(element, type);
                    byKey.put(value(primaryKey(type), object), object);
                }
                objects.put(entry.getKey(), byKey);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
        return objects;
    }

    public void beginTransaction() {
        if (mInTransaction) {
            throw new IllegalStateException("A transaction is already running");
        }
        mInTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        mInTransaction = false;
        if (mConfiguration.inMemory) {
            return;
        }
        JsonObject json = new JsonObject();
        for (Map.Entry<String, Map<Object, RealmObject>> entry : mObjects.entrySet()) {
            json.add(entry.getKey(), GSON.toJsonTree(entry.getValue().values()));
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file(mConfiguration)), StandardCharsets.UTF_8)) {
            out.write(json.toString());
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + mConfiguration.name, e);
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // Only the flag is cleared. Objects the transaction already stored stay in this
            // instance's maps, and in the shared map when in memory. Realm instead cancels the
            // transaction and drops its changes.
            mInTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    /**
     * Does nothing in this stub, so the instance stays usable. Realm's close releases the
     * instance, and later use of it throws.
     */
    public void close() {
    }

    /** Stores a copy of the object, replacing the one with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        @SuppressWarnings("unchecked")
        Class<E> type = (Class<E>) object.getClass();
        E copy = GSON.fromJson(GSON.toJsonTree(object), type);
        objects(type).put(value(primaryKey(type), copy), copy);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> Map<Object, E> objects(Class<E> type) {
        Map<Object, RealmObject> byKey = mObjects.get(type.getName());
        if (byKey == null) {
            byKey = new LinkedHashMap<>();
            mObjects.put(type.getName(), byKey);
        }
        return (Map<Object, E>) byKey;
    }

    void checkInTransaction() {
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no primary key");
    }

    static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(type.getName() + " has no field " + name, e);
        }
    }

    static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
