/*
 * An activity that hosts a WebViewFragment showing a URL taken from intent extras. It provides a
 * toolbar title, back navigation through web history and optional logging of how long a marquee
 * link was visited. onCreate reads the extras, rejects an empty URL, registers a process-wide
 * lifecycle observer and installs the fragment with its own argument bundle. onDestroy logs the
 * marquee duration and removes that observer. The activity also handles the result of the
 * document-tree picker used to grant access to an external storage data or obb directory, logging
 * each step under the optional scene extra and offering a retry dialog when the wrong folder is
 * picked.
 */
package com.melviza.booster.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.tasks.CallbackAdapter;
import app.binding.FragmentWebviewBinding;
import app.binding.WebviewBinding;
import app.boost.ui.WebViewFragment;
import holder.ContextHolder;
import org.greenrobot.eventbus.EventBus;
import app.subscription.DialogCancelListener;
import app.subscription.WebViewCloseClickListener;
import app.subscription.WebViewDialogShowListener;
import app.subscription.WebViewLifecycleObserver;
import app.log.EventLogger;
import app.log.Logger2;
import app.boost.ui2.ExternalStorageUris;
import app.boost.ui2.ToastUtils;
import app.boost.ui2.WebViewHelper;
import app.system.DataValidator;

import com.melviza.booster.R;
import com.melviza.booster.model.MarqueeStyle;
import com.melviza.booster.model.log.VisitMarqueeLinkDurationLog;
import com.melviza.booster.model.log.permission.Android11ExternalPermissionErrorDialogCancel;
import com.melviza.booster.model.log.permission.Android11ExternalPermissionErrorDialogRetry;
import com.melviza.booster.model.log.permission.Android11ExternalPermissionFailed;
import com.melviza.booster.model.log.permission.Android11ExternalPermissionGoSetting;
import com.melviza.booster.model.log.permission.Android11ExternalPermissionStart;
import com.melviza.booster.model.log.permission.Android11ExternalPermissionSuccess;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import listener.ViewClickListener;

public class WebViewActivity extends GbActivity {
  public WebviewBinding binding;
  /**
   * Set only when the launch enabled marquee duration logging, which is the case onDestroy checks.
   */
  @Nullable public String marqueeId = null;
  public int marqueeStyle = MarqueeStyle.MARQUEE.ordinal();
  @Nullable public ObjectAnimator loadingAnimator;
  /**
   * Comes from the "scene" extra. Each storage-permission event is logged only while it is
   * non-null.
   */
  @Nullable public String scene = null;
  /**
   * Read from the "path" extra, defaulting to 2. A value of 1 selects the data directory URI;
   * every other value selects the obb URI.
   */
  public int pathType = 2;
  public static CallbackAdapter sharedLogger = null;
  public WebViewFragment webViewFragment;
  public String title = "";
  public Boolean forceTitle = false;
  @Nullable public WebViewLifecycleObserver lifecycleObserver = null;

  /**
   * Packs the extras that onCreate reads back; "jump_url" and "clear_cache" are forwarded to the
   * fragment.
   */
  public static Intent newIntent(Context context, String title, String url, String jumpUrl, boolean cleanCache, boolean forceTitle) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    intent.putExtra("jump_url", jumpUrl);
    intent.putExtra("clear_cache", cleanCache);
    intent.putExtra("force_title", forceTitle);
    return intent;
  }

  public static void launch(Context context, String url) {
    context.startActivity(newIntent(context, "", url, null, false, false));
  }

  public static void launchWithTitle(Context context, String title, String url) {
    context.startActivity(newIntent(context, title, url, null, false, false));
  }

  /**
   * Adds the marquee id and style along with the flag that makes onCreate read them. Without that
   * flag, both extras are ignored.
   */
  public static void launchWithMarquee(Context context, String title, String url, String marqueeId, int marqueeStyle) {
    context.startActivity(
            newIntent(context, title, url, null, false, false)
                    .putExtra("marquee_id", marqueeId)
                    .putExtra("marquee_style", marqueeStyle)
                    .putExtra("log_marquee_visit_duration", true));
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // 12345 is also the request code the retry dialog uses to reopen the picker, so retried picks
    // return here too.
    if (requestCode == 12345) {
      // A cancelled picker, or a result with no data URI, is logged as a failure.
      if (resultCode == RESULT_OK && data != null && data.getData() != null) {
        // Success is logged as soon as a URI returns, before checking that it is the expected
        // directory.
        if (scene != null) {
          EventLogger.logEvent(new Android11ExternalPermissionSuccess(scene));
        }
        // Only the exact expected tree is accepted: the data URI when pathType is 1, otherwise the
        // obb URI. Any other folder opens the error dialog.
        if (data.getData().equals(pathType == 1 ? ExternalStorageUris.dataUri : ExternalStorageUris.obbUri)) {
          Logger2.logInfo("APK", "Android 11 external storage authorization success:" + data.getData());
          // The read and write grants are persisted so access lasts beyond this session, and then
          // the activity closes.
          getContentResolver()
                  .takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          finish();
        } else {
          Logger2.logWarning("WEBVIEW", "Android 11 external storage authorization catalog selection error:" + data.getData());
          var dialog = new GbAlertDialog(this);
          dialog.setMessage(R.string.external_android_dir_request_path_error);
          dialog.setPositiveButton(R.string.try_again, new ViewClickListener() {
            @Override public final void onViewClick(View v) {
              if (scene != null) {
                EventLogger.logEvent(new Android11ExternalPermissionErrorDialogRetry(scene));
              }
              // The picker is only rebuilt on Android 11 (R) and above. On older versions, the
              // retry button only logs the retry.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                var path = pathType == 1 ? ExternalStorageUris.dataUri : ExternalStorageUris.obbUri;
                var parseId = DocumentsContract.getTreeDocumentId(path);
                // The initial URI points the picker at the expected directory. The document id
                // comes from the URI itself when it is a document URI, and otherwise from its tree
                // id.
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUriUsingTree(path,
                        DocumentsContract.isDocumentUri(WebViewActivity.this, path) ? DocumentsContract.getDocumentId(path) : parseId));
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                startActivityForResult(intent, 12345);
                if (scene != null) {
                  EventLogger.logEvent(new Android11ExternalPermissionGoSetting(scene));
                }
              }
            }
          });
          dialog.setNegativeButton(R.string.cancel_install, new ViewClickListener() {
            @Override public final void onViewClick(View v) {
              if (scene != null) {
                EventLogger.logEvent(new Android11ExternalPermissionErrorDialogCancel(scene));
              }
            }
          });
          dialog.setOnShowListener(new WebViewDialogShowListener(0, this));
          dialog.setOnCancelListener(new DialogCancelListener(0, this));
          dialog.show();
        }
      } else {
        if (scene != null) {
          EventLogger.logEvent(new Android11ExternalPermissionFailed(scene));
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public final void onBackPressed() {
    FragmentWebviewBinding binding = webViewFragment.getBinding();
    // Web history is consumed first. The activity handles back only when the WebView cannot go
    // back or the fragment has no binding.
    if (binding != null && binding.webView.canGoBack()) {
      binding.webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override public final void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Landscape switches the window to fullscreen and portrait forces it out of fullscreen. Other
    // orientation values leave the flags unchanged.
    switch (newConfig.orientation) {
      case Configuration.ORIENTATION_LANDSCAPE : {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        break;
      }
      case Configuration.ORIENTATION_PORTRAIT : {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        break;
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflating the layout is guarded. On failure, a toast is shown and the activity finishes
    // before any extra is read or the fragment is created.
    try {
      binding = WebviewBinding.inflate(getLayoutInflater());
      setContentView(binding.rootView);
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.showToast(R.string.webview_initial_failed);
      finish();
      return;
    }
    // This navigation listener is replaced a few lines below by the close listener, so it is not
    // the one left active.
    binding.toolbar.setNavigationOnClickListener(new ViewClickListener() {
      @Override public final void onViewClick(@NonNull final View v) {
        onBackPressed();
      }
    });
    title = getIntent().getStringExtra("title");
    forceTitle = getIntent().getBooleanExtra("force_title", false);

    if (getIntent().getBooleanExtra("log_marquee_visit_duration", false)) {
      marqueeId = getIntent().getStringExtra("marquee_id");
      // A missing style extra falls back to the default marquee style's ordinal.
      marqueeStyle = getIntent().getIntExtra("marquee_style", MarqueeStyle.MARQUEE.ordinal());
    }
    binding.titleText.setText(title);
    binding.toolbar.setNavigationOnClickListener(new WebViewCloseClickListener(this));
    lifecycleObserver = new WebViewLifecycleObserver(this);
    // The observer watches the whole process lifecycle, not just this activity, which is why
    // onDestroy must remove it.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    scene = getIntent().getStringExtra("scene");
    pathType = getIntent().getIntExtra("path", 2);
    if (scene != null) {
      EventLogger.logEvent(new Android11ExternalPermissionStart(scene));
    }
    String url = getIntent().getStringExtra("url");
    // A missing or empty URL finishes the activity before any fragment is created.
    if (!DataValidator.isNotEmpty(url)) {
      finish();
      ToastUtils.showToast(R.string.param_error_reboot);
      return;
    }
    boolean clearCache = getIntent().getBooleanExtra("clear_cache", false);
    boolean skipLoadUrl = getIntent().getBooleanExtra("skip_load_url", false);
    String jumpUrl = getIntent().getStringExtra("jump_url");
    // Runs before the fragment is created and builds its WebView.
    WebViewHelper.fixAbi64UpgradeWebViewCrash(getApplicationContext());
    webViewFragment = new WebViewFragment();
    var args = new Bundle();
    args.putString("url", url);
    args.putBoolean("clear_cache", clearCache);
    args.putBoolean("skip_load_url", skipLoadUrl);
    args.putString("jump_url", jumpUrl);
    // The fragment receives its own copies of the URL, cache, skip-load and jump options instead
    // of reading this activity's intent.
    webViewFragment.setArguments(args);
    webViewFragment.setCallbackHolder(new ContextHolder<>(this));
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace drops any fragment already in the container, so only one web view fragment is shown.
    transaction.replace(R.id.webview_fragment_container, webViewFragment, null);
    transaction.commit();
  }

  @Override public final void onDestroy() {
    if (marqueeId != null) {
      // The visit duration is logged only when marquee logging was requested at launch.
      EventLogger.logEvent(new VisitMarqueeLinkDurationLog(marqueeId, getElapsedTime(), marqueeStyle));
    }
    if (lifecycleObserver != null) {
      // Removing the observer stops the process lifecycle from calling back into a destroyed
      // activity.
      ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
