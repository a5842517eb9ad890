/*
 * Shows each staff member's name, job title and permission text in a list row. The item at the
 * position is cast to GaragePermissionItem and bound to a freshly inflated row. The delete control
 * is made visible only for staff who are not admins, and its click handling is passed to the
 * inherited SetViewClick together with the position and the item.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.GaragePermissionItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

/**
 * 员工权限列表适配器
 */
public class GaragePermissionAdapter extends MyBaseAdapter {

	public GaragePermissionAdapter(Context address, List<BaseItem> arrayList) {
		super(address, arrayList);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		GaragePermissionItem item = (GaragePermissionItem) m_List.get(position);

		// A new row is inflated on every call, so the visibility change below never carries over
		// into another row.
		convertView =m_LayoutInflater
				.inflate(R.layout.item_garage_permission, null);
		final ViewHolder viewHolder = new ViewHolder();
		// Any exception while binding is printed and swallowed. The row is still returned, with
		// the fields after the failing step left as inflated.
		try {
			viewHolder.item_garage_permission_name = (TextView) convertView
					.findViewById(R.id.item_garage_permission_name);
			viewHolder.item_garage_permission_name.setText(item.getName());
			viewHolder.item_garage_permission_zhiwei = (TextView) convertView
					.findViewById(R.id.item_garage_permission_zhiwei);
			viewHolder.item_garage_permission_zhiwei.setText(item.getJobName());
			viewHolder.item_garage_permission_quanxian = (TextView) convertView
					.findViewById(R.id.item_garage_permission_quanxian);
			viewHolder.item_garage_permission_quanxian.setText(item
					.getPermission().GetPermissionString());
			viewHolder.item_garage_permission_shanchu = (TextView) convertView
					.findViewById(R.id.item_garage_permission_shanchu);
			// For admins nothing is changed here, so the delete text keeps the visibility it has
			// in the layout and gets no click handling.
			if (!item.getPermission().getIsAdmian()) {
				viewHolder.item_garage_permission_shanchu
						.setVisibility(View.VISIBLE);
				SetViewClick(viewHolder.item_garage_permission_shanchu,
						position, item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		convertView.setTag(viewHolder);

		return convertView;
	}

	private class ViewHolder {
		ImageView item_garage_permission_touxiang;
		TextView item_garage_permission_name;
		TextView item_garage_permission_zhiwei;
		TextView item_garage_permission_quanxian;
		TextView item_garage_permission_shanchu;

	}

}
