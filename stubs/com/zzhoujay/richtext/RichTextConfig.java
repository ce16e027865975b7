// Stand-in for RichText (com.zzhoujay.richtext), because no registry serves the library.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.DrawableGetter;

/**
 * What one piece of rich text is shown with; made by {@link RichTextConfigBuild}.
 */
public final class RichTextConfig {

    final String source;
    final Object tag;
    final boolean autoFix;
    final DrawableGetter placeHolder;
    final DrawableGetter errorImage;
    final int width;
    final int height;

    private RichTextConfig(RichTextConfigBuild build) {
        source = build.source;
        tag = build.tag;
        autoFix = build.autoFix;
        placeHolder = build.placeHolder;
        errorImage = build.errorImage;
        width = build.width;
        height = build.height;
    }

    public static final class RichTextConfigBuild {

        private final String source;
        private Object tag;
        private boolean autoFix = true;
        private DrawableGetter placeHolder;
        private DrawableGetter errorImage;
        private int width = ImageHolder.WRAP_CONTENT;
        private int height = ImageHolder.WRAP_CONTENT;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Ties the work to tag, so that {@link RichText#clear(Object)} with it stops it. */
        public RichTextConfigBuild bind(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Whether images wider than the text are shrunk to its width. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            this.autoFix = autoFix;
            return this;
        }

        public RichTextConfigBuild placeHolder(DrawableGetter placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public RichTextConfigBuild errorImage(DrawableGetter errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        /** Image size in pixels, or {@link ImageHolder#MATCH_PARENT} / {@link ImageHolder#WRAP_CONTENT}. */
        public RichTextConfigBuild size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this), textView);
            richText.render();
            return richText;
        }
    }
}
