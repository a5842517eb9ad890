package CustomControls;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;

/**
 * 时间选择框. Android 4.1-4.4 also fire onTimeSet from onStop, so on back, cancel or a second
 * time after OK; there onStop skips the base class. Later versions fire only on OK.
 */
public class MyTimePickerDialog extends TimePickerDialog {

	public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
	}

	@Override
	protected void onStop() {
		// From LOLLIPOP on, the callback fires only on OK, so the base onStop runs as usual there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.onStop();
		}
	}
}
