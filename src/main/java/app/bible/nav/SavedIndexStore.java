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

    public int getSavedIndex() {

        return savedIndex;

    }

    public void loadSavedIndex() {

        savedIndex = AppSettings.getFontSize();

    }

    /**
     * Updates memory and storage together; loadSavedIndex reads the same setting back.
     */
    public void saveIndex(int index) {
        savedIndex = index;
        AppSettings.setFontSize(index);
    }

}
