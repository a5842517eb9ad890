package CustomEvent;

/*
 * 定义下拉刷新接口
 */
public interface OnDropRefreshListener {
	/*
	 * 当下拉刷新数据时调用此方法 
	 */
	public void onRefresh();
}
