/*
 * Keeps an in-memory index of which commentary pages are saved, in progress or absent, with one
 * nested map for each display type 0, 1 and 2: commentary name, then book name, then chapter, then
 * a status byte. load builds the index once from the flags kept by WebpageCachePrefs and marks
 * each flagged page as 1. Status 2 lives only in memory, so in-flight downloads are forgotten when
 * the app restarts. setStatus writes to the map and, for status 1, also sets the persistent flag.
 * Until load finishes, every accessor returns a default.
 */
package app.commentary;

import talravia.god.father.chinesebible.MyApp;

import java.util.HashMap;
import java.util.Map;

import app.reader.ChapterIndex;
import app.reader.VerseTextHelper;
import app.bible.model.BibleLookup;

public class WebpageCacheManager {
  /**
   * These are volatile so that readers who see loaded as true also see the maps that load assigned
   * before setting it.
   */
  private volatile boolean loaded = false;
  private volatile boolean loading = false;
  private Map cacheVersion1;
  private Map cacheVersion0;
  private Map cacheVersion2;
  private CommentaryCatalog commentaryCatalog;

  /**
   * Callers use the returned map without a check, so only types 0, 1 and 2 may be passed in.
   */
  private Map selectCache(byte type) {
    if (0 == type) {
      return cacheVersion0;
    } else if (1 == type) {
      return cacheVersion1;
    } else if (2 == type) {
      return cacheVersion2;
    }
    return null;
  }

  /**
   * For one flat chapter position, checks each commentary name of the type against the prefs
   * flags. The catalog has no names for type 2, so its map stays empty after load.
   */
  private void fillCache(byte type, int chapterPosition, Map cacheVersion) {
    int commTotal = commentaryCatalog.getCommentaryCount(type);
    for (int commentaryIndex = 0; commentaryIndex < commTotal; commentaryIndex++) {
      String name = commentaryCatalog.getCommentaryName(type, commentaryIndex);
      // The prefs key uses the flat chapter position, while the map keys come from chapterIndex.get(chapterPosition).
      if (WebpageCachePrefs.isCachedInPrefs(type, name, chapterPosition)) {
        if (!cacheVersion.containsKey(name)) {
          cacheVersion.put(name, new HashMap());
        }
        Map byBook = (Map) cacheVersion.get(name);
        ChapterIndex.StoryPosition sp = BibleLookup.chapterIndex.get(chapterPosition);
        String key = sp.story.getName();
        if (!byBook.containsKey(key)) {
          byBook.put(key, new HashMap());
        }
        ((HashMap) byBook.get(key)).put(sp.index, (byte) 1);
      }
    }
  }

  /**
   * Walks the three levels and returns 0 at the first missing key, so 0 covers both a page never
   * seen and a failed download.
   */
  public synchronized byte getStatus(byte type, String name, String book, int chapter) {
    if (false == loaded) {
      MyApp.logError(new Exception("isWebpageCached WebpageManager is not loaded"));
      return 0;
    }

    Map cache = selectCache(type);

    if (false == cache.containsKey(name)) {
      return 0;
    }

    Map byBook = (Map) cache.get(name);
    if (false == byBook.containsKey(book)) {
      return 0;
    }

    HashMap byChapter = (HashMap) byBook.get(book);
    if (false == byChapter.containsKey(chapter)) {
      return 0;
    }

    return ((Byte) byChapter.get(chapter)).byteValue();
  }

  public boolean isCached(byte type, String name, String book, int chapter) {
    if (false == loaded) {
      MyApp.logError(new Exception("isWebpageCached WebpageManager is not loaded"));
      return false;
    }
    return 1 == getStatus(type, name, book, chapter);
  }

  public boolean isLoading(byte type, String name, String book, int chapter) {
    if (false == loaded) {
      MyApp.logError(new Exception("isWebpageLoading WebpageManager is not loaded"));
      return false;
    }
    return 2 == getStatus(type, name, book, chapter);
  }

  public void load() {
    if (true == loaded || true == loading) {
      return;
    }
    loading = true;
    cacheVersion1 = new HashMap();
    cacheVersion0 = new HashMap();
    cacheVersion2 = new HashMap();
    commentaryCatalog = new CommentaryCatalog();
    commentaryCatalog.populate();

    // Fills all three types for every flat chapter position, with one prefs lookup for each name
    // and position.
    int storyTotal = VerseTextHelper.getAllChapterCount();
    for (int i = 0; i < storyTotal; i++) {
      fillCache((byte) 0, i, cacheVersion0);
      fillCache((byte) 1, i, cacheVersion1);
      fillCache((byte) 2, i, cacheVersion2);
    }
    
    // The catalog is needed only while the index is built, so it is released afterwards.
    commentaryCatalog.clear();
    commentaryCatalog = null;

    loaded = true;
    loading = false;
  }

  public synchronized void setStatus(byte type, String name, String book, int chapter, byte status) {
    if (false == loaded) {
      MyApp.logError(new Exception("setWebpageCached WebpageManager is not loaded"));
      return;
    }

    Map cache = selectCache(type);

    if (false == cache.containsKey(name)) {
      cache.put(name, new HashMap());
    }
    Map byBook = (Map) cache.get(name);

    if (false == byBook.containsKey(book)) {
      byBook.put(book, new HashMap());
    }
    HashMap byChapter = (HashMap) byBook.get(book);

    // The chapter is stored as a boxed int here, and getStatus looks it up the same way, so both
    // sides use the same key type.
    byChapter.put(chapter, status);

    if (1 == status) {
      // The prefs key uses the flat position from chapterIndex, which matches the position that
      // load later passes to fillCache.
      WebpageCachePrefs.markCachedInPrefs(type, name, BibleLookup.chapterIndex.indexOf(book, chapter));
    }
  }
}
