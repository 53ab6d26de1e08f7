/*
 * A horizontal pager that lays out added pages side by side in one horizontal LinearLayout and
 * sizes every page to the scroller's own measured width. When a finger lifts, the scroll is
 * snapped to the nearest page boundary. Every scroll change is passed to each registered listener,
 * which can read the visible page index. Fading edges and scrollbars are turned off.
 */
package galnofen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.LinkedList;

public class ViewFlipper extends HorizontalScrollView {

	private LinearLayout pageContainer;
	private LinkedList<ScrollListener> listeners;

	public ViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);

		// компонуем структуру
		pageContainer = new LinearLayout(context);
		pageContainer.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		addView(pageContainer);

		// управляем возможностями скроллинга
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected float getLeftFadingEdgeStrength() {
		return 0.0f;
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		return 0.0f;
	}

	public void addPage(View page) {
		pageContainer.addView(page);
	}

	public void addScrollListener(ScrollListener listener) {
		if (listeners == null)
			listeners = new LinkedList<ScrollListener>();
		listeners.add(listener);
	}

	/**
	 * Определяем сколько ячеек в HScrollView
	 */
	public int getPageCount() {
		return pageContainer.getChildCount();
	}

	/**
	 * Свойство показывающее ячейка из списка ячеек которую видно
	 */
	public int getcurrentPage() {
		int childWidth = getWidth();
		if (childWidth < 1)
			return 1;
		// Rounds to the nearest page. With a width of 480 and scrollX 250, (250 + 240) / 480 gives
		// page 1. Returns 1 before the view has a width.
		return (getScrollX() + (childWidth / 2)) / childWidth;
	}

	/**
	 * Формируем интерфейс
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = View.MeasureSpec.getSize(widthMeasureSpec);

		for (int i = 0; i < pageContainer.getChildCount(); i++) {

			View child = pageContainer.getChildAt(i);
			// Layout params are replaced only when the width differs, so later measure passes keep
			// the existing params.
			if (child.getLayoutParams().width != width) {
				child.setLayoutParams(new LinearLayout.LayoutParams(width,
						ViewGroup.LayoutParams.FILL_PARENT));
			}
		}
		// Runs after the resizing so that the container is measured with the new page widths.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Stays null until the first addScrollListener call.
		if (listeners != null) {
			for (Iterator<ScrollListener> i = listeners.iterator(); i.hasNext();) {
				i.next().onScroll(this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean retval = super.onTouchEvent(ev);
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// доводим прокрутку до ближайшей страницы
			int currentScreen = (getScrollX() + (width / 2)) / width;
			int newX = currentScreen * width;
			// Scrolls to the nearest page's left edge. For example, scrollX 700 with a width of
			// 480 gives page 1 and x 480.
			smoothScrollTo(newX, 0);
			break;
		}
		return retval;
	}
}
