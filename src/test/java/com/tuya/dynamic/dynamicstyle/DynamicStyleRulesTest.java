/*
 * Robolectric tests of the dynamic style rules, run against the app's own resources and the
 * article page. They check that the bundled page and style configs fill the bean fields, and that
 * TransformUtil reads dp numbers and colour names. They also check that DynamicAttrBindManager
 * builds selected-state text colours and backgrounds, and that custom attributes set a grid span
 * and reverse child order. The last two tests check that a refresh stops only after every section
 * answers, and that a missing app bar or tab config causes no failure.
 */
package com.tuya.dynamic.dynamicstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.light.R;
import com.tuya.dynamic.dynamicstyle.base.LinearDynamicActivity;
import com.tuya.dynamic.dynamicstyle.beans.AttrBean;
import com.tuya.dynamic.dynamicstyle.beans.ComponentBean;
import com.tuya.dynamic.dynamicstyle.service.IComponentService;
import com.tuya.dynamic.dynamicstyle.utils.TransformUtil;
import com.tuya.smart.article.ArticlePageTest;
import com.tuya.smart.article.ui.ArticleActivity;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DynamicStyleRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void thePageAndStyleConfigsFillEveryBeanField() {
        // The expected values below are those of the app's config resources as this manager reads
        // them.
        ComponentManager manager = ComponentManager.getInstance(context);
        ComponentBean page = manager.getComponentBeans().get("article_page");
        assertTrue(page.refreshEnable);
        assertTrue(page.loadMoreEnable);
        assertEquals(2, page.components.size());
        ComponentBean.ComponentItem tags = page.components.get(0);
        assertEquals("com.tuya.smart.article.component.tag.template.ArticleTagComponent", tags.className);
        assertEquals("article_tag", tags.componentId);
        assertEquals("scroll", tags.position);
        assertEquals(0, tags.templateId);
        assertEquals(1, page.components.get(1).templateId);
        assertEquals("sticky", manager.getComponentBeans().get("article_tab").components.get(0).position);

        AttrBean style = manager.getAttrBeanByName("article_page");
        assertEquals("targetView", style.viewId);
        assertEquals("article_page_bg", style.background);
        AttrBean tagStyle = style.children.get(0);
        assertEquals("article_tag", tagStyle.componentId);
        assertEquals("12", tagStyle.marginLeft);
        assertEquals("8", tagStyle.marginTop);
        // Compared through Number because a JSON number may be parsed as any Number type.
        assertEquals(2, ((Number) tagStyle.children.get(0).customAttribute.get("spanCount")).intValue());
        assertEquals(true, tagStyle.children.get(1).customAttribute.get("isReverse"));
        assertTrue(style.children.get(1).children.get(0).hidden);
        assertFalse(tagStyle.hidden);
        assertEquals("8", manager.getAttrBeanByName("article_tab").children.get(0).padding);
    }

    @Test
    public void valuesAreDpNumbersOrResourceNames() {
        float density = context.getResources().getDisplayMetrics().density;
        // For example at density 1.5 the string "12" becomes 18 pixels; the delta of 0 means the
        // match must be exact.
        assertEquals(Math.round(12 * density), TransformUtil.transformDimen("12", context), 0);
        assertEquals(0, TransformUtil.transformDimen("", context), 0);
        assertEquals(0, TransformUtil.transformDimen("1.5", context), 0);
        assertEquals(context.getColor(R.color.article_page_bg), TransformUtil.transformResColor("article_page_bg", context));
        // A colour name with no resource gives 0 instead of throwing.
        assertEquals(0, TransformUtil.transformResColor("no_such_color", context));
    }

    @Test
    public void selectorsGiveTheSelectedTextColourAndBackground() {
        AttrBean bean = new AttrBean();
        bean.fontColor = "#FF000000";
        bean.selectFontColor = "#FFFF0000";
        bean.background = "#FFFFFFFF";
        bean.selectBackground = "#FF0000FF";
        bean.borderRadius = "4";
        TextView view = new TextView(context);
        DynamicAttrBindManager.parse(bean, context, view, null);

        assertEquals(Color.BLACK, view.getCurrentTextColor());
        // getCurrent returns the state-list entry for the view's present state, a GradientDrawable
        // holding the fill colour.
        assertEquals(Color.WHITE, ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor());
        // Selecting the view must switch both the text colour and the background without binding
        // again.
        view.setSelected(true);
        assertEquals(Color.RED, view.getCurrentTextColor());
        assertEquals(Color.BLUE, ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor());
    }

    @Test
    public void customAttributesTakeNumbersAsParsedFromJsonAndReverse() {
        RecyclerView list = ArticlePageTest.openPage().findViewById(R.id.rv_tag);
        LinearLayout row = new LinearLayout(context);
        TextView first = new TextView(context);
        row.addView(first);
        row.addView(new TextView(context));
        HashMap<String, Object> attrs = new HashMap<>();
        // 4.0 is a Double, the way a JSON parser may deliver the number, so spanCount has to
        // accept non-integer Number types.
        attrs.put("spanCount", 4.0);
        attrs.put("isReverse", true);
        // The same map goes to a RecyclerView and to a LinearLayout; the test expects spanCount to
        // take effect on the list and isReverse on the row.
        CustomAttrParseManager.getInstance(context).parseCustomAttr(context, attrs, list);
        CustomAttrParseManager.getInstance(context).parseCustomAttr(context, attrs, row);
        // Idling lets the list lay out before child tops are read.
        ArticlePageTest.idle();
        // With a span count of four, children 2 and 3 sit in the first row and share a top.
        assertEquals(list.getChildAt(2).getTop(), list.getChildAt(3).getTop());
        // Reversing the two-child row moves the first child to index 1.
        assertEquals(first, row.getChildAt(1));
    }

    @Test
    public void aRefreshStopsOnlyWhenEverySectionHasAnswered() {
        ArticleActivity page = ArticlePageTest.openPage();
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        List<IComponentService> sections = page.getComponentList();
        // The page has two sections, and the spinner must stay on until both have sent
        // onRefreshComplete.
        swipe.setRefreshing(true);
        ((BaseComponent) sections.get(0)).onRefreshComplete();
        assertTrue(swipe.isRefreshing());
        ((BaseComponent) sections.get(1)).onLoadMoreComplete(true);
        assertTrue(swipe.isRefreshing());
        ((BaseComponent) sections.get(1)).onRefreshComplete();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aPageWithoutAnAppBarComponentsOrTabsStillWorks() throws Exception {
        ArticleActivity page = ArticlePageTest.openPage();
        // With no app bar, init and two onRecycleViewChange calls on the same list must not throw.
        page.appBarLayout = null;
        SwipeToLoadManager manager = new SwipeToLoadManager();
        manager.init(page, page, true, true);
        RecyclerView list = page.findViewById(R.id.rv_articles);
        manager.onRecycleViewChange(list);
        manager.onRecycleViewChange(list);

        LinearDynamicActivity plain = Robolectric.buildActivity(LinearDynamicActivity.class).setup().get();
        // A null result Intent must be accepted.
        plain.onActivityResult(1, Activity.RESULT_OK, null);

        // Builds a zip holding only assets/dynamic_config.json and loads it as an asset path. The
        // wrapped context's resources then show DynamicConfigManager a config with an empty
        // userCenter list and no tab entry.
        File apk = File.createTempFile("config", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/dynamic_config.json"));
            zip.write("{\"userCenter\": []}".getBytes());
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Resources resources = new Resources(assets, context.getResources().getDisplayMetrics(), null);
        DynamicConfigManager.getInstance().init(new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        // A config without tabs must give an empty list, not null.
        assertTrue(DynamicConfigManager.getInstance().getTabConfigBeans().isEmpty());
    }
}
