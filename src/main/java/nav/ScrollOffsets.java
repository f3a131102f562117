/*
 * Loads one chapter's verse end times from assets and caches only the last chapter asked for, so
 * repeated calls for the same chapter skip the read. findIndex then maps a playback time to a
 * verse. Both cache fields change under the class lock.
 */
package nav;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Verse timings of a chapter's audio, for following the audio verse by verse. The asset
 * Bible/timing/<book>_<chapter>.txt holds, one per line, the second at which each verse ends.
 * Without that asset build returns null and the caller estimates the verse from text lengths.
 */
public class ScrollOffsets {
    /**
     * Key of the cached chapter, for example "<book>_3" for chapter 3.
     */
    private static String cachedKey;
    private static float[] cachedOffsets;

    public static synchronized float[] build(Context context, String book, int chapter) {
        if (context == null || book == null) return null;
        String key = book + "_" + chapter;
        // A missing or unreadable asset is cached as null too, so it is not read again until
        // another chapter is asked for.
        if (key.equals(cachedKey)) return cachedOffsets;

        float[] offsets = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("Bible/timing/" + key + ".txt"), StandardCharsets.UTF_8))) {
            ArrayList<Float> values = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines are skipped. A line that is not a number throws, and the whole
                // chapter becomes null.
                if (!line.isEmpty()) values.add(Float.parseFloat(line));
            }
            offsets = new float[values.size()];
            for (int i = 0; i < offsets.length; i++) offsets[i] = values.get(i);
        } catch (Exception e) {
            offsets = null;
        }
        cachedKey = key;
        cachedOffsets = offsets;
        return offsets;
    }

    /**
     * Returns the 1-based verse whose time range holds value; a value past the last end stays on
     * the last verse. Returns 0 when there are no offsets.
     */
    public static int findIndex(float[] offsets, float value) {
        if (offsets == null || offsets.length == 0) return 0;
        for (int i = 0; i < offsets.length; i++) {
            // Each value is the end of a verse, so a time equal to an end already belongs to the
            // next verse. With [4.0, 9.5, 15.0], 4.0 and 5 give verse 2.
            if (value < offsets[i]) return i + 1;
        }
        // A time past the last end stays on the last verse; with the offsets above, 20 gives 3.
        return offsets.length;
    }
}
