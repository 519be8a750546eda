/*
 * Wraps Glide behind a builder. Each setter only records an option, and build turns the recorded
 * options into one Glide request for the builder's ImageView and starts it. Options left at 0,
 * false or null are skipped, so each changes the request only when set. A listener given to the
 * builder is adapted to Glide's RequestListener; it passes failures and loaded drawables on while
 * Glide still puts the result into the view.
 */
package com.mivalio.utility;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Loads remote or local images into an ImageView through Glide:
 * {@code new ImageLoader.ImageLoaderBuilder(view).source(url).placeholderId(id).build();}
 */
public class ImageLoader {

    /**
     * Told when a load ends. onResourceReadyInView follows onResourceReady for a loaded image.
     */
    public interface ImageLoadListener {
        /**
         * No error details are passed on; Glide's exception is dropped.
         */
        void onLoadFailed();

        /**
         * Gets the loaded Drawable as an Object; build always passes null for the transition.
         */
        void onResourceReady(Object resource, Transition transition);

        /**
         * Gets the same drawable, plus the ImageView it is loading into.
         */
        void onResourceReadyInView(Object resource, Transition transition, ImageView imageView);
    }

    /**
     * Holds the options for one load. Call build last, because the setters only store values and
     * nothing is requested until then.
     */
    public static class ImageLoaderBuilder {
        private final ImageView imageView;
        /**
         * Holds a String URL or a File, whichever source overload was called last; Glide's load
         * accepts either.
         */
        private Object source;
        private Object thumbnailSource;
        /**
         * For these resource ids 0 means unset, and build adds only the non-zero ones.
         */
        private int placeholderId;
        private int errorId;
        private int fallbackId;
        private boolean centerCrop;
        private boolean fitCenter;
        /**
         * Both caches stay in use unless cache(false) is called.
         */
        private boolean cache = true;
        private Transformation transformation;
        private ImageLoadListener listener;

        public ImageLoaderBuilder(ImageView imageView) {
            this.imageView = imageView;
        }

        public ImageLoaderBuilder source(String url) {
            this.source = url;
            return this;
        }

        public ImageLoaderBuilder source(File file) {
            this.source = file;
            return this;
        }

        public ImageLoaderBuilder thumbnailSource(String url) {
            this.thumbnailSource = url;
            return this;
        }

        public ImageLoaderBuilder placeholderId(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        /**
         * Shown when the load fails.
         */
        public ImageLoaderBuilder errorId(int errorId) {
            this.errorId = errorId;
            return this;
        }

        /**
         * Shown when the source is null.
         */
        public ImageLoaderBuilder fallbackId(int fallbackId) {
            this.fallbackId = fallbackId;
            return this;
        }

        public ImageLoaderBuilder centerCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public ImageLoaderBuilder fitCenter(boolean fitCenter) {
            this.fitCenter = fitCenter;
            return this;
        }

        /**
         * With false, the image is always fetched again rather than read from the disk cache.
         */
        public ImageLoaderBuilder cache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public ImageLoaderBuilder transformation(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageLoaderBuilder listener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts the load; nothing happens once the view's activity is finishing.
         */
        @SuppressWarnings("unchecked")
        public void build() {
            // With no view there is no target, so the call does nothing.
            if (imageView == null) {
                return;
            }
            RequestBuilder<Drawable> request;
            try {
                // Glide.with throws IllegalArgumentException for a view whose activity is already
                // destroyed. The error is logged and the load skipped rather than crashing the
                // caller.
                request = Glide.with(imageView).load(source);
            } catch (IllegalArgumentException e) {
                Utils.logException(e);
                return;
            }
            if (placeholderId != 0) {
                request = request.placeholder(placeholderId);
            }
            if (errorId != 0) {
                request = request.error(errorId);
            }
            if (fallbackId != 0) {
                request = request.fallback(fallbackId);
            }
            if (centerCrop) {
                request = request.centerCrop();
            }
            if (fitCenter) {
                // When both flags are set, fitCenter is added to the request after centerCrop.
                request = request.fitCenter();
            }
            if (!cache) {
                // Both the disk cache and the memory cache are bypassed, so every build fetches
                // from the source again.
                request = request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            }
            if (transformation != null) {
                request = request.transform(transformation);
            }
            if (thumbnailSource != null) {
                // The thumbnail is a second Glide request whose result shows in the view until the
                // full image is ready.
                request = request.thumbnail(Glide.with(imageView).load(thumbnailSource));
            }
            if (listener != null) {
                request = request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed();
                        // Returning false lets Glide carry on with its own failure handling, so
                        // the error drawable is still shown after the listener is told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        // Both callbacks run before Glide sets the drawable on the view. The view
                        // passed on is the builder's own.
                        listener.onResourceReady(resource, null);
                        listener.onResourceReadyInView(resource, null, imageView);
                        // Returning false again lets Glide put the drawable into the view itself.
                        return false;
                    }
                });
            }
            // Binds the request to the view; Glide cancels any earlier load into the same view.
            request.into(imageView);
        }
    }
}
