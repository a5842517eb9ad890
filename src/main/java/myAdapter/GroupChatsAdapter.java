/*
 * Shows a chat transcript, with each message drawn as a text, image or voice bubble. getView
 * chooses the bubble type from the ChatItem at the same position in the list given to
 * getChatItems, then casts the ChatContentItem at that position to the matching subtype. A message
 * whose garage id differs from this adapter's GarageID uses a left-hand layout, and one that
 * matches uses a right-hand layout. Voice bubbles are sized between 15% and 70% of the screen
 * width, both measured once in the constructor.
 */
package myAdapter;

import PririTix.ChatContentAudioItem;
import PririTix.ChatContentImageItem;
import PririTix.ChatContentItem;
import PririTix.ChatContentTextItem;
import PririTix.ChatItem;

import Utils.DateTimeConversion;
import Utils.FileUtil;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class GroupChatsAdapter extends BaseAdapter {

	/**
	 * This list holds the per-message types used by getView. It has to be set through getChatItems
	 * and must line up index for index with mArrayList.
	 */
	private ArrayList<ChatItem> chatItem = new ArrayList<ChatItem>();
	private ArrayList<ChatContentItem> mArrayList = new ArrayList<ChatContentItem>();

	private LayoutInflater mLayoutInflater;
	private int mMinItemWidth;
	private int mMaxItemWidth;
	private Context mContext;

	private String GarageID = "";
	public Handler mHandle = null;
	/**
	 * Starts as an empty string; getImageView compares it with each message's user id.
	 */
	private String UserID = "";

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param arrayList
	 *            列表数据
	 */
	public GroupChatsAdapter(Context context, Handler handler,
			ArrayList<ChatContentItem> arrayList, String garageID) {
		mContext = context;
		this.mHandle = handler;
		// 获取系统宽度
		WindowManager wManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(outMetrics);
		// For example, on a screen 1080 pixels wide the maximum is 756 and the minimum is 162.
		mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
		mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);

		mLayoutInflater = LayoutInflater.from(mContext);
		mArrayList = arrayList;
		this.GarageID = garageID;
	}

	public void getChatItems(ArrayList<ChatItem> chatItems) {
		this.chatItem = chatItems;
	}

	/**
	 * Holds the last path getImage resolved. If stringToFile throws, getImage returns the earlier
	 * value (empty at first).
	 */
	String uri = "";

	public String getImage(String picPath) {
		File file;
		try {
			file = FileUtil.stringToFile(picPath);
			uri = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return uri;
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
		ChatContentItem item = mArrayList.get(position);
		// Every branch returns on the first pass of the loop, and the type is read at position
		// rather than at i. If chatItem is empty, the loop body never runs and a blank View is
		// returned.
		for (int i = 0; i < chatItem.size(); i++) {
			if (chatItem.get(position).get_Type().equals("Text")) {
				return getTextView(convertView, parent, item);
			} else if (chatItem.get(position).get_Type().equals("Image")) {
				return getImageView(convertView, parent, item, position);
			} else if (chatItem.get(position).get_Type().equals("Voice")) {
				return getAudioView(convertView, parent, item);
			}
		}
		// 未知类型显示空视图
		return new View(mContext);
	}

	public View getTextView(View convertView, ViewGroup parent,
			ChatContentItem item) {
		// 获得消息
		ChatContentTextItem chatContentTextItem = (ChatContentTextItem) item;

		// An empty garage id on a message is treated below as coming from a customer, whose user
		// name is shown. Any other foreign garage id is shown with the generic staff label.
		if (!GarageID.equals(chatContentTextItem.get_GarageID())) {
			convertView = mLayoutInflater.inflate(R.layout.item_chat_left_text,
					parent, false);

		} else {
			convertView = mLayoutInflater.inflate(
					R.layout.item_chat_right_text, parent, false);
		}

		TextViewHolder holder = new TextViewHolder();

		holder.id_Textname = (TextView) convertView
				.findViewById(R.id.id_Textname);
		holder.id_Texttext = (TextView) convertView
				.findViewById(R.id.id_Texttext);
		holder.id_hand = (ImageView) convertView.findViewById(R.id.id_hand);
		holder.id_TextTime = (TextView) convertView
				.findViewById(R.id.id_TextTime);

		if (!GarageID.equals(chatContentTextItem.get_GarageID())) {
			if (chatContentTextItem.get_GarageID().equals("")) {
				holder.id_Textname.setText(chatContentTextItem.get_UserName());
			} else {
				holder.id_Textname.setText("某车行店员");
			}
		} else {
			holder.id_Textname.setText(chatContentTextItem.get_UserName());
		}

		DateTimeConversion.DateToString(chatContentTextItem.get_Time());

		String teString = "Content";
		// The text is read from the "Content" key of the message map.
		String content = chatContentTextItem.get_Message().get(teString)
				.toString();
		holder.id_Texttext.setText(content);

		convertView.setTag(holder);

		return convertView;

	}

	public View getImageView(View convertView, ViewGroup parent,
			ChatContentItem item, int position) {
		// 获得消息
		ChatContentImageItem chatContentImageItem = (ChatContentImageItem) item;

		// 判断顾客还是员工
		if (!GarageID.equals(chatContentImageItem.get_GarageID())) {
			convertView = mLayoutInflater.inflate(R.layout.item_chat_left_image, parent,
					false);

		} else {
			convertView = mLayoutInflater.inflate(
					R.layout.item_chat_right_image, parent, false);
		}

		ImageViewHolder holder = new ImageViewHolder(convertView);

		if (!GarageID.equals(chatContentImageItem.get_GarageID())) {
			if (chatContentImageItem.get_GarageID().equals("")) {
				holder.setText(chatContentImageItem.get_UserName());
			} else {
				holder.id_Textname.setText("某车行店员");
			}
		} else {
			holder.setText(chatContentImageItem.get_UserName());
		}

		// For the user matching UserID, an empty path shows the launcher icon instead of trying to
		// decode a file.
		if (!this.UserID.equals(item.get_UserID())) {
			holder.setImageFile(chatContentImageItem.get_UriPath());

		} else {

			String filename = chatContentImageItem.get_UriPath();
			if (filename.isEmpty()) {
				holder.id_image.setImageResource(R.drawable.ic_launcher);// 加载默认图像
			} else {
				holder.setImageFile(filename);
			}

		}

		holder.id_recoder_lenght.setVisibility(View.VISIBLE);
		convertView.setTag(holder);

		return convertView;

	}

	public View getAudioView(View convertView, ViewGroup parent,
			ChatContentItem item) {
		// 获得消息
		ChatContentAudioItem chatContentAudioItem = (ChatContentAudioItem) item;// 获得消息

		// 判断是否为自己发的消息
		if (!GarageID.equals(chatContentAudioItem.get_GarageID())) {
			convertView = mLayoutInflater.inflate(R.layout.item_chat_left_audio, parent,
					false);

		} else {
			convertView = mLayoutInflater.inflate(
					R.layout.item_chat_right_audio, parent, false);
		}

		AudioViewHolder holder = new AudioViewHolder();
		holder.seconds = (TextView) convertView.findViewById(R.id.id_recoder_time);// 根据id查找对应的内容
		holder.id_Textname = (TextView) convertView.findViewById(R.id.id_Textname);
		holder.id_TextTime = (TextView) convertView.findViewById(R.id.id_TextTime);
		holder.id_hand = (ImageView) convertView.findViewById(R.id.id_hand);
		holder.length = convertView.findViewById(R.id.id_recoder_lenght);

		if (!this.GarageID.equals(chatContentAudioItem.get_GarageID())) {
			if (chatContentAudioItem.get_GarageID().equals("")) {
				holder.id_Textname.setText(chatContentAudioItem.get_UserName());
			} else {
				holder.id_Textname.setText("某车行店员");
			}
		} else {
			holder.id_Textname.setText(chatContentAudioItem.get_UserName());
		}

		Double time = chatContentAudioItem.get_VicoeTime();
		// The duration is in milliseconds and is rounded up to whole seconds, so 1500 shows as
		// "2''".
		String timelong1 = (int) Math.ceil(time / 1000) + "''";
		holder.seconds.setText(timelong1);

		ViewGroup.LayoutParams lp = holder.length.getLayoutParams();
		// The width grows linearly from the minimum, adding the full maximum width at 60000 ms.
		// For example, with min 162 and max 756, a 30000 ms clip gives 162 + 756/60000*30000 =
		// 540.
		lp.width = (int) (mMinItemWidth + (mMaxItemWidth / 60000f * time));// 将对象的长度转换为int类型

		convertView.setTag(holder);

		return convertView;

	}

	public class TextViewHolder {
		TextView id_Textname;
		TextView id_TextTime;
		ImageView id_hand;
		TextView id_Texttext;
	}

	/**
	 * Looks up its child views once in the constructor, from the inflated image row.
	 */
	public class ImageViewHolder {
		String filename;
		ImageView id_image;
		TextView id_Textname;
		TextView id_TextTime;
		ImageView id_hand;
		LinearLayout id_recoder_lenght;

		public ImageViewHolder(View view) {
			id_recoder_lenght = (LinearLayout) view
					.findViewById(R.id.id_recoder_lenght);
			id_image = (ImageView) view.findViewById(R.id.id_image);
			id_Textname = (TextView) view.findViewById(R.id.id_Textname);
			id_TextTime = (TextView) view.findViewById(R.id.id_TextTime);
			id_hand = (ImageView) view.findViewById(R.id.id_hand);
		}

		void setText(String name) {
			id_Textname.setText(name);
		}

		void setTime(Date time) {
			String timeString = DateTimeConversion.DateToString(time);
			id_TextTime.setText(timeString);
		}

		/**
		 * inPurgeable is set on the decode options before decoding. If decoding returns null, the
		 * previous image and filename stay in place; filename is recorded only when a bitmap is
		 * shown.
		 */
		void setImageFile(String file) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			try {
				Bitmap image = BitmapFactory.decodeFile(file, opts);
				if(image != null){
					id_image.setImageBitmap(image);
					this.filename = file;
				}
			} catch (OutOfMemoryError err) {
				Toast.makeText(mContext, "缓存不足无法加载图片", Toast.LENGTH_SHORT).show();
				id_image.setImageResource(R.drawable.ic_launcher);
			}
		}
	}

	public class AudioViewHolder {
		TextView seconds;
		TextView id_Textname;
		TextView id_TextTime;
		ImageView id_hand;
		View length;
	}

}
