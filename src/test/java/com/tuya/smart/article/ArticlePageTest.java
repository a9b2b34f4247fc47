/*
 * Exercises the article page and its tab under Robolectric: where the sections are placed and how
 * they are styled, routing to the page, paging the article list, pull-to-refresh, opening an
 * article, and refreshes or load-mores that fail or come back empty. Each test signs a user in,
 * builds the page through openPage, and acts through synthetic touches from drag. It reads rows
 * through articles and title. Some tests change CloudServer's seed data or handlers before a pull,
 * and the main looper is idled after every action so that posted callbacks have landed before the
 * assertions.
 */
package com.tuya.smart.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.light.R;
import com.tuya.smart.android.network.cloud.ArticleApis;
import com.tuya.smart.android.network.cloud.CloudError;
import com.tuya.smart.android.network.cloud.CloudServer;
import com.tuya.smart.article.ui.ArticleActivity;
import com.tuya.smart.article.ui.ArticleFragment;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HostActivity;
import unnamed.LocalStorage;
import unnamed.Router;
import unnamed.TestUsers;

@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    /**
     * Runs every task queued on the main looper, so work the page has posted has finished before
     * the next check; ArticleTagTest reuses it.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in the first test user before building the activity, then idles so the first page of
     * articles and the tags are shown; ArticleTagTest opens the page through this too.
     */
    public static ArticleActivity openPage() {
        TestUsers.login(0);
        ArticleActivity page = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        idle();
        return page;
    }

    /** A finger pressed on the view and moved dy pixels (up when negative), then lifted. */
    static void drag(View view, int dy) {
        // All three events share one timestamp, so the gesture carries no elapsed time and only
        // the distance dy matters.
        long t = SystemClock.uptimeMillis();
        // The press starts at x 10, y 400. A dy of -300 ends the move and the lift at y 100, and a
        // dy of 400 ends them at y 800.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
        idle();
    }

    /**
     * Overload for a fragment's root view, used when the list sits in the article tab instead of
     * the activity.
     */
    static RecyclerView articles(View root) {
        return root.findViewById(R.id.rv_articles);
    }

    static RecyclerView articles(ArticleActivity page) {
        return page.findViewById(R.id.rv_articles);
    }

    /**
     * Looks the row up by child index among the views the list has laid out, then casts its title
     * view to TextView.
     */
    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_article_title)).getText().toString();
    }

    /**
     * Tags must hang from the scrolling app bar and the list from the page container. The target
     * view takes article_page_bg, and the tag block has a 12 dp left margin.
     */
    @Test
    public void thePageBuildsItsSectionsWhereTheConfigSaysAndStylesThem() {
        ArticleActivity page = openPage();
        View tags = page.findViewById(R.id.tag_container);
        View list = page.findViewById(R.id.article_list_container);
        assertSame(page.findViewById(R.id.ll_appbar_scroll), tags.getParent());
        assertSame(page.getContainer(), list.getParent());

        assertEquals(page.getColor(R.color.article_page_bg),
                ((ColorDrawable) page.findViewById(R.id.targetView).getBackground()).getColor());
        // 12 dp is converted at the test display's density and rounded; at density 1.0 this gives
        // 12 px.
        assertEquals(Math.round(12 * page.getResources().getDisplayMetrics().density),
                ((ViewGroup.MarginLayoutParams) tags.getLayoutParams()).leftMargin);
        RecyclerView tagList = tags.findViewById(R.id.rv_tag);
        // The first two tag chips share a top edge and the third starts lower, so the tags wrap
        // after two on this layout.
        assertEquals(tagList.getChildAt(0).getTop(), tagList.getChildAt(1).getTop());
        assertTrue(tagList.getChildAt(2).getTop() > tagList.getChildAt(1).getTop());
        assertEquals(R.id.iv_expand, ((LinearLayout) tags.findViewById(R.id.ll_expand_tips)).getChildAt(0).getId());
        View row = articles(page).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_date).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_article_title).getVisibility());
    }

    /**
     * Both entry points lead to the articles. The article_page route starts ArticleActivity, and
     * the Articles tab in the host bar shows an ArticleFragment, whose tag block sits in the tab
     * container instead of the app bar.
     */
    @Test
    public void theArticleTabAndTheRouteOpenTheArticlePage() {
        TestUsers.login(0);
        Router.open(RuntimeEnvironment.getApplication(), "article_page");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        ViewGroup bar = host.findViewById(com.tuya.smart.lighting.R.id.host_tab_bar);
        View articleTab = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Tabs are matched by content description, not by position in the bar.
            if ("Articles".contentEquals(bar.getChildAt(i).getContentDescription())) {
                articleTab = bar.getChildAt(i);
            }
        }
        articleTab.performClick();
        idle();
        ArticleFragment tab = null;
        for (Object fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleFragment) {
                tab = (ArticleFragment) fragment;
            }
        }
        assertSame(tab.getView().findViewById(R.id.ll_appbar_tab_container),
                tab.getView().findViewById(R.id.tag_container).getParent());
        RecyclerView list = articles(tab.getView());
        assertEquals(6, list.getChildCount());
        // In the tab the row container lays out vertically, whereas the activity's rows are
        // horizontal in the paging test.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) list.getChildAt(0).findViewById(R.id.llt_contaner)).getOrientation());
    }

    /**
     * Page one gives six rows, and row 5 carries the disclaimer. An upward pull before the list is
     * scrolled loads nothing. After each scroll to the end, a pull adds a page: 6 rows, then 11,
     * then 13. A further pull stays at 13 and leaves no refresh running.
     */
    @Test
    public void theListShowsPageOneThenLoadsTheNextPagesAtTheBottomUntilTheLast() {
        ArticleActivity page = openPage();
        RecyclerView list = articles(page);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        assertEquals(6, list.getChildCount());
        assertEquals("Getting started with your lighting app", title(list, 0));
        TextView disclaimer = list.getChildAt(5).findViewById(R.id.tv_article_disclaimer);
        assertTrue(disclaimer.isShown());
        assertTrue(disclaimer.getText().toString().startsWith("Articles are for general guidance"));
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) list.getChildAt(0).findViewById(R.id.llt_contaner)).getOrientation());

        drag(swipe, -300);
        assertEquals(6, list.getChildCount());
        // The 5000 px upward drag scrolls the list to its end, so the following upward pull on the
        // swipe layout loads the next page.
        drag(list, -5000);
        drag(swipe, -300);
        assertEquals(11, list.getChildCount());
        assertEquals("Grouping lamps in an area", title(list, 6));
        drag(list, -5000);
        drag(swipe, -300);
        // The third page adds only two rows, so the next pull finds nothing more to load.
        assertEquals(13, list.getChildCount());
        drag(list, -5000);
        drag(swipe, -300);
        assertEquals(13, list.getChildCount());
        assertFalse(swipe.isRefreshing());
    }

    /**
     * After the first load, the test adds an article at the head of the seed and a seventh tag. A
     * 400 px downward pull refreshes both sections, and the spinner stops only once both have
     * answered. The new article then comes first, and the expanded tag list shows seven tags.
     */
    @Test
    public void pullToRefreshReloadsEverySectionAndStopsWhenAllHaveAnswered() {
        ArticleActivity page = openPage();
        JSONObject seed = CloudServer.get().seed().getJSONObject("article");
        JSONObject article = new JSONObject();
        article.put("articleCode", "ART100");
        article.put("title", "Night mode for hallways");
        seed.getJSONArray("articles").add(0, article);
        JSONObject tag = new JSONObject();
        tag.put("tagId", 7);
        tag.put("name", "Safety");
        seed.getJSONArray("tags").add(tag);

        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        drag(swipe, 400);
        assertFalse(swipe.isRefreshing());
        assertEquals("Night mode for hallways", title(articles(page), 0));
        page.findViewById(R.id.ll_expand_tips).performClick();
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.rv_tag)).getChildCount());
    }

    @Test
    public void openingAnArticleStoresTheUcodeAndOpensItsPage() {
        ArticleActivity page = openPage();
        articles(page).getChildAt(1).findViewById(R.id.llt_contaner).performClick();
        idle();
        assertFalse(LocalStorage.getString("article_ucode").isEmpty());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(unnamed.WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/article/detail?articleCode=ART002", web.getStringExtra("Uri"));
    }

    /**
     * Each of three refreshes must end the spinner. In the first the list call throws a
     * CloudError; in the second the seeded list is empty and the list view is hidden; in the third
     * the answer has totalPage but no articles field.
     */
    @Test
    public void aRefreshEndsWhenTheAnswerFailsHasNoArticlesOrNoList() {
        ArticleActivity page = openPage();
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        CloudServer server = CloudServer.get();
        server.on("smart.article.list.get", request -> {
            throw new CloudError("SERVER_ERROR", "Try again later");
        });
        drag(swipe, 400);
        assertFalse(swipe.isRefreshing());

        // Registering ArticleApis again brings back the normal list answers in place of the
        // throwing handler.
        new ArticleApis().register(server);
        server.seed().getJSONObject("article").getJSONArray("articles").clear();
        drag(swipe, 400);
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, articles(page).getVisibility());

        server.on("smart.article.list.get", request -> JSONObject.parseObject("{\"totalPage\": 1}"));
        drag(swipe, 400);
        assertFalse(swipe.isRefreshing());
    }

    /**
     * A failed load-more leaves 6 rows, and a retry after the handlers are restored brings 11.
     */
    @Test
    public void aLoadMoreThatFailsCanBeRetriedAndAnEmptyPageKeepsTheArticles() {
        ArticleActivity page = openPage();
        RecyclerView list = articles(page);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        CloudServer server = CloudServer.get();
        server.on("smart.article.list.get", request -> {
            throw new CloudError("SERVER_ERROR", "Try again later");
        });
        drag(list, -5000);
        drag(swipe, -300);
        new ArticleApis().register(server);
        drag(list, -5000);
        drag(swipe, -300);
        assertEquals(11, list.getChildCount());

        JSONArray all = server.seed().getJSONObject("article").getJSONArray("articles");
        // Keeps seed entries 0 to 9. The second page added five rows, so ten articles leave the
        // third page empty, and the list must stay visible with its 11 rows.
        all.subList(10, all.size()).clear();
        drag(list, -5000);
        drag(swipe, -300);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(11, list.getChildCount());
    }
}
