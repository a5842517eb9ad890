/*
 * Callback for clicks on a child view of a list item, optionally with its data.
 */
package CustomEvent;

import android.view.View;

//字项容器点击事件类
public interface OnItemChildClickListener {
	public void OnChildClick(View view,int Position);
	public void OnChildClick(View view,int Position,Object item);
}
