/*
 * Keeps one app-wide location, picks a location provider when it is built, and runs locating
 * attempts bounded by a 15-second timeout. Start, stop and timeout signals all pass through one
 * Handler on the ThreadPool looper: message 2 calls a() on the chosen service, message 3 calls
 * b(), and message 1 is the timeout, which retries once and then broadcasts failure. Fixes arrive
 * through a(LocationBean). That method clears the timeout, pushes the coordinates to the SDK,
 * posts an event and answers any one-shot listener. When the position moved over 1000 m or the
 * language changed, it fetches a new LocationBean, caches it and broadcasts success.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.syteno.listener.ILocation;
import com.syteno.listener.ILocationManager;
import com.syteno.listener.LocationImmediateListener;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.AmapLocationService;
import com.syteno.stencil.location.GoogleLocationService;
import com.syteno.stencil.location.SystemLocationService;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationManager implements ILocationManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile LocationManager instance;
    private ILocation locationService;
    private LocationRequester requester;
    private Context context;
    private LocationBean location;
    /**
     * True while a run started by startLocating is active; it stops overlapping runs and tells
     * a(LocationBean) whether a timeout is pending.
     */
    private AtomicBoolean locating = new AtomicBoolean(false);
    /**
     * Attempts made in the current run; it is reset to 0 after a fix or after the failure
     * broadcast.
     */
    private int retryCount = 0;
    /**
     * Set as a side effect of selectLocationService and later sent with each location request.
     */
    private String providerName;
    private LocationCache cache;
    private LocationImmediateListener immediateListener;
    /**
     * Because of this looper, service calls and timeout handling run on the pool thread, not on
     * the caller's thread.
     */
    private Handler timeoutHandler = new Handler(ThreadPool.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    L.d("TuyaLocationManager", "TuyaLocationManager >> time out!");
                    notifyStop();
                    // Trace: startLocating sets the count to 1; the first timeout sees 1 < 2 and
                    // retries, giving 2; the second timeout resets the count and broadcasts
                    // failure, after about 30 seconds in all.
                    if (retryCount < 2) {
                        retryLocating();
                    } else {
                        retryCount = 0;
                        broadcastResult(1);
                    }
                    break;
                case 2:
                    if (locationService == null) {
                        break;
                    }
                    locationService.a();
                    break;
                case 3:
                    if (locationService == null) {
                        break;
                    }
                    locationService.b();
                    break;
            }
        }
    };

    private LocationManager(Context context) {
        // Only the application context is kept, so this singleton does not hold an activity.
        this.context = context.getApplicationContext();
        location = new LocationBean();
        cache = LocationCache.getInstance(this.context);
        // Picking the service also sets providerName, and both must be done before any locating
        // message is handled.
        locationService = selectLocationService();
        requester = new LocationRequester();
        // Loading runs on the pool, so until it finishes getLocation returns the empty
        // LocationBean created above.
        initCache();
    }

    public static LocationManager getInstance(Context context){
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager(context);
                }
            }
        }

        return instance;
    }

    private void initCache() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadFromCache();
            }
        });
    }

    public synchronized void startLocating() {
        // Only the first call in a run goes ahead; calls made while a run is active return without
        // touching the timer or the retry count.
        if (locating.compareAndSet(false, true)) {
            // The stop message is queued before the start message, so b() runs before a() on the
            // handler thread.
            notifyStop();
            retryLocating();
        }
    }

    public void requestImmediate(LocationImmediateListener listener) {
        // Only the latest listener is kept, and it is cleared after one answer; this path sets
        // neither the locating flag nor a timeout.
        this.immediateListener = listener;
        notifyStart();
    }

    private void retryLocating() {
        notifyStart();
        // 15 seconds becomes a 15000 ms delay for message 1.
        startTimeout(15);
        retryCount++;
    }

    private void notifyStart() {
        timeoutHandler.sendEmptyMessage(2);
    }

    private void notifyStop() {
        timeoutHandler.sendEmptyMessage(3);
    }

    private void startTimeout(int seconds) {
        // Removing the old message first keeps at most one timeout pending.
        cancelTimeout();
        Message msg = Message.obtain();
        msg.what = 1;
        timeoutHandler.sendMessageDelayed(msg, seconds * 1000);
        L.d("TuyaLocationManager", "TimeKiller >> start!");
    }

    private synchronized void cancelTimeout() {
        timeoutHandler.removeMessages(1);
        L.d("TuyaLocationManager", "cancelTimerKiller");
    }

    private void loadFromCache() {
        // Seeds the SDK with the cached coordinates so they exist before any fresh fix arrives.
        location = cache.load();
        L.i("TuyaLocationManager", "loadFromCache msg: lat:" + location.getLat() + " lon:" + location.getLon());
        TuyaBaseSdk.setLatAndLong(String.valueOf(location.getLat()), String.valueOf(location.getLon()));
    }

    public LocationBean getLocation() {
        return location;
    }

    private synchronized void resetLocating() {
        locating.set(false);
    }

    private void broadcastResult(int resultCode) {
        resetLocating();
        Intent broadcastIntent = new Intent("tuya.intent.action.LOCATION");
        // Code 1, the timeout path, gives a false result; code 0, after a successful fetch, gives
        // true.
        broadcastIntent.putExtra("result", resultCode != 1);
        context.sendBroadcast(broadcastIntent);
    }

    @Override
    public void a(final LocationBean data) {
        // The timeout is cancelled only when a run is active, but the flag and retry count are
        // cleared for every fix.
        if (locating.get()) {
            cancelTimeout();
        }
        locating.set(false);
        retryCount = 0;
        TuyaBaseSdk.setLatAndLong(String.valueOf(data.getLat()), String.valueOf(data.getLon()));
        TuyaSmartSdk.getEventBus().post(new LocationEvent(data));
        L.i("TuyaLocationManager", "onLocation msg: lat:" + data.getLat() + " lon:" + data.getLon());
        if (immediateListener != null) {
            immediateListener.a(data.getLon(), data.getLat());
            immediateListener = null;
        }

        //超出1000m更新位置
        double distance = DistanceCalculator.distance(location.getLat(), location.getLon(), data.getLat(), data.getLon());
        // A differing stored language forces the fetch even at zero distance; a fix 1500 m from
        // the stored point also triggers it.
        if (distance > 1000 || !TextUtils.equals(location.getLang(), TuyaUtil.getLang(context))) {
            requester.request(data.getLat(), data.getLon(), providerName,
                    new Business.ResultListener<LocationBean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, LocationBean primaryData, String secondaryData) {

                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, LocationBean primaryData, String secondaryData) {
                            // Storing the current language means later fixes within 1000 m in the
                            // same language skip the fetch.
                            primaryData.setLang(TuyaUtil.getLang(context));
                            location = primaryData;
                            cache.save(location);
                            broadcastResult(0);
                        }
                    }
            );
        }
        if (locationService != null) {
            locationService.b();
        }
    }

    /**
     * Non-foreign accounts try the amap service, then the Google service if Play services report
     * SUCCESS, then the system service. Foreign accounts try the Google service, then amap, then
     * system, skipping Google when Play services are unavailable. providerName follows the account
     * region, not the service actually returned. A null result makes the handler skip messages 2
     * and 3.
     */
    private ILocation selectLocationService() {
        if (!TuyaBaseSdk.isForeignAccount()) {
            providerName = "amap";
            L.d("TuyaLocationManager", providerName);
            if (createAmapService() != null) {
                return createAmapService();
            }
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (resultCode != ConnectionResult.SUCCESS) {
                L.e("TuyaLocationManager", "google map unused, status:" + resultCode);
                return createSystemService();
            }
            if (createGoogleService() != null) {
                return createGoogleService();
            }
            return createSystemService();
        } else {
            providerName = "google";
            L.d("TuyaLocationManager", providerName);
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (resultCode != ConnectionResult.SUCCESS) {
                L.e("TuyaLocationManager", "google map unused, status:" + resultCode);
                if (createAmapService() != null) {
                    return createAmapService();
                }
                return createSystemService();
            }
            if (createGoogleService() != null) {
                return createGoogleService();
            }
            if (createAmapService() != null) {
                return createAmapService();
            }

            return createSystemService();
        }
    }


    private ILocation createGoogleService() {
        // The service is looked up in the registry by class name; when it is not registered, the
        // throw-and-catch below only logs a stack trace and null is returned so the caller can
        // fall back.
        GoogleLocationService localService = (GoogleLocationService) ServiceRegistry.getInstance().get(GoogleLocationService.class.getName());
        if (localService != null) {
            return localService.a(context, this);
        }
        try {
            throw new ClassNotFoundException("can't acquire google map class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("TuyaLocationManager", "can't acquire  google map  class");
        }
        return null;
    }

    private ILocation createAmapService() {
        AmapLocationService localService = (AmapLocationService) ServiceRegistry.getInstance().get(AmapLocationService.class.getName());
        if (localService != null) {
            return localService.a(context, this);
        }
        try {
            throw new ClassNotFoundException("can't acquire amap  class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("TuyaLocationManager", "can't acquire  amap   class");
        }
        return null;
    }

    private ILocation createSystemService() {
        SystemLocationService localService = (SystemLocationService) ServiceRegistry.getInstance().get(SystemLocationService.class.getName());
        if (localService != null) {
            return localService.a(context, this);
        }
        try {
            throw new ClassNotFoundException("can't acquire system map  class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("TuyaLocationManager", "can't acquire  system map   class");
        }
        return null;
    }
}
