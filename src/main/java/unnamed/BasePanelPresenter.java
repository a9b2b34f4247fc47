package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * Base of the lighting settings presenters: the lighting cloud calls, and closing the screen with
 * a result that tells the caller something changed.
 */
public class BasePanelPresenter extends PanelMorePresenter {

    protected final LightingBusiness mLightingBusiness = new LightingBusiness();

    public BasePanelPresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    protected void finishChanged() {
        setChanged();
        mView.finishActivity();
    }

    /** Tells the caller, when the screen closes, that something changed (RESULT_OK). */
    protected void setChanged() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).setResult(Activity.RESULT_OK);
        }
    }
}
