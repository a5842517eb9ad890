/*
 * Shows a ware item received through the launching Intent: its name, its price and value in yuan,
 * its HTML description, and a QR code of a ware link built from its ID. onCreate reads the item
 * before initView, because initView and Create2QR use it.
 */
package com.zalmevex.merchantmanage;

import DataClass.WareItem;

import Utils.BitmapUtil;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

public class PackageQRcodeActivity extends BaseActivity {
	private WareItem wareItem;
	private TextView tv_package_name;
	private TextView tv_package_price;
	private TextView tv_package_value;
	private TextView tv_package_description;
	private ImageView iv_QR_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_qrcode);
		SetTitle("商品二维码");
		wareItem = WareItem.ReadIntent(getIntent());
		initView();
	}

	private void initView() {
		iv_QR_code = (ImageView) findViewById(R.id.iv_QR_code);
		tv_package_name = (TextView) findViewById(R.id.tv_package_name);
		tv_package_price = (TextView) findViewById(R.id.tv_package_price);
		tv_package_value = (TextView) findViewById(R.id.tv_package_value);
		tv_package_description = (TextView) findViewById(R.id.tv_package_description);
		tv_package_name.setText(wareItem.get_Name());
		// Price and value are kept in hundredths, so 1250 is shown as 12.5 followed by the yuan
		// sign.
		tv_package_price.setText(wareItem.get_Price() / 100.0 + "元");
		tv_package_value.setText(wareItem.get_Value() / 100.0 + "元");
		tv_package_description.setText(Html.fromHtml(wareItem.get_Description()));
		//生成二维码
		Create2QR();
	}

	public void Create2QR() {
		// The link carries the ware's ID as its WareID query parameter.
		String url = "http://ware.shop.example/?WareID=" + wareItem.get_ID();
		try {
			// 获得二维码图片，传入参数一是要生成二维码的url，参数二是二维码的大小
			Bitmap qrcode = BitmapUtil.createQRCode(url, 200);
			if (qrcode != null) {
				iv_QR_code.setImageBitmap(qrcode);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
