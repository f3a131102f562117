/* Stand-in for the Facebook SDK (com.facebook core and share; share classes here under sharecontent/sharedialog/shareresult), which cannot be had here: only the members the app calls. */
package shareresult;

public class ShareResult {
}
