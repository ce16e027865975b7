// Stand-in for RichText (com.zzhoujay.richtext), because no registry serves the library.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows HTML in a TextView through {@link Html}. An image shows the placeholder while it loads on
 * a background thread (from the cache folder, else from its URL, which is then cached) and the
 * error image if that fails; each image that arrives renders the text again. Work bound to a tag
 * stops with {@link #clear(Object)}.
 */
public class RichText {

    private static final Map<Object, List<RichText>> BOUND = new HashMap<>();
    private static final Map<String, Bitmap> LOADED = new HashMap<>();
    private static final Set<String> FAILED = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService loader;
    private static File cacheDir;

    private final RichTextConfig config;
    private final TextView textView;
    private final Set<String> loading = new HashSet<>();
    private volatile boolean cancelled;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
        if (config.tag != null) {
            List<RichText> bound = BOUND.get(config.tag);
            if (bound == null) {
                bound = new ArrayList<>();
                BOUND.put(config.tag, bound);
            }
            bound.add(this);
        }
    }

    /** Images are kept in the app's cache folder from now on. */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    /**
     * The source is always read as HTML in this stub, while RichText also parses Markdown through
     * fromMarkdown.
     */
    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Stops the work bound to tag: images still loading no longer reach its text views. */
    public static void clear(Object tag) {
        List<RichText> bound = BOUND.remove(tag);
        if (bound != null) {
            for (RichText richText : bound) {
                richText.cancelled = true;
            }
        }
    }

    /** Stops all work and drops the images kept in memory. */
    public static void recycle() {
        for (Object tag : new ArrayList<>(BOUND.keySet())) {
            clear(tag);
        }
        LOADED.clear();
        FAILED.clear();
        if (loader != null) {
            loader.shutdownNow();
            loader = null;
        }
    }

    void render() {
        if (cancelled) {
            return;
        }
        String source = config.source == null ? "" : config.source;
        textView.setText(Html.fromHtml(source, this::drawableFor, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Drawable drawableFor(String src) {
        ImageHolder holder = new ImageHolder(src);
        Bitmap bitmap = LOADED.get(src);
        Drawable drawable;
        if (bitmap != null) {
            drawable = new BitmapDrawable(textView.getResources(), bitmap);
        } else if (FAILED.contains(src)) {
            drawable = config.errorImage == null ? null : config.errorImage.getDrawable(holder, config, textView);
        } else {
            drawable = config.placeHolder == null ? null : config.placeHolder.getDrawable(holder, config, textView);
            load(src);
        }
        if (drawable == null) {
            drawable = new ColorDrawable(0);
        }
        setBounds(drawable);
        return drawable;
    }

    private void setBounds(Drawable drawable) {
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (available <= 0) {
            available = textView.getResources().getDisplayMetrics().widthPixels;
        }
        int ownWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : available;
        int ownHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : ownWidth / 2;
        int width = config.width == ImageHolder.MATCH_PARENT ? available
                : config.width == ImageHolder.WRAP_CONTENT ? ownWidth : config.width;
        if (config.autoFix && width > available) {
            width = available;
        }
        int height = config.height == ImageHolder.WRAP_CONTENT ? ownHeight * width / Math.max(1, ownWidth)
                : config.height == ImageHolder.MATCH_PARENT ? textView.getResources().getDisplayMetrics().heightPixels
                : config.height;
        drawable.setBounds(0, 0, width, height);
    }

    private void load(String src) {
        if (!loading.add(src)) {
            return;
        }
        if (loader == null) {
            loader = Executors.newSingleThreadExecutor();
        }
        loader.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] bytes = fetch(src);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                // Shown as the error image below.
            }
            Bitmap result = bitmap;
            MAIN.post(() -> {
                loading.remove(src);
                if (result != null) {
                    LOADED.put(src, result);
                } else {
                    FAILED.add(src);
                }
                render();
            });
        });
    }

    private static byte[] fetch(String src) throws Exception {
        File cached = null;
        if (cacheDir != null) {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            cached = new File(cacheDir, new BigInteger(1, digest).toString(16));
            if (cached.isFile()) {
                try (InputStream in = new FileInputStream(cached)) {
                    return readAll(in);
                }
            }
        }
        URLConnection connection = new URL(src).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        byte[] bytes;
        try (InputStream in = connection.getInputStream()) {
            bytes = readAll(in);
        }
        if (cached != null) {
            try (OutputStream out = new FileOutputStream(cached)) {
                out.write(bytes);
            }
        }
        return bytes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
