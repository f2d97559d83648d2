/*
 * Finds the running instance of this app's launcher activity by reading private framework records
 * through reflection. getLauncherAct asks the package manager for the MAIN/LAUNCHER activities of
 * this package and returns one class name. That name is then passed to getFristActivity. It
 * follows the application's mLoadedApk to the activity thread's mActivities map and returns the
 * matching activity whose intent has extras.
 */
package third.sdk.ysdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YsdkGetFristActivity {


    /**
     * Returns null if the records object is not a Map or no record qualifies. A missing field or
     * denied access is printed and also gives null; other exceptions are not caught here.
     */
    public static Activity getFristActivity(Activity ac, String launcherAct) {
        Activity activity = null;
        try {
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);   //暴力反射 ， 让虚拟机不去检测 访问修饰符
            Object mLoadedApk = mLoadedApkField.get(ac.getApplication());//获取mLoadedApk 对象
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivities = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivities.setAccessible(true);
            Object mActivitiesObject = mActivities.get(mActivityThread);
            if (!(mActivitiesObject instanceof Map)) {
                return activity;
            }
            Map mActivityMap = (Map) mActivitiesObject;
            Iterator iterator = mActivityMap.entrySet().iterator();
            // Keeps scanning all records; the last matching launcher activity with extras wins
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object activityClientRecord = entry.getValue();
                Class activityClientRecordClass = activityClientRecord.getClass();
                Field activityInfoField = activityClientRecordClass.getDeclaredField("activityInfo");
                activityInfoField.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(activityClientRecord);
                // Compares fully qualified class names, so launcherAct must be in the form
                // getLauncherAct returns. An empty launcherAct matches nothing.
                if (activityInfo.name.equals(launcherAct)) {
                    Field activityField = activityClientRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity a = (Activity) activityField.get(activityClientRecord);
                    Intent intent = a.getIntent();
                    // A matching activity whose intent is null or has no extras is skipped, so the
                    // result can stay null even when the launcher activity is running.
                    if (intent != null && intent.getExtras() != null) {
                        activity = a;
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return activity;
    }

    public static String getLauncherAct(Activity ac) {
        PackageManager pm = ac.getPackageManager();
        String pgName = ac.getPackageName();
        String launcherAct = "";
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(pgName);
        try {
            List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
            // Sorting by display label fixes the choice when the package declares several launcher
            // activities: the label that sorts first wins.
            Collections.sort(apps,
                    new ResolveInfo.DisplayNameComparator(pm)); //排序
            // An empty result list throws here; the exception is caught below and the method
            // returns "".
            ResolveInfo firstResolveInfo = apps.get(0);
            launcherAct = firstResolveInfo.activityInfo.name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launcherAct;
    }
}
