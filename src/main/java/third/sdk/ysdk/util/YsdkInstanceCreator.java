package third.sdk.ysdk.util;

public class YsdkInstanceCreator {
    /**
     * Returns a new instance of the named class, made by reflection, or null when it can't be made.
     */
    public static Object getInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
