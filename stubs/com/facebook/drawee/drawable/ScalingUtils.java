// Stand-in for com.facebook.drawee.drawable.ScalingUtils (Fresco, served only as an AAR): the scale types a drawee
// view can show its image with, each the matching ImageView scale type.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

    public static final class ScaleType {
        public static final ScaleType FIT_XY = new ScaleType(ImageView.ScaleType.FIT_XY);
        public static final ScaleType FIT_CENTER = new ScaleType(ImageView.ScaleType.FIT_CENTER);
        public static final ScaleType CENTER = new ScaleType(ImageView.ScaleType.CENTER);
        public static final ScaleType CENTER_INSIDE = new ScaleType(ImageView.ScaleType.CENTER_INSIDE);
        public static final ScaleType CENTER_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);

        final ImageView.ScaleType mImageScaleType;

        private ScaleType(ImageView.ScaleType imageScaleType) {
            mImageScaleType = imageScaleType;
        }

        public ImageView.ScaleType toImageViewScaleType() {
            return mImageScaleType;
        }
    }
}
