package unnamed;

import android.content.Context;

import com.tuya.smart.cmccsso.api.AbsCmccSsoService;

public class SplashFlow {
    /**
     * The one-tap phone login runs when an operator sign-in service is registered.
     */
    public static boolean isPhoneAuthRequired(Context context) {
        return ServiceManager.getService(AbsCmccSsoService.class.getName()) != null;
    }
}
