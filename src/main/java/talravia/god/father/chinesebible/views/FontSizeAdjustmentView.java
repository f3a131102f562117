/*
 * Lets the user pick a reading font size with a seek bar whose progress is the size minus 8. Every
 * progress change, whether from dragging or from setProgress, previews the size, updates the
 * label, saves it through SavedIndexStore and broadcasts the font-size action. Releasing the thumb
 * or pressing reset shows a confirmation.
 */
package talravia.god.father.chinesebible.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import app.bible.nav.SavedIndexStore;

public class FontSizeAdjustmentView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private TextView previewText;
    private TextView sizeLabel;
    private SeekBar seekBar;
    private Button resetButton;
    /**
     * Offset between progress and size; with the max of 50, sizes run from 8 to 58.
     */
    private final int baseSize = 8;

    public FontSizeAdjustmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.font_size_adjustment_view, this);
        seekBar = (SeekBar) findViewById(R.id.progressSeekBar);
        previewText = (TextView) findViewById(R.id.sizePreview);
        sizeLabel = (TextView) findViewById(R.id.sizeText);
        resetButton = (Button) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting goes to size 20, which puts the thumb at progress 12.
                setProgress(20);
                MyApp.showMessage(R.string.font_changed_confirmation);
            }
        });
        seekBar.setMax(50);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setFontSize(progress + baseSize);
    }

    public void setFontSize(int size) {
        previewText.setTextSize(size);
        String LABEL_FONTSIZE = getContext().getString(R.string.label_fontSize);
        sizeLabel.setText(LABEL_FONTSIZE + Integer.toString(size));
        SavedIndexStore.instance.saveFontSize(size);
        // The verse list and the commentary page apply the new size on this broadcast.
        MyApp.sendActionBroadcast(R.string.action_font_size_changed);
    }

    public void setProgress(int size) {
        // A size below 8 clamps the thumb to 0, yet setFontSize still receives the raw size, so 5
        // is shown and saved as 5.
        int progress = size - baseSize;
        if (progress < 0)
            progress = 0;
        // When the progress actually changes, this fires onProgressChanged first, so setFontSize
        // can run twice, each time saving and broadcasting.
        seekBar.setProgress(progress);
        setFontSize(size);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MyApp.showMessage(R.string.font_changed_confirmation);
    }
}
