/*
 * Holds a connection state and sends it as an Intent with the shared action from BroadcastName.
 * The Type extra marks it as a connection broadcast so receivers can tell it from other state
 * broadcasts, and ValueofIntent reads the State extra back on the receiving side.
 */
package CustomBroadcast;

import CustomEnum.BroadcastStateEnum;
import CustomEnum.ConnedStateEnum;

import android.content.Context;
import android.content.Intent;

/**
 * 连接状态改变的广播
 */
public class ConnedStateBroadcast {
	ConnedStateEnum		ConnedState=ConnedStateEnum.Disconnected;
	
	public ConnedStateBroadcast(ConnedStateEnum newConned){
		ConnedState=newConned;
	}
	
	public ConnedStateEnum getConnedState()
	{
		return ConnedState;
	}
	
	public void setConnedState(ConnedStateEnum connedState) {
		ConnedState = connedState;
	}
	
	public void sendBroadcast(Context context){
		Intent mIntent = new Intent(BroadcastName.BroadcastString);
        mIntent.putExtra("Type", BroadcastStateEnum.ConnedStateBroadcast.getValue());
        mIntent.putExtra("State", ConnedState.getValue());		
		context.sendBroadcast(mIntent);
	}
	
	public static ConnedStateEnum ValueofIntent(Intent intent)
	{
		// A missing State extra gives -2, which is passed unchanged to ConnedStateEnum.valueOf.
		int i=intent.getIntExtra("State", -2);
		return ConnedStateEnum.valueOf(i);
	}
}
