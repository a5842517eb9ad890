/*
 * Adds the app's login lifecycle on top of a base socket transport. It keeps a login state next to
 * the connection state, and the owning service is sent a broadcast for each change of either one.
 * TimingExecution drives auto-login after a connection is made, provided stored credentials exist,
 * and it abandons a login that stays in Logining too long. TimingExecution1 polls chat and order
 * counts, but only while connected and logged in. Incoming BSON replies are matched by RID to
 * pending requests, then updated, handled per request type, removed and passed to their listener.
 */
package ZenriTo;

import CustomBroadcast.ConnedStateBroadcast;
import CustomBroadcast.LoginStateBroadcast;

import PririTix.ChatItem;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.NotificationTypeEnum;
import CustomEnum.SendStateEnum;

import CustomListeners.ResultDataListener;

import DataClass.VersionUpdateItem;

import UserConfig.MainConfig;

import Utils.DeviceInfoManage;
import Utils.MD5;
import Utils.NetworkTools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.bson.BSONObject;

import services.MainService;

public class SocketTransfer extends BaseSocketTransfer {	
	MainService m_Service=null;
	/**
	 * Built from the service used as a Context; it supplies the stored token and user ID, the
	 * selected garage and the server address for GetHost and GetPort.
	 */
	MainConfig m_UserConfig=null;
	NetworkTools m_NetworkTools=null;
	
	public SocketTransfer(MainService _service){
		m_Service=_service;
		Context con=m_Service;
		m_UserConfig=new MainConfig(con);
		m_NetworkTools=new NetworkTools(con);
	}
	@Override
	public void Start(){
		// Marking a stored login as LoginUnunited before starting lets the first TimingExecution
		// tick after connecting call AutoLogin.
		if(m_UserConfig.userInfo.getUserLoginState()){
			ChangeLoginState(LoginStateEnum.LoginUnunited);
		}
		super.Start();
	}
	@Override
	public void Start1(){
		if(m_UserConfig.userInfo.getUserLoginState()){
			ChangeLoginState(LoginStateEnum.LoginUnunited);
		}
		super.Start1();
	}
	@Override
	public void ChangeConnedState(ConnedStateEnum connedState){
		// Broadcasts and login-state changes happen only on a real transition, read before the
		// call to super at the end; super is called either way.
		if(connedState!=this.getConnedState())
		{			
			ConnedStateBroadcast broadcast=new ConnedStateBroadcast(connedState);
			broadcast.sendBroadcast(m_Service);
			
			switch (connedState) {
			case Disconnected:
				// After a disconnect, a user with saved credentials stays at LoginUnunited rather
				// than NotLogin, so a later reconnect retries auto-login.
				if(!GetUserIsLogin()){
					ChangeLoginState(LoginStateEnum.NotLogin);
				}else{
					ChangeLoginState(LoginStateEnum.LoginUnunited);
				}
				break;
			case Connected:				
				if(GetUserIsLogin()){
					ChangeLoginState(LoginStateEnum.LoginUnunited);
				}
				break;
			default:
				break;
			}
		}
		super.ChangeConnedState(connedState);
	}
	
	@Override
	public void ReceiverData(BSONObject RecData) {
		try
		{
			// A reply carrying RID answers a request sent earlier; a message without it is
			// server-initiated.
			if(RecData.containsField("RID")){
				int TransferDataID=(Integer)RecData.get("RID");
				// The lookup yields null when no pending request has this ID, so the reply is then
				// left to super only.
				SocketTransferData rData=NoResultDataList.GetTransferDataID(TransferDataID);
				if(rData!=null){
					rData.SetResultData(RecData);
					if(rData.DisposeState==DisposeStateEnum.ReceiveSuccessful){
						if(rData.requestType.equals("Login")){
							// Token and user ID are stored only for Code 0; GetCode gives -1 when
							// the Code field is absent or not an Integer.
							if(rData.GetCode()==0)
							{
								String userToken=(String)rData.ResultData.get("UToken");
								String userID=(String)rData.ResultData.get("AuthedUserID");
								
								m_UserConfig.userInfo.SetUserLoginInfo(userToken, userID);
								ChangeLoginState(LoginStateEnum.LoginConnected);
							}
						}
						else if(rData.requestType.equals("VersionUpdate")){
							// The update item is handled in handleMessage on the Handler's thread,
							// not inside this receive path.
							Message msg=handler.obtainMessage();
							msg.obj=rData;
							msg.what=GetVersionUpdateData;
							handler.sendMessage(msg);
						}
						else if(rData.requestType.equals("CarWash.CheckRepairChatLog")){
							ChatItem chatItem=new ChatItem(rData.ResultData);
							if(chatItem.get_Count()!=0){
								m_Service.m_NotificationManager.ShowNotfication("未读消息", "在快修订单中您有"+chatItem.get_Count()+"条未读消息",NotificationTypeEnum.ChatOrder);
							}
							if(chatItem.get_DiscussionOrder()!=0){
								m_Service.m_NotificationManager.ShowNotfication("修车抢单", "有可抢订单，请到修车抢单中查看",NotificationTypeEnum.ChatOrder);
							}
						}
					}
					
					// The request leaves the pending list before its listener runs, whatever its
					// type or outcome, so a repeated reply with the same RID finds nothing.
					NoResultDataList.Remove(rData);
					rData.OnMyAction();
				}				
			}else{
				if(RecData.containsField("Code")){
					int code=(Integer)RecData.get("Code");
					// An unsolicited Code of -1 is handled as the account being used elsewhere:
					// the user is notified, Logout clears the credentials and the login screen
					// opens.
					if(code==-1){
						m_Service.m_NotificationManager.ShowNotfication("账号登陆异常", "您的账号已在其他地方登陆，如果本人操作，请及时修改密码！",NotificationTypeEnum.Login);
						this.Logout();
						m_Service.gotoLogin();
					}
				}else{
					// Other unsolicited messages are queued in ResultDataList.
					ResultDataList.add(RecData);
				}
			}
		}catch(Exception e){
		}
		
		// Exceptions above are swallowed, so super.ReceiverData sees every message.
		super.ReceiverData(RecData);
	}
	@Override
	public String GetHost() {
		return m_UserConfig.serverInfo.ServiceIP();
	}

	@Override
	public int GetPort() {
		return m_UserConfig.serverInfo.ServicePort();
	}

	@Override
	public void TimingExecution() {
		// logincount counts ticks spent in Logining. For example, AutoLogin resets it to 0, and
		// after the 11th tick with no answer (11 > 10) the state falls back to LoginUnunited or
		// NotLogin; the next tick at LoginUnunited retries.
		if((getConnedState()==ConnedStateEnum.Connected))
		{
			if(getLoginState()==LoginStateEnum.LoginUnunited)
			{
				 logincount=0;
				 AutoLogin();
			}
			else if(getLoginState()==LoginStateEnum.Logining)
			{
				logincount++;
				if(logincount>10)
				{
					ChangeLoginState(GetUserIsLogin()?LoginStateEnum.LoginUnunited:LoginStateEnum.NotLogin);
				}
			}
			else if(getLoginState()==LoginStateEnum.LoginConnected)
			{
			}
			else
			{
				logincount=0;
			}
		}
	}
	@Override
	public void TimingExecution1(){
		if(this.getConnedState()==ConnedStateEnum.Connected){
			// Send(data, true) would refuse anyway unless LoginState is LoginConnected.
			if(this.getLoginState()==LoginStateEnum.LoginConnected){
				CheckRepairChatLog();
			}
		}
	}
	@Override
	public void Connect(){
		// With no network the connect attempt is skipped, and reporting Disconnected also updates
		// the login state through ChangeConnedState.
		if(m_NetworkTools.isNetworkConnected()){
			super.Connect();
		}else{
			ChangeConnedState(ConnedStateEnum.Disconnected);
		}
	}
	public String GetUserID(){
		return m_UserConfig.userInfo.getUserID();
	}
	public String GetUserToken(){
		return m_UserConfig.userInfo.getUserToken();
	}
	public boolean GetUserIsLogin(){
		return m_UserConfig.userInfo.getUserLoginState();
	}
	public LoginStateEnum getLoginState(){
		return LoginState;
	}
	/**
	 * IsLogin marks requests that need an authenticated session; those fail with
	 * SendFailureNotLogin unless LoginState is LoginConnected. Login, AutoLogin and VersionUpdate
	 * pass false.
	 */
	public SendStateEnum Send(SocketTransferData data,boolean IsLogin){
		SendStateEnum sst=SendStateEnum.SendSucceed;
		if(LoginState!=LoginStateEnum.LoginConnected&&IsLogin){
			sst=SendStateEnum.SendFailureNotLogin;
		}else{
			sst=super.Send(data);
		}
		return sst;
	}
	/**
	 * Assigning this directly skips the broadcast and the m_FPManage initialisation done by
	 * ChangeLoginState.
	 */
	public LoginStateEnum LoginState=LoginStateEnum.NotLogin;
	public void ChangeLoginState(LoginStateEnum LoginState){
		try {
			if(this.LoginState!=LoginState)
			{
				this.LoginState=LoginState;
				
				LoginStateBroadcast broadcast=new LoginStateBroadcast(LoginState);
				broadcast.sendBroadcast(m_Service);
				
				switch (this.LoginState) {
				case NotLogin:
					Log.i(TAG, "用户未登录");
					break;
				case LoginUnunited:
					Log.i(TAG, "用户登陆未连接");
					// Each entry into LoginUnunited re-initialises m_FPManage with the stored user
					// ID.
					m_Service.m_FPManage.Init(this.m_UserConfig.userInfo.getUserID());
					break;
				case Logining:
					Log.i(TAG, "用户登录中");
					break;
				case LoginConnected:
					Log.i(TAG, "用户登录已连接");
					break;
				case LonginFailed:
					Log.i(TAG, "用户登录失败");
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			Log.i(TAG, "用户登录已连接");
		}

	}
	public void Logout(){
		// Credentials are cleared first, then the login state, then the connection state.
		m_UserConfig.userInfo.SetUserLoginInfo("","");
		ChangeLoginState(LoginStateEnum.NotLogin);
		ChangeConnedState(ConnedStateEnum.Disconnected);
	}
	int logincount=0;
	String TAG="SocketTransfer";
	public SendStateEnum Login(String UserAccount,String Password){
		// Only the MD5 hash of the password is sent. The attached listener acts only on AutoLogin
		// replies, so Login success is handled in ReceiverData.
		String password=MD5.getMD5(Password);
		SocketTransferData data=DataRequest.Login("86",UserAccount, password,"CarWash",DeviceInfoManage.getVersionName(m_Service),DeviceInfoManage.getDeviceInfo(m_Service));
		data.resultDataListener=resultDataListener;
		return Send(data,false);
	}
	//发送自动登陆请求
	void AutoLogin(){		
		// Without a stored login nothing is sent and the state becomes NotLogin.
		if(!GetUserIsLogin()){
			ChangeLoginState(LoginStateEnum.NotLogin);
		}else{
			SocketTransferData data=DataRequest.AutoLogin(GetUserToken(), GetUserID(),"CarWash",DeviceInfoManage.getVersionName(m_Service));
			data.resultDataListener=resultDataListener;
			// The state is set to Logining before sending, so TimingExecution starts counting its
			// timeout ticks.
			ChangeLoginState(LoginStateEnum.Logining);
			Send(data,false);
		}		
	}
	 
	ResultDataListener resultDataListener=new ResultDataListener() {
		@Override
		public void EndSend(SocketTransferData data) {
			// Code 0 completes the auto-login. Any other code clears the credentials, notifies the
			// user, sets NotLogin and opens the login screen. A failed receive returns to
			// LoginUnunited, so the timer retries.
			if(data.requestType.equals("AutoLogin")){
				if(data.DisposeState==DisposeStateEnum.ReceiveSuccessful){
					int Success=(Integer)data.ResultData.get("Code");
					if(Success==0){
						ChangeLoginState(LoginStateEnum.LoginConnected);
					}else{
						m_UserConfig.userInfo.SetUserLoginInfo("", "");
						m_Service.m_NotificationManager.ShowNotfication("自动登陆失败", "您的账号已在其他地方登陆或登陆已失效,请重新登陆！",NotificationTypeEnum.Login);
						ChangeLoginState(LoginStateEnum.NotLogin);
						m_Service.gotoLogin();
					}
				}else{
					ChangeLoginState(LoginStateEnum.LoginUnunited);
				}
			}
		}
	};
	
	void CheckRepairChatLog(){
		// No listener is attached; the counts are turned into notifications in ReceiverData under
		// the type "CarWash.CheckRepairChatLog".
		SocketTransferData data=DataRequest.CheckRepairChatLog(m_UserConfig.appInfo.SelectGaragetID());
		Send(data,true);
	}

	//版本更新
	public void VersionUpdate(String Version){
		SocketTransferData data=DataRequest.VersionUpdate(Version);
		// The reply reaches handler via ReceiverData as a GetVersionUpdateData message.
		Send(data,false);
	}
	
	static final int GetVersionUpdateData=0;
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) { 
			try {
				switch(msg.what){
				case GetVersionUpdateData:
				{
					SocketTransferData data=(SocketTransferData) msg.obj;
					VersionUpdateItem _VersionUpdateItem=new VersionUpdateItem(data.ResultData);
					if(_VersionUpdateItem.IsUpdata()){
						// For a forced update, CloseSend is called before the item is handed to
						// the update manager.
						if(_VersionUpdateItem.get_ForceUpdate()){
							CloseSend();
						}
						m_Service.m_UpdateManager.Update(_VersionUpdateItem);
					}
				}
				break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};	
}
