/*
 * Turns ImportantNotice records into item_important_notice rows showing the title, the abstracts
 * text and a creation time that FormatUtils.formatRelativeDate renders from create_time. Nothing
 * else is read from the record.
 */
package com.miratix.sport.adapter.venue;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.venue.ImportantNotice;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class ImportantNoticeAdapter extends BaseQuickAdapter<ImportantNotice, BaseViewHolder> {

    public ImportantNoticeAdapter(List<ImportantNotice> data) {
        super(R.layout.item_important_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImportantNotice item) {
        helper.setText(R.id.tv_is_title, item.title)
                .setText(R.id.tv_is_content, item.abstracts)
                .setText(R.id.tv_is_time, FormatUtils.formatRelativeDate(item.create_time));
    }
}
