/*
 * Keeps the user's verse marks in a JSON object whose "marks" array mirrors /biblece/marks.json.
 * After every change it derives three views from that array: the marks list in array order, groups
 * of marks that share a month and day, and a book → chapter → verse index. open reads or creates
 * the JSON. saveMark, updateMark and removeMark edit the array and then call load, which reparses
 * every element and rebuilds all three views, so positions always follow the array. Only
 * removeMark and writeFile write the file.
 */
package app.bible.data;

import app.util.DateHash;
import app.util.FileUtil;
import app.util.JsonFileUtil;
import app.util.TextFormatUtil;

import talravia.god.father.chinesebible.MyApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkStore {

    /* ArrayList and JSONArray have the same element order.
    * */
    private JSONObject json;
    /**
     * Parsed marks, one per array element; each Mark.position is its array index, the value
     * updateMark and removeMark take.
     */
    private ArrayList  marks = new ArrayList();
    /**
     * MarkGroup list kept by insertGroup with the latest month and day first; the year is not part
     * of the key, so dates with the same month and day in different years share a group.
     */
    private ArrayList  groups= new ArrayList();

    /**
     * Book → (chapter → (verse → Mark)), rebuilt by rebuildIndex and read by findMark.
     */
    private HashMap    index = new HashMap();


    /**
     * Finds a group with the same month and day by linear search, or starts one; marks inside a
     * group keep the order rebuildGroups feeds them, which is array order.
     */
    private void addMark(Mark m) {

        int month = DateHash.getMonth(m.date);
        int day = DateHash.getDay(m.date);

        for (MarkGroup g : (ArrayList<MarkGroup>) groups) {
            if (g.month != month || g.day != day)
                continue;

            g.marks.add(m);
            return;
        }

        MarkGroup g = new MarkGroup();
        g.month = month;
        g.day = day;
        g.marks.add(m);

        insertGroup(g);
    }


    /**
     * Inserts before the first group this one comesBefore, else appends: with groups 12/25 and
     * 3/1, a 7/4 group lands between them, since 7 > 3 but not 7 > 12.
     */
    private void insertGroup(MarkGroup g) {
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            if (g.comesBefore((MarkGroup) groups.get(i))) {
                groups.add(i, g);
                return;
            }
        }

        groups.add(g);
    }


    /**
     * A missing array or a missing b, c, v, n, s, t or d key logs and returns false; marks then
     * holds only the elements before the failing one, and groups and index are not rebuilt.
     */
    private boolean load() {

        marks.clear();

        try {
            JSONArray arr = json.getJSONArray("marks");
            int size = arr.length();

            for (int i = 0; i < size; i++) {
                JSONObject j = arr.getJSONObject(i);
                if (j == null)
                    continue;

                Mark m = new Mark();

                m.book = j.getString("b");
                m.chapter = j.getInt("c");

                m.verse = j.getInt("v");

                // A nonzero v is a single verse. For v == 0 the list comes from "vs", and a
                // missing "vs" just leaves verses empty, because its exception is swallowed here
                // instead of ending the load.
                if (0 != m.verse)
                    m.verses.add(m.verse);
                else {
                    try {
                        JSONArray vs = j.getJSONArray("vs");
                        if (null != vs) {
                            if (null == m.verses) m.verses = new ArrayList();
                            for (int vi = 0; vi < vs.length(); vi ++) {
                                m.verses.add(vs.getInt(vi));
                            }
                        }
                    }
                    catch (JSONException ex){

                    }
                }


                m.note = j.getString("n");
                m.style = j.getInt("s");
                m.text = j.getString("t");

                m.date = TextFormatUtil.parseDate(j.getString("d"), Locale.ENGLISH);
                m.position = i;

                marks.add(m);
            }

            rebuildGroups();
            rebuildIndex();

            return true;
        }
        catch (JSONException ex) {
            MyApp.logError(ex);
            return false;
        }
    }


    private void rebuildGroups() {

        groups.clear();

        for (Object o : marks) {
            addMark((Mark) o);
        }
    }

    /**
     * When two marks cover the same verse, the later one in array order overwrites the earlier, so
     * findMark returns the last.
     */
    private void rebuildIndex() {
        index.clear();

        for (Object obj : marks) {
            Mark mark = (Mark) obj;
            HashMap book = (HashMap)
                    index.get(mark.book);
            if (null == book) {
                book = new HashMap();
                index.put(mark.book, book);
            }
            HashMap chapter =
                    (HashMap) book.get(mark.chapter);
            if (null == chapter) {
                chapter = new HashMap();
                book.put(mark.chapter, chapter);
            }

            for (Object v : mark.verses) {
                Integer vi = (Integer) v;
                chapter.put(vi, mark);
            }
        }
    }

    //save the mark to the json object
    public boolean saveMark(MarkStore.Mark m) {


        try {
            JSONObject obj = new JSONObject();

            obj.put("b", m.book);
            obj.put("c", m.chapter);
            obj.put("v", m.verse);
            // Both v and vs are written, but load reads vs only when v is 0, so a mark with a
            // nonzero v reloads as that single verse.
            JSONArray vs = new JSONArray();
            for (Object vi : m.verses) {
                vs.put(vi);
            }
            obj.put("vs", vs);
            obj.put("n", m.note);
            obj.put("s", m.style);
            obj.put("t", m.text);
            obj.put("d", TextFormatUtil.formatDate(m.date, Locale.ENGLISH));

            JSONArray arr = json.getJSONArray("marks");
            // Appended last, so after load its position equals the old array length; the file is
            // not written here.
            arr.put(arr.length(), obj);

            load();

            return true;
        }
        catch (JSONException ex) {
            MyApp.logError(ex);
            return false;
        }
    }

    public ArrayList getGroups() {
        return groups;
    }

    /**
     * Indexes marks, not groups; a negative index or one past the end gives null.
     */
    public MarkStore.Mark getMark(int i) {

        if (i < 0)
            return null;

        if (i >= marks.size())
            return null;

        return (MarkStore.Mark) marks.get(i);
    }

    //load the mark from the json file
    public boolean open() {

        // A missing file yields an empty "marks" array and true; lists already held stay as they
        // are.
        if (!FileUtil.exists("/biblece/marks.json")) {
            json = new JSONObject();
            JSONArray marks = new JSONArray();

            try {
                json.put("marks", marks);
            }
            catch (JSONException ex) {

            }
            return true;
        }

        json = JsonFileUtil.read("/biblece/marks.json");
        if (null == json)
            return false;

        if (!load())
            return false;

        return true;
    }


    // remove
    public boolean removeMark(int i) {
        try {
            JSONArray arr = json.getJSONArray("marks");

            if (i >= arr.length())
                return false;

            if (i < 0)
                return false;

            // Every later element shifts down by one and load renumbers their positions, so
            // positions held elsewhere no longer match.
            arr = JsonFileUtil.removeAt(arr, i);
            json.putOpt("marks", arr);

            load();
            writeFile();

        }
        catch (JSONException ex) {
            MyApp.logError(ex);
            return false;
        }

        return true;
    }


    public boolean writeFile() {

        FileUtil.makeDirs("/biblece");
        return JsonFileUtil.write(json, "/biblece/marks.json");
    }


    //update json
    public void updateMark(MarkStore.Mark m, int position) {

        try {
            JSONArray arr = json.getJSONArray("marks");

            JSONObject obj = (JSONObject) arr.get(position);
            if (null == obj)
                return;

            // Only style, note and text change; book, chapter, verses and date keep their stored
            // values. An out-of-range position or a non-object element goes to the catch and skips
            // load.
            obj.put("s", m.style);
            obj.put("n", m.note);
            obj.put("t", m.text);


        } catch (Exception e) {
            MyApp.logError(e);
            return;
        }

        load();
        return;

    }

    public int getMarkCount() {
        return marks.size();
    }


    public Mark findMark(String book, int chapter, int verse) {

        HashMap bookM = (HashMap)index.get(book);
        if (null == bookM)
            return null;

        HashMap chapterM = (HashMap)bookM.get(chapter);
        if (null == chapterM)
            return null;

        Mark m = (Mark)chapterM.get(verse);

        return m;
    }


    public static class Mark  {
        public String book;
        public int chapter = 0;
        public int verse = 0;
        public ArrayList verses = new ArrayList();
        public String note;
        public int style = 0;
        public String text;
        public Date date;

        public int position;
    }

    public class MarkGroup {
        public int month;
        public int day;
        public ArrayList marks = new ArrayList();

        /**
         * True when this date is later: 5/10 against 5/3 gives true, and 5/3 against 5/3 gives
         * false.
         */
        public boolean comesBefore(MarkGroup group) {
            if (month > group.month)
                return true;

            return month == group.month && day > group.day;
        }
    }
}
