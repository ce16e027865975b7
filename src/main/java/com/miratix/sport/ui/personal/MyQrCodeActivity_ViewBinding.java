/*
 * Binds the avatar, nickname and QR code views of MyQrCodeActivity by id after the superclass
 * binding, failing fast if any view is missing or of another type. unbind clears these fields
 * before handing over to the superclass.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyQrCodeActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private MyQrCodeActivity target;

    @UiThread
    public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyQrCodeActivity target = this.target;
        // A null target means unbind already ran. The reference is cleared before the fields, so a
        // repeat call always takes this branch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCivAvatar = null;
        target.mTvNickName = null;
        target.mIvQrCode = null;

        super.unbind();
    }
}
