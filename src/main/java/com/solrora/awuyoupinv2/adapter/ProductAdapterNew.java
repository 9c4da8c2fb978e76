/*
 * Binds product rows for a list and lets the user add a product to the cart or open its detail
 * screen. getView fills a recycled row from the product at that position and decides which of the
 * cart button, the prepare label, the price block and the hint are visible. A tap on the cart icon
 * goes through the shared listener to addShopCart, which sends the request through HttpResult. The
 * reply comes back to mHandler, which passes the new quantity on as ADD_SUCCESS. A tap on the row
 * starts ProductDetailActivity with the product's fields as extras.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.BaseActivity;
import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.ProductDetailActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppProductList;
import com.solrora.awuyoupinv2.entries.AppCartShopEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.List;

public class ProductAdapterNew extends MyBaseAdapter {

    /**
     * Code the outer handler receives in msg.what when an add-to-cart call succeeds; msg.obj then
     * holds the quantity from the server reply.
     */
    public static final int ADD_SUCCESS = 6666;
    private BaseActivity activity = null;
    /**
     * Row mode; only the value "order" changes rendering, giving the prepare label a gray color
     * and empty text.
     */
    private String type = "";
    private Handler handler = null;
    /**
     * Overwritten from each product as its row is bound, so it holds only the last bound row's
     * value.
     */
    private Boolean showPrice = false;
    /**
     * One listener is shared by all rows; it finds the product from the clicked view's tag, so
     * getView must set the tag for the listener to act on the right item.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppProductList appProduct = (AppProductList) v.getTag();
            switch (v.getId()) {

                case R.id.iv_add_shopcar:
                    // Ids become strings by concatenation, e.g. productId 12 and brandId 3 become
                    // "12" and "3"; each tap asks for a quantity of one.
                    addShopCart(appProduct.getProductId() + "", appProduct.getBrandId() + "", "1");
                    break;

                default:
                    break;
            }

        }
    };
    private ProductAdapterNew.MyOnClick myOnClick = null;

    public ProductAdapterNew(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Use this constructor when add-to-cart results must reach a screen. mHandler forwards
     * ADD_SUCCESS to this handler; with the other constructors there is none and nothing is sent.
     */
    public ProductAdapterNew(Context c, Handler handler) {
        super(c);
        this.handler = handler;
    }

    public ProductAdapterNew(Context context, String type) {
        super(context);
        this.type = type;
    }

    /**
     * Appends to the current items rather than replacing them, so passing the same list twice
     * shows each product twice; then the list redraws.
     */
    public void setLocalList(List<AppProductList> appProductLists) {
        objects.addAll(appProductLists);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its views looked up once; the holder is kept in the row's tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_for_product_new, null);
            viewHolder.ll_goods_item = (LinearLayout) convertView.findViewById(R.id.ll_goods_item);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            viewHolder.iv_add_shopcar = (ImageView) convertView.findViewById(R.id.iv_add_shopcar);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_item_prepare = (TextView) convertView.findViewById(R.id.tv_item_prepare);
            viewHolder.tv_specification = (TextView) convertView.findViewById(R.id.tv_specification);
            viewHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            viewHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
            viewHolder.rl_price = (RelativeLayout) convertView.findViewById(R.id.rl_price);
            viewHolder.tv_hint = (TextView) convertView.findViewById(R.id.tv_hint);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Sets defaults by mode. The purchase check further down runs later and sets both
        // visibilities again for every non-null item, so in practice this branch decides only the
        // prepare label's color and text.
        if (!StringUtil.isEmpty(type) && "order".equals(type)) {
            viewHolder.iv_add_shopcar.setVisibility(View.GONE);
            viewHolder.tv_item_prepare.setVisibility(View.VISIBLE);
            viewHolder.tv_item_prepare.setTextColor(context.getResources().getColor(R.color.text_gray));
            viewHolder.tv_item_prepare.setText("");
        } else {
            viewHolder.iv_add_shopcar.setVisibility(View.VISIBLE);
            viewHolder.tv_item_prepare.setVisibility(View.GONE);
            viewHolder.tv_item_prepare.setTextColor(context.getResources().getColor(R.color.red_qian));
        }
        // Items are cast to AppProductList; a null entry leaves the row showing whatever it showed
        // before.
        final AppProductList aList = (AppProductList) objects.get(position);
        if (aList != null) {
            showPrice = aList.getShowPrice();

            // Strike-through is added with OR on every bind, so a reused row that already has the
            // flag keeps its other paint flags unchanged.
            viewHolder.tv_old_price.setPaintFlags(viewHolder.tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The image is only loaded when the item has an image path; without one a reused row's
            // image is cleared.
            if (!StringUtil.isNull(aList.getImage())) {

                ImageLoaderUtil.display(aList.getImage(), viewHolder.image);
            } else {
                ImageLoaderUtil.display(null, viewHolder.image);
            }

            //可购买时显示加入购物车按钮
            if (aList.getIsCanPurchase()) {
                viewHolder.iv_add_shopcar.setVisibility(View.VISIBLE);
                viewHolder.tv_item_prepare.setVisibility(View.GONE);
                // Tagging the button with this row's item lets the shared listener add the right
                // product; on reuse the new item replaces the old tag.
                viewHolder.iv_add_shopcar.setTag(aList);
                viewHolder.iv_add_shopcar.setOnClickListener(listener);
            } else {
                viewHolder.iv_add_shopcar.setVisibility(View.GONE);
                viewHolder.tv_item_prepare.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_name.setText(aList.getName());
            viewHolder.tv_specification.setText(aList.getSpecificationDesc());
            // floatValue is called directly, so market price and price must be non-null.
            viewHolder.tv_old_price.setText("￥" + StringUtil.getDoubleTwo(aList.getMarketPrice().floatValue()));
            viewHolder.tv_new_price.setText("￥" + StringUtil.getDoubleTwo(aList.getPrice().floatValue()));

            // A new listener is made on each bind so that it captures this row's aList.
            viewHolder.ll_goods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        // The current screen is handed to addCacheGoods only when setActivity has
                        // been called.
                        BaseApplication.getInstance().addCacheGoods(activity);
                    }
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("productId", aList.getProductId());
                    intent.putExtra("URL", aList.getStaticPath());
                    intent.putExtra("TITLE", aList.getName());
                    intent.putExtra("showPrice", aList.getShowPrice());
                    // The brand travels through a static field instead of an extra, so it stays
                    // set after this screen and is replaced by the next tap.
                    MyConstants.brandId = aList.getBrandId();
                    // Promotion products open the detail screen with the action "group"; others
                    // open with no action.
                    if (aList.getIsPromotion()) {
                        intent.setAction("group");
                    }
                    context.startActivity(intent);
                }
            });
            // Items without showPrice hide the price block and show the hint in its place.
            if(showPrice){
                viewHolder.rl_price.setVisibility(View.VISIBLE);
                viewHolder.tv_hint.setVisibility(View.GONE);
            }else{
                viewHolder.rl_price.setVisibility(View.GONE);
                viewHolder.tv_hint.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }


    public void setOnRightItemClick(ProductAdapterNew.MyOnClick myOnClick) {
        this.myOnClick = myOnClick;
    }

    /**
     * 定义接口，实现onclick点击跳转
     *
     */
    interface MyOnClick {
        void OnRightItemClick(int position);
    }

    public BaseActivity getActivity() {
        return activity;
    }

    /**
     * Set this so that a row tap passes the screen to addCacheGoods; left null, that step is
     * skipped.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds a row's views, looked up once when the row is inflated.
     */
    class ViewHolder {
        public LinearLayout ll_goods_item;
        public ImageView image;
        public TextView tv_name;
        public ImageView iv_add_shopcar;
        public TextView tv_item_prepare;
        private TextView tv_specification;
        public TextView tv_old_price;
        public TextView tv_new_price;
        public RelativeLayout rl_price;
        public TextView tv_hint;

    }

    /**
     * HttpResult is given mHandler, which receives the reply, and a loading text.
     */
    private void addShopCart(String productId,String brandId,String quantity) {
        HttpResult httpResult = new HttpResult(context, mHandler, "加载中...");
        httpResult.addShopCart(productId,brandId,quantity);

    }


    /**
     * Handles the add-to-cart reply from HttpResult. Message 60 carries an AppCartShopEntity. On
     * success with a non-null quantity, the quantity is forwarded as ADD_SUCCESS to the handler, if
     * one was given. On failure the server message is shown as a toast. A null entity is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpConstant.URL_ADD_CART:
                    AppCartShopEntity carEntity = (AppCartShopEntity) msg.obj;
                    if (carEntity != null) {
                        if (carEntity.isSuccess()) {
                            // Both a quantity and an outer handler are needed; with either
                            // missing, the success is not passed on.
                            if(carEntity.getAppCartShop().getQuantity()!=null && handler != null) {
                                // A new Message carries the quantity as its object to the outer
                                // handler.
                                Message message = new Message();
                                message.what = ADD_SUCCESS;
                                message.obj = carEntity.getAppCartShop().getQuantity();
                                handler.sendMessage(message);
                            }
                        } else {
                            AppUtils.showToast(context, carEntity.getMsg());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
