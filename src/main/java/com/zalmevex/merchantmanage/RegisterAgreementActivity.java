/*
 * Shows the terms-of-use and privacy screen. onCreate sets the layout and title, then settext
 * reads the bundled HTML asset and renders it into the message TextView.
 */
package com.zalmevex.merchantmanage;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class RegisterAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_register_agreement);
		 
		 TextView tv_message = (TextView)findViewById(R.id.tv_message);
		 SetTitle("使用条款和隐私政策");
		 
		 settext(tv_message);
		 
	}
	
	public void settext(TextView tv){
		try {
			InputStream is = this.getAssets().open("registerAgreement.html");
			int size = is.available();
			// Read the entire asset into a local byte buffer.  
			byte[] buffer = new byte[size];  
			is.read(buffer);  
			is.close(); 
			// Convert the buffer into a string.  
			String message = new String(buffer, "UTF8");
			
			// Html.fromHtml turns the markup into styled text, so the view shows the formatting
			// rather than raw tags.
			tv.setText(Html.fromHtml(message));
		} catch (IOException e) {
			// Any read failure is rethrown unchecked, so a missing or unreadable asset stops the
			// activity instead of leaving the view empty.
			throw new RuntimeException(e);  
		}    
	}
	
}
