/*
 * Plain mutable holder; SearchSettings rewrites position after a removal so it stays equal to the
 * entry's index in the range list.
 */
package app.search;

import java.util.List;

/** One search range of SearchSettings: its name, its place in the range list and its books. */
public class SettingsEntry {
    public String name;
    public int position;
    public List<String> books;

    public SettingsEntry(String name, int position, List<String> books) {
        this.name = name;
        this.position = position;
        this.books = books;
    }
}
