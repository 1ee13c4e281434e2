/*
 * A TextView for counts with no added behavior, built from XML attributes.
 */
package com.zallalio.fbagame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountNumberView extends TextView {
    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
