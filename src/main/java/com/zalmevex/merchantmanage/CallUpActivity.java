/*
 * Dials or saves a phone number passed in the PhoneNumber intent extra, which prefills the phone
 * field. The call button dials the field's current text. The contact button inserts a contact with
 * the original extra. Both buttons act only when the extra was present.
 */
package com.zalmevex.merchantmanage;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class CallUpActivity extends BaseActivity {

	Button bt_call_up;
	Button bt_new_Contact;
	EditText et_phone;
	EditText et_name;
	String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_up);
		initView();
		phoneNumber = getIntent().getStringExtra("PhoneNumber");
		if (phoneNumber != null) {
			et_phone.setText(phoneNumber);
		}
	}

	/**
	 * BaseActivity.onCreate calls this hook, so the title is set before this class's onCreate body
	 * runs.
	 */
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if (title != null) {
			title.setText("打电话");
		}
	}

	public void initView() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		bt_call_up = (Button) findViewById(R.id.bt_call_up);
		bt_call_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (phoneNumber != null) {
					// ACTION_CALL dials straight away and needs the CALL_PHONE permission. The
					// tel: URI uses the edited field text, not phoneNumber.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+et_phone.getText()));
					startActivity(intent);
				}
			}
		});
		
		bt_new_Contact= (Button) findViewById(R.id.bt_new_Contact);
		bt_new_Contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (phoneNumber != null) {
					try {
						Uri insertUri = ContactsContract.Contacts.CONTENT_URI;
						Intent intent = new Intent(Intent.ACTION_INSERT,
								insertUri);
						// et_name is never assigned in initView, so the name extra is only
						// added when the field exists.
						if (et_name != null) {
							intent.putExtra("name", et_name.getText());
						}
						// The phone extra uses the original number, so edits made in et_phone are
						// not saved to the contact.
						intent.putExtra("phone", phoneNumber);
						startActivity(intent);
					} catch (Exception e) {
						// Any failure to start the contact insert screen shows this permission
						// toast.
						m_Toast.ShowToast("加入到通讯录失败，请检查权限设置！");
					}
				}
			}
		});
	}
}
