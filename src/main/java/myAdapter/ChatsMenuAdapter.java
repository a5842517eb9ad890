/*
 * Shows chat titles in a list that tracks a single selected row. SetSelectChatsItem records the
 * index and triggers a redraw. getView then disables the title view of the selected row and
 * enables all the others.
 */
package myAdapter;

import DataClass.ChatsItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

public class ChatsMenuAdapter extends BaseAdapter
{

    // 填充数据的list
    private ArrayList<ChatsItem> arrayList;
    // 上下文
    private Context context;
    // 当前选中项的位置
    private int m_Index = -1;
    // 用来导入布局
    private LayoutInflater inflater = null;

    // 构造器
    public ChatsMenuAdapter(Context context, ArrayList<ChatsItem> arrayList)
    {
        this.arrayList = arrayList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rejects an out-of-range index with null and keeps the old selection. With 4 items, index 4
     * returns null, while index 2 selects and returns the third item.
     */
    public ChatsItem SetSelectChatsItem(int index)
    {
        if(index<0||index>(arrayList.size()-1))
        {
            return null;
        }
        m_Index = index;
        notifyDataSetChanged();
        return arrayList.get(index);
    }

    public ChatsItem GetSelectChatsItem()
    {
        // Checked again on read because the caller's list may have shrunk since the selection was
        // made; -1 means nothing has been chosen yet.
        if(m_Index<0||m_Index>(arrayList.size()-1))
        {
            return null;
        }else
        {
            return arrayList.get(m_Index);
        }
    }

    @Override
    public int getCount()
    {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_chats_menu, null);
            holder.tv_plate = (TextView) convertView
                    .findViewById(R.id.tv_plate);
            holder.ll_background = (LinearLayout)convertView.findViewById(R.id.ll_background);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取单条数据绑定
        ChatsItem map = arrayList.get(position);


        // Both branches are needed because a recycled row keeps the enabled state left by
        // whichever position it showed before.
        if(position == m_Index)
        {
            holder.tv_plate.setEnabled(false);
        }else
        {
            holder.tv_plate.setEnabled(true);
        }
        holder.tv_plate.setText(map.get_Title());


        return convertView;
    }

    static class ViewHolder
    {
        LinearLayout ll_background;
        TextView tv_plate;
    }

}
