/*
 * Reads and writes a private SharedPreferences file through MyApp.appContext, so it works only
 * once that context is set. Writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import talravia.god.father.chinesebible.MyApp;

/**
 * The server settings of the cloud session, kept in SharedPreferences: the server URL that the
 * last login reached. clear() wipes them when a new login starts.
 */
public class SettingsStore {
    private static final String PREFS = "server_settings";
    private static final String KEY_SERVER_URL = "server_url";

    private static SharedPreferences prefs() {
        return MyApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    /**
     * The base URL of a server the code names: the system property "chinesebible.server" when it
     * is set (a stand-in server on this machine), else the given address.
     */
    public static String base(String address) {
        // When the property is unset, the given address is returned unchanged.
        return System.getProperty("chinesebible.server", address);
    }

    public static void saveServerUrl(String url) {
        prefs().edit().putString(KEY_SERVER_URL, url).apply();
    }
}
