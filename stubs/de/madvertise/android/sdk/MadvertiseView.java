// Stand-in for the Madvertise SDK's banner and its listener interface (ad services are not rebuilt
// here): it has no ad to show, so once attached it reports a failed load to its listener.
package de.madvertise.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MadvertiseView extends View {

    public interface MadvertiseViewCallbackListener {

	void onIllegalHttpStatusCode(int errorId, String errorMessage);

	void onError(Exception error);

	/** Reports whether the view's ad loaded. */
	void onLoaded(boolean success, MadvertiseView view);
    }

    private final MadvertiseViewCallbackListener listener;

    public MadvertiseView(Context context, AttributeSet attrs, MadvertiseViewCallbackListener listener) {
	super(context, attrs);
	this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
	super.onAttachedToWindow();
	// Reports failure on every attach without any request, whereas the Madvertise banner reports
	// how its ad request turned out.
	listener.onLoaded(false, this);
    }
}
