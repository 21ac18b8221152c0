/*
 * Stores strings as UTF-8 files, one per key, in an "ACache" folder under the app's cache
 * directory. get builds a new instance on every call, but all instances use the same folder. put,
 * getAsString and remove each find a key's file through file(), so anything written by one
 * instance can be read or removed by any other. Storing null deletes the entry.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 简单的文件缓存：每个key一个文件，放在应用缓存目录下的ACache文件夹里。
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // The file name is the key's hashCode, so keys with equal hash codes map to the same file,
        // and a null key throws.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** null when nothing is stored under the key */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        // The array is sized from the file's length when it is opened. The loop reads until the
        // array is full or the stream ends, and n trims the string if fewer bytes arrive.
        byte[] data = new byte[(int) f.length()];
        try (InputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
