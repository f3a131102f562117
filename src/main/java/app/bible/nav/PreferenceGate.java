/*
 * Global gate whose answer is read from the backup-enabled setting on every isEnabled call.
 */
package app.bible.nav;

import app.bible.data.AppSettings;

public class PreferenceGate {

    public static PreferenceGate instance = new PreferenceGate();
    private boolean enabled = false;

    private PreferenceGate() {

    }

    public boolean isEnabled() {
        return AppSettings.isBackupEnabled();
    }

}
