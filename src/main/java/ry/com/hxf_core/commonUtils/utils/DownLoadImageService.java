/*
 * Downloads a list of image URLs on whatever thread runs it and stores each one under the app
 * image folder; saveImageToGallery separately writes a given bitmap there as JPEG. Both methods
 * set the shared currentFile field to the file they work on.
 */
package ry.com.hxf_core.commonUtils.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ry.com.hxf_core.commonUtils.config.SystemDir;

public class DownLoadImageService implements Runnable {
    private List<String> list = null;
    private File currentFile;
    private Context context;

    public DownLoadImageService(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    public void run() {
        try {
            // Downloads run one after another, and a URL whose target file already exists is
            // skipped.
            for (int i = 0; i < list.size(); i++) {
                File dir = new File(SystemDir.DIR_IMAGE);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String url = list.get(i);
                // The name is the text after the last slash plus ".hxbj", so "img/b.jpg" becomes
                // "b.jpg.hxbj".
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                fileName += ".hxbj";
                currentFile = new File(dir, fileName);
                if (!currentFile.exists()) {
                    //通过Glide下载图片
                    Bitmap bitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get();//开启一个网络连接并获取图片Bitmap
                    if(bitmap!=null){

                        // The path is cut at its last dot, which removes ".hxbj", so
                        // ".../b.jpg.hxbj" is passed on as ".../b.jpg".
                        BitmapUtils2.saveEncryptBitmapToSD(bitmap, currentFile.getPath().substring(0,currentFile.getPath().lastIndexOf(".")),60);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveImageToGallery(Bitmap bmp, String filename) {
        File dir = new File(SystemDir.DIR_IMAGE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        currentFile = new File(dir, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
