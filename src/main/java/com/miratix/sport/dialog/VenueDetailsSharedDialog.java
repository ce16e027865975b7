/*
 * Bottom sheet offering share targets, link copying and a report action for a venue, forwarding
 * each choice to the hosting Context through ShareActionListener. The listener is taken from the
 * Context in onAttach. It stays null if the host doesn't implement the interface, and the buttons
 * then only close the sheet.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

public class VenueDetailsSharedDialog extends BaseDownInDialog implements View.OnClickListener{
    private ShareActionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.venue_details_shared_dialog;
    }

    @Override
    public void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.ivClose);
        TextView tvShareToQQ = view.findViewById(R.id.tvShareToQQ);
        TextView tvShareToMoments = view.findViewById(R.id.tvShareToMoments);
        TextView tvCopyLink = view.findViewById(R.id.tvCopyLink);
        TextView tvShareToFriends = view.findViewById(R.id.tvShareToFriends);
        TextView tvReportVenue = view.findViewById(R.id.tvReportVenue);

        ivClose.setOnClickListener(this);
        tvShareToQQ.setOnClickListener(this);
        tvShareToMoments.setOnClickListener(this);
        tvCopyLink.setOnClickListener(this);
        tvShareToFriends.setOnClickListener(this);
        tvReportVenue.setOnClickListener(this);

    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShareActionListener) {
            listener = (ShareActionListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Each action button calls its own listener method and then dismisses. The close icon
        // dismisses without a callback. An unrecognized id does nothing, not even dismissing.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            
            case R.id.tvShareToQQ:
                if (listener != null) {
                    listener.onShareToQq();
                }
                dismiss();
                break;
            
            case R.id.tvShareToMoments:
                if (listener != null) {
                    listener.onShareToMoments();
                }
                dismiss();
                break;
            
            case R.id.tvCopyLink:
                if (listener != null) {
                    listener.onCopyLink();
                }
                dismiss();
                break;
            
            case R.id.tvShareToFriends:
                if (listener != null) {
                    listener.onShareToFriends();
                }
                dismiss();
                break;
    
            case R.id.tvReportVenue:
                if (listener != null) {
                    listener.onReportVenue();
                }
                dismiss();
                break;
            
            default:
                break;
        }
    }

    /**
     * Callbacks implemented by the host Context, one for each action button. The sheet dismisses
     * itself after calling any of them, so implementations need not close it.
     */
    public interface ShareActionListener {
        void onShareToFriends();

        void onCopyLink();

        void onReportVenue();

        void onShareToMoments();

        void onShareToQq();
    }
}
