/*
 * Sets up the process once at start, in order. First come the launch agent, the service manager,
 * the splash cache and activity stack tracking. Next, service implementations are registered by
 * interface. Then screens are registered under route names. Last, the lighting, panel and article
 * modules register their own parts.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.android.user.TuyaUserPlugin;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.cmccsso.api.AbsCmccSsoService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.country.select.activity.CountryListActivity;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.base.activity.ApplyStatusActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.UserInfoCompleteActivity;
import com.tuya.smart.shortcuts.AbsShortcutsService;
import com.tuya.smart.stand.StandInServices;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyamall.TuyaMallServiceImpl;
import com.tuya.smart.tuyamall.api.TuyaMallService;

/**
 * The app: it records the launch, then sets up the service registry and the route table.
 */
public class LightApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LauncherApplicationAgent.getInstance().onCreate(this);
        ServiceManager.init(this);
        SplashAdCache.init(this);
        // Sees every activity created from here on, so it is added before any screen can open.
        registerActivityLifecycleCallbacks(new ActivityStackUtil());

        // Each register call maps a service class to one object. Later code fetches the object
        // through that class.
        ServiceRegistry registry = ServiceRegistry.getInstance();
        registry.register(IBaseUser.class, TuyaHomeSdk.getUserInstance());
        registry.register(ITuyaUserPlugin.class, new TuyaUserPlugin());
        registry.register(AbsLoginEventService.class, new LoginEventService());
        // Reads the SDK's login state on each call instead of storing it, so login and logout show
        // up at once.
        registry.register(LoginUserService.class, new LoginUserService() {
            @Override
            public boolean isLogin() {
                return TuyaHomeSdk.getUserInstance().isLogin();
            }
        });
        registry.register(TuyaMallService.class, new TuyaMallServiceImpl(this));
        registry.register(StatService.class, new StandInServices.LogStatService());
        registry.register(AbsShortcutsService.class, new StandInServices.ShortcutsService());
        registry.register(AbsCmccSsoService.class, new StandInServices.CmccSsoService());

        // Route names map to activity classes, so Router calls such as Router.open or
        // Router.builder with a name start the matching screen.
        Router.register("tuyaweb", WebActivity.class);
        // login
        registry.register(CountrySelectService.class, CountrySelectService.getInstance());
        Router.register("login", LoginActivity.class);
        Router.register("country_list", CountryListActivity.class);
        Router.register("user_info_complete", UserInfoCompleteActivity.class);
        Router.register("APPLY_STATUS_ACTIVITY", ApplyStatusActivity.class);
        // Called after the shared services and routes above exist, so the modules can rely on
        // them.
        com.tuya.smart.lighting.LightingModule.register(this);
        com.tuya.smart.lighting.panel.PanelModule.register();
        com.tuya.smart.article.ArticleModule.register();
    }
}
