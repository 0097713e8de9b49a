/*
 * Shows a scrollable list of videos chosen by the fragment arguments (all videos, history, or one
 * folder), plays a tapped video, and lets a long press start a selection mode for playing, showing
 * details of, or deleting videos. Touches reach the list through onInterceptTouchEvent, which
 * feeds a gesture detector: single taps go to onClick, and long presses open the action mode with
 * this fragment as its callback. The videos list, the adapter's selection and the actionMode field
 * are shared state. A non-null actionMode switches taps from playing to toggling selection, and
 * onDestroyActionMode resets it. Banner and interstitial ads load in onCreateView, and the
 * interstitial is shown as the selection count reaches multiples of three.
 */
package mx.zenneren.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mx.zenneren.Activities.MainActivity;
import mx.zenneren.Activities.VideoPlayerActivity;
import mx.zenneren.Utils.FormatUtils;
import mx.zenneren.Utils.MyRecyclerView;
import mx.zenneren.Utils.VideoFetcher;
import mx.zenneren.Utils.VideoInfoUtils;
import mx.zenneren.adapters.VideoAdapter;
import mx.zenneren.model.VideoItem;

import mxplayer.hdvideoplayer.allvideoformat.maxplayer.R;

public class VideosFragment extends Fragment implements RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {


    private MyRecyclerView recyclerView;
    private VideoAdapter adapter;

    /**
     * Non-null only while the selection mode is open; onClick checks it to choose between toggling
     * a selection and playing a video.
     */
    private ActionMode actionMode;
    /**
     * Starts as an empty list so it is never null; playVideo and the menu actions index it by
     * adapter position.
     */
    private List<VideoItem> videos = new ArrayList<>();
    /**
     * Host activity captured in onCreateView; the delete task later casts it to MainActivity and
     * history removal passes it on.
     */
    private Context context;
    private View rootView;
    private Bundle arguments;
    InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context= getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);
        arguments = getArguments();

        // No arguments means the all-videos screen, which assigns MainActivity.folderItems by
        // reference rather than building its own list.
        if(arguments==null)
            videos =MainActivity.folderItems;
        else {
            // Only the presence of the history key matters, not its value; if the history comes
            // back null, the empty list stays in place.
            if (arguments.getString("history") != null) {
                List<VideoItem> videoItemList = VideoInfoUtils.getHistory(getActivity());
                if (videoItemList != null)
                    videos = videoItemList;

            } else {
                // Any arguments without the history key are treated as a folder screen, listing
                // only the videos under folder_path.
                VideoFetcher videoFetcher = new VideoFetcher(getActivity());
                videos = videoFetcher.getVideosInFolder(arguments.getString("folder_path"));
            }
        }

        adapter = new VideoAdapter(getActivity(), videos);
        recyclerView = this.rootView.findViewById(R.id.rv_videos);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows get no click listeners of their own; this fragment watches touches on the whole
        // list, and gestureDetector is assigned on the next line, before any touch can arrive.
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureListener());

        AdView adView= rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

        interstitialAd=new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        interstitialAd.loadAd(request);
        // Each time the interstitial closes, a new one is requested, so a later multiple of three
        // can show an ad again once loading finishes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest request = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                interstitialAd.loadAd(request);
            }
        });

        return this.rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the same three cases as onCreateView; only the all-videos and history
        // screens highlight the videos menu entry.
        if(arguments==null) {
            getActivity().getActionBar().setTitle(getResources().getString(R.string.all_videos));
            ((MainActivity) getActivity()).highlightMenuItem("videos");
        }else{
            if (arguments.getString("history") != null) {
                getActivity().getActionBar().setTitle(context.getResources().getString(R.string.history)
                );
                ((MainActivity) getActivity()).highlightMenuItem("videos");
            }else
                getActivity().getActionBar().setTitle(arguments.getString("folder_name"));
        }

    }

    /**
     * Returns a fragment without arguments, which onCreateView and onResume treat as the
     * all-videos screen.
     */
    public static VideosFragment newInstance() {
        return new VideosFragment();
    }


    @Override
    public void onClick(final View view) {

        // view is null when a tap lands outside any row, because GestureListener passes the result
        // of findChildViewUnder straight in.
        if (view != null) {
            final int id = view.getId();
            if (id == R.id.video_item) {
                // This is -1 when the view has no adapter position; playVideo ignores negative
                // indexes, and toggleSelection passes the value through unchanged.
                final int idx = recyclerView.getChildAdapterPosition(view);
                if (this.actionMode != null) {
                    toggleSelection(idx);
                    actionMode.invalidate();
                    // Deselecting the last item ends the mode, and onDestroyActionMode then clears
                    // the selection state.
                    if (adapter.getSelectedCount() == 0)
                        actionMode.finish();
                } else
                    playVideo(idx);
            }

        }
    }

    /**
     * The player receives the whole list plus the index so it can move between videos. The cast
     * needs the list's runtime class to be Serializable, otherwise it throws ClassCastException.
     * Items without a path are skipped with no message.
     */
    private void playVideo(final int index) {
        if (isAdded() && index >= 0) {
            final Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
            VideoItem videoItem = videos.get(index);
            if (videoItem.getPath() != null) {
                final Bundle bundle = new Bundle();
                bundle.putInt("video_index", index);
                bundle.putSerializable("video_list", (Serializable) videos);
                i.putExtra("video_info", bundle);
                startActivity(i);
            }
        }

    }

    private void toggleSelection(final int idx) {
        adapter.toggleSelection(idx);
        actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedCount()));
        // This fires at counts 3, 6, 9 and so on; since 0 % 3 is 0, deselecting the only selected
        // item also reaches showInterstitialAd.
        if (adapter.getSelectedCount()%3==0){
            showInterstitialAd();
        }

    }
    private void showInterstitialAd(){
        // Does nothing while no ad has finished loading, so selecting never waits on the ad.
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves every event to the RecyclerView so scrolling keeps working; the
        // detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(final RecyclerView rv, final MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);

        return true;
    }


    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // Menu item 0 is shown for exactly one selection and hidden for more; with zero selected,
        // its visibility is left as it was.
        if(adapter.getSelectedCount() ==1) {
            menu.getItem(0).setVisible(true);
        }
        else if(adapter.getSelectedCount() >1) {
            menu.getItem(0).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        // Read now, before the dialog opens; the OK handler uses this same list later, and
        // menu_play uses its first entry.
        final List<Integer> selectedPositions = adapter.getSelectedPositions();

        switch (item.getItemId()) {
            case R.id.menu_delete:
                View v=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete,null);
                TextView message=v.findViewById(R.id.message);
                TextView title=v.findViewById(R.id.title_text);
                title.setText(getResources().getString(R.string.delete_video));
                message.setText(getResources().getString(R.string.this_will_delete_video));
                Button okBtn=v.findViewById(R.id.btn_ok);
                Button cancelBtn=v.findViewById(R.id.btn_cancel);
                final Dialog dialog=new Dialog(getActivity(),R.style.CustomDialog);
                dialog.setContentView(v);
                dialog.show();
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final List<Long> ids = new ArrayList<>();
                        // Positions are walked from last to first so each removeItem call does not
                        // shift the positions still to be handled, assuming the list is in
                        // ascending order. On the history screen the list is the history, so its
                        // entry at the same position goes too.
                        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                            final int position = selectedPositions.get(i);
                            // The id is read before removeItem, so it belongs to the item that was
                            // at this position.
                            ids.add(videos.get(position).getId());
                            adapter.removeItem(position);
                            if (arguments != null && arguments.getString("history") != null)
                                VideoInfoUtils.removeFromHistory(context,position);

                        }
                        // Deleting the media runs off the UI thread; the rows have already left
                        // the list by this point.
                        new DeleteVideosTask().execute(ids);
                        dialog.dismiss();
                        // Finishing the mode also clears the adapter selection through
                        // onDestroyActionMode.
                        mode.finish();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                return true;
            case R.id.menu_play:
                playVideo(selectedPositions.get(0));
                return true;
            case R.id.menu_details:
                View dialogView;
                TextView titleVideo;
                TextView nameVideo;
                TextView pathVideo;
                TextView dateAdded;
                TextView mimeVideo;
                TextView resolutionVideo;
                TextView durationVideo;
                TextView sizeVideo;
                TextView totalSelected;
                Button btnOk;
                // With one selection, the full details layout is filled, and the loop below runs
                // exactly once.
                if(adapter.getSelectedCount()==1){
                    dialogView=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_video,null);
                    titleVideo=dialogView.findViewById(R.id.video_title);
                    nameVideo=dialogView.findViewById(R.id.video_name);
                    pathVideo=dialogView.findViewById(R.id.video_path);
                    dateAdded=dialogView.findViewById(R.id.video_date_added);
                    mimeVideo=dialogView.findViewById(R.id.video_mime);
                    resolutionVideo=dialogView.findViewById(R.id.video_resolution);
                    durationVideo=dialogView.findViewById(R.id.video_duration);
                    sizeVideo=dialogView.findViewById(R.id.video_size);
                    btnOk=dialogView.findViewById(R.id.btn_ok);
                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        final int position = selectedPositions.get(i);
                        titleVideo.setText(videos.get(position).getTitle());
                        nameVideo.setText(videos.get(position).getName());
                        pathVideo.setText(videos.get(position).getPath());
                        dateAdded.setText(videos.get(position).getDateAdded());
                        mimeVideo.setText(videos.get(position).getMimeType());
                        resolutionVideo.setText(videos.get(position).getResolution());
                        durationVideo.setText(videos.get(position).getDuration());
                        sizeVideo.setText(videos.get(position).getFormattedSize());
                    }
                }else {
                    // With several selections, only the count and the combined size are shown; for
                    // example, videos of 1000 and 2500 bytes sum to 3500, which goes to
                    // FormatUtils.formatSize.
                    dialogView=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_video,null);
                    sizeVideo=dialogView.findViewById(R.id.video_size);
                    btnOk=dialogView.findViewById(R.id.btn_ok);
                    totalSelected=dialogView.findViewById(R.id.total_selected);
                    long size=0;
                    totalSelected.setText(""+adapter.getSelectedCount());
                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        final int position = selectedPositions.get(i);
                        size+=videos.get(position).getSize();
                    }
                    sizeVideo.setText(FormatUtils.formatSize(size,false));
                }
                final Dialog dialogDetails=new Dialog(getActivity(),R.style.CustomDialog);
                dialogDetails.setContentView(dialogView);
                dialogDetails.show();



                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogDetails.dismiss();

                    }
                });
                return true;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // Cleared here so later taps play videos again; this runs whether the mode ends through
        // finish or because the user closes it.
        actionMode = null;
        adapter.clearSelection();
    }

    private GestureDetectorCompat gestureDetector;

    /**
     * As a non-static inner class it reads the fragment's context; onPostExecute runs on the UI
     * thread, where the host's loadVideos(true) is called.
     */
    public class DeleteVideosTask extends AsyncTask<List<Long>, Void, Void> {
        @SafeVarargs
        @Override
        protected final Void doInBackground(final List<Long>... params) {
            deleteVideos(params);
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            onDeleteFinished(result);
        }

        @Override
        protected void onPreExecute() {
        }

        @SafeVarargs
        protected final void deleteVideos(final List<Long>... videoIds) {
            // Only the first list passed to execute is used.
            new VideoFetcher(context).deleteVideos(videoIds[0]);
        }

        /**
         * The cast requires the host activity to be a MainActivity; result is always null here.
         */
        protected void onDeleteFinished(final Void result) {
           ((MainActivity) context).loadVideos(true);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            // find the item view that associated with the tap
            final View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // simulate the onClick behaviour
            onClick(child);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            // find the item view that associated with the long press
            final View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Long presses are ignored while the mode is already open or when they land outside
            // any row.
            if (actionMode == null && child != null) {
                // Starting the mode calls onCreateActionMode on this fragment, and the pressed row
                // then becomes the first selection.
                actionMode = getActivity().startActionMode(VideosFragment.this);
                final int idx = recyclerView.getChildAdapterPosition(child);
                toggleSelection(idx);
                super.onLongPress(e);
            }
        }
    }}
