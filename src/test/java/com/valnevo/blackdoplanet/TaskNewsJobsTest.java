/*
 * Drives the task, explore and news screens against the stub server. Each test logs in its own
 * phone number, opens the Mine tab through mineTab, and then reaches each screen with open or
 * start, which take the intent the screen before it recorded. Tests seed the stub user's state and
 * read its balance directly through user, and read TaskNewsRoutes.LOG to see what the app
 * reported. No two tests share a phone number, so state seeded in one test never reaches another.
 * Grids and lists are measured and laid out by hand in cell and row, so their item views exist
 * before they are read.
 */
package com.valnevo.blackdoplanet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valnevo.blackdoplanet.bean.RecommendNewsBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.view.BPWebviewActivity;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.google.gson.JsonObject;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.explore.EP2000ExploreFragment;
import com.valnevo.blackdoplanet.viewController.explore.EP2100CheckpointActivity;
import com.valnevo.blackdoplanet.viewController.main.HomePageActivity;
import com.valnevo.blackdoplanet.viewController.main.InvitationActivity;
import com.valnevo.blackdoplanet.viewController.mine.MN4000MineFragment;
import com.valnevo.blackdoplanet.viewController.mine.MN4100InvitationActivity;
import com.valnevo.blackdoplanet.viewController.news.NW5000NewsFragment;
import com.valnevo.blackdoplanet.viewController.news.NW5110NewsInfoActivity;
import com.valnevo.blackdoplanet.viewController.task.TK3000TaskActivity;
import com.valnevo.blackdoplanet.viewController.task.TK3210AdVideoActivity;
import com.valnevo.blackdoplanet.viewController.task.Tk3220LoginTempActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import stubserver.TaskNewsRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task, explore and news screens, reached from the Mine tab. */
public class TaskNewsJobsTest extends AppTest {

    /** Screens of earlier tests are never destroyed; a bus of its own keeps their subscribers away. */
    /** Logs a new user in (skipping the invitation code) and opens the Mine tab. */
    static HomePageActivity mineTab(String phone) {
        // A new phone lands on the invitation screen after login, and tv_next moves past it
        // without a code.
        Activity invite = next(logIn(phone), InvitationActivity.class);
        invite.findViewById(R.id.tv_next).performClick();
        HomePageActivity home = next(invite, HomePageActivity.class);
        settle();
        // The Mine tab's entry is clicked only after the home screen has settled, so its fragments
        // are already attached.
        home.findViewById(R.id.find_layout).performClick();
        settle();
        return home;
    }

    /** Starts the screen that {@code from} started, keeping its controller for the later lifecycle. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the recorded queue, so each intent the
        // app starts can be taken only once. Checking the class name here makes a wrong screen
        // fail at this point rather than in a later lookup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent, so its extras (title, url, data key) reach
        // it as the app sent them. The returned controller lets a test pause, stop or destroy the
        // screen later, which is how readArticleEarnsReadingTime ends a read.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return c;
    }

    /**
     * The bound T extends Activity means EP2000ExploreFragment and NW5000NewsFragment are started
     * here as activities, whatever their names say.
     */
    static <T extends Activity> T open(HomePageActivity home, int entry, Class<T> screen) {
        home.findViewById(entry).performClick();
        return start(home, screen).get();
    }

    static User user(String phone) {
        // Tests keep this object and compare its balance before and after server calls, so it has
        // to be the server's live record, not a copy.
        return server.store.byPhone(phone);
    }

    /** The grid's cell at position, once the grid holds n items. */
    static View cell(RecyclerView grid, int n, int position) {
        // Waits for exactly n items. For example, cell(grid, 5, 0) needs all five daily tasks
        // loaded before any cell is read.
        waitUntil(() -> grid.getAdapter().getItemCount() == n);
        // Robolectric gives the grid no size of its own. An exact 1080 by 4000 measure and layout
        // makes it bind view holders; without this, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(ListView list, int n, int position) {
        // Uses at least n, not exactly n, because lists here grow when a page is refreshed or
        // loads more.
        waitUntil(() -> list.getAdapter().getCount() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // getChildAt counts only rows that are on screen. Subtracting the first visible position
        // turns an adapter position into a child index: after setSelection(7), position 7 is child
        // 0.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void click(ListView list, int position) {
        // Waits for position + 1 rows so the clicked row exists. The position also serves as the
        // row id.
        list.performItemClick(row(list, position + 1, position), position, position);
        settle();
    }

    static TK3000TaskActivity achievements(HomePageActivity home) {
        TK3000TaskActivity tasks = open(home, R.id.tv_task, TK3000TaskActivity.class);
        // The task screen opens on the daily tab, and tv_achievement switches it to the seven
        // achievement cells.
        tasks.findViewById(R.id.tv_achievement).performClick();
        settle();
        return tasks;
    }

    static Map<String, Integer> readingToday(User u) {
        // Reading records are keyed by LocalDate.toString(), in yyyy-MM-dd form. The result is
        // null when the server holds no entry for today.
        Map<String, Map<String, Integer>> days = u.state("reading", LinkedHashMap::new);
        return days.get(LocalDate.now().toString());
    }

    // H1
    @Test
    public void claimDailyTaskReward() {
        HomePageActivity home = mineTab("13900013101");
        User u = user("13900013101");
        // Seeds a sign-in dated today before the screen loads, so the first daily cell comes up
        // with its claim label.
        u.<Map<String, Object>>state("sign", LinkedHashMap::new).put("last", LocalDate.now().toString());
        BigDecimal before = u.balance;
        TK3000TaskActivity tasks = open(home, R.id.tv_task, TK3000TaskActivity.class);
        RecyclerView grid = view(tasks, R.id.rl_daily);
        View sign = cell(grid, 5, 0);
        assertEquals("领取", text(sign, R.id.tv_state));
        sign.performClick();
        waitUntil(() -> "已领取".equals(text(sign, R.id.tv_state)));
        // The sign-in reward adds exactly 5 to the balance.
        assertEquals(before.add(new BigDecimal(5)), u.balance);

        // Cell 2 opens the in-app web view with its title, cell 3 refuses with a toast because the
        // task is not done, and cell 1 finishes the task screen to go back to the visible Mine
        // fragment.
        cell(grid, 5, 2).performClick();
        Intent wheel = shadowOf(tasks).getNextStartedActivity();
        assertEquals(BPWebviewActivity.class.getName(), wheel.getComponent().getClassName());
        assertEquals("大转盘", wheel.getStringExtra("title"));
        cell(grid, 5, 3).performClick();
        assertEquals("还未完成任务", lastToast());
        cell(grid, 5, 1).performClick();
        settle();
        assertTrue(tasks.isFinishing());
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MN4000MineFragment && f.isVisible()));
    }

    // H1's rule: each task's reward once a day, again the next day.
    @Test
    public void dailyRewardIsClaimedOncePerDay() {
        HomePageActivity home = mineTab("13900013102");
        User u = user("13900013102");
        u.<Map<String, Object>>state("sign", LinkedHashMap::new).put("last", LocalDate.now().toString());
        // An entry under key 1 dated today makes cell 0 show its to-do label instead of the claim
        // label.
        u.<Map<Integer, String>>state("dailyClaims", LinkedHashMap::new).put(1, LocalDate.now().toString());
        TK3000TaskActivity tasks = open(home, R.id.tv_task, TK3000TaskActivity.class);
        assertEquals("去完成", text(cell(view(tasks, R.id.rl_daily), 5, 0), R.id.tv_state));

        // Moving the same entry to yesterday makes the reward claimable again on a freshly opened
        // task screen.
        u.<Map<Integer, String>>state("dailyClaims", LinkedHashMap::new).put(1, LocalDate.now().minusDays(1).toString());
        BigDecimal before = u.balance;
        tasks = open(home, R.id.tv_task, TK3000TaskActivity.class);
        View sign = cell(view(tasks, R.id.rl_daily), 5, 0);
        assertEquals("领取", text(sign, R.id.tv_state));
        sign.performClick();
        waitUntil(() -> "已领取".equals(text(sign, R.id.tv_state)));
        // A second click on the claimed cell only shows a toast, so the balance still rises by 5
        // in all.
        sign.performClick();
        waitUntil(() -> "今日奖励已领取".equals(lastToast()));
        assertEquals(before.add(new BigDecimal(5)), u.balance);
    }

    // H2
    @Test
    public void claimAchievementRewards() {
        HomePageActivity home = mineTab("13900013103");
        User u = user("13900013103");
        BigDecimal before = u.balance;
        TK3000TaskActivity tasks = achievements(home);
        RecyclerView grid = view(tasks, R.id.rl_achievement);
        // With nothing in the user's achieved set, cell 2 is claimable directly and pays 10.
        View video = cell(grid, 7, 2);
        assertEquals("领取", text(video, R.id.tv_state));
        video.performClick();
        waitUntil(() -> "已完成".equals(text(video, R.id.tv_state)));
        assertEquals(before.add(BigDecimal.TEN), u.balance);

        View invite = cell(grid, 7, 0);
        // The unreached invite cell leads to the invitation screen instead of claiming.
        assertEquals("未达成", text(invite, R.id.tv_state));
        invite.performClick();
        assertEquals(MN4100InvitationActivity.class.getName(),
                shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        // Cell 6 shows a popup window on the application rather than starting a screen.
        cell(grid, 7, 6).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // H2's rule: the explored cities are claimed one by one
    @Test
    public void exploredCitiesAreClaimedOneByOne() {
        HomePageActivity home = mineTab("13900013114");
        User u = user("13900013114");
        // Seeds areas 1 and 2 as opened, with each of the three games at 2. This gives the city
        // achievement two explored cities to pay out.
        for (int area = 1; area <= 2; area++) {
            Map<String, Object> st = new LinkedHashMap<>();
            Map<String, Integer> done = new LinkedHashMap<>();
            for (String game : new String[]{"星球答题", "管道拼接", "星球拼图"}) {
                done.put(game, 2);
            }
            st.put("opened", true);
            st.put("checkpoints", done);
            u.<Map<Integer, Map<String, Object>>>state("areas", HashMap::new).put(area, st);
        }
        BigDecimal before = u.balance;
        View cities = cell(view(achievements(home), R.id.rl_achievement), 7, 1);
        cities.performClick();
        // The first click pays one city and leaves the cell with a continue label, naming the next
        // city in tv_info. The second click finishes the achievement, and 60 is the sum of both
        // payouts.
        waitUntil(() -> "继续领取".equals(text(cities, R.id.tv_state)));
        assertEquals("上海", text(cities, R.id.tv_info));
        cities.performClick();
        waitUntil(() -> "已完成".equals(text(cities, R.id.tv_state)));
        assertEquals(before.add(new BigDecimal(60)), u.balance);
    }

    // H3
    @Test
    public void watchAdVideo() {
        HomePageActivity home = mineTab("13900013104");
        // Putting 20003 into the achieved set makes cell 2 start the ad video screen instead of
        // paying the reward directly.
        user("13900013104").<Set<Integer>>state("achieved", LinkedHashSet::new).add(20003);
        TK3000TaskActivity tasks = achievements(home);
        cell(view(tasks, R.id.rl_achievement), 7, 2).performClick();
        TK3210AdVideoActivity ad = start(tasks, TK3210AdVideoActivity.class).get();
        VideoView video = view(ad, R.id.video);
        // Exactly one VideoView in the whole window, counted by walking every view.
        assertEquals(1, countVideos(ad.getWindow().getDecorView()));
        assertTrue(shadowOf(video).getVideoURIString().endsWith("video01.mp4"));
        View close = view(ad, R.id.rl_close);
        assertEquals(View.GONE, close.getVisibility());
        // Calls the completion listener by hand to simulate the video playing to its end. The
        // close button must turn visible, and result code 3210 must be set.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(3210, shadowOf(ad).getResultCode());
        close.performClick();
        assertTrue(ad.isFinishing());
    }

    static int countVideos(View v) {
        // Depth-first count: a view counts 1 if it is a VideoView, plus the counts of all its
        // children if it is a group.
        int n = v instanceof VideoView ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += countVideos(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    // H4, and a second bind of the same account
    @Test
    public void bindQqForAchievement() {
        // Gives the device a fixed ANDROID_ID before login, so the bind flow reads a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "tasknews13105");
        HomePageActivity home = mineTab("13900013105");
        User u = user("13900013105");
        TK3000TaskActivity tasks = achievements(home);
        RecyclerView grid = view(tasks, R.id.rl_achievement);
        cell(grid, 7, 4).performClick();
        Tk3220LoginTempActivity bind = start(tasks, Tk3220LoginTempActivity.class).get();
        // The temporary login screen finishes by itself, and the server then records a "qq" entry
        // under binds.
        waitUntil(bind::isFinishing);
        waitUntil(() -> "绑定成功".equals(lastToast()));
        assertTrue(u.<Map<String, String>>state("binds", LinkedHashMap::new).containsKey("qq"));
        View qq = cell(grid, 7, 4);
        waitUntil(() -> "领取".equals(text(qq, R.id.tv_state)));
        BigDecimal before = u.balance;
        qq.performClick();
        waitUntil(() -> "已领取".equals(text(qq, R.id.tv_state)));
        assertEquals(before.add(new BigDecimal(20)), u.balance);

        // A fresh task screen repeats the bind of the same account, which now ends with a toast
        // and no second reward.
        tasks = achievements(home);
        cell(view(tasks, R.id.rl_achievement), 7, 4).performClick();
        Tk3220LoginTempActivity again = start(tasks, Tk3220LoginTempActivity.class).get();
        waitUntil(again::isFinishing);
        assertEquals("此账号已绑定", lastToast());
    }

    // I1
    @Test
    public void browseExploreAreas() throws Exception {
        HomePageActivity home = mineTab("13900013106");
        EP2000ExploreFragment explore = open(home, R.id.tv_explore, EP2000ExploreFragment.class);
        ListView areas = view(explore, R.id.tv_area);
        // The first call only waits for the four area rows to appear.
        row(areas, 4, 0);
        assertEquals("10", text(explore.getWindow().getDecorView(), R.id.tv_tili_num));
        assertEquals("北京", text(row(areas, 4, 0), R.id.tv_city_name));
        assertEquals("奖励：30黑钻", text(row(areas, 4, 0), R.id.tv_drill));
        assertEquals("可开启", text(row(areas, 4, 0), R.id.tv_com));
        assertEquals("未开启", text(row(areas, 4, 3), R.id.tv_com));
        // This is real wall-clock time, not the idle looper. playAreaCheckpoints waits the same
        // way right before its first row click.
        Thread.sleep(1100);
        click(areas, 3);
        assertEquals("体力值不够", lastToast());
        // Right after the refused click on row 3, a click on the openable row 0 starts no screen
        // here. In playAreaCheckpoints, the same click following the sleep directly starts the
        // checkpoint screen.
        click(areas, 0);
        assertEquals(null, shadowOf(explore).getNextStartedActivity());
    }

    // I2
    @Test
    public void playAreaCheckpoints() throws Exception {
        HomePageActivity home = mineTab("13900013107");
        ActivityController<EP2000ExploreFragment> c;
        home.findViewById(R.id.tv_explore).performClick();
        c = start(home, EP2000ExploreFragment.class);
        EP2000ExploreFragment explore = c.get();
        ListView areas = view(explore, R.id.tv_area);
        Thread.sleep(1100);
        click(areas, 0);
        // The checkpoint controller is kept so the screen can be destroyed below.
        ActivityController<EP2100CheckpointActivity> cp = start(explore, EP2100CheckpointActivity.class);
        RecyclerView grid = view(cp.get(), R.id.lv_checkpoint);
        View quiz = cell(grid, 3, 0);
        assertEquals("去完成", text(quiz, R.id.tv_money));
        quiz.findViewById(R.id.rl_money).performClick();
        Intent game = shadowOf(cp.get()).getNextStartedActivity();
        assertEquals(BPWebviewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("游戏", game.getStringExtra("title"));
        // The first checkpoint's game is a web page, with area number 1 passed in the query.
        assertTrue(game.getStringExtra("url").contains("quiz.html?areanum=1"));

        // Destroying the checkpoint screen is what the explore list reacts to: row 0 turns to in
        // progress, and stamina falls from 10 to 8.
        cp.pause().stop().destroy();
        waitUntil(() -> "进行中".equals(text(row(areas, 4, 0), R.id.tv_com)));
        waitUntil(() -> "8".equals(text(explore.getWindow().getDecorView(), R.id.tv_tili_num)));
    }

    /** The news list of page i of the news screen. */
    static ListView page(NW5000NewsFragment news, int i) {
        ViewPager pager = view(news, R.id.view_pager);
        // settle() after switching pages lets the page's fragment create its view before the list
        // is looked up.
        pager.setCurrentItem(i);
        settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.lv_news);
    }

    /** A finger drags the page's refresh layout by dy (down to refresh, up to load more). */
    static void pull(ListView list, float dy) {
        // The drag goes to the list's parent, the refresh layout, not to the list itself.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Four moves spaced 20 ms apart, each a quarter of dy, then the release at t + 100. For dy
        // = 600 the finger goes 300, 450, 600, 750, 900.
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    static RecommendNewsBean.DataBeanX.DataBean item(ListView list, int i) {
        return (RecommendNewsBean.DataBeanX.DataBean) list.getAdapter().getItem(i);
    }

    /** Opens the first article of the recommend page. */
    static ActivityController<NW5110NewsInfoActivity> article(NW5000NewsFragment news) {
        click(page(news, 0), 0);
        ActivityController<NW5110NewsInfoActivity> c = start(news, NW5110NewsInfoActivity.class);
        // A non-empty title means the article details have arrived from the server.
        waitUntil(() -> text(c.get().getWindow().getDecorView(), R.id.tv_info_title).length() > 0);
        return c;
    }

    // J1
    @Test
    public void browseNewsChannels() {
        HomePageActivity home = mineTab("13900013108");
        NW5000NewsFragment news = open(home, R.id.tv_news, NW5000NewsFragment.class);
        assertEquals(Arrays.asList("推荐", "本地", "视频", "热点", "娱乐", "房产", "体育", "区块链"),
                texts(view(news, R.id.magic_indicator)));
        ListView recommend = page(news, 0);
        waitUntil(() -> recommend.getCount() == 10);

        ListView hot = page(news, 3);
        waitUntil(() -> hot.getCount() == 4);
        assertEquals("热点", item(hot, 0).getCagetory());
        // The hot page grows 4 → 8 on a pull down. With row 7 selected, a pull up loads more, 8 →
        // 12. Back at the top, another pull down gives 17.
        pull(hot, 600);
        waitUntil(() -> hot.getCount() == 8);
        hot.setSelection(7);
        settle();
        pull(hot, -600);
        waitUntil(() -> hot.getCount() == 12);
        hot.setSelection(0);
        settle();
        pull(hot, 600);
        waitUntil(() -> hot.getCount() == 17);
        assertEquals("read", item(hot, 4).getType());

        ListView coin = page(news, 7);
        waitUntil(() -> coin.getCount() == 3);
        assertEquals("区块链", item(coin, 0).getCagetory());
    }

    // J2
    @Test
    public void readArticleEarnsReadingTime() {
        HomePageActivity home = mineTab("13900013109");
        User u = user("13900013109");
        BigDecimal before = u.balance;
        NW5000NewsFragment news = open(home, R.id.tv_news, NW5000NewsFragment.class);
        String title = item(page(news, 0), 0).getNews_title();
        ActivityController<NW5110NewsInfoActivity> c = article(news);
        assertEquals(title, text(c.get().getWindow().getDecorView(), R.id.tv_info_title));
        // idleFor moves the main looper's clock 10 seconds forward without real waiting.
        // Destroying the screen ends the read, and 10 seconds earns nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        c.pause().stop().destroy();
        settle();
        assertEquals(before, u.balance);
        c = article(news);
        // A 40-second read is enough: the server records at least 40 seconds for today and pays 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        c.pause().stop().destroy();
        waitUntil(() -> "恭喜你获得1".equals(lastToast()));
        assertTrue(readingToday(u).get("seconds") >= 40);
        assertEquals(before.add(BigDecimal.ONE), u.balance);
    }

    // J3, with the empty comment that the input box refuses
    @Test
    public void commentOnArticleAndReadMore() {
        HomePageActivity home = mineTab("13900013110");
        NW5000NewsFragment news = open(home, R.id.tv_news, NW5000NewsFragment.class);
        NW5110NewsInfoActivity a = article(news).get();
        ListView comments = view(a, R.id.lv_info_commnets);
        TextView foot = view(a, R.id.tv_foot);
        // The comment count comes from the write bar. The adapter holds one row beyond the
        // comments, hence the minus one below.
        int total = Integer.parseInt(text(view(a, R.id.rl_write), R.id.tv_comment));
        assertEquals("点击查看更多", foot.getText().toString());
        foot.performClick();
        waitUntil(() -> "没有更多了".equals(foot.getText().toString()));
        assertEquals(total, comments.getAdapter().getCount() - 1);

        view(a, R.id.tv_input).performClick();
        settle();
        Dialog input = ShadowDialog.getLatestDialog();
        // Sending with the box still empty only shows a toast, and the comment count stays the
        // same.
        input.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", lastToast());
        ((TextView) input.findViewById(R.id.et_content)).setText("写得真好");
        input.findViewById(R.id.tv_send).performClick();
        // After a real send, the list and the write bar's count both go up by one.
        waitUntil(() -> comments.getAdapter().getCount() - 1 == total + 1);
        assertEquals(String.valueOf(total + 1), text(view(a, R.id.rl_write), R.id.tv_comment));
        assertTrue(texts(comments).contains("写得真好"));
    }

    // J4
    @Test
    public void likeAndCollectArticle() {
        HomePageActivity home = mineTab("13900013111");
        NW5000NewsFragment news = open(home, R.id.tv_news, NW5000NewsFragment.class);
        NW5110NewsInfoActivity a = article(news).get();
        view(a, R.id.img_like).performClick();
        waitUntil(() -> "点赞成功".equals(lastToast()));
        ImageView collect = view(a, R.id.img_collection);
        Object icon = collect.getDrawable();
        collect.performClick();
        // The collection icon is compared by identity, so any new drawable counts as the change.
        waitUntil(() -> collect.getDrawable() != icon);
        String id = a.getIntent().getStringExtra(BaseActivity.KEY_DATA);
        List<String> kinds = new ArrayList<>();
        // Loops over a copy of the log, so entries the stub server appends meanwhile don't disturb
        // the loop.
        for (JsonObject e : new ArrayList<>(TaskNewsRoutes.LOG)) {
            JsonObject d = e.getAsJsonArray("data").get(0).getAsJsonObject();
            if (e.get("action_type").getAsInt() == 7 && id.equals(d.get("id").getAsString())) {
                kinds.add(d.get("rtype").getAsString());
            }
        }
        // Reports with action_type 7 for this article: first the like with an empty rtype, then
        // the collect with "1", in click order.
        assertEquals(Arrays.asList("", "1"), kinds);
    }

    // J5, with the rules: the reward needs 5 minutes of reading today, and is claimed once a day
    @Test
    public void claimNewsReadingReward() {
        HomePageActivity home = mineTab("13900013112");
        User u = user("13900013112");
        // Seeds 120 seconds of reading today, below the 300 the reward needs.
        Map<String, Integer> today = new HashMap<>();
        today.put("seconds", 120);
        today.put("number", 2);
        today.put("claimed", 0);
        today.put("paid", 2);
        u.<Map<String, Map<String, Integer>>>state("reading", HashMap::new).put(LocalDate.now().toString(), today);
        home.findViewById(R.id.tv_news).performClick();
        ActivityController<NW5000NewsFragment> c = start(home, NW5000NewsFragment.class);
        NW5000NewsFragment news = c.get();
        View drill = view(news, R.id.img_drill);
        // The news screen copies the server's seconds into Constant.READTIME. Waiting for 120
        // shows the load is done before the hidden icon is checked.
        waitUntil(() -> Constant.READTIME == 120);
        assertEquals(View.GONE, drill.getVisibility());

        ActivityController<NW5110NewsInfoActivity> a = article(news);
        c.pause().stop();
        // The news screen is stopped while the article stays open for 200 looper seconds. 120 +
        // 200 = 320 reaches the 300-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        a.pause().stop().destroy();
        waitUntil(() -> readingToday(u).get("seconds") >= 300);
        // Restarting the news screen makes it fetch again and show the reward icon.
        c.restart().resume();
        waitUntil(() -> drill.getVisibility() == View.VISIBLE);
        BigDecimal before = u.balance;
        drill.performClick();
        // The claim goes through a confirmation dialog, and only its positive button pays the 20.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "领取成功".equals(lastToast()));
        assertEquals(View.GONE, drill.getVisibility());
        assertEquals(before.add(new BigDecimal(20)), u.balance);

        // Another stop and restart on the same day keeps the icon hidden, since the reward was
        // already claimed.
        c.pause().stop().restart().resume();
        settle();
        assertEquals(View.GONE, drill.getVisibility());
    }

    // Join 9: a link in an ad row reports that row once, from the page on screen only
    @Test
    public void adLinkReportsOnlyTheTappedRow() {
        HomePageActivity home = mineTab("13900013113");
        NW5000NewsFragment news = open(home, R.id.tv_news, NW5000NewsFragment.class);
        ListView local = page(news, 1);
        // The local page is loaded and extended to six rows first, so its rows also exist while
        // the hot page's ad is tapped.
        waitUntil(() -> local.getCount() == 3);
        local.setSelection(2);
        settle();
        pull(local, -600);
        waitUntil(() -> local.getCount() == 6);
        ListView hot = page(news, 3);
        waitUntil(() -> hot.getCount() == 4);
        assertTrue(item(hot, 3).getType().startsWith("ad_"));
        WebView web = row(hot, 4, 3).findViewById(R.id.web);
        int logged = TaskNewsRoutes.LOG.size();
        // The web view client is called directly with a link. It must take over the load and open
        // the second web view screen from the news screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/ad/landing"));
        assertEquals(BPWebviewTwoActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> TaskNewsRoutes.LOG.size() > logged);
        settle();
        List<String> clicked = new ArrayList<>();
        // Only entries logged after the tap are read. Among them, every action_type 2 report must
        // carry just the hot page's ad row id, exactly once.
        for (JsonObject e : TaskNewsRoutes.LOG.subList(logged, TaskNewsRoutes.LOG.size())) {
            if (e.get("action_type").getAsInt() == 2) {
                clicked.add(e.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
            }
        }
        assertEquals(Arrays.asList(item(hot, 3).getId()), clicked);
    }
}
