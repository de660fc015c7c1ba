// A small working replacement of Icepick's Injector: the base of the generated $$Icepick classes
// (Injector.Object) and the Helper they read and write their bundle values through.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

public class Injector {

    /**
     * Base of a generated TargetName$$Icepick class. It saves and restores nothing itself; the
     * generated subclass calls super first (save) or last (restore) and handles its own fields.
     */
    public static class Object<T> {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Reads and writes bundle values under the key prefix + field name, so the fields of one
     * class cannot collide with other keys in the same bundle.
     */
    public static class Helper {
        private final String prefix;

        public Helper(String prefix) {
            this.prefix = prefix;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(prefix + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(prefix + key, value);
        }

        public long getLong(Bundle state, String key) {
            return state.getLong(prefix + key);
        }

        public void putLong(Bundle state, String key, long value) {
            state.putLong(prefix + key, value);
        }

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(prefix + key, value);
        }

        public Parcelable getParcelable(Bundle state, String key) {
            return state.getParcelable(prefix + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(prefix + key, value);
        }
    }
}
