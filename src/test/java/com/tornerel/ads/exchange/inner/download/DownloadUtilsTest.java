/*
 * Tests DownloadUtils end to end against a local HTTP server and Robolectric's package manager,
 * recording each DownloadCallback step as a string. The server answers /moved.apk with a redirect
 * and /broken.apk with status 500. Any other path gets the real APK bytes once the release latch
 * opens or five seconds pass, which lets a test hold a download in flight. Each test starts a
 * fresh DownloadUtils and asserts the exact step list along with the saved file, the started
 * intent or the toast.
 */
package com.tornerel.ads.exchange.inner.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    /**
     * The package name the callback reports; tests install it or broadcast it as added.
     */
    private static final String GAME = "com.example.game";

    /**
     * Read for each test instance from Robolectric's build output; readApk wraps the checked
     * exception because a field initialiser cannot throw it.
     */
    private final byte[] apk = readApk();
    /**
     * JUnit makes a new instance for each test, so every test starts with a closed latch.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * The callback appends to this in the order the steps arrive.
     */
    private final List<String> steps = new ArrayList<>();

    private Application app;
    private HttpServer server;
    private DownloadUtils downloads;

    private static byte[] readApk() {
        try {
            return Files.readAllBytes(new File("target/robolectric/resources.apk").toPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 takes a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/moved.apk")) {
                exchange.getResponseHeaders().add("Location", "/game.apk");
                // A length of -1 sends no body; the client has to follow Location to /game.apk.
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/broken.apk")) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                try {
                    // Holds the answer until a test counts the latch down, so two download calls
                    // can overlap.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                exchange.sendResponseHeaders(200, apk.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(apk);
                }
            }
            exchange.close();
        });
        server.start();
        // DownloadUtils keeps the first Context it is given, FileProvider the first files folder it resolves:
        // each test's app, with a folder of its own, starts both anew
        Field instance = DownloadUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        downloads = DownloadUtils.getInstance();
        downloads.initialize(app);
        // Registered under the path that getDownloadPath gives for "game.apk", the name every test
        // downloads.
        downloads.registerCallback(downloads.getDownloadPath("game.apk"), new DownloadCallback() {
            public void onDownloadStart() { steps.add("start"); }
            public void onDownloading() { steps.add("downloading"); }
            public void onDownloadComplete() { steps.add("complete"); }
            public void onDownloadFailed(String message) { steps.add("failed " + message); }
            public void onInstallStart(String from) { steps.add("install " + from); }
            public void onInstallFailed(String error) { steps.add("install failed " + error); }
            public void onAppOpened(String from) { steps.add("opened " + from); }
            public void onInstalled() { steps.add("installed"); }
            public String getPackageName() { return GAME; }
        });
    }

    @After
    public void tearDown() {
        // Opens the latch so a handler that is still waiting returns before the server stops.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Where the tests expect the file to land: the adxdownload folder in the app's external files
     * folder.
     */
    private File saved() {
        return new File(app.getExternalFilesDir("adxdownload"), "game.apk");
    }

    private void idleUntilSteps(int count) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, with each round running the callbacks
        // posted to the main looper; if it times out, the failure message lists the steps seen.
        for (int i = 0; i < 500 && steps.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(steps.toString(), steps.size() >= count);
    }

    @Test
    public void downloadSavesTheFileAndReportsEachStep() throws Exception {
        // The second call comes while the server still holds the first, and the test expects it to
        // add no step: one start, one downloading, one complete and one automatic install.
        downloads.download(url("/game.apk"), "game.apk");
        downloads.download(url("/game.apk"), "game.apk");
        release.countDown();
        idleUntilSteps(4);
        assertEquals(Arrays.asList("start", "downloading", "complete", "install install_auto"), steps);
        assertArrayEquals(apk, Files.readAllBytes(saved().toPath()));
    }

    @Test
    public void serverErrorReportsTheFailureAndToasts() throws Exception {
        downloads.download(url("/broken.apk"), "game.apk");
        idleUntilSteps(2);
        // Step 0 is start; the failure text follows the downloader's "HTTP status message" form,
        // and a failure toast is expected as well.
        assertEquals("failed HTTP 500 Internal Server Error", steps.get(1));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void existingApkIsInstalledAndTheInstallReported() throws Exception {
        // With a valid APK already on disk, the test expects only the install_exist step, present
        // before any idling.
        saved().getParentFile().mkdirs();
        Files.write(saved().toPath(), apk);
        downloads.download(url("/game.apk"), "game.apk");
        assertEquals(Arrays.asList("install install_exist"), steps);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at the file through a content URI whose authority is the app
        // package plus ".msfileprovider".
        assertEquals("content://" + app.getPackageName() + ".msfileprovider/adxdownload/game.apk",
                install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The package-added broadcast for GAME is expected to give the installed step once the
        // main looper runs.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("install install_exist", "installed"), steps);
    }

    @Test
    public void installedAppIsOpenedInstead() throws Exception {
        // Installs GAME with a launcher activity; the expected steps then have no downloading step
        // and end with that activity being opened.
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName(GAME, GAME + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        downloads.download(url("/game.apk"), "game.apk");
        release.countDown();
        idleUntilSteps(3);
        assertEquals(Arrays.asList("start", "complete", "opened dn_open"), steps);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void invalidFileIsReplacedThroughARedirect() throws Exception {
        saved().getParentFile().mkdirs();
        // The test expects this three-byte file to be downloaded again through the redirect and
        // replaced by the real APK.
        Files.write(saved().toPath(), new byte[] {1, 2, 3});
        // Released first so the server answers at once.
        release.countDown();
        downloads.download(url("/moved.apk"), "game.apk");
        idleUntilSteps(3);
        assertEquals(Arrays.asList("start", "complete", "install install_auto"), steps);
        assertArrayEquals(apk, Files.readAllBytes(saved().toPath()));
    }
}
