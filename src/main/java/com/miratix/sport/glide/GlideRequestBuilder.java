/*
 * Narrows Glide's RequestBuilder so chained calls keep returning this subclass instead of the base
 * type. Each override delegates to the superclass, then either casts the superclass result or
 * returns this. The cast form needs the superclass to hand back this builder or a clone of it,
 * since both keep the runtime class. GlideRequestManager creates the instances, so load, listener,
 * apply and clone chains stay typed end to end.
 */
package com.miratix.sport.glide;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;

@SuppressWarnings("ALL")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so instances are made inside this package, as GlideRequestManager.as does.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // The cast needs the superclass to return this builder or a copy of it; a plain
        // RequestBuilder here would throw ClassCastException.
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // A clone keeps the runtime class of the original, so the copy is a GlideRequestBuilder
        // and the cast succeeds.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Returns this instead of the superclass result so the chain keeps the subclass type
        // without a cast.
        super.apply(requestOptions);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        // Unlike listener, which goes through the superclass's replacing form, this appends to
        // listeners already set.
        super.addListener(listener);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Chosen at compile time when the argument's static type is not String, Uri or Integer;
        // the typed overloads below exist so those calls return this subclass too.
        super.load(model);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        // Same return-this pattern as the Object overload, for string models such as URLs or file
        // paths.
        super.load(string);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        // Same pattern for Uri models; a null uri is allowed by the annotation.
        super.load(uri);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Uses the cast form like listener; the boxed Integer may be null, as the annotation
        // allows.
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
