/*
 * Shows a list of photo URLs in RecyclerView rows, loading each URL into the row's WebView. The
 * row count and each row's content come only from photoUrl. onCreateViewHolder inflates the row
 * layout once per holder. onBindViewHolder then reconfigures that recycled WebView for each new
 * position, and Callback keeps page navigation inside it.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

public class InterestViewAdapter5 extends RecyclerView.Adapter<InterestViewAdapter5.ViewHolder> {

    private ArrayList<String> photoUrl;
    private ArrayList<String> photoType;
    Context context;

    /**
     * Keeps the caller's list objects themselves, so later changes to those lists appear once the
     * adapter is notified.
     */
    public InterestViewAdapter5(Context context, ArrayList<String> photoType, ArrayList<String> photoUrl) {
        this.context = context;
        this.photoType = photoType;
        this.photoUrl = photoUrl;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView User_img;
        public WebView webimg;
        public ViewHolder(View itemView) {
            super(itemView);
            User_img = (ImageView) itemView.findViewById(R.id.User_img);
            webimg = (WebView) itemView.findViewById(R.id.webimg);

        }
    }

    @Override
    public InterestViewAdapter5.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photoshoewadpter1, parent, false);
        InterestViewAdapter5.ViewHolder viewHolder = new InterestViewAdapter5.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final InterestViewAdapter5.ViewHolder holder, final int position) {
        try {

            // A null or empty entry loads about:blank instead, so a recycled WebView does not keep
            // showing the page of the row it held before.
            if (photoUrl.get(position) != null && !photoUrl.get(position).isEmpty()) {
                final String IMG = photoUrl.get(position).trim();

                // A new Callback is set on every bind, because the same WebView may be rebound
                // many times as rows scroll.
                holder.webimg.setWebViewClient(new Callback());

                WebSettings webSettings = holder.webimg.getSettings();
                // Overview mode with a wide viewport fits the page to the view's width, and the
                // zoom settings let the user enlarge it.
                holder.webimg.getSettings().setLoadWithOverviewMode(true);
                holder.webimg.getSettings().setUseWideViewPort(true);

                webSettings.setBuiltInZoomControls(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(true);
                holder.webimg.loadUrl(IMG);

            } else {
                holder.webimg.loadUrl("about:blank");
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return photoUrl.size();
    }
    /**
     * Returning false from shouldOverrideUrlLoading lets this WebView load the link itself instead
     * of handing it to another app.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
