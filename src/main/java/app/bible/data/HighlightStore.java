/*
 * Keeps verse highlights in a JSON file as an array under one key, each entry holding book b,
 * chapter c, verse v, date d and an optional color col. load reads the file, loadItems turns the
 * entries into Highlight objects, and reindex sorts them by date and builds sortedIndex, a book to
 * chapter to verse lookup. add and remove each change the JSON array, refresh the list and
 * sortedIndex, and save the whole file. The mode set by open decides whether repeated verses are
 * kept (1) or dropped on load (any other value).
 */
package app.bible.data;

import app.reader.VerseReference;
import app.util.FileUtil;
import app.util.JsonFileUtil;
import app.util.TextFormatUtil;

import talravia.god.father.chinesebible.MyApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighlightStore {
   protected int mode;
   protected ArrayList highlights = new ArrayList();
   /**
    * Built by reindex after sorting, so when a verse occurs more than once the newest entry
    * overwrites the older ones. getColor, isHighlighted and remove look verses up here.
    */
   protected HashMap sortedIndex = new HashMap();
   /**
    * Filled only during loadItems and only when mode is not 1, in file order, so it holds the
    * first entry per verse. remove does not change it.
    */
   protected HashMap uniqueIndex = new HashMap();
   protected JSONObject json;
   protected String jsonKey;

   /**
    * A missing file is not an error: an empty array is set under mainNodeKey and true is returned,
    * leaving the in-memory list as it was. A file that cannot be read gives false.
    */
   protected boolean load(String jsonFilePath, String mainNodeKey) {
      this.jsonKey = mainNodeKey;
      boolean fileExist = FileUtil.exists(jsonFilePath);

      if (!fileExist) {
         this.json = new JSONObject();
         JSONArray jarray = new JSONArray();

         try {
            this.json.put(mainNodeKey, jarray);
         } catch (JSONException ignore) {
         }

         return true;
      } else {
         this.json = JsonFileUtil.read(jsonFilePath);
         if (this.json == null) {
            return false;
         } else {
            return loadItems();
         }
      }
   }

   /**
    * Rebuilds the list and uniqueIndex from the JSON array. With mode 2 and entries [John 3:16,
    * Acts 1:1, John 3:16], index 2 repeats a verse already in uniqueIndex, so it is skipped and
    * dropped from the JSON, leaving two highlights.
    */
   private boolean loadItems() {
      this.highlights.clear();
      HashSet deleteList = new HashSet();

      try {
         JSONArray jarray = this.json.getJSONArray(this.jsonKey);
         int count = jarray.length();
         this.uniqueIndex.clear();

         for(int i = 0; i < count; ++i) {
            JSONObject jobj = jarray.getJSONObject(i);
            if (jobj != null) {
               var highlight = new Highlight();
               highlight.ref.book = jobj.getString("b");
               highlight.ref.chapter = jobj.getInt("c");
               highlight.ref.verse = jobj.getInt("v");
               if (this.mode != 1) {
                  // The check runs before addToUniqueIndex, so the first occurrence in file order
                  // is kept and later ones are dropped.
                  if (this.contains(highlight.ref)) {
                     deleteList.add(i);
                     continue;
                  }

                  this.addToUniqueIndex(highlight);
               }

               highlight.date = TextFormatUtil.parseDate(
                       jobj.getString("d"), Locale.ENGLISH);
               // optString with a null default leaves color null for entries saved without col.
               highlight.color = jobj.optString("col", null);
               this.highlights.add(highlight);
            }
         }

         if (deleteList.size() > 0) {
            // This filters only the in-memory JSON, and the file keeps the duplicates until the
            // next save.
            this.removeEntries(deleteList);
         }

         this.reindex();
         return true;
      } catch (JSONException e) {
         MyApp.logError(e);
         return false;
      }
   }

   /**
    * Sorts oldest first. Collections.sort is stable, so equal dates keep their loaded order. Each
    * item's position becomes its list index, which remove depends on.
    */
   private void reindex() {
      Collections.sort(this.highlights, new HighlightStore.HighlightDateComparator());
      this.sortedIndex.clear();
      int count = this.highlights.size();

      for(int i = 0; i < count; ++i) {
         Highlight item = (Highlight)this.highlights.get(i);
         item.position = i;
         this.addToSortedIndex(item);
      }

   }

   /**
    * Creates the book and chapter maps on first use and puts them back every time, so a later item
    * for the same verse replaces the earlier one.
    */
   private void addToSortedIndex(Highlight item) {
      HashMap book = (HashMap)this.sortedIndex.get(item.ref.book);
      HashMap chapter;
      if (book == null) {
         book = new HashMap();
         chapter = new HashMap();
      } else {
         chapter = (HashMap)book.get(item.ref.chapter);
         if (chapter == null) {
            chapter = new HashMap();
         }
      }

      chapter.put(item.ref.verse, item);
      book.put(item.ref.chapter, chapter);
      this.sortedIndex.put(item.ref.book, book);
   }

   private void addToUniqueIndex(Highlight item) {
      HashMap book = (HashMap)this.uniqueIndex.get(item.ref.book);
      HashMap chapter;
      if (book == null) {
         book = new HashMap();
         chapter = new HashMap();
      } else {
         chapter = (HashMap)book.get(item.ref.chapter);
         if (chapter == null) {
            chapter = new HashMap();
         }
      }

      chapter.put(item.ref.verse, item);
      book.put(item.ref.chapter, chapter);
      this.uniqueIndex.put(item.ref.book, book);
   }

   /**
    * deleteList holds boxed int indices into the current array. With four entries and {2}, the new
    * array keeps indices 0, 1 and 3 and replaces the old one under jsonKey.
    */
   private void removeEntries(Set deleteList) {
      var deleteCount = deleteList.size();
      if (deleteCount != 0) {
         JSONArray jarray = null;

         try {
            jarray = this.json.getJSONArray(this.jsonKey);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         int count = jarray.length();
         JSONArray filtered = new JSONArray();

         for (int i = 0; i < count; ++i) {

            if (!deleteList.contains(i)) {
               try {

                  filtered.put(jarray.get(i));
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         }

         try {
            this.json.put(this.jsonKey, filtered);
         } catch (JSONException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Creates the folder first so the write has a directory to go into, then returns the write's
    * result.
    */
   protected boolean saveTo(String jsonFilePath, String folderPath) {
      FileUtil.makeDirs(folderPath);
      return JsonFileUtil.write(this.json, jsonFilePath);
   }

   public void add(VerseReference ref) {
      this.addWithColor(ref, null);
   }

   /**
    * Appends a new dated entry, then reloads everything and saves. In mode 2, if the verse is
    * already present, the new entry comes after the old one in the file, so loadItems drops it as
    * a duplicate; update removes the old one first so the new color takes effect.
    */
   public void addWithColor(VerseReference ref, String colorName) {
      try {
         JSONObject jobj = new JSONObject();
         jobj.put("b", ref.book);
         jobj.put("c", ref.chapter);
         jobj.put("v", ref.verse);
         Date now = new Date(Calendar.getInstance().getTimeInMillis());
         jobj.put("d", TextFormatUtil.formatDate(now, Locale.ENGLISH));
         // A null or empty colorName stores no col key, which reads back as a null color.
         if (colorName != null && !colorName.isEmpty()) {
            jobj.put("col", colorName);
         }

         JSONArray jarray = this.json.getJSONArray(this.jsonKey);
         jarray.put(jarray.length(), jobj);
         this.loadItems();
         this.save();
      } catch (JSONException e) {
         MyApp.logError(e);
      }

   }

   /**
    * Indexes the date-sorted list with the oldest at 0, and an out-of-range i returns null instead
    * of throwing.
    */
   public HighlightStore.Highlight getItem(int i) {
      return i < 0 ? null : (i >= this.highlights.size() ? null : (HighlightStore.Highlight)this.highlights.get(i));
   }

   /**
    * Returns the color of the newest highlight for the verse, or null when the verse is not
    * highlighted or has no color.
    */
   public String getColor(VerseReference ref) {
      HashMap book = (HashMap)this.sortedIndex.get(ref.book);
      if (book == null) {
         return null;
      }

      HashMap chapter = (HashMap)book.get(ref.chapter);
      if (chapter == null) {
         return null;
      }

      HighlightStore.Highlight h = (HighlightStore.Highlight)chapter.get(ref.verse);
      return h == null ? null : h.color;
   }

   public int size() {
      return this.highlights.size();
   }

   /**
    * Answers from uniqueIndex, which loadItems leaves empty when mode is 1, so in that mode this
    * returns false.
    */
   public boolean contains(VerseReference ref) {
      HashMap book = (HashMap)this.uniqueIndex.get(ref.book);
      if (book == null) {
         return false;
      } else {
         HashMap chapter = (HashMap)book.get(ref.chapter);
         return chapter == null ? false : chapter.get(ref.verse) != null;
      }
   }

   public boolean isHighlighted(VerseReference ref) {
      HashMap book = (HashMap)this.sortedIndex.get(ref.book);
      if (book == null) {
         return false;
      } else {
         HashMap chapter = (HashMap)book.get(ref.chapter);
         return chapter == null ? false : chapter.get(ref.verse) != null;
      }
   }

   /**
    * Mode 2 makes loadItems drop repeated verses when the file is read.
    */
   public boolean open() {
      this.mode = 2;
      return this.load("/biblece/highlights.json", "highlights");
   }

   /**
    * Removes only the last JSON entry whose book, chapter and verse all match: the newest, which
    * is the one the sorted index holds.
    */
   private void removeFromJson(VerseReference ref) {
      try {
         JSONArray jarray = this.json.getJSONArray(this.jsonKey);
         int count = jarray.length();

         for(int i = count - 1; i >= 0; --i) {
            JSONObject jobj = jarray.getJSONObject(i);
            if (jobj != null) {
               var highlight = new Highlight();
               highlight.ref.book = jobj.getString("b");
               highlight.ref.chapter = jobj.getInt("c");
               highlight.ref.verse = jobj.getInt("v");
               if (ref.chapter == highlight.ref.chapter && ref.verse == highlight.ref.verse && ref.book.equals(highlight.ref.book)) {
                  JSONArray remaining = JsonFileUtil.removeAt(jarray, i);
                  this.json.put(this.jsonKey, remaining);
                  break;
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Decrements every position after the removed one so positions keep matching list indices.
    */
   private void shiftPositions(int deletedPosition) {
      Iterator iterator = this.highlights.iterator();

      while(iterator.hasNext()) {
         Highlight highlight = (Highlight)iterator.next();
         if (highlight.position > deletedPosition) {
            --highlight.position;
         }
      }

   }

   /**
    * Looks up the newest highlight for the verse in sortedIndex, takes it out of the list, removes
    * the last matching JSON entry and saves. Nothing happens when the verse has no highlight.
    */
   public void remove(VerseReference ref) {
      HashMap book = (HashMap)this.sortedIndex.get(ref.book);
      if (book != null) {
         HashMap chapter = (HashMap)book.get(ref.chapter);
         if (chapter != null) {
            HighlightStore.Highlight highlight = (HighlightStore.Highlight)chapter.get(ref.verse);
            if (highlight != null) {
               // highlights is a raw ArrayList and position is an int, so this calls remove(int)
               // and removes by index, not by object.
               this.highlights.remove(highlight.position);
               this.shiftPositions(highlight.position);
               // Rebuilt rather than dropping the verse, as an older entry for it may remain.
               this.reindex();
               this.removeFromJson(ref);
               this.save();
            }
         }
      }
   }

   /**
    * In mode 2 the removal must come first, otherwise the reload inside addWithColor would drop
    * the new entry as a duplicate.
    */
   public void update(VerseReference ref, String colorName) {
      if (this.isHighlighted(ref)) {
         this.remove(ref);
      }

      this.addWithColor(ref, colorName);
   }

   public boolean save() {
      return this.saveTo("/biblece/highlights.json", "/biblece");
   }

   /**
    * Orders by millisecond time ascending, so 1000 against 2000 gives -1 and equal times give 0.
    */
   protected class HighlightDateComparator implements Comparator {
      public int compare(Object a, Object b) {
         return this.compareByDate((HighlightStore.Highlight)a, (HighlightStore.Highlight)b);
      }

      public int compareByDate(HighlightStore.Highlight s1, HighlightStore.Highlight s2) {
         var t1 = s1.date.getTime();
         var t2 = s2.date.getTime();
         if (t1 < t2) {
            return -1;
         } else {
            return t1 > t2 ? 1 : 0;
         }
      }
   }

   /**
    * position stays -1 until reindex sets it to the item's list index.
    */
   public class Highlight {
      public VerseReference ref = new VerseReference();
      public int position = -1;
      public Date date;
      public String color;
   }
}
