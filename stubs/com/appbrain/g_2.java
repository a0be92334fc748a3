// Stand-in for the AppBrain ad SDK's start-up call: there is no ad service here.
package com.appbrain;

import android.content.Context;

public class g_2 {
    public static void a(Context context) {
    }
}
