/*
 * Binds chat messages to list rows, choosing a text, image or voice row for each position. Rows
 * for other users go on the left and rows for the signed-in user on the right. The constructor
 * reads the screen width once to derive voice-bubble widths and loads the current user ID from
 * preferences. getChatItems must supply the per-position type list that getView consults before
 * rows are drawn. Each row builder inflates a fresh layout, fills a holder, and sets the sender
 * label and time; image rows decode files from disk and voice rows size their bar by duration.
 */
package myAdapter;

import PririTix.ChatContentAudioItem;
import PririTix.ChatContentImageItem;
import PririTix.ChatContentItem;
import PririTix.ChatContentTextItem;
import PririTix.ChatItem;

import Utils.DateTimeConversion;
import Utils.PreferenceUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.Date;

public class ChatsAdapter extends BaseAdapter {
    /**
     * Read only for each entry's get_Type value; getView looks up the entry at the same position
     * as the content item, so this list and mArrayList must stay aligned.
     */
    private ArrayList<ChatItem> chatItem = new ArrayList<ChatItem>();
    /**
     * Content items actually shown; its size is the row count. The caller's list is held by
     * reference, so the caller's changes appear after notifyDataSetChanged.
     */
    private ArrayList<ChatContentItem> mArrayList = new ArrayList<ChatContentItem>();
    /**
     * Voice bubble width bounds in pixels, set to 15% and 70% of the screen width; getAudioView
     * combines them with the clip duration.
     */
    private int mMinItemWidth;
    private int mMaxItemWidth;
    public Handler mHandle = null;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Signed-in user's ID, read once in the constructor; a message whose user ID differs is drawn
     * with a left layout, otherwise with a right one.
     */
    private String UserID = "";
    /**
     * Garage of this screen; senders from this garage, or with no garage at all, are shown by
     * their user name.
     */
    private String GarageID = "";
    String uri = "";
    public ChatsAdapter(Context mContext,Handler mHandle, ArrayList<ChatContentItem> mArrayList,String GarageID) {
        this.mContext = mContext;
        this.mHandle = mHandle;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Example: on a 1080-pixel-wide screen, max is (int) 756.0 = 756 and min is (int) 162.0 =
        // 162.
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
        mLayoutInflater = LayoutInflater.from(mContext);

        this.mArrayList = mArrayList;
        this.UserID = PreferenceUtils.getPref(mContext,"UserID","");
        this.GarageID = GarageID;
    }

    /**
     * Replaces the type list by reference. Call it before the list is drawn and again whenever the
     * content list changes, since getView indexes both lists with the same position.
     */
    public void getChatItems(ArrayList<ChatItem> arrayList){
        chatItem = arrayList;
    }
    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public ChatContentItem getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatContentItem item = mArrayList.get(position);
        // The type comes from chatItem at this row's position, and the loop body returns on its
        // first pass, so an empty chatItem list falls straight through to the blank view.
        for (int i = 0; i<chatItem.size();i++){
            if(chatItem.get(position).get_Type().equals("Text")){
                return getTextView(convertView,parent,item);
            }else if(chatItem.get(position).get_Type().equals("Image")){
                return getImageView(convertView,parent,item,position);
            }else if(chatItem.get(position).get_Type().equals("Voice")){
                return getAudioView(convertView,parent,item);
            }
        }
        // Fallback for an empty type list or for a type other than Text, Image or Voice: an empty
        // View with no content.
        return new View(mContext);
    }

    /**
     * Casts to the text subtype, so the type list may say Text only where the content entry is a
     * ChatContentTextItem; otherwise the cast throws ClassCastException.
     */
    public View getTextView(View convertView, ViewGroup parent,final ChatContentItem item){
        ChatContentTextItem textItem = (ChatContentTextItem)item;
        // The convertView argument is always replaced by a fresh inflation, so a recycled row from
        // the other side or of another message type is never reused.
        if (!UserID.equals(item.get_UserID())) {
            convertView = mLayoutInflater.inflate(R.layout.item_chat_left_text, parent,
                    false);
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_chat_right_text, parent,
                    false);
        }
        TextViewHolder holder = new TextViewHolder();
        holder.id_Textname = (TextView) convertView.findViewById(R.id.id_Textname);
        holder.id_Texttext = (TextView) convertView.findViewById(R.id.id_Texttext);
        holder.id_Texthand = (ImageView) convertView.findViewById(R.id.id_hand);
        holder.id_TextTime=(TextView) convertView.findViewById(R.id.id_TextTime);
        // Name rule shared by all three row builders: a sender from the same garage, or with no
        // garage, shows their user name, and any other garage shows a fixed label instead.
        // Example: with screen garage G1, sender garage G2 gets the label and an empty sender
        // garage gets the name.
        if (!GarageID.equals(textItem.get_GarageID())) {
            if (textItem.get_GarageID().equals("")){
                holder.id_Textname.setText(textItem.get_UserName());
            }else{
                holder.id_Textname.setText("某车行店员");
            }
        }else{
            holder.id_Textname.setText(textItem.get_UserName());
        }

        // The formatted time is shown in id_TextTime.
        holder.id_TextTime.setText(DateTimeConversion.DateToString(textItem.get_Time()));
        // The text is stored under the key Content in the item's message map and is converted with
        // toString.
        String Content = textItem.get_Message().get("Content").toString();
        holder.id_Texttext.setText(Content);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Other users' images are always decoded from their path. The signed-in user's own image shows
     * the launcher icon when its path is empty.
     */
    public View getImageView(View convertView, ViewGroup parent, final ChatContentItem item, int position){
        ChatContentImageItem imageItem = (ChatContentImageItem) item;
        if (!UserID.equals(item.get_UserID())) {
            convertView = mLayoutInflater.inflate(R.layout.item_chat_left_image, parent,
                    false);
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_chat_right_image, parent,
                    false);
        }
        ImageViewHolder holder = new ImageViewHolder(convertView);

        if (!GarageID.equals(imageItem.get_GarageID())) {
            if(imageItem.get_GarageID().equals("")){
                holder.setText(imageItem.get_UserName());
            }else {
                holder.setText("某车行店员");
            }
        }else{
            holder.setText(imageItem.get_UserName());
        }

        holder.setTime(imageItem.get_Time());
        if (!UserID.equals(item.get_UserID())) {
            holder.setImageFile(imageItem.get_UriPath());
        }else{
            String filename = imageItem.get_UriPath();
            if(filename.isEmpty()){
                holder.id_image.setImageResource(R.drawable.ic_launcher);
            }else{
                holder.setImageFile(filename);
            }
        }
        holder.id_recoder_lenght.setVisibility(View.VISIBLE);
        convertView.setTag(holder);
        return convertView;
    }

    public View getAudioView(View convertView, ViewGroup parent,final ChatContentItem item){
        final ChatContentAudioItem audioItem = (ChatContentAudioItem)item;
        if (!UserID.equals(item.get_UserID())) {
            convertView = mLayoutInflater.inflate(R.layout.item_chat_left_audio, parent,
                    false);
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_chat_right_audio, parent,
                    false);
        }
        AudioViewHolder holder = new AudioViewHolder();
        holder.seconds = (TextView) convertView.findViewById(R.id.id_recoder_time);
        holder.id_Textname = (TextView) convertView.findViewById(R.id.id_Textname);
        holder.id_TextTime=(TextView) convertView.findViewById(R.id.id_TextTime);
        holder.id_hand = (ImageView) convertView.findViewById(R.id.id_hand);
        holder.length = convertView.findViewById(R.id.id_recoder_lenght);
        if (!GarageID.equals(audioItem.get_GarageID())) {
            if (audioItem.get_GarageID().equals("")){
                holder.id_Textname.setText(audioItem.get_UserName());
            }else{
                holder.id_Textname.setText("某车行店员");
            }
        }else{
            holder.id_Textname.setText(audioItem.get_UserName());
        }
        holder.id_TextTime.setText(DateTimeConversion.DateToString(audioItem.get_Time()));

        // Duration is in milliseconds, and the label rounds up to whole seconds: 1500 ms gives
        // ceil(1.5) = 2, shown as 2 followed by two apostrophes.
        Double time = audioItem.get_VicoeTime();
        String timelong = (int) (Math.ceil(time / 1000)) + "''";
        holder.seconds.setText(timelong);

        ViewGroup.LayoutParams lp = holder.length.getLayoutParams();
        // Width grows linearly as min + max × time / 60000. With min 162, max 756 and a 30000 ms
        // clip, that is 162 + 378 = 540 px; 60000 ms gives 918 px, and longer clips keep growing.
        lp.width = (int) (mMinItemWidth + mMaxItemWidth / 60000f * time);
        convertView.setTag(holder);
        return convertView;
    }
    public class TextViewHolder {
        TextView id_Textname;
        TextView id_Texttext;
        ImageView id_Texthand;
        TextView id_TextTime;
    }
    /**
     * Looks up its views once in the constructor and offers setters for the sender name, the time
     * and a decoded image file.
     */
    public class ImageViewHolder {
        ImageView id_hand;
        LinearLayout id_recoder_lenght;
        ImageView id_image;
        TextView id_Textname;
        TextView id_TextTime;
        /**
         * Path of the last image shown successfully; it stays unchanged when decoding yields null.
         */
        String filename;



        public ImageViewHolder(View convertView) {
            id_recoder_lenght = (LinearLayout) convertView.findViewById(R.id.id_recoder_lenght);
            id_image = (ImageView) convertView.findViewById(R.id.id_image);
            id_Textname = (TextView) convertView.findViewById(R.id.id_Textname);
            id_TextTime = (TextView) convertView.findViewById(R.id.id_TextTime);
            id_hand = (ImageView) convertView.findViewById(R.id.id_hand);
        }
        void setText(String Text){
            id_Textname.setText(Text);
        }
        void setTime(Date val){
            String timeString = DateTimeConversion.DateToString(val);
            id_TextTime.setText(timeString);
        }
        /**
         * Decodes the whole file. A null bitmap, which BitmapFactory returns for a file it cannot
         * decode, leaves the ImageView as the layout drew it. Running out of memory shows a short
         * toast and the launcher icon instead.
         */
        void setImageFile(String filename){
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inPurgeable = true;
            try {
                Bitmap bm = BitmapFactory.decodeFile(filename,options);

                if(bm==null)
                {
                }
                else
                {
                    id_image.setImageBitmap(bm);
                    this.filename = filename;
                }
            } catch (OutOfMemoryError e) {
                Toast.makeText(mContext, "缓存不足无法加载图片", Toast.LENGTH_SHORT).show();
                id_image.setImageResource(R.drawable.ic_launcher);
            }
        }

    }
    public class AudioViewHolder {
        TextView seconds;
        View length;
        TextView id_Textname;
        TextView id_TextTime;
        ImageView id_hand;
    }
}
