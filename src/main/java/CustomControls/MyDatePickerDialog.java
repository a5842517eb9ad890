package CustomControls;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;

/**
 * 日期选择框. Android 4.1-4.4 also fire onDateSet from onStop, so on back, cancel or a second
 * time after OK; there onStop skips the base class. Later versions fire only on OK.
 */
public class MyDatePickerDialog extends DatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}

	@Override
	protected void onStop() {
		// From LOLLIPOP on, the callback fires only on OK, so the base onStop runs as usual there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.onStop();
		}
	}
}
