package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.splash.bean.SplashAdBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The splash ad kept for the next start: the ad itself in LocalStorage, its image in the app's
 * files.
 */
public class SplashAdCache {
    private static final String KEY_AD = "splash_ad_cached";
    /**
     * The folder that holds the cached ad images.
     */
    public static String adRootDir;
    /**
     * The same folder, under the name the existence check uses.
     */
    public static String adDir;

    public static void init(Context context) {
        adRootDir = new File(context.getFilesDir(), "splash_ad").getAbsolutePath();
        adDir = adRootDir;
    }

    public static SplashAdBean getCachedAd() {
        String json = LocalStorage.getString(KEY_AD);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, SplashAdBean.class);
    }

    /**
     * Stores the ad and copies its image into the ad folder; runs off the main thread.
     */
    public static void cache(SplashAdBean ad) {
        File dir = new File(adRootDir);
        dir.mkdirs();
        File target = new File(dir, UrlUtil.getFileName(ad.getUri()));
        try (InputStream in = new URL(ad.getUri()).openStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            LocalStorage.put(KEY_AD, JSON.toJSONString(ad));
        } catch (Exception e) {
            Logger.logThrowable("SplashAdCache", "ad image not cached: " + ad.getUri(), e);
            target.delete();
        }
    }
}
