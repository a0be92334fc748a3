// Stand-in for the StartApp ad SDK's banner: a view that shows the word "StartApp".
package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("StartApp");
    }
}
