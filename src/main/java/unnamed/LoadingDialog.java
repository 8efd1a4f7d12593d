package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog showing only a spinning progress bar in the middle of the screen.
 */
public class LoadingDialog extends Dialog {
	private final TextView messageView;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setVisibility(android.view.View.GONE);
		layout.addView(messageView);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	/** The text under the spinner; null hides it. */
	public void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(message == null ? android.view.View.GONE : android.view.View.VISIBLE);
	}
}
