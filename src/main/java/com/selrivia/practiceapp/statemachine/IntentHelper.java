package com.selrivia.practiceapp.statemachine;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value store that screens use instead of intent extras: the caller stores an
 * object under a key before starting the next screen, and that screen reads it back. Values stay
 * until the same key is stored again; reading does not remove them.
 */
public class IntentHelper {

    private static final Map<String, Object> mObjects = new HashMap<String, Object>();

    private IntentHelper() {
    }

    /**
     * Stores the object under the key, replacing any earlier value.
     */
    public static void addObjectForKey(String key, Object object) {
        synchronized (mObjects) {
            mObjects.put(key, object);
        }
    }

    /**
     * @return the object last stored under the key, or null if none was
     */
    public static Object getObjectForKey(String key) {
        synchronized (mObjects) {
            return mObjects.get(key);
        }
    }
}
