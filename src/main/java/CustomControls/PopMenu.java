/*
 * Wraps a PopupWindow holding a ListView of MenuItem rows, with a text line shown in its place
 * when the list is empty. Callers add items and a click listener, then call show or
 * showAsDropDown. Each show builds a new PopupWindow around the same inflated view, sizes it from
 * parentView or to 200 pixels, and makes it focusable and closable by outside touch. Selection
 * indexes are kept apart from the list through SetSelectIndex and GetSelectIndex, in single-select
 * or multi-select mode.
 */
package CustomControls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

public class PopMenu {

	private PopupWindow popupWindow;
	private Context context;
	private ListView listView;
	private View view;
	private View parentView;
	private ArrayList<MenuItem> itemList;
	private TextView text;
	/**
	 * Shown in the text view when a show method finds no items; setNoDataText replaces it.
	 */
	private String NodataText = "无数据";
	private boolean MultiSelect = false;
	/**
	 * Indexes recorded through SetSelectIndex; the capacity of 5 is only a sizing hint.
	 */
	private ArrayList<Integer> SelectIndex;
	private boolean IsCheck = false;

	@SuppressLint("InflateParams")
	public PopMenu(Context context) {
		this.context = context;
		itemList = new ArrayList<>(5);
		SelectIndex = new ArrayList<>(5);
		view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
		listView = (ListView) view.findViewById(R.id.listView);
		text = (TextView) view.findViewById(R.id.text);
		listView.setAdapter(new PopAdapter());
		// parentView is always null here because this constructor never assigns it, so the width
		// is always 200.
		if (parentView != null) {
			popupWindow = new PopupWindow(view, parentView.getWidth() + 1, LayoutParams.WRAP_CONTENT);
		} else
			popupWindow = new PopupWindow(view, 200, LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	@SuppressLint("InflateParams")
	public PopMenu(Context context, View parentView) {

		// The width is read from parentView as it is now; a view that has not been laid out yet
		// reports a width of 0.
		this.parentView = parentView;
		this.context = context;
		itemList = new ArrayList<>(5);
		SelectIndex = new ArrayList<>(5);
		view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
		listView = (ListView) view.findViewById(R.id.listView);
		text = (TextView) view.findViewById(R.id.text);
		listView.setAdapter(new PopAdapter());
		if (parentView != null) {
			popupWindow = new PopupWindow(view, parentView.getWidth(), LayoutParams.WRAP_CONTENT);
		} else
			popupWindow = new PopupWindow(view, 200, LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setNoDataText(String text) {
		NodataText = text;
	}

	public void SetMultiSelect(boolean bool) {
		MultiSelect = bool;
	}

	public void SetIsCheck(boolean bool) {
		IsCheck = bool;
	}

	/**
	 * In multi-select mode an index already present is toggled off; otherwise the list is reset to
	 * hold just this index. For example, in multi-select mode with [2, 4], calling with 2 leaves
	 * [4].
	 */
	public void SetSelectIndex(int index) {
		if (MultiSelect) {
			if (SelectIndex.contains(index)) {
				// Integer.valueOf makes remove drop the value rather than the element at position
				// index. With [2, 4], remove(2) on the int would throw, because there is no
				// position 2.
				SelectIndex.remove(Integer.valueOf(index));
			} else
				SelectIndex.add(index);
		} else {
			SelectIndex.clear();
			SelectIndex.add(index);
		}
	}

	/**
	 * Returns the live list, so any change a caller makes to it alters the menu's selection.
	 */
	public ArrayList<Integer> GetSelectIndex() {
		return SelectIndex;
	}

	public void addItems(String[] items) {
		// Items appear in the order they are added; duplicates are kept.
		for (String s : items)
			itemList.add(new MenuItem(s));
	}

	public void addItem(String item) {
		itemList.add(new MenuItem(item));
	}

	public void addItem(String item, String tag) {
		itemList.add(new MenuItem(item, tag));
	}

	public void addItem(MenuItem item) {
		itemList.add(item);
	}

	public void clear() {
		// Only the items are cleared; the selection indexes stay.
		itemList.clear();
	}

	/**
	 * Both show methods size the menu to parentView, or to 200 pixels when it has none.
	 */
	public void showAsDropDown(View parent) {
		// A new window is built on each show, so dismiss closes only the most recent one.
		if (parentView != null) {
			popupWindow = new PopupWindow(view, parentView.getWidth() + 1, LayoutParams.WRAP_CONTENT);
		} else
			popupWindow = new PopupWindow(view, 200, LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The empty-state text is decided at show time, so items added while the menu is showing
		// do not hide it until the next show.
		if (itemList.size() > 0)
			text.setVisibility(View.GONE);
		else {
			text.setText(NodataText);
			text.setVisibility(View.VISIBLE);
		}
		// Offsets of -1 and -2 pixels move the menu slightly left of and above the anchor's
		// bottom-left corner.
		popupWindow.showAsDropDown(parent, -1, -2);
		popupWindow.setWidth(parentView != null ? parentView.getWidth() : 200);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Focus and outside touch are set after the window is already showing, so update() is
		// needed to apply them.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void show(View parent) {
		if (parentView != null) {
			popupWindow = new PopupWindow(view, parentView.getWidth() + 1, LayoutParams.WRAP_CONTENT);
		} else
			popupWindow = new PopupWindow(view, 200, LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		if (itemList.size() > 0)
			text.setVisibility(View.GONE);
		else {
			text.setText(NodataText);
			text.setVisibility(View.VISIBLE);
		}
		int[] location = new int[2];
		// location[0] receives the anchor's x and location[1] its y in screen coordinates.
		parent.getLocationOnScreen(location);
		popupWindow.setWidth(parentView != null ? parentView.getWidth() + 1 : 200);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// The view is measured here at the window's width so these values are known on the
		// first show as well.
		view.measure(View.MeasureSpec.makeMeasureSpec(popupWindow.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().heightPixels,
						View.MeasureSpec.AT_MOST));
		// Example: an anchor at x 100 that is 80 wide, with a menu 200 wide, gives x = 100 + 40 -
		// 100 = 40. y is the anchor's top minus the menu height, so the menu's bottom edge meets
		// the anchor's top.
		int popupWidth = view.getMeasuredWidth();
		int popupHeight = view.getMeasuredHeight();
		// centre horizontally over the anchor and place above it
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, (location[0] + parent.getWidth() / 2) - popupWidth / 2,
				location[1] - popupHeight);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		// This works before any show, because both constructors create a window.
		popupWindow.dismiss();
	}

	/**
	 * One menu row: Name is the main text, and Tag is a second line shown only when it is not
	 * empty.
	 */
	public class MenuItem {
		String Name = "";
		String Tag = "";
		int ResID = 0;

		public MenuItem(String name) {
			Name = name;
		}

		public MenuItem(String name, String tag) {
			Name = name;
			Tag = tag;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getTag() {
			return Tag;
		}

		public void setTag(String tag) {
			Tag = tag;
		}

		public int getResID() {
			return ResID;
		}

		public void setResID(int resID) {
			ResID = resID;
		}
	}

	/**
	 * Reads itemList directly, so the count and rows match the items at the moment the ListView
	 * asks for them.
	 */
	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position instead of reusing convertView.
			View view = LayoutInflater.from(context).inflate(R.layout.pop_menu_item, null);
			ViewHolder holder = new ViewHolder();
			view.setTag(holder);
			holder.groupItem = (TextView) view.findViewById(R.id.textView);
			holder.tagItem = (TextView) view.findViewById(R.id.textView1);

			holder.groupItem.setText(itemList.get(position).getName());
			// When Tag is empty, the second text view keeps its layout default.
			if (!itemList.get(position).getTag().equals(""))
				holder.tagItem.setText(itemList.get(position).getTag());
			return view;
		}

		private final class ViewHolder {
			TextView groupItem, tagItem;
		}
	}
}
