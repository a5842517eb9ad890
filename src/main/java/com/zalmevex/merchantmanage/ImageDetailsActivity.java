/*
 * Decodes the file named by the image_path extra at full size into the zoom image view, leaving
 * the view empty when the extra is null or empty.
 */
package com.zalmevex.merchantmanage;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * 显示大图：GoTo.ImageDetails 传入本地缓存文件 "image_path"，可能为空
 */
public class ImageDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_details);
		SetTitle("查看图片");

		ImageView zoom_image_view = (ImageView) findViewById(R.id.zoom_image_view);
		String path = getIntent().getStringExtra("image_path");
		if (path != null && path.length() > 0) {
			// An undecodable file gives null, which shows nothing.
			zoom_image_view.setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}
}
