// Stand-in for the AppBrain ad SDK's banner: a view that shows the word "AppBrain" once loaded.
package com.appbrain;

import android.content.Context;
import android.widget.TextView;

public class AppBrainBanner extends TextView {
    public AppBrainBanner(Context context) {
        super(context);
    }

    public void c() {
        setText("AppBrain");
    }
}
