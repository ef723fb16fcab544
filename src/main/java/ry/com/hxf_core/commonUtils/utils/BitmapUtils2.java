/*
 * Saves a bitmap as a JPEG whose bytes are scrambled, under the given path plus ".hxbj".
 */
package ry.com.hxf_core.commonUtils.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to storage as JPEG bytes that have each been XORed with KEY, so a plain image
 * reader cannot open the file.
 */
public class BitmapUtils2 {
    private static final int KEY = 0x5A;

    public static boolean saveEncryptBitmapToSD(Bitmap bitmap, String path, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        // XOR undoes itself: a byte b is stored as b ^ KEY, and (b ^ KEY) ^ KEY gives b again, so
        // the same loop restores the JPEG.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ KEY);
        }
        // The suffix is always appended, so the caller's path names the file without its
        // extension.
        File file = new File(path + ".hxbj");
        if (file.getParentFile() != null) {
            // Missing parent folders are created first, so a fresh path can be written.
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            // True only once every byte has been written. An IOException from opening or writing
            // gives false, and the stream is still closed in finally.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
