package WebServices;

import android.os.Handler;

/**
 * Web服务管理。保存接收结果的 handler；结果应以 Message{what = BroadcastStateEnum.WebServiceBroadcast,
 * obj = 结果字符串, arg1 = 请求ID} 发给它（见 ServiceManage）。
 */
public class WebServiceManage {
	/**
	 * Receiver of the result messages; set only by the constructor.
	 */
	Handler m_Handler = null;

	public WebServiceManage(Handler handler) {
		m_Handler = handler;
	}
}
