/*
 * Builds a dialog footer with a single confirm button. Its click goes to a
 * BooleanConfirmAndCancelListener with the content manager's data, and the dialog is dismissed
 * when the listener returns true. With isNotEmpty set and a ContentInputManager as content,
 * handleData dims and disables confirm while the input is empty and follows later text changes.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip.custom.philip_view.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

/**
 * Footer
 */
public class PhilipFooterConfirmManager extends IFooterManager {

    private String confirm;
    private TextView mTvConfirm;

    private boolean isNotEmpty = false;


    public PhilipFooterConfirmManager(Context context, String confirm, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.phi_layout_family_dialog_footer_confirm, listener);
        // confirm must be assigned before initView, which reads it to set the label.
        this.confirm = confirm;
        initView();
    }

    public PhilipFooterConfirmManager(Context context, String confirm, boolean isNotEmpty, BooleanConfirmAndCancelListener listener) {
        this(context, confirm, listener);
        // Set after initView has run; only handleData reads it.
        this.isNotEmpty = isNotEmpty;
    }

    private void initView() {
        mTvConfirm = mContentView.findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(confirm)) {
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvConfirm.setText(confirm);
        }
        ViewUtil.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // A missing content manager is reported to the listener as an empty string; a
                // false result leaves the dialog open.
                if (mListener != null &&
                        mListener.onConfirm(mContentManager == null ? "" : mContentManager.getData())) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        // Clearing the reference means a later click does not dismiss the same
                        // dialog again.
                        mDialog = null;
                    }
                }
            }
        });
    }

    @Override
    public void handleData(IContentManager manager) {
        super.handleData(manager);

        if (isNotEmpty && mContentManager instanceof ContentInputManager) {
            // Null data becomes the text "null" through String.valueOf and so counts as non-empty,
            // leaving confirm enabled.
            if (TextUtils.isEmpty(String.valueOf(((ContentInputManager) mContentManager).getData()))) {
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

    /**
     * The signature matches the two-button footer, but this footer has only a confirm view, so
     * tvCancelColor is not applied anywhere.
     */
    public void setConfirmAndCancelColor(int tvConfirmColor, int tvCancelColor) {
        mTvConfirm.setTextColor(tvConfirmColor);
    }



}
