/*
 * Draws a 1080×1350 verse card and owns the colour palette table that RankCardRenderer also reads
 * through paletteAt and paletteCount. A card has a gradient background, a large quote mark and the
 * verse text, which is shrunk step by step until it fits its box. An optional meaning block
 * follows with its own shrink loop, then the reference, the branding and the logo. Each block's
 * height decides where the next one starts. showVerseDialog previews the card, cycles palettes on
 * the neutral button and hands the current render to shareVerseCard. shareVerseCard saves it as a
 * PNG in the cache directory and shares it through a FileProvider URI and the system chooser.
 */
package talravia.god.father.chinesebible;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Holds static members only and is never instantiated.
 */
public abstract class VerseCardRenderer {

    // 8 color palettes: {bgColor1, bgColor2, textColor, accentColor}
    private static final int[][] PALETTES = {
            { 0xFFFCD9B3, 0xFFED8C73, 0xFF40211A, 0xFF73402E },
            { 0xFFE0E8C7, 0xFF8CA673, 0xFF26331A, 0xFF475C33 },
            { 0xFFBFE3ED, 0xFF4082A6, 0xFF0F2638, 0xFF1A4561 },
            { 0xFFF5EDD9, 0xFFCFAD7A, 0xFF402E14, 0xFF6B4F24 },
            { 0xFF6B5C94, 0xFF2B264D, 0xFFFFFFFF, 0xFFD9D1F2 },
            { 0xFF1A2947, 0xFF080D1A, 0xFFFFFFFF, 0xFFBFD1F2 },
            { 0xFFF5CCD4, 0xFFBF6B85, 0xFF471A24, 0xFF732E3D },
            { 0xFF8C4226, 0xFF401A12, 0xFFFFFFFF, 0xFFFAD9B3 },
    };

    /**
     * verseText must be non-null, since its length is read. A null or empty meaningText drops the
     * meaning block and enlarges the verse box.
     */
    public static Bitmap renderVerseCard(String verseText, String meaningText, String reference, int paletteIndex) {
        final int W = 1080, H = 1350;
        // This modulo wraps negative indices too; for example -3 gives (-3 % 8 + 8) % 8 = 5, and
        // 10 gives 2.
        int[] p = PALETTES[((paletteIndex % PALETTES.length) + PALETTES.length) % PALETTES.length];

        Bitmap bmp = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // Gradient background
        Paint bg = new Paint();
        bg.setShader(new LinearGradient(0, 0, W, H, p[0], p[1], Shader.TileMode.CLAMP));
        c.drawRect(0, 0, W, H, bg);

        // Fonts
        Typeface serif = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        Typeface serifBold = Typeface.create(Typeface.SERIF, Typeface.BOLD);

        // Decorative quote mark
        TextPaint quotePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        quotePaint.setTypeface(serifBold);
        quotePaint.setTextSize(200f);
        quotePaint.setColor((p[3] & 0x00FFFFFF) | 0x99000000);
        quotePaint.setTextAlign(Paint.Align.CENTER);
        // A right double quotation mark (U+201D) in the accent colour at alpha 0x99 (153 of 255,
        // about 60%), with its baseline at y = 260.
        c.drawText("\u201D", W / 2f, 260, quotePaint);

        // === LAYOUT CALCULATION ===
        int padding = 90;
        // 1080 − 2 × 90 leaves a 900 px column for the verse.
        int textWidth = W - padding * 2;
        // The verse gets 480 px when a meaning follows, so there is room below for it, and 640 px
        // otherwise.
        int verseBoxHeight = (meaningText != null && !meaningText.isEmpty()) ? 480 : 640;

        // Verse text, shrunk until it fits the box
        float verseSize = 68f;
        // The loop below starts at 68 px and drops 4 px per pass (68, 64, …, 36, 32). It stops at
        // the first size whose layout fits the box, or at 32, the first size at or below 34. The
        // text may therefore still overflow the box, and the blocks below simply move down.
        TextPaint versePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        versePaint.setTypeface(serif);
        versePaint.setColor(p[2]);

        Layout verseLayout;
        while (true) {
            versePaint.setTextSize(verseSize);
            verseLayout = StaticLayout.Builder.obtain(verseText, 0, verseText.length(), versePaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0, 1.25f)
                .build();
            // Both exits are checked after building, so the loop always leaves with a usable
            // layout.
            if (verseLayout.getHeight() <= verseBoxHeight || verseSize <= 34f) break;
            verseSize -= 4f;
        }

        // Draw verse
        int top = 330;
        // StaticLayout draws at the canvas origin, so the canvas is moved to (90, 330) and then
        // restored so that later drawing uses card coordinates again.
        c.save();
        c.translate(padding, top);
        verseLayout.draw(c);
        c.restore();

        // Calculate next y
        float nextY = top + verseLayout.getHeight() + 50;

        // Meaning text
        if (meaningText != null && !meaningText.isEmpty()) {
            // The sizes go 44, 41, …, 29, 26, stopping once the height is at most 320 px or the
            // size falls to 28 or below.
            float meaningSize = 44f;
            TextPaint meaningPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            meaningPaint.setTypeface(serif);
            // The text colour at alpha 0xC0 (192 of 255, 75%).
            meaningPaint.setColor((p[2] & 0x00FFFFFF) | 0xC0000000);

            Layout meaningLayout;
            while (true) {
                meaningPaint.setTextSize(meaningSize);
                meaningLayout = StaticLayout.Builder.obtain(meaningText, 0, meaningText.length(), meaningPaint, 880)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0, 1.2f)
                    .build();
                if (meaningLayout.getHeight() <= 320 || meaningSize <= 28f) break;
                meaningSize -= 3f;
            }

            c.save();
            // An 880 px column starting at x = 100 leaves equal 100 px margins.
            c.translate(100, nextY);
            meaningLayout.draw(c);
            c.restore();
            // Moves the next baseline below the meaning block, plus a 50 px gap.
            nextY += meaningLayout.getHeight() + 50;
        }

        // Reference
        Paint refPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        refPaint.setTypeface(serifBold);
        refPaint.setTextSize(42f);
        refPaint.setColor(p[3]);
        refPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is capped at 1190 so the reference stays above the branding at 1240. With
        // no meaning and a 400 px verse, nextY = 330 + 400 + 50 = 780, giving a baseline of 810; a
        // nextY of 1300 would be capped to 1190.
        c.drawText("— " + reference, W / 2f, Math.min(nextY + 30, 1190), refPaint);

        // ── Branding ──
        Paint brandPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        brandPaint.setTextSize(32f);
        brandPaint.setColor((p[2] & 0x00FFFFFF) | 0xB4000000);
        brandPaint.setTextAlign(Paint.Align.LEFT);
        // The branding matches RankCardRenderer: left-aligned at x = 60, with alpha 0xB4 here and
        // 0x8C on the next line.
        c.drawText("中英文圣经 · Bible", 60, 1240, brandPaint);

        brandPaint.setTextSize(28f);
        brandPaint.setColor((p[2] & 0x00FFFFFF) | 0x8C000000);
        c.drawText("scripture-cards.example", 60, 1288, brandPaint);

        // Logo (with white rounded background so it shows on any gradient)
        try {
            // This method takes no Context, so the drawable is loaded through MyApp.appContext.
            Drawable logoDrawable = androidx.core.content.ContextCompat.getDrawable(MyApp.appContext, R.drawable.logo);
            if (logoDrawable != null) {
                // If the resource is not a BitmapDrawable, the cast throws and the empty catch
                // leaves the card without a logo.
                Bitmap logoBmp = ((BitmapDrawable) logoDrawable).getBitmap();

                RectF logoRect = new RectF(860, 1130, 1030, 1300);

                // White rounded background — contrasts with any gradient
                RectF logoBg = new RectF(logoRect.left - 8, logoRect.top - 8,
                        logoRect.right + 8, logoRect.bottom + 8);
                Paint logoBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                logoBgPaint.setColor(0xFFFFFFFF);
                c.drawRoundRect(logoBg, 14f, 14f, logoBgPaint);

                Paint logoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                c.drawBitmap(logoBmp, null, logoRect, logoPaint);
            }
        } catch (Exception ignored) {}

        return bmp;
    }

    /**
     * Writes to verse_card.png in the same verse_cards cache folder that rank cards use, but under
     * its own name, so the two kinds of card don't overwrite each other; each new verse share
     * replaces the last.
     */
    private static void shareVerseCard(Context activity, Bitmap bmp) {
        try {
            // Save to app cache
            File dir = new File(activity.getCacheDir(), "verse_cards");
            if (!dir.exists()) dir.mkdirs();

            File file = new File(dir, "verse_card.png");
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // Share via FileProvider URI
            Uri uri = FileProvider.getUriForFile(activity,
                    "talravia.god.father.chinesebible.fileprovider", file);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The ClipData carries the URI so the read grant reaches the receiving app.
            intent.setClipData(android.content.ClipData.newRawUri("", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, activity.getString(R.string.verse_card_chooser_title));
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(chooser);

        } catch (Exception e) {
            // Failures in saving or sharing are reported under the tag "shareCard", and no chooser
            // opens.
            MyApp.reportError(e, "shareCard");
        }
    }

    /**
     * Starts from palette 0 every time it opens; the same three-button dialog flow as
     * RankCardRenderer.showCardDialog.
     */
    public static void showVerseDialog(Context activity, String verseText, String meaningText, String reference) {
        // A one-element array so the lambdas below can update the selected palette.
        int[] currentPalette = {0};

        // Dialog layout with preview + buttons
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int dp = (int) (activity.getResources().getDisplayMetrics().density * 16);
        layout.setPadding(dp, dp, dp, dp / 2);

        // Preview image
        ImageView preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(renderVerseCard(verseText, meaningText, reference, currentPalette[0]));
        layout.addView(preview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Build dialog
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(R.string.share, null)
                .setNeutralButton(R.string.change_colors, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.setOnShowListener(d -> {
            // Change Colors — re-render with next palette
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
                // Wraps after the last palette: 7 + 1 becomes 0.
                currentPalette[0] = (currentPalette[0] + 1) % PALETTES.length;
                preview.setImageBitmap(renderVerseCard(verseText, meaningText, reference, currentPalette[0]));
            });

            // Share
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // Renders the chosen palette again for sharing rather than reading the preview,
                // then closes the dialog.
                Bitmap bmp = renderVerseCard(verseText, meaningText, reference, currentPalette[0]);
                shareVerseCard(activity, bmp);
                dialog.dismiss();
            });
        });

        dialog.show();
    }

    /**
     * Uses the same wrap as renderVerseCard. It returns the table's own row, not a copy, so
     * callers must only read it.
     */
    static int[] paletteAt(int paletteIndex) {
        return PALETTES[((paletteIndex % PALETTES.length) + PALETTES.length) % PALETTES.length];
    }

    /**
     * RankCardRenderer uses this count to cycle its palette index.
     */
    public static int paletteCount() {
        return PALETTES.length;
    }
}
