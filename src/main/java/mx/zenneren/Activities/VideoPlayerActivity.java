/*
 * Plays one video of a serialized list in a full-screen VideoView, and MediaController's next and
 * previous buttons step through the list. Every video that starts playing is appended to the
 * stored history.
 */
package mx.zenneren.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.List;

import mx.zenneren.Utils.VideoInfoUtils;
import mx.zenneren.model.VideoItem;

/** Plays video_index of video_list (bundle video_info); previous and next move in the list. */
public class VideoPlayerActivity extends Activity {

    /**
     * Package-private, so the tests can reach the view and the controller.
     */
    VideoView videoView;
    MediaController mediaController;
    private List<VideoItem> videos;
    private int index;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle info = getIntent().getBundleExtra("video_info");
        videos = (List<VideoItem>) info.getSerializable("video_list");
        videoView = new VideoView(this);
        setContentView(videoView);
        mediaController = new MediaController(this);
        // The first listener is for next and the second for previous, so they step by +1 and -1.
        mediaController.setPrevNextListeners(view -> play(index + 1), view -> play(index - 1));
        videoView.setMediaController(mediaController);
        play(info.getInt("video_index"));
    }

    private void play(int position) {
        // An out-of-range position is ignored, so next on the last video and previous on the first
        // do nothing.
        if (position < 0 || position >= videos.size())
            return;
        index = position;
        final VideoItem video = videos.get(index);
        setTitle(video.getTitle());
        videoView.setVideoPath(video.getPath());
        videoView.start();
        VideoInfoUtils.addToHistory(this, video);
    }
}
