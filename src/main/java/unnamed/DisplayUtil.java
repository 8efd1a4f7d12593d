package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Scales sizes given in pixels of the 640-pixel-wide design to the screen width.
 */
public class DisplayUtil {

	private static final float DESIGN_WIDTH = 640f;

	public static int dpToPx(float designPx) {
		return (int) (designPx * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH + 0.5f);
	}

	public static void setTextSize(TextView view, float designPx) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(designPx));
	}
}
