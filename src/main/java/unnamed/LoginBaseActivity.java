/*
 * Base activity that locks the screen to portrait and colours the status bar. When needLogin
 * returns true and the SDK reports no logged-in user, it opens the login route and finishes
 * itself. Subclasses override needLogin or isDefaultScreenOrientation to opt out. The toolbar
 * helpers act only after initToolbar has found the view with id toolbar_top_view, so it must run
 * after the content view is set. Before that they do nothing, except setTitle, which sets the
 * activity title instead.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * The app's base screen: screens that need a login send a logged-out user to the login screen;
 * a screen whose layout holds a toolbar (id toolbar_top_view) gets its title and buttons here.
 */
public class LoginBaseActivity extends LifecycleActivity {
    /**
     * Null until initToolbar runs and finds the view; every helper checks it before use.
     */
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initSystemBarColor();
        // finish only ends the screen later; a subclass's own onCreate still runs its remaining
        // code after super.onCreate returns.
        if (needLogin() && !TuyaHomeSdk.getUserInstance().isLogin()) {
            Router.open(this, "login");
            finish();
        }
    }

    public boolean needLogin() {
        return true;
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    public void initSystemBarColor() {
        // Resolves the theme colour against the current theme.
        getWindow().setStatusBarColor(getResources().getColor(R.color.ty_theme_color_m4, getTheme()));
    }

    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    protected boolean isUseCustomTheme() {
        return false;
    }

    public void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setTitle(String title) {
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        } else {
            // Without a toolbar the text goes to the activity's own title.
            super.setTitle((CharSequence) title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource and goes through the String overload, so the toolbar-or-activity
        // choice applies here too.
        setTitle(getString(titleId));
    }

    public void setSubTitle(String subTitle) {
        if (mToolBar != null) {
            mToolBar.setSubtitle(subTitle);
        }
    }

    public void setNavigationIcon(Drawable icon) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(icon);
        }
    }

    public void setMenu(int menuId, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            mToolBar.inflateMenu(menuId);
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    /**
     * Shows the default back arrow; tapping it acts like the back button.
     */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(R.drawable.ty_back_arrow, listener);
    }

    public void setDisplayHomeAsUpEnabled(int resource, View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(resource);
            mToolBar.setNavigationOnClickListener(listener);
        }
    }

    /**
     * Same as setDisplayHomeAsUpEnabled with the given listener.
     */
    public void setDisplayLeftFirstIcon(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(listener);
    }
}
