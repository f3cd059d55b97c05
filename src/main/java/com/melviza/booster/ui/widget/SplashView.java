/*
 * Shows a startup splash driven by a SplashScreenConfig: init looks up the button, video and image
 * in SplashCache, prefers a muted video, falls back to a still image, and otherwise reports
 * onPlayFailed or does nothing. Once content is ready, configWhenVideoOrImageReady wires the jump
 * button and setSkip sets up the skip label and its CountDownTimer, whose finish reports
 * onPlayComplete. For video, startVideo takes the shared VideoPlayerManager slot and builds the
 * media player and texture view, and handleVideoState turns player states into listener callbacks.
 * The caller drops the listener and timer with release; detaching from the window releases the
 * player.
 */
package com.melviza.booster.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import b9.ScalableType;
import b9.VideoPlayerManager;

import com.bumptech.glide.Glide;
import com.melviza.booster.R;
import com.melviza.booster.media.player.widget.VideoPlayer;
import com.melviza.booster.model.SplashScreenConfig;

import listener.ViewClickListener;

import t9.SplashCache;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import u8.SplashViewBinding;

import a9.AppLog;

import c9.TextureRenderView;

import jg.DebugTrace;
import jg.Urls;

import v4.SpanBuilder;

import x4.SpanSegment;

/**
 * splash view with the following three states
 * - show image and jump button
 * - play video and jump button
 * - do nothing
 */
public final class SplashView extends RelativeLayout {

  /**
   * Created and started in setSkip. startVideo starts it again if it is non-null, and release
   * cancels it and sets it to null.
   */
  private CountDownTimer countDownTimer;

  /**
   * May be null. Every callback site checks it, so after release sets it to null, later callbacks
   * are silently dropped.
   */
  private SimpleSplashLoadingListener onSplashLoadingListener;

  public void setOnSplashLoadingListener(SimpleSplashLoadingListener onSplashLoadingListener) {
    this.onSplashLoadingListener = onSplashLoadingListener;
  }

  /**
   * Base listener whose callbacks all do nothing, so callers override only the ones they need.
   * init fires onPreLoading and onPlayStarted synchronously, then onPlayComplete or onPlayFailed
   * follows from the timer or the player. onContentClick and onSkipClick come from the two
   * buttons.
   */
  public static class SimpleSplashLoadingListener {

    public void onPreLoading() {
    }

    public void onPlayStarted() {
    }

    public void onPlayComplete() {
    }

    public void onPlayFailed() {
    }

    public void onContentClick(View view, String url) {
    }

    public void onSkipClick(View view) {
    }
  }

  /**
   * Assigned only in the constructor, which throws if any child is missing, so it is non-null for
   * the life of the view.
   */
  final @NonNull
  SplashViewBinding binding;

  /**
   * Inflates view_splash into this view, then looks up six children in a fixed order. id always
   * holds the last ID tried, so the exception names the first missing view; for example, a layout
   * without R.id.skip throws with the resource name of R.id.skip.
   */
  public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.view_splash, this);
    int id = R.id.jump;
    ImageView jump = ViewBindings.findChildViewById(this, id);
    if (jump != null) {
      id = R.id.splash_container;
      RelativeLayout container = ViewBindings.findChildViewById(this, id);
      if (container != null) {
        id = R.id.splash_image;
        ImageView splashImage = ViewBindings.findChildViewById(this, id);
        if (splashImage != null) {
          id = R.id.skip;
          TextView skip = ViewBindings.findChildViewById(this, id);
          if (skip != null) {
            id = R.id.video;
            VideoPlayer video = ViewBindings.findChildViewById(this, id);
            if (video != null) {
              id = R.id.inset;
              View inset = ViewBindings.findChildViewById(this, id);
              if (inset != null) {
                binding = new SplashViewBinding(this, jump, splashImage, skip, video, inset);
                // keep the inset view as tall as the top system window inset
                binding.inset.setOnApplyWindowInsetsListener((v, insets) -> {
                  // Returning the insets unchanged leaves them available to the rest of the
                  // dispatch.
                  binding.inset.getLayoutParams().height = insets.getSystemWindowInsetTop();
                  return insets;
                });
                return;
              }
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(getResources().getResourceName(id)));
  }

  public SplashView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SplashView(Context context) {
    this(context, null);
  }

  /**
   * These three log helpers all use the tag "BOOT" and prefix "Start page: ". Only info passes the
   * extra true flag.
   */
  public void error(String msg) {
    AppLog.Logger.INSTANCE.error("BOOT", "Start page: " + msg);
  }

  public void info(String msg) {
    AppLog.Logger.INSTANCE.info("BOOT", "Start page: " + msg, true);
  }

  public void warn(String msg) {
    AppLog.Logger.INSTANCE.warn("BOOT", "Start page: " + msg);
  }

  /**
   * Set the listener before calling this, because the callbacks here fire synchronously and are
   * skipped while the listener is null. prepare runs first so the later toUri and isCached lookups
   * see this config.
   */
  public void init(@NonNull SplashScreenConfig config) {
    SplashCache.prepare(config);

    String buttonUrl = config.buttonUrl;
    Uri buttonFile = null;
    // A null or empty buttonUrl leaves buttonFile null, so no jump image is shown. A configured
    // but uncached button aborts the whole splash with onPlayFailed, even if the video or image is
    // cached.
    if (!(buttonUrl == null || buttonUrl.length() == 0)) {
      info("Configured button " + buttonUrl + ", check button image cache");
      buttonFile = SplashCache.toUri(buttonUrl);
      if (SplashCache.isCached(buttonUrl) && buttonFile != null) {
        info("Button image is cached");
      } else {
        warn("Button image is not cached");
        if (onSplashLoadingListener != null)
          onSplashLoadingListener.onPlayFailed();
        return;
      }
    }
    // Video takes precedence over the image. Here only null is checked, while imgUrl must pass
    // Urls.isValid.
    if (config.videoUrl != null) {
      info("A valid video link is configured " + config.videoUrl);
      Uri videoFile = SplashCache.toUri(config.videoUrl);
      if (SplashCache.isCached(config.videoUrl) && videoFile != null) {
        info("Video link is cached");
        if (onSplashLoadingListener != null)
          onSplashLoadingListener.onPreLoading();
        if (onSplashLoadingListener != null)
          onSplashLoadingListener.onPlayStarted();
        // initVideo must run before startVideo because it sets the player URI and listener.
        // Setting isVideoPrepared before configWhenVideoOrImageReady makes setSkip take its
        // videoReady path and lets startVideo go past its guard.
        initVideo(videoFile);
        isVideoPrepared = true;
        configWhenVideoOrImageReady(config);
        startVideo();
        if (buttonFile == null) {
          info("There is no configuration button, the video is displayed directly");
        } else {
          info("Show video with button");
          View jump = binding.jump;
          // Glide's override needs the jump view's real width and height, so the load waits until
          // the view has been laid out. Otherwise the listener removes itself on the first layout
          // change so the load runs only once.
          if (ViewCompat.isLaidOut(jump) && !jump.isLayoutRequested()) {
            binding.jump.setVisibility(VISIBLE);
            Glide.with(binding.jump)
                .load(buttonFile)
                .override(jump.getWidth(), jump.getHeight())
                .into(binding.jump);
          } else {
            // The copy is needed because buttonFile is reassigned, and an anonymous class can only
            // capture effectively final locals.
            Uri finalButtonFile = buttonFile;
            jump.addOnLayoutChangeListener(
                new OnLayoutChangeListener() {
                  @Override
                  public void onLayoutChange(
                      View view,
                      int left,
                      int top,
                      int right,
                      int bottom,
                      int oldLeft,
                      int oldTop,
                      int oldRight,
                      int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    binding.jump.setVisibility(VISIBLE);
                    Glide.with(binding.jump)
                        .load(finalButtonFile)
                        .override(view.getWidth(), view.getHeight())
                        .into(binding.jump);
                  }
                });
          }
        }
        // Returning keeps the image branch from also running once the video is shown.
        return;
      } else {
        // The method falls through to the image branch, so a cached image can still be shown when
        // the video is missing.
        warn("The video link is not cached");
      }
    }

    if (Urls.isValid(config.imgUrl)) {
      info("A valid image link is configured " + config.imgUrl);
      Uri imageFile = SplashCache.toUri(config.imgUrl);
      if (SplashCache.isCached(config.imgUrl) && imageFile != null) {
        info("The picture link is cached");
        info("There is no configuration button, the picture is displayed directly");

        if (onSplashLoadingListener != null)
          onSplashLoadingListener.onPreLoading();


        // onPlayStarted and configWhenVideoOrImageReady wait for layout, so the skip countdown
        // starts only once the image view has a size.
        if (ViewCompat.isLaidOut(binding.splashImage) && !binding.splashImage.isLayoutRequested()) {
          if (onSplashLoadingListener != null)
            onSplashLoadingListener.onPlayStarted();
          Glide.with(binding.splashImage).load(imageFile).into(binding.splashImage);
          configWhenVideoOrImageReady(config);
        } else {
          binding.splashImage.addOnLayoutChangeListener(
              new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                    View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                  view.removeOnLayoutChangeListener(this);
                  if (onSplashLoadingListener != null)
                    onSplashLoadingListener.onPlayStarted();
                  Glide.with(binding.splashImage).load(imageFile).into(binding.splashImage);
                  configWhenVideoOrImageReady(config);
                }
              });
        }

        if (buttonFile == null) {
          info("There is no configuration button, the picture is displayed directly");
        } else {
          info("Button image is cached, display image and button");
          View jump = binding.jump;
          if (ViewCompat.isLaidOut(jump) && !jump.isLayoutRequested()) {
            binding.jump.setVisibility(VISIBLE);
            Glide.with(binding.jump)
                .load(buttonFile)
                .override(jump.getWidth(), jump.getHeight())
                .into(binding.jump);
          } else {
            Uri finalButtonFile = buttonFile;
            jump.addOnLayoutChangeListener(
                new OnLayoutChangeListener() {
                  @Override
                  public void onLayoutChange(
                      View view,
                      int left,
                      int top,
                      int right,
                      int bottom,
                      int oldLeft,
                      int oldTop,
                      int oldRight,
                      int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    binding.jump.setVisibility(VISIBLE);
                    Glide.with(binding.jump)
                        .load(finalButtonFile)
                        .override(view.getWidth(), view.getHeight())
                        .into(binding.jump);
                  }
                });
          }
        }
      } else {
        // If imgUrl fails Urls.isValid, none of these branches run and init returns without
        // calling any listener method.
        warn("The picture link is not cached");
        if (onSplashLoadingListener != null)
          onSplashLoadingListener.onPlayFailed();
      }
    }

  }

  /**
   * The jump click forwards config.jumpUrl unchanged, even when it is null. The isVideoPrepared
   * field is set to true only by the video branch; the image path leaves it as it was.
   */
  private void configWhenVideoOrImageReady(SplashScreenConfig config) {
    binding.jump.setOnClickListener(
        new ViewClickListener() {
          @Override
          public void onViewClick(View v) {
            info("Click the jump button " + config.jumpUrl);
            if (onSplashLoadingListener != null)
              onSplashLoadingListener.onContentClick(v, config.jumpUrl);
          }
        });
    setSkip(config.displayDuration, config.skipable, isVideoPrepared);

  }

  /**
   * Set to true only in init's video branch and never reset. It gates startVideo and picks the
   * fixed skip label in setSkip.
   */
  private boolean isVideoPrepared;

  /**
   * There are three modes. If videoReady is true, the label is clickable and fixed, and setSkip
   * returns before any timer, so completion comes from player state 7. If only skip is true, the
   * label is clickable and counts down. If neither is true, the label gets the count-time
   * background, no click handler, and counts down with the time template; for example, duration 5
   * first shows 5 followed by that template.
   */
  private void setSkip(int duration, boolean skip, boolean videoReady) {
    binding.skip.setVisibility(VISIBLE);

    if (skip || videoReady) {
      binding.skip.setBackgroundResource(R.drawable.splash_skip_btn_bg);
      binding.skip.setOnClickListener(new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
          info("Click the skip button");
          // The video is paused and hidden only in state 3, and the listener is notified in every
          // case.
          if (binding.video.mCurrentState == 3) {
            binding.video.pause();
            binding.video.setVisibility(INVISIBLE);
          }
          if (onSplashLoadingListener != null)
            onSplashLoadingListener.onSkipClick(v);
        }
      });
      if (videoReady) {
        binding.skip.setText(getContext().getString(R.string.splash_skip_template));
        return;
      } else {
        binding.skip.setText(
            getTime(duration, getContext().getString(R.string.splash_skip_template)));
      }
    } else {
      binding.skip.setText(getTime(duration, getContext().getString(R.string.splash_time_template)));
      binding.skip.setOnClickListener(null);
      binding.skip.setBackgroundResource(R.drawable.splash_count_time_btn_bg);
    }

    // duration * 1000L is computed in long, so large durations do not overflow int. With a
    // duration of 0 or less, CountDownTimer calls onFinish straight away, which shows 0 and
    // reports onPlayComplete.
    countDownTimer =
        new CountDownTimer(duration * 1000L, 1000L) {
          @Override
          public void onFinish() {
            if (getContext() == null)
              return;
            if (skip) {
              binding.skip.setText(
                  getTime(0, getContext().getString(R.string.splash_skip_template)));
            } else {
              binding.skip.setText(
                  getTime(0, getContext().getString(R.string.splash_time_template)));
            }
            if (onSplashLoadingListener != null)
              onSplashLoadingListener.onPlayComplete();
          }

          @Override
          public void onTick(long millisUntilFinished) {
            if (getContext() == null)
              return;
            if (skip) {
              binding.skip.setText(
                  getTime(
                      (int) (millisUntilFinished / 1000),
                      getContext().getString(R.string.splash_skip_template)));
            } else {
              binding.skip.setText(
                  getTime(
                      (int) (millisUntilFinished / 1000),
                      getContext().getString(R.string.splash_time_template)));
            }
          }
        }.start();
  }

  /**
   * Builds the number, then a space, then the template. The number uses colorAccent, the template
   * uses light, and both segments get 14f. For example, getTime(3, t) yields "3 " followed by t.
   */
  private Spannable getTime(int time, String template) {
    SpanSegment segment =
        new SpanSegment(template, ContextCompat.getColor(getContext(), R.color.light), 14f);
    SpanSegment num =
        new SpanSegment(
            String.valueOf(time), ContextCompat.getColor(getContext(), R.color.colorAccent), 14f);

    SpanBuilder builder = new SpanBuilder();
    builder.append(num);
    if (!TextUtils.isEmpty(" ")) {
      builder.content.append(" ");
      builder.plainText.append(" ");
    }
    builder.append(segment);
    return builder.build();
  }

  /**
   * Sets up the player with no looping, volume 0 and center crop, and routes its state changes to
   * handleVideoState. It then grabs a frame at 100 microseconds into splashImage as a placeholder,
   * which handleVideoState hides in state 3. The retriever is released in finally, and errors from
   * setDataSource propagate to init.
   */
  private void initVideo(Uri videoFile) {
    VideoPlayer video = binding.video;

    video.mUri = videoFile;
    video.mHeaders = null;
    video.setLooping(false);
    video.setStopOtherAudio(false);
    // 静音
    video.setVolume(0);
    video.mStartFromBeginning = false;
    video.setScalableType(ScalableType.CENTER_CROP);
    binding.video.setVisibility(VISIBLE);

    video.setOnPlayStateChangeListener((delay, state) -> handleVideoState(delay, state));

    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    Bitmap localBitmap;
    try {
      metadataRetriever.setDataSource(getContext(), videoFile);
      localBitmap = metadataRetriever.getFrameAtTime(100L);
    } finally {
      try {
        metadataRetriever.release();
      } catch (Exception ignored) {
      }
    }
    binding.splashImage.setVisibility(VISIBLE);
    binding.splashImage.setImageBitmap(localBitmap);
  }

  /**
   * If no video was prepared, it reports onPlayComplete so the caller can move on. Player setup
   * runs only when mCurrentState is 0; any other state only logs.
   */
  private void startVideo() {
    if (isVideoPrepared) {
      VideoPlayer video = binding.video;
      if (video.mCurrentState == 0) {
        video.mContainer.setKeepScreenOn(true);
        // hand the shared player slot over to this video, remembering the previous position
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        // When another player holds the shared slot, its position is stored under its key, or
        // removed if it is in state 7. That player is then released before this video takes the
        // slot, and a position saved earlier for this video's key is applied with setSkipPosition.
        VideoPlayer current = manager.currentPlayer;
        if (current != video) {
          if (current != null) {
            if (current.mCurrentState == 7) {
              manager.positions.remove(current.getKey());
            } else {
              manager.positions.put(current.getKey(), manager.currentPlayer.getCurrentPosition());
            }
            manager.currentPlayer.release();
            manager.currentPlayer = null;
          }
          manager.currentPlayer = video;
          if (manager.positions.get(video.getKey()) != null) {
            VideoPlayer player = manager.currentPlayer;
            player.setSkipPosition(manager.positions.get(player.getKey()));
          }
        }
        // The AudioManager is fetched only once, and audio focus is requested only when
        // mStopOtherAudio is set.
        if (video.mAudioManager == null) {
          AudioManager audioManager =
              (AudioManager) video.getContext().getSystemService(Context.AUDIO_SERVICE);
          video.mAudioManager = audioManager;
          if (audioManager != null && video.mStopOtherAudio) {
            audioManager.requestAudioFocus(
                null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
          }
        }
        if (video.mMediaPlayer == null) {
          // player type 222 selects the Android native player
          if (video.mPlayerType != 222) {
            // UnsatisfiedLinkError means the native library could not load, so playback falls back
            // to AndroidMediaPlayer.
            try {
              IjkMediaPlayer ijkPlayer = new IjkMediaPlayer();
              video.mMediaPlayer = ijkPlayer;
              IjkMediaPlayer.native_setLogLevel(5);
              ijkPlayer.setOption(1, "http-detect-range-support", 1L);
              ijkPlayer.setOption(1, "probesize", 10240L);
              ijkPlayer.setOption(1, "analyzeduration", 1L);
              ijkPlayer.setOption(1, "fpsprobesize", 0L);
              ijkPlayer.setOption(2, "skip_loop_filter", 48L);
              ijkPlayer.setOption(4, "mediacodec", 1L);
              ijkPlayer.setOption(4, "mediacodec-auto-rotate", 1L);
              ijkPlayer.setOption(4, "mediacodec-handle-resolution-change", 1L);
              ijkPlayer.setOption(4, "opensles", 1L);
              ijkPlayer.setOption(4, "overlay-format", 842225234L);
              ijkPlayer.setOption(4, "framedrop", 1L);
              ijkPlayer.setOption(4, "start-on-prepared", 0L);
              ijkPlayer.setOption(4, "packet-buffering", 0L);
              ijkPlayer.setOption(4, "max-buffer-size", 1048576L);
              ijkPlayer.setOption(4, "max-fps", 60L);
              ijkPlayer.setOption(4, "enable-accurate-seek", 1L);
              DebugTrace.log("Video player using ijkPlayer.");
            } catch (UnsatisfiedLinkError e) {
              DebugTrace.log("Video player using android native player.");
              video.mMediaPlayer = new AndroidMediaPlayer();
            }
          } else {
            video.mMediaPlayer = new AndroidMediaPlayer();
          }
        }
        // These apply to whichever player is present, whether it was created just now or earlier.
        video.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        video.mMediaPlayer.setLooping(video.mLooping);
        TextureRenderView textureView = video.mTextureView;
        // The texture view is created once, with the VideoPlayer as its surface listener. Later
        // calls reuse it and only refresh the scale type.
        if (textureView == null) {
          video.mTextureView = new TextureRenderView(video.mContext);
          video.mTextureView.setScalableType(video.mScalableType);
          video.mTextureView.setSurfaceTextureListener(video);
        } else {
          textureView.setScalableType(video.mScalableType);
        }
        // Removing before adding at index 0 keeps a single instance at the bottom of the
        // container, filling it and centred, even if it was already attached.
        video.mContainer.removeView(video.mTextureView);
        FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        video.mContainer.addView(video.mTextureView, 0, params);
      } else {
        DebugTrace.log("VideoPlayer can only call start method when mCurrentState == STATE_IDLE.");
      }
      // In the video path setSkip returns before creating a timer, so this starts only a timer
      // left from an earlier setSkip call, if there is one.
      if (countDownTimer != null)
        countDownTimer.start();
    } else {
      if (onSplashLoadingListener != null)
        onSplashLoadingListener.onPlayComplete();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (binding.video.mCurrentState == 3) {
      binding.video.pause();
    }
    binding.video.release();
  }

  /**
   * Clears the listener first so nothing more is reported, then cancels and drops the timer. The
   * player is not touched here; that happens on detach.
   */
  public void release() {
    onSplashLoadingListener = null;
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = null;
  }

  /**
   * Maps player states to callbacks: -1 logs and reports onPlayFailed, 2 reports onPlayStarted, 7
   * reports onPlayComplete, and 3 hides the placeholder. Other states are ignored. Because init
   * already calls onPlayStarted before the video starts, state 2 reports it a second time.
   */
  private void handleVideoState(long delay, int state) {
    switch (state) {
      case -1:
        AppLog.Logger.INSTANCE.warn("BOOT", "Startup page video playback error");
        if (onSplashLoadingListener != null)
          onSplashLoadingListener.onPlayFailed();
        break;
      case 3:
        // hide the first-frame placeholder after the given delay
        View image = binding.splashImage;
        image.postDelayed(() -> binding.splashImage.setVisibility(View.GONE), delay);
        break;
      case 2:
        if (onSplashLoadingListener != null)
          onSplashLoadingListener.onPlayStarted();
        break;
      case 7:
        if (onSplashLoadingListener != null)
          onSplashLoadingListener.onPlayComplete();
        break;
    }
  }
}
