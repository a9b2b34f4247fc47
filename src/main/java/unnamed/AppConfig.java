package unnamed;

import android.content.Context;

import com.tuya.smart.api.MicroContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app shell's configuration: the JSON of asset "appshell_config.json" (its "tabs" list the
 * home host's tabs).
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    private String config;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public synchronized String getConfig() {
        if (config == null) {
            config = read(MicroContext.getApplication(), "appshell_config.json");
        }
        return config;
    }

    private static String read(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("Missing asset " + name, e);
        }
    }
}
