// Stand-in for XUtil's IntentUtils (com.xuexiang.xutil.app), not served here: builds the phone-call Intent.
package com.xuexiang.xutil.app;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    private IntentUtils() {
    }

    /** ACTION_CALL to tel:phoneNumber (needs CALL_PHONE), in a new task. */
    public static Intent getCallIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
