// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment library, served only as an AAR): a list
// of add/replace/remove/show/hide operations that its FragmentManager runs on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private static final int ADD = 0;
    private static final int REPLACE = 1;
    private static final int REMOVE = 2;
    private static final int SHOW = 3;
    private static final int HIDE = 4;

    private final FragmentManager mManager;
    private final List<Object[]> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, fragment, containerViewId, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, fragment, containerViewId, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment, 0, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment, 0, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment, 0, null);
    }

    public int commit() {
        checkNotCommitted();
        mManager.enqueue(this);
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        checkNotCommitted();
        run();
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerViewId, String tag) {
        mOps.add(new Object[]{cmd, fragment, containerViewId, tag});
        return this;
    }

    private void checkNotCommitted() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }

    void run() {
        for (Object[] op : mOps) {
            Fragment fragment = (Fragment) op[1];
            switch ((Integer) op[0]) {
                case REPLACE:
                    mManager.removeFragmentsIn((Integer) op[2]);
                    // fall through: then added like ADD
                case ADD:
                    fragment.mContainerId = (Integer) op[2];
                    if (op[3] != null) {
                        fragment.mTag = (String) op[3];
                    }
                    mManager.addFragment(fragment);
                    break;
                case REMOVE:
                    mManager.removeFragment(fragment);
                    break;
                case SHOW:
                    mManager.setHidden(fragment, false);
                    break;
                default:
                    mManager.setHidden(fragment, true);
                    break;
            }
        }
    }
}
