/*
 * Supplies one shared PreferencesDefaults instance, created at class load, as DEFAULT_INSTANCE.
 */
package app.json;

import androidx.datastore.preferences.protobuf.k;

public final class PreferencesDefaults extends k {
   public static final PreferencesDefaults DEFAULT_INSTANCE = new PreferencesDefaults();
}
