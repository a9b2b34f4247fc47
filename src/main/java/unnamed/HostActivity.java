/*
 * The home screen. onCreate builds one tab per configured tab getter, adding its indicator to the
 * bar and selecting the first tab. Three parallel lists hold each tab's getter, indicator and
 * lazily made page, all at the same index. selectTab hides the current page and shows or creates
 * the new one, calling the leave and enter hooks of BaseTabWidget getters. One area page at a time
 * can be laid over the tabs. Selecting a tab, opening another area or pressing back removes it.
 * Activity results with a zero upper half go to every page.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.dynamic.dynamicstyle.DynamicConfigManager;
import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.model.TabModule;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.homepage.ui.fragment.AreaControlFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen ("home" route): a tab bar built from the app's tab configuration, with the
 * dynamic tabs of dynamic_config.json added once, and each tab's page. An area page can be opened
 * over the tabs; back closes it.
 */
public class HostActivity extends LoginBaseActivity {

    /**
     * Static, so DynamicConfigManager.init runs once per process, not once per activity.
     */
    private static boolean dynamicTabsAdded;

    /**
     * Index i of getters, indicators and pages always describes the same tab. pages holds null
     * until that tab is first shown.
     */
    private final List<ITabGetter> getters = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int current = -1;
    private Fragment areaPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            // A logged-out user was sent on to the login screen.
            return;
        }
        setContentView(R.layout.lighting_host_activity);
        synchronized (HostActivity.class) {
            if (!dynamicTabsAdded) {
                DynamicConfigManager.getInstance().init(getApplicationContext());
                dynamicTabsAdded = true;
            }
        }
        TabModule module = TabModuleLoader.load(this, AppConfig.getInstance().getConfig());
        LinearLayout bar = findViewById(R.id.host_tab_bar);
        for (TabConfig tab : module.tabList) {
            ITabGetter getter;
            try {
                // A getter class that cannot be built is logged and skipped. Its tab is left out
                // and the later tabs shift down.
                getter = (ITabGetter) Class.forName(tab.tabGetter).newInstance();
            } catch (ReflectiveOperationException e) {
                Logger.error("HostActivity", "tab " + tab.tabGetter, e);
                continue;
            }
            // Taken before the add below, so it equals this tab's position in all three lists.
            final int index = getters.size();
            View indicator = getter.getIndicatorView(this);
            indicator.setContentDescription(tab.name);
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 gives every indicator an equal share of the bar.
            bar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            getters.add(getter);
            indicators.add(indicator);
            pages.add(null);
        }
        // With no usable tab, nothing is selected and current stays -1.
        if (!getters.isEmpty()) {
            selectTab(0);
        }
    }

    /** Shows tab index: the shown tab is left, its page hidden, and the new tab entered. */
    public void selectTab(int index) {
        if (index == current) {
            return;
        }
        // Any open area page is removed first, so the newly selected tab is not covered.
        closeAreaPage();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // Hidden rather than removed, so the page keeps its state for when the tab is selected
            // again.
            transaction.hide(pages.get(current));
            if (getters.get(current) instanceof BaseTabWidget) {
                ((BaseTabWidget) getters.get(current)).onLeave();
            }
            indicators.get(current).setSelected(false);
        }
        Fragment page = pages.get(index);
        // A page is created from its getter the first time its tab is selected and is reused
        // afterwards.
        if (page == null) {
            page = getters.get(index).getFragment();
            pages.set(index, page);
            transaction.add(R.id.host_content, page, "tab" + index);
        } else {
            transaction.show(page);
        }
        // Committed at once, so the page is attached before onEnter runs below.
        transaction.commitNow();
        current = index;
        indicators.get(index).setSelected(true);
        if (getters.get(index) instanceof BaseTabWidget) {
            ((BaseTabWidget) getters.get(index)).onEnter();
        }
    }

    /** Opens an area's page over the tabs. */
    public void openAreaPage(long areaId, boolean toggleable) {
        // Keeps a single area page. A second open replaces the first.
        closeAreaPage();
        areaPage = AreaControlFragment.newInstance(areaId, toggleable);
        findViewById(R.id.host_page).setVisibility(View.VISIBLE);
        // The host_page container is made visible before the page is added and hidden again in
        // closeAreaPage.
        getSupportFragmentManager().beginTransaction().add(R.id.host_page, areaPage, "area").commitNow();
    }

    public void closeAreaPage() {
        if (areaPage != null) {
            getSupportFragmentManager().beginTransaction().remove(areaPage).commitNow();
            areaPage = null;
            findViewById(R.id.host_page).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open area page first. The activity handles back only when no area page is
        // open.
        if (areaPage != null) {
            closeAreaPage();
        } else {
            super.onBackPressed();
        }
    }

    /** Results of screens the tabs' presenters started through this activity go to the tab pages. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes whose upper 16 bits are zero are passed on. Presenters starting screens on
        // this activity, for example with code 12340, meet that test.
        if (requestCode >> 16 == 0) {
            for (Fragment page : pages) {
                if (page != null) {
                    page.onActivityResult(requestCode, resultCode, data);
                }
            }
            if (areaPage != null) {
                areaPage.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
