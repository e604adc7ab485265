/*
 * Manages the user's avatar. loadUserInfo copies the avatar, nickname and phone from the model to
 * the view. openCamera and openGallery start a capture or pick through the view, and
 * handleImageResult decodes the returned image, applies its EXIF rotation and hands the bitmap to
 * the view. openCamera stores the capture target in photoUri, which handleImageResult reads back
 * later, so the same instance must handle the result. From API 24 the target is a FileProvider URI
 * read through the content resolver; below that it is a file URI read by path.
 */
package com.qualatra.gw.presenter.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.qualatra.gw.base.tools.PermissionUtils;
import com.qualatra.gw.listener.mine.IMineView;
import com.qualatra.gw.model.mine.IMineDataGetData;
import com.qualatra.gw.model.mine.MineDataModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MineDataPresenter {
	private Uri photoUri;
	private IMineView view;
	private IMineDataGetData model;
	private Context context;


	private final int captureRequestCode = 1;
	/**
	 * Shares the value 1 with captureRequestCode, so a result with code 1 is always handled as a
	 * capture.
	 */
	private final int cropRequestCode = captureRequestCode;
	public final int pickRequestCode = 2;

	public MineDataPresenter(IMineView mineView ,Context pContext){
		this.context = pContext;
		this.view = mineView;
		this.model = new MineDataModel(pContext);
	}

	/**
	 * Maps the EXIF orientation of the file to 90, 180 or 270 degrees. A missing tag, any other
	 * orientation or an unreadable file gives 0.
	 */
	public static int getPhotoRotation(String tempFile) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(tempFile);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	@TargetApi(24)
	private int getUriPhotoRotation(Uri uri) {
		int degree = 0;
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			int orientation = new ExifInterface(in).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return degree;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotateBitmap = null;
		try {
			rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError error) {}
		if (rotateBitmap == null) {
			rotateBitmap = bitmap;
		}
		// createBitmap can return the source itself, and the out-of-memory fallback also returns
		// it. Recycling only when the two differ keeps the returned bitmap usable.
		if (bitmap != rotateBitmap ) {
			bitmap.recycle();
		}
		return rotateBitmap;
	}

	/**
	 * Returns a file URI for IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg in a subfolder of the
	 * public Pictures directory. It does not create the file, and it returns null if the folder is
	 * unavailable or type is not 1.
	 */
	public Uri createImageFileUri(int type) {
		Uri uri = null;
		File pictureDirectory = Environment
				// 获取外部公用目录
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		File imageDirectory = new File(pictureDirectory, "相册名字");
		// exists() is checked first because mkdirs() returns false for a directory that is already
		// there.
		if (imageDirectory.exists() || imageDirectory.mkdirs()) {
			// 文件命名格式
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMdd_HHmmss");
			String timeStamp = dateFormat.format(new Date());
			String fileName = "IMG_" + timeStamp;

			File file;
			switch (type) {
				case 1:
					file = new File(imageDirectory.getPath() + File.separator
							+ fileName + ".jpg");
					uri = Uri.fromFile(file);
					break;
				default:
					break;
			}
		}
		return uri;
	}

	public void loadUserInfo(){

		Bitmap avatar=model.getUserAvatar();
		String nickName=model.getHavalName();
		String phone=model.getPhoneNumber();

		view.setUserAvatar(avatar);
		view.setNickName(nickName);
		view.setPhoneNumber(phone);


	}

	/**
	 * For capture, a non-null intent carrying "data" holds a thumbnail. Otherwise the
	 * camera wrote the full image to photoUri. For pick, the file path is looked up through the
	 * MediaStore DATA column.
	 */
	public void handleImageResult(int requestCode,Intent data){

		if (requestCode == captureRequestCode) {
			if (data != null && data.hasExtra("data")) {
				Bitmap bitmap = null;
				if (data.hasExtra("data")) {
					bitmap = data.getParcelableExtra("data");
					view.setAvatarImage(bitmap);
				}
			} else {
				Bitmap avatar = null;
				// From API 24 photoUri is a content URI, so it must go through the content
				// resolver; earlier its file path is decoded directly.
				if (Build.VERSION.SDK_INT >= 24) {
					InputStream in = null;
					try {
						in = context.getContentResolver().openInputStream(photoUri);
						avatar = BitmapFactory.decodeStream(in);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					avatar = BitmapFactory.decodeFile(photoUri.getPath());
				}
				// A missing or undecodable image leaves the view unchanged.
				if (avatar == null) {
					return;
				}
				// BitmapFactory does not apply EXIF orientation, so the rotation is read
				// separately from the same source.
				int degree = Build.VERSION.SDK_INT >= 24 ? getUriPhotoRotation(photoUri)
						: getPhotoRotation(photoUri.getPath());
				avatar = rotateBitmap(avatar, degree);
				view.setAvatarImage(avatar);
			}
		}

		if (requestCode == pickRequestCode) {
			// The pick branch reads data without a null test, so callers must pass the result
			// intent.
			Uri uri = data.getData();

			if (uri != null) {

				Bitmap avatar = null;
				String path = "";

				if (Build.VERSION.SDK_INT >= 19
						&& DocumentsContract.isDocumentUri(context, uri)) {
					// 如果是document类型的uri,则通过document id处理
					String docId = DocumentsContract.getDocumentId(uri);
					// Document ids have the form type:id. The part after the colon is the
					// MediaStore row id; an id without a colon matches no row.
					String id = docId.contains(":") ? docId.substring(docId.indexOf(":") + 1) : "";
					String[] projection = { MediaStore.Images.Media.DATA };
					// Looks up the DATA column by _ID in the external images table. No matching
					// row leaves path empty.
					Cursor cursor = context.getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
									MediaStore.Images.Media._ID + "=?",
									new String[] { id }, null);
					if (cursor.moveToNext()) {
						int columnIndex = cursor
								.getColumnIndex(projection[0]);
						path = cursor.getString(columnIndex);
					}
					cursor.close();
				} else {
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = context.getContentResolver().query(uri,projection, null, null, null);
					if (cursor.moveToNext()) {
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						path = cursor.getString(columnIndex);
					}
					cursor.close();
				}

				// An empty or unreadable path makes decodeFile return null, which ends here
				// without touching the view.
				avatar = BitmapFactory.decodeFile(path);
				if (avatar == null) {
					return;
				}
				int degree = getPhotoRotation(path);
				avatar = rotateBitmap(avatar, degree);
				view.setAvatarImage(avatar);
			}
		}
	}

	/**
	 * Uses the same naming as createImageFileUri but wraps the file with FileProvider under the
	 * authority packageName + ".provider". getUriForFile throws if no such provider covers this
	 * path.
	 */
	public Uri createImageUriWithProvider(int type) {
		Uri uri = null;
		// 获取外部公用目录
		File pictureDirectory = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// 文件名
		File imageDirectory = new File(pictureDirectory, "相册名字");
		if (imageDirectory.exists() || imageDirectory.mkdirs()) {
			// 命名格式
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMdd_HHmmss");
			String timeStamp = dateFormat.format(new Date());
			String fileName = "IMG_" + timeStamp;

			File file;
			switch (type) {
				case 1:
					file = new File(imageDirectory.getPath() + File.separator
							+ fileName + ".jpg");
					uri = FileProvider.getUriForFile(context, context
							.getPackageName() + ".provider", file);
					break;
				default:
					break;
			}

		}
		return uri;
	}

	/**
	 * The camera is opened only when PermissionUtils reports the CAMERA permission as granted
	 * (request code 16); otherwise this call does nothing further.
	 */
	public void checkCameraPermissionAndCapture(){
			//调用 PermissionUtils 工具类的静态方法
			Boolean isHaveSDCardPermission = PermissionUtils.requestPermissions(context,
					new String[]{Manifest.permission.CAMERA},
					16);

			if(isHaveSDCardPermission){
				openCamera();
			}

	}

	public void openCamera() {
		Intent CaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT >= 24) {
			// photoUri is replaced on each call, so only the latest capture target is read back.
			photoUri = createImageUriWithProvider(1);
		} else {
			photoUri = createImageFileUri(1);
		}
		CaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		view.navigateForResult(CaptureIntent,captureRequestCode);
	}

	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Before API 19 the action becomes GET_CONTENT. From 19, OPEN_DOCUMENT returns document
		// URIs, which handleImageResult resolves through its document-id branch.
		if (Build.VERSION.SDK_INT < 19) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		}
		view.navigateForResult(intent,pickRequestCode);
	}

}
