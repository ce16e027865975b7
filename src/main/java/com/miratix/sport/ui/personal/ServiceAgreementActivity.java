/*
 * Shows the agreement text passed in the "content" intent extra by rendering it with the RichText
 * library into one TextView. The extra is read in onCreate before super.onCreate, the render is
 * set up in initData, and RichText.clear(this) in onDestroy releases what the render bound to this
 * activity.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

public class ServiceAgreementActivity extends ToolbarActivity {
    @BindView(R.id.tv_agreement)
    TextView mTvContent;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        RichTextConfig.RichTextConfigBuild builder = RichText.from(content);
        // Ties the render to this activity, which is what RichText.clear(this) releases in
        // onDestroy.
        builder.bind(this);
        builder.autoFix(false);
        // The same default drawable is shown while an image loads and when it fails to load.
        builder.placeHolder((holder, config, target) -> ContextCompat.getDrawable(context, R.drawable.bg_default));
        builder.errorImage((holder, config, target) -> ContextCompat.getDrawable(context, R.drawable.bg_default));
        builder.size(Integer.MAX_VALUE, Integer.MIN_VALUE);//设置图片大小
        builder.into(mTvContent);//显示
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.agreement);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        content = getIntent().getStringExtra("content");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }
}
