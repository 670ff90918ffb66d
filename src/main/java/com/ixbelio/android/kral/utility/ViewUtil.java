/*
 * View helpers for generating view IDs not yet used in an activity's window, flattening a view
 * tree, measuring a view's wanted size, and forcing a square size.
 */
package com.ixbelio.android.kral.utility;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewUtil {
	/**
	 * Shared counter for generateId; it wraps from 0x00FFFFFF back to 1, and compareAndSet lets
	 * concurrent callers each take a different value.
	 */
	private final static AtomicInteger nextViewId = new AtomicInteger(0x00000001);

	public static int generateId(Activity activity) {
		for (;;) {
			final int result = nextViewId.get();

			int newId = result + 1;

			if (newId > 0x00FFFFFF)
				newId = 0x00000001;
			if (nextViewId.compareAndSet(result, newId)) {

				// An ID already present in the window's decor view is skipped by trying the next
				// one.
				if (activity.getWindow().getDecorView().findViewById(result) == null)
					return result;

				return generateId(activity);
			}
		}
	}

	public static List<View> getAllViewsInViewGroup(ViewGroup viewGroup) {
		List<View> viewList = new ArrayList<View>();
		int viewCount = viewGroup.getChildCount();
		for (int i = 0; i < viewCount; i++) {
			View childView = viewGroup.getChildAt(i);
			viewList.add(childView);
			if (childView instanceof ViewGroup) {
				viewList.addAll(getAllViewsInViewGroup((ViewGroup) childView));
			}
		}
		return viewList;
	}

	public static int[] getViewSize(View view) {
		int visibility = view.getVisibility();
		if (visibility == View.GONE) {
			// A gone view is made visible for measuring, and its old visibility is restored
			// afterwards.
			view.setVisibility(View.VISIBLE);
		}
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		int[] viewDimensions = new int[2];
		viewDimensions[0] = view.getMeasuredWidth();
		viewDimensions[1] = view.getMeasuredHeight();
		view.setVisibility(visibility);
		return viewDimensions;
	}

	public static void setViewSize(View view, int width) {
		view.getLayoutParams().width = width;
		// Height is set to the same value as width, so the view becomes square.
		view.getLayoutParams().height = width;
		view.requestLayout();
	}
}
