/*
 * Lets a user quote service items: each row shows the service name, an editable unit price and a
 * buy count changed with minus and plus controls. Price edits and count clicks write straight into
 * the shared ServiceItem list. After each change JiSuan recomputes price times count over all
 * items and writes the total into the TextView supplied by the caller. The bl flag and the
 * per-holder TextWatcher keep price text set during binding from being stored as a user edit.
 */
package myAdapter;

import DataClass.ServiceItem;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 服务项报价list适配器
 */
public class ServiceItemAdapter extends BaseAdapter {
    /**
     * Owned by the screen that created the adapter; only JiSuan writes to it.
     */
    private TextView tv_money;
    private ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();
    private Context context;
    DecimalFormat df = new DecimalFormat("######0.00");
    private Integer index = -1;
    double amountprice;
    boolean bl = true;

    public ServiceItemAdapter(Context context, ArrayList<ServiceItem> items, TextView tv_money) {
        super();

        this.context = context;
        this.items = items;
        this.tv_money=tv_money;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            //获得ViewHolder对象
            holder = new ViewHolder();
            //导入布局并赋值给convertview
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_item, null);
            holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.et_price = (EditText) convertView.findViewById(R.id.et_price);
            holder.ll_jian = (LinearLayout) convertView.findViewById(R.id.ll_jian);
            holder.ll_jia = (LinearLayout) convertView.findViewById(R.id.ll_jia);
            holder.et_measure=(EditText)convertView.findViewById(R.id.et_measure);

            convertView.setTag(holder);
        } else {
            //取出holder
            holder = (ViewHolder) convertView.getTag();
        }


        final ServiceItem item = items.get(position);
        holder.tv_service_name.setText(item.getServiceName());
        // bl is cleared while the price text is set in code. The watcher still attached to a
        // recycled view belongs to its previous position and would otherwise store this price into
        // that item. bl is restored before the new watcher is added.
        bl=false;
        if(item.getPrice()==0){
            holder.et_price.setText("0");
        }else {
            holder.et_price.setText(item.getPrice()+"");
        }
        bl=true;
        holder.et_measure.setText(String.valueOf(item.getBuyCount()));
        holder.et_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 在触摸松开时，获取点击EditText的tag值
                    index = (Integer) v.getTag();
                }
                return false;

            }
        });

        // Each holder keeps its own watcher so the old one can be removed. Without this, a
        // recycled EditText would collect a watcher for every position it has shown, and one edit
        // would update all of those items.
        if (holder.priceWatcher != null) {
            holder.et_price.removeTextChangedListener(holder.priceWatcher);
        }
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (bl) {
                    if(!s.toString().equals("")){
                        // Empty text leaves the stored price unchanged but still refreshes the
                        // total.
                        items.get(position).setPrice(Integer.parseInt(s.toString()));
                    }
                    JiSuan();
                }
            }
        };
        holder.et_price.addTextChangedListener(holder.priceWatcher);

        final ViewHolder holderCopy = holder;
        holder.ll_jian.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                try {
                    int number = item.getBuyCount();
                    // The count never drops below zero: at 0 it is set to 0 again instead of going
                    // to -1.
                    if (number > 0) {
                        amountprice -= item.getPrice();
                        number--;
                        item.setBuyCount(number);

                    } else {
                        item.setBuyCount(0);
                    }

                } catch (Exception e) {
                    item.setBuyCount(0);
                }
                // The total is recomputed from the items rather than adjusted. et_measure is then
                // rewritten from the item's stored count.
                JiSuan();
                holderCopy.et_measure.setText(String.valueOf(item.getBuyCount()));
            }

        });
        holder.ll_jia.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                try {
                    int number = item.getBuyCount();
                    // Plus has no upper limit. Each click adds one to the stored count and
                    // refreshes the total and the field, as minus does.
                    number++;
                    item.setBuyCount(number);
                } catch (Exception e) {
                    item.setBuyCount(0);
                }
                JiSuan();
                holderCopy.et_measure.setText(String.valueOf(item.getBuyCount()));
            }

        });

        return convertView;
    }

    static class ViewHolder{

        TextView tv_service_name;
        EditText et_measure,et_price;
        LinearLayout ll_jian,ll_jia;
        TextWatcher priceWatcher;

    }

    /**
     * Sums price times count as an int over every item, so 50 × 2 + 30 × 1 = 130 shows "130 元". A
     * sum of 0 or less shows a prompt asking for quantity and unit price instead.
     */
    private void JiSuan(){
        int price=0;
        for(int i=0;i<items.size();i++){
            ServiceItem item =items.get(i);
            price+=item.getPrice()*item.getBuyCount();
        }
        if(price>0){
            tv_money.setText(price+" 元");
        }else{
            tv_money.setText("请选择商品数量及商品单价");
        }
    }
}
