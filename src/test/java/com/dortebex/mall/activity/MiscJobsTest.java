/*
 * Covers app jobs beyond the account screens. These are web pages and their JavaScript bridge, the
 * data wall, the first-start agreement, and the update check and download. They also include crash
 * logging, live-room entries, goods pictures and receipt photos. Each test starts the server
 * through AppHost and stops it afterwards. Screens are reached by launching the app or by building
 * activities directly. Intents they start are read from the shadows and played onward by hand.
 * Robolectric runs no service, so runCheck, runDownload and the retry each build
 * CheckUpdateService from the started intent and call startCommand themselves, always check before
 * download.
 */
package com.dortebex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortebex.mall.AppHost;
import com.dortebex.mall.R;
import com.evlabex.txlive.LiveListActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.quatenex.appupdate.updatelib.CheckUpdateAcitivty;
import com.quatenex.appupdate.updatelib.CheckUpdateService;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.ShareInfo;
import com.ralvoria.base.util.MD5Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.ImageBrowseActivity;
import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.entity.Photo;

@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    /**
     * The test application, reused for shadows, files and the content resolver.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // Without clearing this static cache, the content URI of a downloaded package would
        // resolve against a stale directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");   // holds the previous test's data dir
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stop();
    }

    @Test
    public void webPagesComeFromTheServerWithBridgeProgressAndShare() throws Exception {
        // Logged out, the mine tab starts LoginActivity, whose clause link opens the agreement
        // page.
        HomeActivity home = mineTab();   // logged out: login, its agreement
        Activity login = AppHost.next(home);
        AppHost.click(login.findViewById(R.id.ll_clause));
        WebActivity web = (WebActivity) AppHost.next(login);
        WebView wv = web.findViewById(R.id.webview_ad);
        assertEquals("用户协议", text(web, R.id.tv_title));
        // The WebView must load the server's agreement URL. get then proves the server really
        // serves it, and the next two gets only require the other agreement pages to answer.
        assertEquals(Apis.H5_AGREEMENT, shadowOf(wv).getLastLoadedUrl());
        assertTrue(get(Apis.H5_AGREEMENT).contains("注册即表示您同意遵守本平台的交易规则"));
        get(Apis.H5_BINDCARD_AGREEMENT);   // bind card's and cart confirm's
        get(Apis.H5_TEA_GARDEN_AGREEMENT);
        // Pages without a share link hide the operate button.
        assertEquals(View.GONE, web.findViewById(R.id.tv_operate).getVisibility());   // no share link
        // The progress bar is the WebView's first child. At 40 it shows with that progress, and at
        // 100 it is hidden.
        ProgressBar bar = (ProgressBar) ((ViewGroup) wv).getChildAt(0);
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, bar.getVisibility());
        ((WebActivity.JavaScriptCallback) shadowOf(wv).getJavascriptInterface("native")).sendMsgToNative("ag_3<data>");
        // The ag_3 message sent to the bridge named native must make WebActivity start
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // logged in: a home advert has a share link, shared with the invitation code
        AppHost.login("13800000001", "abc123");
        // Launched again after login so the home adverts come from a logged-in request.
        home = (HomeActivity) AppHost.launch();
        // The pager's first child holds the advert views. They are added only after the server
        // answers, hence the wait.
        ViewGroup adverts = (ViewGroup) ((ViewGroup) home.findViewById(R.id.vp_field_photos)).getChildAt(0);
        AppHost.waitFor(() -> adverts.getChildCount() > 0);
        AppHost.click(adverts.getChildAt(0));
        web = (WebActivity) AppHost.next(home);
        String page = shadowOf((WebView) web.findViewById(R.id.webview_ad)).getLastLoadedUrl();
        // The shared page carries the user's phone as its code: /h5/… .html?code=13800000001.
        assertTrue(page, page.contains("/h5/") && page.endsWith(".html?code=13800000001"));
        assertTrue(get(page).endsWith("</html>"));
        assertEquals("分享", text(web, R.id.tv_operate));
        AppHost.click(web.findViewById(R.id.tv_operate));
        // The share tap starts an activity carrying a ShareInfo under x_model, with the same page
        // URL and the page title.
        ShareInfo share = (ShareInfo) shadowOf(web).getNextStartedActivity().getSerializableExtra("x_model");
        assertEquals(page, share.getShare_url());
        assertEquals(text(web, R.id.tv_title), share.getTitle());
    }

    @Test
    public void dataWallTileOpensTheServersWallPageInLandscape() throws Exception {
        // The auth query is built once and reused for the direct server calls below.
        String auth = "?user_id=1&token=" + AppHost.login("13800000001", "abc123").getToken();   // VIP: the data wall tile is shown
        Activity home = AppHost.launch();
        RecyclerView tiles = home.findViewById(R.id.rv_home);
        // With the data wall tile the list holds six tiles, the wall being the last at position 5.
        // RecyclerView binds lazily, so the test scrolls and then waits for the holder.
        AppHost.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 6);
        tiles.scrollToPosition(5);
        AppHost.waitFor(() -> tiles.findViewHolderForAdapterPosition(5) != null);
        AppHost.click(tiles.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.view_layout));
        Activity wall = AppHost.next(home);
        String page = shadowOf((WebView) wall.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page is fetched straight from the server, so it shows today's totals. A broker trade
        // of product 2, quantity 1, paid from balance with trade password 123456, must raise them
        // to 1 order and 88.00.
        assertTrue(get(page).contains("今日成交 0 单，金额 ¥0.00"));
        String trade = new JSONObject(get(Apis.TRADE_BROKER + auth + "&product_id=2&buy_num=1&receiver_address=x")).getJSONObject("data").getString("id");
        get(Apis.PAY_BILL_BALANCE + auth + "&trade_id=" + trade + "&password=" + MD5Util.getMD5("123456"));
        assertTrue(get(page).contains("今日成交 1 单，金额 ¥88.00"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, wall.getRequestedOrientation());
    }

    @Test
    public void agreementScreenDeclineShowsTheNoticeAgreeOpensHome() throws Exception {
        // On a first start the launcher shows AgreementActivity.
        Activity agreement = AppHost.firstScreen();
        assertTrue(agreement instanceof AgreementActivity);
        AppHost.click(agreement.findViewById(R.id.tv_no));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(notice.getWindow().getDecorView()).contains("为了给您提供更丰富和优质的内容，请在同意后使用"));
        AppHost.click(notice.findViewById(R.id.tv_dialog_ok));
        // Declining only shows the notice, and its OK closes it while the agreement screen stays
        // open for a choice.
        assertFalse(notice.isShowing() || agreement.isFinishing());
        AppHost.click(agreement.findViewById(R.id.tv_source));
        Activity terms = AppHost.next(agreement);
        assertEquals("用户协议", text(terms, R.id.tv_title));
        assertEquals(Apis.H5_AGREEMENT, shadowOf((WebView) terms.findViewById(R.id.webview_ad)).getLastLoadedUrl());
        // Agreeing starts HomeActivity and finishes the agreement screen.
        AppHost.click(agreement.findViewById(R.id.tv_yes));
        assertEquals(HomeActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreement.isFinishing());
        // agreed once: the next start goes straight home
        assertTrue(AppHost.firstScreen() instanceof HomeActivity);
    }

    @Test
    public void newerVersionFromHomeIsDownloadedAndHandedToTheInstaller() throws Exception {
        AppHost.server.setAppVersion(2, 0);
        AppHost.launch();
        // Home's own check, run by hand, finds a newer version and opens the update dialog.
        Activity dialog = runCheck();
        assertTrue(shown(dialog).containsAll(List.of("发现新版本", "1.0.1", "以后再说")));
        AppHost.click(dialog.findViewById(R.id.umeng_update_id_ok));
        assertTrue(dialog.isFinishing());
        // The OK tap queued a download service; runDownload returns the installer intent.
        Intent install = runDownload();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI, so the installer needs the read grant. The
        // bytes read through the resolver must be what the server served.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("mall 1.0.1", new String(app.getContentResolver().openInputStream(install.getData()).readAllBytes(), "UTF-8"));
        // The newest notification reports the successful download.
        assertEquals("更新下载成功", notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void updateRulesSameForcedAndDownloadFailure() throws Exception {
        AppHost.login("13800000001", "abc123");
        HomeActivity home = mineTab();
        // Home's own check at launch finds the same version and starts no dialog.
        assertNull(runCheck());   // home's own check: same version, silent
        AppHost.click(home.findViewById(R.id.ll_update));
        // The manual check from ll_update also opens no dialog, only the up-to-date toast.
        assertNull(runCheck());
        AppHost.waitFor(() -> "您已使用最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // forced: no "later", the button follows the download, back leaves the app
        AppHost.server.setAppVersion(3, 1);
        AppHost.click(home.findViewById(R.id.ll_update));
        Activity dialog = runCheck();
        // In forced mode the cancel button is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.umeng_update_id_cancel).getVisibility());
        AppHost.click(dialog.findViewById(R.id.umeng_update_id_ok));
        // After the download the OK button shows the progress text, which must reach 100%.
        runDownload();
        TextView ok = dialog.findViewById(R.id.umeng_update_id_ok);
        AppHost.waitFor(() -> ok.getText().toString().equals("正下载100%"));
        // the download fails (no server): a failure notice, no installer
        AppHost.server.stop();
        // With the server stopped, tapping OK again queues another download. Its run must post the
        // failure notification and start no installer.
        AppHost.click(ok);
        Robolectric.buildService(CheckUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 3);
        AppHost.waitFor(() -> "更新下载失败".equals(notification().extras.getString(Notification.EXTRA_TITLE)));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Back on a forced dialog must take the app down with it, finishing home.
        dialog.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void crashIsWrittenOnceToTheCrashLog() throws Exception {
        AppHost.launch();
        // The service has registered the crash handler a second time, yet the crash below must be
        // logged exactly once.
        runCheck();   // the update service registers the crash handler again
        File log = new File(app.getFilesDir().getParent(), "UpdateLib/CrashLog/MyCrashLog.newlog");
        // A plain thread with a 128 KiB stack lets the exception go uncaught to the default
        // handler. join returns only after that handler has run on the dying thread, so the log is
        // complete when read.
        Thread worker = new Thread(null, () -> {
            throw new IllegalStateException("boom");
        }, "worker", 128 * 1024);
        worker.start();
        worker.join();
        JSONArray crashes = new JSONArray(new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        assertEquals(1, crashes.length());
        // The log is a JSON array; its single entry holds the message and the app's package name.
        assertEquals("boom", crashes.getJSONObject(0).getString("exception_message"));
        assertEquals("com.dortebex.mall", crashes.getJSONObject(0).getString("AppPkgName"));
    }

    @Test
    public void liveEntriesForAnAnchorAndALiveRoomsProductsOpenTheirDetail() throws Exception {
        AppHost.login("13800000001", "abc123");   // an anchor
        HomeActivity home = mineTab();
        View startLive = home.findViewById(R.id.ll_start_live);
        // The start-live entry appears only after the server says the user is an anchor, so it is
        // waited for.
        AppHost.waitFor(() -> startLive.getVisibility() == View.VISIBLE);
        AppHost.click(home.findViewById(R.id.ll_watch_live));
        Activity watch = AppHost.next(home);
        // The watch screen lists the anchor by name, phone and ID.
        assertTrue(shown(watch).containsAll(List.of("直播列表", "张三", "13800000001", "ID：1")));
        AppHost.click(startLive);
        assertTrue(shown(AppHost.next(home)).containsAll(List.of("张三", "ID：1")));
        // The watch screen, cast to LiveListActivity, also serves as the live room whose product
        // list opens the goods detail.
        Activity detail = openGoodsDetailFromALiveRoom((LiveListActivity) watch);
        assertTrue(detail instanceof GoodsDetailActivity);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl().contains("/h5/product.html?product_id=1&"));

        AppHost.login("13800000003", "abc123");   // not an anchor
        home = mineTab();
        // A missing entry cannot be waited for, so the test settles a fixed second before
        // asserting GONE.
        AppHost.settle(1000);
        assertEquals(View.GONE, home.findViewById(R.id.ll_start_live).getVisibility());
    }

    @Test
    public void goodsPicturesAreBrowsedWithAPagerAndCounter() throws Exception {
        AppHost.login("13800000001", "abc123");
        // A LiveListActivity built directly serves as the room here.
        Activity detail = openGoodsDetailFromALiveRoom(Robolectric.buildActivity(LiveListActivity.class).setup().get());
        WebView wv = detail.findViewById(R.id.webview);
        // The WebView never really loads, so the page-start callback is fired by hand before the
        // bridge message.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, shadowOf(wv).getLastLoadedUrl(), null);
        String img = Apis.H5_AGREEMENT.replace("/h5/agreement.html", "/img/");
        ((GoodsDetailActivity.JavaScriptCallback) shadowOf(wv).getJavascriptInterface("native"))
                .sendMsgToNative("ag_2<data>" + img + "goods1.png," + img + "sku11.png," + img + "sku12.png<data>1");
        // ag_2 carries three picture URLs separated by commas and the index 1. The browser
        // therefore starts on the second picture, counted as 2/3.
        AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity browse = AppHost.next(detail);
        assertTrue(browse instanceof ImageBrowseActivity);
        assertEquals("2/3", text(browse, R.id.tv_count));
        ((ViewPager) browse.findViewById(R.id.vp_image)).setCurrentItem(2);
        assertEquals("3/3", text(browse, R.id.tv_count));
    }

    @Test
    public void receiptPhotosArePreviewedAndOneIsRemoved() throws Exception {
        AppHost.login("13800000001", "abc123");
        Activity recharge = Robolectric.buildActivity(RechargeOfflineActivity.class).setup().get();
        GridView grid = recharge.findViewById(R.id.gv_pic);
        // On an empty grid, position 0 is the add tile.
        grid.performItemClick(null, 0, 0);   // the "add" tile: two receipts picked
        ShadowActivity.IntentForResult pick = shadowOf(recharge).getNextStartedActivityForResult();
        ArrayList<Photo> picked = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File f = new File(app.getFilesDir(), "receipt" + i + ".png");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            picked.add(new Photo(i, f.getPath()));
        }
        shadowOf(recharge).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", picked));
        AppHost.settle(300);
        // Three items: the two picked photos and the add tile, which now comes after them.
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 is the second photo, so the preview shows 2/2.
        grid.performItemClick(null, 1, 1);   // the second one, previewed and deleted
        ShadowActivity.IntentForResult preview = shadowOf(recharge).getNextStartedActivityForResult();
        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, preview.intent).setup().get();
        assertTrue(shown(pager).containsAll(List.of("2/2", "删除")));
        // The pager's photo views sit in the second child of the content root's first child.
        ViewGroup photos = (ViewGroup) ((ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        AppHost.waitFor(() -> ((ImageView) photos.getChildAt(0)).getDrawable() != null);   // the local picture draws
        AppHost.click(find(pager.getWindow().getDecorView(), "删除"));
        assertTrue(shown(pager).contains("1/1"));
        // Back ends the pager with its result, and that result is delivered to the recharge screen
        // by hand.
        AppHost.click(find(pager.getWindow().getDecorView(), "返回"));
        shadowOf(recharge).receiveResult(preview.intent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        AppHost.settle(300);
        // One photo remains, plus the add tile. The survivor is the first photo picked.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(picked.get(0).getPath(), ((Photo) grid.getAdapter().getItem(0)).getPath());
    }

    private HomeActivity mineTab() throws Exception {
        HomeActivity home = (HomeActivity) AppHost.launch();
        // A single tap on index 2, unlike AccountJobsTest.mine.
        AppHost.click(((CommonTabLayout) home.findViewById(R.id.tl_tab)).getChildAt(2));
        return home;
    }

    /** Runs the update check the app started (Robolectric runs no service) and brings up its dialog, if any. */
    private Activity runCheck() throws Exception {
        // Builds the service from the queued intent and runs one start command. It then waits 800
        // ms for its answer and builds the dialog activity if one was started.
        Robolectric.buildService(CheckUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        AppHost.settle(800);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        return dialog == null ? null : Robolectric.buildActivity(CheckUpdateAcitivty.class, dialog).setup().get();
    }

    /** Runs the download the dialog started; answers what it handed to the installer. */
    private Intent runDownload() throws Exception {
        // Runs the download queued by the dialog. It waits until an activity is queued, then
        // settles so notifications land before the intent is taken.
        Robolectric.buildService(CheckUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        AppHost.settle(300);
        return shadowOf(app).getNextStartedActivity();
    }

    private Notification notification() {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Returns the newest posted notification; with none posted, all.get(-1) throws.
        return all.get(all.size() - 1);
    }

    /** The live room (stand-in) shows the server's goods in the live module's product list; "buy" on the first. */
    private Activity openGoodsDetailFromALiveRoom(Activity room) throws Exception {
        ViewGroup root = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        // The product list is the last child of the room's root view, and its rows appear after
        // the server's goods arrive.
        RecyclerView list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        AppHost.waitFor(() -> list.getChildCount() > 0);
        AppHost.click(list.getChildAt(0).findViewById(com.evlabex.txlive.R.id.product_buy));
        Intent buy = shadowOf(room).getNextStartedActivity();
        // The buy intent's target is resolved through the package manager. The activity it names
        // is then built with that intent, since Robolectric starts nothing.
        String target = app.getPackageManager().resolveActivity(buy, 0).activityInfo.name;
        Activity detail = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), buy).setup().get();
        AppHost.settle(300);
        return detail;
    }

    private static List<String> shown(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View find(View v, String text) {
        // Depth-first: children are searched before the view itself, and the first match in child
        // order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? v : null;
    }

    private static String get(String url) throws Exception {
        // A plain GET whose body is read as UTF-8.
        return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
    }
}
