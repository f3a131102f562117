package app.bible.nav;

import app.bible.data.AppSettings;
import app.labels.LabelStore;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.util.ArrayList;

/**
 * Lazily created singleton around a LabelStore whose selected label is saved as the app's theme
 * type. selectName updates the store, persists the name and shows a confirmation. The getters read
 * names and the selected resource from the store.
 */
public class TranslationManager {

    private static TranslationManager instance;
    private LabelStore store;

    public TranslationManager() {
        store = new LabelStore();

        // Loads the saved name; the theme-changed message is for a new choice only.
        store.setSelectedLabel(AppSettings.getThemeType());
    }

    public static TranslationManager getInstance() {
        if (null == instance) {
            instance = new TranslationManager();
        }
        return instance;
    }

    /**
     * Exceptions are swallowed, so a failed message never undoes a selection that is already
     * saved.
     */
    private void showSavedToast() {
        try {
            MyApp.showMessage(R.string.prompt_translation_changed);
        } catch (Exception e) {}
    }

    public int getThemeResId() {
        return store.getSelectedResId();
    }

    public String getCurrentName() {
        return store.getSelectedLabel();
    }

    /**
     * Exact, case-sensitive match; returns -1 when the name is absent.
     */
    public int indexOfName(final String name) {
        ArrayList names = store.getLabels();
        for (int i = 0, count = names.size(); i < count; i++) {
            String candidate = (String)names.get(i);
            if (candidate.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList getNames() {
        return store.getLabels();
    }

    /**
     * Returns null for a negative index or one past the end.
     */
    public String getNameAt(final int index) {
        ArrayList names = store.getLabels();
        if (index >= 0 && index < names.size()) {
            return (String)names.get(index);
        }
        return null;
    }

    /**
     * The in-memory choice is updated before the setting is saved, and the message is shown last.
     */
    public void selectName(final String name) {
        store.setSelectedLabel(name);
        AppSettings.setThemeType(name);
        showSavedToast();
    }
}
