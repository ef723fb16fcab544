/*
 * A TextView whose text sits in its middle.
 */
package ry.com.hxf_core.commonUtils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CenterTextView extends TextView {

    public CenterTextView(Context context) {
        // Passes null attributes on, so both constructors reach the gravity line.
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any gravity given in XML.
        setGravity(Gravity.CENTER);
    }
}
