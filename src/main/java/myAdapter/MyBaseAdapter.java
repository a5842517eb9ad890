/*
 * Base list adapter shared by the member adapters. It holds the context, inflater and item list
 * and implements the count, item and id lookups, while subclasses supply getView. It also carries
 * one child-click listener that SetViewClick attaches to views inside rows, passing back the row
 * position and, in the three-argument form, an extra object.
 */
package myAdapter;

import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBaseAdapter extends BaseAdapter {

    public Context m_Context;

    public LayoutInflater m_LayoutInflater;

    /**
     * The constructor replaces this initial list with the caller's list.
     */
    List<BaseItem> m_List = new ArrayList<>();

    public OnItemChildClickListener itemChildClickListener = null;

    public MyBaseAdapter(Context context, List<BaseItem> list) {
        this.m_Context = context;

        this.m_List = list;

        m_LayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return m_List.size();
    }

    @Override
    public BaseItem getItem(int arg0) {

        return m_List.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is simply the position.
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        // Subclasses override this; the base gives no view.
        return null;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener lis) {
        this.itemChildClickListener = lis;
    }

    public void SetViewClick(final View view, final int position) {
        // Nothing is attached when no listener is set, so setOnItemChildClickListener must be
        // called before rows are drawn for their clicks to work.
        if (view != null && itemChildClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, not when it is clicked.
                    itemChildClickListener.OnChildClick(v, position);
                }
            });
        }
    }

    public void SetViewClick(final View view, final int position, final Object obj) {
        if (view != null && itemChildClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemChildClickListener.OnChildClick(v, position, obj);
                }
            });
        }
    }
}
