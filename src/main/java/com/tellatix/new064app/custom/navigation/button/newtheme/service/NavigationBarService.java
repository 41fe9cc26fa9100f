/*
 * Draws a floating back, home and recents bar at the bottom of the screen as an accessibility
 * overlay, and turns taps on its buttons into global actions. Settings load from the "app"
 * SharedPreferences on connect. They then change live through accessibility events that the app
 * itself sends with "key,value" content descriptions, and each handled change is written back to
 * preferences. inflateBar adds the window once and rebuilds its children. setBarVisible, the hide
 * task and the animator listener switch the bar between full height and an 8 dp strip, and
 * auto-hide is rescheduled on touches and setting changes. onTouch works with a GestureDetector:
 * vertical swipes show or hide the bar, and releases resolve against the buttons' screen
 * rectangles.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.service;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.gesture.Direction;
import com.tellatix.new064app.custom.navigation.button.newtheme.gesture.SwipeListener;
import com.tellatix.new064app.custom.navigation.button.newtheme.utils.helpers.DimenUtils;

public class NavigationBarService extends AccessibilityService implements View.OnTouchListener {

    /**
     * Set on ACTION_DOWN and cleared once a swipe or release outcome has been handled;
     * SwipeGestureListener ignores directions while it is false.
     */
    boolean isTouching = false;
    /**
     * True when the down event landed on a button; on release outside every button, the bar hides
     * only if this is false.
     */
    boolean buttonPressed = false;
    /**
     * True while the hide animation runs, and cleared in HideAnimatorListener.onAnimationEnd;
     * setBarVisible ignores both show and hide requests meanwhile.
     */
    boolean isHiding = false;
    private FrameLayout container;
    private View mainLayout;
    private WindowManager mWindowManager;
    private ImageView backButton;
    private ImageView homeButton;
    private ImageView recentButton;
    private Handler handler;
    /**
     * One shared instance, so removeCallbacks(hideTask) can cancel whatever hide is pending.
     */
    Runnable hideTask = new HideBarTask();
    private GestureDetector mGestureDetector;
    /**
     * Full bar height in dp; 32 at 100 percent, scaled by applyBarHeight.
     */
    private int barHeight = 32;
    private boolean vibrateEnabled = false;
    private boolean autoHideEnabled = false;
    private boolean enabled = true;
    private int bgColor = Color.argb(85, 0, 0, 0);
    private int buttonColor = Color.WHITE;
    /**
     * One index picks matching entries from the three parallel icon arrays below, which each hold
     * 19 drawables, so the usable values are 0 to 18.
     */
    private int iconIndex = 0;

    /**
     * backIcons, homeIcons and recentIcons must keep the same length and order, so that one
     * iconIndex selects a matching set.
     */
    private int[] backIcons = new int[]{
            R.drawable.ic_back1,
            R.drawable.ic_back2,
            R.drawable.ic_back5,
            R.drawable.ic_back8,
            R.drawable.ic_back11,
            R.drawable.ic_back14,
            R.drawable.ic_back17,
            R.drawable.ic_back20,
            R.drawable.ic_back23,
            R.drawable.ic_back26,
            R.drawable.ic_back29,
            R.drawable.ic_back32,
            R.drawable.ic_back35,
            R.drawable.ic_back38,
            R.drawable.ic_back41,
            R.drawable.ic_back44,
            R.drawable.ic_back47,
            R.drawable.ic_back50,
            R.drawable.ic_back53
    };
    private int[] homeIcons = new int[]{
            R.drawable.ic_back1_1,
            R.drawable.ic_back3,
            R.drawable.ic_back6,
            R.drawable.ic_back9,
            R.drawable.ic_back12,
            R.drawable.ic_back15,
            R.drawable.ic_back18,
            R.drawable.ic_back21,
            R.drawable.ic_back24,
            R.drawable.ic_back27,
            R.drawable.ic_back30,
            R.drawable.ic_back33,
            R.drawable.ic_back36,
            R.drawable.ic_back39,
            R.drawable.ic_back42,
            R.drawable.ic_back45,
            R.drawable.ic_back48,
            R.drawable.ic_back51,
            R.drawable.ic_back54
    };
    private int[] recentIcons = new int[]{
            R.drawable.ic_back1_2,
            R.drawable.ic_back4,
            R.drawable.ic_back7,
            R.drawable.ic_back10,
            R.drawable.ic_back13,
            R.drawable.ic_back16,
            R.drawable.ic_back19,
            R.drawable.ic_back22,
            R.drawable.ic_back25,
            R.drawable.ic_back28,
            R.drawable.ic_back31,
            R.drawable.ic_back34,
            R.drawable.ic_back37,
            R.drawable.ic_back40,
            R.drawable.ic_back43,
            R.drawable.ic_back46,
            R.drawable.ic_back49,
            R.drawable.ic_back52,
            R.drawable.ic_back55
    };


    /**
     * Reads every setting with its default. applyBarHeight runs last so that barHeight reflects
     * the stored percent; the default of 100 gives 32 dp.
     */
    private void loadSettings() {
        SharedPreferences sharedPreferences = getSharedPreferences("app", MODE_PRIVATE);
        this.enabled = sharedPreferences.getBoolean("switchOn", true);
        this.vibrateEnabled = sharedPreferences.getBoolean("isVibrate", false);
        this.autoHideEnabled = sharedPreferences.getBoolean("isAutoHide", false);
        int heightPercent = sharedPreferences.getInt("sbHeight", 100);
        this.bgColor = sharedPreferences.getInt("colorBg", Color.argb(85, 0, 0, 0));
        this.buttonColor = sharedPreferences.getInt("colorBtn", Color.WHITE);
        this.iconIndex = sharedPreferences.getInt("isIcon", 0);
        applyBarHeight(heightPercent);
    }

    private void applyBarHeight(int percent) {
        // Percent of 32 dp, truncated: 50 gives 16, 75 gives 24, and 33 gives 10.56, which becomes
        // 10.
        this.barHeight = (int) (percent * 32 / 100.0);
        // Before the first inflateBar, mainLayout is null and only barHeight is stored; inflateBar
        // applies it later.
        if (this.mainLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mainLayout.getLayoutParams();
            layoutParams.height = (int) DimenUtils.dpToPx(this.barHeight, this);
            this.mainLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Persists the choice and then rebuilds the children inside the existing container window.
     */
    private void setReverseButtons(boolean reversed) {
        getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isReverseBtn", reversed).apply();
        inflateBar(reversed);
    }


    private void vibrate() {
        if (this.vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                // API 26 and above take a VibrationEffect; older levels use the plain duration
                // call, and both give a 100 ms pulse.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(100);
                }
            }
        }
    }

    /**
     * Does nothing while auto-hide is off. The handler is created on the main looper the first
     * time; after that, any pending hide is removed first, so only one is queued and the delay
     * restarts from now.
     */
    private void scheduleAutoHide(int delayMillis) {
        if (this.autoHideEnabled) {
            try {
                if (this.handler == null) {
                    this.handler = new Handler(getMainLooper());
                } else {
                    this.handler.removeCallbacks(this.hideTask);
                }
                this.handler.postDelayed(this.hideTask, delayMillis);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    class HideBarTask implements Runnable {
        @Override
        public void run() {
            try {
                // Hides by way of setBarVisible(false), which animates rather than removing
                // anything.
                NavigationBarService.this.setBarVisible(false);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Builds the bar. The container window is added only once; later calls reuse it and only
     * replace its children. reversed selects the reversed button layout.
     */
    private void inflateBar(boolean reversed) {
        // Fetched on every call, because the isIcon handler sets mWindowManager to null before
        // rebuilding.
        this.mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (this.container != null) {
            this.container.removeAllViews();
        } else {
            this.container = new FrameLayout(this);
            // On API 26 and above, and on 25, the window is an accessibility overlay that may
            // extend past screen limits and never takes focus; other levels start from default
            // params, which are filled in below.
            WindowManager.LayoutParams layoutParams = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSPARENT)
                    : Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                    ? new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSPARENT)
                    : new WindowManager.LayoutParams();
            // Anchors the wrap-content window to the bottom edge.
            layoutParams.gravity = Gravity.BOTTOM;
            // Older levels use a toast-type window with the toast animation, which is not
            // touch-modal so touches outside reach other windows.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.windowAnimations = android.R.style.Animation_Toast;
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.format = PixelFormat.TRANSPARENT;
            }
            if (this.mWindowManager != null) {
                try {
                    // If adding the window fails, the method returns before inflating, so this
                    // call sets up no buttons and no mainLayout.
                    this.mWindowManager.addView(this.container, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            if (reversed) {
                // Inflates straight into the container, so the buttons are looked up through
                // container.findViewById.
                layoutInflater.inflate(R.layout.action_bar_reverse, this.container);
            } else {
                layoutInflater.inflate(R.layout.action_bar, this.container);
            }
            this.backButton = (ImageView) this.container.findViewById(R.id.vBack);
            this.homeButton = (ImageView) this.container.findViewById(R.id.vHome);
            this.recentButton = (ImageView) this.container.findViewById(R.id.vRecent);
            this.backButton.setImageDrawable(getResources().getDrawable(backIcons[this.iconIndex]));
            this.homeButton.setImageDrawable(getResources().getDrawable(homeIcons[this.iconIndex]));
            this.recentButton.setImageDrawable(getResources().getDrawable(recentIcons[this.iconIndex]));
            // MULTIPLY tints each icon by buttonColor.
            this.backButton.setColorFilter(this.buttonColor, PorterDuff.Mode.MULTIPLY);
            this.homeButton.setColorFilter(this.buttonColor, PorterDuff.Mode.MULTIPLY);
            this.recentButton.setColorFilter(this.buttonColor, PorterDuff.Mode.MULTIPLY);
            this.mainLayout = this.container.findViewById(R.id.llMain);
            this.mainLayout.setOnTouchListener(this);
            this.mainLayout.setBackgroundColor(this.bgColor);
            this.mainLayout.invalidate();
            // When disabled, only mainLayout is gone; the container window stays added.
            if (!this.enabled) {
                this.mainLayout.setVisibility(View.GONE);
            }
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.mainLayout.getLayoutParams();
            // Converts barHeight in dp to pixels for the layout height.
            layoutParams2.height = (int) DimenUtils.dpToPx(this.barHeight, this);
            this.mainLayout.setLayoutParams(layoutParams2);
            // The first auto-hide countdown starts only when the bar is enabled, and
            // scheduleAutoHide itself also requires autoHideEnabled.
            if (this.enabled) {
                scheduleAutoHide(3000);
            }
        }
    }

    /**
     * Showing restores the buttons, the background and the full height and restarts the 3 s timer.
     * Hiding starts the slide-out. While isHiding is true, both branches do nothing.
     */
    private void setBarVisible(boolean visible) {
        if (visible) {
            if (!this.isHiding) {
                this.backButton.setVisibility(View.VISIBLE);
                this.homeButton.setVisibility(View.VISIBLE);
                this.recentButton.setVisibility(View.VISIBLE);
                this.mainLayout.setBackgroundColor(this.bgColor);
                this.mainLayout.getLayoutParams().height = (int) DimenUtils.dpToPx(this.barHeight, this);
                scheduleAutoHide(3000);
            }
        } else if (!this.isHiding) {
            this.isHiding = true;
            // Slides the bar down by its own height; HideAnimatorListener collapses it when the
            // slide finishes.
            this.mainLayout.animate().translationY((float) this.mainLayout.getHeight()).setListener(new HideAnimatorListener());
        }
    }

    class HideAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationEnd(Animator animator) {
            // Leaves a transparent 8 dp strip with translation reset to 0. A release on that
            // strip, or an upward swipe, brings the full bar back through onTouch.
            NavigationBarService.this.backButton.setVisibility(View.GONE);
            NavigationBarService.this.homeButton.setVisibility(View.GONE);
            NavigationBarService.this.recentButton.setVisibility(View.GONE);
            NavigationBarService.this.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            NavigationBarService.this.mainLayout.setTranslationY(0.0f);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) NavigationBarService.this.mainLayout.getLayoutParams();
            layoutParams.height = (int) DimenUtils.dpToPx(8.0f, NavigationBarService.this);
            NavigationBarService.this.mainLayout.setLayoutParams(layoutParams);
            NavigationBarService.this.isHiding = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    }


    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only events from this app's own package carry settings; all others are ignored.
        if (event == null || event.getPackageName() == null || !event.getPackageName().equals("com.tellatix.new064app.custom.navigation.button.newtheme")) {
            return;
        }

        // The app sends setting changes as "key,value" content descriptions
        CharSequence str = event.getContentDescription();
        if (str != null) {
            // Example: "sbHeight,50" splits into ["sbHeight","50"], and that case sets the bar to
            // 16 dp.
            String[] data = str.toString().split(",");
            Log.e("TAG", "str ===> " + data[0].hashCode());
            Log.e("TAG", "str ===> " + data[0]);
            switch (data[0]) {
                case "switchOn":
                    // Any value other than exactly "true" counts as off.
                    boolean on = data[1].equals("true");
                    // Acts only on a real change, but the current state is saved either way.
                    if (enabled != on) {
                        if (on) {
                            // Re-enabling reloads every setting from preferences before showing,
                            // so values saved in the meantime apply.
                            loadSettings();
                            container.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);
                            setBarVisible(true);
                        } else {
                            // Disabling hides the whole window and cancels any pending hide.
                            container.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.INVISIBLE);
                            if (handler != null) handler.removeCallbacks(hideTask);
                        }
                        enabled = on;
                    }
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("switchOn", enabled).apply();
                    break;
                case "sbHeight":
                    // The value is a percent of 32 dp and goes through applyBarHeight.
                    int i = Integer.valueOf(data[1]);
                    applyBarHeight(i);
                    // isShown is false while the bar is collapsed, so the bar is expanded first to
                    // show the new height, and then the 3 s timer restarts.
                    if (!backButton.isShown()) setBarVisible(true);
                    scheduleAutoHide(3000);
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("sbHeight", i).apply();
                    break;
                case "isVibrate":
                    vibrateEnabled = data[1].equals("true");
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isVibrate", vibrateEnabled).apply();
                    break;
                case "isAutoHide":
                    autoHideEnabled = data[1].equals("true");
                    // Runs after the flag is updated, so turning auto-hide on starts a countdown.
                    // When it is turned off, scheduleAutoHide does nothing, the bar is shown, and
                    // any pending hide is removed.
                    scheduleAutoHide(3000);
                    if (!autoHideEnabled) {
                        setBarVisible(true);
                        if (handler != null) handler.removeCallbacks(hideTask);
                    }
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isAutoHide", autoHideEnabled).apply();
                    break;
                case "colorBg":
                    if (!backButton.isShown()) setBarVisible(true);
                    scheduleAutoHide(3000);
                    // Parsed as a decimal int holding an ARGB color.
                    bgColor = Integer.parseInt(data[1]);
                    mainLayout.setBackgroundColor(bgColor);
                    mainLayout.invalidate();
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("colorBg", bgColor).apply();
                    break;
                case "colorBtn":
                    if (!backButton.isShown()) setBarVisible(true);
                    scheduleAutoHide(3000);
                    buttonColor = Integer.parseInt(data[1]);
                    backButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    homeButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    recentButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("colorBtn", buttonColor).apply();
                    break;
                case "isReverseBtn":
                    if (!backButton.isShown()) setBarVisible(true);
                    scheduleAutoHide(3000);
                    boolean isReverse = data[1].equals("true");
                    // Persists the flag and rebuilds the children in the current window.
                    setReverseButtons(isReverse);
                    break;
                case "isIcon":
                    if (!backButton.isShown()) setBarVisible(true);
                    scheduleAutoHide(3000);
                    iconIndex = Integer.parseInt(data[1]);
                    // Removes the window and clears both references, so that inflateBar creates
                    // and adds a new window instead of reusing the old one.
                    if (mWindowManager != null) {
                        mWindowManager.removeView(container);
                        mWindowManager = null;
                    }
                    if (container != null) {
                        container.removeAllViews();
                        container = null;
                    }
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("isIcon", iconIndex).apply();
                    // The reverse flag is read from preferences so the rebuilt bar keeps its
                    // button order.
                    inflateBar(getSharedPreferences("app", MODE_PRIVATE).getBoolean("isReverseBtn", false));
                    break;
                default:
                    break;
            }
        }
    }

    public void onInterrupt() {
        Log.e("TAG", "onInterrupt");
    }

    protected void onServiceConnected() {
        // The detector must exist before inflateBar attaches onTouch, which feeds it every event.
        this.mGestureDetector = new GestureDetector(this, new SwipeGestureListener());
        loadSettings();
        inflateBar(getSharedPreferences("app", MODE_PRIVATE).getBoolean("isReverseBtn", false));
    }

    /**
     * Up shows the bar and down hides it. Other directions are reported as handled without any
     * action, and the result is false only when no touch is in progress.
     */
    class SwipeGestureListener extends SwipeListener {
        @Override
        public boolean onDirection(Direction direction) {
            if (!NavigationBarService.this.isTouching) {
                return false;
            }
            if (direction == Direction.up) {
                NavigationBarService.this.setBarVisible(true);
                NavigationBarService.this.isTouching = false;
                NavigationBarService.this.buttonPressed = false;
            }
            if (direction != Direction.down) {
                return true;
            }
            NavigationBarService.this.setBarVisible(false);
            NavigationBarService.this.isTouching = false;
            NavigationBarService.this.buttonPressed = false;
            return true;
        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Only the bar's main layout is handled; any other view is left to default handling.
        if (view.getId() != R.id.llMain) {
            return false;
        }
        Rect rect = new Rect();
        int[] location = new int[2];
        // On down, the detector is fed first. If the bar is collapsed, nothing else happens.
        // Otherwise the buttons are tested in order (back, home, recents) against raw screen
        // coordinates, and the first match is highlighted, vibrates and sets buttonPressed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.isTouching = true;
            this.mGestureDetector.onTouchEvent(event);
            if (!this.backButton.isShown()) {
                return true;
            }
            this.backButton.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + this.backButton.getWidth(), location[1] + this.backButton.getHeight());
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                vibrate();
                this.backButton.setBackgroundResource(R.color.color_click);
                this.buttonPressed = true;
            } else {
                this.homeButton.getLocationOnScreen(location);
                rect.set(location[0], location[1], location[0] + this.homeButton.getWidth(), location[1] + this.homeButton.getHeight());
                if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    vibrate();
                    this.homeButton.setBackgroundResource(R.color.color_click);
                    this.buttonPressed = true;
                } else {
                    this.recentButton.getLocationOnScreen(location);
                    rect.set(location[0], location[1], location[0] + this.recentButton.getWidth(), location[1] + this.recentButton.getHeight());
                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        vibrate();
                        this.recentButton.setBackgroundResource(R.color.color_click);
                        this.buttonPressed = true;
                    } else {
                        this.buttonPressed = false;
                    }
                }
            }
            scheduleAutoHide(3000);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Button actions run only when the detector does not report the up event as handled.
            // The action is chosen by where the finger is released, not where it went down.
            if (!this.mGestureDetector.onTouchEvent(event)) {
                if (this.backButton.isShown() && this.isTouching) {
                    this.backButton.getLocationOnScreen(location);
                    rect.set(location[0], location[1], location[0] + this.backButton.getWidth(), location[1] + this.backButton.getHeight());
                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        performGlobalAction(GLOBAL_ACTION_BACK);
                    } else {
                        this.homeButton.getLocationOnScreen(location);
                        rect.set(location[0], location[1], location[0] + this.homeButton.getWidth(), location[1] + this.homeButton.getHeight());
                        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            performGlobalAction(GLOBAL_ACTION_HOME);
                        } else {
                            this.recentButton.getLocationOnScreen(location);
                            rect.set(location[0], location[1], location[0] + this.recentButton.getWidth(), location[1] + this.recentButton.getHeight());
                            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                                performGlobalAction(GLOBAL_ACTION_RECENTS);
                            } else if (this.isTouching && !this.buttonPressed) {
                                setBarVisible(false);
                                this.isTouching = false;
                            }
                        }
                    }
                } else if (!this.backButton.isShown() && this.isTouching) {
                    // A release on the collapsed strip expands the bar.
                    setBarVisible(true);
                    this.isTouching = false;
                }
            }
            // Every release clears the press highlight and reloads the icons, and then restarts
            // the auto-hide timer.
            this.backButton.setBackgroundResource(0);
            this.homeButton.setBackgroundResource(0);
            this.recentButton.setBackgroundResource(0);
            this.backButton.setImageDrawable(getResources().getDrawable(backIcons[iconIndex]));
            this.homeButton.setImageDrawable(getResources().getDrawable(homeIcons[iconIndex]));
            this.recentButton.setImageDrawable(getResources().getDrawable(recentIcons[iconIndex]));
            scheduleAutoHide(3000);
            return true;
        } else {
            // Other actions, such as moves, only go to the detector so that it can follow swipes.
            this.mGestureDetector.onTouchEvent(event);
            return true;
        }
    }

    public boolean onUnbind(Intent intent) {
        if (this.handler != null) {
            // Cancels any pending hide before the service unbinds.
            this.handler.removeCallbacks(this.hideTask);
        }
        return super.onUnbind(intent);
    }
}
