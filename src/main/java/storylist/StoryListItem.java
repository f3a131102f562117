package storylist;

/**
 * One row of the story (book) list: a book or a testament header.
 */
public class StoryListItem {
    public String englishName;
    public String chineseName;
    public int color;
}
