/*
 * Builds chapter commentary page URLs for a fixed set of Chinese commentaries and keeps their
 * names in list order. The singleton fills four lookup tables once at construction: the ordered
 * commentary names, book abbreviations, folder aliases and file codes. buildUrl joins the
 * testament label, the book's position from MyApp.nivBible, the book abbreviation, the alias when
 * there is one, and the code into a path under the commentary.base system property, which falls
 * back to the host written in the code. hasFallback tells whether an alias exists, and
 * buildFallbackUrl then gives the same page path without the alias folder.
 */
package app.bible.nav;

import app.bible.data.AppSettings;

import talravia.god.father.chinesebible.MyApp;

import java.util.ArrayList;
import java.util.HashMap;

public class GodcomLinkBuilder implements LinkBuilder {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GodcomLinkBuilder instance;
    /**
     * Ordered names; a name's position is the index used by indexOfCommentary and
     * getCommentaryName.
     */
    private ArrayList commentaryNames;
    /**
     * Maps English book names, exactly as passed in, to the abbreviation placed in the book
     * folder; a name missing here yields null.
     */
    private HashMap bookAbbreviations;
    /**
     * Maps a commentary name to an extra folder name; only names present here get the longer path
     * and a fallback.
     */
    private HashMap commentaryAliases;
    /**
     * Maps a commentary name to the file-name code placed before the chapter number.
     */
    private HashMap commentaryCodes;
    /**
     * These labels become the first path segment, spaces included.
     */
    final String oldTestamentLabel = "Old Testament";
    final String newTestamentLabel = "New Testament";
    /**
     * This initializer value is replaced in initialize by the stored explanation type setting.
     */
    public String defaultCommentaryName = "精读本圣经注释";


    /**
     * Lazily creates the single builder; construction loads all tables, so the first call does
     * that work.
     */
    public static GodcomLinkBuilder getInstance() {

        if (instance == null)
            instance = new GodcomLinkBuilder();
        return instance;

    }

    /**
     * Package-private, so code outside the package goes through getInstance.
     */
    GodcomLinkBuilder() {

        initialize();

    }


    /**
     * The tables do not depend on each other, so their order here does not matter, but all of them
     * must be filled before any lookup method runs.
     */
    private void initialize() {
        defaultCommentaryName = AppSettings.getExplanationType();
        initCommentaryNames();
        initBookAbbreviations();
        initCommentaryAliases();
        initCommentaryCodes();
    }

    /**
     * Codes need not be unique: two names map to JT and two to NT, so which page is reached also
     * depends on the alias folder.
     */
    private void initCommentaryCodes() {
        commentaryCodes = new HashMap();
        commentaryCodes.put("精读本圣经注释", "JT");
        commentaryCodes.put("圣经背景注释", "BT");
        commentaryCodes.put("丁道尔圣经注释", "DT");
        commentaryCodes.put("每日研经丛书", "ET");
        commentaryCodes.put("二十一世纪圣经新译", "FT1");
        commentaryCodes.put("圣经窜珠注释", "GT");
        commentaryCodes.put("新旧约辅读", "HT");
        commentaryCodes.put("中文圣经注释", "IT");
        commentaryCodes.put("圣经注解-黄迦勒", "HJL");
        commentaryCodes.put("丰盛生命研读本", "JT");
        commentaryCodes.put("马唐纳注释", "FT");
        commentaryCodes.put("摩根解经丛书", "MT");
        commentaryCodes.put("倪柝声", "NT");
        commentaryCodes.put("启导本圣经注释", "QT");
        commentaryCodes.put("灵修版圣经注释", "RT");
        commentaryCodes.put("雷历研读本圣经", "NT");
        commentaryCodes.put("王国显", "WT");
    }

    /**
     * Seven of the sixteen names have an alias; some aliases equal the name and some differ from
     * it.
     */
    private void initCommentaryAliases() {
        commentaryAliases = new HashMap();
        commentaryAliases.put("圣经背景注释", "圣经背景注释");
        commentaryAliases.put("二十一世纪圣经新译", "二十一世纪新译");
        commentaryAliases.put("圣经窜珠注释", "圣经串珠注释");
        commentaryAliases.put("丰盛生命研读本", "丰盛生命研读本");
        commentaryAliases.put("精读本圣经注释", "精读本圣经注释");
        commentaryAliases.put("启导本圣经注释", "启导本圣经注释");
        commentaryAliases.put("雷历研读本圣经", "雷历注释");
    }

    /**
     * Insertion order fixes each commentary's index, so reordering changes the indexes that
     * callers see.
     */
    private void initCommentaryNames() {
        commentaryNames = new ArrayList();
        commentaryNames.add("精读本圣经注释");
        commentaryNames.add("圣经背景注释");
        commentaryNames.add("丁道尔圣经注释");
        commentaryNames.add("每日研经丛书");
        commentaryNames.add("二十一世纪圣经新译");
        commentaryNames.add("圣经窜珠注释");
        commentaryNames.add("新旧约辅读");
        commentaryNames.add("中文圣经注释");
        commentaryNames.add("圣经注解-黄迦勒");
        commentaryNames.add("丰盛生命研读本");
        commentaryNames.add("马唐纳注释");
        commentaryNames.add("倪柝声");
        commentaryNames.add("启导本圣经注释");
        commentaryNames.add("灵修版圣经注释");
        commentaryNames.add("雷历研读本圣经");
        commentaryNames.add("王国显");
    }

    /**
     * Keys must match the bookName passed to buildUrl exactly, including case and the space in
     * numbered books such as "1 Samuel".
     */
    private void initBookAbbreviations() {
        bookAbbreviations = new HashMap();
        // OT
        bookAbbreviations.put("Genesis", "Gen");
        bookAbbreviations.put("Exodus", "Exo");
        bookAbbreviations.put("Leviticus", "Lev");
        bookAbbreviations.put("Numbers", "Num");
        bookAbbreviations.put("Deuteronomy", "Deut");
        bookAbbreviations.put("Joshua", "Josh");
        bookAbbreviations.put("Judges", "Judg");
        bookAbbreviations.put("Ruth", "Ruth");
        bookAbbreviations.put("1 Samuel", " 1Sam");
        bookAbbreviations.put("2 Samuel", " 2Sam");
        bookAbbreviations.put("1 Kings", " 1King");
        bookAbbreviations.put("2 Kings", " 2King");
        bookAbbreviations.put("1 Chronicles", " 1Chro");
        bookAbbreviations.put("2 Chronicles", " 2Chro");
        bookAbbreviations.put("Ezra", "Ezra");
        bookAbbreviations.put("Nehemiah", "Neh");
        bookAbbreviations.put("Esther", "Esth");
        bookAbbreviations.put("Job", "Job");
        bookAbbreviations.put("Psalms", "Psa");
        bookAbbreviations.put("Proverbs", "Prov");
        bookAbbreviations.put("Ecclesiastes", "Eccl");
        bookAbbreviations.put("Song of Songs", "Song");
        bookAbbreviations.put("Isaiah", "Isa");
        bookAbbreviations.put("Jeremiah", "Jer");
        bookAbbreviations.put("Lamentations", "Lam");
        bookAbbreviations.put("Ezekiel", "Ezek");
        bookAbbreviations.put("Daniel", "Dan");
        bookAbbreviations.put("Hosea", "Hosea");
        bookAbbreviations.put("Joel", "Joel");
        bookAbbreviations.put("Amos", "Amos");
        bookAbbreviations.put("Obadiah", "Obad");
        bookAbbreviations.put("Jonah", "Jonah");
        bookAbbreviations.put("Micah", "Micah");
        bookAbbreviations.put("Nahum", "Nah");
        bookAbbreviations.put("Habakkuk", "Habak");
        bookAbbreviations.put("Zephaniah", "Zeph");
        bookAbbreviations.put("Haggai", "Hagg");
        bookAbbreviations.put("Zechariah", "Zech");
        bookAbbreviations.put("Malachi", "Mal");
        // NT
        bookAbbreviations.put("Matthew", "Matt");
        bookAbbreviations.put("Mark", "Mark");
        bookAbbreviations.put("Luke", "Luke");
        bookAbbreviations.put("John", "John");
        bookAbbreviations.put("Acts", "Acts");
        bookAbbreviations.put("Romans", "Rom");
        bookAbbreviations.put("1 Corinthians", " 1Cor");
        bookAbbreviations.put("2 Corinthians", " 2Cor");
        bookAbbreviations.put("Galatians", "Gal");
        bookAbbreviations.put("Ephesians", "Eph");
        bookAbbreviations.put("Philippians", "Phil");
        bookAbbreviations.put("Colossians", "Col");
        bookAbbreviations.put("1 Thessalonians", " 1Thes");
        bookAbbreviations.put("2 Thessalonians", " 2Thes");
        bookAbbreviations.put("1 Timothy", " 1Tim");
        bookAbbreviations.put("2 Timothy", " 2Tim");
        bookAbbreviations.put("Titus", "Titus");
        bookAbbreviations.put("Philemon", "Philem");
        bookAbbreviations.put("Hebrews", "Heb");
        bookAbbreviations.put("James", "James");
        bookAbbreviations.put("1 Peter", " 1Pet");
        bookAbbreviations.put("2 Peter", " 2Pet");
        bookAbbreviations.put("1 John", " 1John");
        bookAbbreviations.put("2 John", " 2John");
        bookAbbreviations.put("3 John", " 3John");
        bookAbbreviations.put("Jude", "Jude");
        bookAbbreviations.put("Revelation", "Rev");

    }


    /**
     * Plain map lookup; an unknown book name gives null.
     */
    private String getBookAbbreviation(String bookName) {

        String abbreviation = (String) bookAbbreviations.get(bookName);
        return abbreviation;

    }


    /**
     * Any exception from the lookups or the formatting is printed, and the method then returns
     * null.
     */
    @Override
    public String buildUrl(String commentaryName, String bookName, int chapter) {

        String url = null;

        try {

            // The testament comes from the NIV book data, not from the abbreviation table.
            String testType = MyApp.nivBible.isOldTestament(bookName) ? oldTestamentLabel : newTestamentLabel;

            // k is the zero-based book position, printed as k + 1 with %02d: position 0 gives 01
            // and position 9 gives 10.
            int k = MyApp.nivBible.indexOfBook(bookName);

            String bookAbrev = getBookAbbreviation(bookName);

            // Null when the commentary has no alias, which selects the shorter path below.
            String commentaryAlias = (String) commentaryAliases.get(commentaryName);

            String commentaryCode = (String) commentaryCodes.get(commentaryName);

            if (commentaryAlias != null) {
                // For position 0, abbreviation Gen, alias A, code C and chapter 3, this gives
                // {base}/chajing/Old Testament/01Gen/01A/01C03.htm. A chapter of 100 or more
                // prints with three digits.
                url = String.format(System.getProperty("commentary.base", "http://www.godcom.net") + "/chajing/%s/%02d%s/" +
                                "%02d%s/%02d%s%02d.htm", testType,
                        k + 1, bookAbrev, k + 1, commentaryAlias, k + 1, commentaryCode, chapter);
            } else {
                // Without an alias the commentary folder is skipped, so the same inputs give
                // {base}/chajing/Old Testament/01Gen/01C03.htm.
                url = String.format(System.getProperty("commentary.base", "http://www.godcom.net") + "/chajing/%s/%02d%s/" +
                        "%02d%s%02d.htm", testType, k + 1, bookAbrev,
                        k + 1, commentaryCode, chapter);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return url;
    }

    /**
     * Returns the builder's own list, so a caller that changes it also changes later index
     * lookups.
     */
    public ArrayList getCommentaryNames() {
        return commentaryNames;
    }

    /**
     * Linear search that returns the first exact match; a null or unknown name gives -1.
     */
    public int indexOfCommentary(String commentaryName) {
        int size = commentaryNames.size();
        for (int i = 0; i < size; ++i) {
            String name = (String) commentaryNames.get(i);
            if (name.equals(commentaryName))
                return i;
        }
        return -1;
    }

    /**
     * Out-of-range indexes, including -1 from indexOfCommentary, give null instead of throwing.
     */
    public String getCommentaryName(int index) {
        if (index >= 0 && index < commentaryNames.size())
            return (String) commentaryNames.get(index);
        else
            return null;
    }

    /**
     * Builds the same path as the no-alias branch of buildUrl, for commentaries where hasFallback
     * is true.
     */
    public String buildFallbackUrl(String commentaryName, String bookName, int chapter) {
        String url = null;

        try {

            String testType = MyApp.nivBible.isOldTestament(bookName) ? oldTestamentLabel : newTestamentLabel;

            int k = MyApp.nivBible.indexOfBook(bookName);

            String bookAbrev = getBookAbbreviation(bookName);

            // An unknown commentary name leaves this null, so the equals call below throws and the
            // catch returns null.
            String commentaryCode = (String) commentaryCodes.get(commentaryName);

            // FT1 becomes FT only here; buildUrl keeps FT1.
            if (commentaryCode.equals("FT1"))
                commentaryCode = "FT";

            url = String.format(System.getProperty("commentary.base", "http://www.godcom.net") + "/chajing/%s/%02d%s/" +
                    "%02d%s%02d.htm", testType, k + 1, bookAbrev,
                    k + 1, commentaryCode, chapter);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return url;
    }

    /**
     * True exactly when the name has an alias, which is also when buildUrl uses the longer path.
     */
    public boolean hasFallback(String commentaryName) {
        String alias = (String) commentaryAliases.get(commentaryName);
        return alias == null ? false : true;
    }

}
