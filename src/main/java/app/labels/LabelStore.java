package app.labels;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.util.ArrayList;

/**
 * Keeps the fixed list of reading theme names (labels) loaded from resources and tracks the
 * selected one together with its style resource id.
 */
public class LabelStore {

    private String selectedLabel;
    // Style resource id that belongs to the selected label
    private int selectedResId = 0;
    /**
     * These are static, so every new LabelStore reloads them and all instances share the latest
     * values.
     */
    public static String classicTheme, sepiaTheme, blueTheme, greenTheme, roseTheme,
            nightTheme, lavenderTheme, slateTheme;
    private ArrayList labels;

    public LabelStore() {
        init();
    }

    private void init() {

        loadStrings();

    }

    private void loadStrings() {
        classicTheme = MyApp.instance.getApplicationContext().getString(R.string.theme_name_classic);
        sepiaTheme = MyApp.instance.getApplicationContext().getString(R.string.theme_name_sepia);
        blueTheme = MyApp.instance.getApplicationContext().getString(R.string.theme_name_blue);
        greenTheme = MyApp.instance.getApplicationContext().getString(R.string.theme_name_green);
        roseTheme = MyApp.instance.getApplicationContext().getString(R.string.theme_name_rose);
        nightTheme = MyApp.instance.getApplicationContext().getString(R.string.theme_name_night);
        slateTheme = MyApp.instance.getApplicationContext().getString(R.string.theme_name_slate);
        lavenderTheme = MyApp.instance.getApplicationContext().getString(R.string.theme_name_lavender);


        // The list order differs from the field order: slate comes fourth, right after blue.
        labels = new ArrayList();
        labels.add(classicTheme);
        labels.add(sepiaTheme);
        labels.add(blueTheme);
        labels.add(slateTheme);
        labels.add(greenTheme);
        labels.add(roseTheme);
        labels.add(nightTheme);
        labels.add(lavenderTheme);


    }

    /**
     * Zero means nothing has been selected yet; it falls back to the classic theme's style.
     */
    public int getSelectedResId() {
        if (selectedResId == 0)
            selectedResId = R.style.ThemeClassic;
        return selectedResId;
    }

    public String getSelectedLabel() {

        return selectedLabel;
    }

    public ArrayList getLabels() {
        return labels;
    }


    public void setSelectedLabel(String selectedLabel) {
        this.selectedLabel = selectedLabel;

        // Labels are compared by string value, so a null label throws here.
        if (selectedLabel.equals(classicTheme))
            selectedResId = R.style.ThemeClassic;
        else if (selectedLabel.equals(sepiaTheme))
            selectedResId = R.style.ThemeSepia;
        else if (selectedLabel.equals(blueTheme))
            selectedResId = R.style.ThemeBlue;
        else if (selectedLabel.equals(greenTheme))
            selectedResId = R.style.ThemeGreen;
        else if (selectedLabel.equals(roseTheme))
            selectedResId = R.style.ThemeRose;
        else if (selectedLabel.equals(nightTheme))
            selectedResId = R.style.ThemeNight;
        else if (selectedLabel.equals(slateTheme))
            selectedResId = R.style.ThemeSlate;
        else if (selectedLabel.equals(lavenderTheme))
            selectedResId = R.style.ThemeLavender;
        else {
            // An unknown label resets the selection to the classic theme and its style, so the
            // selection is always one of the loaded labels.
            this.selectedLabel = classicTheme;
            selectedResId = R.style.ThemeClassic;
        }

    }
}
