/*
 * Shows a pull-to-refresh, paged product list: either a platform listing filtered by category,
 * brand and sort order, or keyword search results when the launching intent carries a non-empty
 * search word. The filter state lives in fields; the three drop-down menus change it and call
 * update(), which restarts at page 1 and fires a new HttpResult request. Every response comes back
 * as a message to the activity's handler, which fills the product adapter, fills the filter menus
 * once, and updates the cart badge. Cart and order broadcasts trigger the same page-1 reload
 * without the loading text.
 */
package com.solrora.awuyoupinv2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.solrora.awuyoupinv2.adapter.BrankChoiceAdapter;
import com.solrora.awuyoupinv2.adapter.ClassifyChoiceAdapter;
import com.solrora.awuyoupinv2.adapter.ProductAdapterNew;
import com.solrora.awuyoupinv2.adapter.SortChoiceAdapter;
import com.solrora.awuyoupinv2.bean.AppBrand;
import com.solrora.awuyoupinv2.bean.AppProductCategoryList;
import com.solrora.awuyoupinv2.bean.AppScreeningProduct;
import com.solrora.awuyoupinv2.bean.Option;
import com.solrora.awuyoupinv2.entries.AppScreeningProductEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.List;

/**
 * 平台商品列表页
 */
public class ShopProductActivity extends BaseActivity {
    /**
     * Views are bound by id through AbIocView; entries that carry click = "onClick" send their
     * taps to onClick below.
     */
    @AbIocView(click = "onClick", id = R.id.bt_back)
    private Button back;
    @AbIocView(id = R.id.ablv_groupon_all)
    private AbPullListView ablv_groupon_all;
    @AbIocView(id = R.id.view_no_net)
    private LinearLayout no_net;
    /**
     * Built in init() with the handler so that adding to the cart can post ADD_SUCCESS back to
     * this activity.
     */
    private ProductAdapterNew adapter_goodnew;
    @AbIocView(click = "onClick", id = R.id.iv_load_again)
    private ImageView iv_load_again;
    @AbIocView(id = R.id.view_null)
    private LinearLayout view_null;

    @AbIocView(id = R.id.tv_name)
    private TextView title;
    @AbIocView(id = R.id.ll_class_menu)
    private LinearLayout ll_class_menu;
    @AbIocView(click = "onClick", id = R.id.rl_all_choice)
    private RelativeLayout rl_all;
    @AbIocView(id = R.id.rl_class_cho)
    private RelativeLayout rl;
    @AbIocView(id = R.id.iv_class_icon)
    private ImageView all_imag;
    @AbIocView(click = "onClick", id = R.id.rl_brand_choice)
    private RelativeLayout ll_ban;
    @AbIocView(id = R.id.tv_best_choice)
    private TextView brand_choice;
    @AbIocView(id = R.id.iv_range_icon)
    private ImageView brand_imag;
    @AbIocView(click = "onClick", id = R.id.rl_telligent_sorting)
    private RelativeLayout rl_sort;
    @AbIocView(id = R.id.tv_intelligent_sorting)
    private TextView sort;
    @AbIocView(id = R.id.iv_sort_icon)
    private ImageView sort_imag;
    @AbIocView(click = "onClick", id = R.id.view_fill)
    private View view;
    @AbIocView(id = R.id.lv_class_list)
    private ListView classlist;
    @AbIocView(id = R.id.lv_brand_list)
    private ListView brandlist;
    @AbIocView(id = R.id.lv_sort_list)
    private ListView sortList;
    @AbIocView(id = R.id.tv_title_class)
    private TextView title_class;
    @AbIocView(id = R.id.ll_class_head)
    private LinearLayout ll_class_head;
    @AbIocView(id = R.id.ll_clas_ac)
    private LinearLayout ll_clas_ac;
    @AbIocView(click = "onClick", id = R.id.fab)
    private ImageButton fab;
    @AbIocView(id = R.id.tv_shopcar_count)
    private TextView tv_shopcar_count;

    /**
     * The three drop-down adapters are filled from the first successful response and mark the
     * current selection through setId or setSortWay.
     */
    private ClassifyChoiceAdapter classAdapter;
    private BrankChoiceAdapter brankChoiceAdapter;
    private SortChoiceAdapter sortChoiceAdapter;
    /**
     * Static, so close() can finish the screen without holding a reference to it.
     */
    private static Activity activity;
    /**
     * These codes share one switch with the HttpConstant codes and ProductAdapterNew.ADD_SUCCESS,
     * so their values must stay distinct from those.
     */
    private static final int CLASS_HANDLE = 1211;
    private static final int BRAND_HANDLE = 1212;

    /**
     * Toggle counters for the three menus; at most one is nonzero after selectTitle. A value of 1
     * means that menu is open, and reaching 2 means a second tap, which closes it.
     */
    private int isClickClass = 0;
    private int isBrand = 0;
    private int isSort = 0;

    /**
     * Zero is what onCreate stores when the intent has no such extra, and it is sent unchanged in
     * the request.
     */
    private long productCategoryId = 0;// 商品分类id
    private long brandId = 0;// 品牌id
    private long tagId = 0;// 标签id
    /**
     * Replaced by the chosen Option's value in the sort menu and sent as the order type on every
     * request.
     */
    private String orderTypeSymbol = "topDesc";// 默认综合置顶倒叙
    /**
     * Reset to 1 by update() and updateNoDialog(); only onLoadMore increments it.
     */
    private int pageNumber = 1;
    /**
     * Overwritten in onCreate by the intent extra, so it can become null when the extra is absent.
     */
    private String search_word = "";
    private boolean isSearch = false;// 是否搜索进来
    private MyReceiver myReceiver = null;
    /**
     * Set after the first successful response so the filter menus are filled from that response
     * only.
     */
    private boolean isSetClass = false;

    @AbIocView(id = R.id.null_text)
    private TextView null_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product);
        // Each id falls back to 0 when the extra is missing.
        productCategoryId = getIntent().getLongExtra("categoryId", 0);
        tagId = getIntent().getLongExtra("tagId", 0);
        brandId = getIntent().getLongExtra("brandId", 0);
        search_word = getIntent().getStringExtra("search_word");
        // Search mode is decided once here and picks which request every later reload uses.
        if (!StringUtil.isNull(search_word)) isSearch = true;
        // init() must come before update(), because the response handler writes into the adapters
        // that init() creates.
        init();
        update();
        // Unregistered again in onDestroy.
        registerbroadcast();
        // close() relies on this field. It holds the most recently created instance until that
        // instance is destroyed.
        activity = this;
    }

    @Override
    protected void init() {

        // The empty-list text is set here so the view that BaseUtils.showNoMessage switches to
        // fits the mode.
        if (isSearch) {
            title.setText("搜索结果");
            null_text.setText("暂无搜素结果");
        } else {
            title.setText("全部分类");
            null_text.setText("暂时没有该分类商品列表");
        }

        classAdapter = new ClassifyChoiceAdapter(context);
        brankChoiceAdapter = new BrankChoiceAdapter(context);
        sortChoiceAdapter = new SortChoiceAdapter(context);

        classlist.setAdapter(classAdapter);
        brandlist.setAdapter(brankChoiceAdapter);
        sortList.setAdapter(sortChoiceAdapter);

        // Passing the handler lets the adapter report cart additions through ADD_SUCCESS.
        adapter_goodnew = new ProductAdapterNew(context, handler);
        ablv_groupon_all.setAdapter(adapter_goodnew);
        adapter_goodnew.setActivity(this);
        initPullListView(ablv_groupon_all);
        // 拦截菜单区域的触摸事件，避免穿透到下层列表
        ll_class_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initListen();

    }

    /**
     * @Description:初始化上拉下拉组件
     */
    private void initPullListView(final AbPullListView listview) {
        // Pull-down maps to update() and pull-up to the next page in the listener below.
        listview.setPullRefreshEnable(true);// 设置允许下拉
        listview.setPullLoadEnable(true);// 设置允许上拉
        // 设置进度条的样式
        listview.getHeaderView().setBackgroundColor(
                getResources().getColor(R.color.bg_page));
        listview.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        listview.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        listview.getFooterView().setBackgroundColor(
                getResources().getColor(R.color.bg_page));
        // 设置监听器
        listview.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // 更新数据
                listview.stopRefresh();
                update();
            }

            @Override
            public void onLoadMore() {
                // 加载更多数据
                listview.stopLoadMore();
                // Unlike update(), the adapter is not cleared here, so earlier rows stay; after
                // two pull-ups pageNumber is 3.
                pageNumber++;
                // Uses the same filter fields as update(), so the next page keeps the current
                // category, brand and sort.
                if (isSearch) {
                    SearchResult(search_word, productCategoryId, brandId,
                            orderTypeSymbol, pageNumber);
                } else {
                    getShopProduct(productCategoryId, brandId, orderTypeSymbol,
                            pageNumber);
                }
            }
        });
    }

    private void initListen() {
        classlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // A category pick updates the menu header, the page title, the filter id and the
                // highlighted row, then reloads from page 1 and closes the menu.
                AppProductCategoryList appProductCategoryList = (AppProductCategoryList) classAdapter
                        .getItem(position);
                title_class.setText(appProductCategoryList.getName());
                productCategoryId = appProductCategoryList
                        .getProductCategoryId();
                classAdapter.setId(productCategoryId);
                title.setText(appProductCategoryList.getName());
                update();
                closeTitle();
            }
        });

        brandlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // A brand pick changes only brandId; the category and sort choices stay as they
                // are.
                AppBrand listdata = (AppBrand) brankChoiceAdapter
                        .getItem(position);
                brand_choice.setText(listdata.getName());
                brandId = listdata.getBrandId();
                brankChoiceAdapter.setId(brandId);
                update();
                closeTitle();
            }

        });

        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The option's value becomes the order type sent to the server, and its text
                // becomes the header label.
                Option option = (Option) sortChoiceAdapter.getItem(position);
                orderTypeSymbol = option.getValue();
                sort.setText(option.getText());
                sortChoiceAdapter.setSortWay(option.getValue());
                update();
                closeTitle();
            }

        });
    }

    /**
     * Starts the current query over: page 1, an emptied adapter, then a search or listing request
     * depending on isSearch.
     */
    private void update() {
        pageNumber = 1;
        // The null check covers calls made before init() has created the adapter.
        if (adapter_goodnew != null)
            adapter_goodnew.clear();
        if (isSearch) {
            SearchResult(search_word, productCategoryId, brandId,
                    orderTypeSymbol, pageNumber);
        } else {
            getShopProduct(productCategoryId, brandId, orderTypeSymbol,
                    pageNumber);
        }
    }

    /**
     * Same reset as update(), but each HttpResult gets an empty message instead of "加载中..."; the
     * broadcast receiver uses it.
     */
    private void updateNoDialog() {
        pageNumber = 1;
        if (adapter_goodnew != null)
            adapter_goodnew.clear();
        if (isSearch) {
            // The search request is built inline because SearchResult always passes "加载中...".
            HttpResult httpResult = new HttpResult(context, handler, "");
            httpResult.caigousearchGoods(MyConstants.accessToken, search_word,
                    productCategoryId, brandId, orderTypeSymbol, pageNumber);
            return;
        }
        getShopProductNodialog(productCategoryId, brandId, orderTypeSymbol,
                pageNumber);
    }

    @Override
    public void onClick(View v) {

        // Taps that NoDoubleClickUtils reports as a double click are ignored, so one quick double
        // tap cannot open and close a menu.
        if (!NoDoubleClickUtils.isDoubleClick()) {// 判断双击事件
            switch (v.getId()) {

                case R.id.rl_all_choice:
                    // Indices 0, 1 and 2 select the category, brand and sort menus in selectTitle.
                    selectTitle(0);
                    break;
                case R.id.rl_brand_choice:
                    selectTitle(1);
                    break;
                case R.id.rl_telligent_sorting:
                    selectTitle(2);
                    break;
                case R.id.view_fill:
                    closeTitle();
                    break;

                case R.id.iv_load_again:// 重试
                    update();
                    break;

                case R.id.fab:// 去购物车
                    // The cached order is cleared before going to MainActivity with index 2, and
                    // this screen is finished so Back does not return to it.
                    BaseApplication.getInstance().clearCacheOrder();
                    startActivity(new Intent(this, MainActivity.class).putExtra(
                            "index", 2));
                    finish();
                    break;
                case R.id.bt_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The overlay is shown and all three lists are hidden first, then the counters decide which
     * list titleColorCheck shows. Example: a first tap on category sets isClickClass to 1 and
     * shows the category list; a second tap makes it 2, which resets it to 0 and calls closeTitle,
     * so nothing is shown. Category and then brand gives isClickClass 0 and isBrand 1, so the
     * brand list opens.
     */
    private void selectTitle(int select) {

        // closeTitle may hide the overlay again in the same call when the tap closes an open menu.
        ll_class_menu.setVisibility(View.VISIBLE);
        classlist.setVisibility(View.GONE);
        brandlist.setVisibility(View.GONE);
        sortList.setVisibility(View.GONE);

        switch (select) {
            case 0:
                // Clearing the other two counters keeps at most one menu active and makes the next
                // tap on them count as a first tap.
                isBrand = 0;
                isSort = 0;
                isClickClass++;
                if (isClickClass > 1) {
                    isClickClass = 0;
                    closeTitle();
                }

                break;
            case 1:
                isClickClass = 0;
                isBrand++;
                isSort = 0;
                if (isBrand > 1) {
                    isBrand = 0;
                    closeTitle();
                }
                break;

            case 2:
                isClickClass = 0;
                isBrand = 0;
                isSort++;
                if (isSort > 1) {
                    isSort = 0;
                    closeTitle();
                }
                break;

            default:
                break;
        }
        // Runs after closeTitle as well; with every counter at 0 it only greys all headers.
        titleColorCheck();
    }

    // 关闭菜单
    private void closeTitle() {
        // Resetting every counter makes the next tap on any header open its menu instead of
        // closing it.
        isClickClass = 0;
        isBrand = 0;
        isSort = 0;
        ll_class_menu.setVisibility(View.GONE);
        classlist.setVisibility(View.GONE);
        brandlist.setVisibility(View.GONE);
        sortList.setVisibility(View.GONE);
        setTitleNoCheck();
    }

    /**
     * Puts all three headers back to the grey text and the unchecked arrow.
     */
    private void setTitleNoCheck() {
        title_class.setTextColor(getResources().getColor(R.color.shallow_black));
        all_imag.setImageResource(R.drawable.indext_uncheck);

        brand_choice.setTextColor(getResources().getColor(R.color.shallow_black));
        brand_imag.setImageResource(R.drawable.indext_uncheck);

        sort.setTextColor(getResources().getColor(R.color.shallow_black));
        sort_imag.setImageResource(R.drawable.indext_uncheck);
    }

    private void titleColorCheck() {
        // Clearing first means only the open menu's header ends up pink.
        setTitleNoCheck();
        // The checks run in category, brand, sort order, and since selectTitle leaves at most one
        // counter at 1, only one list becomes visible.
        if (isClickClass == 1) {
            title_class.setTextColor(getResources().getColor(R.color.pink));
            all_imag.setImageResource(R.drawable.indext_check);
            classlist.setVisibility(View.VISIBLE);

        } else if (isBrand == 1) {
            brand_choice.setTextColor(getResources().getColor(R.color.pink));
            brand_imag.setImageResource(R.drawable.indext_check);
            brandlist.setVisibility(View.VISIBLE);

        } else if (isSort == 1) {
            sort.setTextColor(getResources().getColor(R.color.pink));
            sort_imag.setImageResource(R.drawable.indext_check);
            sortList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Description:关闭页面
     */
    public static void close() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Both list requests (URL_QUERY_GOODS, URL_GET_SHOPPRODUCT) and the in-page messages
     * (CLASS_HANDLE, BRAND_HANDLE, ADD_SUCCESS) arrive here. The handler is also passed to
     * ProductAdapterNew, which posts ADD_SUCCESS, so every view change happens on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // The no-network view stays up until a later successful list response hides it.
                case HttpConstant.HTTP_FAIL:// 网络不给力
                    no_net.setVisibility(View.VISIBLE);
                    break;

                // Search results and the platform listing arrive in the same entity type, so both
                // codes share this branch.
                case HttpConstant.URL_QUERY_GOODS:// 平台商品、搜索结果
                case HttpConstant.URL_GET_SHOPPRODUCT:

                    entity = (AppScreeningProductEntity) msg.obj;
                    if (entity != null) {
                        if (entity.isSuccess()) {
                            final AppScreeningProduct appScreeningProduct = entity
                                    .getAppScreeningProduct();
                            if (appScreeningProduct != null) {
                                // The cart count from the response is saved globally, then the
                                // bottom bar, the floating badge and the detail page are each told
                                // about it.
                                MyConstants.carShopCount = appScreeningProduct.getCartQuantity();// 设置购物车数量
                                sendBroadcast(new Intent("bottom_count_show"));
                                setCount();// 控制购物图标悬浮显示的购物车数量
                                sendBroadcast(new Intent("productdetailactivity"));// 提醒详情页的数量
                                // The menus, and the lookup of the preselected names, are only
                                // done on the first successful response; later pages and reloads
                                // skip them.
                                if (!isSetClass) {
                                    final List<AppProductCategoryList> productCategoryLists = appScreeningProduct
                                            .getAppProductCategoryLists();
                                    final List<AppBrand> appBrands = appScreeningProduct
                                            .getAppBrands();

                                    sortChoiceAdapter.setLocalList(appScreeningProduct
                                            .getOptions());
                                    classAdapter.setLocalList(productCategoryLists);
                                    brankChoiceAdapter.setLocalList(appBrands);

                                    // 在后台查找当前选中的分类和品牌名称，再交给主线程显示
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (productCategoryLists != null) {
                                                for (int i = 0; i < productCategoryLists
                                                        .size(); i++) {
                                                    // Compares the category id stored when the request
                                                    // was answered with each entry's id.
                                                    if (productCategoryId == (productCategoryLists
                                                            .get(i)
                                                            .getProductCategoryId())) {
                                                        classAdapter
                                                                .setId(productCategoryId);
                                                        Message msg = new Message();
                                                        msg.what = CLASS_HANDLE;
                                                        msg.obj = productCategoryLists
                                                                .get(i).getName();
                                                        handler.sendMessage(msg);
                                                        break;
                                                    }
                                                }
                                            }

                                            if (appBrands != null) {
                                                for (int i = 0; i < appBrands
                                                        .size(); i++) {
                                                    if (brandId == ((appBrands
                                                            .get(i).getBrandId()))) {
                                                        brankChoiceAdapter
                                                                .setId(brandId);
                                                        Message msg = new Message();
                                                        msg.what = BRAND_HANDLE;
                                                        msg.obj = appBrands
                                                                .get(i).getName();
                                                        handler.sendMessage(msg);
                                                        break;
                                                    }
                                                }
                                            }

                                        }

                                    }).start();

                                    // Set right after the thread starts, not when it finishes, so
                                    // later responses skip this block even while the lookup is
                                    // still running.
                                    isSetClass = true;
                                }

                                System.out
                                        .println("getAppProductLists----->"
                                                + appScreeningProduct
                                                .getAppProductLists().size());

                                // Rows from the response go to the product adapter; update() has
                                // already emptied it when this is page 1.
                                adapter_goodnew
                                        .setLocalList(appScreeningProduct
                                                .getAppProductLists());
                            }

                            // A success after an earlier HTTP_FAIL hides the no-network view
                            // again.
                            if (no_net.getVisibility() == View.VISIBLE)
                                no_net.setVisibility(View.GONE);


                            // Called after the new rows are set, so the adapter's size includes
                            // this page when the list or the empty view is chosen.
                            BaseUtils.showNoMessage(ablv_groupon_all, view_null, adapter_goodnew.getSize());

                        } else {
                            // Only status -104 shows the server message; any other failure status
                            // leaves the screen unchanged.
                            if (entity.getStates() == -104)
                                showToastShort(entity.getMsg());
                        }
                    }
                    break;

                // The preselected category name goes to both the menu header and the page title.
                case CLASS_HANDLE:
                    String class_title = (String) msg.obj;
                    title_class.setText(class_title);
                    title.setText(class_title);
                    break;
                case BRAND_HANDLE:
                    brand_choice.setText((String) msg.obj);
                    break;
                // msg.obj holds the new cart count as an Integer, which is unboxed into the global
                // count before the badge is refreshed.
                case ProductAdapterNew.ADD_SUCCESS:// 添加购物车
                    MyConstants.carShopCount = (Integer) msg.obj;
                    sendBroadcast(new Intent("bottom_count_show"));
                    setCount();// 控制购物图标悬浮显示的购物车数量
                    break;
                default:
                    break;
            }

        }
    };

    private AppScreeningProductEntity entity;

    /**
     * Listens for cart and order changes made on other screens, so the list and the counts are
     * reloaded when they happen.
     */
    private void registerbroadcast() {
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("add_success");
        intentFilter.addAction("edit_success");
        intentFilter.addAction("del_success");
        intentFilter.addAction("create_order");
        registerReceiver(myReceiver, intentFilter);
    }

    /**
     * Each of the four actions reloads page 1 without the loading text; edit_success also
     * refreshes the badge first from the global count.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (("add_success").equals(intent.getAction())) {
                updateNoDialog();
            } else if (("edit_success").equals(intent.getAction())) {
                setCount();
                updateNoDialog();
            } else if (("del_success").equals(intent.getAction())) {
                updateNoDialog();
            } else if (("create_order").equals(intent.getAction())) {
                updateNoDialog();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerbroadcast() in onCreate.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        // The static field is cleared only when it still points to this instance, so destroying an
        // older copy does not drop a newer one.
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * 设置购物车数量
     */
    private void setCount() {

        // A count of 0 or less hides the badge; 5 shows "5", and anything above 9, such as 12,
        // shows "9+".
        if (MyConstants.carShopCount <= 0) {
            tv_shopcar_count.setVisibility(View.GONE);
        } else {
            tv_shopcar_count.setVisibility(View.VISIBLE);
            if (MyConstants.carShopCount > 9) {
                tv_shopcar_count.setText("9+");
            } else {
                tv_shopcar_count.setText(MyConstants.carShopCount + "");
            }

        }
    }

    /**
     * The numeric filters go to HttpResult as strings, for example category 0, brand 0 and page 1
     * become "0", "0" and "1".
     */
    private void getShopProduct(long productCategoryId, long brandId,
                                String orderType, int pageNumber) {

        HttpResult httpResult = new HttpResult(ShopProductActivity.this,
                handler, "加载中...");

        httpResult.getShopProduct(productCategoryId + "", brandId + "",
                orderType, pageNumber + "");
    }

    /**
     * Identical request to getShopProduct, but with an empty message instead of "加载中...".
     */
    private void getShopProductNodialog(long productCategoryId, long brandId,
                                        String orderType, int pageNumber) {

        HttpResult httpResult = new HttpResult(ShopProductActivity.this,
                handler, "");

        httpResult.getShopProduct(productCategoryId + "", brandId + "",
                orderType, pageNumber + "");
    }

    /**
     * 搜索结果
     *
     * @param key_word          关键字
     * @param productCategoryId 商品分类ID
     * @param brandId           品牌ID
     * @param orderType         排序类型
     * @param pageNumber        页码
     */
    private void SearchResult(String key_word, long productCategoryId,
                              long brandId, String orderType, int pageNumber) {
        // Unlike the listing request, the search passes the access token and keeps the ids and
        // page number as numbers.
        HttpResult httpResult = new HttpResult(context, handler, "加载中...");
        httpResult.caigousearchGoods(MyConstants.accessToken, key_word,
                productCategoryId, brandId, orderType, pageNumber);
    }

}
