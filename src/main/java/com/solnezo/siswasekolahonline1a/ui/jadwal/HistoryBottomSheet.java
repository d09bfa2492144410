/*
 * Presents one schedule's past sessions in a bottom sheet: teacher name, subject and photo, a
 * video player, and a list of recordings. The recordings are fetched for the class and filtered to
 * this schedule's id. At start the player is built, the history request is sent, and an adapter is
 * wired to the same historyItems list and the currentPos index. When data arrives the last item
 * plays first, and each time a video ends playback moves to the next lower index until index 0.
 * Tapping a row jumps to it, and a button toggles the video area between 220dp and full sheet
 * height.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.solnezo.siswasekolahonline1a.model.Schedule;
import com.solnezo.siswasekolahonline1a.response.HistoryResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryBottomSheet extends BottomSheetDialogFragment implements Player.EventListener, HistoryAdapter.HistoryListener, View.OnClickListener {

    /**
     * classId and schedule must be set through the setters before the sheet is shown, because
     * getHistory and onActivityCreated read them.
     */
    private String classId;
    private HistoryAdapter historyAdapter;
    /**
     * This is the same list object the adapter holds. It is cleared and refilled in place when the
     * history arrives.
     */
    private List<HistoryResponse.HistoryItem> historyItems;
    private Schedule schedule;
    /**
     * Index into historyItems of the loaded video and the highlighted row. Auto-advance moves it
     * down toward 0.
     */
    private int currentPos = 0;
    private Activity activity;
    @BindView(R.id.video_view)
    PlayerView playerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading_pb)
    ProgressBar loadingProgressBar;
    @BindView(R.id.subject_tv)
    TextView subjectTv;
    @BindView(R.id.teacher_name_tv)
    TextView teacherNameTv;
    @BindView(R.id.profile_civ)
    CircleImageView profileCiv;
    @BindView(R.id.image)
    ImageView scrollImageIv;
    @BindView(R.id.full_screen_ib)
    ImageButton fullScreenIb;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.vid_layout)
    RelativeLayout vidLayout;
    @BindView(R.id.nested_sv)
    NestedScrollView nestedScrollView;
    private SimpleExoPlayer player;

    /**
     * Used by the framework when it recreates the fragment. In that case onCreate takes activity
     * from getActivity.
     */
    public HistoryBottomSheet() {
    }

    public HistoryBottomSheet(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet recreated after rotation or process death gets back what its setters gave it.
        if (savedInstanceState != null) {
            activity = getActivity();
            schedule = (Schedule) savedInstanceState.getSerializable("schedule");
            classId = savedInstanceState.getString("class_id");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("schedule", schedule);
        outState.putString("class_id", classId);
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.bottom_sheet_history, container);

        // ButterKnife.bind must run here, before onActivityCreated touches any bound view.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // schedule must be non-null at this point. It comes from setSchedule or from the saved
        // bundle.
        teacherNameTv.setText(schedule.getTeacherName());
        subjectTv.setText(schedule.getSubject());

        // The photo URL is a fixed storage path with the schedule's image file name appended.
        Glide.with(activity)
                .load("https://school-media.example/public/storage/guru/" + schedule.getTeacherImageUrl())
                .into(profileCiv);

        // The spinner stays on until the player reaches STATE_READY, or ends with nothing left to
        // play.
        loadingProgressBar.setVisibility(View.VISIBLE);
        initializePlayer();

        // getHistory only enqueues the request. Retrofit delivers the response on the main thread
        // after this method returns, so setRecyclerView below has already created historyItems and
        // the adapter when the callback uses them.
        getHistory();
        setRecyclerView();
        fullScreenIb.setOnClickListener(this);
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        // reverseLayout shows the list from the last index to the first, which is the same order
        // in which the videos play.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        historyItems = new ArrayList<>();
        historyAdapter = new HistoryAdapter(activity);
        historyAdapter.setHistoryItems(historyItems);
        historyAdapter.setHistoryListener(this);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list leaves scrolling to its parent. The full-screen
        // toggle scrolls nestedScrollView to the selected row.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(historyAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void updateRecyclerview() {
        // The adapter already holds this list reference, so this call only matters if historyItems
        // has been replaced.
        historyAdapter.setHistoryItems(historyItems);
        historyAdapter.notifyDataSetChanged();
        // When nothing matches, a short toast appears and the video area is hidden.
        if (historyItems.size() == 0) {
            Toast.makeText(activity, "Belum ada history", Toast.LENGTH_SHORT).show();
            vidLayout.setVisibility(View.GONE);
        } else {
            vidLayout.setVisibility(View.VISIBLE);
            // The response can arrive after the fragment has lost its context. Then no video
            // starts, but the last row is still selected.
            if (getContext() != null)
                buildMediaSource(Uri.parse(historyItems.get(historyItems.size() - 1).getUrl()));
            // With 3 items, index 2 plays and is highlighted first, then 1 and 0 follow as each
            // video ends.
            currentPos = historyItems.size() - 1;
            updateSelectedItem();
        }
    }

    private void updateSelectedItem() {
        // notifyDataSetChanged rebinds every row, so both the old and the new highlighted rows
        // repaint.
        historyAdapter.setCurrentPos(currentPos);
        historyAdapter.notifyDataSetChanged();
    }

    private void initializePlayer() {
        // The null check makes repeated calls keep the same player.
        if (player == null) {
            // The minimum buffer may not be below the resume value. An unset target byte size is
            // derived from the tracks.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, 16))
                    .setBufferDurationsMs(
                            Math.max(VideoPlayerConfig.MIN_BUFFER_DURATION, VideoPlayerConfig.MIN_PLAYBACK_RESUME_BUFFER),
                            VideoPlayerConfig.MAX_BUFFER_DURATION,
                            VideoPlayerConfig.MIN_PLAYBACK_START_BUFFER,
                            VideoPlayerConfig.MIN_PLAYBACK_RESUME_BUFFER)
                    .setTargetBufferBytes(C.LENGTH_UNSET)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
            ExoTrackSelection.Factory trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            // This attaches the player to playerView, so it must run after ButterKnife.bind.
            player = new SimpleExoPlayer.Builder(activity, new DefaultRenderersFactory(activity))
                    .setTrackSelector(trackSelector).setLoadControl(loadControl).build();
            playerView.setPlayer(player);
        }
    }

    private void buildMediaSource(Uri uri) {
        // Each call builds a new bandwidth meter and data source factory, with a user agent made
        // from the app name string.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        try {
            DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(
                    activity,
                    Util.getUserAgent(
                            activity,
                            getString(R.string.app_name)
                    ),
                    bandwidthMeter);
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(uri);
            // prepare replaces the loaded source, so clicking a row or advancing drops the
            // previous video.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            // The sheet's state callbacks drive the spinner and auto-advance.
            player.addListener(this);
        } catch (Exception e) {
            // Any failure, such as a URL that cannot be parsed into a source, is only printed, and
            // the player keeps its previous state.
            e.printStackTrace();
        }
    }

    private void loadNextVideo() {
        // This is called only when currentPos is above 0, so the index stays in range.
        currentPos--;
        buildMediaSource(Uri.parse(historyItems.get(currentPos).getUrl()));
        updateSelectedItem();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // stop halts playback when the sheet closes. The player is released only in onDestroyView.
        if (player != null)
            player.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view, as after rotation, gets a new player from initializePlayer.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                loadingProgressBar.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                // At index 0 there is nothing left to advance to, so the spinner is hidden and
                // playback stays ended.
                if (currentPos > 0) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    loadNextVideo();
                    Toast.makeText(activity, "Memutar video selanjutnya",
                            Toast.LENGTH_SHORT).show();
                } else {
                    loadingProgressBar.setVisibility(View.GONE);

                }
                break;
            case Player.STATE_BUFFERING:
                loadingProgressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_IDLE:
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    private void getHistory() {
        ApiFactory.getApiService().GET_HISTORY(classId)
                .enqueue(new Callback<HistoryResponse>() {
                    @Override
                    public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                        // An unsuccessful response leaves historyItems unchanged, but the list is
                        // still refreshed below. On the first load that leads to the empty-history
                        // path.
                        if (response.isSuccessful()) {
                            historyItems.clear();
                            HistoryResponse historyResponse = response.body();

                            String scheduleId;
                            for (int i = 0; i < historyResponse.getHistoryItems().size(); i++) {
                                // Item schedule ids are turned into strings to compare with the
                                // schedule's id. Only this schedule's recordings are kept, in
                                // server order.
                                scheduleId = String.valueOf(historyResponse.getHistoryItems().get(i).getScheduleId());
                                if (schedule.getScheduleId().equals(scheduleId)) {
                                    historyItems.add(historyResponse.getHistoryItems().get(i));
                                }
                            }
                        }

                        updateRecyclerview();
                    }

                    @Override
                    public void onFailure(Call<HistoryResponse> call, Throwable t) {
                        // A network failure only shows a toast, and the spinner and video area
                        // stay as they were.
                        Toast.makeText(activity, "Maaf, sedang ada perbaikan", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onHistoryClicked(int position, HistoryResponse.HistoryItem historyItem) {
        // The clicked row becomes the new starting point, so auto-advance continues from it toward
        // lower indices.
        buildMediaSource(Uri.parse(historyItem.getUrl()));
        this.currentPos = position;
        updateSelectedItem();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_screen_ib:
                // The current height decides the mode. MATCH_PARENT means full screen, so this
                // branch shrinks the video back.
                if (vidLayout.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    vidLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, setDP(220)));
                    fullScreenIb.setImageResource(R.drawable.ic_full_screen);
                    // setConstraint replaces the params set just above with params that also carry
                    // the rule keeping the video below scrollImageIv.
                    setConstraint(setDP(220));
                    if (historyItems.size() > 0) {
                        // The y is read now, and the scroll is posted so that it runs after the
                        // resized layout.
                        final float y = recyclerView.getChildAt(currentPos).getY();
                        nestedScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                nestedScrollView.fling(0);
                                nestedScrollView.smoothScrollTo(0, (int) y);
                            }
                        });
                    }
                } else {
                    // The sheet is expanded first, so the MATCH_PARENT video fills a fully
                    // expanded sheet.
                    showExpanded();
                    vidLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    fullScreenIb.setImageResource(R.drawable.ic_full_screen_exit);
                    setConstraint(RelativeLayout.LayoutParams.MATCH_PARENT);
                }
                break;
        }
    }

    private void showExpanded() {
        // The sheet already showing is expanded now, and again each time the dialog is next shown.
        ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the container BottomSheetDialog puts the content in, and
                // its behavior controls the expanded state.
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    private void setConstraint(int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        // Each call builds new params, so the BELOW rule is added every time to keep the video
        // under the image.
        layoutParams.addRule(RelativeLayout.BELOW, scrollImageIv.getId());
        vidLayout.setLayoutParams(layoutParams);
    }

    private int setDP(int dp) {
        // Converts dp to pixels with rounding: 220dp at density 2.0 gives 440.5, which truncates
        // to 440. It needs an attached context.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
