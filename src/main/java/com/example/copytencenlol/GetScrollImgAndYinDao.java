/*
 * Runs a splash screen that shows one large promotional image and then hands off to MainActivity.
 * The image's JSON comes from a text file on external storage if it exists; otherwise it is
 * fetched over HTTP and, after a delay, passed to Utils.initData. At the same time a
 * MyScrollImageTask loads the scroll list. When that list arrives, a thread waits five seconds and
 * then opens MainActivity unless the user has acted. The skip button and the image's web dialog
 * both set isDian, which the delayed thread reads so MainActivity is not started a second time.
 */
package com.example.copytencenlol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.copytencenlol.entity.BigImage;
import com.example.copytencenlol.entity.JsonUrl;
import com.example.copytencenlol.entity.ScrollImageInfo;
import com.example.copytencenlol.myApplication.MyApplication;
import com.example.copytencenlol.util.MyScrollImageTask;
import com.example.copytencenlol.util.OnAsyncListenerScroll;
import com.example.copytencenlol.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetScrollImgAndYinDao extends Activity implements
                OnAsyncListenerScroll {

    public static List<ScrollImageInfo> imageInfoList = new ArrayList<ScrollImageInfo>();

    ImageView iv_bigImage;

    /**
     * Filled by fileIsExits as the external storage root ending in "/". Because it is static, the
     * caching thread started there reads the same value.
     */
    static String ROOT = ""; // 根目录

    /**
     * 大图的图片路径
     */
    List<BigImage> bigImageList;

    /**
     * 通过网络获取到的图像的json数据
     */
    String bigJson;

    /**
     * url的封装类
     */
    JsonUrl jsonUrl = new JsonUrl();

    /**
     * 跳过Button按钮
     */
    Button btn_tiao;

    /**
     * 点击后大图跳转的url
     */
    String clickUrl = "";

    /**
     * 显示图片跳转的webView的dlg
     */
    AlertDialog dlg = null;

    /**
     * 关闭dlg的TextView
     */
    TextView tv_close = null;

    /**
     * 第一张图片点击后跳转的webView
     */
    WebView wv_ImageUrl = null;

    /**
     * 点击过程中的水平进度条
     */
    ProgressBar bar = null;

    /**
     * 用户是否已点击跳过按钮或大图
     */
    volatile boolean isDian = false;

    /**
     * Views are bound before fileIsExits and the scroll task start, because both of their
     * callbacks write into iv_bigImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // Turns off automatic activity tracking so the manual onPageStart/onPageEnd calls in
        // onResume and onPause record this screen as a page.
        MobclickAgent.openActivityDurationTrack(false);
        // Must come before setContentView, or Android throws when the window feature is requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_get_scroll_img_and_yin_dao);
        Utils.init(this);
        initView();
        fileIsExits();
        getDataByAsync(jsonUrl.getTouTiao());
    }

    public void initView() {
        iv_bigImage = (ImageView) findViewById(R.id.iv_bigImage);
        bigImageList = new ArrayList<BigImage>();
        btn_tiao = (Button) findViewById(R.id.btn_tiao);
        btn_tiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting the flag before leaving makes the five-second thread in asyncListener
                // pass true to showBigImage, which then does nothing.
                isDian = true;
                MyApplication.getInstance().finishActivity(GetScrollImgAndYinDao.this);
                // false means only MainActivity is started here; finishing this screen was already
                // requested on the line above.
                getScrollImageList(false);
            }
        });
        iv_bigImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isDian = true;
                newWebView();
            }
        });
    }

    /**
     * 获取到第一张图片
     */

    public void fileIsExits() {
        // 外部存储卡路径
        ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/";
        // ROOT already ends in "/", so the path holds a double slash, which File accepts as a
        // single separator.
        String filePath = ROOT + "/MyCacheForLoL/";
        String fileName = "LoLInfoBigImage.txt";
        String strPath = filePath + fileName;
        File file = new File(strPath);
        if (file.exists()) {
            String fileData = Utils.readFileSdcardFile(strPath);
            List<BigImage> bigImages = Utils.getFirstImage(fileData);
            // initView has already created bigImageList, so the parsed entries are normally
            // appended to it.
            if (bigImageList == null) {
                bigImageList = bigImages;
            } else {
                bigImageList.addAll(bigImages);
            }
            // The first parsed entry supplies the link that newWebView opens when the image is
            // tapped.
            clickUrl = bigImages.get(0).getImageClickUrl();
            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1080×1920 image
            // takes about 4 MB instead of 8 MB.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
            // loadImage decodes without a target view, so the listener has to put the finished
            // bitmap into iv_bigImage itself.
            ImageLoader.getInstance().loadImage(
                            bigImageList.get(0).getImageUrl(), options,
                            new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingComplete(String imageUri,
                                                View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view,
                                                    loadedImage);
                                    iv_bigImage.setImageBitmap(loadedImage);
                                }

                            });
        } else {
            // With no cached file, the image JSON is fetched over the network.
            getFirstImage(jsonUrl.getFirstImage());
            // The request above is asynchronous. The 2-second sleep gives it time to fill bigJson
            // before the text is handed to Utils.initData with ROOT and the "BigImage" key.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(2000);
                        Utils.initData(ROOT, bigJson, "BigImage");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    super.run();
                }

            }.start();
        }
    }

    /**
     * Opens clickUrl in a WebView inside a dialog anchored to the bottom of the screen.
     */
    public void newWebView() {
        dlg = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View localView = inflater.inflate(R.layout.activity_first_image_web,
                        null);
        localView.setAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.activity_cool));
        Window window = dlg.getWindow();
        window.getAttributes();
        // The dialog is shown before setContentView because AlertDialog installs its own layout on
        // show; content set afterwards replaces it.
        dlg.show();
        window.setContentView(localView);
        window.setGravity(Gravity.BOTTOM);
        // The views only exist after the custom layout is set, so they are looked up on the
        // dialog, not on the activity.
        tv_close = (TextView) dlg.findViewById(R.id.tv_close);
        wv_ImageUrl = (WebView) dlg.findViewById(R.id.wv_ImageUrl);
        bar = (ProgressBar) dlg.findViewById(R.id.myProgressBar);
        wv_ImageUrl.getSettings().setJavaScriptEnabled(true);
        wv_ImageUrl.getSettings().setBuiltInZoomControls(true);
        wv_ImageUrl.getSettings().setSupportZoom(true);
        wv_ImageUrl.getSettings().setUseWideViewPort(false);
        wv_ImageUrl.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps followed links inside this WebView
            // instead of opening an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        wv_ImageUrl.reload();
        // clickUrl stays "" until image JSON has been parsed, either from the cache file or the
        // network.
        wv_ImageUrl.loadUrl(clickUrl);
        tv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the dialog also closes the splash screen and opens MainActivity, the
                // same as the skip button.
                MyApplication.getInstance().finishActivity(GetScrollImgAndYinDao.this);
                dlg.cancel();
                getScrollImageList(false);
            }
        });
    }

    /**
     * Registering this activity as listener routes the task's results to asyncListener and
     * asyncImgListener.
     */
    private void getDataByAsync(String url) {
        MyScrollImageTask mTask = new MyScrollImageTask();
        mTask.setOnAsyncTaskListener(this);
        mTask.execute(url);
    }

    /*
     * 获取到第一张图片（第一次使用过程中）
     */
    private void getFirstImage(String url) {
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // Stores the raw response so the delayed thread in fileIsExits can pass it to
                // Utils.initData.
                bigJson = info.result;
                List<BigImage> bigImages = Utils.getFirstImage(bigJson);
                if (bigImageList == null) {
                    bigImageList = bigImages;
                } else {
                    bigImageList.addAll(bigImages);
                }
                clickUrl = bigImages.get(0).getImageClickUrl();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true).cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().loadImage(
                                bigImageList.get(0).getImageUrl(), options,
                                new SimpleImageLoadingListener() {

                                    @Override
                                    public void onLoadingComplete(
                                                    String imageUri, View view,
                                                    Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view,
                                                        loadedImage);
                                        iv_bigImage.setImageBitmap(loadedImage);
                                    }

                                });
            }

            // On failure the image simply stays empty; the timed hand-off in asyncListener still
            // runs.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * true means the user has already left through skip or the image, or the activity is
     * finishing. Only false opens MainActivity, and getScrollImageList(true) then also finishes
     * this screen.
     */
    public void showBigImage(boolean isClick) {
        if (!isClick) {
            getScrollImageList(true);
        }
    }

    /**
     * isClick decides whether to finish this activity after starting MainActivity. Callers that
     * have already finished it pass false.
     */
    public void getScrollImageList(boolean isClick) {
        Intent intent = new Intent(GetScrollImgAndYinDao.this,
                        MainActivity.class);
        startActivity(intent);
        if (isClick) {
            MyApplication.getInstance().finishActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls form a
        // pair.
        MobclickAgent.onPageStart("引导页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("引导页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void asyncListener(List<ScrollImageInfo> infos) {
        // The sleep runs on its own thread so the UI stays responsive and the image stays up for
        // at least five seconds after the scroll list arrives.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A user who has left the screen (Back) is not sent on to MainActivity.
                showBigImage(isDian || isFinishing());
                super.run();
            }
        }.start();

    }

    /**
     * Bitmaps from the task are not used on this screen.
     */
    @Override
    public void asyncImgListener(Bitmap bitmap) {
    }

}
