package app.commentary;

import talravia.god.father.chinesebible.MyApp;

import app.bible.nav.GodcomLinkBuilder;
import app.reader.ChapterIndex;
import app.reader.VerseTextHelper;
import app.bible.model.BibleLookup;

/**
 * Serves commentary page URLs, using the local copy once it is cached. It also prefetches the
 * current chapter and its neighbours after the cache has loaded in the background.
 */
public class PageLoader {
  private volatile boolean inited = false;
  private boolean started = false;
  public WebpageCacheManager cache;

  private void startDownload(final byte type, final String name, final String name2, final int i,
      PageDownloader.DownloadCallback callback) {
    if (true == cache.isLoading(type, name, name2, i)) {
      return;
    }
    // Status 2 is set before the thread starts, so a repeat request for the same page returns
    // early at isLoading.
    cache.setStatus(type, name, name2, i, (byte) 2);
    PageDownloader.download(PageDownloader.getUrl(name, name2, i), PageDownloader
        .getRelativePath(type, name, name2, i), callback);
  }

  /**
   * Status 0 means absent or failed, 1 means cached and 2 means downloading. Only 0 starts a
   * download, and a failure resets to 0 so a later page change retries it.
   */
  private void prefetch(final byte type, final String name, final String name2, final int i) {
    byte isCached = cache.getStatus(type, name, name2, i);
    if (1 == isCached || 2 == isCached) {
      return;
    }
    startDownload(type, name, name2, i, new PageDownloader.DownloadCallback() {
      @Override
      public void onResult(boolean status) {
        if (status) {
          cache.setStatus(type, name, name2, i, (byte) 1);
          return;
        }
        cache.setStatus(type, name, name2, i, (byte) 0);
      }
    });
  }

  public String getPageUrl(byte type, String name, String name2, int i) {
    if (false == inited) {
      MyApp.logError(new Exception("getURL !isInited"));
      return null;
    }
    if (true == cache.isCached(type, name, name2, i)) {
      return PageDownloader.getLocalUrl(type, name, name2, i);
    }
    return PageDownloader.getUrl(name, name2, i);
  }

  /**
   * Runs only once. started blocks re-entry while cache.load() runs, and onReady is called on the
   * background thread.
   */
  public void init(final InitCallback callback) {
    if (true == started || true == inited) {
      return;
    }
    started = true;

    cache = new WebpageCacheManager();

    new Thread(new Runnable() {
      @Override
      public void run() {
        cache.load();
        started = false;
        // inited is volatile and written after load(), so a thread that reads true also sees the
        // filled cache.
        inited = true;
        callback.onReady();
      }
    }).start();
  }

  public boolean isInited() {
    return inited;
  }

  public void onPageChanged(String name, int i) {
    if (false == inited) {
      MyApp.logError(new Exception("onPageChanged !isInited"));
      return;
    }
    byte type = MyApp.displayMode;
    String commName;
    // Type 0 uses the Godcom default commentary name. Other types choose "jfb" or "default" by
    // primary language.
    if (0 == type) {
      commName = GodcomLinkBuilder.getInstance().defaultCommentaryName;
    } else {
      commName = VerseTextHelper.isEnglishPrimary() ? "jfb" : "default";
    }
    prefetch(type, commName, name, i);

    // The result is used as a flat position in BibleLookup.chapterIndex. Neighbours outside that list
    // are skipped.
    int current = BibleLookup.chapterIndex.indexOf(name, i);
    int prev = current - 1;
    if (prev >= 0) {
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
