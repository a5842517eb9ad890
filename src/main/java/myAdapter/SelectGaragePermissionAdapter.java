/*
 * Lists garages with their permission text and marks the one currently selected. Rows come from
 * the list and inflater inherited from MyBaseAdapter. The selected ID comes from an AppInfo built
 * in the constructor and is compared with each garage's ID on every bind.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.GaragePermissionItem;

import UserConfig.AppInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class SelectGaragePermissionAdapter extends MyBaseAdapter {

    public SelectGaragePermissionAdapter(Context context,
                                         List<BaseItem> objects) {
        super(context, objects);
        m_appInfo = new AppInfo(context);
    }

    private class ViewHolder {
        TextView tv_garage_name;
        TextView tv_garage_quanxian;
        ImageView iv_garage_selected;
    }

    /**
     * The field initializer runs right after super() and before the constructor body, so the
     * constructor's assignment replaces this null before getView can run.
     */
    AppInfo m_appInfo = null;

    // 返回指定位置的View对象
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GaragePermissionItem garage = (GaragePermissionItem) m_List.get(position);
        // Name, permission and selection mark are bound after the if, so a recycled view shows
        // this row's garage as well.
        if (convertView == null) {
            convertView = m_LayoutInflater.inflate(R.layout.item_select_garage,
                    null);
            ViewHolder placeHolder = new ViewHolder();
            placeHolder.tv_garage_name = (TextView) convertView
                    .findViewById(R.id.tv_garage_name);
            placeHolder.iv_garage_selected = (ImageView) convertView
                    .findViewById(R.id.iv_garage_selected);
            placeHolder.tv_garage_quanxian = (TextView) convertView.findViewById(R.id.tv_garage_quanxian);
            convertView.setTag(placeHolder);
        }
        ViewHolder h = (ViewHolder) convertView.getTag();
        h.tv_garage_name.setText(garage.getName());
        h.tv_garage_quanxian.setText(garage.getPermission().GetPermissionString());
        // SelectGaragetID is called on each bind rather than cached, so its current value decides
        // the mark whenever the list redraws a row.
        h.iv_garage_selected.setVisibility(garage.getID().equals(m_appInfo.SelectGaragetID())
                ? View.VISIBLE : View.GONE);
        return convertView;
    }

}
