package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that is a lifecycle owner (from its AppCompat base), for observers and ViewModels.
 */
public class LifecycleActivity extends AppCompatActivity {
}
