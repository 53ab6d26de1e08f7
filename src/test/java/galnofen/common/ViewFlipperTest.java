/*
 * Drives a ViewFlipper with three plain pages through measure, layout, a scroll and a finger
 * release. It records every scroll position that the ScrollListener hears.
 */
package galnofen.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewFlipperTest {

	@Test
	public void pagesTakeTheFullWidthAndAReleaseSnapsToTheNearest() {
		ViewFlipper flipper = new ViewFlipper(RuntimeEnvironment.getApplication(), null);
		// getcurrentPage reads 1 both before any page exists and after the snap to scrollX 480
		// below.
		assertEquals(1, flipper.getcurrentPage());
		final List<Integer> heard = new ArrayList<Integer>();
		flipper.addScrollListener(new ScrollListener() {
			@Override
			public void onScroll(ViewFlipper scrolled) {
				heard.add(scrolled.getScrollX());
			}
		});
		View[] pages = new View[3];
		for (int i = 0; i < 3; i++) {
			pages[i] = new View(RuntimeEnvironment.getApplication());
			flipper.addPage(pages[i]);
		}
		// Exact 480 by 800 specs make every page as wide as the flipper.
		flipper.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		flipper.layout(0, 0, 480, 800);
		assertEquals(3, flipper.getPageCount());
		for (View page : pages)
			assertEquals(480, page.getMeasuredWidth());

		// At 300 the nearest page edge is 480 (180 away) rather than 0 (300 away), so the release
		// should snap forward.
		flipper.scrollTo(300, 0);
		flipper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 10, 0));
		// Idling the main looper runs any pending snap work before the scroll position is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(480, flipper.getScrollX());
		assertEquals(1, flipper.getcurrentPage());
		// The listener heard the manual scrollTo and then the snap, once each.
		assertEquals(List.of(300, 480), heard);
	}
}
