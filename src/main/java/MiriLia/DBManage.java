/*
 * Opens the AppDB helper for a service and creates the custom payment-type table during
 * construction.
 */
package MiriLia;

import android.app.Service;

public class DBManage {
	private MyDBOpenHelper dbOpenHelper;
	Service m_Service = null;
	public DBManage(Service _service) {
		m_Service = _service;
		Init();
	}
	public OtherPayTypeDao OtherPayTypeManage = null;
	//初始化用户数据库
	public void Init(String UserID){
	
	}
	//初始化应用数据库 
	public void Init(){
	     dbOpenHelper  = new MyDBOpenHelper(m_Service, "AppDB");
	     // The DAO shares this helper, so both work on the same database.
	     OtherPayTypeManage  = new OtherPayTypeDao(m_Service,dbOpenHelper);
	     OtherPayTypeManage.CreateTable(); 
	}
}
