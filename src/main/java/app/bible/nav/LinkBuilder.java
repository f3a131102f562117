/*
 * Contract for turning a commentary name, book name and chapter into a page URL.
 */
package app.bible.nav;

public interface LinkBuilder {

    String buildUrl(String commentaryName, String bookName, int chapter);
}
