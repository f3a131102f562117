/*
 * Builds the URL, the cache path and the local file URL for one commentary chapter page, and
 * downloads that page to disk on its own thread. download starts a new thread for each call. run
 * fetches the URL, writes the body under FileUtil.rootDir at the given relative path, and reports
 * true or false once through the callback. getRelativePath and getLocalUrl share one file name
 * pattern, so a page saved under the first is found by the second.
 */
package app.commentary;

import app.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import app.bible.nav.BiblehubLinkBuilder;
import app.bible.nav.GodcomLinkBuilder;
import app.bible.nav.LinkBuilder;
import app.reader.VerseTextHelper;

public class PageDownloader extends Thread {
  private String url;
  private String path;
  private DownloadCallback callback;

  public PageDownloader(String url, String path, DownloadCallback callback) {
    this.url = url;
    this.path = path;
    this.callback = callback;
  }

  /**
   * Example: version 0, name default, book Gen and chapter 3 give
   * /biblece/commentary/0_default_Gen_3.html.
   */
  public static String getRelativePath(byte version, String name, String book, int chapter) {
    return String.format("/biblece/commentary/%d_%s_%s_%d.html", version, name, book, chapter);
  }

  public static String getLocalUrl(byte version, String name, String book, int chapter) {
    File cacheDir = FileUtil.rootDir;
    // This must keep the same pattern as getRelativePath, or a downloaded page would not be found.
    File page = new File(cacheDir, String.format("/biblece/commentary/%d_%s_%s_%d.html", version,
        name, book, chapter));
    return "file:///" + page.getAbsolutePath();
  }

  public static void download(String url, String path, DownloadCallback callback) {
    PageDownloader downloader = new PageDownloader(url, path, callback);
    downloader.start();
  }
  
  public static String getUrl(String name, String book, int chapter) {
    return pickSource().buildUrl(name, book, chapter);
  }

  /**
   * The source is chosen from the primary language at call time, so URLs built before and after a
   * language switch can come from different builders.
   */
  private static LinkBuilder pickSource() {
    return VerseTextHelper.isEnglishPrimary()
        ? BiblehubLinkBuilder.getInstance() : GodcomLinkBuilder.getInstance();
  }

  @Override
  public void run() {
    File installation = new File(FileUtil.rootDir, path);
    InputStream in = null;
    FileOutputStream out = null;
    try {
      FileUtil.createFile("", path);
      // The page paths hold spaces and Chinese names: they are sent percent-encoded.
      URL page = new URL(url);
      // Rebuilding through URI with only the protocol, host, port and path drops any query and
      // fragment, and toASCIIString does the percent-encoding.
      page = new URL(new URI(page.getProtocol(), null, page.getHost(), page.getPort(), page.getPath(), null, null).toASCIIString());
      HttpURLConnection conn = (HttpURLConnection) page.openConnection();
      // getResponseCode already opens the connection, so the connect call after it has no further
      // effect. Any status other than 200 reports false.
      if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
        conn.connect();
        in = conn.getInputStream();
        out = new FileOutputStream(installation);
        // The callback fires only after both streams are closed, so the file is complete when true
        // is reported.
        for (int b; (b = in.read()) != -1;) {
          out.write(b);
        }
        in.close();
        out.close();
        callback.onResult(true);
      } else {
        callback.onResult(false);
      }
    } catch (MalformedURLException | URISyntaxException e) { // bad URL
      e.printStackTrace();
      callback.onResult(false);
    } catch (IOException e) {
      e.printStackTrace();
      callback.onResult(false);
    } finally {
      // This covers exceptions thrown before the closes above. Closing a second time after success
      // has no effect.
      if (null != in) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }
      if (null != out) {
        try {
          out.close();
        } catch (IOException e) {
        }
      }
    }
  }

  /**
   * onResult runs on the download thread, not on the thread that called download.
   */
  public interface DownloadCallback {
    void onResult(boolean isSucc);
  }
}
