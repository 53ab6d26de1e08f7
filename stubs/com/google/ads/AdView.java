// Stand-in for the AdMob SDK's banner (ad services are not rebuilt here): an empty view that
// layouts inflate; loadAd fetches nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * Fetches and shows nothing, unlike AdMob's loadAd.
     */
    public void loadAd(AdRequest request) {
    }
}
