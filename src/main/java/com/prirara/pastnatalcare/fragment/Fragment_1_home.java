/*
 * Home screen with a city label, a customer-service button, an auto-scrolling banner of promotions
 * and four entry images that open list or customization screens. The service phone is fetched in
 * onCreate and stored in preferences, where the call dialog reads it later. Each time the fragment
 * is shown, a handler message clears the banner list and fetches it again. A Timer then advances
 * the ViewPager every three seconds, and hiding the fragment cancels that timer. The pager adapter
 * and the timer both read imagelist, which the network callback refills.
 */
package com.prirara.pastnatalcare.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.ChooseCityActivity;
import com.prirara.pastnatalcare.activity.Customize1Activity;
import com.prirara.pastnatalcare.activity.JishiListActivity;
import com.prirara.pastnatalcare.activity.ServiceListActivity;
import com.prirara.pastnatalcare.activity.YouhuiDetailActivity;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_1_home extends Fragment implements View.OnClickListener {

    @InjectView(R.id.home_location)
    TextView location;
    @InjectView(R.id.home_title)
    TextView title;
    @InjectView(R.id.home_service)
    ImageButton service;
    @InjectView(R.id.home_lunbo)
    ViewPager lunbo;
    @InjectView(R.id.home_lunbo_indicator)
    CirclePageIndicator circlePageIndicator;

    @InjectView(R.id.home_img_1)
    ImageView jishi;
    @InjectView(R.id.home_img_2)
    ImageView fuwu;
    @InjectView(R.id.home_img_3)
    ImageView dingzhi;
    @InjectView(R.id.home_img_4)
    ImageView youhui;

    int[] images = new int[]{R.drawable.img_a, R.drawable.img_a,
            R.drawable.img_a, R.drawable.img_a};
    //客服电话对话框
    AlertDialog alertDialog;

    MyPageAdapter adapter;

    //轮播图Bean集合
    List<LunboBean> imagelist;

    //定时器和定时器当前所在位置
    Timer mTimer;
    /**
     * Written by the timer thread and read by the runnable it posts to the pager, which turns to
     * that page.
     */
    int currentLunboPosition;


    /**
     * Every message triggers the same refresh, whatever its what value. The list is emptied and
     * the pager notified first, so the pager never shows stale pages while the new request runs.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //每次更新轮播图之前清空之前的imagelist，避免重复添加图片
            imagelist.clear();
            adapter.notifyDataSetChanged();
            getLunboImages();
        }
    };

    int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView builds the adapter whose getCount reads it, so the
        // pager never sees a null list.
        imagelist = new ArrayList<Fragment_1_home.LunboBean>();
        // Fetched early so the number is usually in preferences before the user can press the call
        // button.
        getServicePhone();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_1_home, null);
        // Fills the @InjectView fields through the generated injector. Everything below that
        // touches lunbo, location or the images depends on this running first.
        ButterKnife.inject(this, view);
        adapter = new MyPageAdapter();
        lunbo.setAdapter(adapter);
        // The indicator is bound after the adapter is set, so it can read the page count from the
        // pager.
        circlePageIndicator.setViewPager(lunbo);
        //设置地点
        if (null != Utils.SPGetString(getActivity(), "chooseCity", null))
            location.setText(Utils.SPGetString(getActivity(), "chooseCity", "重庆"));
        initListener();
        return view;
    }

    private void initListener() {
        location.setOnClickListener(this);
        service.setOnClickListener(this);
        jishi.setOnClickListener(this);
        fuwu.setOnClickListener(this);
        dingzhi.setOnClickListener(this);
        youhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_location:
                Intent intent = new Intent(getActivity(),
                        ChooseCityActivity.class);
                // Request code 1. onActivityResult re-reads the stored city without checking the
                // code or the result.
                startActivityForResult(intent, 1);
                break;

            case R.id.home_service:
                alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialogTheme)
                        .create();
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(true);

                Window window = alertDialog.getWindow();

                // The content is replaced after show(), because AlertDialog builds its own layout
                // the first time it is shown and would overwrite content set earlier.
                window.setContentView(R.layout.dialog_delete);
                ((TextView) window.findViewById(R.id.dialog_delete_content))
                        .setText("是否拨打客服电话?");
                // Both dialog buttons come back to this same onClick and are told apart by their
                // ids in the cases below.
                window.findViewById(R.id.dialog_delete_cancel).setOnClickListener(
                        this);
                window.findViewById(R.id.dialog_delete_ok)
                        .setOnClickListener(this);
                break;

            case R.id.home_img_1:
                Intent Intent1 = new Intent(getActivity(), ServiceListActivity.class);
                // Both entries open ServiceListActivity. The "tag" extra, 1 here and 0 for the
                // next image, tells the two apart.
                Intent1.putExtra("tag", 1);
                startActivity(Intent1);
                break;
            case R.id.home_img_2:
                Intent Intent2 = new Intent(getActivity(), ServiceListActivity.class);
                Intent2.putExtra("tag", 0);
                startActivity(Intent2);
                break;

            case R.id.home_img_3:
                Intent Intent3 = new Intent(getActivity(), JishiListActivity.class);
                startActivity(Intent3);
                break;

            case R.id.home_img_4:
                Intent Intent4 = new Intent(getActivity(),
                        Customize1Activity.class);
                startActivity(Intent4);
                break;

            case R.id.dialog_delete_cancel:
                alertDialog.cancel();
                break;

            case R.id.dialog_delete_ok:
                // ACTION_CALL dials right away. The number comes from the "servicePhone"
                // preference written by getServicePhone, or else from the default passed to
                // SPGetString.
                Intent mIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + Utils.SPGetString(getActivity(), "servicePhone", "10010")));
                //启动
                startActivity(mIntent);
                alertDialog.cancel();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after any return from another activity and falls back to the given city name when
        // none has been stored.
        location.setText(Utils.SPGetString(getActivity(), "chooseCity", "重庆"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The value 17 is not inspected; the handler treats any message as a request to reload
            // the banner.
            mHandler.sendEmptyMessage(17);
            mTimer = null;
            // A new Timer is made on every show. Only the hide branch and onDestroy cancel one.
            mTimer = new Timer();
            // First runs after 2000 ms and then every 3000 ms. With 4 images, page 1 moves to 2
            // and page 3 wraps to 0. With an empty list the test 0 < -1 fails, so the index stays
            // 0.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        currentLunboPosition = lunbo.getCurrentItem();
                        currentLunboPosition = currentLunboPosition < imagelist.size() - 1 ? currentLunboPosition + 1 : 0;
                        // The timer task runs on its own thread, so the page change is posted to
                        // the pager's UI thread.
                        lunbo.post(new Runnable() {
                            @Override
                            public void run() {
                                lunbo.setCurrentItem(currentLunboPosition);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000, 3000);
        } else if (hidden && mTimer != null) {
            // Cancelling stops the scheduled task, so a hidden home screen does not keep turning
            // pages.
            mTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer may be null if the fragment was never shown through onHiddenChanged, hence the
        // check.
        if (mTimer != null)
            mTimer.cancel();
        // Nulls the view fields through the injector's reset method.
        ButterKnife.reset(this);
    }


    /**
     * 查询 轮播图片
     */
    private void getLunboImages() {
        // The request sends no parameters. The "list" array in the reply supplies one LunboBean
        // per entry, appended to imagelist in order.
        RequestParams params = new RequestParams();
        // Expects a "list" array whose entries carry "advertisementActivityid" and a relative
        // "advertisementPicture" path, which is prefixed with SERVER_ADD and "/". On a
        // JSONException, entries already added stay in the list and the adapter is notified.
        MyHttp.getInstance(getActivity()).post(MyHttp.LUNBO_HOME, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("查询轮播图 " + response);
                try {
                    JSONArray array = response.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        LunboBean lunboBean = new LunboBean();
                        //设置轮播图的id
                        lunboBean.setId(object.getInt("advertisementActivityid"));
                        //设置轮播图的url
                        lunboBean.setUrl(MyHttp.SERVER_ADD + "/" + object.getString("advertisementPicture"));
                        imagelist.add(lunboBean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The entries added before the bad one are shown too.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 轮播图Bean
     */
    class LunboBean {
        /**
         * Holds the advertisement id from the server. The click handler treats 0 as a banner with
         * no linked offer.
         */
        int id;
        String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Builds one ImageView per banner entry on demand. Each page's view is also the key object
     * returned to ViewPager.
     */
    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows imagelist directly. Every change to the list is followed by
            // notifyDataSetChanged, as ViewPager requires.
            return imagelist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the very ImageView it added to the
            // container.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getActivity());
            ImageLoader.getInstance().displayImage(imagelist.get(position).getUrl(),
                    imageView, MyApplication.options_other);

            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is captured when the page is created, and the list is read again at
                    // tap time to get that entry's id.
                    if (imagelist.get(position).getId() != 0) {
                        //轮播图id不为0跳转优惠详情
                        Intent intent = new Intent(getActivity(), YouhuiDetailActivity.class);
                        intent.putExtra("itemId", imagelist.get(position).getId());
                        startActivity(intent);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }
    }

    public interface TurnToYouhui {
        public void toYouhui();
    }

    /**
     * Stored by setOnTurnToYouhui; the code shown here never calls it.
     */
    TurnToYouhui turnToYouhui;

    public void setOnTurnToYouhui(TurnToYouhui turnToYouhui) {
        this.turnToYouhui = turnToYouhui;
    }

    /**
     * 获取 客服电话
     **/
    private void getServicePhone() {
        // A reply with type 100 saves object.aboutTel under "servicePhone". Type 101 shows the
        // server's msg as a toast. Any other type is ignored, and a malformed body only prints the
        // exception.
        RequestParams params = new RequestParams();
        MyHttp.getInstance(getActivity()).post(MyHttp.SERVICE_PHONE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("获取客服电话 -请求 :" + response);

                try {
                    if (response.getInt("type") == 100) {
                        JSONObject object = response.getJSONObject("object");
                        Utils.SPutString(getActivity(), "servicePhone", object.getString("aboutTel"));
                    } else if (response.getInt("type") == 101) {
                        String msg = response.getString("msg");
                        Utils.ToastShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
