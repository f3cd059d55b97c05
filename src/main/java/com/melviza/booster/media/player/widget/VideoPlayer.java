/*
 * Hosts an ijkplayer AbstractMediaPlayer inside a FrameLayout: an inner container holds the render
 * view and an optional controller overlay. The media player is wired and prepared only once the
 * TextureView reports its surface as available, so mediaPlayer, uri and renderView must be set
 * before that happens. Playback callbacks change the integer playState, and every change goes
 * through notifyStateChanged to the listener and the controller. release() brings the container
 * back from full-screen or tiny mode, gives up audio focus, frees the player, surface and texture,
 * and returns to idle.
 */
package com.melviza.booster.media.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melviza.booster.ui.widget.PlayStateAdapter;
import com.melviza.booster.ui.widget.SplashView;

import debug.DebugTrace;

import java.io.IOException;
import java.util.Map;

import logging.AppLog;

import playback.ErrorListener;
import playback.InfoListener;
import playback.TextureRenderView;

import player.HttpProxy;
import player.ScalableType;
import player.VideoController;
import player.VideoView;

import util.ActivityUtils;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayer extends FrameLayout implements VideoView, TextureView.SurfaceTextureListener {
    public static final int STATE_IDLE = 0;

    /**
     * Start offset used once by onPrepared and then cleared to 0, so a later prepare does not seek
     * there again.
     */
    public long skipPosition;
    public Context context;
    public Activity activity;
    public boolean startFromBeginning = true;
    /**
     * Latest percentage from the buffering callback, returned unchanged by getBufferPercentage.
     */
    public int bufferPercent;
    public int playerType = 111;

    public FrameLayout playerContainer;
    public TextureRenderView renderView;
    /**
     * Kept after the view detaches so that a later onSurfaceTextureAvailable can give the same
     * texture back to renderView instead of preparing again.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    @Nullable
    public VideoController controller;

    public OnPlayStateChangeListener onPlayStateChangeListener;

    public int playState = STATE_IDLE;

    // 10: normal, 11: full screen, 12: tiny window
    public int screenMode = 10;

    public ScalableType scalableType = ScalableType.NONE;

    public AudioManager audioManager;
    public Uri uri;
    public Map<String, String> headers;
    public boolean looping;

    public boolean stopOtherAudio = true;

    public AbstractMediaPlayer mediaPlayer;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        activity = ActivityUtils.findActivity(this.context);
        playerContainer = new FrameLayout(this.context);
        playerContainer.setBackgroundResource(2131231278);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(playerContainer, params);
    }

    /**
     * After async preparation the state becomes 2 and playback starts. Example: with skipPosition
     * 5000 it seeks to 5000 and resets skipPosition to 0; with skipPosition 0 and
     * startFromBeginning true it seeks to 0.
     */
    public IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public final void onPrepared(IMediaPlayer mp) {
            playState = 2;
            notifyStateChanged(playState);
            mp.start();
            if (skipPosition != 0) {
                mp.seekTo(skipPosition);
                skipPosition = 0;
            } else if (startFromBeginning) {
                mp.seekTo(0);
            }
        }
    };

    public IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public final void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            TextureRenderView view = renderView;
            // Runs when width or height differs from the stored size; renderView must be
            // set before the size is reported.
            if (view.videoWidth != width || view.videoHeight != height) {
                view.videoWidth = width;
                view.videoHeight = height;
                view.applyVideoSize(width, height);
                if (view.scalableType == ScalableType.NONE) {
                    view.requestLayout();
                }
            }
        }
    };

    /**
     * End of playback sets state 7 and lets the screen turn off again.
     */
    public IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(IMediaPlayer mp) {
            playState = 7;
            notifyStateChanged(playState);
            playerContainer.setKeepScreenOn(false);
        }
    };

    public ErrorListener onErrorListener = new ErrorListener(this);

    public InfoListener onInfoListener = new InfoListener(this);

    public IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public final void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    /**
     * The listener must be a PlayStateAdapter, or the cast throws ClassCastException; its splash
     * view receives the new state together with the value 100L.
     */
    public final void notifyStateChanged(int playState) {
        if (onPlayStateChangeListener != null) {
            SplashView.onVideoStateChanged(((PlayStateAdapter) onPlayStateChangeListener).splashView, 100L, playState);
        }
        if (controller != null) {
            controller.refreshPlayState();
        }
    }

    /**
     * Only state 3 (moved to 4, logged as paused) and state 5 (moved to 6, logged as
     * buffering-paused) are paused; in any other state this does nothing.
     */
    public final void pause() {
        if (playState == 3) {
            playerContainer.setKeepScreenOn(false);
            mediaPlayer.pause();
            playState = 4;
            notifyStateChanged(playState);
            DebugTrace.log("STATE_PAUSED");
        }

        if (playState == 5) {
            playerContainer.setKeepScreenOn(false);
            mediaPlayer.pause();
            playState = 6;
            notifyStateChanged(playState);
            DebugTrace.log("STATE_BUFFERING_PAUSED");
        }
    }

    public void setScalableType(ScalableType scalableType) {
        this.scalableType = scalableType;
    }

    /**
     * Undoes full-screen (11) or tiny (12) mode first so that playerContainer is a child of this
     * view again before the player and surfaces are torn down.
     */
    public final void release() {
        boolean fullScreen = this.screenMode == 11;
        if (fullScreen) {
            if (screenMode == 11) {

                androidx.appcompat.app.c_2 appCompatActivity = ActivityUtils.findCompatActivity(context);
                if (appCompatActivity != null) {
                    d.a_2 actionBar = appCompatActivity.o();
                    if (actionBar != null) {
                        actionBar.o(false);
                        actionBar.r();
                    }
                    Activity activity = ActivityUtils.findActivity(context);
                    if (activity != null) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }

                Activity activity = ActivityUtils.findActivity(context);
                if (activity != null) {
                    int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();

                    // The OR leaves uiOptions unchanged only if the immersive-sticky bit is
                    // already set, so the hide-navigation, fullscreen and sticky flags are cleared
                    // only in that case.
                    if ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions) {
                        uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                        uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    }
                }

                // Forces portrait orientation and takes the container out of the activity's
                // content view, where full-screen mode had placed it.
                ViewGroup contentView = null;
                if (this.activity != null) {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    contentView = this.activity.findViewById(android.R.id.content);
                }
                if (contentView != null) {
                    contentView.removeView(playerContainer);
                }
                // Re-adds the container to this view at full size and switches back to normal mode
                // (10).
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(playerContainer, params);
                screenMode = 10;
                if (controller != null) {
                    controller.refreshScreenMode();
                }

                DebugTrace.log("MODE_NORMAL");
            }
        }

        boolean tinyScreen = screenMode == 12;
        if (tinyScreen) {
            if (screenMode == 12) {
                ViewGroup contentView = null;
                if (activity != null) {
                    contentView = activity.findViewById(android.R.id.content);
                }
                if (contentView != null) {
                    contentView.removeView(playerContainer);
                }
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(playerContainer, params);
                screenMode = 10;
                if (controller != null) {
                    controller.refreshScreenMode();
                }
            }
        }

        // Set to normal unconditionally so that any other mode value also ends as 10.
        screenMode = 10;

        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }

        // reset() runs before release(); the field is nulled so that the position, duration and
        // volume getters fall back to 0.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Removing the render view before releasing the Surface and SurfaceTexture means a later
        // setup begins with no texture, and onSurfaceTextureAvailable then prepares anew.
        playerContainer.removeView(renderView);

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        playState = STATE_IDLE;
        notifyStateChanged(playState);

        if (controller != null) {
            controller.reset();
        }

        playerContainer.setKeepScreenOn(false);
    }

    /**
     * The old controller is removed first, and the new one must be non-null. It is reset, bound to
     * this player and laid over the whole container.
     */
    public void setController(VideoController controller) {
        playerContainer.removeView(this.controller);
        this.controller = controller;
        this.controller.reset();
        this.controller.setVideoPlayer(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        playerContainer.addView(this.controller, params);
    }

    /**
     * These volume methods act on the music stream and return 0, or do nothing, while no
     * AudioManager is set.
     */
    public int getMaxVolume() {
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    public int getVolume() {
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    public void setVolume(int volume) {
        if (audioManager != null) {
            // A flags value of 0 changes the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    public void setLooping(boolean looping) {
        // Stored, and applied at once when a player already exists.
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setPlayerBackgroundResource(int resid) {
        setBackgroundResource(resid);
        playerContainer.setBackgroundResource(resid);
    }

    public void setStopOtherAudio(boolean stop) {
        stopOtherAudio = stop;
    }

    /**
     * Receives play state changes of the player.
     */
    public interface OnPlayStateChangeListener {
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener onPlayStateChangeListener) {
        this.onPlayStateChangeListener = onPlayStateChangeListener;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }


    /**
     * Runs each time the TextureView gets a surface. The first time, it wires the callbacks and
     * starts async preparation. Afterwards it hands the saved texture back to renderView, so
     * playback continues without preparing again.
     */
    @Override
    @RequiresApi(api = 16)
    public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            // mediaPlayer is used here outside the try block, so it must already be set; a null
            // value throws before any error handling.
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnInfoListener(onInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            try {
                // A null uri throws NullPointerException here, which the second catch sends to the
                // error listener.
                final String schema = uri.getScheme();
                // http and https sources are routed through the shared HttpProxy URL and passed
                // without headers; any other scheme uses the application context, the uri and
                // headers.
                if (schema != null && (schema.equals("http") || schema.equals("https"))) {
                    final String proxyUrl = HttpProxy.getInstance().getProxyUrl(uri.toString());
                    mediaPlayer.setDataSource(proxyUrl);
                } else {
                    mediaPlayer.setDataSource(context.getApplicationContext(), uri, headers);
                }

                // The Surface is created only once per texture and reused when this path runs
                // again.
                if (this.surface == null) {
                    this.surface = new Surface(surfaceTexture);
                }

                mediaPlayer.setSurface(this.surface);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // Returns immediately; onPrepared later moves the state from preparing (1) to 2
                // and starts playback.
                mediaPlayer.prepareAsync();

                playState = 1;
                notifyStateChanged(playState);
                DebugTrace.log("STATE_PREPARING");
            } catch (final IOException e) {
                onErrorListener.onError(mediaPlayer, -100, -200);
                e.printStackTrace();
            } catch (NullPointerException | IllegalStateException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(mediaPlayer, -100, -200);
                }
                AppLog.Logger.INSTANCE.e("UI", "Playback exception: state=" + playState);
                e.printStackTrace();
            }
        } else {
            renderView.setSurfaceTexture(surfaceTexture);
        }
    }

    /**
     * Returning false while a texture is held tells the TextureView not to release it, so it can
     * be reattached later. After release() has nulled the field, this returns true and the view
     * frees it.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return surfaceTexture == null;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    public void setSkipPosition(long skipPosition) {
        this.skipPosition = skipPosition;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Identifies the playback by its uri string; uri must be non-null.
     */
    public String getKey() {
        return uri.toString();
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

}
