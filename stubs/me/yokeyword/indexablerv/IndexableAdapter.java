// Stand-in for indexablerv (me.yokeyword.indexablerv), because no registry serves the library.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The indexed rows of an {@link IndexableLayout}: the entities, and how their title rows (one per
 * index letter) and content rows are made and bound.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    final List<T> datas = new ArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;
    private Runnable onDatasChanged;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        if (onDatasChanged != null) {
            onDatasChanged.run();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    void setOnDatasChanged(Runnable onDatasChanged) {
        this.onDatasChanged = onDatasChanged;
    }

    @SuppressWarnings("unchecked")
    void bindContent(RecyclerView.ViewHolder holder, Object entity) {
        onBindContentViewHolder(holder, (T) entity);
    }

    @SuppressWarnings("unchecked")
    void clickContent(View view, int originalPosition, int currentPosition, Object entity) {
        if (contentClickListener != null) {
            contentClickListener.onItemClick(view, originalPosition, currentPosition, (T) entity);
        }
    }

    /**
     * Told of a tap on a content row: the entity's position in the list given to setDatas, and
     * its row's position in the layout.
     */
    public interface OnItemContentClickListener<T> {

        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
