/*
 * Shows one network-loaded ad image with a small close button on top of it, and starts hidden.
 * Each construction requests an ad through HttpEngine.getAdverting. On success it picks an image
 * by ad type, loads it with Glide and makes the view visible. A tap on the image then opens the
 * ad's url as a web link or a store page, depending on the type, and reports the tap. The close
 * button only hides the view. loadDialogAd builds one of these views and attaches it to a parent
 * at a fixed corner position.
 */
package com.rallalio.composition.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rallalio.composition.App;
import com.rallalio.composition.R;
import com.rallalio.mylibrary.bean.AdEntity;
import com.rallalio.mylibrary.bean.AdvertingResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.List;

public class AdView extends FrameLayout {

    private ImageView icon;
    private ImageView close;
    private AdEntity entity;
    /**
     * Stays 2 when the view is built without attributes or when ad_type is not set in XML.
     */
    private int type = 2;

    public AdView(@NonNull Context context) {
        this(context, null);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            type = typedArray.getInt(R.styleable.AdView_ad_type, 2);
            // The TypedArray is recycled once the single value has been read.
            typedArray.recycle();
        }
        init();
        // The view stays hidden until the ad request succeeds, so a failed request leaves nothing
        // on screen.
        setVisibility(GONE);
    }

    private void init() {
        icon = new ImageView(getContext());
        // The image fills the whole view. The close button is added after it, so FrameLayout draws
        // the button on top, in the top-end corner.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(layoutParams);
        addView(icon);

        close = new ImageView(getContext());
        LayoutParams closeLayoutParams = new LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        closeLayoutParams.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(closeLayoutParams);
        addView(close);

        icon.setOnClickListener(view -> {
            // The entity is still null until the ad response arrives, so taps before then do
            // nothing.
            if (entity == null) {
                return;
            }
            try {
                if (entity.type == 1) {
                    Uri uri = Uri.parse(entity.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the launch work even when the view's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else if (entity.type == 2) {
                    Uri uri = Uri.parse("market://details?id=" + entity.url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(it);
                }
            } catch (ActivityNotFoundException e) {
                // No browser or app store on the device opens the ad; the tap is still counted.
            }

            // Sends the ad type with the device model, brand, SDK level and release name. Both
            // outcomes are ignored.
            HttpEngine.statistical(entity.type, Build.MODEL, Build.BRAND, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
                @Override
                public void onSuccess(List<Object> response) {
                }

                @Override
                public void onFail(String message) {
                }
            });
        });

        close.setOnClickListener(view -> {
            setVisibility(GONE);
        });

        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse response) {
                entity = new AdEntity();
                // Type 1 uses image, type 3 uses image_banner, and every other type, for example
                // 2, uses image_home.
                if (response.getInfo().getType() == 1) {
                    entity.image = response.getInfo().getImage();
                } else if (response.getInfo().getType() == 3) {
                    entity.image = response.getInfo().getImage_banner();
                } else {
                    entity.image = response.getInfo().getImage_home();
                }
                // Glide is bound to the application instance rather than to this view's context.
                Glide.with(App.getInstance())
                        .load(entity.image)
                        .into(icon);
                setVisibility(VISIBLE);
                entity.type = response.getInfo().getType();
                entity.url = response.getInfo().getUrl();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public static void loadDialogAd(Context context, ViewGroup viewGroup) {
        loadDialogAd(context, viewGroup, 80, 180);
    }

    /**
     * width sets both sides, so the ad is square. With the defaults it is an 80dp square placed
     * bottom-end, 180dp above the parent's bottom edge.
     */
    public static void loadDialogAd(Context context, ViewGroup viewGroup, int width, int bottomMargin) {
        AdView adView = new AdView(context);
        LayoutParams layoutParams = new LayoutParams(DeviceUtils.dip2px(width), DeviceUtils.dip2px(width));
        layoutParams.bottomMargin = DeviceUtils.dip2px(bottomMargin);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        adView.setLayoutParams(layoutParams);
        viewGroup.addView(adView);
    }
}
