/*
 * Builds streaming URLs for dramatized NIV chapter audio from three parts: a book abbreviation,
 * the chapter number, and a file name looked up in a table read from an assets JSON file.
 * loadAudioList must run before getAudioUrl, because getAudioUrl reads fileNameByKey without a
 * null check. The abbreviation table is filled lazily on the first getAudioUrl call. Lookup keys
 * are the MD5 text of the full book name with the chapter number appended.
 */
package app.reader;

import app.util.AppUtil;
import app.util.JsonFileUtil;
import talravia.god.father.chinesebible.MyApp;

import android.content.res.AssetManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NivAudioUrlBuilder {
    private HashMap fileNameByKey;                                  // MD5(书名)+章节号 → 音频文件名
    private HashMap bookAbbreviations;                              // 书卷全名 → 缩写
    /**
     * Guards the one-time fill of bookAbbreviations.
     */
    private boolean abbreviationsLoaded = false;

    /**
     * Books missing from the table fall back to their first three characters, so Genesis gives Gen
     * and Numbers gives Num; a name shorter than three characters throws
     * StringIndexOutOfBoundsException.
     */
    private String abbreviate(String bookName) {
        if (bookAbbreviations.containsKey(bookName)) {
            return (String) bookAbbreviations.get(bookName);
        } else {
            return bookName.substring(0, 3);
        }
    }

    /**
     * Each listed entry differs from the three-character fallback: Ruth would otherwise become
     * Rut, and 1 Samuel would become "1 S" with a space.
     */
    private void loadAbbreviations() {
        bookAbbreviations = new HashMap<>();
        bookAbbreviations.put("Exodus", "Exod");
        bookAbbreviations.put("Deuteronomy", "Deut");
        bookAbbreviations.put("Joshua", "Josh");
        bookAbbreviations.put("Judges", "Judg");
        bookAbbreviations.put("Ruth", "Ruth");
        bookAbbreviations.put("1 Samuel", "1Sam");
        bookAbbreviations.put("2 Samuel", "2Sam");
        bookAbbreviations.put("1 Kings", "1Kgs");
        bookAbbreviations.put("2 Kings", "2Kgs");
        bookAbbreviations.put("1 Chronicles", "1Chr");
        bookAbbreviations.put("2 Chronicles", "2Chr");
        bookAbbreviations.put("Ezra", "Ezra");
        bookAbbreviations.put("Esther", "Esth");
        bookAbbreviations.put("Psalms", "Ps");
        bookAbbreviations.put("Proverbs", "Prov");
        bookAbbreviations.put("Ecclesiastes", "Eccl");
        bookAbbreviations.put("Song of Songs", "Song");
        bookAbbreviations.put("Ezekiel", "Ezek");
        bookAbbreviations.put("Joel", "Joel");
        bookAbbreviations.put("Amos", "Amos");
        bookAbbreviations.put("Obadiah", "Obad");
        bookAbbreviations.put("Jonah", "Jonah");
        bookAbbreviations.put("Zephaniah", "Zeph");
        bookAbbreviations.put("Zechariah", "Zech");
        bookAbbreviations.put("Matthew", "Matt");
        bookAbbreviations.put("Mark", "Mark");
        bookAbbreviations.put("Luke", "Luke");
        bookAbbreviations.put("John", "John");
        bookAbbreviations.put("Acts", "Acts");
        bookAbbreviations.put("1 Corinthians", "1Cor");
        bookAbbreviations.put("2 Corinthians", "2Cor");
        bookAbbreviations.put("Philippians", "Phil");
        bookAbbreviations.put("1 Thessalonians", "1Thess");
        bookAbbreviations.put("2 Thessalonians", "2Thess");
        bookAbbreviations.put("1 Timothy", "1Tim");
        bookAbbreviations.put("2 Timothy", "2Tim");
        bookAbbreviations.put("Titus", "Titus");
        bookAbbreviations.put("Philemon", "Phlm");
        bookAbbreviations.put("James", "Jas");
        bookAbbreviations.put("1 Peter", "1Pet");
        bookAbbreviations.put("2 Peter", "2Pet");
        bookAbbreviations.put("1 John", "1John");
        bookAbbreviations.put("2 John", "2John");
        bookAbbreviations.put("3 John", "3John");
        bookAbbreviations.put("Jude", "Jude");
        abbreviationsLoaded = true;
    }

    public String getAudioUrl(String bookName, int chapter) {
        String strUrl = "https://stream.biblegateway.com/bibles/32/niv-dramatized/%s.%d.%s.mp3";
        if (!abbreviationsLoaded) {
            loadAbbreviations();
        }
        // A key that is absent from the table leaves fileName null, and String.format then writes
        // the text null into the last segment.
        String md5 = AppUtil.md5(bookName) + chapter;
        String fileName = (String) fileNameByKey.get(md5);
        // The slots take the abbreviation, the chapter and the file name in that order, so Exodus
        // chapter 3 yields a path segment starting Exod.3.
        String res = String.format(strUrl, abbreviate(bookName), chapter, fileName);

        return res;
    }

    // 从 assets 加载 niv_audio_list.json，提取 MD5 键值表
    public void loadAudioList(AssetManager assetManager) {
        // A fresh map on each call drops entries from any earlier load; if the JSON cannot be
        // loaded, the map stays empty.
        fileNameByKey = new HashMap<>();
        JSONObject json = JsonFileUtil.loadJson(assetManager, "Bible/NIV/niv_audio_list.json");

        if (json != null) {
            try {
                // Each array member should be an object whose first key is the lookup key and
                // whose value is the file name; the loop stops at the first member without a key
                // and keeps what it has read.
                JSONArray jsonMembers = json.getJSONArray("MD5s");
                int iSize = jsonMembers.length();

                for (int index = 0; index < iSize; ++index) {
                    JSONObject aMember = jsonMembers.getJSONObject(index);
                    String strKey = JsonFileUtil.firstKey(aMember);
                    if (strKey == null) {
                        break;
                    }
                    String strValue = aMember.getString(strKey);
                    if (strValue == null) {
                        break;
                    }
                    fileNameByKey.put(strKey, strValue);
                }
            } catch (JSONException je) {
                // A parse failure is logged, and the entries read so far remain in the map.
                MyApp.logError(je);
            } catch (Exception e) {
                MyApp.logError(e);
            }
        }
    }
}
