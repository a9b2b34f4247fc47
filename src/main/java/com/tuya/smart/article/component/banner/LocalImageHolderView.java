/*
 * Binds one Article to a banner page. initView looks up the image and the two text views once per
 * holder, and updateUI fills them each time that banner item is shown.
 */
package com.tuya.smart.article.component.banner;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.article.core.data.model.Article;

import unnamed.AppResources;
import unnamed.BannerHolder;

public class LocalImageHolderView extends BannerHolder<Article> {
    private SimpleDraweeView imageView;
    private TextView tvSubTitle;
    private TextView tvTitle;

    public LocalImageHolderView(View itemView) {
        super(itemView);
    }


    @Override
    public void initView(View itemView) {
        // The fields stay null until this runs, so initView must come before updateUI.
        imageView = itemView.findViewById(AppResources.IdResources.ivPost);
        tvSubTitle = itemView.findViewById(AppResources.IdResources.tv_banner_sub_title);
        tvTitle = itemView.findViewById(AppResources.IdResources.tv_banner_title);
    }

    @Override
    public void updateUI(Article data) {
        // 显示图片的组件
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // 加载图片
        if (data.getMainPic() != 0) {
            imageView.setImageURI("res://drawable/" + data.getMainPic());
        }

        tvTitle.setText(data.getTitle());
        tvSubTitle.setText(data.getSubTitle());
    }
}
