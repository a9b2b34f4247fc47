// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat library, served only as an AAR):
// the activity base of the app's screens, a FragmentActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
