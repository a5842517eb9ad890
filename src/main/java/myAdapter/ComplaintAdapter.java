/*
 * Fills recycled complaint rows with the complaint type, content, creation time and name, plus
 * either the posted reply or an input area for writing one. Rows get their holder back through the
 * view tag. On each bind the reply button is registered again with the current position, and a
 * fresh text watcher copies the typed reply into the complaint's tag.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.ComplaintItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class ComplaintAdapter extends MyBaseAdapter{

    boolean bl = true;

    public ComplaintAdapter(Context context, List<BaseItem> list) {
        super(context, list);
    }

    /**
     * Returns the entry at that position typed as BaseItem, so callers need no cast to the base
     * type.
     */
    @Override
    public BaseItem getItem(int position) {
        return m_List.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Assumes every entry in m_List is a ComplaintItem; another BaseItem subtype throws
        // ClassCastException here.
        final ComplaintItem item = (ComplaintItem) m_List.get(position);
        if(convertView == null){
            // Views are looked up only when a row is first inflated; recycled rows get the same
            // holder back from the tag.
            convertView = m_LayoutInflater.inflate(R.layout.item_complaint,null);

            viewHolder = new ViewHolder();
            viewHolder.tv_ComplaintType = (TextView) convertView.findViewById(R.id.tv_ComplaintType);
            viewHolder.tv_Content = (TextView) convertView.findViewById(R.id.tv_Content);
            viewHolder.tv_CreateTime = (TextView) convertView.findViewById(R.id.tv_CreateTime);
            viewHolder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);

            viewHolder.tv_huifu = (TextView)convertView.findViewById(R.id.tv_huifu);
            viewHolder.bt_huifu = (Button)convertView.findViewById(R.id.bt_huifu);
            viewHolder.et_Content = (EditText)convertView.findViewById(R.id.et_Content);
            viewHolder.ll_huifu = (LinearLayout)convertView.findViewById(R.id.ll_huifu);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind so a recycled button carries the position of the row it now shows.
        SetViewClick(viewHolder.bt_huifu,position);

        // The previous watcher is removed from a recycled view, so a typed reply is written only
        // to the tag of the current item.
        if (viewHolder.watcher != null) {
            viewHolder.et_Content.removeTextChangedListener(viewHolder.watcher);
        }
        // Fires on every edit and overwrites the tag with the full current text, so the tag holds
        // the whole latest draft rather than the last change.
        viewHolder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((ComplaintItem)m_List.get(position)).setTag(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        viewHolder.et_Content.addTextChangedListener(viewHolder.watcher);


        // trim makes a reply of only whitespace count as no reply, so the input area shows and the
        // reply line hides. Otherwise the reply appears after a fixed prefix and the input area
        // hides.
        if (item.get_ReplyContent().trim().equals("")){
            viewHolder.ll_huifu.setVisibility(View.VISIBLE);
            viewHolder.tv_huifu.setText(item.get_ReplyContent());
            viewHolder.tv_huifu.setVisibility(View.GONE);
        }else {
            viewHolder.ll_huifu.setVisibility(View.GONE);
            viewHolder.tv_huifu.setText("[回复] "+item.get_ReplyContent());
            viewHolder.tv_huifu.setVisibility(View.VISIBLE);
        }


        // Type, content, time and name are set on every bind, because a recycled row still shows
        // the previous item's values until they are overwritten.
        viewHolder.tv_ComplaintType.setText("类型："+item.get_ComplaintType());
        viewHolder.tv_Content.setText(item.get_Content());
        viewHolder.tv_CreateTime.setText(DateTimeConversion.formatDisplayTime(item.get_CreateTime()));
        viewHolder.tv_Name.setText(item.get_Name());

        return convertView;
    }


    public class ViewHolder{
        TextView tv_ComplaintType;
        TextView tv_Content;
        TextView tv_CreateTime;
        TextView tv_Name;



        TextView tv_huifu;
        Button bt_huifu;
        EditText et_Content;
        LinearLayout ll_huifu;
        /**
         * Kept so the next bind on this row can detach this watcher before attaching its own.
         */
        TextWatcher watcher;
    }
}
