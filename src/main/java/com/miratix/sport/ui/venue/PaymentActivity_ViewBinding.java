/*
 * Binds PaymentActivity's two selection icons and its price text, and attaches debouncing
 * listeners that send clicks on the Alipay, WeChat and pay views to onClick. unbind clears the
 * fields, detaches all three listeners and then releases the base binding; calling it again
 * throws.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class PaymentActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private PaymentActivity target;

    /**
     * Kept only so unbind can remove their listeners; the activity has no fields for these views.
     */
    private View alipayView;
    private View wechatView;
    private View payView;

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mIvAlipay = Utils.findRequiredViewAsType(source,
                R.id.activity_payment_iv_alipay, "field 'mIvAlipay'", ImageView.class);
        target.mIvWechat = Utils.findRequiredViewAsType(source,
                R.id.activity_payment_iv_wechat, "field 'mIvWechat'", ImageView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source,
                R.id.activity_payment_tv_price, "field 'mTvPrice'", TextView.class);

        alipayView = Utils.findRequiredView(source, R.id.activity_payment_tv_alipay, "method 'onClick'");
        // Each listener forwards to the same onClick, which tells the views apart by id.
        // Debouncing ignores a click arriving right after another, so back-to-back taps on pay
        // reach onClick once.
        alipayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        wechatView = Utils.findRequiredView(source, R.id.activity_payment_tv_wechat, "method 'onClick'");
        wechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        payView = Utils.findRequiredView(source, R.id.activity_payment_tv_pay, "method 'onClick'");
        payView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is null only after an earlier unbind.
        PaymentActivity view = target;
        if (view == null)
            throw new IllegalStateException("Bindings already cleared.");

        target = null;

        view.mIvAlipay = null;
        view.mIvWechat = null;
        view.mTvPrice = null;

        alipayView.setOnClickListener(null);
        alipayView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        payView.setOnClickListener(null);
        payView = null;

        super.unbind();
    }
}
