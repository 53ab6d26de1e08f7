// Stand-in for the Madvertise SDK's listener interface (ad services are not rebuilt here).
package de.madvertise.android.sdk;

public interface r {

    void a(int errorId, String errorMessage);

    void a(Exception error);

    /** Reports whether the view's ad loaded. */
    void a(boolean success, MadvertiseView view);
}
