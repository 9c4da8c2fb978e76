/*
 * Builds one review entry for an ordered product: a row with name, specification and thumbnail, a
 * five-star rating with a label, a comment box and a grid of up to six pictures. It extends View
 * but is never drawn; callers take the inflated row from getView and read the rating, the text and
 * the uploaded URLs through the getters. Tapping the grid's "none" cell posts TAKE_PICTURE with
 * this entry's id to the caller's handler. The caller then passes the whole picture list to
 * setImagePaths, which uploads the last path from a new thread. Results return through
 * uploadHandler, which records each URL; removing a picture drops its URL too.
 */
package com.solrora.awuyoupinv2.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.adapter.LoadImageAdapter;
import com.solrora.awuyoupinv2.bean.AppOrderItem;
import com.solrora.awuyoupinv2.entries.LoadImageEntry;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAddEumlvItem extends View {
	private Activity context = null;

	private Handler handler;
	private ViewHoler viewHoler;
	/**
	 * Filled in star order by getView; it is empty before that call.
	 */
	private List<ImageView> stars = new ArrayList<ImageView>();
	private int starNumber = 0;
	private LoadImageAdapter adapter;

	/**
	 * Local paths of the shown pictures in grid order; setImagePaths replaces them as a whole.
	 */
	private List<String> imagesPath = new ArrayList<String>();
	/**
	 * Server URLs in the order their uploads finished, which can differ from the order of
	 * imagesPath.
	 */
	private List<String> uploadPaths = new ArrayList<String>();
	// The picture each uploaded URL came from, at the same index as uploadPaths.
	private List<String> uploadedImages = new ArrayList<String>();

	/**
	 * Six slots handed out by getViablePosition, matching the six-picture limit of the grid.
	 */
	private boolean[] positionUsed = new boolean[6];

	/**
	 * Sent as arg1 with TAKE_PICTURE so the caller knows which entry asked for a picture.
	 */
	private int id = 0;

	private long reviewId = 0;
	public static final int TAKE_PICTURE = -11;

	private int imageCount = 0;

	private AppOrderItem appOrderItem;

	public MyAddEumlvItem(Activity context, Handler handler, AppOrderItem item, int id) {
		super(context);
		this.context = context;
		imagesPath.clear();
		adapter = new LoadImageAdapter(context);
		this.handler = handler;
		this.id = id;
		viewHoler = new ViewHoler();
		appOrderItem = item;
		// item must be non-null here, since getId is called on it.
		reviewId = item.getId();

		uploadUtil = UploadUtil.getInstance();
	}

	/**
	 * Holds the views found by getView; the fields stay null until then, which getContent checks.
	 */
	class ViewHoler {
		public TextView tv_item_gooddsri;// 商品描述
		public TextView tv_item_guige;// 商品规格
		public ImageView iv_item_icon;// 商品图标
		public ImageView iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;
		public MyGridView gv_load_img;
		public EditText et_eumlv_content;
		public TextView tv_star_desr;
		public LinearLayout ll_all_ui;
	}

	/**
	 * Maps the tapped star to a rating from 1 to 5 plus a label. Stars 1 and 2 keep the default
	 * label.
	 */
	private OnClickListener starClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String startDesr = "商品不满意";
			switch (v.getId()) {
			case R.id.iv_star1:
				starNumber = 1;
				break;
			case R.id.iv_star2:
				starNumber = 2;
				break;
			case R.id.iv_star3:
				starNumber = 3;
				startDesr = "商品一般";
				break;
			case R.id.iv_star4:
				starNumber = 4;
				startDesr = "商品满意";
				break;
			case R.id.iv_star5:
				starNumber = 5;
				startDesr = "商品很满意";
				break;
			// An unknown id keeps the previous starNumber but still shows the default label.
			default:
				break;
			}
			viewHoler.tv_star_desr.setText(startDesr);
			setStarNumber(starNumber);
		}
	};

	/**
	 * Wires the first five stars and shows them all empty; it does nothing while stars is empty.
	 */
	private void initStar() {
		if (stars.size() > 0) {
			for (int i = 0; i < 5; i++) {
				stars.get(i).setOnClickListener(starClick);
			}
			setStarNumber(0);
		}
	}

	private void setStarNumber(int number) {
		// The guard passes for every int, so stars must already hold five views. Stars before
		// index number are filled: with 3, indices 0 to 2 are filled and 3 and 4 are empty. Values
		// above 5 fill every star, and values below 1 fill none.
		if (stars.size() > 0 || number >= 0 || number <= 5) {
			for (int i = 0; i < 5; i++) {
				if (i < number) {
					stars.get(i).setImageResource(R.drawable.order_star_down);
				} else {
					stars.get(i).setImageResource(R.drawable.order_star_up);
				}
			}
		}
	}

	/**
	 * Inflates the entry, binds the product data, wires the star, remove and add-picture handlers,
	 * and seeds the grid with one "none" cell.
	 */
	public View getView() {
		View view = LayoutInflater.from(context).inflate(R.layout.item_add_eumlv, null);
		viewHoler.tv_item_gooddsri = (TextView) view.findViewById(R.id.tv_item_gooddsri);
		viewHoler.tv_item_guige = (TextView) view.findViewById(R.id.tv_item_guige);
		viewHoler.iv_item_icon = (ImageView) view.findViewById(R.id.iv_item_icon);
		viewHoler.tv_star_desr = (TextView) view.findViewById(R.id.tv_star_desr);
		viewHoler.et_eumlv_content = (EditText) view.findViewById(R.id.et_eumlv_content);
		viewHoler.ll_all_ui = (LinearLayout) view.findViewById(R.id.ll_all_layout);
		viewHoler.iv_star1 = (ImageView) view.findViewById(R.id.iv_star1);
		viewHoler.iv_star2 = (ImageView) view.findViewById(R.id.iv_star2);
		viewHoler.iv_star3 = (ImageView) view.findViewById(R.id.iv_star3);
		viewHoler.iv_star4 = (ImageView) view.findViewById(R.id.iv_star4);
		viewHoler.iv_star5 = (ImageView) view.findViewById(R.id.iv_star5);
		stars.add(viewHoler.iv_star1);
		stars.add(viewHoler.iv_star2);
		stars.add(viewHoler.iv_star3);
		stars.add(viewHoler.iv_star4);
		stars.add(viewHoler.iv_star5);
		initStar();

		if (appOrderItem != null) {
			viewHoler.tv_item_gooddsri.setText(appOrderItem.getName());
			viewHoler.tv_item_guige.setText(appOrderItem.getSpecificationDesc());
			if (!StringUtil.isNull(appOrderItem.getThumbnail())) {

				ImageLoaderUtil.display(appOrderItem.getThumbnail(), viewHoler.iv_item_icon);
			}
		}
		viewHoler.gv_load_img = (MyGridView) view.findViewById(R.id.gv_load_img);
		viewHoler.gv_load_img.setAdapter(adapter);

		final List<String> list = new ArrayList<String>();
		adapter.setOnCancleLoadListener(new LoadImageAdapter.OnCancleLoad() {
			@Override
			public void OnCancleloadClick(int positon) {
				// positon indexes imagesPath, which matches the grid because the "none" cell
				// always comes last.
				adapter.clear();
				list.clear();
				// A picture whose upload has not succeeded has no URL to remove.
				int uploaded = uploadedImages.indexOf(imagesPath.remove(positon));
				if (uploaded >= 0) {
					uploadedImages.remove(uploaded);
					uploadPaths.remove(uploaded);
				}
				// Rebuilds the grid from the remaining pictures, plus a "none" cell while fewer
				// than six remain; removing one of six pictures brings the add cell back.
				list.addAll(imagesPath);
				if (imagesPath.size() < 6) {
					list.add("none");
				}
				adapter.setLocalList(list);
			}
		});
		viewHoler.gv_load_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// only the "none" placeholder, the last cell while fewer than six pictures, adds one
				if ("none".equals(adapter.getItem(position))) {
					// arg1 carries this entry's id, so one handler can serve several entries.
					Message msg = new Message();
					msg.arg1 = id;
					msg.what = TAKE_PICTURE;
					handler.sendMessage(msg);
				}
			}
		});

		// The grid starts with only the add placeholder, so the first tap asks for a picture.
		adapter.addObject("none");

		return view;
	}

	/**
	 * Takes the caller's whole list, but uploads only its last path, so each call is expected to
	 * add exactly one picture. A null or empty list changes nothing.
	 */
	public void setImagePaths(List<String> pathList) {

		if (pathList != null && pathList.size() > 0) {
			System.out.println(pathList.toString());
			adapter.clear();
			imagesPath.clear();
			imagesPath.addAll(pathList);
			List<String> list = new ArrayList<String>();
			list.addAll(pathList);
			// With six paths the add cell is left out, so no further picture can be requested.
			if (imagesPath.size() < 6) {
				list.add("none");
			}
			adapter.setLocalList(list);
			// The path is taken here: the picture may be removed before the thread runs.
			final String path = imagesPath.get(imagesPath.size()-1);
			// Starts the upload off the calling thread; the result arrives later through
			// uploadHandler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					uploadImage(path);
				}
			}).start();
		}
	}

	/**
	 * Returns the live list, so a caller's changes alter this entry's pictures.
	 */
	public List<String> getImagePaths() {
		return imagesPath;
	}

	public List<String> getUploadPaths() {
		return uploadPaths;
	}

	/**
	 * Later uploads append to the list given here, and removals edit it.
	 */
	public void setUploadPaths(List<String> uploadPaths) {
		this.uploadPaths = uploadPaths;
	}

	public int getStarNumber() {
		return starNumber;
	}

	private void uploadImage(String imagePath) {
		// URL_UPLOAD_IMAGE selects the URL and is also the message what, which must match the case
		// in uploadHandler.
		String url = HttpConstant.getURL(HttpConstant.URL_UPLOAD_IMAGE);
		File file = new File(imagePath);
		if (file != null) {
			doUpload(file, url, HttpConstant.URL_UPLOAD_IMAGE);
		}
	}

	private UploadUtil uploadUtil = null;
	@SuppressLint("HandlerLeak")
    private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_UPLOAD_IMAGE:
				LoadImageEntry imageEntry = new LoadImageEntry();
				// msg.obj holds the raw response text, which LoadImageEntry parses; it must be
				// non-null.
				imageEntry = (LoadImageEntry) imageEntry.getResult(msg.obj.toString());
				String image = msg.getData().getString("image");
				// Null or failed results, and pictures removed meanwhile, leave uploadPaths unchanged.
				if (imageEntry != null) {
					if (imageEntry.isSuccess() && imagesPath.contains(image)) {
						uploadedImages.add(image);
						uploadPaths.add(imageEntry.getUrl());
					}
				}
				break;
			default:
				break;
			}

		};

	};

	/**
	 * The listener captures file and what, so each reply names its picture and reaches the
	 * matching case in uploadHandler.
	 */
	private void doUpload(final File file, String requestURL, final int what) {
		uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
			@Override
			public void initUpload(int fileSize) {
			}

			@Override
			public void onUploadProcess(int uploadSize) {
			}

			@Override
			public void onUploadDone(int responseCode, String message) {
				Message msg = new Message();
				msg.obj = message;
				msg.what = what;
				// The path lets uploadHandler pair the URL with its picture and skip pictures
				// removed in the meantime.
				msg.getData().putString("image", file.getPath());
				uploadHandler.sendMessage(msg);
			}

		});
		uploadUtil.uploadFile(file, "pic", requestURL, null);
	}

	public String getContent() {
		if (viewHoler.et_eumlv_content != null) {
			return viewHoler.et_eumlv_content.getText().toString();
		}
		return "";
	}

	public long getReviewId() {
		return reviewId;
	}

	public void setReviewId(long reviewId) {
		this.reviewId = reviewId;
	}

	/**
	 * Claims and returns the first free slot: three calls return 0, 1 and then 2. Once all six are
	 * claimed it returns 0 without marking anything, and this class never frees a slot.
	 */
	public int getViablePosition() {
		for (int i = 0; i < positionUsed.length; i++) {
			if (positionUsed[i] == false) {
				positionUsed[i] = true;
				return i;
			}
		}
		return 0;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void addImageCount() {
		imageCount++;
	}
}
