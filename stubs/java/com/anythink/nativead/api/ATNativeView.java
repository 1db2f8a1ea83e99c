/* Stand-in for the TaKu (AnyThink) ad SDK (see com.anythink.core.api.ATSDK): the native ad's view. */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATNativeView extends FrameLayout {
    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
