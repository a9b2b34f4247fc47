/*
 * Tests the splash screen's first-run consent dialog under Robolectric. The manifest launches the
 * splash within LightApplication. Accepting stores key_splash_privacy_showed, so a second launch
 * shows no dialog. Declining finishes the splash without storing anything, and each link in the
 * consent text opens WebActivity with its own title and address.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Set by launchToConsent so that tests can check whether the splash finishes.
     */
    private SplashActivity splash;

    private AlertDialog launchToConsent() {
        splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Runs posted work before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Clicks the link with this text in the consent text, and returns the page it opens. */
    private Intent clickLink(AlertDialog dialog, String text) {
        TextView view = dialog.findViewById(com.example.light.R.id.tv_privacy_link);
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // Each span whose text equals the label is clicked. The intent returned is the oldest
            // start not yet read from the queue.
            if (text.equals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())) {
                span.onClick(view);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theManifestLaunchesTheSplashWithTheApp() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof LightApplication);
    }

    @Test
    public void acceptingTheConsentIsStoredAndTheNextStartDoesNotAsk() {
        AlertDialog dialog = launchToConsent();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());
        assertTrue(LocalStorage.getBoolean("key_splash_privacy_showed"));

        // Forgets the first dialog, so a null latest dialog proves that the second launch showed
        // none.
        ShadowDialog.reset();
        // The stored flag is still set for this second launch in the same test.
        launchToConsentExpectingNone();
    }

    private void launchToConsentExpectingNone() {
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningTheConsentClosesTheApp() {
        AlertDialog dialog = launchToConsent();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Checked without idling, so the splash is already finishing when the click returns.
        assertTrue(splash.isFinishing());
        assertFalse(LocalStorage.getBoolean("key_splash_privacy_showed"));
    }

    @Test
    public void eachAgreementLinkOpensItsOwnPage() {
        AlertDialog dialog = launchToConsent();
        // Both clicks come from one dialog, and each reads the next queued start in order.
        Intent privacy = clickLink(dialog, "Privacy Policy");
        Intent service = clickLink(dialog, "Service Agreement");
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("Privacy Policy", privacy.getStringExtra("Title"));
        assertEquals("Service Agreement", service.getStringExtra("Title"));
        assertEquals("https://www.example.com/privacy", privacy.getStringExtra("Uri"));
        assertEquals("https://www.example.com/terms", service.getStringExtra("Uri"));
    }
}
