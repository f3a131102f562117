/*
 * Coordinates commentary pages for the reader. A background init loads the cache index, and
 * afterwards the class answers which URL to show for a chapter and prefetches the current chapter
 * and its two neighbours. Status bytes kept in WebpageCacheManager drive these choices: 1 means
 * the page is saved on disk, 2 means a download is in flight, and 0 means it is absent. Until init
 * finishes, getPageUrl and onPageChanged only log an error and return.
 */
package app.commentary;

import talravia.god.father.chinesebible.MyApp;

import app.bible.nav.GodcomLinkBuilder;
import app.reader.ChapterIndex;
import app.reader.VerseTextHelper;
import app.bible.model.BibleLookup;

public class PageLoader {
  /**
   * This is volatile because the init thread sets it and other threads read it. started only
   * guards against a second init call while one is running.
   */
  private volatile boolean inited = false;
  private boolean started = false;
  public WebpageCacheManager cache;

  private void startDownload(final byte type, final String name, final String book, final int chapter,
      PageDownloader.DownloadCallback callback) {
    if (true == cache.isLoading(type, name, book, chapter)) {
      return;
    }
    // Status 2 is set before the download thread starts, so a repeated request for the same page
    // in the meantime returns at the check above.
    cache.setStatus(type, name, book, chapter, (byte) 2);
    PageDownloader.download(PageDownloader.getUrl(name, book, chapter), PageDownloader
        .getRelativePath(type, name, book, chapter), callback);
  }

  private void prefetch(final byte type, final String name, final String book, final int chapter) {
    byte cacheStatus = cache.getStatus(type, name, book, chapter);
    // Pages that are saved or in flight are skipped. A failure resets the status to 0, so a later
    // page change tries the download again.
    if (1 == cacheStatus || 2 == cacheStatus) {
      return;
    }
    startDownload(type, name, book, chapter, new PageDownloader.DownloadCallback() {
      @Override
      public void onResult(boolean status) {
        if (status) {
          cache.setStatus(type, name, book, chapter, (byte) 1);
          return;
        }
        cache.setStatus(type, name, book, chapter, (byte) 0);
      }
    });
  }

  public String getPageUrl(byte type, String name, String book, int chapter) {
    if (false == inited) {
      MyApp.logError(new Exception("getURL !isInited"));
      return null;
    }
    // A saved page gets a file URL under the root, and any other page gets the remote URL from the
    // current language's link builder.
    if (true == cache.isCached(type, name, book, chapter)) {
      return PageDownloader.getLocalUrl(type, name, book, chapter);
    }
    return PageDownloader.getUrl(name, book, chapter);
  }

  public void init(final InitCallback callback) {
    if (true == started || true == inited) {
      return;
    }
    started = true;

    cache = new WebpageCacheManager();

    // cache.load runs off the calling thread, and onReady is called on that background thread once
    // inited is true.
    new Thread(new Runnable() {
      @Override
      public void run() {
        cache.load();
        started = false;
        inited = true;
        callback.onReady();
      }
    }).start();
  }

  public boolean isInited() {
    return inited;
  }

  public void onPageChanged(String book, int chapter) {
    if (false == inited) {
      MyApp.logError(new Exception("onPageChanged !isInited"));
      return;
    }
    byte type = MyApp.displayMode;
    String commName;
    // Display mode 0 uses the Godcom builder's default commentary name. Every other mode uses jfb
    // or default, depending on the primary language.
    if (0 == type) {
      commName = GodcomLinkBuilder.getInstance().defaultCommentaryName;
    } else {
      commName = VerseTextHelper.isEnglishPrimary() ? "jfb" : "default";
    }
    prefetch(type, commName, book, chapter);

    // The result is used as a flat position in BibleLookup.chapterIndex. Neighbours outside that list
    // are skipped.
    int current = BibleLookup.chapterIndex.indexOf(book, chapter);
    int prev = current - 1;
    if (prev >= 0) {
      // A neighbour can lie in another book, so its book name comes from the story at that
      // position rather than from the current book.
      ChapterIndex.StoryPosition sp = BibleLookup.chapterIndex.get(prev);
      prefetch(type, commName, sp.story.getName(), sp.index);
    }

    int next = current + 1;
    if (next < BibleLookup.chapterIndex.size()) {
      ChapterIndex.StoryPosition sp = BibleLookup.chapterIndex.get(next);
      prefetch(type, commName, sp.story.getName(), sp.index);
    }
  }

  public interface InitCallback {
    void onReady();
  }
}
