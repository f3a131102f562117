/*
 * Asks a gateway endpoint, whose base comes from SettingsStore, for the server URL and passes the
 * raw reply text to the stored UrlCallback. That text is null when the fetch fails.
 */
package app.net;

public class ServerUrlLoader {
    interface UrlCallback {
        void onUrl(String url);
    }

    private UrlCallback callback;

    public void fetchServerUrl(UrlCallback callback) {
        // A later call replaces the stored callback, so any reply that arrives afterwards goes to
        // the newer caller.
        this.callback = callback;
        String pass = "GATEWAY_PASS_PLACEHOLDER";
        String url = SettingsStore.base("http://gateway.example") + "/getServerURL?game=bible&pass=" + pass;
        TextFetcher fetcher = new TextFetcher();
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                if (ServerUrlLoader.this.callback == null) return;
                ServerUrlLoader.this.callback.onUrl(text);
            }
        });
    }
}
