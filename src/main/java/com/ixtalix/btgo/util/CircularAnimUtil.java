/*
 * Circular-reveal helpers that show or hide a view by growing or shrinking a circle, and that open
 * an activity behind a colored circle spreading out from a tapped view. Each entry point checks
 * the API level first. Below 21, where ViewAnimationUtils does not exist, show and hide just set
 * visibility and the launch falls back to a plain startActivity. The launch lays a full-window
 * ImageView over the decor view and grows it from the trigger view's centre. When the growth ends
 * it starts the new activity with a fade, and one second later shrinks the overlay back to nothing
 * and removes it. The overloads only fill in defaults: no request code, no bundle, radius 0 and
 * 618 ms.
 */
package com.ixtalix.btgo.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CircularAnimUtil {
    /**
     * Default duration in milliseconds. The launch also treats it as a marker: only a duration
     * equal to this value is rescaled to the spread distance.
     */
    public static final long PERFECT_MILLS = 618;
    public static final int MINI_RADIUS = 0;

    @SuppressLint("NewApi")
    public static void show(View myView, float startRadius, long duration){
        if (Build.VERSION.SDK_INT<21){
            myView.setVisibility(View.VISIBLE);
            return;
        }
        int cx = (myView.getLeft() + myView.getRight()) / 2;
        int cy = (myView.getTop() + myView.getBottom()) / 2;
        int width = myView.getWidth();
        int height = myView.getHeight();
        // The end radius is the view's diagonal plus one, cut to an int. A 300×400 view gives
        // sqrt(90000+160000) = 500, so 501, which is large enough to cover the whole view.
        float finalRadius = (int) Math.sqrt(width * width + height * height) + 1;

        Animator animator = ViewAnimationUtils.createCircularReveal(myView, cx, cy, startRadius, (int) finalRadius);
        // The view is made visible as the reveal starts, so it appears only through the growing
        // circle.
        myView.setVisibility(View.VISIBLE);
        animator.setDuration(duration);
        animator.start();
    }

    @SuppressLint("NewApi")
    public static void hide(final View myView, float endRadius, long duration){
        if (Build.VERSION.SDK_INT<21){
            myView.setVisibility(View.INVISIBLE);
            return;
        }
        int cx = (myView.getLeft() + myView.getRight()) / 2;
        int cy = (myView.getTop() + myView.getBottom()) / 2;
        int width = myView.getWidth();
        int height = myView.getHeight();
        // Starts from the diagonal plus one (as in show), which covers the whole view, and shrinks
        // to endRadius.
        float initRadius = (int) Math.sqrt(width * width + height * height) + 1;

        Animator animator = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (int) initRadius, endRadius);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is hidden only when the shrink ends. Hiding it earlier would cut the
                // animation off.
                myView.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    @SuppressLint("NewApi")
    public static void startActivityForResult(final Activity thisActivity, final Intent intent,
                                              final Integer requestCode, final Bundle bundle,
                                              final View triggerView, int color,
                                              long duration){
        if(Build.VERSION.SDK_INT<21){
            thisActivity.startActivity(intent);
            return;
        }

        // getLocationInWindow gives window coordinates. Adding half the width and height places
        // the circle's centre at the middle of the trigger view within the decor view.
        int location[] = new int[2];
        triggerView.getLocationInWindow(location);
        final int cx = location[0] + triggerView.getWidth() / 2;
        final int cy = location[1] + triggerView.getHeight() / 2;

        final ImageView view = new ImageView(thisActivity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // color is used as a drawable resource id for the overlay image, not as a raw ARGB value.
        view.setImageResource(color);
        final ViewGroup decorView = (ViewGroup) thisActivity.getWindow().getDecorView();
        final int width = decorView.getWidth();
        final int height = decorView.getHeight();
        // The overlay is sized to the decor view, so it covers the whole current window while it
        // is revealed.
        decorView.addView(view, width, height);

        // The radius must reach the farthest corner from the centre. With a 1080×1920 window and
        // centre (270, 480): w = max(270, 810) = 810, h = max(480, 1440) = 1440, and
        // sqrt(810²+1440²) ≈ 1652.2, so finalRadius = 1653.
        int w = Math.max(cx, width - cx);
        int h = Math.max(cy, height - cy);

        final int finalRadius = (int) Math.sqrt(w * w + h * h) + 1;
        final Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, MINI_RADIUS, finalRadius);
        int maxRadius = (int) Math.sqrt(width * width + height * height) + 1;
        // 默认时长按扩散半径占整屏对角线的比例缩放
        if (duration == PERFECT_MILLS ) {
            // Continuing that example: maxRadius is sqrt(1080²+1920²) ≈ 2202.9, so 2203. The
            // duration becomes 1653/2203 × 618 ≈ 463.7, which is cut to 463 ms, so a spread from
            // near the middle runs shorter.
            duration = (long) (finalRadius * 1.0 / maxRadius * PERFECT_MILLS);
        }
        animator.setDuration(duration);

        // A final copy is needed because duration was reassigned and the inner callbacks can only
        // capture final locals.
        final long finalDuration = duration;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A null requestCode means no result is wanted. Otherwise, a null bundle picks the
                // two-argument startActivityForResult overload.
                if (requestCode == null) {
                    thisActivity.startActivity(intent);
                } else {
                    if (bundle == null) {
                        thisActivity.startActivityForResult(intent, requestCode);
                    } else {
                        thisActivity.startActivityForResult(intent, requestCode, bundle);
                    }
                }
                thisActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                // After one second on the trigger view's handler, the overlay shrinks back to
                // radius 0 around the same centre, taking as long as it took to grow. Without
                // this, the colored overlay would stay over the old activity when the user
                // returns.
                triggerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //准备恢复
                        Animator animator2 = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, MINI_RADIUS);
                        animator2.setDuration(finalDuration);
                        animator2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                try {
                                    // Any failure removing the overlay is printed and not
                                    // rethrown, so the animation callback never crashes.
                                    decorView.removeView(view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        animator2.start();
                    }
                }, 1000);
            }
        });

        animator.start();
    }

    /**
     * 启动一个Activity, 通过圆形扩散从点击的位置开始显示一个Activity;
     * 默认缩放的的小圆半径是0,小圆的圆心为被点击控件的中心
     *
     * @param thisActivity    启动动画的Activity
     * @param intent          Intent
     * @param requestCode     requestCode
     * @param triggerView     starting point's view
     * @param color           填充色
     */
    public static void startActivityForResult(Activity thisActivity, Intent intent, Integer requestCode, View triggerView, int color) {
        // Uses no bundle and the default duration, which is then scaled by spread distance.
        startActivityForResult(thisActivity, intent, requestCode, null, triggerView, color, PERFECT_MILLS);
    }

    /**
     * 进入到Activity时发射圆形扩散动画,从被点击的位置开始显示;
     * 默认缩放的的小圆半径是0,小圆的圆心为被点击控件的中心
     *
     * @param thisActivity 启动动画的Activity
     * @param intent       Intent
     * @param triggerView  启动扩散圆来源的View
     * @param color        填充色
     */
    public static void startActivity(Activity thisActivity, final Intent intent, final View triggerView, int color, long duration) {
        // A null requestCode makes the launch use plain startActivity.
        startActivityForResult(thisActivity, intent, null, null, triggerView, color, duration);
    }

    /**
     * 进入到Activity时发射圆形扩散动画,从被点击的位置开始显示;
     * 默认缩放的的小圆半径是0,小圆的圆心为被点击控件的中心,动画持续时间为合适时间
     *
     * @param thisActivity 启动动画的Activity
     * @param intent       Intent
     * @param triggerView  启动扩散圆来源的View
     * @param color        填充色
     */
    public static void startActivity(Activity thisActivity, final Intent intent, final View triggerView, int color) {
        startActivity(thisActivity, intent, triggerView, color, PERFECT_MILLS);
    }

    /**
     * 进入到Activity时发射圆形扩散动画,从被点击的位置开始显示;
     * 默认缩放的的小圆半径是0,小圆的圆心为被点击控件的中心,动画持续时间为合适时间
     *
     * @param thisActivity 启动动画的Activity
     * @param clazz        新启动的Activity类
     * @param triggerView  启动扩散圆来源的View
     * @param color        填充色
     */
    public static void startActivity(Activity thisActivity, Class<?> clazz, final View triggerView, int color) {
        // Builds an explicit intent for clazz with no extras.
        Intent intent = new Intent(thisActivity, clazz);
        startActivity(thisActivity, intent, triggerView, color, PERFECT_MILLS);
    }

    public  static void show(View myView){
        // Uses radius 0 and the full 618 ms. Unlike the launch, show and hide never rescale the
        // duration.
        show(myView, MINI_RADIUS,PERFECT_MILLS);
    }

    public  static void hide(View myView){
        hide(myView, MINI_RADIUS,PERFECT_MILLS);
    }
}
