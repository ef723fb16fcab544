/*
 * Image loading into views with Glide, plus local bitmap helpers: thumbnails, Uri to path and a
 * round crop.
 */
package ry.com.hxf_core.commonUtils.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads pictures through Glide and does local bitmap work without Glide: sampled thumbnails, Uri
 * to path lookup and a round crop.
 */
public class ImageUtils {

    public static void getPic(String url, ImageView imageView, Context context) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows the placeholder while loading and when the image cannot be had.
     */
    public static void getPic(String url, ImageView imageView, Context context, int placeholder) {
        // The same resource is shown while loading and when the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void getBitmapPic(String url, Context context, SimpleTarget<Bitmap> target) {
        // asBitmap hands the target a decoded Bitmap instead of a drawable.
        Glide.with(context).load(url).asBitmap().into(target);
    }

    /**
     * Decodes the image at imagePath sampled down, then crops it to width x height.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Worked example: a 4000x3000 file for a 200x200 thumbnail gives min(20, 15) = 15. The
        // decoder may round this down to a power of two. Width and height must be non-zero,
        // because they are divisors.
        int be = Math.min(options.outWidth / width, options.outHeight / height);
        // A missing file reports a size of -1, so the ratio is 0 or less and falls back to 1. The
        // second decode then returns null.
        options.inSampleSize = be < 1 ? 1 : be;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        // The centre is cropped to exactly width x height. The sampled bitmap is recycled, so only
        // the thumbnail survives.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * The file path behind a file:// or content:// Uri (null when there is none).
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // With no scheme, the Uri is taken as a bare file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the media DATA column is asked for. Any scheme other than file or content
            // yields null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // The column may be absent from the provider's result, which leaves null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * The largest centred circle of the bitmap.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle is drawn first as the destination. SRC_IN then keeps the bitmap's pixels only
        // where the circle is.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the square source, e.g. 300x200 gives size 200, left 50, top 0.
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
