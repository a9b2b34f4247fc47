/*
 * Shows articles in a RecyclerView, with an optional disclaimer row after the last article.
 * setData fills or extends the list and refreshes the view. getItemCount adds one row when
 * baseInfo asks for the disclaimer, and onBindViewHolder tells that row apart by position ==
 * data.size(). Clicking an article row stores a fresh token through articleClick, then opens the
 * detail page by a router URL ending in the article code.
 */
package com.tuya.smart.article.component.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.article.core.data.model.Article;
import com.tuya.smart.article.core.data.model.ArticleBaseInfo;
import com.tuya.smart.article.framework.utils.FakeDataUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources;
import unnamed.LocalStorage;
import unnamed.Router;

public class PhilipArticleAdapter extends RecyclerView.Adapter<PhilipArticleAdapter.ArticleViewHolder> {
    private static final String ARTICLE_UCODE = "article_ucode";

    private ArrayList<Article> data;
    private Context mContext;
    private LinearLayout contaner;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    private int layoutId;

    private static final int BANNER_NUM = 3;
    private ArticleBaseInfo baseInfo;

    public PhilipArticleAdapter(Context context, ArrayList<Article> data, int layoutId) {
        this.mContext = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * isUp replaces the contents, otherwise the page is appended; a null page adds nothing. The
     * list given to the constructor is the one changed.
     */
    public void setData(List<Article> listData, boolean isUp) {
        L.e("Article","Data==="+listData);
        if (isUp) {
            data.clear();
        }
        if (listData != null) {
            data.addAll(listData);
        }
        notifyDataSetChanged();

    }

    /**
     * No notify is called here, so a change only shows at the next refresh. Set it before setData
     * to have the disclaimer row counted at once.
     */
    public void setBaseInfo(ArticleBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, including the disclaimer, uses this one layout, so it must hold all six ids
        // looked up by ArticleViewHolder.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        // With 3 articles and the disclaimer on, getItemCount is 4 and position 3 becomes the
        // disclaimer. That row hides the article container and shows tvBottom.
        if (position == data.size() && baseInfo != null && baseInfo.isDisclaimerShow()) {
            holder.contaner.setVisibility(View.GONE);
            holder.tvBottom.setVisibility(View.VISIBLE);
            holder.tvBottom.setText(baseInfo.getDisclaimer());
            return;
        }
        // Holders are reused, so an article row must undo the visibility the disclaimer row may
        // have set.
        holder.contaner.setVisibility(View.VISIBLE);
        holder.contaner.setBackgroundResource(AppResources.DrawableResources.article_adapter_item_phi_bg);
        holder.tvBottom.setVisibility(View.GONE);
        final Article article = data.get(position);
        // A picture id of 0 skips loading, so the image keeps whatever this reused holder showed
        // before.
        if (article.getMainPic() != 0) {
            holder.iv.setImageURI("res://drawable/" + article.getMainPic());
        }
        holder.tvTitle.setText(article.getTitle());
        holder.tvSubTitle.setText(article.getSubTitle());
        holder.tvDate.setText(article.getPublishTime());

        holder.contaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // position is fixed at bind time; the article is read from data again when clicked.
                Article clickedArticle = data.get(position);
                articleClick(clickedArticle);
                // The detail URL is the FakeDataUtil base with the article code appended directly.
                Router.open(mContext, FakeDataUtil.INSTANCE.getArticleDetailUrl() + clickedArticle.getArticleCode());

            }
        });

    }

    public void articleClick(Article article) {
        // The token stays empty when no user is signed in. Otherwise it is the Base64 MD5 of the
        // uid joined with the current milliseconds, so each click makes a new value that
        // overwrites the last one stored under "article_ucode".
        String actcode = "";

        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            actcode = MD5Util.md5AsBase64(TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis());
        }

        LocalStorage.save(ARTICLE_UCODE, actcode);

        Map<String, Object> props = new HashMap<>();
        props.put("article", article.getArticleCode());
        props.put("enter", String.valueOf(true));
        props.put("ucode", actcode);

    }

    @Override
    public int getItemCount() {
        // The disclaimer row is counted only when baseInfo is set and its show flag is true.
        if (baseInfo != null && baseInfo.isDisclaimerShow()) {
            return data.size() + 1;
        }
        return data.size();
    }


    /**
     * Looks up each row view once per holder so binding only sets values.
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iv;
        public TextView tvTitle;
        public TextView tvSubTitle;
        public TextView tvDate;
        public LinearLayout contaner;
        public TextView tvBottom;

        public ArticleViewHolder(View view) {
            super(view);
            iv = view.findViewById(AppResources.IdResources.iv_article_item);
            tvTitle = view.findViewById(AppResources.IdResources.tv_article_title);
            tvSubTitle = view.findViewById(AppResources.IdResources.tv_article_subTitle);
            tvDate = view.findViewById(AppResources.IdResources.tv_date);
            contaner = view.findViewById(AppResources.IdResources.llt_contaner);
            tvBottom = view.findViewById(AppResources.IdResources.tv_article_disclaimer);
        }
    }

}
