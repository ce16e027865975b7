/*
 * Replaces Glide's RequestManager so the request builders it hands out are GlideRequestBuilder and
 * its stored default options are GlideRequestOptions. The as override is where builders are
 * created. asBitmap, asDrawable, downloadOnly, asGif and the load overloads call the superclass
 * and rely on it building through as, which is why their raw casts hold. setRequestOptions wraps
 * plain RequestOptions before storing them.
 */
package com.miratix.sport.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

@SuppressWarnings("ALL")
public class GlideRequestManager extends RequestManager {

    /**
     * Takes the same four arguments as RequestManager and adds no state of its own.
     */
    public GlideRequestManager(@NonNull Glide glide,
                               @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode,
                               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // Raw cast: the builder comes from the as override below, so its runtime class matches
        // even though the generic type is erased.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Passes this manager as owner along with the inherited glide and context fields, so every
        // typed builder is created here.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        // The string overload builds a Drawable builder first, hence the Drawable type argument.
        return (GlideRequestBuilder) super.load(string);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toApply) {
        // Options already of the subclass are stored as given; others are copied onto a fresh
        // GlideRequestOptions via apply, for example a plain RequestOptions with centerCrop
        // becomes a GlideRequestOptions with centerCrop, so later casts to GlideRequestOptions
        // succeed.
        if (toApply instanceof GlideRequestOptions) {
            super.setRequestOptions(toApply);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toApply));
        }
    }
}
