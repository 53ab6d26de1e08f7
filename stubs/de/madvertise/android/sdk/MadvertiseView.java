// Stand-in for the Madvertise SDK's banner (ad services are not rebuilt here): it has no ad to
// show, so once attached it reports a failed load to its listener.
package de.madvertise.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MadvertiseView extends View {

    private final r listener;

    public MadvertiseView(Context context, AttributeSet attrs, r listener) {
	super(context, attrs);
	this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
	super.onAttachedToWindow();
	listener.a(false, this);
    }
}
