package third.sdk.ysdk.util;

import android.content.Context;

/**
 * Looks resources up by name in the context's package.
 */
public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
