/*
 * Fills the cells of a button grid, one name and optional icon per item, with each item cast to
 * ButtonItem. Unlike the other adapters here, it reuses the recycled convertView. A new cell is
 * inflated and its child views are cached in a ViewHolder tag only when no view is passed in.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.ButtonItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

////////////////////////////////////////////////////////////////////////

// 九宫格适配器

////////////////////////////////////////////////////////////////////////
public class GridButtonAdapter extends MyBaseAdapter {

	public GridButtonAdapter(Context address, List<BaseItem> arrayList) {
		super(address, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ButtonItem item = (ButtonItem) m_List.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = m_LayoutInflater.inflate(R.layout.item_grid_button, null);
			viewHolder = new ViewHolder();
			viewHolder.grid_button_tv_name = (TextView) convertView
					.findViewById(R.id.grid_button_tv_name);
			viewHolder.grid_button_iv_icon = (ImageView) convertView
					.findViewById(R.id.grid_button_iv_icon);

			convertView.setTag(viewHolder);
		} else {
			// A recycled cell already carries the holder set when it was first inflated, so no
			// findViewById lookups are needed.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 复用的视图也要按当前位置重新填充
		viewHolder.grid_button_tv_name.setText(item.getName());

		// A resource id of 0 means the item has no icon. INVISIBLE is used instead of GONE so the
		// icon keeps its space and the names stay aligned across cells; the explicit VISIBLE
		// restores the icon in a cell that earlier showed an icon-less item.
		if (item.getResID() != 0) {
			viewHolder.grid_button_iv_icon.setVisibility(View.VISIBLE);
			viewHolder.grid_button_iv_icon.setImageResource(item.getResID());
		} else {
			viewHolder.grid_button_iv_icon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView grid_button_iv_icon;
		TextView grid_button_tv_name;

	}

}
