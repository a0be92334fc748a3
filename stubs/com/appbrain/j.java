// Stand-in for the AppBrain ad SDK's interstitial builder: it never has an ad, so showing answers false.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class j {
    public static j a() {
        return new j();
    }

    public j a(a_2 adId) {
        return this;
    }

    public j a(Activity activity) {
        return this;
    }

    public boolean a(Context context) {
        return false;
    }

    public boolean b(Context context) {
        return false;
    }
}
