/*
 * Row value for MarkArrayAdapter: a null mark makes the row a header that shows header.
 */
package mark;

import app.bible.data.MarkStore;

/**
 * One row of a bookmark list: a date header (mark is null) or a mark.
 */
public class MarkItem {
    public String header;
    public MarkStore.Mark mark;
}
