/*
 * Checks the tag section of the article page. Collapsed it shows four tags and expanded all six,
 * and the expand label switches between its two texts on each tap. Tapping tags filters the
 * article list and whitens the selected tag's text.
 */
package com.tuya.smart.article;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.light.R;
import com.tuya.smart.article.ui.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleTagTest {

    @Test
    public void fourTagsShowExpandToAllAndSelectingTagsFiltersTheList() {
        ArticleActivity page = ArticlePageTest.openPage();
        RecyclerView tags = page.findViewById(R.id.rv_tag);
        TextView expand = page.findViewById(R.id.tv_expand);
        assertEquals(4, tags.getChildCount());
        assertEquals("Show all tags", expand.getText().toString());
        page.findViewById(R.id.ll_expand_tips).performClick();
        assertEquals(6, tags.getChildCount());
        assertEquals("Show fewer tags", expand.getText().toString());
        page.findViewById(R.id.ll_expand_tips).performClick();
        assertEquals(4, tags.getChildCount());

        // Tapping the second tag narrows the list to four rows. Tapping the fourth tag as well
        // then gives six rows.
        tags.getChildAt(1).performClick();
        ArticlePageTest.idle();
        RecyclerView list = ArticlePageTest.articles(page);
        assertEquals(Color.WHITE, ((TextView) tags.getChildAt(1).findViewById(R.id.tv_tag)).getCurrentTextColor());
        assertEquals(4, list.getChildCount());
        assertEquals("Creating scenes for every room", ArticlePageTest.title(list, 0));
        tags.getChildAt(3).performClick();
        ArticlePageTest.idle();
        assertEquals(6, list.getChildCount());
        assertEquals("Mounting a ceiling lamp safely", ArticlePageTest.title(list, 1));
    }
}
