/*
 * Shows service price items as rows with a checkbox labelled by the service name, a price text and
 * an amount field, reusing recycled rows through a ViewHolder stored in the view tag. The price
 * and amount texts are fixed strings rather than item data. getCount and getItem write an info log
 * on every call.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.ServicePriceItem;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends MyBaseAdapter{

	 /**
	  * Filled in the constructor with one false flag per item present in the list at that time.
	  */
	 List<Boolean> mChecked = new ArrayList<Boolean>();
	 
	public TestAdapter(Context context, List<BaseItem> arrayList) {
		super(context, arrayList);
		for (int i = 0; i < arrayList.size(); i++) {
            mChecked.add(false);
        }
	}
	@Override  
    public int getCount() {  
		Log.i("111", "CCCCCCCCC");
        return m_List.size();  
    }  
	
	@Override  
    public BaseItem getItem(int position) {  
		Log.i("111", "IIIIIIIIIIII");
        return m_List.get(position);  
    }  
	
	@Override  
    public long getItemId(int position) {  
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;  
    }  
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final ServicePriceItem service = (ServicePriceItem) m_List.get(position);
        ViewHolder viewHolder = null;  
        // A row is inflated and its views looked up only when no recycled view is supplied;
        // otherwise the holder saved in the tag is reused, so the texts below must be reset on
        // every call.
        if(convertView == null){  
            convertView = m_LayoutInflater.inflate(R.layout.happyhour_item,  
                    null);  
            viewHolder = new ViewHolder();  
            viewHolder.ServiceType = (CheckBox) convertView.findViewById(R.id.service_type);  
            viewHolder.Price = (TextView) convertView.findViewById(R.id.peice);  
            viewHolder.plusButton = (LinearLayout) convertView.findViewById(R.id.ticket_count_jia); 
            viewHolder.minusButton=(LinearLayout) convertView.findViewById(R.id.ticket_count_jian); 
            viewHolder.hourPriceEditText = (EditText) convertView.findViewById(R.id.buy_amount); 
            convertView.setTag(viewHolder);  
        }else{  
            viewHolder = (ViewHolder) convertView.getTag();  
        }  
        viewHolder.ServiceType.setText(service.get_Name());
        viewHolder.Price.setText("11111111");
        viewHolder.hourPriceEditText.setText("2");
	
		return convertView;
	}
	class ViewHolder {  
		  CheckBox ServiceType;  
	      TextView Price;  
	      LinearLayout  plusButton;  
		  LinearLayout minusButton;  
		EditText hourPriceEditText;
	}  
}
