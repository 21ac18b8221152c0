/*
 * Helpers for picture files. One returns a folder for local images, falling back to internal
 * storage when external storage gives none. The other shrinks bitmaps to fit within 480x800.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * 图片文件相关工具类
 */
public class UtilImags {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 本地图片目录。The folder exists when this returns, so a file can be opened in it at once.
     */
    public static String SHOWFILEURL(Context context) throws IOException {
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }

    /**
     * 按比例缩小图片，宽不超过480、高不超过800；已经更小的原样返回。
     */
    public static Bitmap compressScale(Bitmap image) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // Taking the smaller ratio keeps the aspect ratio: a 960x1200 image gives min(0.5, 0.667)
        // = 0.5 and becomes 480x600.
        float scale = Math.min((float) MAX_WIDTH / w, (float) MAX_HEIGHT / h);
        if (scale >= 1f) {
            return image;
        }
        // max(1, ...) keeps each side at least one pixel wide for very thin images.
        return Bitmap.createScaledBitmap(image, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
    }
}
