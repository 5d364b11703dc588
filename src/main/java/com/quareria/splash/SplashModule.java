/*
 * Runs the splash as a small state machine on a main-thread Handler. start shows the dialog, arms
 * the timeout, then begins with the video for VIDEO or with image 0 otherwise. showImage moves
 * through the images by reposting itself, then hands over to playVideo for ALL or reports a
 * result. splashComplete is the single exit: its complete flag lets only the first of timeout, end
 * or error through and cancels pending posts. closeSplash and the pause and resume hooks share the
 * complete, paused and prepared flags and the player.
 */
package com.quareria.splash;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daldavel.policy.R;
import com.quareria.Module;
import com.quareria.PolicySplashConfig;
import com.quareria.SplashTypeEnum;
import com.quareria.util.Logger;
import com.renrilix.xxdialog.XXDialog;

/**
 * Shows the splash in a full-screen dialog: IMAGE shows each configured drawable for imageSplashDelay ms, VIDEO
 * plays the asset named videoName, ALL does both in that order. splashComplete comes once, when the content has
 * ended, failed, or splashTimeout seconds have passed; the dialog stays until closeSplash.
 */
public class SplashModule extends Module {
    /**
     * Main-looper handler, so timeout and image steps run on the UI thread, and one
     * removeCallbacksAndMessages(null) cancels them all.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashCallback splashCallback;
    private XXDialog xxDialog;
    private FrameLayout container;
    private ImageView imageView;
    private MediaPlayer mediaPlayer;
    /**
     * Set once a result is reported or closeSplash runs; it stops further images and later
     * reports.
     */
    private boolean complete;
    /**
     * Tracks the host's pause, so a player that finishes preparing while paused does not start.
     */
    private boolean paused;
    private boolean prepared;
    /**
     * Counts images actually shown, so an IMAGE splash whose drawables are all missing is reported
     * as a failure.
     */
    private int shownImages;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // For example, a timeout of 5 reports "splash timeout 5s".
            splashComplete(false, "splash timeout " + config.getSplashTimeout() + "s");
        }
    };

    public SplashModule(Activity activity, PolicySplashConfig config) {
        super(activity, config);
    }

    public void setSplashCallback(SplashCallback splashCallback) {
        this.splashCallback = splashCallback;
    }

    @Override
    public void start() {
        View view = layoutInflater.inflate(R.layout.splash_view, null);
        container = view.findViewById(R.id.splash_view_manage);
        xxDialog = showView(view);
        // The timeout is in seconds, so 5 becomes 5000 ms; multiplying by a long keeps large
        // values from overflowing int.
        handler.postDelayed(timeout, config.getSplashTimeout() * 1000L);
        if (config.getTypeEnum() == SplashTypeEnum.VIDEO) {
            playVideo();
        } else {
            // IMAGE and ALL both begin with the images.
            showImage(0);
        }
    }

    private void showImage(final int index) {
        // A step still queued after completion ends the chain here.
        if (complete) return;
        // Past the last index, ALL moves on to the video; otherwise the count decides. For
        // example, a list [a, b] where only b exists gives shownImages 1 and a success.
        if (index >= config.getImageList().size()) {
            if (config.getTypeEnum() == SplashTypeEnum.ALL) {
                playVideo();
            } else if (shownImages == 0) {
                splashComplete(false, "no splash image in " + config.getImageList());
            } else {
                splashComplete(true, "");
            }
            return;
        }
        String name = config.getImageList().get(index);
        // Looks the name up as a drawable of the app's package; 0 means there is no such resource.
        int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        if (id == 0) {
            Logger.d("splash image not found", name);
            // A missing name is skipped at once without waiting the delay.
            showImage(index + 1);
            return;
        }
        // One ImageView is created on first use and reused for the later images.
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        imageView.setImageResource(id);
        shownImages++;
        // With imageSplashDelay 2000 and three images, the end step runs at about 6000 ms unless
        // the timeout fires first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showImage(index + 1);
            }
        }, config.getImageSplashDelay());
    }

    private void playVideo() {
        String videoName = config.getVideoName();
        try {
            // openFd throws for a missing or compressed asset, and the catch below reports that as
            // a failure.
            AssetFileDescriptor afd = activity.getAssets().openFd(videoName);
            final MediaPlayer player = new MediaPlayer();
            // Kept in the field before setup, so closeSplash and the pause hooks can reach the
            // player while it is still preparing.
            mediaPlayer = player;
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            SurfaceView surfaceView = new SurfaceView(activity);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    player.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            container.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Recording this lets onResume start a player that was held back here while
                    // paused.
                    prepared = true;
                    if (!paused) mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    splashComplete(true, "");
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    splashComplete(false, "video " + videoName + " error " + what + "/" + extra);
                    // Returning true marks the error handled, so the completion listener does not
                    // also fire.
                    return true;
                }
            });
            // Preparation runs in the background; playback starts from onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            splashComplete(false, "video " + videoName + ": " + e);
        }
    }

    private void splashComplete(boolean isSucess, String msg) {
        if (complete) return;
        complete = true;
        // Cancels the timeout and any queued image step; the dialog and player stay until
        // closeSplash.
        handler.removeCallbacksAndMessages(null);
        Logger.d("splash complete", isSucess + "", msg);
        if (splashCallback != null) {
            splashCallback.splashComplete(isSucess, msg);
        }
    }

    public void closeSplash() {
        // Setting complete here without calling the callback means a splash closed before its
        // result reports none.
        complete = true;
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // Released and cleared, so the pause and resume hooks skip the player afterwards.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (xxDialog != null) {
            xxDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        paused = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        paused = false;
        // Restarts only a prepared player of an unfinished splash; a player still preparing starts
        // itself in onPrepared.
        if (mediaPlayer != null && prepared && !complete) {
            mediaPlayer.start();
        }
    }
}
