// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library, served only as an AAR): keeps the
// fragments added to an activity, runs committed transactions on the main looper (or at once on
// executePendingTransactions), puts each fragment's view into its container and moves it through the host's states.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity mHost;
    private final List<Fragment> mAdded = new ArrayList<>();
    private final List<Fragment> mRequestFragments = new ArrayList<>();
    private final List<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    private int mCurState = Fragment.INITIALIZING;
    private boolean mDestroyed;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    FragmentActivity getHost() {
        return mHost;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Unlike the library, which throws IllegalStateException when this is called off the main
     * thread or while transactions are already executing, this stub has neither check.
     */
    public boolean executePendingTransactions() {
        boolean didSomething = false;
        while (!mPending.isEmpty()) {
            FragmentTransaction transaction = mPending.remove(0);
            transaction.run();
            didSomething = true;
        }
        return didSomething;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /**
     * Unlike the library, which throws IllegalStateException on a commit after the activity saved
     * its state or after this manager was destroyed, this stub queues every transaction handed to
     * it.
     */
    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    void addFragment(Fragment fragment) {
        if (mAdded.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.mFragmentManager = this;
        fragment.mRemoving = false;
        mAdded.add(fragment);
        moveToState(fragment, mCurState);
    }

    void removeFragment(Fragment fragment) {
        if (!mAdded.remove(fragment)) {
            return;
        }
        fragment.mRemoving = true;
        moveToState(fragment, Fragment.INITIALIZING);
        fragment.mFragmentManager = null;
    }

    /** Removes every fragment whose view sits in the container, as replace does. */
    void removeFragmentsIn(int containerId) {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            if (fragment.mContainerId == containerId) {
                removeFragment(fragment);
            }
        }
    }

    void setHidden(Fragment fragment, boolean hidden) {
        if (fragment.mHidden == hidden) {
            return;
        }
        fragment.mHidden = hidden;
        if (fragment.mView != null) {
            fragment.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        fragment.onHiddenChanged(hidden);
    }

    void dispatchState(int state) {
        if (state > Fragment.CREATED) {
            executePendingTransactions();
        }
        mCurState = state;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            moveToState(fragment, state);
        }
        if (state == Fragment.INITIALIZING) {
            mDestroyed = true;
            mAdded.clear();
            mHandler.removeCallbacks(mExecCommit);
        }
    }

    private void moveToState(Fragment fragment, int state) {
        while (fragment.mState < state) {
            ViewGroup container = null;
            if (fragment.mState == Fragment.CREATED && fragment.mContainerId != 0) {
                container = mHost.findViewById(fragment.mContainerId);
                if (container == null) {
                    throw new IllegalArgumentException("No view found for id 0x"
                            + Integer.toHexString(fragment.mContainerId) + " for fragment " + fragment);
                }
            }
            fragment.performUp(container);
        }
        while (fragment.mState > state) {
            fragment.performDown();
        }
    }

    int requestIndexOf(Fragment fragment) {
        int index = mRequestFragments.indexOf(fragment);
        if (index < 0) {
            mRequestFragments.add(fragment);
            index = mRequestFragments.size() - 1;
        }
        return index;
    }

    Fragment fragmentForRequest(int index) {
        return index < mRequestFragments.size() ? mRequestFragments.get(index) : null;
    }
}
