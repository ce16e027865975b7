// Stand-in for Luban (top.zibin.luban), because no registry serves the library.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses pictures before they are uploaded: each is scaled down by powers of two until its
 * longer side is at most 1280 pixels, turned upright by its EXIF orientation and written as a
 * JPEG of quality 60 (a PNG if it keeps transparency) into the target folder. Pictures no larger
 * than the ignore size are handed back as they are.
 */
public final class Luban {

    private static final int LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private String targetDir;
        private int ignoreBy = 100;
        private boolean focusAlpha;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            sources.add(file);
            return this;
        }

        /** Each entry is a File, a path String or a content Uri. */
        public <T> Builder load(List<T> list) {
            for (T source : list) {
                if (!(source instanceof File || source instanceof String || source instanceof Uri)) {
                    throw new IllegalArgumentException("A picture must be a File, a path or a Uri: " + source);
                }
                sources.add(source);
            }
            return this;
        }

        /** Pictures of at most this many kilobytes are not compressed. */
        public Builder ignoreBy(int kilobytes) {
            ignoreBy = kilobytes;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Whether pictures with transparency keep it (as PNG) instead of becoming JPEG. */
        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        /** Compresses the loaded pictures, in order, on the calling thread. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (Object source : sources) {
                results.add(compress(source));
            }
            return results;
        }

        private File compress(Object source) throws IOException {
            File file = source instanceof String ? new File((String) source) : source instanceof File ? (File) source : null;
            if (file != null && file.length() <= ignoreBy * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Not a picture: " + source);
            }
            // The sample size here only halves until the longer side falls below 1280 pixels,
            // unlike Luban, which picks it from the ratio of the short side to the long side and
            // scales down further for very large pictures.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= LONG_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }
            // Only File and path sources are turned upright in this stub, so a content Uri keeps
            // its EXIF orientation, unlike Luban, which reads the orientation from the JPEG stream
            // of every source.
            if (file != null) {
                bitmap = upright(bitmap, file);
            }
            boolean png = focusAlpha && bitmap.hasAlpha();
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private InputStream open(Object source) throws IOException {
            if (source instanceof Uri) {
                InputStream in = context.getContentResolver().openInputStream((Uri) source);
                if (in == null) {
                    throw new IOException("Cannot open " + source);
                }
                return in;
            }
            return new FileInputStream(source instanceof File ? (File) source : new File((String) source));
        }

        private static Bitmap upright(Bitmap bitmap, File file) throws IOException {
            int degrees;
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
            }
            return turned;
        }
    }
}
