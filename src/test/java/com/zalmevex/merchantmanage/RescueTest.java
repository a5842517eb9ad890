package com.zalmevex.merchantmanage;

import static com.zalmevex.merchantmanage.RepairTest.G1;
import static com.zalmevex.merchantmanage.RepairTest.fromMain;
import static com.zalmevex.merchantmanage.RepairTest.row;
import static com.zalmevex.merchantmanage.RepairTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import Utils.FileUtil;

/** Roadside rescue from the main screen's rescue banner, and the rescue-promotion QR code. */
@RunWith(RobolectricTestRunner.class)
public class RescueTest {
	@After
	public void tearDown() {
		// Runs after every test, pass or fail, so each test starts from a newly started host.
		AppHost.stop();
	}

	/** Like AppHost.waitFor, but lets the screen's delayed messages (image refresh, countdowns) run too. */
	static void until(BooleanSupplier cond) {
		AppHost.waitFor(() -> {
			// Each poll first moves the main looper on by 100 ms, so messages the screen posted
			// with a delay become due before the condition is read.
			AppHost.idle(Duration.ofMillis(100));
			return cond.getAsBoolean();
		});
	}

	/** Waits until every request sent has had its reply handled. */
	static void settle() {
		until(() -> {
			try {
				// NoResultDataList is not public, so it is read by reflection; a size of 0 means
				// no sent request is still waiting for its reply.
				Field f = ZenriTo.BaseSocketTransfer.class.getDeclaredField("NoResultDataList");
				f.setAccessible(true);
				return ((ZenriTo.SocketTransferDataList) f.get(AppHost.service.m_Transfer)).size() == 0;
			} catch (ReflectiveOperationException e) {
				// If the field cannot be found or read, the test fails at once instead of polling
				// until a timeout.
				throw new AssertionError(e);
			}
		});
	}

	/** The colour of the photo an image view shows (the seed's photos are of one colour each). */
	static int color(Activity a, int id) {
		android.graphics.drawable.Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
		// Only the top-left pixel is read, which is enough for a one-colour photo; a null or
		// non-bitmap drawable gives 0, which can never match an opaque colour such as 0xFF3366CC.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
	}

	static Document help(String id) {
		// The id must be a 24-character hex string, or the ObjectId constructor throws.
		return AppHost.server.store().find("helpOrders", "_id", new ObjectId(id));
	}

	static boolean shown(Activity a, int id) {
		// INVISIBLE and GONE both count as not shown.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The phone's media provider, which the camera intent's output file goes through; here the file stays a file. */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever method is asked for, the answer wraps arg as a file Uri under EXTRA_STREAM,
			// so the caller gets back the same path it passed in.
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		@Override
		public boolean onCreate() {
			// The remaining overrides do nothing, returning true, null or 0; the rescue flow in
			// these tests goes through call.
			return true;
		}

		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri u) {
			return null;
		}

		@Override
		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // photos decoded to their pixels
	public void rescueOrderViewNavigateConfirmAndUpload() throws Exception {
		// Registered before the screens open, so the lookup behind the camera intent's output
		// reaches this provider.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		Activity list = fromMain(m -> {
			m.findViewById(R.id.ll_order_help).performClick();
			return AppHost.next(m);
		});
		AdapterView<?> orders = list.findViewById(R.id.discussion_orders_listview);
		assertEquals("京D40001", text(row(orders, 1), R.id.tv_order_Car));
		// Only two rows, although a third, cancelled order exists; it appears later on the already
		// tab, where the count reaches 3.
		assertEquals(2, orders.getAdapter().getCount()); // the cancelled call is not waiting

		Activity help = RepairTest.click(orders, 1, list);
		// img_add2 is only shown once the detail reply has been handled, so the text views read
		// next are already filled.
		until(() -> shown(help, R.id.img_add2));
		assertEquals("京D40001", text(help, R.id.tv_car_num));
		assertEquals("更换备胎", text(help, R.id.tv_help_type));
		assertEquals("车辆爆胎，停在路边", text(help, R.id.txt_remarks));
		AdapterView<?> phones = help.findViewById(R.id.lst_phone);
		assertTrue(text(row(phones, 0), R.id.txt_call).endsWith("4008000000"));

		// Two calls in a row must give two names; if they matched, both photos would be cached in
		// one file and the next check would see one colour twice.
		assertNotEquals(FileUtil.makeCacheFilename(".jpg"), FileUtil.makeCacheFilename(".jpg")); // one file a photo
		until(() -> color(help, R.id.img_add1) == 0xFF3366CC && color(help, R.id.img_add2) == 0xFFCC6633); // each its own photo
		help.findViewById(R.id.img_add1).performClick();
		Activity image = AppHost.next(help);
		Bitmap big = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.zoom_image_view)).getDrawable()).getBitmap();
		// The zoom screen shows the photo itself, which is 16 pixels wide.
		assertEquals(16, big.getWidth());

		help.findViewById(R.id.btn_map).performClick(); // no map app here: the web navigation
		// With no map app to offer, the dialog's negative button takes the web route, which starts
		// a VIEW intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		Intent web = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The link carries the start point (39.91,116.46) and the order's location (39.93,116.48).
		assertTrue(web.getDataString(), web.getDataString().contains("origin=39.91,116.46&destination=39.93,116.48"));

		((TextView) help.findViewById(R.id.edt_help_code)).setText("111111");
		help.findViewById(R.id.btn_help_order).performClick();
		// Nothing on screen changes for a refused code, so the wait is on the transport instead;
		// without it the store could be read before the server had answered.
		settle();
		assertFalse(help("5f0000000000000000000021").toJson().contains("1644")); // a wrong code is refused
		((TextView) help.findViewById(R.id.edt_help_code)).setText("123456");
		help.findViewById(R.id.btn_help_order).performClick();
		until(() -> shown(help, R.id.btn_update));
		assertEquals("求救码正确，请拍照上传车辆照片", ShadowToast.getTextOfLatestToast());
		// The code check alone does not show ll_isOk; only the upload button appears.
		assertFalse(shown(help, R.id.ll_isOk));

		help.findViewById(R.id.btn_update).performClick();
		View upload = ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok);
		// Set before the click that starts the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((View) upload.getParent()).findViewById(R.id.img_add).performClick();
		Intent camera = shadowOf(help).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No camera runs, so the test writes a 64x48 green JPEG at quality 90 itself to the
		// EXTRA_OUTPUT path, which Media made a plain file path.
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// RESULT_OK with a null data intent, so the app must take the photo from the output file
		// it chose.
		shadowOf(help).receiveResult(camera, Activity.RESULT_OK, null);
		upload.performClick();
		until(() -> shown(help, R.id.img_car_add1));
		List<Document> examined = help("5f0000000000000000000021").getList("ExamineImag", Document.class);
		// One photo taken gives exactly one ExamineImag entry on the stored order.
		assertEquals(1, examined.size());
		assertEquals(View.GONE, help.findViewById(R.id.btn_update).getVisibility());

		list.findViewById(R.id.rb_already_order).performClick(); // reached and cancelled calls
		// The tab reloads from the server, so the wait is for the third row to arrive.
		until(() -> orders.getAdapter().getCount() == 3);
		assertEquals("京D40002", text(row(orders, 2), R.id.tv_order_Car));
	}

	@Test
	public void promotionQrCodeDecodesToItsLink() throws Exception {
		// The screen is opened from More's 推广救援套餐 button.
		Activity qr = fromMain(m -> AppHost.moreButton(AppHost.more(m), "推广救援套餐"));
		Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_QR_code)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		// The bitmap's ARGB pixels are copied row by row, with a stride of one full width, into
		// the array that RGBLuminanceSource takes.
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// An unreadable code makes QRCodeReader throw, which fails the test through throws
		// Exception.
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
		// The link names the rescue order type, the signed-in user's id and the garage G1.
		assertEquals("http://qr.example/?String=HelpOrder&UserID=5e0000000000000000000001&GarageID=" + G1, link);
	}
}
