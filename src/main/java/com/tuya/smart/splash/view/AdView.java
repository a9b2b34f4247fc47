package com.tuya.smart.splash.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.light.R;

/**
 * Shows a cached splash ad in the splash layout with a skip button that counts down its seconds.
 */
public class AdView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adPath;
    private final String jumpLink;
    private int secondsLeft;
    private OnSplashViewActionListener listener;
    private TextView skipView;
    private final Runnable tick = new Runnable() {
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                dismiss(true);
            } else {
                showSeconds();
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public AdView(Activity activity, int duration, String adPath, String jumpLink) {
        this.secondsLeft = duration > 0 ? duration : 3;
        this.adPath = adPath;
        this.jumpLink = jumpLink;
    }

    public void show(Activity activity, OnSplashViewActionListener listener) {
        this.listener = listener;
        ImageView image = activity.findViewById(R.id.iv_splash_ad);
        image.setImageBitmap(BitmapFactory.decodeFile(adPath));
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A click that leads somewhere stops the countdown; only skip goes on.
                if (!TextUtils.isEmpty(jumpLink)) {
                    handler.removeCallbacks(tick);
                }
                if (AdView.this.listener != null) {
                    AdView.this.listener.onSplashImageClick(jumpLink);
                }
            }
        });
        skipView = activity.findViewById(R.id.tv_splash_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss(false);
            }
        });
        showSeconds();
        handler.postDelayed(tick, 1000L);
    }

    private void showSeconds() {
        skipView.setText(skipView.getContext().getString(R.string.splash_skip, secondsLeft));
    }

    private void dismiss(boolean isDone) {
        handler.removeCallbacks(tick);
        OnSplashViewActionListener l = listener;
        listener = null;
        if (l != null) {
            l.onSplashViewDismiss(isDone);
        }
    }

    /**
     * Releases the ad: no countdown or callback follows.
     */
    public void release() {
        handler.removeCallbacks(tick);
        listener = null;
    }

    public interface OnSplashViewActionListener {
        /**
         * The ad was clicked; uri is where it leads.
         */
        void onSplashImageClick(String uri);

        /**
         * The ad went away: isDone is true when its time ran out, false when skipped.
         */
        void onSplashViewDismiss(boolean isDone);
    }
}
