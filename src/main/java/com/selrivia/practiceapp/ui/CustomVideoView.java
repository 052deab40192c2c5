package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView of the video screens' layouts (id videoview). BaseUI keeps it in videoview; the
 * screens call the plain VideoView methods on it (setVideoPath, start, pause, seekTo,
 * getCurrentPosition, the completion and error listeners, the media controller).
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
