/*
 * Wraps the layout's toolbar for fragments: initToolbar finds the view with id toolbar_top_view,
 * and each setter then acts on it. Most setters do nothing while mToolBar is null.
 * setDisplayLeftFirstIcon has no such check, so it must only run after initToolbar found a
 * toolbar. The no-argument setDisplayHomeAsUpEnabled sets the back-arrow drawable and a listener
 * that forwards the press to the host activity's back handling.
 */
package com.syteno.stencil.base.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.syteno.stencil.R;

/**
 * A fragment with the stencil toolbar (id toolbar_top_view in its layout), bound by initToolbar.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until initToolbar runs, and still null if the layout has no view with that id.
     */
    protected Toolbar mToolBar;

    public void initToolbar(View rootView) {
        mToolBar = rootView.findViewById(R.id.toolbar_top_view);
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setTitle(String title) {
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    public void setTitle(int titleId) {
        // getString resolves through the fragment's context, so this must run while the fragment
        // is attached.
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

    public void setMenu(int menuId, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        if (mToolBar != null) {
            // inflateMenu inflates into the toolbar's existing menu, so calling setMenu twice adds
            // the items again.
            mToolBar.inflateMenu(menuId);
            mToolBar.setOnMenuItemClickListener(onMenuItemClickListener);
        }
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

    /** The navigation icon goes back. */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the fragment is detached getActivity() is null and the press is ignored.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /** Shows the toolbar's left icon with the listener and returns it. */
    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        // There is no null check here: mToolBar must be set and must contain iv_left_first.
        ImageView icon = mToolBar.findViewById(R.id.iv_left_first);
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(listener);
        return icon;
    }

    public String getPageName() {
        // Uses the runtime class, so each subclass reports its own simple name.
        return getClass().getSimpleName();
    }
}
