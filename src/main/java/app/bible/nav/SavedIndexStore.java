package app.bible.nav;

import app.bible.data.AppSettings;

/**
 * One shared instance, created eagerly, holding an index that is persisted through the font size
 * setting in AppSettings.
 */
public class SavedIndexStore {

    public static SavedIndexStore instance;
    private int savedIndex = 0;

    static {

        instance = new SavedIndexStore();

    }

    public int getFontSize() {

        return savedIndex;

    }

    public void loadFontSize() {

        savedIndex = AppSettings.getFontSize();

    }

    /**
     * Updates memory and storage together; loadFontSize reads the same setting back.
     */
    public void saveFontSize(int index) {
        savedIndex = index;
        AppSettings.setFontSize(index);
    }

}
