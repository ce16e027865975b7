/*
 * Makes the stock JzvdStd player inflate the jz_layout_std_custom1 layout instead of its default,
 * with no other change in behaviour.
 */
package com.miratix.sport.player;

import android.content.Context;
import android.util.AttributeSet;

import com.miratix.sport.R;

import cn.jzvd.JzvdStd;

public class MyJZVideoPlayer1 extends JzvdStd {

    public MyJZVideoPlayer1(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std_custom1;
    }

    public MyJZVideoPlayer1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
