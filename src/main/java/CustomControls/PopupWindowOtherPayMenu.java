/*
 * Shows a full-width popup with two text entries. Taps on either entry go to one
 * OnItemChildClickListener, together with the position given at construction. Both entries report
 * the same position, so the caller tells them apart by the clicked view.
 */
package CustomControls;

import CustomEvent.OnItemChildClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

public class PopupWindowOtherPayMenu extends PopupWindow {
    private LinearLayout mLayout;
    private Context context;
    private int position;

    OnItemChildClickListener itemChildClickListener = null;
    TextView menu_huiyuanjiezhang;
    TextView menu_qitafangshi;

    public PopupWindowOtherPayMenu(Context context, OnItemChildClickListener mItemChildClickListener, int position, View parent) {
        this.context = context;
        this.position = position;
        // The listener must be stored before SetViewClick runs, because SetViewClick checks it and
        // attaches nothing when it is null.
        this.itemChildClickListener = mItemChildClickListener;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
        mLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_other_pay_menu, null);
        menu_huiyuanjiezhang = (TextView) mLayout.findViewById(R.id.menu_huiyuanjiezhang);
        menu_qitafangshi = (TextView) mLayout.findViewById(R.id.menu_qitafangshi);
        SetViewClick(menu_huiyuanjiezhang, position);
        SetViewClick(menu_qitafangshi, position);
        setContentView(mLayout);
        this.setBackgroundDrawable(null);
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popwindstyle);
        // Outside touches are not delivered to this window, so the caller closes it.
        setOutsideTouchable(false);

    }

    /**
     * Does nothing when the view or the listener is null, in which case tapping the entry has no
     * effect. position is captured as a final value in the anonymous listener and passed on
     * unchanged.
     */
    public void SetViewClick(View view, final int position) {
        if (view != null && itemChildClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemChildClickListener.OnChildClick(view, position);
                }
            });
        }
    }
}
