package app.labels;

import talravia.god.father.chinesebible.MyApp;

import java.util.ArrayList;

/**
 * Keeps a fixed list of label strings loaded from resources and tracks the selected one together
 * with its style resource id.
 */
public class LabelStore {

    private String selectedLabel;
    // Style resource id that belongs to the selected label
    private int selectedResId = 0;
    /**
     * These are static, so every new LabelStore reloads them and all instances share the latest
     * values.
     */
    public static String labelFirst, labelSecond, labelThird, labelFourth, labelFifth,
            labelSixth, labelEighth, labelSeventh;
    private ArrayList labels;

    public LabelStore() {
        init();
    }

    private void init() {

        loadStrings();

    }

    private void loadStrings() {
        labelFirst = MyApp.instance.getApplicationContext().getString(2131886597);
        labelSecond = MyApp.instance.getApplicationContext().getString(2131886598);
        labelThird = MyApp.instance.getApplicationContext().getString(2131886593);
        labelFourth = MyApp.instance.getApplicationContext().getString(2131886595);
        labelFifth = MyApp.instance.getApplicationContext().getString(2131886600);
        labelSixth = MyApp.instance.getApplicationContext().getString(2131886594);
        labelSeventh = MyApp.instance.getApplicationContext().getString(2131886599);
        labelEighth = MyApp.instance.getApplicationContext().getString(2131886596);


        // The list order differs from the field order: the seventh label comes fourth, right after
        // the third.
        labels = new ArrayList();
        labels.add(labelFirst);
        labels.add(labelSecond);
        labels.add(labelThird);
        labels.add(labelSeventh);
        labels.add(labelFourth);
        labels.add(labelFifth);
        labels.add(labelSixth);
        labels.add(labelEighth);


    }

    /**
     * Zero means nothing has been selected yet; it falls back to the style of the first label.
     */
    public int getSelectedResId() {
        if (selectedResId == 0)
            selectedResId = 2131951917;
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
        if (selectedLabel.equals(labelFirst))
            selectedResId = 2131951917;
        else if (selectedLabel.equals(labelSecond))
            selectedResId = 2131951920;
        else if (selectedLabel.equals(labelThird))
            selectedResId = 2131951908;
        else if (selectedLabel.equals(labelFourth))
            selectedResId = 2131951915;
        else if (selectedLabel.equals(labelFifth))
            selectedResId = 2131952397;
        else if (selectedLabel.equals(labelSixth))
            selectedResId = 2131951914;
        else if (selectedLabel.equals(labelSeventh))
            selectedResId = 2131951971;
        else if (selectedLabel.equals(labelEighth))
            selectedResId = 2131951916;
        else {
            // An unknown label resets the selection to the first label and its style, so the
            // selection is always one of the loaded labels.
            this.selectedLabel = labelFirst;
            selectedResId = 2131951917;
        }

    }
}
