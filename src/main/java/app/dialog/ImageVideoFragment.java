/*
 * Displays one catalogue media item as a pager page: an image, or a video with a thumbnail poster
 * and a play/pause overlay. The item arrives through the constructor and is also kept in the
 * arguments, from which onCreate restores it. onViewCreated binds the views, wires the click and
 * player listeners, and calls showMedia, which picks loadImage or loadVideo by the item's URL
 * type. hideControlsDelayed hides the overlay two seconds after the last interaction, and it
 * shares hideHandler and hideRunnable with the play/pause handler and onResume. setUserVisibleHint
 * pauses a playing video when the page leaves view.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.mivalio.models.ProductCatalogueData.ImagesAndVedios;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Logger;

public class ImageVideoFragment extends Fragment {
    ImageView snapshotImage;
    ImageView playPauseImage;
    ImageView urlThumbImage;
    VideoView videoView;
    ImagesAndVedios media;
    ProgressBar loadingBar;
    private Activity activity;

    /**
     * hideHandler stays null until the first hideControlsDelayed after creation or resume, and the
     * play handler uses that null to decide whether to show the loading bar.
     */
    Handler hideHandler = null;
    Runnable hideRunnable = null;

    /**
     * No-argument constructor for system re-creation; media then comes from the arguments in
     * onCreate.
     */
    public ImageVideoFragment() {
    }

    @SuppressLint("ValidFragment")
    public ImageVideoFragment(ImagesAndVedios media) {
        this.media = media;
        // Kept in the arguments too, so a page the system re-creates still has its media.
        Bundle arguments = new Bundle();
        arguments.putSerializable("media", media);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores media only when the constructor did not set it, as after re-creation through
        // the no-argument constructor.
        if (media == null && getArguments() != null) {
            media = (ImagesAndVedios) getArguments().getSerializable("media");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(app.resource.LayoutRes.view_image_video, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing both makes the next start after resuming show the loading bar again and makes
        // hideControlsDelayed build a fresh handler and runnable; a hide already posted is not
        // removed here.
        hideRunnable = null;
        hideHandler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        snapshotImage = view.findViewById(app.resource.ViewIds.imgSnapshot);
        playPauseImage = view.findViewById(app.resource.ViewIds.playPauseIV);
        urlThumbImage = view.findViewById(app.resource.ViewIds.urlThumbIV);
        videoView = view.findViewById(app.resource.ViewIds.videoView);
        loadingBar = view.findViewById(app.resource.ViewIds.videoLoadingProgress);
        activity = getActivity();

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four cases toggle the overlay. If it is shown it is hidden. If it is hidden
                // it reappears with the icon for the action a tap would take: pause while playing
                // and play while paused.
                if (videoView.isPlaying() && playPauseImage.getVisibility() == View.VISIBLE) {
                    playPauseImage.setVisibility(View.GONE);
                } else if (videoView.isPlaying() && playPauseImage.getVisibility() != View.VISIBLE) {
                    playPauseImage.setVisibility(View.VISIBLE);
                    playPauseImage.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.pause_button));
                } else if (!videoView.isPlaying() && playPauseImage.getVisibility() == View.VISIBLE) {
                    playPauseImage.setVisibility(View.GONE);
                } else if (!videoView.isPlaying() && playPauseImage.getVisibility() != View.VISIBLE) {
                    playPauseImage.setVisibility(View.VISIBLE);
                    playPauseImage.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.play));
                }
                // Runs for every tap, so even a just-shown overlay disappears again after two
                // seconds.
                hideControlsDelayed(playPauseImage);
            }
        });
        playPauseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster images give way to the video view the first time the overlay is
                // tapped.
                snapshotImage.setVisibility(View.GONE);
                urlThumbImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                    // Cancelling the pending hide keeps the play icon on screen while paused.
                    if (hideHandler != null && hideRunnable != null) {
                        hideHandler.removeCallbacks(hideRunnable);
                    }
                    playPauseImage.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.play));
                } else {
                    videoView.start();
                    // hideHandler is still null only before the first hideControlsDelayed since
                    // creation or resume, so the spinner shows for the initial start only.
                    if (hideHandler == null) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    playPauseImage.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.pause_button));
                    hideControlsDelayed(playPauseImage);
                }
            }
        });

        // Black covers the view until the player reports a video size; onVideoSizeChanged then
        // sets it to 0, fully transparent, letting the frames show.
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hides the spinner once the path set in loadVideo is ready to play.
                loadingBar.setVisibility(View.GONE);
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        videoView.setBackgroundColor(0);

                    }
                });
            }
        });

        showMedia(media);
    }

    /**
     * Any pending hide is cancelled first, so repeated taps restart the two-second delay instead
     * of stacking, and one Runnable is reused so removeCallbacks can find it. The Runnable
     * captures the view of the call that created it, and every caller passes playPauseImage.
     */
    private void hideControlsDelayed(final ImageView view) {
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
        if (hideHandler == null) {
            hideHandler = new Handler();
        }
        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                    }
                }
            };
        }
        // 2000 ms after the most recent call, the overlay is hidden if still visible.
        hideHandler.postDelayed(hideRunnable, 2000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses only when the fragment is currently visible, is being hidden, and its item has
        // URL type 2.
        if (isVisible() && !isVisibleToUser && media.getUrlType() == 2) {/* -  fragment is no longer visible to the user*/
            if (videoView != null && videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        }

    }

    public void showMedia(ImagesAndVedios media) {
        // URL type 1 is an image; any other value takes the video path. In video mode the snapshot
        // stays visible as a poster behind the play overlay until play is tapped.
        if (media.getUrlType() == 1) {
            videoView.setVisibility(View.GONE);
            playPauseImage.setVisibility(View.GONE);
            snapshotImage.setVisibility(View.VISIBLE);
            loadImage(media);
        } else {
            snapshotImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            playPauseImage.setVisibility(View.VISIBLE);
            loadVideo(media);
        }
    }

    /**
     * Loads the thumbnail into both snapshotImage and urlThumbImage, or the placeholder drawable
     * when the thumbnail is null or empty. It then gives the video URL to the VideoView whether or
     * not a thumbnail exists.
     */
    private void loadVideo(ImagesAndVedios media) {
        String videoThumb = media.getVideoThumb();
        String Url = media.getImageVideoUrl();
        if (videoThumb != null && !videoThumb.isEmpty()) {
            Logger.logInfo("URL", "==" + videoThumb);
            if (videoThumb.startsWith("http://") || videoThumb.startsWith("https://")) {
                new ImageLoader.ImageLoaderBuilder(snapshotImage)
                        .source(videoThumb)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .build();
                new ImageLoader.ImageLoaderBuilder(urlThumbImage)
                        .source(videoThumb)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .build();


            } else {
                new ImageLoader.ImageLoaderBuilder(snapshotImage)
                        .source(videoThumb)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .build();
                new ImageLoader.ImageLoaderBuilder(urlThumbImage)
                        .source(videoThumb)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .build();

            }
        } else {
            snapshotImage.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.ic_image_placeholder));
            urlThumbImage.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.ic_image_placeholder));
        }
        // setVideoPath starts preparation, whose completion fires the onPrepared listener set in
        // onViewCreated.
        videoView.setVideoPath(Url);
        videoView.requestFocus();
    }

    /**
     * Same scheme as loadVideo, but for the item's own URL: both image views get it, or the
     * placeholder when it is null or empty.
     */
    private void loadImage(ImagesAndVedios media) {
        String Url = media.getImageVideoUrl();
        if (Url != null && !Url.isEmpty()) {
            Logger.logInfo("URL", "==" + Url);
            if (Url.startsWith("http://") || Url.startsWith("https://")) {
                new ImageLoader.ImageLoaderBuilder(snapshotImage)
                        .source(Url)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .build();
                new ImageLoader.ImageLoaderBuilder(urlThumbImage)
                        .source(Url)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .build();


            } else {
                new ImageLoader.ImageLoaderBuilder(snapshotImage)
                        .source(Url)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .build();
                new ImageLoader.ImageLoaderBuilder(urlThumbImage)
                        .source(Url)
                        .fitCenter(true)
                        .placeholderId(app.resource.DrawableRes.ic_image_placeholder)
                        .build();

            }
        } else {
            snapshotImage.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.ic_image_placeholder));
            urlThumbImage.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.ic_image_placeholder));
        }

    }

}
