// Stand-in for com.facebook.drawee.generic.GenericDraweeHierarchy (Fresco, served only as an AAR): how a drawee view
// draws its image; here the scale type of the image, set on the view.
package com.facebook.drawee.generic;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {

    private final ImageView mView;

    public GenericDraweeHierarchy(ImageView view) {
        mView = view;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        mView.setScaleType(scaleType.toImageViewScaleType());
    }
}
