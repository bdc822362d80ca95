// Stand-in for com.google.android.gms.wearable.DataMap (Wear Data Layer, Google Play services),
// which is not on Maven Central. Like the real one, a getter returns its default when the key is
// missing or holds another type.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This stub keeps only the value types put here, while the Play services DataMap also takes
 * floats, bytes, string arrays and nested DataMaps, and converts to and from byte arrays.
 */
public final class DataMap {
    private final HashMap<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putLongArray(String key, long[] value) {
        values.put(key, value.clone());
    }

    public void putIntegerArrayList(String key, ArrayList<Integer> value) {
        values.put(key, new ArrayList<>(value));
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return get(key, String.class, null);
    }

    public String getString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    public long getLong(String key) {
        return get(key, Long.class, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return get(key, Long.class, defaultValue);
    }

    public int getInt(String key) {
        return get(key, Integer.class, 0);
    }

    public int getInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    public double getDouble(String key) {
        return get(key, Double.class, 0.0);
    }

    public double getDouble(String key, double defaultValue) {
        return get(key, Double.class, defaultValue);
    }

    public boolean getBoolean(String key) {
        return get(key, Boolean.class, false);
    }

    public long[] getLongArray(String key) {
        long[] value = get(key, long[].class, null);
        return value == null ? null : value.clone();
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Integer> getIntegerArrayList(String key) {
        ArrayList<Integer> value = get(key, ArrayList.class, null);
        return value == null ? null : new ArrayList<>(value);
    }

    public Asset getAsset(String key) {
        return get(key, Asset.class, null);
    }

    private <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /** A copy that later puts on this map leave unchanged, as a stored data item is. */
    DataMap copy() {
        DataMap copy = new DataMap();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof long[]) value = ((long[]) value).clone();
            if (value instanceof ArrayList) value = new ArrayList<>((ArrayList<?>) value);
            copy.values.put(entry.getKey(), value);
        }
        return copy;
    }

    boolean sameContent(DataMap other) {
        if (!values.keySet().equals(other.values.keySet())) return false;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (!Objects.deepEquals(entry.getValue(), other.values.get(entry.getKey()))) return false;
        }
        return true;
    }
}
