// Stand-in for UpdateAppUtils (package update), not served here: it shows the update dialog it is given
// over the activity in front; no download or install (no app store or package installer here).
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Activity resumed;

    private String apkUrl;
    private CharSequence title;
    private CharSequence content;

    private UpdateAppUtils() {
    }

    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityResumed(Activity activity) { resumed = activity; }
                    @Override public void onActivityPaused(Activity activity) {
                        if (resumed == activity) resumed = null;
                    }
                    @Override public void onActivityCreated(Activity activity, Bundle state) { }
                    @Override public void onActivityStarted(Activity activity) { }
                    @Override public void onActivityStopped(Activity activity) { }
                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                    @Override public void onActivityDestroyed(Activity activity) { }
                });
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String url) {
        apkUrl = url;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public void update() {
        if (resumed == null) {
            return;
        }
        new AlertDialog.Builder(resumed)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("更新", null)
                .setNegativeButton("取消", null)
                .show();
    }
}
