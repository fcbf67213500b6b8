// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.view.QBRTCSurfaceView), which is not served.
package com.quickblox.videochat.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.webrtc.VideoRenderer;

/**
 * The view a call's video is drawn on.
 */
public class QBRTCSurfaceView extends SurfaceView implements VideoRenderer.Callbacks {

    public QBRTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
