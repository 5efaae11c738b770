/*
 * Shows one video page. onCreate reads the title, address, picture, aid and share address from the
 * launching Intent, then starts three separate requests: video details (getVideo), related videos
 * (getVideoTui) and comments (getDataByAsync). Each reply fills shared fields. getVideo sets
 * videoTitle, videoText and videoValueUrl and loads the WebView, getVideoTui grows videoTuiList
 * behind the list adapter, and asyncListener grows talkList and the comment count. Tapping a
 * related row calls getVideo again for that row's aid, and a successful commitTalk reloads the
 * comments. toFriend shares whatever title and text the latest getVideo reply left.
 */
package com.example.copytencenlol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.example.copytencenlol.adapter.VideoInfoAdapter;
import com.example.copytencenlol.cctest.view.XListView;
import com.example.copytencenlol.entity.TalkUserInfo;
import com.example.copytencenlol.entity.VideoInfo;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.myApplication.MyApplication;
import com.example.copytencenlol.sharesdk.onekeyshare.OnekeyShare;
import com.example.copytencenlol.util.MyTalkTask;
import com.example.copytencenlol.util.OnAsyncListenerTalk;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.example.copytencenlol.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoWebView extends Activity implements XListView.IXListViewListener,
        View.OnClickListener ,AdapterView.OnItemClickListener ,OnAsyncListenerTalk{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers this screen with the application object, which keeps its own list of open
        // activities.
        MyApplication.getInstance().addActivity(this);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_web_view);

        // The translucent status flag exists only from KitKat on; the tint manager below then
        // colours the area behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.titleBack);

        Utils.getInstance(VideoWebView.this);

        // All five extras may be null if the launching Intent omits them; urlValue feeds both the
        // detail request and the related-list request below.
        title=getIntent().getStringExtra("title");
        urlValue=getIntent().getStringExtra("urlValue");
        pic=getIntent().getStringExtra("pic");
        aid=getIntent().getStringExtra("aid");
        murl=getIntent().getStringExtra("murl");
        initView();
        // The page itself is loaded only later, when the getVideo reply calls loadUrl with the
        // parsed video address.
        wv_VideoWebView.reload();
        getVideo(urlValue);
        // The settings are applied here, after getVideo has started, but the reply that loads the
        // page comes back asynchronously, so the page normally loads with these settings.
        peiWebView();
        getVideoTui(urlValue);

       //提交评论
        btn_iTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed text against the current aid and title to the posting address,
                // then swaps the input bar back for the bottom toolbar without waiting for the
                // reply.
                String talk=et_talk.getText().toString();
                commitTalk(talk, aid, title, urlFa);
                rl_Italk.setVisibility(View.GONE);
                ll_web_bottom.setVisibility(View.VISIBLE);
            }

        });

       // Losing focus closes the comment bar the same way a send does: the keyboard is hidden
       // through the decor view's window token, then the bottom toolbar returns.
       et_talk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {
               if(!hasFocus){
                   View view = getWindow().peekDecorView();
                   if (view != null) {
                       InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                       inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                   }

                   rl_Italk.setVisibility(View.GONE);
                   ll_web_bottom.setVisibility(View.VISIBLE);
               }

           }
       });

        // Both toolbar icons are decoded as ALPHA_8 and cropped to 95 by 95 pixels.
        Picasso.with(this).load(R.drawable.ilike_128).config(Bitmap.Config.ALPHA_8)
                .resize(95, 95).centerCrop().into(iLike);

        Picasso.with(this).load(R.drawable.share_it128).config(Bitmap.Config.ALPHA_8)
                .resize(95, 95).centerCrop().into(toFriend);

        // The header opens the full comment screen for the same aid.
        rl_webHeadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(VideoWebView.this,TalkActivity.class);
                intent.putExtra("aid",aid);
                startActivity(intent);
            }
        });

        iTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made focusable before requestFocus so that the keyboard toggled
                // next attaches to it.
                et_talk.setFocusableInTouchMode(true);
                et_talk.setFocusable(true);
                et_talk.requestFocus();

                InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                rl_Italk.setVisibility(View.VISIBLE);
                ll_web_bottom.setVisibility(View.GONE);

            }
        });

         iLike.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The like state lives only in likeContent and the icon; it swaps between the two
                 // labels on each tap and is not sent or stored anywhere by this code.
                 if(likeContent.equals("未收藏")){
                     Picasso.with(VideoWebView.this).load(R.drawable.ilike_select_128).config(Bitmap.Config.ALPHA_8)
                             .resize(95, 95).centerCrop().into(iLike);
                     likeContent="收藏";
                     Toast.makeText(VideoWebView.this,"收藏成功", Toast.LENGTH_SHORT).show();
                 }else {
                     Picasso.with(VideoWebView.this).load(R.drawable.ilike_128).config(Bitmap.Config.ALPHA_8)
                             .resize(95, 95).centerCrop().into(iLike);
                     likeContent="未收藏";
                     Toast.makeText(VideoWebView.this,"取消收藏", Toast.LENGTH_SHORT).show();
                 }

             }
         });

        toFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFriend();
            }
        });

        iv_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // This local urlValue hides the field of the same name and is the comment list address.
        // With aid "123" the query ends in "&param2=123".
        String urlValue=url + "&param2=" + aid;

        // The reply reaches asyncListener, which appends to talkList and writes the count.
        getDataByAsync(urlValue);
    }

    /**
     * Sets or clears only the translucent-status bit in the window flags, leaving all other flags
     * as they were, then applies the changed attributes.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The share uses videoTitle and videoText from the last getVideo reply, so a share before that
     * reply sends null title and text; murl and pic come straight from the Intent.
     */
    public void toFriend() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(videoTitle);
        oks.setTitleUrl(murl);
        oks.setText(videoText);
        oks.setUrl(murl);
        Log.i("dbh", "oks.setUrl = " + murl);
        oks.setImageUrl(pic);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Each call starts a new MyTalkTask with this activity as its listener, so every finished load
     * calls asyncListener once.
     */
    private void getDataByAsync(String url) {

        MyTalkTask mTask = new MyTalkTask();
        mTask.setOnAsyncTaskListener(this);
        mTask.execute(url);
    }

    /**
     * Binds the views and prepares the related-video list; it must run before any request callback
     * touches these fields.
     */
    public void initView(){

        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        wv_VideoWebView= (WebView) findViewById(R.id.wv_videoWebView);
        tv_videoTitle= (TextView) findViewById(R.id.tv_videoTitle);
        rl_webHeadText= (RelativeLayout) findViewById(R.id.web_headText);
        iTalk= (ImageView) findViewById(R.id.iv_comment);
        tv_pingNum= (TextView) findViewById(R.id.tv_pingNum);
        iLike=(ImageView)findViewById(R.id.iv_like);
        toFriend= (ImageView) findViewById(R.id.iv_toFriend);
        iv_goBack= (ImageView) findViewById(R.id.iv_itemBack);
        xlv= (XListView) findViewById(R.id.xlv_videoTui);

        // Pull-to-refresh and load-more are switched on and then off, so the final state is both
        // disabled and the empty onRefresh and onLoadMore are not reached by pulling.
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);
        xlv.setXListViewListener(this);
        xlv.setPullLoadEnable(false);
        xlv.setPullRefreshEnable(false);
        videoInfoAdapter=new VideoInfoAdapter(this);
        xlv.setAdapter(videoInfoAdapter);

        // Creating the list here means getVideoTui's null branch is not taken on this path;
        // replies are appended to this list.
        videoTuiList=new ArrayList<ZiXunTouTiao>();
        xlv.setOnItemClickListener(this);

        rl_Italk= (RelativeLayout) findViewById(R.id.rl_Italk);
        btn_iTalk= (Button) findViewById(R.id.btn_iTalk);
        et_talk= (EditText) findViewById(R.id.et_talk);

        ll_web_bottom= (LinearLayout) findViewById(R.id.web_bottom);
    }


    /**
     * Appends each parsed reply to videoTuiList and hands the same list to the adapter, so a
     * second call adds rows rather than replacing them; failures leave the list unchanged.
     */
    public void getVideoTui(String url){
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String  res = info.result;
                if(videoTuiList == null){
                    videoTuiList= Utils.getVideoTui(res);
                }else {
                    videoTuiList.addAll(Utils.getVideoTui(res));
                }
                videoInfoAdapter.setList(videoTuiList);
                videoInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * With a row whose aid is 42, the request becomes videoUrlValue followed by "&aid=42", and
     * getVideo loads that video into the same page.
     */
    public  void clickTuiVideo(List<ZiXunTouTiao> videoTuiList,int pos){
        tuiVideoAid = videoTuiList.get(pos).getAid() + "";
        String value=videoUrlValue+"&aid="+tuiVideoAid;
        getVideo(value);

    }

    String tuiVideoAid;
    String tuiVideoTitle;
    String tuiVideoUrl;

    /**
     * Adds 10 before returning, so the first call gives 10 and the second 20.
     */
    public int getPage(){
        page+=10;
        return page;
    }

    /**
     * Enables JavaScript, lets scripts open windows and turns plugins on, while disabling zoom
     * controls and the wide viewport.
     */
    public void peiWebView(){
        wv_VideoWebView.getSettings().setJavaScriptEnabled(true);
        wv_VideoWebView.getSettings().setBuiltInZoomControls(false);
        wv_VideoWebView.getSettings().setSupportZoom(false);

        wv_VideoWebView.getSettings().setUseWideViewPort(false);

        wv_VideoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wv_VideoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        wv_VideoWebView.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one, so
        // they are paired across onResume and onPause.
        wv_VideoWebView.resumeTimers();
        // The page start and end calls use the same page name so the analytics can pair them.
        MobclickAgent.onPageStart("视频详情页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv_VideoWebView.onPause();
        wv_VideoWebView.pauseTimers();
        MobclickAgent.onPageEnd("视频详情页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading a blank page and stopping before destroy ends any playing video; the field is
        // then set to null, which the getVideo callback checks.
        wv_VideoWebView.loadUrl("about:blank");
        wv_VideoWebView.stopLoading();
        wv_VideoWebView.setWebChromeClient(null);
        wv_VideoWebView.setWebViewClient(null);
        wv_VideoWebView.destroy();
        wv_VideoWebView = null;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_video_web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings)
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each reply is appended to videoList, which starts as an empty list, and the loop leaves the
     * title, text and address of the last entry in the whole list, so after a related-video tap
     * the newest reply's last item is shown.
     */
    public void getVideo(String url){

        HttpUtils videoHttpUtils=new HttpUtils();

        videoHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String json = info.result;
                List<VideoInfo> item = Utils.getVideoUrl(json);
              if(videoList==null){
                  videoList=item;
              }else {
                  videoList.addAll(item);
              }
                for(int i=0;i<videoList.size();i++){
                   videoValueUrl= videoList.get(i).getVideoUrl();
                    videoTitle = videoList.get(i).getVideoTitle();
                    videoText = videoList.get(i).getVideoText();
                }
                tv_videoTitle.setText(videoTitle);
                // onDestroy clears the field; a reply that arrives after it has no page to load.
                if (wv_VideoWebView != null) {
                    wv_VideoWebView.loadUrl(videoValueUrl);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public void commitTalk(String content,String newId,String title,String urlJson){
        // each comment builds its parameters and request url afresh, its values URL-encoded
        newContent="&content="+WebViewActivity.encodeParam(content);
        newSid="&newsid="+WebViewActivity.encodeParam(newId);
        newTitle="&title="+WebViewActivity.encodeParam(title);
        newsUrl="&newsurl=http://fb.tuwan.com/"+WebViewActivity.encodeParam(newId)+"/";
        String requestUrl=urlJson+newContent+newSid+newTitle+newsUrl;
        new  HttpUtils().send(HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String json=info.result;
                String status=Utils.commitTalk(json);
                // Rebuilds the same comment-list address that onCreate uses, from the current aid.
                final String urlTrue=url + "&param2=" + aid;
                // The parsed status must be exactly the string "true" to count as a successful
                // post.
                if(status.equals("true")) {
                    Toast.makeText(VideoWebView.this, "发帖成功！", Toast.LENGTH_SHORT).show();
                   //重新加载评论数据并更新界面

                    talkList.clear();
                    // talkList is cleared first because asyncListener appends; without the clear
                    // the reloaded comments would be counted on top of the old ones.
                    getDataByAsync(urlTrue);

                    // onStart is called directly here, outside the normal lifecycle.
                    onStart();
                } else {
                    Toast.makeText(VideoWebView.this,"发帖失败！",Toast.LENGTH_SHORT).show();
                    // Any other reply means the post was refused: without a reload, the shown
                    // count stays the current list size.
                    tv_pingNum.setText(talkList.size()+"条评论");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only a network failure reaches this branch; a refused post is handled in
                // onSuccess.
                Toast.makeText(VideoWebView.this,"网络异常，请检查网络设置！",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Starts in the not-saved state; the like button swaps it with the saved label.
     */
    String likeContent="未收藏";
    /**
     * These prefixes are overwritten by commitTalk on each post, with the encoded values appended.
     */
    String  newContent="&content=";
    String newSid="&newsid=";
    String newTitle="&title=";
    String user="&user=";
    String newsUrl="&newsurl=http://fb.tuwan.com/";

    /**
     * Holds every comment loaded so far; its size is the count shown in tv_pingNum.
     */
    List<TalkUserInfo> talkList=new ArrayList<TalkUserInfo>();

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one, so list position 1 maps to index 0 of videoTuiList.
        clickTuiVideo(videoTuiList,position-1);
    }

    @Override
    public void asyncListener(List<TalkUserInfo> infos) {
        // talkList starts empty and each result is appended, so the shown count is the running
        // total.
        if(talkList == null){
            talkList = infos;
        }else {
            talkList.addAll(infos);
        }
        tv_pingNum.setText(talkList.size()+"条评论");
    }

    @Override
    public void asyncImgListener(Bitmap bitmap) {

    }


    /**
     * The comment list is fetched as page 1 with 10 per page, and onCreate and commitTalk add the
     * aid as param2.
     */
    String url="http://app.tuwan.com/comment2/api/newdata.ashx?format=json&page=1&perpage=10&appid=9&param1=lol.tuwan.com";
    /**
     * Address for posting a comment; commitTalk appends the content, id, title and news address to
     * it.
     */
    String urlFa="http://app.tuwan.com/comment2/api/commentadd.ashx?channel=1&commenttype=0&domain=lol.tuwan.com&format=txt&qtype=0&rid=0";

    /**
     * Filled by getVideoTui and read by onItemClick through clickTuiVideo.
     */
    List<ZiXunTouTiao> videoTuiList;
    VideoInfoAdapter videoInfoAdapter;

    String videoTitle;
    String title;
    String urlValue;
    String aid;
    String murl;
    String pic;

    WebView wv_VideoWebView;
    XListView xlv;
    ProgressBar bar;
    RelativeLayout rl_webHeadText;
    RelativeLayout rl_Italk;
    LinearLayout ll_web_bottom;
    ImageView iTalk,iLike,toFriend,iv_goBack;
    TextView tv_videoTitle,tv_pingNum;
    Button btn_iTalk;
    EditText et_talk;

    /**
     * Advanced only by getPage, in steps of 10.
     */
    int page=0;

    String videoText;
    String videoValueUrl;
    /**
     * Base address for related-video details; clickTuiVideo adds the chosen row's aid to it.
     */
    String videoUrlValue="http://cache.tuwan.com/app/?appid=9";
    String tuiVideo="";

    /**
     * Starts empty so getVideo always appends and never takes its null branch.
     */
    List<VideoInfo> videoList=new ArrayList<VideoInfo>();

    Handler handler;

}
