package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog showing a spinning progress bar in the middle of the screen, with an optional
 * message under it.
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout screen = new LinearLayout(context);
		screen.setGravity(Gravity.CENTER);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(40, 30, 40, 30);
		layout.setBackgroundColor(0xaa000000);
		screen.addView(layout);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setPadding(0, 16, 0, 0);
		messageView.setVisibility(View.GONE);
		layout.addView(messageView);
		setContentView(screen);
		setCanceledOnTouchOutside(false);
	}

	/** Shows the message under the progress bar; null or empty hides it. */
	public void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
