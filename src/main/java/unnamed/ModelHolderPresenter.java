/*
 * Presenter that only creates a UserBusiness and keeps it in a package-private field.
 */
package unnamed;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public class ModelHolderPresenter extends BasePresenter {
    UserBusiness model;

    public ModelHolderPresenter() {
        model = new UserBusiness();
    }
}
