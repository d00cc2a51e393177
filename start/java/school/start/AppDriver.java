package school.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkManagerImpl;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.quamevan.organisatiom.activity.teacherapp.chat.helper.SocketManager;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.stub.SchoolServer;

/**
 * Plays Android's part for the app inside Robolectric, as a user at the device would: starts the
 * launcher activity, follows the activities the app starts and finishes (with their results),
 * and taps, types, goes back and reads the top window. Used by the start command and the tests.
 */
public class AppDriver {
    /**
     * The last entry is the top activity, as in a task's back stack.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Each start command gets a new id, as the system gives one per start.
     */
    private int startId;
    /**
     * A toast is printed once, until a toast with other text comes.
     */
    private String lastToast;
    /** The last request the app sent to another app (a picker, the camera), and who sent it. */
    private Intent asked;
    private Activity askedBy;
    /** The device's networks while it is offline, to bring back. */
    private Network[] networks;
    private NetworkInfo[] networkInfos;
    private NetworkInfo activeNetworkInfo;

    static {
        // Retrofit answers on the main thread only where it sees Android's VM, as on a device.
        String vm = System.getProperty("java.vm.name");
        // retrofit2.Platform reads the VM name when its class loads. The class is loaded here,
        // once, while the name reads Dalvik; this must run before anything else loads it.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // The real name is restored even when the class is missing, so other code never sees
            // "Dalvik".
            System.setProperty("java.vm.name", vm);
        }
        // A spinner's selection reaches its listener once, after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the activity that the manifest names as launcher, as the home screen would, on a
     * device whose user has allowed the app's permissions, whose GPS has a fix and whose shared
     * storage has its usual folders (the camera app's among them).
     */
    public Activity launch() {
        // This must come before anything creates WorkManager or asks FileProvider for a Uri.
        freshProcess();
        // Robolectric keeps the shared folders apart from the shared storage; a device has them in it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS}) {
            Environment.getExternalStoragePublicDirectory(folder).mkdirs();
        }
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.CALL_PHONE);
        // The fix is a fixed position; its time is now, so the app does not treat it as old.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(27.7041);
        fix.setLongitude(85.3145);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        // When the launcher filter is not resolved, the first activity whose name ends in
        // ".MainActivity" is started.
        String name = found.isEmpty() ? launcherFromManifest() : found.get(0).activityInfo.name;
        start(new Intent(main).setClassName(app(), name));
        settle();
        return current();
    }

    /**
     * The app starts in a new process: what libraries keep in static fields from an earlier run in
     * this JVM, tied to that run's application and folders, is dropped (WorkManager, which the
     * app's first use makes again, and FileProvider's roots).
     */
    private static void freshProcess() {
        try {
            // Both singletons go back to null; if the library renames either field, launch fails
            // with IllegalStateException.
            for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
                Field instance = WorkManagerImpl.class.getDeclaredField(name);
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String launcherFromManifest() {
        try {
            for (ActivityInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith(".MainActivity")) {
                    return info.name;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            ComponentName component = intent.getComponent();
            // An implicit intent goes to the first activity that resolves it.
            if (component == null) {
                List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
                // An intent for another app is printed and dropped; only a picker or camera
                // request is kept for pick.
                if (found.isEmpty() || !found.get(0).activityInfo.packageName.equals(app().getPackageName())) {
                    System.out.println("(outside the app: " + intent + ")");
                    if (wanted(intent) != null) {
                        // A picker or the camera: the app waits for its answer (see pick).
                        asked = intent;
                        askedBy = current();
                    }
                    return;
                }
                component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
                intent.setComponent(component);
            }
            // An explicit intent for another package is also dropped.
            if (!component.getPackageName().equals(app().getPackageName())) {
                System.out.println("(outside the app: " + intent + ")");
                return;
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            // With CLEAR_TASK, every activity is closed, top first, before the new one opens.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    close(stack.remove(stack.size() - 1));
                }
            } else if (!stack.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                // A top activity that is already finishing is not paused again; followActivities
                // closes it.
                if (!top.get().isFinishing()) {
                    top.pause().stop();
                }
            }
            // setup takes the activity through create, start, resume and visible, so it is drawn
            // and takes taps.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("(no such activity: " + intent.getComponent() + ")");
        }
    }

    /**
     * Destroys the activity, then removes what it left on screen, as Android does: its dialogs
     * (windows of its token) and the popups of its window, which are not dismissed.
     */
    private void close(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        View decor = activity.getWindow().peekDecorView();
        // The token is read before destroy; a detached decor has none.
        IBinder popups = decor == null ? null : decor.getWindowToken();
        try {
            // A crash while closing is printed, not thrown, so the windows below still get cleaned
            // up.
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("(while closing " + activity.getClass().getSimpleName() + ": " + e + ")");
        }
        // Popups of the window go first, then dialogs of the activity; the decor itself is not
        // removed here.
        for (IBinder token : new IBinder[]{popups, activity.getActivityToken()}) {
            if (token != null) {
                WindowManagerGlobal.getInstance().closeAllExceptView(token, decor, null, null);
            }
        }
    }

    public Activity current() {
        // This is null before launch and after the last activity closes; callers check it.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper until the app is quiet: no queued work on it for a while, network
     * replies delivered, started activities opened and finished ones closed.
     */
    public void settle() {
        // The deadline is on Robolectric's clock, which each idleFor below moves on by 50 ms, so
        // this is at most about 400 rounds.
        long deadline = SystemClock.uptimeMillis() + 20000;
        int quiet = 0;
        // It takes six quiet rounds in a row; any busy round starts the count again.
        while (quiet < 6) {
            // This is read before idling, since idleFor empties the queue.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // Lets time pass on the device too: frames, animations and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // As each frame's draw would: scrollers such as a pager's move on with the clock.
            for (View root : windowRoots()) {
                computeScroll(root);
            }
            busy |= followActivities();
            if (busy) {
                quiet = 0;
            } else if (onTheWire()) {
                quiet = 0;
                sleep(20);
            } else {
                quiet++;
                // A real sleep gives other threads time to post their results to the main thread.
                sleep(60);
            }
            if (SystemClock.uptimeMillis() > deadline) {
                break;
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // The same text twice in a row is printed only once.
        if (toast != null && ShadowToast.getLatestToast() != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("toast: " + toast);
        }
    }

    private static void computeScroll(View v) {
        v.computeScroll();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            computeScroll(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * A request of the app's HTTP clients (Volley, OkHttp) is waiting for its reply, or the app's
     * own code runs on a thread of its own (a picture compressed, files uploaded); a chat socket's
     * long poll, which never ends, is not waited for.
     */
    private static boolean onTheWire() {
        for (Map.Entry<Thread, StackTraceElement[]> running : Thread.getAllStackTraces().entrySet()) {
            Thread t = running.getKey();
            // Only threads that are running count; threads that are blocked or waiting are
            // ignored.
            if (t.getState() == Thread.State.RUNNABLE
                    && (t.getClass().getName().startsWith("com.android.volley.")
                        || (t.getName().startsWith("OkHttp http") && !t.getName().startsWith("OkHttp " + SocketManager.SOCKET_SERVER_URL))
                        || t != Thread.currentThread() && Arrays.stream(running.getValue()).anyMatch(f -> f.getClassName().startsWith("com.quamevan.")))) {
                return true;
            }
        }
        return false;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean followServices() {
        boolean changed = false;
        Intent next;
        // This takes every start queued since the last round.
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            changed = true;
            try {
                String name = next.getComponent().getClassName();
                ServiceController<? extends Service> controller = services.get(name);
                // There is one controller per class name; a second start of the same service
                // reuses it, as Android keeps a single instance.
                if (controller == null) {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
                    services.put(name, controller);
                }
                controller.withIntent(next).startCommand(0, ++startId);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("(service not started: " + next + ": " + e + ")");
            }
        }
        while ((next = shadowOf(app()).getNextStoppedService()) != null) {
            changed = true;
            // A stop with no component, or for a service never started, changes nothing else.
            ServiceController<? extends Service> controller = next.getComponent() == null ? null : services.remove(next.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        return changed;
    }

    private boolean followActivities() {
        // Services are followed before activities, so an activity started from a service's start
        // command is picked up this round.
        boolean changed = followServices();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            start(next);
            changed = true;
        }
        // The walk goes from the top down, so removing an entry does not shift the ones still to
        // visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            stack.remove(i);
            // After the removal, i equal to the size means the removed activity was the top one.
            boolean wasTop = i == stack.size();
            if (!activity.isDestroyed()) {
                close(controller);
            }
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                Intent request = activity.getIntent();
                // Any record of the below activity's own request is taken off before its result
                // arrives.
                if (shadowOf(below.get()).peekNextStartedActivityForResult() != null) {
                    shadowOf(below.get()).getNextStartedActivityForResult();
                }
                // The result goes back with the finishing activity's intent, and the activity
                // below then restarts and resumes, as on a device.
                shadowOf(below.get()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                below.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** The window a user would see on top: a showing dialog or popup, else the current activity. */
    public View topWindow() {
        Activity activity = current();
        View decor = activity == null ? null : activity.getWindow().getDecorView();
        List<View> roots = windowRoots();
        // Windows are listed oldest first, so the walk goes from the newest down to the current
        // activity's decor.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root == decor) {
                break;
            }
            // A window of zero size has had no layout, and the decors of lower activities are not
            // dialogs.
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && root.getWidth() + root.getHeight() > 0 && !isActivityDecor(root)
                    && !isErrorPopup(root, decor)) {
                return root;
            }
        }
        return decor;
    }

    /** The balloon that a text field's setError shows beside it: not a window a user works in. */
    private static boolean isErrorPopup(View root, View decor) {
        View only = root;
        // Wrappers with a single child are unwrapped down to what they hold.
        while (only instanceof ViewGroup && ((ViewGroup) only).getChildCount() == 1) {
            only = ((ViewGroup) only).getChildAt(0);
        }
        return only instanceof TextView && decor != null && hasError(decor, ((TextView) only).getText());
    }

    private static boolean hasError(View v, CharSequence text) {
        if (v instanceof TextView && ((TextView) v).getError() != null) {
            // The popup's text must equal the error exactly.
            return ((TextView) v).getError().toString().contentEquals(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasError(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isActivityDecor(View root) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getWindow().getDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied, so windows that open or close later do not change it during a
            // walk; if the reflection fails, there are no windows.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Finds a visible view by its id name, else by its text or description; scrolls the window's
     * lists and scroll views down, then up, as a user would, until it comes into view.
     */
    public View find(String key) {
        return find(key, false);
    }

    /** As find, or only among views that are enabled, which a finger can work. */
    private View find(String key, boolean enabledOnly) {
        View found = findShown(key, enabledOnly);
        // The view scrolls down until it is found or nothing moves any more, then up the same way.
        for (int direction : new int[]{1, -1}) {
            while (found == null && scroll(direction)) {
                found = findShown(key, enabledOnly);
            }
        }
        return found;
    }

    /**
     * Scrolls every scrollable view of the top window half its height down (1) or up (-1); false
     * when none moved.
     */
    private boolean scroll(int direction) {
        View root = topWindow();
        if (root == null) {
            return false;
        }
        List<View> all = new ArrayList<>();
        collect(root, all);
        boolean moved = false;
        for (View v : all) {
            // Each step is half the view's height; an 800 px list moves 400 px.
            if (v.canScrollVertically(direction) && v.getHeight() > 0) {
                String before = scrollState(v);
                if (v instanceof AbsListView) {
                    ((AbsListView) v).scrollListBy(direction * v.getHeight() / 2);
                } else {
                    v.scrollBy(0, direction * v.getHeight() / 2);
                }
                // When no view's scroll state changes, the loops in find end.
                moved |= !before.equals(scrollState(v));
            }
        }
        if (moved) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return moved;
    }

    private static String scrollState(View v) {
        if (v instanceof RecyclerView) {
            // A RecyclerView's scrollY stays 0, so its offset is used instead.
            return String.valueOf(((RecyclerView) v).computeVerticalScrollOffset());
        }
        View first = v instanceof AdapterView && ((ViewGroup) v).getChildCount() > 0 ? ((ViewGroup) v).getChildAt(0) : null;
        // For an AdapterView, the state also holds the first visible position and the first row's
        // top, which change as rows scroll.
        return v.getScrollY() + "/" + (first == null ? "" : ((AdapterView<?>) v).getFirstVisiblePosition() + "/" + first.getTop());
    }

    /**
     * A shown view by id name or text: a view of that id name that is not a layout, else one
     * showing that text, else a layout of that id name, else a text that differs in case only.
     */
    private View findShown(String key, boolean enabledOnly) {
        View root = topWindow();
        if (root == null) {
            return null;
        }
        List<View> all = new ArrayList<>();
        collect(root, all);
        if (enabledOnly) {
            // Disabled views are dropped before matching, so an enabled view further down the
            // passes can still match.
            all.removeIf(v -> !v.isEnabled());
        }
        // The passes run in order of priority; the first view that matches in the earliest pass
        // wins.
        for (int pass = 0; pass < 4; pass++) {
            for (View v : all) {
                String text = textOf(v);
                boolean match = pass == 0 ? key.equals(idName(v)) && !(v instanceof ViewGroup)
                        : pass == 1 ? key.equals(text)
                        : pass == 2 ? key.equals(idName(v))
                        : text != null && text.trim().equalsIgnoreCase(key.trim());
                if (match) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The visible views under v; of a pager, only the page it shows (and its decor views). */
    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                // Of a pager, only the child whose left edge is within half a width of scrollX is
                // collected. With a width of 1000 and scrollX 2000, the child at 2000 is kept and
                // the one at 1000 is not. max(1, ...) keeps a pager of zero width to the child at
                // exactly scrollX.
                if (!(g instanceof ViewPager) || ((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                        || Math.abs(child.getLeft() - g.getScrollX()) < Math.max(1, g.getWidth() / 2)) {
                    collect(child, out);
                }
            }
        }
    }

    private static String idName(View v) {
        // Views without a positive id have no entry name.
        if (v.getId() == View.NO_ID || v.getId() <= 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String textOf(View v) {
        // Empty text falls back to an edit field's hint, then to the content description.
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof TextView && v instanceof EditText && ((TextView) v).getHint() != null) {
            return ((TextView) v).getHint().toString();
        }
        return v.getContentDescription() == null ? null : v.getContentDescription().toString();
    }

    /**
     * Taps a view as a finger would: the view itself when it is clickable, else the nearest parent
     * that is; a row of a list or grid goes to the list's item click. A view that is not enabled
     * takes no tap. Falls back to the current activity's options menu items by title or id name.
     */
    public boolean tap(String key) {
        View v = find(key, true);
        if (v == null) {
            // When no view matches, a menu item is tried; there is no settle when none matches
            // either.
            return tapMenuItem(key) && settled();
        }
        View target = v;
        while (target != null) {
            ViewParent parent = target.getParent();
            if (target.isClickable()) {
                // A disabled clickable view absorbs the tap; its parents are not tried.
                if (!target.isEnabled()) {
                    return false;
                }
                target.performClick();
                return settled();
            }
            // A spinner opens its drop-down on its own click, so it is not treated as a list.
            if (parent instanceof AdapterView && !(parent instanceof android.widget.Spinner)) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return settled();
            }
            target = parent instanceof View ? (View) parent : null;
        }
        // A layout that takes no tap passes it to its one button (a menu's toggle, say).
        List<View> inside = new ArrayList<>();
        collect(v, inside);
        inside.removeIf(c -> !c.isClickable() || !c.isEnabled());
        // Anything but exactly one enabled clickable view inside means the tap fails.
        if (inside.size() != 1) {
            return false;
        }
        inside.get(0).performClick();
        return settled();
    }

    /**
     * Long-presses a view as a finger held on it would: the view itself or the nearest parent that
     * takes a long press; a row of a list goes to the list's item long-click.
     */
    public boolean hold(String key) {
        View v = find(key, true);
        // When nothing is found, the loop never runs and the result is false.
        for (View target = v; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target.isLongClickable()) {
                if (!target.isEnabled()) {
                    return false;
                }
                target.performLongClick();
                return settled();
            }
            // Only a list with a long-click listener takes the press.
            if (target.getParent() instanceof AdapterView && ((AdapterView<?>) target.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
                return settled();
            }
        }
        return false;
    }

    private boolean settled() {
        settle();
        return true;
    }

    private boolean tapMenuItem(String key) {
        Activity activity = current();
        if (activity == null) {
            return false;
        }
        Menu menu = optionsMenu(activity);
        if (menu == null) {
            return false;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            String name = null;
            try {
                name = activity.getResources().getResourceEntryName(item.getItemId());
            } catch (RuntimeException ignored) {
            }
            // A disabled item is never clicked. The match is by entry name exactly, or by title
            // ignoring case.
            if (item.isEnabled() && (key.equals(name) || (item.getTitle() != null && key.equalsIgnoreCase(item.getTitle().toString())))) {
                // The real options menu goes through Robolectric's click; a toolbar's menu runs
                // the item's action directly.
                return menu == shadowOf(activity).getOptionsMenu() ? shadowOf(activity).clickMenuItem(item.getItemId())
                        : menu.performIdentifierAction(item.getItemId(), 0);
            }
        }
        return false;
    }

    /** The options menu, or the menu of the toolbar that stands as the activity's action bar. */
    private static Menu optionsMenu(Activity activity) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The toolbar is searched for only when there is no options menu.
        Toolbar toolbar = menu == null ? toolbarOf(activity.getWindow().getDecorView()) : null;
        return toolbar == null ? menu : toolbar.getMenu();
    }

    private static Toolbar toolbarOf(View v) {
        if (v instanceof Toolbar) {
            return (Toolbar) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Toolbar found = toolbarOf(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Replaces the text of the field with that id name, as a user who clears it and types would.
     * Given a group of fields (such as one box a digit), clears them, then types the text key by
     * key into whichever of its fields has the focus, as a keyboard would, starting with its first.
     */
    public boolean type(String idName, String text) {
        View v = find(idName, true);
        if (v instanceof TextView) {
            // Focus comes first, so focus listeners run before the text changes.
            v.requestFocus();
            ((TextView) v).setText(text);
        } else if (v instanceof ViewGroup) {
            if (v instanceof SearchView) {
                ((SearchView) v).setIconified(false);
            }
            List<View> fields = new ArrayList<>();
            collect(v, fields);
            fields.removeIf(f -> !(f instanceof EditText));
            if (fields.isEmpty()) {
                return false;
            }
            // Every box is emptied, last first.
            for (int i = fields.size() - 1; i >= 0; i--) {
                ((EditText) fields.get(i)).getText().clear();
            }
            fields.get(0).requestFocus();
            for (char c : text.toCharArray()) {
                // Focus is read again for each key, so a box that passes the focus on once filled
                // carries typing into the next. If focus leaves the group, keys go to the first
                // box.
                View focused = v.findFocus();
                EditText field = (EditText) (focused instanceof EditText ? focused : fields.get(0));
                field.getText().append(c);
            }
        } else {
            // A view that is neither a text nor a group takes no text, and nothing settles.
            return false;
        }
        settle();
        return true;
    }

    /** Presses the back key on the top window. */
    public void back() {
        View top = topWindow();
        if (top != null) {
            // A back press is a down event followed by an up event, as from a key.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Sets the date picker that is open to that date, as turning its wheels would. */
    public boolean date(LocalDate date) {
        DatePickerDialog picker = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // When several pickers show, the last one shown and attached is used.
            if (shown instanceof DatePickerDialog && shown.isShowing() && shown.getWindow().getDecorView().isAttachedToWindow()) {
                picker = (DatePickerDialog) shown;
            }
        }
        if (picker == null) {
            return false;
        }
        // DatePicker months start at 0, so March is 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        return settled();
    }

    /**
     * Answers the app's last request to a gallery, file manager or camera app with that file, as
     * that app would: a picker hands back a content Uri of it, the camera writes it where the app
     * asked (or hands back its thumbnail).
     */
    public boolean pick(File file) {
        // When nothing was asked, the asker is gone or the file is missing, no answer is sent.
        if (asked == null || askedBy == null || askedBy.isDestroyed() || !file.isFile()) {
            return false;
        }
        Intent wanted = wanted(asked);
        Intent answer = new Intent();
        if (wanted.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Uri output = wanted.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
            if (output == null) {
                // Without an output Uri, the camera answers with the decoded picture under "data".
                answer.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
            } else {
                try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
                    Files.copy(file.toPath(), out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        } else {
            Uri uri = PickedFiles.uri(file);
            answer.setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Multi-select and the photo picker also read ClipData, so the Uri goes there too.
            if (wanted.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false) || wanted.getAction().equals(MediaStore.ACTION_PICK_IMAGES)) {
                answer.setClipData(ClipData.newRawUri(file.getName(), uri));
            }
        }
        Intent request = asked;
        // The request is cleared before the result is handled, so a new request made while
        // handling it is kept.
        asked = null;
        shadowOf(askedBy).receiveResult(request, Activity.RESULT_OK, answer);
        return settled();
    }

    /** The request to a picker or the camera that an intent makes (a chooser's own), else null. */
    private static Intent wanted(Intent intent) {
        // A chooser is unwrapped to the request it carries.
        Intent wanted = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
        return wanted != null && List.of(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, Intent.ACTION_OPEN_DOCUMENT,
                MediaStore.ACTION_PICK_IMAGES, MediaStore.ACTION_IMAGE_CAPTURE).contains(wanted.getAction()) ? wanted : null;
    }

    /** Shows a code to the QR scanner on screen, as holding it before the camera would. */
    public boolean scan(String code) {
        View top = topWindow();
        List<View> all = new ArrayList<>();
        if (top != null) {
            collect(top, all);
        }
        for (View v : all) {
            if (v instanceof ZXingScannerView) {
                try {
                    Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
                    handler.setAccessible(true);
                    ZXingScannerView.ResultHandler to = (ZXingScannerView.ResultHandler) handler.get(v);
                    // No handler means the scanner is not waiting for a result, so nothing is
                    // delivered.
                    if (to == null) {
                        return false;
                    }
                    // The scanner hands on one result a preview.
                    handler.set(v, null);
                    // The raw bytes are the code in UTF-8.
                    to.handleResult(new Result(code, code.getBytes(StandardCharsets.UTF_8), null, BarcodeFormat.QR_CODE));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return settled();
            }
            if (v instanceof CodeScannerView) {
                // Its stand-in has no camera: the code goes into its field.
                for (View f : all) {
                    // Only direct children of the scanner view are used.
                    if (f instanceof EditText && f.getParent() == v) {
                        ((EditText) f).setText(code);
                    } else if (f instanceof Button && f.getParent() == v) {
                        f.performClick();
                    }
                }
                return settled();
            }
        }
        return false;
    }

    /**
     * Takes the device's network down (off) or brings it back (on), telling those who listen for
     * it, as the system does when Wi-Fi drops or comes back. While it is down the stand-in server
     * cannot be reached.
     */
    public void network(boolean up) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // Taking the network down twice changes nothing; bringing it up works only after it went
        // down.
        if (!up && networks == null) {
            // Networks and their infos are saved before they are cleared, so they can be brought
            // back as they were.
            networks = cm.getAllNetworks();
            networkInfos = new NetworkInfo[networks.length];
            for (int i = 0; i < networks.length; i++) {
                networkInfos[i] = cm.getNetworkInfo(networks[i]);
            }
            activeNetworkInfo = cm.getActiveNetworkInfo();
            // The server is cut off before listeners hear of it, so any request they start fails.
            SchoolServer.start().network(false);
            shadow.clearAllNetworks();
            shadow.setActiveNetworkInfo(null);
            // Those who listen are read once the device has changed: one that begins to listen
            // meanwhile, as WorkManager does for work that waits for a network, reads the state
            // that it finds, and hears of no change before it.
            List<ConnectivityManager.NetworkCallback> listeners = new ArrayList<>(shadow.getNetworkCallbacks());
            for (Network n : networks) {
                // Each listener hears onLost once for each network.
                listeners.forEach(l -> l.onLost(n));
            }
        } else if (up && networks != null) {
            // One set of Wi-Fi capabilities, with internet and validated among them, is given to
            // every network restored.
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            for (int c : new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                    NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                    NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                    NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                    NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND}) {
                shadowOf(capabilities).addCapability(c);
            }
            for (int i = 0; i < networks.length; i++) {
                shadow.addNetwork(networks[i], networkInfos[i]);
                shadow.setNetworkCapabilities(networks[i], capabilities);
            }
            // The server is reachable again before listeners hear that the network is available.
            SchoolServer.start().network(true);
            shadow.setActiveNetworkInfo(activeNetworkInfo);
            List<ConnectivityManager.NetworkCallback> listeners = new ArrayList<>(shadow.getNetworkCallbacks());
            for (Network n : networks) {
                listeners.forEach(l -> l.onAvailable(n));
                listeners.forEach(l -> l.onCapabilitiesChanged(n, capabilities));
            }
            // A null array marks the network as up again.
            networks = null;
        }
        settle();
    }

    /** The top window's visible texts, each with its view's id name, then the menu's items. */
    public String show() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("[").append(activity == null ? "no activity" : activity.getClass().getSimpleName());
        View top = topWindow();
        // "+ window" marks a dialog or popup above the activity.
        if (activity != null && top != activity.getWindow().getDecorView()) {
            out.append(" + window");
        }
        out.append("]\n");
        if (top != null) {
            List<View> all = new ArrayList<>();
            collect(top, all);
            for (View v : all) {
                String text = textOf(v);
                String id = idName(v);
                // Edit fields are listed even when empty, so their ids still appear.
                if (text == null && !(v instanceof EditText)) {
                    continue;
                }
                out.append("  ").append(id == null ? "-" : id).append(": ").append(text == null ? "" : text.replace('\n', ' '));
                if (v instanceof EditText && ((EditText) v).getError() != null) {
                    out.append("  (error: ").append(((EditText) v).getError()).append(")");
                }
                if (v instanceof Checkable) {
                    out.append(((Checkable) v).isChecked() ? "  [x]" : "  [ ]");
                }
                out.append('\n');
            }
        }
        // Menu items are listed only when no window covers the activity.
        if (activity != null && top == activity.getWindow().getDecorView()) {
            Menu menu = optionsMenu(activity);
            for (int i = 0; menu != null && i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    out.append("  menu: ").append(menu.getItem(i).getTitle()).append('\n');
                }
            }
        }
        return out.toString();
    }

    /** Draws the top window into a PNG file. */
    public void screenshot(File file) throws IOException {
        View top = topWindow();
        // A window with no size has had no layout and cannot be drawn.
        if (top == null || top.getWidth() == 0 || top.getHeight() == 0) {
            throw new IOException("nothing is shown");
        }
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value does not apply to PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Signs in through the login screen, as a user would, and settles on what follows. */
    public Activity signIn(String username, String password) {
        // Signing in launches the app first when nothing is open yet.
        if (current() == null) {
            launch();
        }
        type("username", username);
        type("password", password);
        // tap settles, so current() is the screen that follows the login.
        tap("login");
        return current();
    }
}
