/*
 * Two static view animations: a short horizontal shake, and a combined slide-up and fade-in.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public final class ViewAnimations {
    public static void shakeView(View view) {
        if (view == null) return;
        // Moves from 5 px right to 5 px left of the view's position; 50 ms with 3 reversing
        // repeats gives four passes, about 200 ms, and the overshoot interpolator swings past each
        // end.
        TranslateAnimation shake = new TranslateAnimation(5, -5, 0, 0);
        shake.setInterpolator(new OvershootInterpolator());
        shake.setDuration(50);
        shake.setRepeatCount(3);
        shake.setRepeatMode(Animation.REVERSE);
        view.startAnimation(shake); // starts animation
    }

    public static void slideInView(View view) {
        // The view starts 100 px below its place and fully transparent, then rises and fades in
        // together over 500 ms.
        ObjectAnimator rise = ObjectAnimator.ofFloat(view, "translationY",
                100, 0);
        ObjectAnimator fadeIn = ObjectAnimator
                .ofFloat(view, "alpha", 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.play(rise).with(fadeIn);
        set.setDuration(500);
        set.start();
    }
}
