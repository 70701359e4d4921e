package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import find.my.phone.by.clapping.R;

/**
 * Applies theme overlay from Material attribute to Context.
 */
public abstract class ThemeOverlayHelper {

    public static final int[] OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};

    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};

    /**
     * Returns a new context with Material theme overlay applied, or the given context when there is none to apply.
     */
    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray themeOverlayTypedArray =
                context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // A result of 0 means no overlay was set. The array must be read before recycle() releases
        // it.
        int themeOverlayResourceId = themeOverlayTypedArray.getResourceId(0, 0);
        themeOverlayTypedArray.recycle();

        // Skips wrapping when the context already carries this exact overlay, so repeated calls
        // don't stack wrappers.
        boolean redundantCall =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;

        if (themeOverlayResourceId != 0 && !redundantCall) {
            ContextThemeWrapper themeOverlayContext =
                    new ContextThemeWrapper(context, themeOverlayResourceId);

            // android:theme takes precedence; app:theme is used when it is not set.
            TypedArray themeTypedArray = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            // The indexes follow THEME_ATTRS order: index 0 is android:theme and index 1 is
            // app:theme.
            int defaultThemeResourceId = themeTypedArray.getResourceId(1, 0);
            int themeResourceId = themeTypedArray.getResourceId(0, 0);
            themeTypedArray.recycle();

            if (themeResourceId == 0) {
                themeResourceId = defaultThemeResourceId;
            }

            if (themeResourceId != 0) {
                // The style is forced on top of the overlay, so the view's own theme wins wherever
                // both set the same item.
                themeOverlayContext.getTheme().applyStyle(themeResourceId, /* force= */ true);
            }

            return themeOverlayContext;
        }
        return context;
    }
}
