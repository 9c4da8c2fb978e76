/*
 * Edits the member's profile: on open it requests the current profile and fills in the avatar,
 * nickname, gender radios and birth date from the reply. The user can then replace the avatar from
 * the camera or an image picker, pick a birth date, and save. A new avatar is loaded, compressed,
 * saved and uploaded right away. The URL the server returns is kept in headPortrait, so the later
 * save sends that address, not a local file path. All network replies arrive on the one handler,
 * switched on msg.what; a successful save broadcasts update_mine_index and closes the page.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppMemberIndex;
import com.solrora.awuyoupinv2.entries.AppMemberProfileEntity;
import com.solrora.awuyoupinv2.entries.LoadImageEntry;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.picture.ImagesActivity;
import com.solrora.awuyoupinv2.utils.FileCache;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.utils.UploadUtil;
import com.solrora.awuyoupinv2.utils.UtilsImageLoader;
import com.solrora.awuyoupinv2.widget.RoundImageView;
import com.solrora.awuyoupinv2.widget.SafeProgressDialog;
import com.solrora.awuyoupinv2.widget.SelectHeadImagPopupWindow;

import java.io.File;
import java.util.Calendar;

/**
 * 个人资料：头像、昵称、性别、生日
 */
@SuppressLint({ "HandlerLeak", "SdCardPath" })
public class AccountInfoActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView tv_title;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	// 保存
	@AbIocView(click = "onClick", id = R.id.tv_right)
	private TextView tv_right;
	@AbIocView(click = "onClick", id = R.id.ll_user_head)
	private LinearLayout ll_user_head;
	@AbIocView(id = R.id.iv_user_head)
	private RoundImageView iv_user_head;
	@AbIocView(id = R.id.et_nickname)
	private EditText et_nickname;
	// 性别：0 男，1 女，2 未知
	@AbIocView(id = R.id.rb_male)
	private RadioButton rb_male;
	@AbIocView(id = R.id.rb_female)
	private RadioButton rb_female;
	@AbIocView(click = "onClick", id = R.id.tv_birth)
	private TextView tv_birth;

	// Built anew on each avatar tap. The inner listener reads this field to dismiss it, so it is
	// assigned before showAtLocation makes it clickable.
	private SelectHeadImagPopupWindow popupWindow;
	private SafeProgressDialog uploadDialog;
	private UtilsImageLoader imageLoader;
	// Avatar URL sent on save. It starts empty, is set from the loaded profile, and is replaced by
	// the URL from a successful upload.
	private String headPortrait = "";
	// Gender code sent on save, "2" until something sets it. showProfile overwrites it, and saving
	// changes it only when one of the two radios is checked; otherwise the previous value is sent.
	private String gender = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		init();
	}

	@Override
	protected void init() {
		tv_title.setText("个人资料");
		imageLoader = new UtilsImageLoader(context);
		// Shown by uploadHead and dismissed in the URL_UPLOAD_IMAGE handler case, whatever the
		// upload outcome.
		uploadDialog = new SafeProgressDialog(context, HttpConstant.STR_UPLOAD_MSG);
		HttpResult mResult = new HttpResult(context, handler, "加载中...");
		// The profile reply is handled in the URL_GET_INFORMATION case, which fills the form
		// through showProfile.
		mResult.getInformation(MyConstants.accessToken);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_user_head:// 选择头像
			popupWindow = new SelectHeadImagPopupWindow(context, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
					// Only the camera item is checked by id; any other item in the popup opens the
					// picker. Request codes 1 (picker) and 2 (camera) must match the branches in
					// onActivityResult.
					if (view.getId() == R.id.ll_camera_take) {
						getImageFromCamera();
					} else {
						// 相册：最多选一张
						startActivityForResult(new Intent(Intent.ACTION_PICK).setClass(context,
								ImagesActivity.class).putExtra("imageSize", 5), 1);
					}
				}
			});
			popupWindow.showAtLocation(ll_user_head,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_birth:// 选择生日
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// DatePicker months are 0-based, hence month + 1, and %02d pads single digits:
					// month 0 with day 5 gives the middle and last parts "01" and "05".
					tv_birth.setText(String.format("%d-%02d-%02d", year, month + 1, day));
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.tv_right:// 保存
			String nickname = et_nickname.getText().toString();
			// An empty nickname stops the save before any request is built.
			if (StringUtil.isNull(nickname)) {
				showToastShort("请输入昵称");
				return;
			}
			if (rb_male.isChecked()) {
				gender = "0";
			} else if (rb_female.isChecked()) {
				gender = "1";
			}
			HttpResult mResult = new HttpResult(context, handler, "加载中...");
			// The birth date is sent as the label text: the loaded value or the yyyy-MM-dd string
			// the picker wrote. The reply goes to the URL_UPDATE_MEMBER case.
			mResult.updateInformation(MyConstants.accessToken, headPortrait, nickname, gender,
					tv_birth.getText().toString(), null, null);
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	/** 拍照，原图存到 camera.jpg */
	private void getImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to a fixed file, camera.jpg, in external storage.
		// onActivityResult rebuilds the same path for request code 2, so both must change
		// together; each new photo overwrites the last.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg")));
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker (any non-OK result) changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == 1) {
			// The picker returns a list of paths under "files"; only the first is used.
			path = data.getStringArrayListExtra("files").get(0);
		} else if (requestCode == 2) {
			path = new File(Environment.getExternalStorageDirectory(), "camera.jpg").getPath();
		}
		if (path != null) {
			// Loads the chosen file as a bitmap, compresses it, saves it as "head" and uploads
			// whatever path saveFile returns.
			uploadHead(FileCache.saveFile(FileCache.compressImage(FileCache.getLoacalBitmap(path)), "head"));
		}
	}

	/** 上传头像，结果以 URL_UPLOAD_IMAGE 发给 handler */
	private void uploadHead(String path) {
		uploadDialog.show();
		UploadUtil uploadUtil = UploadUtil.getInstance();
		// The listener is set on the instance returned by UploadUtil.getInstance(). Only the
		// completion callback does anything; the size and progress callbacks are empty.
		uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
			@Override
			public void initUpload(int fileSize) {
			}

			@Override
			public void onUploadProcess(int uploadSize) {
			}

			@Override
			public void onUploadDone(int responseCode, String message) {
				// Posting through the handler moves the result to the handler's thread. msg.obj
				// carries the raw response text, which is parsed in the URL_UPLOAD_IMAGE case.
				handler.obtainMessage(HttpConstant.URL_UPLOAD_IMAGE, message).sendToTarget();
			}
		});
		// The file is sent as the form field "pic" to the URL_UPLOAD_IMAGE address.
		uploadUtil.uploadFile(new File(path), "pic", HttpConstant.getURL(HttpConstant.URL_UPLOAD_IMAGE), null);
	}

	// Keeps headPortrait and gender from the profile, so a save without edits resends them. If
	// gender is neither "0" nor "1", both radios end up unchecked.
	private void showProfile(AppMemberIndex profile) {
		headPortrait = profile.getHeadPortrait();
		imageLoader.displayHead2(iv_user_head, headPortrait);
		et_nickname.setText(profile.getNickname());
		gender = profile.getGender();
		rb_male.setChecked("0".equals(gender));
		rb_female.setChecked("1".equals(gender));
		tv_birth.setText(profile.getBirth());
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_GET_INFORMATION:// 会员资料
				AppMemberProfileEntity entity = (AppMemberProfileEntity) msg.obj;
				if (entity.isSuccess()) {
					showProfile(entity.getAppMemberProfile());
				} else {
					showToastShort(entity.getMsg());
				}
				break;
			case HttpConstant.URL_UPDATE_MEMBER:// 修改资料
				AppMemberProfileEntity result = (AppMemberProfileEntity) msg.obj;
				showToastShort(result.getMsg());
				if (result.isSuccess()) {
					// Tells other screens listening for update_mine_index that the profile
					// changed, then closes.
					sendBroadcast(new Intent("update_mine_index"));
					finish();
				}
				break;
			case HttpConstant.URL_UPLOAD_IMAGE:// 头像上传
				uploadDialog.dismiss();
				// String.valueOf turns a null response into the text "null" before parsing. A null
				// or unsuccessful result leaves the old avatar and shows a failure toast.
				LoadImageEntry imageEntry = (LoadImageEntry) new LoadImageEntry().getResult(String.valueOf(msg.obj));
				if (imageEntry != null && imageEntry.isSuccess()) {
					headPortrait = imageEntry.getUrl();
					imageLoader.displayHead2(iv_user_head, headPortrait);
				} else {
					showToastShort("头像上传失败");
				}
				break;
			}
		}
	};
}
