/*
 * Builds a dialog from common_dialog but does not show it, so callers must call show(). The title
 * and button labels come from the DialogConfig given.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

/**
 * A two-button dialog (layout common_dialog). Either button closes the dialog, then runs its
 * action.
 */
public class ConfirmDialog {

	/** "确定" runs the callback, "取消" only closes. */
	public Dialog create(Context context, String message, ConfirmCallback callback) {
		// Uses DialogConfig.defaultStyle for the title and labels.
		return create(DialogConfig.defaultStyle, context, message, callback, null);
	}

	public Dialog create(DialogConfig config, Context context, String message,
			final ConfirmCallback sureCallback, final ConfirmCallback cancelCallback) {
		// Inflated with a null root because the dialog supplies its own container.
		View layout = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText(config.title);
		((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
		Button sure = (Button) layout.findViewById(R.id.dialog_sure);
		Button cancel = (Button) layout.findViewById(R.id.dialog_cancel);
		sure.setText(config.sureText);
		cancel.setText(config.cancelText);
		final Dialog dialog = new Dialog(context, R.style.blank_dialog);
		dialog.setContentView(layout);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the callback, so the dialog is already closed even if the
				// callback throws.
				dialog.dismiss();
				if (sureCallback != null) {
					sureCallback.onConfirm();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A null cancel callback makes cancel only close the dialog.
				if (cancelCallback != null) {
					cancelCallback.onConfirm();
				}
			}
		});
		return dialog;
	}
}
