/*
 * Fills item_new_task rows from NewTask records with a title, a reward line, content text and a
 * result marker whose visibility follows the finish status.
 */
package com.miratix.sport.adapter.personal;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.NewTask;

import java.util.List;
import java.util.Locale;

public class NewTaskAdapter extends BaseQuickAdapter<NewTask, BaseViewHolder> {
    public NewTaskAdapter(List<NewTask> data) {
        super(R.layout.item_new_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTask item) {
        // The reward is put into the number_of_success string by String.format under Locale.CHINA.
        // If a specifier in that string does not fit reward's type, the call throws.
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_success,
                        String.format(Locale.CHINA, mContext.getString(R.string.number_of_success),
                                item.reward))
                .setText(R.id.tv_weather, item.content);

        TextView tvResult = helper.getView(R.id.tv_result);

        if (item.finishStatus == 0) {
            tvResult.setVisibility(View.GONE);
        } else if (item.finishStatus == 1) {
            tvResult.setVisibility(View.VISIBLE);
        }

    }
}
