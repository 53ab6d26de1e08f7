/*
 * Adds no behaviour of its own: the one constructor hands the context, attributes and listener
 * unchanged to MadvertiseView.
 */
package galnofen.icsimport;

import android.content.Context;
import android.util.AttributeSet;

import de.madvertise.android.sdk.MadvertiseView;

/**
 * Madvertise banner shown in place of the AdMob one; it reports its load to the listener.
 */
public class AdFallbackView extends MadvertiseView {

    public AdFallbackView(Context context, AttributeSet attrs, MadvertiseViewCallbackListener listener) {
	super(context, attrs, listener);
    }
}
