/*
 * Public wrappers let tests in other packages reach the package-private launch, save-waiting and
 * Settings helpers.
 */
package talravia.god.father.chinesebible;

import app.bible.text.SettingsFragment;

/** StartApp's launch and saves and the Settings tab for the tests in other packages. */
public class TestAccess {
    public static MainActivity launch() throws Exception {
        return StartApp.launch();
    }

    public static void finishSaves() throws InterruptedException {
        StartApp.finishSaves();
    }

    public static SettingsFragment openSettings(MainActivity main) {
        return SettingsTest.openSettings(main);
    }
}
