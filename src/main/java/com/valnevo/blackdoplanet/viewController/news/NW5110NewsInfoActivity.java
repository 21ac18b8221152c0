/*
 * Shows one news article and lets the reader comment on it, like it, collect it and open related
 * articles. initDate reads the article id and starts the detail request. On success, putDataToView
 * fills the header, tags, comment list and related list, and builds the body from text, image and
 * video blocks. Comments are paged with commentPager, and lastFlag holds the comment total, which
 * drives the footer text set in check(). Once details load, a Runnable on handler adds to the
 * shared reading counters in Constant every second. reportReadTime sends the counted seconds and
 * stops that ticker, and seeNewsReported keeps it to one send per screen.
 */
package com.valnevo.blackdoplanet.viewController.news;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.CommentApi;
import com.valnevo.blackdoplanet.api.InfoNewsApi;
import com.valnevo.blackdoplanet.api.MoreCommentApi;
import com.valnevo.blackdoplanet.api.XiFeedBackApi;
import com.valnevo.blackdoplanet.bean.CommentBean;
import com.valnevo.blackdoplanet.bean.FeedBackBean;
import com.valnevo.blackdoplanet.bean.NewsInfoBean;
import com.valnevo.blackdoplanet.bean.RecommendNewsBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.$;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.MyListView;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.news.adapter.CommentAdapter;
import com.valnevo.blackdoplanet.viewController.news.adapter.NewsRelevantAdapter;
import com.valnevo.blackdoplanet.viewController.news.adapter.RecycleViewAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NW5110NewsInfoActivity extends BaseActivity {

    /**
     * Every body block built in putDataToView is added to this container, in the order the server
     * sends the blocks.
     */
    private LinearLayout ll_info;
    private TextView tv_info_title;
    private TextView tv_info_time;
    private TextView tv_info_glance;
    private RecyclerView ry_info;
    private ListView lv_info_articles;
    private ImageView img_share;
    private ImageView img_collection;
    private ImageView img_comment;
    private ImageView img_like;
    private MyListView lv_info_commnets;

    private RelativeLayout rl_error;
    private RelativeLayout rl_mes;
    private ImageView img_error;
    private ImageView img_back;

    private CommentAdapter commentAdapter;
    private NewsRelevantAdapter defaultNewsFragmentAdapter;
    private RecycleViewAdapter recycleViewAdapter;
    private KeyMapDailog dialog;
    private View footView;
    private TextView tv_foot;
    private RelativeLayout rl_write;
    private TextView tv_comment;
    private TextView tv_input;
    private TextView tv_like;

    /**
     * Backing list shared with commentAdapter. It takes comments from the first load, from later
     * pages and from comments posted here, so it must be changed in place and never replaced.
     */
    private List<NewsInfoBean.commentBean.DataBeanX> commentBeanList;
    private List<NewsInfoBean.relevantBean.relevantDetailBean> relevantBeanList;
    private List<String> recycleViewAdapterList;
    private NewsInfoBean newsInfoBean;
    /**
     * Number of the last extra comment page requested. It goes up before each request and is
     * rolled back when that request fails.
     */
    private int commentPager;
    /**
     * Comment total taken from the server on load and raised by one for each comment posted here.
     * check() and the footer click compare the list size against it.
     */
    private int lastFlag;
    private UserBean userBean;
    // 新闻id
    private String id;
    /**
     * Set once reportReadTime has actually sent, so onDestroy does not send a second time.
     */
    private boolean seeNewsReported;

    /**
     * Runs the reading-time ticker. reportReadTime removes the Runnable from this same instance,
     * so the ticker must keep using it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public int getLayout() {
        return R.layout.nw5010_newsinfo_activity;
    }

    @Override
    public void initView() {
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        tv_info_title = (TextView) findViewById(R.id.tv_info_title);
        tv_info_time = (TextView) findViewById(R.id.tv_info_time);
        tv_info_glance = (TextView) findViewById(R.id.tv_info_glance);
        ry_info = (RecyclerView) findViewById(R.id.ry_info);
        lv_info_articles = (ListView) findViewById(R.id.lv_info_articles);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_collection = (ImageView) findViewById(R.id.img_collection);
        img_comment = (ImageView) findViewById(R.id.img_comment);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_input = (TextView) findViewById(R.id.tv_input);
        img_like = (ImageView) findViewById(R.id.img_like);
        lv_info_commnets = (MyListView) findViewById(R.id.lv_info_commnets);
        rl_write = (RelativeLayout) findViewById(R.id.rl_write);
        tv_like = (TextView) findViewById(R.id.tv_like);
        rl_error = (RelativeLayout) findViewById(R.id.rl_error);
        rl_mes = (RelativeLayout) findViewById(R.id.rl_mes);
        img_error = (ImageView) findViewById(R.id.img_error);
        img_back = (ImageView) findViewById(R.id.img_back);

        // Tapping the error layout repeats the detail request for the same id.
        rl_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击重新请求数据
                requestNewsInfo(id);
            }
        });
        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFeedBack();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Until the detail request succeeds, newsInfoBean is the empty bean made in initDate, so a
        // tap before loading sends its unset fields.
        img_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a recommendation-list item from the loaded article, with an empty log id
                // and the type turned into a string, then passes it to FeedBackInfo.requestLiked
                // along with the article id and the collect icon.
                RecommendNewsBean.DataBeanX.DataBean indexBean = new RecommendNewsBean.DataBeanX.DataBean();
                indexBean.setNews_source(newsInfoBean.getNews_source());
                indexBean.setLog_id("");
                indexBean.setType(String.valueOf(newsInfoBean.getType()));
                FeedBackInfo.requestLiked(NW5110NewsInfoActivity.this, indexBean, newsInfoBean.getId(), "", img_collection);
            }
        });
    }

    @Override
    public void initDate() {
        newsInfoBean = new NewsInfoBean();
        // This relies on initView having run first, because the listeners below use tv_input and
        // the other views it looks up.
        id = getIntentData();
        // enqueue returns at once, so the lists and adapters below already exist by the time the
        // response callback fills them.
        requestNewsInfo(id);
        commentBeanList = new ArrayList<>();
        relevantBeanList = new ArrayList<>();
        commentAdapter = new CommentAdapter(NW5110NewsInfoActivity.this, commentBeanList);
        // A footer view inflated once and placed under the comment list. Its text shows the paging
        // state, and putDataToView makes it the load-more button.
        footView = LayoutInflater.from(this).inflate(R.layout.nw5011_comment_footer, null);
        lv_info_commnets.addFooterView(footView);
        lv_info_commnets.setAdapter(commentAdapter);
        defaultNewsFragmentAdapter = new NewsRelevantAdapter(this, relevantBeanList);
        lv_info_articles.setAdapter(defaultNewsFragmentAdapter);
        tv_foot = (TextView) footView.findViewById(R.id.tv_foot);
        commentPager = 0;
        // The list was just created and is empty, so the footer always starts with the no-comments
        // text until check() runs after loading.
        if (commentBeanList.size() == 0) {
            tv_foot.setText("暂无评论");
        }
        tv_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap and anchored to the write bar. Send strips
                // every double quote before posting, so say "hi" is posted as say hi, and then it
                // closes the dialog.
                dialog = new KeyMapDailog(rl_write, new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(String inputText) {
                        //点击发送按钮之后
                        String s = inputText.replace("\"", "");
                        requestComment(s, id);
                        dialog.dismiss();
                    }
                });
                dialog.show(getFragmentManager(), "dig");
            }
        });
        // The related list has no header, so position indexes relevantBeanList directly.
        lv_info_articles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading time is reported before this screen finishes, so this article's seconds
                // are sent now and onDestroy then skips its own send.
                reportReadTime();
                // Opens this same activity for the related article's id and finishes this one, so
                // the screens replace each other instead of stacking.
                startActivity(NW5110NewsInfoActivity.class, relevantBeanList.get(position).getId());
                finish();
            }
        });
        // For a user with stored info, opening an article adds one to READNUM2 and resets the
        // per-article second counter READTIME2.
        if (CommonUtils.getUserInfo(this) != null) {
            Constant.READNUM2++;
            Constant.READTIME2 = 0;
        }
    }

    //请求详情数据
    public void requestNewsInfo(String code) {
        //加载新闻数据时,显示加载窗口
        showLoadingDialog();
        Retrofit retrofit = ApiServiceManager.createRetrofit("https://news-api.example/");
        InfoNewsApi infoNewsApi = retrofit.create(InfoNewsApi.class);
        Call<NewsInfoBean> callShops = infoNewsApi.getNewsInfo(code, "blocklover", "3", "3");
        callShops.enqueue(new Callback<NewsInfoBean>() {
            @Override
            public void onResponse(Call<NewsInfoBean> call, Response<NewsInfoBean> response) {
                // Only status 200 counts as success. Any other status, an errno other than 0, or a
                // network failure shows the message layout and error image and hides the loader.
                if (response.raw().code() == 200) {
                    if (response.body().getErrno() == 0) {
                        newsInfoBean = response.body();
                        putDataToView();
                        // A delay of 0 starts the ticker right after the content is built. The
                        // Runnable then reschedules itself every second.
                        handler.postDelayed(runnable,0);
                    } else {
                        rl_mes.setVisibility(View.VISIBLE);
                        img_error.setVisibility(View.VISIBLE);
                        hideLoadingDialog();
                    }
                } else {
                    rl_mes.setVisibility(View.VISIBLE);
                    img_error.setVisibility(View.VISIBLE);
                    hideLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<NewsInfoBean> call, Throwable t) {
                rl_mes.setVisibility(View.VISIBLE);
                img_error.setVisibility(View.VISIBLE);
                hideLoadingDialog();
            }
        });
    }

    //把各种数据转到View显示
    @SuppressLint("ResourceAsColor")
    public void putDataToView() {
        // 评论
        if (newsInfoBean.getComment().getData() != null) {
            // The server's total can be larger than the number of comments returned in this first
            // batch, which is what lets the footer offer more.
            lastFlag = newsInfoBean.getComment().getCount();
            commentBeanList.addAll(newsInfoBean.getComment().getData());
        }
        //相关新闻
        if (newsInfoBean.getRelevant().getData() != null) {
            relevantBeanList.addAll(newsInfoBean.getRelevant().getData());
        }
        // Example: with a total of 10 and 3 comments loaded, the footer asks to load more. With 3
        // of 3 it says there are no more. With 0 it says there are no comments. If the list ever
        // holds more than the total, no branch matches and the text stays as it was.
        check();
        tv_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same test as the first branch of check(), so a tap loads more only
                // while fewer comments are shown than the total.
                if (commentBeanList.size() > 0 && commentBeanList.size() < lastFlag) {
                    requestMoreComment(id);
                }
            }
        });
        commentAdapter.notifyDataSetChanged();
        defaultNewsFragmentAdapter.notifyDataSetChanged();
        // 新闻标题
        tv_info_title.setText(newsInfoBean.getNews_title());
        // 时间
        tv_info_time.setText(String.valueOf($.getTimeStateNew(String.valueOf(newsInfoBean.getPub_time()))));
        // 点击量
        tv_info_glance.setText(String.valueOf(newsInfoBean.getClick_count()));
        // 评论数
        if (newsInfoBean.getComment() != null) {
            tv_comment.setText(String.valueOf(newsInfoBean.getComment().getCount()));
        }
        // 标签
        if (newsInfoBean.getTags() != null) {
            // Tags are shown in a horizontal RecyclerView, and a new layout manager and adapter
            // are set on each call.
            recycleViewAdapterList = newsInfoBean.getTags();
            LinearLayoutManager ms = new LinearLayoutManager(this);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            ry_info.setLayoutManager(ms);
            recycleViewAdapter = new RecycleViewAdapter(recycleViewAdapterList);
            ry_info.setAdapter(recycleViewAdapter);
        }
        // 详情内容
        for (int i = 0; i < newsInfoBean.getContent().size(); i++) {
            if (newsInfoBean.getContent().get(i).getType().equals("text")) {
                TextView textView = new TextView(this);
                textView.setText(newsInfoBean.getContent().get(i).getData());
                textView.setTextSize(17);
                textView.setTextColor(getResources().getColor(R.color.news_context));
                // The first text block gets 20 px of top padding and each later one gets 70 px,
                // which sets the gaps between paragraphs.
                if (i == 0) {
                    textView.setPadding(0, 20, 0, 5);
                } else {
                    textView.setPadding(0, 70, 0, 5);
                }
                textView.setLineSpacing(5f, 1.5f);
                ll_info.addView(textView);
            } else if (newsInfoBean.getContent().get(i).getType().equals("img")) {
                // Each image block gets a plain ImageView, and Glide loads the block's data URL
                // into it after it is added.
                ImageView imageView = new ImageView(NW5110NewsInfoActivity.this);
                Glide.with(NW5110NewsInfoActivity.this).load(newsInfoBean.getContent()
                        .get(i).getData()).into(imageView);
                ll_info.addView(imageView);
            } else if (newsInfoBean.getContent().get(i).getType().equals("video")) {
                // The video layout is inflated with ll_info as parent for its layout params but is
                // not attached, and it is added only at the end of this branch.
                View convertView = LayoutInflater.from(this).inflate(R.layout.nw5010_news_video_activity, ll_info, false);
                RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                final ImageView imageView = (ImageView) convertView.findViewById(R.id.img_start);
                imageView.setBackgroundResource(R.mipmap.icon_play);
                Uri uri = Uri.parse(newsInfoBean.getContent().get(i).getData());
                final VideoView videoView;
                // Height and width come as strings and are parsed with Integer.valueOf, so a
                // non-numeric value throws NumberFormatException. Example: 1080 wide and 1920 high
                // uses the portrait view video2, while a square or wide clip uses video.
                if (Integer.valueOf(newsInfoBean.getContent().get(i).getHeight())>Integer.valueOf(newsInfoBean.getContent().get(i).getWidth())) {
                    videoView = (VideoView) convertView.findViewById(R.id.video2);
                    videoView.setVisibility(View.VISIBLE);
                }else {
                    videoView = (VideoView) convertView.findViewById(R.id.video);
                    videoView.setVisibility(View.VISIBLE);
                }
                videoView.setVideoURI(uri);//设置视频资源的URl
                // Playback starts at once and the play icon is hidden. The icon comes back on
                // pause or on completion.
                videoView.start();
                imageView.setVisibility(View.GONE);
                // Tapping the icon resumes the same VideoView and hides the icon again.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView.start();
                        imageView.setVisibility(View.GONE);
                    }
                });
                // 设置视频播放完成后的回调的监听
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        imageView.setBackgroundResource(R.mipmap.icon_play);
                        imageView.setVisibility(View.VISIBLE);
                        // Each time a clip plays to the end, FeedBackInfo.requestFeedBack is
                        // called with the loaded article and its id.
                        FeedBackInfo.requestFeedBack(NW5110NewsInfoActivity.this, newsInfoBean, id);
                    }
                });
                // A touch toggles between pause and play. On pause the icon switches to the
                // suspend image. Returning false leaves the event unconsumed.
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            imageView.setBackgroundResource(R.mipmap.icon_suspend);
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            videoView.start();
                            imageView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
                ll_info.addView(convertView);
            }
        }
        //网络请求成功后,延迟1000毫秒隐藏加载框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_error.setVisibility(View.GONE);
                hideLoadingDialog();
            }
        }, 1000);
    }

    // 发布评论
    public void requestComment(String text, final String code) {
        Retrofit retrofit = ApiServiceManager.createRetrofit("https://news-api.example/");
        CommentApi commentApi = retrofit.create(CommentApi.class);
        // A local copy of the comment being posted is built so it can be added to the list on
        // success without reloading the article.
        final NewsInfoBean.commentBean.DataBeanX bean = new NewsInfoBean.commentBean.DataBeanX();
        Call<JsonObject> callShops;
        // A logged-in user posts with the uuid, icon and nickname from stored user info. Otherwise
        // the post uses the fixed id 231241, an empty icon and the guest name, and the local copy
        // gets the same values.
        if (AppUtils.isUserLogin(this)) {
            userBean = CommonUtils.getUserInfo(NW5110NewsInfoActivity.this);
            callShops = commentApi.setUserCommnet(getTime(), "blocklover", code, userBean.getResult().getUuid(), userBean.getResult().getIcon(), text, userBean.getResult().getNickname());
            bean.setComment(text);
            bean.setUser_id(userBean.getResult().getUuid());
            // getTime() is parsed with Long.valueOf, so it must return a decimal string. It is
            // called separately from the request argument, so the two values can differ.
            bean.setTimestamp(Long.valueOf(getTime()));
            bean.setUser_icon(userBean.getResult().getIcon());
            bean.setUser_name(userBean.getResult().getNickname());
        } else {
            callShops = commentApi.setUserCommnet(getTime(), "blocklover", code, "231241", "", text, "游客");
            bean.setComment(text);
            bean.setUser_id("231241");
            bean.setTimestamp(Long.valueOf(getTime()));
            bean.setUser_icon("");
            bean.setUser_name("游客");
        }
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.raw().code() == 200) {
                    // get("errno").toString() gives the JSON text of the element. A numeric 0
                    // gives "0" and passes, but a string "0" would give a quoted value and count
                    // as failure.
                    if (response.body().get("errno").toString().equals("0")) {
                        commentBeanList.add(bean);
                        commentAdapter.notifyDataSetChanged();
                        // The total goes up with the list, so the count label and the footer's
                        // size-against-total test include the new comment. The footer text itself
                        // is not refreshed here.
                        lastFlag++;
                        tv_comment.setText(String.valueOf(lastFlag));
                    } else {
                        showToast("评论失败");
                    }
                } else {
                    showToast("评论失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showToast("评论失败");
            }
        });
    }

    public void clickRightButton(View view) {
        showToast("右边");
    }

    // 刷新更多评论
    public void requestMoreComment(String code) {
        // Raising the page first means the first extra request asks for page 1. Each failure
        // branch below lowers it again, so the next tap retries the same page.
        commentPager++;
        MoreCommentApi commentApi = ApiServiceManager.createRetrofit("https://news-api.example/").create(MoreCommentApi.class);
        Call<CommentBean> callShops = commentApi.getCommentList(String.valueOf(commentPager), "blocklover", code, "3");
        callShops.enqueue(new Callback<CommentBean>() {
            @Override
            public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
                if (response.raw().code() == 200) {
                    if (response.body().getErrno() == 0) {
                        // Each CommentBean.DataBean is copied field by field into the DataBeanX
                        // type the adapter holds, so both sources can share one list.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            CommentBean.DataBean bean = response.body().getData().get(i);
                            NewsInfoBean.commentBean.DataBeanX bean1 = new NewsInfoBean.commentBean.DataBeanX();
                            bean1.setUser_name(bean.getUser_name());
                            bean1.setUser_id(bean.getUser_id());
                            bean1.setUser_icon(bean.getUser_icon());
                            bean1.setTimestamp(bean.getTimestamp());
                            bean1.setComment(bean.getComment());
                            commentBeanList.add(bean1);
                        }
                        // Example: with a total of 10, 3 comments shown and a page of 3 added, the
                        // list holds 6, so the footer still offers more.
                        check();
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        commentPager--;
                    }
                } else {
                    commentPager--;
                }
            }

            @Override
            public void onFailure(Call<CommentBean> call, Throwable t) {
                commentPager--;
            }
        });

    }

    /**
     * Updates the footer text from the list size and lastFlag. It is called after the first load
     * and after each extra page.
     */
    void check() {
        if (commentBeanList.size() > 0 && commentBeanList.size() < lastFlag) {
            tv_foot.setText("点击查看更多");
        } else if (commentBeanList.size() == 0) {
            tv_foot.setText("暂无评论");
        } else if (commentBeanList.size() > 0 && commentBeanList.size() == lastFlag) {
            tv_foot.setText("没有更多了");
        }
    }

    // 点赞
    public void requestFeedBack() {
        XiFeedBackApi feedBackApi = ApiServiceManager.createRetrofit("https://news-api.example/").create(XiFeedBackApi.class);
        FeedBackBean feedBackBean = new FeedBackBean();
        // The request carries one DataBean for the current article id. The device identifier from
        // getIMEI is used for the cuid, imei and qiyu_id fields.
        feedBackBean.setAction_type(7);
        feedBackBean.setApp_name("blocklover");
        feedBackBean.setCuid(getIMEI(this));
        feedBackBean.setImei(getIMEI(this));
        feedBackBean.setQiyu_id(getIMEI(this));
        feedBackBean.setOs("android");
        feedBackBean.setFrom("");
        feedBackBean.setApp_ver("1.0");
        feedBackBean.setLog_id("1212121");
        FeedBackBean.DataBean dataBean = new FeedBackBean.DataBean();
        dataBean.setId(id);
        dataBean.setRtype("");
        dataBean.setLog_id("1212121");
        dataBean.setCategory("");
        List<FeedBackBean.DataBean> list = new ArrayList<>();
        list.add(dataBean);
        feedBackBean.setData(list);
        Call<JsonObject> callShops = feedBackApi.setFeedBackInfo(feedBackBean);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.raw().code() == 200) {
                    // Same errno test as in requestComment. On failure the toast adds the errmsg
                    // element, as its JSON text.
                    if (response.body().get("errno").toString().equals("0")) {
                        showToast("点赞成功");
                    } else {
                        showToast("点赞失败" + response.body().get("errmsg"));
                    }
                } else {
                    // body is null for non-2xx responses
                    showToast("点赞失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showToast("点赞失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unless it was already sent when opening a related article.
        if (!seeNewsReported) {
            // reportReadTime sends only when user info exists, so seeNewsReported can still be
            // false here and the send is tried once more.
            reportReadTime();
        }
    }

    private void reportReadTime() {
        if (CommonUtils.getUserInfo(this) != null) {
            String uid= PreferencesUtils.getString(this,"user_id");
            // READTIME2 counts ticker seconds and is sent in milliseconds. For example, 45 ticks
            // are sent as 45000.
            SeeNewsBack.requestSeeNews(this,uid,Constant.READTIME2*1000,1);
            Constant.READTIME2 = 0;
            // Removing the Runnable stops the ticker, so no seconds are counted after the report.
            // Resetting READTIME2 first keeps the next article's count from starting with these
            // seconds.
            handler.removeCallbacks(runnable);
            seeNewsReported = true;
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second to both the per-article and the overall counters and
            // schedules the next tick. If the user is not logged in, the tick adds nothing and
            // does not reschedule, so the ticker stops.
            if (AppUtils.isUserLogin(NW5110NewsInfoActivity.this)) {
                Constant.READTIME2++;
                Constant.READTIME++;
                handler.postDelayed(this, 1000);
            }
        }
    };
}
