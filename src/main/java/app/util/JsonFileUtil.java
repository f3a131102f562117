/*
 * Converts between JSONObject and UTF-8 text. readText drains a stream and closes it. read and
 * loadJson parse files under rootDir or assets, and write serializes an object and overwrites the
 * file. Any exception is printed and becomes null or false.
 */
package app.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes JSON objects as UTF-8 files under FileUtil.rootDir, and reads them from assets.
 */
public class JsonFileUtil {

    public static String readText(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads in 8192-byte chunks until read returns -1.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decodes once at the end, so a multi-byte character split between two chunks still
        // decodes correctly.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Returns null when the file is missing or is not a JSON object.
     */
    public static JSONObject read(String path) {
        try {
            return new JSONObject(readText(new FileInputStream(FileUtil.getFile(path))));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean write(JSONObject json, String path) {
        File file = FileUtil.getFile(path);
        try {
            // Creates missing parent folders first; FileOutputStream then replaces any earlier
            // content.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the asset is missing or is not a JSON object.
     */
    public static JSONObject loadJson(AssetManager assetManager, String path) {
        try {
            return new JSONObject(readText(assetManager.open(path)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Which key comes first depends on JSONObject's key order; an empty object gives null.
     */
    public static String firstKey(JSONObject json) {
        Iterator keys = json.keys();
        return keys.hasNext() ? (String) keys.next() : null;
    }

    /**
     * A new array holding every element of arr except the one at index.
     */
    public static JSONArray removeAt(JSONArray arr, int index) {
        // Copies every element except the one at index; for example, [a, b, c] with index 1 gives
        // [a, c]. An index out of range copies everything.
        JSONArray result = new JSONArray();
        for (int i = 0; i < arr.length(); i++) {
            if (i != index) {
                result.put(arr.opt(i));
            }
        }
        return result;
    }
}
