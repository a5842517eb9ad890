package Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class ImageTool {

	/**
	 * 按比例缩小读取本地图片，避免整张相机照片占满内存。
	 * The sample size shrinks the picture to about 480x800 (either orientation); the decoder rounds
	 * it down to a power of two. Returns null when the file is missing or not an image.
	 */
	public static Bitmap getimage(String srcPath) {
		if (srcPath == null) {
			return null;
		}
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读尺寸
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		if (w <= 0 || h <= 0) {
			return null;
		}
		// Example: 3000x4000 gives max(4000/800, 3000/480) = max(5, 6) = 6. Pictures under 800x480
		// give 0, raised to 1.
		int be = Math.max(Math.max(w, h) / 800, Math.min(w, h) / 480);
		newOpts.inSampleSize = be < 1 ? 1 : be;
		// Must be reset, or the second decode again fills in only the sizes and returns no bitmap.
		newOpts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}
}
