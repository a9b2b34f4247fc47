package androidx.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentManagerTest {

    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(0x7f0a0001);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(0x7f0a0001, new TextFragment(), "text").commit();
        }
    }

    public static class TextFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            view.setText("page");
            return view;
        }
    }

    @Test
    public void committedFragmentViewIsInContainerAndFollowsTheActivity() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("text");
        ViewGroup container = activity.findViewById(0x7f0a0001);

        assertSame(fragment.getView(), container.getChildAt(0));
        assertEquals("page", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(Lifecycle.State.RESUMED, fragment.getLifecycle().getCurrentState());
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(0, container.getChildCount());
        assertNull(fragment.getActivity());
    }
}
