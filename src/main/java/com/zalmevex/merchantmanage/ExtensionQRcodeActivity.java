/*
 * Shows a QR code for the garage passed in the "GarageID" extra. onCreate reads the ID, then
 * SetupViews finds the image view, and Create2QR builds a URL from the stored user ID and that
 * garage ID and renders it into the view. BindService is empty, so no ServiceManage callbacks are
 * installed.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomEnum.SendStateEnum;

import UserConfig.UserInfo;

import Utils.BitmapUtil;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

public class ExtensionQRcodeActivity extends BaseActivity implements BaseClass
{
    private ImageView iv_QR_code;
    private String m_selectGarageID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);
        m_selectGarageID=getIntent().getStringExtra("GarageID");
        SetupViews();
        // Create2QR needs iv_QR_code, so it must run after SetupViews.
        Create2QR();
    }

    @Override
    public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, TextView title)
    {
        super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
        SetTitle("特权二维码");
    }

    @Override
    public void BindService()
    {

    }

    @Override
    public void SetupViews()
    {
        iv_QR_code=(ImageView)findViewById(R.id.iv_QR_code);
    }

    @Override
    public SendStateEnum LoadNewData()
    {
        return null;
    }

    public void Create2QR()
    {
        UserInfo info=new UserInfo(this);
        // The garage ID is concatenated as given. If the extra is absent, Java string
        // concatenation inserts the text "null".
        String s = "http://qr.example/?String=HelpOrder&UserID="+info.getUserID()+"&GarageID="+
                m_selectGarageID;
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapUtil.createQRCode(s, 200);
            // If the bitmap is null or a WriterException is thrown, the image view keeps its
            // layout content. The exception is only printed.
            if(bitmap!=null)
            {
                iv_QR_code.setImageBitmap(bitmap);
            }
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }
    }
}
