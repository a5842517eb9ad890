/*
 * Wraps one ProgressDialog per instance: Show swaps any open dialog for a new one with the given
 * title and message, and Close cancels it.
 */
package CustomClass;

import android.app.ProgressDialog;
import android.content.Context;

public class MyDialog {

	ProgressDialog mDialog;
	Context m_Context = null;
	
	public MyDialog(Context context)
	{
		m_Context = context;
	}
	
	
	public void Show(String Title,String Message)
	{
		// Closing first keeps this instance from showing more than one dialog.
		Close();
		mDialog=new ProgressDialog(m_Context);
		mDialog.setTitle(Title);
		mDialog.setMessage(Message);
		mDialog.show();

		
	}
	public void Close()
	{
	    if(mDialog!=null)
	    {
	    	mDialog.cancel();
	    	mDialog = null;
	    }

	}
}
