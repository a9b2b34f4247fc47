/*
 * Implements a slide-to-unlock control. The view inflates its own layout, reads styled attributes
 * for drawables, shadow colour and tip text, and attaches a touch listener to the thumb container.
 * A drag moves the thumb by translationX, clamped between 0 and the track end, while a rounded
 * shadow widens behind it and the tip fades. If the last move went past the end, release detaches
 * the listener, fades the thumb background over 300 ms, then shows the unlock icon and calls the
 * listener. Any other release animates back over 200 ms, and reset() does the same and reattaches
 * the listener.
 */
package com.tuya.smart.camera.uiview.slideunlock;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.SlideUnlockResources;

public class SlideUnlockView extends ConstraintLayout {

    private View rootView;
    private ImageView ivShadow;
    private ImageView ivThumbBg;
    private ImageView ivThumb;
    private ConstraintLayout clThumb;
    private TextView tvTip;

    /**
     * Set once by resolveAttributes. mShadowColor and the two thumb icons are read again during
     * touches; the others are used only in initView.
     */
    private int mBackGroundRes;
    private int mShadowColor;
    private int mThumbBackGroundRes;
    private int mThumbLockRes;
    private int mThumbUnlockRes;
    private String mTipString;
    private int mTipColor;

    private OnSwipeUnlockListener onSwipeUnlockListener;
    private OnThumbTouchListener onThumbTouchListener;

    /**
     * 设置滑动解锁监听器
     */
    public void setOnSwipeUnlockListener(OnSwipeUnlockListener onSwipeUnlockListener) {
        this.onSwipeUnlockListener = onSwipeUnlockListener;
    }

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, inflate returns this view itself, so rootView's background is
        // this control's background.
        rootView = LayoutInflater.from(context).inflate(SlideUnlockResources.Layouts.suv_view_slide_unlock, this, true);
        ivShadow = (ImageView) rootView.findViewById(SlideUnlockResources.Ids.iv_shadow);
        ivThumbBg = (ImageView) rootView.findViewById(SlideUnlockResources.Ids.iv_thumb_bg);
        ivThumb = (ImageView) rootView.findViewById(SlideUnlockResources.Ids.iv_thumb);
        clThumb = (ConstraintLayout) rootView.findViewById(SlideUnlockResources.Ids.cl_thumb);
        tvTip = (TextView) rootView.findViewById(SlideUnlockResources.Ids.tv_tip);

        // Order matters because initView applies the values that resolveAttributes stores.
        resolveAttributes(context, attrs);
        initView();
    }

    /**
     * 解析资源
     */
    void resolveAttributes(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so each read below then falls back to
        // the default given beside it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, SlideUnlockResources.Styleables.SlideUnlockView);
        mBackGroundRes = typedArray.getResourceId(SlideUnlockResources.Styleables.SlideUnlockView_suv_bg, SlideUnlockResources.Drawables.suv_unlock_bg);
        mShadowColor = typedArray.getColor(SlideUnlockResources.Styleables.SlideUnlockView_suv_shadowColor, Color.parseColor("#FFFFFF"));
        mThumbBackGroundRes = typedArray.getResourceId(SlideUnlockResources.Styleables.SlideUnlockView_suv_thumbBg, SlideUnlockResources.Drawables.suv_unlock_thumb_bg);
        mThumbLockRes = typedArray.getResourceId(SlideUnlockResources.Styleables.SlideUnlockView_suv_thumbLock, SlideUnlockResources.Drawables.camera_slide_lock);
        mThumbUnlockRes = typedArray.getResourceId(SlideUnlockResources.Styleables.SlideUnlockView_suv_thumbUnlock, SlideUnlockResources.Drawables.camera_slide_unlock);
        mTipString = typedArray.getString(SlideUnlockResources.Styleables.SlideUnlockView_suv_tipText);
        // A missing or empty tip attribute falls back to the string resource.
        if (TextUtils.isEmpty(mTipString)) {
            mTipString = getContext().getString(SlideUnlockResources.Strings.ipc_remote_unlock_hint);
        }
        mTipColor = typedArray.getColor(SlideUnlockResources.Styleables.SlideUnlockView_suv_tipTextColor, Color.parseColor("#CCFFFFFF"));
        typedArray.recycle();
    }

    /**
     * 初始化
     */
    private void initView() {
        rootView.setBackgroundResource(mBackGroundRes);
        ivThumbBg.setBackgroundResource(mThumbBackGroundRes);
        ivThumb.setBackgroundResource(mThumbLockRes);
        ivShadow.setBackground(createShadowBackground());
        onThumbTouchListener = new OnThumbTouchListener();
        clThumb.setOnTouchListener(onThumbTouchListener);
        tvTip.setText(mTipString);
        tvTip.setTextColor(mTipColor);
    }

    /**
     * 创建阴影背景
     */
    private Drawable createShadowBackground() {
        // The radius is half the layout-params height, which gives fully rounded ends; a height of
        // 96 px gives 48. The paint starts transparent and gets the shadow colour only on the
        // first progress update.
        final float radius = ivShadow.getLayoutParams().height >> 1;
        float[] outerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * 获取滑块当前位置
     */
    private float getThumbPosition() {
        // getX includes translationX, so subtracting the layout left leaves the current drag
        // offset.
        return clThumb.getX() - clThumb.getLeft();
    }

    /**
     * 获取滑块最大位移
     */
    private float getThumbMaxPosition() {
        // The thumb can travel the track width less its own width and the same margin on both
        // sides; width 600, thumb 100 and left 10 give 480.
        return getWidth() - clThumb.getWidth() - clThumb.getLeft() * 2;
    }

    /**
     * 依据滑块位置获取阴影进度百分比
     */
    float getOffsetPercentage(float position) {
        // Uses the absolute offset and caps the result at 1; with a maximum of 480, an offset of
        // 240 gives 0.5.
        double offsetPercentage = Math.abs(position) / getThumbMaxPosition();
        return (float) (offsetPercentage > 1 ? 1 : offsetPercentage);
    }

    /**
     * 依据滑块位置修改阴影进度
     */
    private void whenSlidingProgressChanged(float offsetPercentage) {
        // mutate() gives this drawable its own state before its paint and bounds change.
        final ShapeDrawable drawable = (ShapeDrawable) ivShadow.getBackground().mutate();
        drawable.getPaint().setColor(mShadowColor);
        final Rect bounds = drawable.copyBounds();
        // The right edge runs from the thumb width at 0 to the full shadow width at 1, so the
        // shadow always covers the thumb. Shadow 580, thumb 100 and 0.5 give 340.
        bounds.right = (int) ((ivShadow.getWidth() - clThumb.getWidth()) * offsetPercentage) + clThumb.getWidth();
        drawable.setBounds(bounds);
        drawable.invalidateSelf();
        // The tip reaches alpha 0 at half the travel, so it is gone well before the thumb reaches
        // the end.
        tvTip.setAlpha(1 - 2 * offsetPercentage);
    }

    /**
     * 重制
     */
    public void reset() {
        if (onThumbTouchListener != null) {
            // Passes the thumb's current offset so the shadow shrinks from where the thumb
            // actually is. Reattaching is needed because a completed unlock sets the touch
            // listener to null.
            onThumbTouchListener.restoreState(getThumbPosition());
            clThumb.setOnTouchListener(onThumbTouchListener);
        }
    }

    /**
     * 滑块触摸监听
     */
    class OnThumbTouchListener implements OnTouchListener {

        /**
         * Raw screen X at touch-down. Offsets are measured from it, so the thumb's own movement
         * does not shift the reference.
         */
        private float downRawX = 0;
        private boolean isCompleted = false; // 是否完成解锁

        private OnThumbTouchListener() {
        }

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // Every event except UP clears the flag first, so it survives to UP only if the last
            // MOVE went past the end. Dragging back before release cancels the unlock.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                isCompleted = false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps parent views from taking over the horizontal drag.
                    requestDisallowInterceptTouchEvent(true);
                    downRawX = event.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float offsetX = event.getRawX() - downRawX;
                    if (offsetX < 0) {
                        offsetX = 0;
                    }
                    // Completion needs the finger to go strictly beyond the end, not just reach
                    // it.
                    if (offsetX > getThumbMaxPosition()) {
                        offsetX = getThumbMaxPosition();
                        isCompleted = true;
                    }
                    clThumb.setTranslationX(offsetX);
                    whenSlidingProgressChanged(getOffsetPercentage(offsetX));
                    return true;
                case MotionEvent.ACTION_UP:
                    requestDisallowInterceptTouchEvent(false);
                    // Clamped at 0 but not at the end. This value only sets where the shadow
                    // animation starts, and getOffsetPercentage caps it at 1.
                    float eventUpRawX = Math.max(0, event.getRawX() - downRawX);
                    if (isCompleted) { // 完成解锁
                        // Removing the listener blocks further drags until reset() reattaches it.
                        clThumb.setOnTouchListener(null);
                        ivThumbBg.animate()
                                .alpha(0)
                                .setDuration(300)
                                .start();
                        // The 300 ms delay matches the fade, so the icon swap and callback come
                        // after the background has vanished.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivThumb.setBackgroundResource(mThumbUnlockRes);
                                if (onSwipeUnlockListener != null) {
                                    onSwipeUnlockListener.onSwipeUnlock();
                                }
                            }
                        }, 300);
                    } else { // 重置
                        restoreState(eventUpRawX);
                    }
                    return true;
                // Any other action, such as ACTION_CANCEL, releases the parent lock, animates back
                // and returns false.
                default:
                    requestDisallowInterceptTouchEvent(false);
                    float eventDefaultRawX = Math.max(0, event.getRawX() - downRawX);
                    restoreState(eventDefaultRawX);
                    return false;
            }
        }

        /**
         * 恢复状态
         */
        private void restoreState(float offsetX) {
            // The thumb and shadow both animate to 0 over 200 ms. The thumb starts from its real
            // translation, while the shadow starts from the offsetX the caller passes in.
            isCompleted = false;
            // 重置滑块位置
            ObjectAnimator.ofFloat(clThumb, "translationX", getThumbPosition(), 0)
                    .setDuration(200)
                    .start();
            // 重置阴影
            ValueAnimator backAnimator = ValueAnimator.ofFloat(offsetX, 0).setDuration(200);
            backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offsetX = (Float) animation.getAnimatedValue();
                    whenSlidingProgressChanged(getOffsetPercentage(offsetX));
                }
            });
            backAnimator.start();
            // 渐现底部的背景
            ivThumbBg.animate()
                    .alpha(1)
                    .setDuration(200)
                    .start();
            // 重置拖拽图标
            ivThumb.setBackgroundResource(mThumbLockRes);
        }
    }

    /**
     * 滑动解锁接口
     */
    public interface OnSwipeUnlockListener {

        /**
         * Called on the UI thread 300 ms after a completed release, and at most once per unlock
         * until reset() allows another drag.
         */
        void onSwipeUnlock();
    }

}
