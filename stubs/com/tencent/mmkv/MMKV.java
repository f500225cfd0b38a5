// Stand-in for MMKV (not the real library): a key-value store per id, kept in the current application's SharedPreferences.
package com.tencent.mmkv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values sit in SharedPreferences files named mmkv_<id>, unlike MMKV, which keeps its own
 * memory-mapped files; instances are also handed out before initialize, which MMKV refuses with an
 * IllegalStateException.
 */
public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final ConcurrentHashMap<String, MMKV> INSTANCES = new ConcurrentHashMap<>();
    private static volatile Context initialized;
    private final String id;

    private MMKV(String id) { this.id = id; }

    /** Remembers the application context; returns the directory the files live in. */
    public static String initialize(Context context) {
        initialized = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Returns the shared_prefs folder beside the files folder, where this stub writes, not the
        // mmkv folder under files that MMKV uses by default.
        return initialized.getFilesDir().getParent() + "/shared_prefs";
    }

    public static MMKV mmkvWithID(String mmapID) { return INSTANCES.computeIfAbsent(mmapID, MMKV::new); }
    public static MMKV defaultMMKV() { return mmkvWithID(DEFAULT_ID); }

    /** Resolved on every call, so a new Application (e.g. the next Robolectric test) gets its own store. */
    @SuppressLint("PrivateApi")
    private SharedPreferences prefs() {
        Context c = null;
        try {
            c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception ignored) {
        }
        if (c == null) c = initialized;
        if (c == null) throw new IllegalStateException("MMKV.initialize(context) was not called");
        return c.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, boolean value) { return prefs().edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs().edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs().edit().putLong(key, value).commit(); }
    public boolean encode(String key, float value) { return prefs().edit().putFloat(key, value).commit(); }

    public boolean encode(String key, String value) {
        return value == null ? removeValueForKey(key) : prefs().edit().putString(key, value).commit();
    }

    /** Parcelables are marshalled into a Parcel and kept as Base64 text. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) return removeValueForKey(key);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public String decodeString(String key) { return decodeString(key, null); }

    // A value stored under another type reads as the default.
    public boolean decodeBool(String key, boolean def) {
        try { return prefs().getBoolean(key, def); } catch (ClassCastException e) { return def; }
    }

    public int decodeInt(String key, int def) {
        try { return prefs().getInt(key, def); } catch (ClassCastException e) { return def; }
    }

    public long decodeLong(String key, long def) {
        try { return prefs().getLong(key, def); } catch (ClassCastException e) { return def; }
    }

    public float decodeFloat(String key, float def) {
        try { return prefs().getFloat(key, def); } catch (ClassCastException e) { return def; }
    }

    public String decodeString(String key, String def) {
        try { return prefs().getString(key, def); } catch (ClassCastException e) { return def; }
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) { return decodeParcelable(key, tClass, null); }

    /** Rebuilt through the class's CREATOR; a missing or unreadable value gives the default. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T def) {
        String text = decodeString(key, null);
        if (text == null) return def;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            T value = creator.createFromParcel(parcel);
            return value != null ? value : def;
        } catch (Exception e) {
            return def;
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) { return prefs().contains(key); }
    public boolean removeValueForKey(String key) { return prefs().edit().remove(key).commit(); }

    public void clearAll() { prefs().edit().clear().commit(); }
}
