/*
 * Stores reading history in the same JSON structure as HighlightStore but in its own file, using
 * mode 1 so repeated verses are all kept. add caps the array at 80 entries by dropping the first
 * one before appending, and clear deletes the file and reopens to an empty array.
 */
package app.bible.data;

import app.reader.VerseReference;
import app.util.FileUtil;
import app.util.JsonFileUtil;

import talravia.god.father.chinesebible.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryStore extends HighlightStore {
   private final int maxEntries = 80;

   @Override
   public void add(final VerseReference ref) {
      // Does nothing until open has set json.
      if(this.json == null)
         return;

      try {
         var array = this.json.getJSONArray(this.jsonKey);
         // With 80 entries, the first is dropped before the new one is appended, so the count
         // stays at 80.
         if(array.length() >= maxEntries){
            var filterArray = JsonFileUtil.removeAt(array, 0);
            this.json.put(this.jsonKey, filterArray);
         }
      } catch (JSONException e) {
         MyApp.logError(e);
      }

      super.add(ref);
   }

   @Override
   public boolean open() {
      this.mode = 1;
      return this.load("/biblece/history.json", "history");
   }

   @Override
   public boolean save() {
      return super.saveTo("/biblece/history.json", "/biblece");
   }

   public void clear() {
      FileUtil.delete("/biblece/history.json");

      this.json = new JSONObject();
      if(this.highlights != null)
         this.highlights.clear();

      if(this.sortedIndex != null)
         this.sortedIndex.clear();

      if(this.uniqueIndex != null)
         this.uniqueIndex.clear();

      this.open();
   }
}
