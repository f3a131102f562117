/*
 * Holds one list row: verse number, texts, or a heading.
 */
package app.verses;

public class VerseItem {
    public String number;
    public String text;
    public String secondaryText;
    public String heading = null;
}
