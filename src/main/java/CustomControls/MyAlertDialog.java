/*
 * Builds a themed alert dialog from an inflated layout. Builder only stores the title, message,
 * custom body and up to two buttons; create() inflates layout_alert_dialog, then fills in or hides
 * each part and installs the layout as the dialog's content. A null title or message hides its
 * view, and a null button text hides that button. Each create() inflates a fresh layout, so one
 * Builder can produce several independent dialogs.
 */
package CustomControls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

/**
 * 自定义提示框, built through MyAlertDialog.Builder.
 */
public class MyAlertDialog extends Dialog {

	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Every field starts as null, and a null field means that part of the dialog is hidden or left
	 * out.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * A custom body; it takes the place of the message.
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public MyAlertDialog create() {
			// R.style.AlertDialog supplies the window theme; the look of the body comes from the
			// inflated layout alone.
			final MyAlertDialog dialog = new MyAlertDialog(context, R.style.AlertDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog, null);
			TextView tv_title = (TextView) layout.findViewById(R.id.title);
			if (title != null) {
				tv_title.setText(title);
			} else {
				tv_title.setVisibility(View.GONE);
			}
			// The buttons are looked up before a custom body is added, as the body may carry views
			// with the same ids.
			SetButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			SetButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			TextView tv_message = (TextView) layout.findViewById(R.id.message);
			if (message != null) {
				tv_message.setText(message);
			} else {
				tv_message.setVisibility(View.GONE);
			}
			// A null contentView leaves the layout's own content area untouched.
			if (contentView != null) {
				ViewGroup content = (ViewGroup) layout.findViewById(R.id.content);
				// Any views the layout already holds in the content area are dropped, so the
				// custom view is its only child.
				content.removeAllViews();
				// The custom body fills the width and is as tall as it needs to be.
				content.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * A button without text is hidden. A click calls the listener, then closes the dialog.
		 */
		private void SetButton(final MyAlertDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so a single listener can
						// tell the two buttons apart.
						listener.onClick(dialog, which);
					}
					// The dialog closes even with a null listener, so a button with text but no
					// listener simply closes the dialog.
					dialog.dismiss();
				}
			});
		}
	}
}
