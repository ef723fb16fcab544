/*
 * Bitmap helpers: decoding a resource, shrinking to a JPEG size limit and writing JPEG files.
 */
package ry.com.hxf_core.commonUtils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Scales the bitmap down until its JPEG (quality 100) is at most maxSize KB.
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        // Each round encodes a JPEG at quality 100 and measures it. The loop stops once the result
        // is at most maxSize KB, so a bitmap already within the limit comes back unchanged.
        // Otherwise a newly scaled bitmap is returned.
        while (true) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            double kb = baos.size() / 1024.0;
            if (kb <= maxSize) {
                return bitmap;
            }
            // The area shrinks with both sides, so each side is divided by the square root of the
            // size ratio, and the 1.1 overshoots to save rounds. For example, 400KB with maxSize
            // 100 gives sqrt(4)*1.1=2.2, turning 1000x800 into 454x363.
            double scale = Math.sqrt(kb / maxSize) * 1.1;
            // The floor of 1 keeps both sides positive, since createScaledBitmap rejects a zero
            // width or height.
            int w = Math.max(1, (int) (bitmap.getWidth() / scale));
            int h = Math.max(1, (int) (bitmap.getHeight() / scale));
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
    }

    public static boolean saveBitmapToSD(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent folders are created. If that fails, opening the stream throws and the
            // method returns false.
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The result is compress's own success flag. A file that cannot be opened throws
            // FileNotFoundException, an IOException, and gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed whether compress succeeded, failed or threw.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-encodes the image at srcPath as a JPEG of the given quality at destPath.
     */
    public boolean saveImage(String srcPath, String destPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        // decodeFile gives null for a missing or undecodable file, which ends the method with
        // false.
        if (bitmap == null) {
            return false;
        }
        return saveBitmapToSD(bitmap, destPath, quality);
    }

    public boolean saveImage(Bitmap bitmap, String destPath) {
        if (bitmap == null) {
            return false;
        }
        // This overload always writes at quality 100.
        return saveBitmapToSD(bitmap, destPath, 100);
    }
}
