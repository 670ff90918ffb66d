/*
 * An image view that loads pictures by URL through Picasso, stacked in a FrameLayout with a
 * centred spinner shown while a load is pending. init reads XML attributes once to pick a plain or
 * circular image view, its scale type, size mode, spinner size, default image and blur radius.
 * setImageUrl decides from the stored URL and the loaded flag whether a new load is needed, hides
 * the old image, and on completion shows the image, or the default resource on error or empty URL.
 * An optional Blurry pass is applied after an image is set, and the Callback reports success or
 * failure to the owner.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.utility.UiUtil;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.Circle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.blurry.Blurry;

public class NetworkImageView extends FrameLayout {

    private ImageView imageView;

    private SpinKitView progressView;

    private String url;

    private Callback callback;

    /**
     * True after a successful load or an empty URL; while false, setImageUrl reloads even an
     * unchanged URL, so a failed load can be retried by calling it again.
     */
    private boolean loaded;

    /**
     * For Picasso only CENTER_CROP versus any other value matters.
     */
    private ImageView.ScaleType scaleType;

    /**
     * 0 means no default image; errors and empty URLs then leave the image view hidden.
     */
    private int defaultImageResource;

    private boolean adjustViewBounds;

    /**
     * 0 or less turns the blur off.
     */
    private int blurRadius;

    public NetworkImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray attrArray = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.NetworkImageView, 0, 0);

        int padding;
        boolean circle;
        int scaleType;

        try {
            // The scale type is stored as an ImageView.ScaleType ordinal.
            scaleType = attrArray.getInteger(R.styleable.NetworkImageView_android_scaleType, ImageView.ScaleType.FIT_CENTER.ordinal());
            defaultImageResource = attrArray.getResourceId(R.styleable.NetworkImageView_defaultImage, 0);
            // Used as the spinner's width and height, 24 dp when unset.
            padding = attrArray.getDimensionPixelSize(R.styleable.NetworkImageView_progressSize, UiUtil.dpToPx(context, 24));
            circle = attrArray.getBoolean(R.styleable.NetworkImageView_isCircle, false);
            adjustViewBounds = attrArray.getBoolean(R.styleable.NetworkImageView_imageAdjustViewBounds, false);
            blurRadius = attrArray.getInteger(R.styleable.NetworkImageView_blurRadius, 0);
        } finally {
            attrArray.recycle();
        }

        if (circle) {
            imageView = new CircleImageView(context);
            // A circular image always uses CENTER_CROP, whatever the XML scale type says.
            scaleType = ImageView.ScaleType.CENTER_CROP.ordinal();
        } else {
            imageView = new ImageView(context);
        }

        // The height wraps the image so the view follows its aspect ratio; setImageUrl also skips
        // Picasso's fit in this mode.
        if (adjustViewBounds) {
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The attribute value is used as an index into ScaleType.values(), so a value outside that
        // range throws ArrayIndexOutOfBoundsException.
        this.scaleType = ImageView.ScaleType.values()[scaleType];

        addView(imageView);

        progressView = new SpinKitView(context);

        FrameLayout.LayoutParams svParams = new FrameLayout.LayoutParams(padding, padding);
        svParams.gravity = Gravity.CENTER;

        progressView.setLayoutParams(svParams);
        progressView.setIndeterminateDrawable(new Circle());
        progressView.setColor(ContextCompat.getColor(context, R.color.progress));
        // Hidden until a URL load starts.
        progressView.setVisibility(GONE);

        // Added after the image view, so the spinner draws on top of it.
        addView(progressView);
    }

    private void applyBlur() {
        if (blurRadius > 0) {
            // Posted to the image view's queue, so the bitmap is read on a later main-thread pass
            // rather than inside the caller.
            imageView.post(new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap = getBitmap();
                    if (bitmap != null) {
                        // Sampling 8 shrinks the bitmap by a factor of 8 before blurring; the
                        // blurred result replaces the image view's content asynchronously.
                        Blurry.with(getContext())
                                .radius(blurRadius)
                                .sampling(8)
                                .async()
                                .from(bitmap)
                                .into(imageView);
                    }
                }
            });
        }
    }

    public Bitmap getBitmap() {
        // Any drawable other than a BitmapDrawable makes this cast throw ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();

        if (bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        } else {
            return null;
        }
    }

    /**
     * Sets the image directly without touching url or loaded, so a later setImageUrl with the last
     * loaded URL is still a no-op.
     */
    public void setImageBitmap(Bitmap bitmap) {
        progressView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageBitmap(bitmap);

        applyBlur();
    }

    public void setImageResource(int resId) {
        progressView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(resId);

        applyBlur();
    }

    public void setImageUrl(String url) {
        // Reload when the URL switches between empty and non-empty, changes to another non-empty
        // value, or the last load did not succeed. Example: after "a" loads, "a" again is a no-op,
        // "b" reloads, and after a failure "a" reloads. Null and empty count as the same, so null
        // then "" with loaded true does nothing.
        boolean load = (TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(url))
                || (!TextUtils.isEmpty(this.url) && TextUtils.isEmpty(url))
                || (!TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(url) && !this.url.equals(url))
                || !loaded;

        if (load) {
            loaded = false;

            this.url = url;

            // The old picture is hidden so it does not linger under the spinner.
            imageView.setVisibility(INVISIBLE);

            if (TextUtils.isEmpty(url)) {
                // An empty URL counts as loaded. The error callback fires only when a default
                // resource is shown. A load still pending for an earlier URL is cancelled.
                loaded = true;
                Picasso.get().cancelRequest(imageView);

                progressView.setVisibility(GONE);

                if (defaultImageResource != 0) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(defaultImageResource);

                    if (callback != null) {
                        callback.onImageLoadError();
                    }
                }
            } else {
                progressView.setVisibility(VISIBLE);

                RequestCreator requestCreator = Picasso
                        .get()
                        .load(url);

                // fit() resizes to the view's measured size, which a wrap_content height does not
                // fix, so it is skipped when adjustViewBounds is on.
                if (!adjustViewBounds) {
                    requestCreator.fit();

                    // Only CENTER_CROP crops; every other scale type is shown whole through
                    // centerInside.
                    if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                        requestCreator.centerCrop();
                    } else {
                        requestCreator.centerInside();
                    }
                }

                requestCreator.into(imageView, new com.squareup.picasso.Callback() {

                    @Override
                    public void onError(Exception e) {
                        // Leaving loaded false lets the same URL be requested again. Without a
                        // default resource the image view stays invisible.
                        loaded = false;

                        progressView.setVisibility(GONE);

                        if (defaultImageResource != 0) {
                            imageView.setVisibility(VISIBLE);
                            imageView.setImageResource(defaultImageResource);
                        }

                        if (NetworkImageView.this.callback != null) {
                            NetworkImageView.this.callback.onImageLoadError();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        loaded = true;

                        if (blurRadius > 0) {
                            applyBlur();
                        } else {
                            imageView.setVisibility(VISIBLE);
                        }

                        progressView.setVisibility(GONE);

                        // Reported after the views and the loaded flag are updated, so the
                        // callback sees the final state.
                        if (NetworkImageView.this.callback != null) {
                            NetworkImageView.this.callback.onImageLoad();
                        }
                    }
                });
            }
        }
    }

    /**
     * The URL of the last setImageUrl call.
     */
    public String getUrl() {
        return url;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Applies to the next image set; the image already shown is not blurred again.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * Used on the next empty URL or failed load.
     */
    public void setDefaultImageResource(int defaultImageResource) {
        this.defaultImageResource = defaultImageResource;
    }

    /**
     * onImageLoadError also fires for an empty URL when a default image is shown.
     */
    public interface Callback {

        void onImageLoad();

        void onImageLoadError();
    }
}
