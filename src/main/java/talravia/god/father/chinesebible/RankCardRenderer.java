/*
 * Draws a 1080×1350 ranking card and offers it in a dialog to preview, recolour and share. The
 * colours come from VerseCardRenderer's palette table. showCardDialog renders the card with
 * palette 0 into an ImageView. The neutral button steps through the palettes and re-renders the
 * preview. The positive button renders the current palette again and passes the bitmap to
 * shareCard, which writes a PNG into the cache directory, turns it into a FileProvider URI and
 * opens the system share chooser. The only state shared between these steps is the palette index,
 * held in a one-element array captured by the dialog's listeners.
 */
package talravia.god.father.chinesebible;

import app.util.ShareHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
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
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Holds static members only and is never instantiated.
 */
public abstract class RankCardRenderer {

    /**
     * Rendering data for one rank card.
     */
    public static class RankCardData {
        /**
         * Values 1 to 3 pick a medal emoji, and any other value, including 0 or negatives, picks
         * the trophy; the number is always printed as "#" followed by the rank.
         */
        public int    rank;      // medal for 1-3, trophy otherwise
        /**
         * Drawn as the bold main line under the rank; null fields render as an empty line through
         * ellipsize.
         */
        public String text;
        public String subtitle;
        public String caption;
    }

    /**
     * The width is measured with the paint's current size and typeface, so each paint must be
     * fully configured before this is called. For example, with a 58 px paint and a 920 px limit,
     * a long string is cut at the end with an ellipsis.
     */
    private static String ellipsize(String s, TextPaint paint, float maxWidth) {
        if (s == null) return "";
        return TextUtils.ellipsize(s, paint, maxWidth, TextUtils.TruncateAt.END).toString();
    }

    /**
     * Every element is placed at a fixed baseline, so text never reflows vertically. paletteAt
     * wraps any index, for example -1 to the last palette, and p[0] and p[1] are the gradient
     * ends, p[2] the text colour and p[3] the accent.
     */
    public static Bitmap renderCard(Context ctx, RankCardData data, int paletteIndex) {
        final int W = 1080, H = 1350;
        int[] p = VerseCardRenderer.paletteAt(paletteIndex);

        Bitmap bmp = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // Gradient background — same construction as VerseCardRenderer
        Paint bg = new Paint();
        // The gradient runs diagonally from the top-left corner to the bottom-right; CLAMP holds
        // the end colours beyond those points.
        bg.setShader(new LinearGradient(0, 0, W, H, p[0], p[1], Shader.TileMode.CLAMP));
        c.drawRect(0, 0, W, H, bg);

        Typeface serif       = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        Typeface serifBold   = Typeface.create(Typeface.SERIF, Typeface.BOLD);

        // ── In-app heading ───────────────────────────────────────────
        TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTypeface(serifBold);
        titlePaint.setTextSize(44f);
        titlePaint.setLetterSpacing(0.08f);
        titlePaint.setColor(p[3]);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // Centred on x = 540 with its baseline 150 px from the top, in the accent colour.
        c.drawText(ctx.getString(R.string.most_shared_verses), W / 2f, 150f, titlePaint);

        // Medal for the top three, trophy otherwise
        Paint emojiPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        emojiPaint.setTextSize(200f);
        emojiPaint.setTextAlign(Paint.Align.CENTER);
        String medal;
        switch (data.rank) {
            case 1: medal = "🥇"; break;
            case 2: medal = "🥈"; break;
            case 3: medal = "🥉"; break;
            default: medal = "🏆";
        }
        // No typeface is set here, so the emoji glyph comes from the system's default font
        // fallback.
        c.drawText(medal, W / 2f, 430f, emojiPaint);

        // "#N" rank in text color
        Paint rankPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        rankPaint.setTypeface(serifBold);
        rankPaint.setTextSize(190f);
        rankPaint.setColor(p[2]);
        rankPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText("#" + data.rank, W / 2f, 660f, rankPaint);

        // Line 1: text
        TextPaint linePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setTypeface(serifBold);
        linePaint.setTextSize(58f);
        linePaint.setColor(p[2]);
        linePaint.setTextAlign(Paint.Align.CENTER);
        // A 920 px limit centred at 540 leaves 80 px of margin on each side.
        c.drawText(ellipsize(data.text, linePaint, 920f), W / 2f, 760f, linePaint);

        // Line 2: subtitle
        TextPaint subPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        subPaint.setTypeface(serif);
        subPaint.setTextSize(40f);
        // Keeps the RGB of the text colour and replaces its alpha with 0xB4 (180 of 255, about
        // 71%); for example 0xFF40211A becomes 0xB440211A.
        subPaint.setColor((p[2] & 0x00FFFFFF) | 0xB4000000);
        subPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(ellipsize(data.subtitle, subPaint, 920f), W / 2f, 830f, subPaint);

        // Divider above the secondary block
        Paint divPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Accent colour at alpha 0x59 (89 of 255, about 35%), drawn as a 480 px line centred
        // between x = 300 and x = 780.
        divPaint.setColor((p[3] & 0x00FFFFFF) | 0x59000000);
        divPaint.setStrokeWidth(3f);
        c.drawLine(300, 900, 780, 900, divPaint);

        // Secondary block: small label
        TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTypeface(serif);
        labelPaint.setTextSize(38f);
        // Alpha 0xA0 is 160 of 255, about 63% opacity.
        labelPaint.setColor((p[2] & 0x00FFFFFF) | 0xA0000000);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(ctx.getString(R.string.most_liked_verses), W / 2f, 980f, labelPaint);

        // Caption in accent color
        TextPaint versePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        versePaint.setTypeface(serifBold);
        versePaint.setTextSize(80f);
        versePaint.setColor(p[3]);
        versePaint.setTextAlign(Paint.Align.CENTER);
        // The caption is allowed 960 px, wider than the lines above, leaving 60 px margins.
        c.drawText(ellipsize(data.caption, versePaint, 960f), W / 2f, 1085f, versePaint);

        // ── Branding ──
        Paint brandPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        brandPaint.setTextSize(32f);
        brandPaint.setColor((p[2] & 0x00FFFFFF) | 0xB4000000);
        brandPaint.setTextAlign(Paint.Align.LEFT);
        // Left-aligned at x = 60, so the text grows rightward toward the logo area.
        c.drawText("中英文圣经 · Bible", 60, 1240, brandPaint);

        brandPaint.setTextSize(28f);
        // The second branding line reuses the paint at a smaller size and alpha 0x8C (140 of 255,
        // about 55%).
        brandPaint.setColor((p[2] & 0x00FFFFFF) | 0x8C000000);
        c.drawText("scripture-cards.example", 60, 1288, brandPaint);

        // Logo (with white rounded background so it shows on any gradient)
        try {
            Drawable logoDrawable = androidx.core.content.ContextCompat.getDrawable(ctx, R.drawable.logo);
            if (logoDrawable != null) {
                // If the resource is not a BitmapDrawable, the cast throws and the catch below
                // leaves the card without a logo.
                Bitmap logoBmp = ((BitmapDrawable) logoDrawable).getBitmap();

                // A 170 px square whose right and bottom edges sit 50 px inside the card (1080 −
                // 1030, 1350 − 1300).
                RectF logoRect = new RectF(860, 1130, 1030, 1300);

                // White rounded background — contrasts with any gradient
                RectF logoBg = new RectF(logoRect.left - 8, logoRect.top - 8,
                        logoRect.right + 8, logoRect.bottom + 8);
                Paint logoBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                logoBgPaint.setColor(0xFFFFFFFF);
                // The backing extends 8 px beyond the logo on every side, with 14 px corner radii.
                c.drawRoundRect(logoBg, 14f, 14f, logoBgPaint);

                Paint logoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                // A null source rectangle scales the whole logo bitmap into logoRect;
                // FILTER_BITMAP_FLAG smooths the scaling.
                c.drawBitmap(logoBmp, null, logoRect, logoPaint);
            }
        } catch (Exception ignored) {}

        return bmp;
    }

    /**
     * Each call overwrites the same rank_card.png in the cache's verse_cards folder, so only the
     * latest card is kept. Any failure, including FileProvider rejecting the authority, goes to
     * MyApp.reportError, and no chooser appears.
     */
    private static void shareCard(Activity activity, Bitmap bmp, String shareText) {
        try {
            File dir = new File(activity.getCacheDir(), "verse_cards");
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, "rank_card.png");
            FileOutputStream fos = new FileOutputStream(file);
            // Android ignores the quality argument for lossless PNG.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            Uri uri = FileProvider.getUriForFile(activity,
                    "talravia.god.father.chinesebible.fileprovider", file);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The caption is followed by the app's share text
            intent.putExtra(Intent.EXTRA_TEXT,
                    shareText + "\n\n" + ShareHelper.getShareText(activity));
            // Attaching the URI as ClipData lets the read-permission flag reach the app that
            // receives the share.
            intent.setClipData(ClipData.newRawUri("", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent,
                    activity.getString(R.string.rank_share));
            // The flag is also set on the chooser intent so the grant survives wrapping.
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(chooser);

        } catch (Exception e) {
            MyApp.reportError(e, "RankCardRenderer.shareCard");
        }
    }

    public static void showCardDialog(Activity activity, RankCardData data, String shareText) {
        // A one-element array lets the button lambdas change the index, which a plain local
        // captured by a lambda cannot allow.
        int[] currentPalette = {0};

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels with the screen density; the bottom padding is half of that.
        int dp = (int) (activity.getResources().getDisplayMetrics().density * 16);
        layout.setPadding(dp, dp, dp, dp / 2);

        ImageView preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(renderCard(activity, data, currentPalette[0]));
        layout.addView(preview,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(R.string.share, null)
                .setNeutralButton(R.string.change_colors, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
                // Wraps by palette count; with the 8 palettes, index 7 goes back to 0.
                currentPalette[0] = (currentPalette[0] + 1) % VerseCardRenderer.paletteCount();
                preview.setImageBitmap(renderCard(activity, data, currentPalette[0]));
            });
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // Renders a fresh bitmap at the chosen palette instead of reading the preview's,
                // then shares it and closes the dialog.
                Bitmap bmp = renderCard(activity, data, currentPalette[0]);
                shareCard(activity, bmp, shareText);
                dialog.dismiss();
            });
        });

        dialog.show();
    }
}
