/*
 * Runs the app under Robolectric as an interactive host, keeping its own back stack of activity
 * controllers. run() first starts the launcher activity or the given route, then loops. On each
 * 100 ms of looper time it starts the activities requested, hands results back for finished
 * screens, restarts a screen that is uncovered again, and prints the screen if it changed. Steps
 * from -Dsteps go through act() in order, each followed by 3 s or its own wait time. The stack,
 * askers, requests and stopped must stay in step: start() fills them and run() empties them.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Router;

/**
 * The program's host: Robolectric plays Android. It launches the launcher activity (or, with
 * -Droute=NAME, opens that route or activity class with -Dextras=key=value,...), runs the main
 * looper, starts each activity the app asks for, and prints the screen showing at each change.
 * -Dsteps="click TEXT;type N TEXT;wait MS;back" acts on the screen as a person would. As Android
 * does, the screen below a new one is paused and stopped, a result goes back to the screen that
 * asked for it with its request code, and the screen shown again is restarted.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Ordered bottom to top; the last element is the newest screen, though it may be finishing,
     * which top() skips.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For a screen started for a result: the screen that asked, and the intent it asked with. */
    private final Map<Activity, Activity> askers = new HashMap<>();
    /**
     * Keyed by the started screen. start() fills it together with askers, only for a non-negative
     * request code, and run() removes both entries together.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();
    /**
     * Screens stopped when covered; run() restarts one only if it is still in this set, so each is
     * restarted once.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /**
     * The block printed last, so print() writes only changes; it starts empty, so the first block
     * always goes out.
     */
    private String lastScreen = "";

    @Test
    public void run() throws Exception {
        // Granted up front, so the app's check for phone-state permission passes without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        String route = System.getProperty("route", "");
        if (route.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first activity in this package that the manifest offers for MAIN with the
            // launcher category; get(0) throws if there is none.
            launcher.setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                    RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)
                            .get(0).activityInfo.name));
            // -1 means no result is expected, so no asker is recorded.
            start(launcher, -1);
        } else {
            Bundle extras = new Bundle();
            // Splits on commas, then at the first '=' only, so "a=b=c" gives key a and value
            // "b=c". Pairs without '=' are skipped, and every value is a string.
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    extras.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            // The route is opened from a plain screen, as another part of the app would open it.
            stack.add(Robolectric.buildActivity(Activity.class).setup());
            // When the router does not open the name, it is tried as an activity class name that
            // carries the extras.
            if (!Router.open(Router.build(top(), route, extras))) {
                start(new Intent().setClassName(RuntimeEnvironment.getApplication(), route).putExtras(extras), -1);
            }
        }
        // 4 s of looper time for the first screen to settle before any step.
        run(4000);
        // Steps are split on ';', so a typed text cannot contain one.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println(">> " + step);
            act(step);
            // A wait step runs for its own milliseconds, so "wait 500" gives run(500); every other
            // step gets 3000.
            run(step.startsWith("wait ") ? Long.parseLong(step.substring(5).trim()) : 3000);
        }
    }

    private void act(String step) {
        // A showing dialog comes before the activity, so steps act on the dialog while it is up.
        View root = currentRoot();
        if (step.startsWith("click ")) {
            String text = step.substring(6).trim();
            View view = find(root, text);
            // Climbs from the matched text to the nearest clickable ancestor but stops at a list,
            // so a label inside a button clicks the button while a row label is left for pickRow.
            while (view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view != null && !view.isEnabled()) {
                System.out.println("!! \"" + text + "\" is disabled");
            } else if (view != null && (view.isClickable() || !(view.getParent() instanceof AdapterView))) {
                view.performClick();
            } else if (!pickRow(root, text)) {
                System.out.println("!! nothing shows \"" + text + "\"");
            }
        } else if (step.startsWith("type ")) {
            // Limit 3 keeps spaces in the text, so "type 1 Kim Park" fills field 1 with "Kim
            // Park". Indices count visible fields in tree order from 0, and an index out of range
            // throws.
            String[] parts = step.split(" ", 3);
            List<EditText> fields = new ArrayList<>();
            collectFields(root, fields);
            fields.get(Integer.parseInt(parts[1])).setText(parts.length > 2 ? parts[2] : "");
        } else if (step.startsWith("link ")) {
            link(root, step.substring(5).trim());
        } else if (step.equals("back") && top() != null) {
            // Back goes to the newest screen that is not finishing; if it finishes, run() removes
            // it and restarts the one below.
            top().onBackPressed();
        }
    }

    /** Runs the app for the given time, starting what it asks for and printing each new screen. */
    private void run(long millis) throws InterruptedException {
        // Each pass advances the looper by 100 ms, so run(3000) makes 30 passes; the 5 ms sleep
        // lets other threads run between passes.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            ShadowActivity.IntentForResult next;
            // Requests are drained through the bottom screen's shadow until none is left, and each
            // is started in order.
            while (!stack.isEmpty() && (next = Shadows.shadowOf(stack.get(0).get()).getNextStartedActivityForResult()) != null) {
                start(next.intent, next.requestCode);
            }
            ActivityController<? extends Activity> shown = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // Loops over a copy because finished screens are removed inside the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    Activity asker = askers.remove(c.get());
                    // A result goes back only if the asker is not finishing. It carries the intent
                    // the asker asked with, plus the finished screen's result code and data.
                    if (asker != null && !asker.isFinishing()) {
                        Shadows.shadowOf(asker).receiveResult(requests.remove(c.get()),
                                Shadows.shadowOf(c.get()).getResultCode(), Shadows.shadowOf(c.get()).getResultIntent());
                    }
                    stack.remove(c);
                }
            }
            // Restarts only when the top changed during this pass and the new top had been
            // stopped; removing it from the set makes this happen once.
            if (!stack.isEmpty() && stack.get(stack.size() - 1) != shown && stopped.remove(stack.get(stack.size() - 1))) {
                stack.get(stack.size() - 1).restart().resume();
            }
            // Called on every pass, but print() writes only a changed screen.
            print();
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity asker = top();
            ActivityController<? extends Activity> below = null;
            // Finds the controller of the asker, the newest screen that is not finishing.
            for (ActivityController<? extends Activity> c : stack) {
                below = c.get() == asker ? c : below;
            }
            if (below != null) {
                // Pending looper work runs before the pause, so posted work reaches the screen
                // while it is still resumed.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                below.pause();
            }
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
            stack.add(started);
            // A screen that finished while starting the new one is not stopped, so run() removes
            // it instead of restarting it.
            if (below != null && !below.get().isFinishing()) {
                below.stop();
                stopped.add(below);
            }
            // Only a non-negative request code records an asker, so results go back only for
            // starts that asked for one.
            if (asker != null && requestCode >= 0) {
                askers.put(started.get(), asker);
                requests.put(started.get(), intent);
            }
        } catch (ClassNotFoundException e) {
            System.out.println("!! no activity " + intent.getComponent());
        }
    }

    private Activity top() {
        // Searches down from the newest screen and skips finishing ones; it returns null when the
        // stack is empty or every screen is finishing.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private View currentRoot() {
        // Only the latest dialog is seen; an older one still showing under it is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    private void print() {
        Activity activity = top();
        // Builds a block such as "== " plus the class name, then one indented line per visible
        // text, with fields in brackets.
        StringBuilder screen = new StringBuilder("== " + (activity == null ? "(no screen)" : activity.getClass().getName()) + "\n");
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), screen);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        if (!screen.toString().equals(lastScreen)) {
            lastScreen = screen.toString();
            System.out.print(lastScreen);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or gone view leaves out its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view instanceof EditText ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append('\n');
        } else if (view instanceof EditText) {
            out.append("  [").append(((EditText) view).getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        // Depth-first, the first match wins, and only a whole-text match counts.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the row of a list that shows this text, also one below the visible part, as a tap does. */
    private static boolean pickRow(View view, String text) {
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // getView with a null view builds each row fresh, so rows that are not laid out
                // are searched too.
                View row = list.getAdapter().getView(i, null, (ViewGroup) list);
                if (find(row, text) != null) {
                    // Selecting first brings the row into view, then the click goes to the list's
                    // item listener.
                    list.setSelection(i);
                    return list.performItemClick(row, i, list.getAdapter().getItemId(i));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pickRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the link with this text inside a text. */
    private static boolean link(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) {
            android.text.Spanned spanned = (android.text.Spanned) ((TextView) view).getText();
            for (android.text.style.ClickableSpan span : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)) {
                // Span text is trimmed before comparing, so spaces around a link's words don't
                // matter.
                if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().trim().equals(text)) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (link(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectFields(View view, List<EditText> out) {
        // Invisible fields are not collected, so the indices of type steps count only fields that
        // show.
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
