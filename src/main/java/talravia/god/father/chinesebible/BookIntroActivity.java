/*
 * Builds a book introduction screen at runtime from the bundled asset book-intros.json. onCreate
 * turns the "book_english" extra into a lookup key, and loadBookIntro returns that key's object
 * from the parsed asset. A language variant is then picked from MyApp.displayMode, falling back to
 * "zh". Each present section (title, theme, intro paragraphs, key verses, outline, author and
 * date) is appended to the intro_content LinearLayout through addTextView, so sections appear in
 * code order and absent or empty ones are skipped.
 */
package talravia.god.father.chinesebible;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.reader.VerseTextHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookIntroActivity extends AppCompatActivity {

    /**
     * Returns null when the asset can't be opened or parsed, or when the slug has no object;
     * onCreate treats all three cases the same way.
     */
    private JSONObject loadBookIntro(String slug) {
        try {
            InputStream is = getAssets().open("book-intros.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Line breaks are dropped as lines are joined; valid JSON never needs them between
            // tokens, so the parsed result is unchanged.
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            reader.close();
            JSONObject root = new JSONObject(sb.toString());
            return root.optJSONObject(slug);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Falls back to black if the theme gives colorAccent no color; the TypedArray is recycled
     * because obtained arrays are pooled.
     */
    private int getAccentColor() {
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{R.attr.colorAccent});
        int color = ta.getColor(0, Color.BLACK);
        ta.recycle();
        return color;
    }

    /**
     * Headings are 18sp bold in the accent color; the 18dp top padding separates them from the
     * block above, and the bottom margin is 6dp.
     */
    private void addSectionHeader(LinearLayout container, String title, int accentColor) {
        TextView tv = addTextView(container, title, 18, true, accentColor, 6);
        tv.setPadding(0, dpToPx(18), 0, 0);
    }

    /**
     * Creates a full-width, wrap-height TextView, appends it to the end of container and returns
     * it so a caller can adjust it further, as addSectionHeader does with padding; bottomDp is
     * converted to pixels for the bottom margin.
     */
    private TextView addTextView(LinearLayout container, String text, int sp, boolean bold, int color, int bottomDp) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setLineSpacing(dpToPx(4), 1f);
        if (bold) tv.setTypeface(null, Typeface.BOLD);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dpToPx(bottomDp);
        tv.setLayoutParams(params);
        container.addView(tv);
        return tv;
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 18dp at density 2.625 gives
        // 47.25 + 0.5 = 47.75, stored as 47.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_intro);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.book_intro_title);
        }

        LinearLayout container = findViewById(R.id.intro_content);
        String bookEnglish = getIntent().getStringExtra("book_english");
        if (bookEnglish == null) bookEnglish = "";
        // A missing extra became "" above, so this chain can't throw; only spaces become hyphens,
        // e.g. " Song of Solomon " gives "song-of-solomon".
        String slug = bookEnglish.trim().toLowerCase(Locale.ROOT).replace(" ", "-");

        int accentColor = getAccentColor();
        JSONObject root = loadBookIntro(slug);

        // Mode 1 selects the "en" variant and mode 2 "zhHant"; any other mode goes straight to
        // "zh".
        boolean isEnglish = MyApp.displayMode == 1;
        boolean isTraditional = MyApp.displayMode == 2;

        JSONObject data = null;
        if (root != null) {
            if (isEnglish) {
                data = root.optJSONObject("en");
            } else if (isTraditional) {
                data = root.optJSONObject("zhHant");
            }
            // Also catches a selected variant that is absent, so English and Traditional readers
            // see the "zh" text rather than nothing.
            if (data == null) data = root.optJSONObject("zh");
        }

        // A missing asset, an unknown book and a missing "zh" object all end here: one gray
        // placeholder line and no sections.
        if (data == null) {
            addTextView(container, getString(R.string.book_intro_empty), 16, false, Color.GRAY, 24);
            return;
        }

        // Title
        String title = isEnglish ? bookEnglish : VerseTextHelper.localizeStory(bookEnglish);
        // Non-English modes use VerseTextHelper's localized name; a null or empty result falls
        // back to the English name.
        if (title == null || title.isEmpty()) title = bookEnglish;
        addTextView(container, title, 24, true, accentColor, 4);

        // Theme
        String theme = data.optString("theme", "");
        if (!theme.isEmpty()) {
            // The theme line uses a fixed opaque ARGB color instead of the accent color.
            addTextView(container, theme, 15, false, 0xFF3570BF, 12);
        }

        // Intro paragraphs
        JSONArray intro = data.optJSONArray("intro");
        if (intro != null) {
            for (int i = 0; i < intro.length(); i++) {
                addTextView(container, intro.optString(i), 16, false, accentColor, 12);
            }
        }

        // Key verses
        JSONArray keyVerses = data.optJSONArray("keyVerses");
        // The header is added once any entry exists, even if every entry later turns out not to be
        // an object and is skipped.
        if (keyVerses != null && keyVerses.length() > 0) {
            addSectionHeader(container, getString(R.string.book_intro_key_verses), accentColor);
            for (int i = 0; i < keyVerses.length(); i++) {
                JSONObject kv = keyVerses.optJSONObject(i);
                if (kv != null) {
                    String kvText = "「" + kv.optString("text") + "」";
                    addTextView(container, kvText, 15, false, accentColor, 2);
                    // The verse gets only a 2dp gap so its reference sits close beneath it, with
                    // 10dp before the next verse.
                    addTextView(container, "— " + kv.optString("ref"), 13, false, Color.GRAY, 10);
                }
            }
        }

        // Outline
        JSONArray outline = data.optJSONArray("outline");
        if (outline != null && outline.length() > 0) {
            addSectionHeader(container, getString(R.string.book_intro_outline), accentColor);
            for (int i = 0; i < outline.length(); i++) {
                JSONObject item = outline.optJSONObject(i);
                if (item != null) {
                    // E.g. range "1-11" and title "Creation" render as "1-11  ·  Creation".
                    String range = item.optString("range") + "  ·  " + item.optString("title");
                    addTextView(container, range, 15, false, accentColor, 6);
                }
            }
        }

        // Author & Date
        String author = data.optString("author", "");
        String date = data.optString("date", "");
        // The header appears when either field is non-empty; each line is then added only if its
        // own value is non-empty.
        if (!author.isEmpty() || !date.isEmpty()) {
            addSectionHeader(container, getString(R.string.book_intro_author_date), accentColor);
            if (!author.isEmpty()) addTextView(container, author, 14, false, Color.GRAY, 4);
            if (!date.isEmpty()) addTextView(container, date, 14, false, Color.GRAY, 4);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
