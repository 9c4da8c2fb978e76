/*
 * Lets a user write a community post with a title, content and up to six images, then uploads the
 * images one at a time before sending the post itself. Images come from a camera capture or an
 * album picker through startActivityForResult. Each one is re-saved through FileCache as "post_N",
 * and the returned path is appended to imagesPath, which setImagePaths mirrors into the grid
 * adapter. Submitting clears uploadUrls and calls uploadNext. Each successful upload reported on
 * handler appends a URL and calls uploadNext again, so uploads run strictly in order and the post
 * request goes out only once every image has a URL. The add-post reply also arrives on handler,
 * and on success the activity finishes with RESULT_OK.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.adapter.LoadImageAdapter;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.entries.LoadImageEntry;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.picture.ImagesActivity;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.FileCache;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.utils.UploadUtil;
import com.solrora.awuyoupinv2.widget.CreamePopupWindow;
import com.solrora.awuyoupinv2.widget.MyGridView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区发帖
 *
 */
@SuppressLint({ "HandlerLeak", "SdCardPath" })
public class CommunityPostActivity extends BaseActivity {
	// Views
	@AbIocView(id = R.id.gv_load_img)
	private MyGridView gv_load_img;
	@AbIocView(id = R.id.et_post_title)
	private EditText et_post_title;
	@AbIocView(id = R.id.et_post_content)
	private EditText et_post_content;
	@AbIocView(id = R.id.tv_name)
	private TextView title;
	@AbIocView(id = R.id.tv_right, click = "onClick")
	private TextView post;
	@AbIocView(id = R.id.bt_back, click = "onClick")
	private Button back;
	// Data
	private LoadImageAdapter adapter;
	private CreamePopupWindow popupWindow;
	// File URI of camera.jpg on external storage, handed to the camera as EXTRA_OUTPUT; the camera
	// branch of onActivityResult rebuilds that same path instead of reading this field.
	private Uri imageUrl = null;
	// Paths of the saved copies in grid order; index i is the i-th file uploaded on submit.
	private ArrayList<String> imagesPath = new ArrayList<String>();
	// Server URLs collected during a submit; its size doubles as the index of the next image in
	// imagesPath to upload.
	private ArrayList<String> uploadUrls = new ArrayList<String>();
	// Only ever incremented, so each saved copy gets a fresh "post_N" name, even after images are
	// removed.
	private int pictureCount = 0;
	private Long articleCategoryId;

	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_message);
		init();
	}

	@Override
	protected void init() {
		// Falls back to 0 when the caller passed no category; the value is sent unchanged with the
		// post.
		articleCategoryId = getIntent().getLongExtra("articleCategoryId", 0);
		initView();
	}

	private void initView() {
		title.setText("发帖");
		post.setVisibility(View.VISIBLE);
		post.setText("提交");
		adapter = new LoadImageAdapter(context);
		gv_load_img.setAdapter(adapter);

		// Starts the grid with only the "none" entry.
		setImagePaths(new ArrayList<String>());

		adapter.setOnCancleLoadListener(new LoadImageAdapter.OnCancleLoad() {

			@Override
			public void OnCancleloadClick(int position) {
				// The adapter is cleared before the shortened list is loaded again, so positions
				// shift down after the removed image.
				adapter.clear();
				imagesPath.remove(position);
				setImagePaths(imagesPath);
			}
		});
		gv_load_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only a tap on the last cell, as counted by adapter.getSize(), opens the source
				// picker, and only while imagesPath holds fewer than six paths.
				if (position == adapter.getSize() - 1 && imagesPath.size() < 6) {
					// 添加图片
					popupWindow = new CreamePopupWindow(
							CommunityPostActivity.this,
							new pictureClickListener());
					popupWindow.showAtLocation((View) findViewById(R.id.ll_post),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_right:
			String post_title = et_post_title.getText().toString();
			String post_content = et_post_content.getText().toString();
			// Both fields must pass StringUtil.isNull. Otherwise one toast names the first missing
			// field, title before content.
			if (!StringUtil.isNull(post_title)
					&& !StringUtil.isNull(post_content)) {
				// Clearing restarts uploads from the first image on every submit, so a retry after
				// a failed upload sends all images again.
				uploadUrls.clear();
				uploadNext();
			} else {
				if (StringUtil.isNull(post_title)) {
					Toast.makeText(context, "请填写标题", Toast.LENGTH_LONG).show();
				} else if (StringUtil.isNull(post_content)) {
					Toast.makeText(context, "请填写内容", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.bt_back:
			finish();
			break;

		default:
			break;
		}
	}

	// Handles the two buttons of the source popup; each starts its source and then dismisses the
	// popup.
	public class pictureClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_from_creame:// 激活手机相机
				getImageFromCamera();
				popupWindow.dismiss();
				break;
			case R.id.btn_from_album:// 选择本地相册
				getImageFromAlbum();
				popupWindow.dismiss();
				break;
			}
		}
	}

	private void getImageFromAlbum() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setClass(this, ImagesActivity.class);
		intent.putExtra("imageSize", imagesPath.size());
		// Request code 1 routes the picker's result to the album branch of onActivityResult.
		startActivityForResult(intent, 1);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 激活相机操作
	 */
	private void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		// The capture is only started when external storage is mounted, because the output file is
		// written there.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageUrl = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "camera.jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);// 指定存储路径，这样就可以保存原图了
			intent.putExtra("android.intent.extra.videoQuality", 0);// 图像质量
			startActivityForResult(intent, 2);
		} else {
			AppUtils.showToast(context, "内存卡不存在");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving imagesPath unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // 相册
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					List<String> files = new ArrayList<String>();
					ArrayList<String> listfile = bundle
							.getStringArrayList("files");
					adapter.clear();
					Bitmap bitmap;
					for (int i = 0; i < listfile.size(); i++) {
						// Each picked file is loaded and saved again under the next "post_N" name;
						// the path returned by saveFile, not the picked path, is what gets kept.
						bitmap = FileCache.getLoacalBitmap(listfile.get(i));
						pictureCount++;
						String path = FileCache.saveFile(bitmap, "post_"
								+ pictureCount);
						imagesPath.add(path);
					}
					setImagePaths(imagesPath);
				}
				break;
			case 2: // 相机
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;// 只把原图大小读取到options中
				// This first decode only fills opts.outHeight and opts.outWidth, without
				// allocating pixels.
				BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg").getPath(), opts);
				opts.inJustDecodeBounds = false;// 然后置为false，表示可以读取原图了。
				// Scale the height toward about 200 px. An outHeight of 3000 gives sampleSize = 15.
				// Anything under 200 gives 0, which is raised to 1. The decoder may round
				// inSampleSize down to a power of two.
				int sampleSize = (int) (opts.outHeight / (float) 200);
				if (sampleSize <= 0)
					sampleSize = 1;
				opts.inSampleSize = sampleSize;// 设置缩放比例
				// Second decode of the same file, now with inSampleSize applied, and its result
				// passed to FileCache.compressImage before saving.
				Bitmap compressedBitmap = FileCache.compressImage(BitmapFactory
						.decodeFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg").getPath(), opts));
				// 使用文件名称
				pictureCount++;
				String path = FileCache.saveFile(compressedBitmap, "post_"
						+ pictureCount);
				imagesPath.add(path);
				setImagePaths(imagesPath);
				break;
			}
		}
	}

	// Copies pathList so the "none" entry never enters imagesPath, and adds that entry only below
	// six paths. For example, 5 paths give 6 entries, and 6 paths also give 6 entries.
	public void setImagePaths(List<String> pathList) {
		List<String> list = new ArrayList<String>();
		list.addAll(pathList);
		if (pathList.size() < 6) {
			list.add("none");
		}
		adapter.setLocalList(list);
	}

	// 逐张上传图片，全部上传后发帖
	private void uploadNext() {
		// uploadUrls.size() picks the next file. With 3 images, sizes 0, 1 and 2 each upload one
		// file, and size 3 sends the post.
		if (uploadUrls.size() < imagesPath.size()) {
			UploadUtil uploadUtil = UploadUtil.getInstance();
			// A new listener is set on the shared UploadUtil instance for each file. Only
			// onUploadDone is used, and it forwards the raw response text to handler under
			// URL_UPLOAD_IMAGE.
			uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
				@Override
				public void initUpload(int fileSize) {
				}

				@Override
				public void onUploadProcess(int uploadSize) {
				}

				@Override
				public void onUploadDone(int responseCode, String message) {
					handler.obtainMessage(HttpConstant.URL_UPLOAD_IMAGE, message).sendToTarget();
				}
			});
			uploadUtil.uploadFile(new File(imagesPath.get(uploadUrls.size())), "pic",
					HttpConstant.getURL(HttpConstant.URL_UPLOAD_IMAGE), null);
		} else {
			// URLs are joined with commas. With no images the string is empty and the post is sent
			// at once.
			HttpResult httpResult = new HttpResult(context, handler, "发帖中...");
			httpResult.addPost(MyConstants.accessToken, articleCategoryId,
					et_post_title.getText().toString(), et_post_content.getText().toString(),
					TextUtils.join(",", uploadUrls));
		}
	}

	// Created on the main thread, so the upload chain and the post reply are both handled there.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_UPLOAD_IMAGE:// 图片上传结果
				// The response text is parsed here. A null or unsuccessful entry stops the chain
				// with a toast, and uploadUrls stays partly filled until the next submit clears
				// it.
				LoadImageEntry imageEntry = (LoadImageEntry) new LoadImageEntry().getResult(String.valueOf(msg.obj));
				if (imageEntry != null && imageEntry.isSuccess()) {
					uploadUrls.add(imageEntry.getUrl());
					uploadNext();
				} else {
					showToastShort("图片上传失败");
				}
				break;
			case HttpConstant.URL_ADD_POST:// 社区发帖结果
				// Unlike the upload reply, msg.obj arrives as an object and is cast directly. A
				// non-success result only shows the server message and leaves the screen open.
				BaseEntity base = (BaseEntity) msg.obj;
				if (base != null) {
					showToastShort(base.getMsg());
					if (base.isSuccess()) {
						setResult(RESULT_OK);
						finish();
					}
				}
				break;

			default:
				break;
			}
		}
	};
}
