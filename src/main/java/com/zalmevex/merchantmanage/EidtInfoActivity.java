/*
 * Edits one personal-info field selected by the "Type" intent extra (Truename, Nickname, Sex,
 * Email or PhoneNum), starting from the "Value" extra. onCreate reads both extras. SetupViews
 * finds the shared views and calls SetType, which shows the matching section, sets the title and
 * fills its editor. BindService then installs the ServiceManage callback. Pressing OK compares the
 * edited value with _Vale and sends only a changed value through DataRequest.ModifyPersonalInfo.
 * When a "ChangePersonalInfo" reply arrives with code 0, the activity returns RESULT_OK with Type
 * and the new Value to its caller and finishes.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import BravoMex.Email;
import BravoMex.Regex;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import services.MainService;
import services.ServiceManage;

public class EidtInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,BaseClass
{
    /**
     * Selects the edited field and drives every branch in SetType, onClick and onReceiveData.
     * onCreate guarantees it is non-null before SetupViews runs.
     */
    String _Type = "";
    /**
     * Original value from the "Value" extra. It prefills the editor and is the baseline onClick
     * compares against to reject unchanged submissions.
     */
    String _Vale = "";
    /**
     * Section containers and editors for each type. Only the section matching _Type is made
     * visible, and each editor is looked up only in its own SetType branch, so the editors of
     * other types are never assigned.
     */
    LinearLayout edit_ll_Sex;
    RadioGroup edit_et_Sex;
    LinearLayout edit_ll_Email;
    EditText edit_et_Email;
    LinearLayout edit_ll_PhoneNumber;
    EditText edit_et_PhoneNumber;
    Button edit_bt_ok;
    LinearLayout edit_ll_Name;
    EditText edit_et_NickName;
    RadioButton radio_nan;
    RadioButton radio_nv;
    RadioButton radio_weishezhi;
    /**
     * The country code field and the code button are found for every type, because the code button
     * is wired to onClick in all cases.
     */
    EditText edit_et_countrycode;
    Button edit_bt_code;

    /**
     * Email validator. It gates the OK button for the Email type, and its ContrastMessage supplies
     * the toast text when an address is rejected.
     */
    Email email = Regex.Email();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidt_info);
        _Type = getIntent().getStringExtra("Type");
        // Without a Type there is nothing to edit, so the activity finishes before any view setup
        // or service binding.
        if (_Type == null)
        {
            finish();
        }
        else
        {
            _Vale = getIntent().getStringExtra("Value");
            // SetupViews must run after _Vale is read, because SetType writes _Vale into the
            // editor.
            SetupViews();
            BindService();
        }
    }

    String sex;

    @Override
    public void BindService()
    {
        // Anonymous ServiceManage subclass. The connection, login, broadcast and bind callbacks
        // only defer to the base behaviour, and onReceiveData is the only one that adds handling.
        m_ServiceManage = new ServiceManage(this)
        {
            @Override
            public void onChangeConnedState(ConnedStateEnum ConnedState, Object object)
            {
                super.onChangeConnedState(ConnedState, object);
            }

            @Override
            public void onChangeLoginState(LoginStateEnum LoginState)
            {
                super.onChangeLoginState(LoginState);
            }

            @Override
            public void onSystemBoradcastReceiver(Intent intent)
            {
                super.onSystemBoradcastReceiver(intent);
            }

            @Override
            public void onServiceBindSucceed(MainService service)
            {
                super.onServiceBindSucceed(service);
            }

            @Override
            public void onReceiveData(SocketTransferData data)
            {
                // Only successfully received replies to the ChangePersonalInfo request are handled
                // here. Every other reply skips straight to the base handler at the end.
                if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful)
                {
                    if (data.requestType.equals("ChangePersonalInfo"))
                    {
                        int Success = data.GetCode();
                        // Code 0 means the server accepted the change. Any other code shows the
                        // failure toast and keeps the screen open for another attempt.
                        if (Success == 0)
                        {
                            m_Toast.ShowToast(data, "修改成功");

                            // The result echoes _Type and the value read back from the editor, so
                            // the caller can show the new value without refetching it.
                            Intent intent = new Intent();

                            intent.putExtra("Type", _Type);
                            // Truename and Nickname share edit_et_NickName, which SetType binds to
                            // the same edit_et_Name view for both types.
                            if (_Type.equals("Truename"))
                            {
                                intent.putExtra("Value", edit_et_NickName.getText().toString());
                            }
                            else if (_Type.equals("Email"))
                            {
                                if (email.Contrast(edit_et_Email.getText().toString()))
                                {
                                    intent.putExtra("Value", edit_et_Email.getText().toString());
                                }
                                else
                                {
                                    m_Toast.ShowToast(email.ContrastMessage(edit_et_Email.getText().toString()));
                                }
                            }
                            else if (_Type.equals("Nickname"))
                            {
                                intent.putExtra("Value", edit_et_NickName.getText().toString());
                            }
                            else if (_Type.equals("Sex"))
                            {
                                // Uses the same radio-to-value mapping as onClick, so the returned
                                // Value matches the value that was sent.
                                String sex = "";
                                // If no button is checked, the id matches no case and sex stays
                                // the empty string.
                                switch (edit_et_Sex.getCheckedRadioButtonId())
                                {
                                    case R.id.radio_nan:
                                        sex = "男";
                                        break;
                                    case R.id.radio_nv:
                                        sex = "女";
                                        break;
                                    case R.id.radio_weishezhi:
                                        sex = "";
                                        break;
                                }
                                intent.putExtra("Value", sex);
                            }

                            // PhoneNum has no branch above, so its result carries only the Type
                            // extra.
                            EidtInfoActivity.this.setResult(RESULT_OK,intent);
                            EidtInfoActivity.this.finish();
                        }
                        else
                        {
                            m_Toast.ShowToast(data, "修改失败");
                        }
                    }
                }
                // The base handler runs for every reply after this screen's handling, including
                // replies that have just caused finish().
                super.onReceiveData(data);
            }
        };
    }

    @Override
    public void SetupViews()
    {
        // Finds the containers and buttons common to all types and wires both buttons to this
        // activity's onClick. SetType then picks the section to show.
        edit_ll_Sex = (LinearLayout) findViewById(R.id.edit_ll_Sex);
        edit_ll_Name = (LinearLayout) findViewById(R.id.edit_ll_Name);
        edit_ll_Email = (LinearLayout) findViewById(R.id.edit_ll_Email);
        edit_ll_PhoneNumber = (LinearLayout) findViewById(R.id.edit_ll_PhoneNumber);

        edit_bt_ok = (Button) findViewById(R.id.edit_bt_ok);

        edit_et_countrycode=(EditText) findViewById(R.id.edit_countrycode);
        edit_bt_code=(Button)findViewById(R.id.edit_getcheckcode);

        edit_bt_ok.setOnClickListener(this);
        edit_bt_code.setOnClickListener(this);

        // SetType depends on the containers above having already been found.
        SetType(_Type);

    }

    /**
     * Shows the container and OK button for the given type, sets the title, binds that type's
     * editor and prefills it from _Vale. An unrecognised type changes no visibility.
     */
    public void SetType(String type)
    {
        _Type = type;
        if (_Type.equals("Truename"))
        {
            SetTitle("编辑真实姓名");
            edit_ll_Name.setVisibility(View.VISIBLE);
            edit_bt_ok.setVisibility(View.VISIBLE);
            // One edit_et_Name view serves both name types. Only the title and hint differ between
            // them.
            edit_et_NickName = (EditText) findViewById(R.id.edit_et_Name);
            edit_et_NickName.setHint("真实姓名");
            edit_et_NickName.setText(_Vale);
        }
        else if (_Type.equals("Nickname"))
        {
            SetTitle("编辑昵称");
            edit_ll_Name.setVisibility(View.VISIBLE);
            edit_bt_ok.setVisibility(View.VISIBLE);
            edit_et_NickName = (EditText) findViewById(R.id.edit_et_Name);
            edit_et_NickName.setHint("昵称");
            edit_et_NickName.setText(_Vale);
        }
        else if (_Type.equals("Sex"))
        {
            SetTitle("编辑性别");
            edit_ll_Sex.setVisibility(View.VISIBLE);
            edit_bt_ok.setVisibility(View.VISIBLE);
            edit_et_Sex = (RadioGroup) findViewById(R.id.edit_et_Sex);

            radio_nan=(RadioButton) findViewById(R.id.radio_nan);
            radio_nv=(RadioButton) findViewById(R.id.radio_nv);
            radio_weishezhi=(RadioButton) findViewById(R.id.radio_nv);

            // Prechecks the radio that matches _Vale. Any other value, including the empty string,
            // checks radio_weishezhi. For example, "女" checks radio_nv.
            if(_Vale.equals("男"))
            {
                edit_et_Sex.check(R.id.radio_nan);
            }
            else if(_Vale.equals("女"))
            {
                edit_et_Sex.check(R.id.radio_nv);
            }
            else
            {
                edit_et_Sex.check(R.id.radio_weishezhi);
            }

            // The listener is attached after the initial check, so the prefill does not trigger
            // onCheckedChanged.
            edit_et_Sex.setOnCheckedChangeListener(this);
        }
        else if (_Type.equals("Email"))
        {
            SetTitle("编辑邮箱");
            edit_ll_Email.setVisibility(View.VISIBLE);
            edit_bt_ok.setVisibility(View.VISIBLE);
            edit_et_Email = (EditText) findViewById(R.id.edit_et_Email);
            edit_et_Email.setText(_Vale);
        }
        else if (_Type.equals("PhoneNum"))
        {
            SetTitle("绑定手机");
            edit_ll_PhoneNumber.setVisibility(View.VISIBLE);
            edit_bt_ok.setVisibility(View.VISIBLE);
            edit_et_PhoneNumber = (EditText) findViewById(R.id.edit_et_PhoneNumber);
            edit_et_PhoneNumber.setText(_Vale);
        }
    }

    @Override
    public SendStateEnum LoadNewData()
    {
        // Nothing is fetched when the screen opens, and null is returned in place of a send state.
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Reads the label text of the newly checked button into the sex field.
        int radioButtonId = group.getCheckedRadioButtonId();
        RadioButton rbtn = (RadioButton) findViewById(radioButtonId);
        sex = rbtn.getText().toString();
    }

    @Override
    public void onClick(View view)
    {
        // The base onClick runs first for every click, before this screen's own buttons are
        // handled.
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.edit_bt_ok:
                SocketTransferData data;
                SendStateEnum succ;

                // Each type branch rejects an unchanged value with a toast before sending, and
                // Email also requires the address to pass the validator. If Send returns anything
                // other than SendSucceed, that state's value is shown as an error. A successful
                // send waits for onReceiveData.
                if(_Type.equals("Email"))
                {
                    if (_Vale.equals(edit_et_Email.getText().toString()))
                    {
                        m_ServiceManage.m_Toast.ShowToast("修改信息","没有任何修改,不能提交！");
                    }
                    else if (!email.Contrast(edit_et_Email.getText().toString()))
                    {
                        m_ServiceManage.m_Toast.ShowToast(email.ContrastMessage(edit_et_Email.getText().toString()));
                    }
                    else
                    {
                        data = DataRequest.ModifyPersonalInfo(_Type,edit_et_Email.getText().toString());
                        succ = Send(data, true);
                        if(succ!= SendStateEnum.SendSucceed)
                        {
                            m_ServiceManage.m_Toast.ShowErrorToast("修改信息",succ.getValue());
                        }
                    }
                }
                else if(_Type.equals("PhoneNum"))
                {
                    if (_Vale.equals(edit_et_PhoneNumber.getText().toString()))
                    {
                        m_ServiceManage.m_Toast.ShowToast("修改信息","没有任何修改,不能提交！");
                    }
                    else
                    {
                        data = DataRequest.ModifyPersonalInfo(_Type,edit_et_PhoneNumber.getText().toString());
                        succ = Send(data, true);
                        if(succ!= SendStateEnum.SendSucceed)
                        {
                            m_ServiceManage.m_Toast.ShowErrorToast("修改信息",succ.getValue());
                        }
                    }
                }
                else if(_Type.equals("Truename"))
                {
                    if (_Vale.equals(edit_et_NickName.getText().toString()))
                    {
                        m_ServiceManage.m_Toast.ShowToast("修改信息","没有任何修改,不能提交！");
                    }
                    else
                    {
                        data = DataRequest.ModifyPersonalInfo(_Type,edit_et_NickName.getText().toString());
                        succ = Send(data, true);
                        if(succ!= SendStateEnum.SendSucceed)
                        {
                            m_ServiceManage.m_Toast.ShowErrorToast("修改信息",succ.getValue());
                        }
                    }
                }
                else if(_Type.equals("Nickname"))
                {
                    if (_Vale.equals(edit_et_NickName.getText().toString()))
                    {
                        m_ServiceManage.m_Toast.ShowToast("修改信息","没有任何修改,不能提交！");
                    }
                    else
                    {
                        data = DataRequest.ModifyPersonalInfo(_Type,edit_et_NickName.getText().toString());
                        succ = Send(data, true);
                        if(succ!= SendStateEnum.SendSucceed)
                        {
                            m_ServiceManage.m_Toast.ShowErrorToast("修改信息",succ.getValue());
                        }
                    }
                }
                else if(_Type.equals("Sex"))
                {
                    // Maps the checked radio to the stored value: "男" for radio_nan, "女" for
                    // radio_nv, and "" for radio_weishezhi or when nothing is checked. For
                    // example, with _Vale "" and radio_nv checked, "女" differs from the baseline
                    // and is sent.
                    String sex = "";
                    switch (edit_et_Sex.getCheckedRadioButtonId())
                    {
                        case R.id.radio_nan:
                            sex = "男";
                            break;
                        case R.id.radio_nv:
                            sex = "女";
                            break;
                        case R.id.radio_weishezhi:
                            sex = "";
                            break;
                    }
                    if (_Vale.equals(sex))
                    {
                        m_ServiceManage.m_Toast.ShowToast("修改信息","没有任何修改,不能提交！");
                    }
                    else
                    {
                        data = DataRequest.ModifyPersonalInfo(_Type,sex);
                        succ = Send(data, true);
                        if(succ!= SendStateEnum.SendSucceed)
                        {
                            m_ServiceManage.m_Toast.ShowErrorToast("修改信息",succ.getValue());
                        }
                    }
                }
                break;
            case R.id.edit_getcheckcode:
                // The country code is checked before the phone number, so only the first empty
                // field is reported.
                if(edit_et_countrycode.getText().toString().equals(""))
                {
                    m_ServiceManage.m_Toast.ShowToast("请输入国家地区代码");
                }
                else if(edit_et_PhoneNumber.getText().toString().equals(""))
                {
                    m_ServiceManage.m_Toast.ShowToast("请输入要更换的手机号码");
                }
                break;
        }
    }
}
