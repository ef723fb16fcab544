/*
 * File helpers.
 */
package ry.com.hxf_core.commonUtils.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes every file under the folder, its subfolders included; the folders themselves stay.
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delAllFile(file.getPath());
            } else {
                file.delete();
            }
        }
    }
}
