package third.sdk.ysdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Utils {
    /**
     * Returns the value of key in the asset file fileName, made of key=value lines, or null when
     * the file or the key is missing.
     */
    public static String getParamCnfValuebyKey(Context context, String fileName, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties.getProperty(key);
    }
}
