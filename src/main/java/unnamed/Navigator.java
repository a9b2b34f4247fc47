package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Where the splash goes on: the start helper opens home, which sends a logged-out user on to the
 * login screen.
 */
public class Navigator {
    private final Intent intent;

    public Navigator(Intent intent) {
        this.intent = intent;
    }

    public boolean isNewTaskLaunch() {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }

    public void toMain(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new StartupHelper().launch(activity);
    }

    public void openAd(Activity activity, String uri) {
        Router.open(activity, uri);
    }
}
