/*
 * Shows one verse in English and Chinese from the shared MyApp.instance.goldenVerses, starting
 * with the daily verse and replacing it with a random one on Next. currentVerse tracks what is
 * displayed so Read can save its book, chapter and verse as the reading position, broadcast the
 * open action and start MainActivity with "bible" set to true. The shared BibleVerses object is
 * created on first use if absent.
 */
package talravia.god.father.chinesebible;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import talravia.god.father.chinesebible.logic.BibleVerses;

import java.util.Locale;

public class GoldenVerseActivity extends AppCompatActivity {
    Button readButton;
    Button nextVerseButton;
    private BibleVerses.Verse currentVerse; // Current displayed verse

    private void showVerse(BibleVerses.Verse verse) {
        TextView enGoldenVerse = findViewById(R.id.enGoldenVerse);
        TextView chGoldenVerse = findViewById(R.id.chGoldenVerse);

        // A null verse blanks both lines; otherwise formatVerse renders the same verse once per
        // locale.
        if (verse == null) {
            enGoldenVerse.setText("");
            chGoldenVerse.setText("");
            return;
        }

        enGoldenVerse.setText(MyApp.instance.goldenVerses.formatVerse(verse, Locale.ENGLISH));
        chGoldenVerse.setText(MyApp.instance.goldenVerses.formatVerse(verse, Locale.CHINA));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_verse);

        // Go to the splash screen while the app is not initialized
        if (!MyApp.instance.isInitialized()) {
            Intent i = new Intent(this, SplashScreenActivity.class);
            startActivity(i);
            return;
        }

        //add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        readButton = findViewById(R.id.read_button);
        nextVerseButton = findViewById(R.id.next_button);
        // Created lazily on the app instance so it is shared with any other code reading
        // goldenVerses.
        if (MyApp.instance.goldenVerses == null) {
            MyApp.instance.goldenVerses = new BibleVerses();
        }
        currentVerse = MyApp.instance.goldenVerses.getDailyVerse();
        showVerse(currentVerse);
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a displayed verse there is no position to save or open.
                if (currentVerse == null) {
                    return;
                }
                // The saved book, chapter and verse come from the verse currently on screen,
                // including one picked by Next.
                MyApp.saveReadingPosition(currentVerse.reference.book, currentVerse.reference.chapter, currentVerse.reference.verse);
                MyApp.sendActionBroadcast(R.string.bible_action_open);

                Intent intent = new Intent(GoldenVerseActivity.this, MainActivity.class);
                intent.putExtra("bible", true);
                startActivity(intent);
            }
        });
        nextVerseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentVerse = MyApp.instance.goldenVerses.getRandomVerse();
                showVerse(currentVerse);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    protected void onResume()
    {

        super.onResume();
    }


}
