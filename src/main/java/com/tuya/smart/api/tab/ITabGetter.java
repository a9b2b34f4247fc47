package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A tab of the home host: its indicator in the tab bar and its page.
 */
public interface ITabGetter {
    View getIndicatorView(Context context);

    Fragment getFragment();
}
