package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * View model that holds the Application; the provider builds it through its Application constructor.
 */
public class ApplicationViewModel extends AndroidViewModel {

    public ApplicationViewModel(Application application) {
        super(application);
    }
}
