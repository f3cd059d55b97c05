/*
 * Inflates the web view screen and gathers its three required children under a RelativeLayout
 * root: a video FrameLayout, a ProxyWebView and a RelativeLayout container. inflate checks the ids
 * one after another and throws a NullPointerException naming the first one it cannot find. getRoot
 * returns the root it inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.melviza.booster.R;
import com.ps.network.webview.ProxyWebView;

import androidx.viewbinding.ViewBindings;

public final class FragmentWebviewBinding
{
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final ProxyWebView webView;
    @NonNull
    public final RelativeLayout webviewContainer;

    public FragmentWebviewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout videoContainer,
            @NonNull ProxyWebView webView,
            @NonNull RelativeLayout webViewContainer
    )
    {
        this.rootView = rootView;
        this.videoContainer = videoContainer;
        this.webView = webView;
        this.webviewContainer = webViewContainer;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup container)
    {
        // container only supplies layout params. With attachToRoot false the root is not added
        // here, so the caller must add it to the hierarchy.
        View root = inflater.inflate(R.layout.fragment_webview, container, false);
        int id;
        missingId:
        {
            // id is set before each lookup so the throw below can name whichever one failed.
            id = R.id.video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(root, id);
            if (videoContainer != null)
            {
                id = R.id.webView;
                ProxyWebView webView = ViewBindings.findChildViewById(root, id);
                if (webView != null)
                {
                    id = R.id.webview_container;
                    RelativeLayout webViewContainer = ViewBindings.findChildViewById(root, id);
                    if (webViewContainer != null)
                    {
                        // A root of any type other than RelativeLayout throws ClassCastException
                        // at this cast.
                        return new FragmentWebviewBinding((RelativeLayout) root, videoContainer, webView, webViewContainer);
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break. id still holds the failed lookup, so an absent web view
        // reports R.id.webView's name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
