/*
 * Callback that receives the scrolled ViewFlipper, whose getScrollX the listener can read.
 */
package galnofen.common;

/**
 * Hears every scroll of a ViewFlipper.
 */
public interface ScrollListener {

	void onScroll(ViewFlipper flipper);
}
