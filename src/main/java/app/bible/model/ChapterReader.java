/*
 * Gives outside code read access to a chapter's headings, which ChapterInfo keeps package-private;
 * the first lookup loads the chapter file.
 */
package app.bible.model;

/**
 * Reads the section headings of one chapter, each keyed by the verse it stands before.
 */
public class ChapterReader {
    private final ChapterInfo chapter;

    ChapterReader(ChapterInfo chapter) {
        this.chapter = chapter;
    }

    /**
     * The heading that stands before verse seq, or null when there is none.
     */
    public String headingAt(int seq) {
        return chapter.headingAt(seq);
    }
}
