/*
 * Runs one blocking GET per fetch call on a new thread and hands the result back through a
 * main-looper Handler, so the callback may touch views. get performs the request itself and can be
 * called directly from a background thread.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

import app.util.JsonFileUtil;

/**
 * Plain HTTP GET of a text reply. The request runs on its own thread; the callback gets the
 * trimmed UTF-8 body on the main thread, or null on a network error or a non-200 reply.
 */
public class TextFetcher {
    public interface FetchCallback {
        void onText(String text);
    }

    public void fetch(final String url, final FetchCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = get(url);
                // With no callback the request still runs, and its result is dropped.
                if (callback == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onText(text);
                    }
                });
            }
        }).start();
    }

    static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A server that does not connect, or does not send data, within 15 seconds gives null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            return JsonFileUtil.readText(conn.getInputStream()).trim();
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is disconnected on every path, including the early return and errors.
            if (conn != null) conn.disconnect();
        }
    }
}
