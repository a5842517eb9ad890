/*
 * Reuses ChatActivity's loading, refresh, sending and image chain, swapping in the group layout
 * and GroupChatsAdapter. It adds a close icon on the action bar that asks for confirmation and
 * then sends CancelDiscussionOrder.
 */
package com.zalmevex.merchantmanage;

import CustomControls.MyAlertDialog;

import CustomEnum.SendStateEnum;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import myAdapter.GroupChatsAdapter;

/**
 * 讨论订单的群聊（extras: MerchantID, OrderID, PlateNumber），本车行的消息在右边。刷新、图片同 ChatActivity；
 * 标题栏右侧的关闭图标取消本车行的讨论订单。
 */
public class GroupChatActivity extends ChatActivity {

	@Override
	protected int ContentLayout() {
		return R.layout.activity_group_chat;
	}

	@Override
	protected BaseAdapter CreateAdapter() {
		GroupChatsAdapter adapter = new GroupChatsAdapter(this, HandleListItem, m_ChatContents, m_SelectGarageID);
		adapter.getChatItems(m_ChatItems);
		return adapter;
	}

	@Override
	protected void onOtherReply(SocketTransferData data) {
		// Only replies with code 0 that ChatActivity does not handle itself arrive here.
		if (data.requestType.equals("CancelDiscussionOrder")) {
			m_Toast.ShowToast("已取消讨论订单");
			// RESULT_OK reaches the screen that started this one, then this screen closes.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		// Without a right button, the screen offers no cancel action.
		if (rightbutton != null) {
			rightbutton.setImageResource(R.drawable.close_chat_group);
			rightbutton.setVisibility(View.VISIBLE);
			rightbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new MyAlertDialog.Builder(GroupChatActivity.this).setTitle("提示")
							.setMessage("确定要取消这个讨论订单吗？")
							.setNegativeButton("否", null)
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The progress dialog opens only if the request was sent; its
									// reply closes it in ChatActivity's onReceiveData.
									if (Send(DataRequest.CancelDiscussionOrder(m_SelectOrderID, m_SelectGarageID),
											true) == SendStateEnum.SendSucceed)
										m_ServiceManage.m_Dialog.Show("通讯", "正在提交,请稍后...");
								}
							}).create().show();
				}
			});
		}
	}
}
