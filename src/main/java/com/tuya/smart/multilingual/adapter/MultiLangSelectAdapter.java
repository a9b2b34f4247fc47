/*
 * Backs a language picker list in which position 0 is a debug header (release link, debug switch,
 * rows for getting and viewing words) and positions 1..n show languages[0..n-1]. A tap on a
 * language stores it in StorageHelper under "saved_language_locale" and sets the
 * "saved_language_is_auto" flag. After that tap and after setLanguages, selectedLanguage is
 * reloaded from storage. The check mark is shown on rows whose code and region match it. User
 * actions are passed on to an optional OnItemClickListener.
 */
package com.tuya.smart.multilingual.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiLangResource;
import unnamed.ThemeResolver;

public class MultiLangSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Created once in the constructor and never replaced; setLanguages copies entries into it.
     */
    private ArrayList<LanguageBean> languages;
    /**
     * Read back from storage, not taken from the tapped row; null when the stored string has fewer
     * than three parts.
     */
    private LanguageBean selectedLanguage;
    private OnItemClickListener itemClickListener;

    /**
     * Callbacks for the header controls and for language selection; every call site checks for a
     * null listener first.
     */
    public interface OnItemClickListener {

        void onWordsGetClick();

        void onWordsLookClick();

        void onLanguageSelected();

        void onDebugSwitchChanged(boolean isOpen);

        void onReleaseClick();
    }


    public class DebugHeadViewHolder extends RecyclerView.ViewHolder {

        private TextView tipsText;
        private SwitchButton debugSwitch;
        private RelativeLayout wordsGetLayout;
        private RelativeLayout wordsLookLayout;

        public DebugHeadViewHolder(View itemView) {
            super(itemView);
            tipsText = (TextView) itemView.findViewById(MultiLangResource.id.tv_debug_lang_tips);
            // The release text is appended to the tips text, and the span covers only its last
            // release.length() characters. For example, tips of 20 characters plus release of 5
            // give a span from 20 to 25.
            String release = context.getString(MultiLangResource.string.ty_debug_language_to_release);
            SpannableString spannableString = new SpannableString(context.getString(MultiLangResource.string.ty_debug_language_tips) + release);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ThemeResolver.ColorResolver.resolveColor(context, MultiLangResource.color.ty_theme_color_m4));
                    ds.setUnderlineText(false);
                }


                @Override
                public void onClick(View widget) {
                    if (itemClickListener != null) {
                        itemClickListener.onReleaseClick();
                    }
                }
            }, spannableString.length() - release.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps a tap on the link from tinting the text.
            tipsText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            tipsText.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would receive no clicks.
            tipsText.setMovementMethod(LinkMovementMethod.getInstance());
            debugSwitch = (SwitchButton) itemView.findViewById(MultiLangResource.id.sb_boolean);
            // The initial state is read from storage and set without an event before the listener
            // is attached, so building the header does not call onDebugSwitchChanged. This holder
            // only reads the key; nothing here writes it.
            debugSwitch.setCheckedImmediatelyNoEvent(StorageHelper.getBooleanValue("debug_key_is_open", false));
            debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    if (itemClickListener != null) {
                        itemClickListener.onDebugSwitchChanged(isChecked);
                    }
                }
            });

            wordsGetLayout = (RelativeLayout) itemView.findViewById(MultiLangResource.id.rl_words_get);
            wordsLookLayout = (RelativeLayout) itemView.findViewById(MultiLangResource.id.rl_words_look);

            wordsGetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (itemClickListener != null) {
                        itemClickListener.onWordsGetClick();
                    }
                }
            });

            wordsLookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (itemClickListener != null) {
                        itemClickListener.onWordsLookClick();
                    }
                }
            });
        }

    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView langName;
        private ImageView checkIcon;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(MultiLangResource.id.rl_item_language);
            langName = (TextView) itemView.findViewById(MultiLangResource.id.tv_lang_name);
            checkIcon = (ImageView) itemView.findViewById(MultiLangResource.id.iv_lang_check);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The tag holds the list index (position - 1) set in onBindViewHolder. The
                    // size check returns early if the list has shrunk since the bind.
                    int position = (int) v.getTag();
                    ArrayList<LanguageBean> languageBeans = getLanguages();
                    if (languageBeans.size() <= position) {
                        return;
                    }
                    LanguageBean languageBean = languageBeans.get(position);
                    // Only a bean whose code and region are both "auto" marks the choice as
                    // automatic, the same pair loadSavedLanguage uses for its default bean.
                    if ("auto".equals(languageBean.getLanguageCode())
                            && "auto".equals(languageBean.getLanguageRegion())) {
                        StorageHelper.setBooleanValue("saved_language_is_auto", true);
                    } else {
                        StorageHelper.setBooleanValue("saved_language_is_auto", false);
                    }
                    // Stored as "type&&code&&region", e.g. "English&&en&&US". loadSavedLanguage
                    // splits on "&&", so none of the three fields may contain it.
                    StorageHelper.setStringValue("saved_language_locale", languageBean.getLanguageType() + "&&" + languageBean.getLanguageCode() + "&&" + languageBean.getLanguageRegion());
                    // Reloads the selection from what was just stored and redraws every row so
                    // only the matching row shows the check mark.
                    refreshSelection();
                    if (itemClickListener != null) {
                        itemClickListener.onLanguageSelected();
                    }
                }
            });
        }
    }

    public MultiLangSelectAdapter(Context context) {
        this.context = context;
        languages = new ArrayList<>();
    }

    /**
     * Clears the list first, so null leaves only the header row, then reloads the stored
     * selection.
     */
    public void setLanguages(List<LanguageBean> languages) {
        this.languages.clear();
        if (languages != null) {
            this.languages.addAll(languages);
        }
        selectedLanguage = loadSavedLanguage();
        notifyDataSetChanged();
    }

    /**
     * An empty stored string yields a system-language bean with code and region "auto", so an
     * "auto" row in the list is checked. "English&&en" splits into 2 parts and gives null, so no
     * row is checked. With more than 3 parts, only the first three are used.
     */
    private LanguageBean loadSavedLanguage() {
        String localeStr = StorageHelper.getStringValue("saved_language_locale", "");
        LanguageBean languageBean = null;
        if (TextUtils.isEmpty(localeStr)) {
            languageBean = new LanguageBean(context.getString(MultiLangResource.string.ty_debug_language_use_system_lang), "auto", "auto");
        } else {
            String[] localeArr = localeStr.split("&&");
            if (localeArr.length > 2) {
                languageBean = new LanguageBean();
                languageBean.setLanguageType(localeArr[0]);
                languageBean.setLanguageCode(localeArr[1]);
                languageBean.setLanguageRegion(localeArr[2]);
            }
        }
        return languageBean;
    }

    private void refreshSelection() {
        selectedLanguage = loadSavedLanguage();
        notifyDataSetChanged();
    }

    private ArrayList<LanguageBean> getLanguages() {
        return languages;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for position 0 only.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(MultiLangResource.layout.multilingual_item_head, parent, false);
            return new DebugHeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(MultiLangResource.layout.multilingual_item_lang, parent, false);
            return new LanguageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LanguageViewHolder) {
            // A row at position p shows languages[p - 1]; with 3 languages, positions 1..3 map to
            // indexes 0..2, and the check keeps p - 1 below the size. A null bean leaves the
            // recycled holder's earlier content in place.
            if (languages.size() + 1 > position) {
                LanguageBean languageBean = languages.get(position - 1);
                if (languageBean != null) {
                    ((LanguageViewHolder) holder).itemLayout.setTag(position - 1);
                    ((LanguageViewHolder) holder).langName.setText(languageBean.getLanguageType());
                    // Matching uses code and region only; the display name is ignored.
                    if (selectedLanguage != null && selectedLanguage.getLanguageCode().equals(languageBean.getLanguageCode()) && selectedLanguage.getLanguageRegion().equals(languageBean.getLanguageRegion())) {
                        ((LanguageViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((LanguageViewHolder) holder).checkIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows it.
        return languages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the debug header; every other row is a language.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
