/*
 * Returns a color resource's value, choosing the lookup that the running Android version supports.
 */
package android.databinding;

import android.os.Build;
import android.view.View;

/**
 * Resource look-ups that the generated bindings make while binding.
 */
public class DynamicUtil {
    @SuppressWarnings("deprecation")
    public static int getColorFromResource(View view, int resourceId) {
        // Context.getColor exists only from API 23, so older versions use the deprecated Resources
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return view.getContext().getColor(resourceId);
        } else {
            return view.getResources().getColor(resourceId);
        }
    }
}
