package com.alnenia.callout.data.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds data handed from one screen to the next (e.g. customer lists too large for an Intent).
 */
public class DataHolder {

    private static final DataHolder INSTANCE = new DataHolder();

    private final Map<String, Object> data = new HashMap<>();

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setData(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }
}
