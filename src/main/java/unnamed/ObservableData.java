package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Observable value holder of the view models: observers bound to a LifecycleOwner get each value
 * set on the main thread.
 */
public class ObservableData<T> extends MutableLiveData<T> {
}
