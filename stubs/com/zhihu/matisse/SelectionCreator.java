// Stand-in for Matisse (com.zhihu.matisse), because no registry serves the library.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * Sets up the picker being opened, then opens it with {@link #forResult(int)}.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final SelectionSpec spec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        spec = SelectionSpec.getCleanInstance();
        spec.mimeTypes = mimeTypes;
    }

    /** Whether chosen pictures show their order (1, 2, ...) instead of a tick. */
    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    /** The picker lists only the types chosen, so there is no other type to hide. */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        spec.filters.add(filter);
        return this;
    }

    /** The picker takes no photos: only capture(false) is accepted. */
    public SelectionCreator capture(boolean enable) {
        if (enable) {
            throw new UnsupportedOperationException("This picker takes no photos");
        }
        return this;
    }

    /** One of ActivityInfo's SCREEN_ORIENTATION_ values, for the picker's screen. */
    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        matisse.getActivity().startActivityForResult(
                new Intent(matisse.getActivity(), MatisseActivity.class), requestCode);
    }
}
