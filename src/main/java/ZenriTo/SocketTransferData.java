/*
 * Holds one request/response exchange: the outgoing BSON fields, a random ID the server echoes
 * back as RID, the decoded reply with its dispose state, and an optional listener. The transport
 * serialises it with getSendData and fills it through SetResultData. It then calls OnMyAction,
 * after which callers read the reply through GetCode, GetMessage and getItemList.
 */
package ZenriTo;

import CustomEnum.DisposeStateEnum;

import CustomListeners.ResultDataListener;

import Utils.DataTools;

import com.mongodb.BasicDBObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bson.BSON;
import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class SocketTransferData {
	public int TransferDataID = 0;
	public DisposeStateEnum DisposeState = DisposeStateEnum.Undisposed;
	public String requestType;
	public String ExceptionInfo = "";
	Date sendTime=null;
	
	public BSONObject SendData=new BasicDBObject();
	public BSONObject ResultData=null;
	public ResultDataListener resultDataListener=null;
	
	public SocketTransferData() {
		// The ID falls in 0 to 999999.
		TransferDataID = (int) (Math.random() * 1000000);
	}	
	public byte[] getSendData(){		
		// Request type and ID are written on every call, overwriting any earlier values.
		SendData.put("Request", requestType);
		SendData.put("RID",TransferDataID);
		
		ByteBuffer bb=DataTools.packObject(SendData,(byte)0x42);		
        return bb.array();
	}
	public void SetResultData(byte[] data){
		try	{
			// A decode failure sets ReceiveFailed instead of throwing.
			ResultData=BSON.decode(data);
			DisposeState = DisposeStateEnum.ReceiveSuccessful;
		}catch(Exception e){
			DisposeState = DisposeStateEnum.ReceiveFailed;
			e.printStackTrace();
		}
	}
	public void SetResultData(BSONObject data){
		if(data!=null){
			ResultData=data;
			DisposeState = DisposeStateEnum.ReceiveSuccessful;
		}else{
			ResultData=null;
			DisposeState = DisposeStateEnum.ReceiveFailed;
		}		
	}
	public int GetCode(){
		// A successful receive returns the reply's Code, or -1 if it is missing or not an Integer;
		// otherwise the DisposeState's numeric value is returned.
		int code=-1;
		if(DisposeState==DisposeStateEnum.ReceiveSuccessful)
		{
			try {
				code=(Integer)ResultData.get("Code");
			} catch (Exception e) {
			}
		}else{
			code = DisposeState.getValue();
		}
		return code;
	}
	public String GetMessage(){
		String Message=null;
		try {
			// Set before the field check, so a null ResultData or an absent Message field gives
			// "".
			Message="";
			if(ResultData.containsField("Message"))
			Message=(String)ResultData.get("Message");
		} catch (Exception e) {
		}
		return Message;
	}
	public List<BSONObject> getItemList(){
		List<BSONObject> list=new ArrayList<BSONObject>();
		try {
			// The result is empty when the field is missing; if an element is not a BSONObject,
			// only the elements before it are returned.
			if(ResultData.containsField("ItemList")){
				BasicBSONList _ItemList=(BasicBSONList)ResultData.get("ItemList");
				for(int n=0;n<_ItemList.size();n++){
					BSONObject _item=(BSONObject)_ItemList.get(n);
					list.add(_item);
				}
				return list;
			}
		}catch(Exception e){
		}
		return list;
	}
	public List<BSONObject> getItemList(String Key){
		List<BSONObject> list=new ArrayList<BSONObject>();
		try {
			if(ResultData.containsField(Key)){
				BasicBSONList _ItemList=(BasicBSONList)ResultData.get(Key);
				for(int n=0;n<_ItemList.size();n++){
					BSONObject _item=(BSONObject)_ItemList.get(n);
					list.add(_item);
				}
				return list;
			}
		}catch(Exception e){
		}
		return list;
	}
	public void OnMyAction(){
		// Only requests that were given a listener report completion.
		if(resultDataListener!=null)
			resultDataListener.EndSend(this);
	}
}
