/*
 * Holds pending requests; GetTransferDataID scans linearly and returns the first request whose ID
 * matches, or null when none does.
 */
package ZenriTo;

import java.util.ArrayList;
import java.util.List;

public class SocketTransferDataList {
	List<SocketTransferData> list=new ArrayList<SocketTransferData>();
	public void Add(SocketTransferData data){
		list.add(data);
	}
	public SocketTransferData get(int index){
		return list.get(index);
	}
	/**
	 * SocketTransferData does not override equals, so this removes by identity.
	 */
	public void Remove(SocketTransferData data){
		list.remove(data);
	}
	public void Remove(int index){
		list.remove(index);
	}
	public int size(){
		return list.size();
	}
	public SocketTransferData GetTransferDataID(int TransferDataID){
		SocketTransferData data = null;
		for(int n=0;n<list.size();n++){
			SocketTransferData _data=list.get(n);
			if(_data.TransferDataID==TransferDataID){
				data=_data;
				break;
			}
		}
		return data;
	}
}
