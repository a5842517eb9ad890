/*
 * Binds comment items from the base adapter's list to recycled rows. Each row shows the star
 * rating, the comment text, the time and either the posted reply or a reply input area. Text typed
 * into a row's box is copied into that item's tag as it changes, so the draft stays with the item
 * rather than with the recycled view.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.CommentItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class CommentAdapter extends MyBaseAdapter{
    public CommentAdapter(Context context, List<BaseItem> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The cast assumes every list entry is a CommentItem; any other BaseItem subtype throws
        // ClassCastException here.
        final CommentItem item = (CommentItem) m_List.get(position);


        if(convertView == null){
            convertView = m_LayoutInflater.inflate(R.layout.item_commen, null);

            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.pinglun_time);
            viewHolder.judge = (RatingBar) convertView.findViewById(R.id.ratingBar_pinglun);
            viewHolder.content = (TextView) convertView.findViewById(R.id.judge_content_textview);

            viewHolder.tv_huifu = (TextView)convertView.findViewById(R.id.tv_huifu);
            viewHolder.bt_huifu = (Button)convertView.findViewById(R.id.bt_huifu);
            viewHolder.et_Content = (EditText)convertView.findViewById(R.id.et_Content);
            viewHolder.ll_huifu = (LinearLayout)convertView.findViewById(R.id.ll_huifu);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, not only when the row is created, so a recycled button is paired
        // with the position it now shows.
        SetViewClick(viewHolder.bt_huifu,position);

        // Each call replaces the previous watcher, so a recycled EditText writes its text only into
        // the tag of the item it currently shows.
        if (viewHolder.watcher != null) {
            viewHolder.et_Content.removeTextChangedListener(viewHolder.watcher);
        }
        // The item is looked up by position each time the text changes, so the list must keep its
        // order while this row is on screen.
        viewHolder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((CommentItem)m_List.get(position)).setTag(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        viewHolder.et_Content.addTextChangedListener(viewHolder.watcher);


        // A blank reply, including one of only spaces such as "  ", shows the input area and hides
        // the reply line. Any other reply hides the input area and shows the reply after a fixed
        // prefix.
        if (item.get_ReplyContent().trim().equals("")){
            viewHolder.ll_huifu.setVisibility(View.VISIBLE);
            viewHolder.tv_huifu.setText(item.get_ReplyContent());
            viewHolder.tv_huifu.setVisibility(View.GONE);
        }else {
            viewHolder.ll_huifu.setVisibility(View.GONE);
            viewHolder.tv_huifu.setText("[回复] "+item.get_ReplyContent());
            viewHolder.tv_huifu.setVisibility(View.VISIBLE);
        }


        // Goes through the value's string form, so a whole number such as 4 becomes 4.0f and 3.5
        // becomes 3.5f.
        float f = Float.valueOf(String.valueOf(item.get_Stars()));
        viewHolder.judge.setRating(f);
        viewHolder.content.setText(item.get_Content());
        // A fixed label comes before the time as formatted by formatDisplayTime.
        viewHolder.time.setText("评论时间："+ DateTimeConversion.formatDisplayTime(item.get_Time()));
        return convertView;
    }

    public class ViewHolder{
        TextView shopName;
        TextView time;
        RatingBar judge;
        TextView shensu;
        TextView content;

        TextView tv_huifu;
        Button bt_huifu;
        EditText et_Content;
        LinearLayout ll_huifu;
        /**
         * Watcher last attached to et_Content, kept so the next bind can detach it before adding
         * its own.
         */
        TextWatcher watcher;

    }
}
