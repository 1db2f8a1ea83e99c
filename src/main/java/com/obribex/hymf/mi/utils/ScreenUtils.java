/*
 * Reads screen, system bar and content sizes in pixels. Display sizes come from WindowManager and
 * bar heights from system dimension resources. Nav bar visibility comes from the decor view and
 * its system UI flags. Content sizes need layout to have run.
 */
package com.obribex.hymf.mi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

	public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;

        // Returns 0 when the theme does not define actionBarSize; otherwise the value is converted
        // to pixels with this context's metrics.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        return actionBarHeight;
    }
	
	/**get the statusbar height*/
	public static int getStatusBarHeight() {
		// Reads system resources, so the result is the platform's status bar dimension whether or
		// not the bar is shown.
		Resources res = Resources.getSystem();
		int resId = res.getIdentifier("status_bar_height", "dimen", "android");
		return res.getDimensionPixelSize(resId);
	}
	
	/**get the navbar height*/
	public static int getNavBarHeight() {
		Resources res = Resources.getSystem();
		int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
		int height = 0;
		// A missing resource id gives 0, and a found id gives the bar's size even when the bar is
		// hidden.
		if (resId != 0) {
			height = res.getDimensionPixelSize(resId);
		}
		return height;
	}
	
	/**is the navBar show*/
	@SuppressWarnings("ResourceType")
	public static boolean isNavBarVisible(final Activity activity) {
		return isNavBarVisible(activity.getWindow());
	}
	
	/**is the navBar show*/
	@SuppressWarnings("ResourceType")
	public static boolean isNavBarVisible(final Window window) {
		boolean isVisible = false;
		ViewGroup decorView = (ViewGroup) window.getDecorView();
		for (int i = 0, n = decorView.getChildCount(); i < n; ++i) {
			final View child = decorView.getChildAt(i);
			final int id = child.getId();
			// A child counts only if its entry name is navigationBarBackground and it is visible.
			// A failed name lookup returns an empty string, which never matches.
			if (id != View.NO_ID && "navigationBarBackground".equals(getResNameById(id, window))
					&& child.getVisibility() == View.VISIBLE) {
				isVisible = true;
				break;
			}
		}
		if (isVisible) {
			final int visibility = decorView.getSystemUiVisibility();
			// Even with the background showing, a set SYSTEM_UI_FLAG_HIDE_NAVIGATION means the bar
			// counts as hidden.
			return (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
		} else {
			return false;
		}
	}

	private static String getResNameById(int id, Window window) {
		try {
			Resources res = window.getContext().getResources();
			return res.getResourceEntryName(id);
		} catch (Exception e) {
			return "";
		}
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) return -1;
		Point point = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			//4.2
			wm.getDefaultDisplay().getRealSize(point);
		} else {
			wm.getDefaultDisplay().getSize(point);
		}
		return point.x;
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) return -1;
		Point point = new Point();
		// From API 17, getRealSize includes the system bars, so a 2400-pixel display with a
		// 126-pixel nav bar gives 2400 here, where getAppScreenHeight can give 2274.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			//4.2
			wm.getDefaultDisplay().getRealSize(point);
		} else {
			wm.getDefaultDisplay().getSize(point);
		}
		return point.y;
	}

	public static int getAppScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) return -1;
		Point point = new Point();
		// getSize gives the app-usable area, which can exclude system decorations.
		wm.getDefaultDisplay().getSize(point);
		return point.x;
	}

	public static int getAppScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) return -1;
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		return point.y;
	}

	public static int getContentViewWidth(Activity activity) {
		// The content view measures 0 until the activity has been laid out.
		return activity.findViewById(android.R.id.content).getWidth();
	}

	public static int getContentViewHeight(Activity activity) {
		return activity.findViewById(android.R.id.content).getHeight();
	}
}
