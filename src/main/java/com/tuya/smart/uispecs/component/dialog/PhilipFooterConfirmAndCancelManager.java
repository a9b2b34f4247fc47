/*
 * Builds a dialog footer with cancel and confirm buttons from a fixed layout. Their clicks go to a
 * BooleanConfirmAndCancelListener, which receives the content manager's data. The listener's
 * boolean result decides whether the dialog is dismissed. When isNotEmpty is set and the content
 * is a ContentInputManager, handleData dims and disables confirm while the input is empty and
 * keeps it in step with later text changes.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip.custom.philip_view.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class PhilipFooterConfirmAndCancelManager extends IFooterManager {

    private String cancle;
    private String confirm;
    private TextView mTvCancle;
    private TextView mTvConfirm;

    private boolean isNotEmpty = false;

    /**
     * initView must run after the super call because it reads mContentView, which the base
     * constructor provides for the given layout.
     */
    public PhilipFooterConfirmAndCancelManager(Context context, String cancle, String confirm, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.phi_layout_family_dialog_footer_confirm_and_cancel, listener);
        this.cancle = cancle;
        this.confirm = confirm;
        initView();
    }

    public PhilipFooterConfirmAndCancelManager(Context context, String cancle, String confirm, boolean isNotEmpty, BooleanConfirmAndCancelListener listener) {
        // isNotEmpty is assigned after initView has already run; this works because only
        // handleData reads it.
        this(context, cancle, confirm, listener);
        this.isNotEmpty = isNotEmpty;
    }

    private void initView() {
        mTvCancle = mContentView.findViewById(R.id.tv_cancel);
        mTvConfirm = mContentView.findViewById(R.id.tv_confirm);
        // A null or empty label leaves the view at the visibility set by the layout.
        if (!TextUtils.isEmpty(cancle)) {
            mTvCancle.setVisibility(View.VISIBLE);
            mTvCancle.setText(cancle);
        }
        if (!TextUtils.isEmpty(confirm)) {
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvConfirm.setText(confirm);
        }
        ViewUtil.preventRepeatedClick(mTvCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Without a content manager the listener gets an empty string. A false result
                // keeps the dialog open, and clearing mDialog after dismiss stops a later click
                // from dismissing the same dialog again.
                if (mListener != null &&
                        mListener.onCancel(mContentManager == null ? "" : mContentManager.getData())) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }
        });
        ViewUtil.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (mListener != null &&
                        mListener.onConfirm(mContentManager == null ? "" : mContentManager.getData())) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }
        });
    }

    @Override
    public void handleData(IContentManager manager) {
        // The base handling runs before mContentManager is read below.
        super.handleData(manager);

        if (isNotEmpty && mContentManager instanceof ContentInputManager) {
            // String.valueOf turns null data into the text "null", which is not empty, so null
            // leaves confirm enabled; only an empty string disables it.
            if (TextUtils.isEmpty(String.valueOf(((ContentInputManager) mContentManager).getData()))) {
                // Alpha 0.2 marks the disabled state, and setClickable(false) stops the click
                // registered by preventRepeatedClick from firing.
                mTvConfirm.setAlpha(0.2f);
                mTvConfirm.setClickable(false);
            } else {
                mTvConfirm.setAlpha(1.0f);
                mTvConfirm.setClickable(true);
            }

            ((ContentInputManager) mContentManager).setListener(new ContentInputManager.TextChangeListener() {
                @Override
                public void onTextChange(String data) {
                    if (TextUtils.isEmpty(data)) {
                        mTvConfirm.setAlpha(0.2f);
                        mTvConfirm.setClickable(false);
                    } else {
                        mTvConfirm.setAlpha(1.0f);
                        mTvConfirm.setClickable(true);
                    }
                }
            });

        }
    }

    public void setConfirmAndCancelColor(int tvConfirmColor, int tvCancelColor) {
        // The parameters take the confirm colour first and the cancel colour second, the reverse
        // of the order the views are set here.
        mTvCancle.setTextColor(tvCancelColor);
        mTvConfirm.setTextColor(tvConfirmColor);
    }
}
