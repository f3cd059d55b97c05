package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.melviza.booster.R;
import com.ps.network.webview.ProxyWebView;

import util.ViewLookup;

public final class FragmentWebviewBinding
{
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final ProxyWebView webview;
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
        this.webview = webView;
        this.webviewContainer = webViewContainer;
    }

    /**
     * Inflates fragment_webview and throws NullPointerException naming the first of the three
     * required ids that is missing.
     */
    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup container)
    {
        // Inflating against container without attaching gives the root layout params from
        // container, and the caller adds the view. A null container leaves the root's layout
        // attributes unapplied.
        View root = inflater.inflate(R.layout.fragment_webview, container, false);
        // Keeps the id last attempted, so the thrown message names the absent view.
        int id;
        missingId:
        {
            id = R.id.video_container;
            FrameLayout videoContainer = ViewLookup.findChildViewById(root, id);
            if (videoContainer != null)
            {
                id = R.id.webview;
                ProxyWebView webview = ViewLookup.findChildViewById(root, id);
                if (webview != null)
                {
                    id = R.id.webview_container;
                    RelativeLayout webViewContainer = ViewLookup.findChildViewById(root, id);
                    if (webViewContainer != null)
                    {
                        // The layout root must be a RelativeLayout, otherwise this cast throws
                        // ClassCastException.
                        return new FragmentWebviewBinding((RelativeLayout) root, videoContainer, webview, webViewContainer);
                    }
                }
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
