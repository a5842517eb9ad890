/*
 * Switches an Activity's shared loading and no-data views on and off by looking them up by id in
 * the current layout, skipping any view the layout lacks. A load begins with Layout_LoadingAnim, a
 * failure goes to Layout_Reload, whose button restarts the animation and calls onReload, and
 * Layout_Original hides both panels.
 */
package CustomClass;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

public class LoadAnimation
{
	/**
	 * Must be an Activity: every method casts it, so any other Context type throws
	 * ClassCastException.
	 */
	Context m_Context = null;

	public LoadAnimation(Context context)
	{
		this.m_Context = context;
	}

	public void Layout_Original()
	{
		View view;
		view = ((Activity) m_Context).findViewById(R.id.layout_nodata);
		if (view != null)
			view.setVisibility(View.GONE);
		view = ((Activity) m_Context).findViewById(R.id.layout_loading);
		if (view != null)
			view.setVisibility(View.GONE);

	}

	public void Layout_LoadingAnim()
	{
		// A load that starts takes the no-data view down; Layout_Reload puts it back if it fails.
		View view = ((Activity) m_Context).findViewById(R.id.layout_nodata);
		if (view != null)
			view.setVisibility(View.GONE);
		view = ((Activity) m_Context).findViewById(R.id.layout_loading);
		if (view != null)
			view.setVisibility(View.VISIBLE);
		ImageView iv = (ImageView) ((Activity) m_Context).findViewById(R.id.iv_loading);
		if (iv != null)
		{
			iv.setBackgroundResource(R.anim.anim_loading);
			final AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
			// The start is posted so it runs after the view is attached; calling start() directly
			// during onCreate typically shows only the first frame.
			iv.post(new Runnable()
			{
				@Override
				public void run()
				{
					animationDrawable.start();
				}
			});
		}

	}

	public void Layout_Reload(String message)
	{
		View view = ((Activity) m_Context).findViewById(R.id.layout_loading);
		if (view != null)
			view.setVisibility(View.GONE);
		view = ((Activity) m_Context).findViewById(R.id.layout_nodata);
		if (view != null)
			view.setVisibility(View.VISIBLE);

		Button bt = (Button) ((Activity) m_Context).findViewById(R.id.bt_NoData_Reload);

		if (bt != null)
			bt.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Layout_LoadingAnim();
					// onReload does nothing in this class, so unless an instance overrides it the
					// button only shows the animation.
					onReload();
				}
			});

		// A null message throws NullPointerException; an empty one leaves the text in
		// tv_loading_info as it was.
		if (!message.equals(""))
		{
			TextView tv = (TextView) ((Activity) m_Context).findViewById(R.id.tv_loading_info);
			if (tv != null)
				tv.setText(message);
		}

	}

	public void Layout_NoData(boolean IsOpen)
	{
		// Only tv_nodata changes; the visibility of the layout_nodata container is left alone.
		TextView tv = (TextView) ((Activity) m_Context).findViewById(R.id.tv_nodata);
		if (tv != null)
			tv.setText("没有数据，试试下拉刷新");

		if (tv != null)
		{
			if (IsOpen)
				tv.setVisibility(View.VISIBLE);
			else
				tv.setVisibility(View.GONE);
		}
	}

	public void Layout_NoData(boolean IsOpen, String Message)
	{
		TextView tv = (TextView) ((Activity) m_Context).findViewById(R.id.tv_nodata);
		if (tv != null)
		{
			if (Message.equals(""))
				tv.setText("没有数据，试试下拉刷新");
			else
				tv.setText(Message);
		}

		if (tv != null)
		{
			if (IsOpen)
				tv.setVisibility(View.VISIBLE);
			else
				tv.setVisibility(View.GONE);
		}
	}

	public void onReload()
	{

	}
}
