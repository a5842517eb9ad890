/*
 * Sends free-text feedback to the server. onCreate sets the title, installs the ServiceManage
 * callback and finds the views. Pressing OK requires at least 10 characters, builds a
 * DataRequest.Feedback request, and opens a progress dialog only if the send succeeds. Any reply
 * closes that dialog. A "Feedback" reply with code 0 returns RESULT_OK to the caller and finishes,
 * and any other code shows a failure toast.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import services.MainService;
import services.ServiceManage;

public class FeedbackActivity extends BaseActivity implements BaseClass
{
    Button Feedback_bt_OK;
    EditText Feedback_et_Content;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SetTitle("意见反馈");
        // BindService runs before SetupViews here. This is harmless because the callback touches
        // views only when a reply arrives.
        BindService();
        SetupViews();
    }

    @Override
    public SendStateEnum LoadNewData()
    {
        return null;
    }

    @Override
    public void BindService()
    {
        m_ServiceManage = new ServiceManage(this)
        {
            @Override
            public void onChangeConnedState(ConnedStateEnum ConnedState, Object object)
            {
                super.onChangeConnedState(ConnedState, object);
            }

            @Override
            public void onServiceBindSucceed(MainService service)
            {
                super.onServiceBindSucceed(service);
            }

            @Override
            public void onReceiveData(SocketTransferData data)
            {
                // Closes the progress dialog opened by onClick for every received reply, before
                // the reply is inspected.
                FeedbackActivity.this.m_ServiceManage.m_Dialog.Close();
                if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful)
                {
                    if (data.requestType.equals("Feedback"))
                    {
                        int cont = data.GetCode();
                        // Code 0 means the server stored the feedback. The result intent carries
                        // no extras, only RESULT_OK.
                        if (cont == 0)
                        {
                            Intent intent=new Intent();
                            FeedbackActivity.this.setResult(RESULT_OK,intent);
                            m_Toast.ShowToast(data, "反馈成功！");
                            FeedbackActivity.this.finish();
                        }
                        else
                        {
                            m_Toast.ShowToast(data, "返回失败！");
                        }
                    }
                }
                super.onReceiveData(data);
            }
        };
    }

    @Override
    public void SetupViews()
    {
        Feedback_bt_OK = (Button) findViewById(R.id.Feedback_bt_OK);
        Feedback_bt_OK.setOnClickListener(this);
        Feedback_et_Content = (EditText) findViewById(R.id.Feedback_et_Content);
    }



    @Override
    public void onClick(View view)
    {
        SocketTransferData data;
        SendStateEnum r;

        switch (view.getId())
        {
            case R.id.Feedback_bt_OK:
                // Length counts the raw characters, including spaces. For example, 9 characters is
                // rejected with a toast and 10 is accepted.
                if (Feedback_et_Content.getText().toString().length() < 10)
                {
                    m_ServiceManage.m_Toast.ShowToast("反馈内容字数不能小于10个，请认真填写！");
                    break;
                }
                data = DataRequest.Feedback(Feedback_et_Content.getText().toString());
                r = Send(data, false);
                // A failed send shows a network error toast and opens no dialog. Only a successful
                // send opens the dialog that onReceiveData closes.
                if (r != SendStateEnum.SendSucceed)
                {
                    m_ServiceManage.m_Toast.ShowToast("反馈失败","网络通讯异常!");
                }
                else
                {
                    m_ServiceManage.m_Dialog.Show("通讯","正在提交反馈数据，请稍后...");
                }
                break;
        }
        // The base onClick runs after this screen's own handling, for every click.
        super.onClick(view);
    }


}
