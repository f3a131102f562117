package app.bible.nav;

public class BiblehubLinkBuilder implements LinkBuilder {

    private static BiblehubLinkBuilder instance;

    public static BiblehubLinkBuilder getInstance() {

        if (instance == null)
            instance = new BiblehubLinkBuilder();

        return instance;
    }

    @Override
    public String buildUrl(String commentaryName, String bookName, int chapter) {
        // Lowercased with underscores, e.g. "1 Samuel" and chapter 3 give .../jfb/1_samuel/3.htm.
        String book = bookName.trim().toLowerCase().replace(" ", "_");
        // "Song of Songs" maps to the shorter "songs" path segment.
        if (book.equals("song_of_songs"))
            book = "songs";
        // The setting commentary.base (a system property) points the host elsewhere, e.g. at a
        // stand-in page server; GodcomLinkBuilder reads it the same way.
        String url = String.format(System.getProperty("commentary.base", "https://biblehub.com") + "/commentaries/jfb/%s/%d.htm",
                book, chapter);
        return url;
    }
}
