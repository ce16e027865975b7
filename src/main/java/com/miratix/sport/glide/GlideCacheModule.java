/*
 * Configures Glide at startup through the annotated module: images are cached on disk under the
 * app's external pictures directory, capped at 100 * 1024 * 1024 = 104,857,600 bytes, and manifest
 * module scanning is switched off.
 */
package com.miratix.sport.glide;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

@GlideModule
public class GlideCacheModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        File[] files = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES);
        // The first entry, for the primary volume, is null when that storage is unavailable; Glide
        // then keeps its default disk cache.
        if (files[0] != null) {
            builder.setDiskCache(new DiskLruCacheFactory(files[0].getPath(),
                    100 * 1024 * 1024));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
