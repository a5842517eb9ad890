/*
 * Holds a login state and sends it on the shared broadcast action, tagged with the login Type.
 * Receivers recover the state from the State extra through ValueofIntent.
 */
package CustomBroadcast;

import CustomEnum.BroadcastStateEnum;
import CustomEnum.LoginStateEnum;

import android.content.Context;
import android.content.Intent;

/**
 * 登录状态改变的广播
 */
public class LoginStateBroadcast {
	LoginStateEnum		LoginState=LoginStateEnum.NotLogin;
	
	public LoginStateBroadcast(LoginStateEnum newState){
		LoginState=newState;
	}
	
	/**
	 * Despite the Conned names, this getter and the setter below read and write the login state.
	 */
	public LoginStateEnum getConnedState()
	{
		return LoginState;
	}
	
	public void setConnedState(LoginStateEnum loginState) {
		LoginState = loginState;
	}
	
	public void sendBroadcast(Context context){
		Intent mIntent = new Intent(BroadcastName.BroadcastString);
        mIntent.putExtra("Type", BroadcastStateEnum.LoginStateBroadcast.getValue());
        mIntent.putExtra("State", LoginState.getValue());		
		context.sendBroadcast(mIntent);
	}
	
	public static LoginStateEnum ValueofIntent(Intent intent)
	{
		// When the State extra is absent, -2 is passed to LoginStateEnum.valueOf.
		int i=intent.getIntExtra("State", -2);
		return LoginStateEnum.valueOf(i);
	}
}
