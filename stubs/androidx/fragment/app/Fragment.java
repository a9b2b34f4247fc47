// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment library, served only as an AAR): a piece of a
// screen with its own view and lifecycle; its FragmentManager moves it through the states of its host activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {

    static final int INITIALIZING = 0;
    static final int ATTACHED = 1;
    static final int CREATED = 2;
    static final int ACTIVITY_CREATED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    int mContainerId;
    String mTag;
    boolean mHidden;
    boolean mRemoving;
    View mView;
    private Bundle mArguments;
    private boolean mUserVisibleHint = true;
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private ViewModelStore mViewModelStore;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final String getTag() {
        return mTag;
    }

    public View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mHost != null && !mRemoving;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    /**
     * Only stores the flag here; in the library, a false hint set before the fragment starts holds
     * its start back until the hint turns true.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (mViewModelStore == null) {
            mViewModelStore = new ViewModelStore();
        }
        return mViewModelStore;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onAttach(Context context) {
        onAttach((Activity) context);
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    /** The inflater handed to onCreateView. */
    LayoutInflater performGetLayoutInflater() {
        return getLayoutInflater();
    }

    /** Moves this fragment one step up from its state. */
    void performUp(ViewGroup container) {
        // Every callback here gets a null Bundle, so nothing saved is restored, unlike the
        // library, which passes the state saved before the activity was recreated.
        switch (mState) {
            case INITIALIZING:
                mHost = mFragmentManager.getHost();
                onAttach((Context) mHost);
                break;
            case ATTACHED:
                onCreate(null);
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                break;
            case CREATED:
                mView = onCreateView(performGetLayoutInflater(), container, null);
                if (mView != null) {
                    if (container != null) {
                        container.addView(mView);
                    }
                    if (mHidden) {
                        mView.setVisibility(View.GONE);
                    }
                    onViewCreated(mView, null);
                }
                onActivityCreated(null);
                break;
            case ACTIVITY_CREATED:
                onStart();
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                break;
            case STARTED:
                onResume();
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                break;
            default:
                return;
        }
        mState++;
    }

    /** Moves this fragment one step down from its state. */
    void performDown() {
        switch (mState) {
            case RESUMED:
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                onPause();
                break;
            case STARTED:
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                onStop();
                break;
            case ACTIVITY_CREATED:
                onDestroyView();
                if (mView != null && mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                mView = null;
                break;
            case CREATED:
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                onDestroy();
                if (mViewModelStore != null && !mHost.isChangingConfigurations()) {
                    mViewModelStore.clear();
                }
                break;
            case ATTACHED:
                onDetach();
                mHost = null;
                // A fragment added again later starts with a fresh lifecycle.
                mLifecycleRegistry = new LifecycleRegistry(this);
                break;
            default:
                return;
        }
        mState--;
    }
}
