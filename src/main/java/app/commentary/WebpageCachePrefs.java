/*
 * Persists one boolean flag for each saved page in the private webpage_cache preferences. The key
 * joins the version, the name and the flat chapter position with underscores, for example
 * 1_default_5. The code only ever sets flags to true.
 */
package app.commentary;

import android.content.SharedPreferences;

import talravia.god.father.chinesebible.MyApp;

public abstract class WebpageCachePrefs {
  public static boolean isCachedInPrefs(int version, String name, int chapter) {
    return MyApp.instance.getApplicationContext().getSharedPreferences("webpage_cache", 0)
        .getBoolean(String.format("%d_%s_%d", version, name, chapter), false);
  }

  public static void markCachedInPrefs(int version, String name, int chapter) {
    SharedPreferences sp = MyApp.instance.getApplicationContext().getSharedPreferences("webpage_cache", 0);
    SharedPreferences.Editor ed = sp.edit();
    ed.putBoolean(String.format("%d_%s_%d", version, name, chapter), true);
    // commit writes synchronously, so the calling thread waits until the flag is stored.
    ed.commit();
  }
}
