// Stand-in for the ads SDK's banner view (ad services are not rebuilt): once given a request it
// shows a plain "Ad" placeholder; pause, resume and destroy show in that placeholder. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdRequest request;
    private boolean paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Needs no ad size or unit id; the SDK throws without them.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
        showState();
    }

    public void pause() {
        paused = true;
        showState();
    }

    public void resume() {
        paused = false;
        showState();
    }

    public void destroy() {
        request = null;
        showState();
    }

    private void showState() {
        setText(request == null ? "" : paused ? "Ad paused" : "Ad");
        setBackgroundColor(request == null ? Color.TRANSPARENT : Color.DKGRAY);
    }
}
