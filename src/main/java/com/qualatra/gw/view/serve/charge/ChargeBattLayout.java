/*
 * Draws a battery graphic from a base image, a shadow image and a ChargingView, all inflated from
 * layout_batt. Callers drive it with startCharging, stopCharging, setChargingSoc and setProgress,
 * each of which forwards to the ChargingView. That view reports progress back through its
 * listener, and updateColorByProgress then picks green, orange or red images. While isCharging is
 * set the images stay green at any progress. The six bitmaps are decoded on the first progress
 * callback and then kept.
 */
package com.qualatra.gw.view.serve.charge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualatra.gw.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 充电电池图形布局
 */

public class ChargeBattLayout extends RelativeLayout{


    /**
     * Looked up in initView. rootImage receives the light drawable as its image, and shadowView
     * receives the shadow drawable as its background.
     */
    private ImageView rootImage,shadowView;
    private ChargingView chargingView;


    public ChargeBattLayout(Context context) {
        super(context);
        initView(context);
    }

    public ChargeBattLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargeBattLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Null until the first updateColorByProgress call, which decodes all six; later calls reuse
     * them.
     */
    private BitmapDrawable greenLightDrawable,greenShadowDrawable,
            orangeLightDrawable,orangeShadowDrawable,
            redLightDrawable,redShadowDrawable;



    /**
     * 读取Drawable
     * @param id 图片id
     * @return 以RGB_565解码的图片
     */
    private BitmapDrawable loadDrawable(int id){
        BitmapDrawable bitmapDrawable = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha channel. A
        // 200x200 image therefore takes 80,000 bytes instead of 160,000.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // Reads the resource's bytes as a stream, so the decoding options set above apply to it.
        InputStream is = getResources().openRawResource(id);
        Bitmap bm;
        try {
            bm = BitmapFactory.decodeStream(is, null, opts);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        bitmapDrawable = new BitmapDrawable(getResources(), bm);
        return bitmapDrawable;
    }

    /**
     * 加载布局并监听充电进度
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children to this layout, and the returned
        // view is this layout itself.
        View view = inflater.inflate(R.layout.layout_batt, this);
        rootImage = (ImageView) view.findViewById(R.id.batt_layout_root);
        shadowView = (ImageView) view.findViewById(R.id.batt_layout_shadow);
        chargingView = (ChargingView) view.findViewById(R.id.batt_layout_charge);
        // Each progress change reported by ChargingView goes to updateColorByProgress, the only
        // method here that sets the images.
        chargingView.setOnViewChargingListener(new ChargingView.OnViewChargingListener() {
            @Override
            public void onChargeChanged(float progress) {
                updateColorByProgress(progress);
            }
        });
    }

    /**
     * Set before forwarding, so progress callbacks from this point on choose green.
     */
    private boolean isCharging = false;

    public void startCharging() {
        isCharging = true;
        chargingView.startCharging();
    }

    /**
     * 更新图片
     * @param progress
     */
    public void updateColorByProgress(float progress){
        if (greenLightDrawable == null) {
            greenLightDrawable = loadDrawable(R.drawable.wey_charge_green_light);
        }

        if (greenShadowDrawable == null) {
            greenShadowDrawable = loadDrawable(R.drawable.wey_charge_green_shadow);
        }

        if (orangeLightDrawable == null) {
            orangeLightDrawable = loadDrawable(R.drawable.wey_charge_orange_light);

        }

        if (orangeShadowDrawable == null) {
            orangeShadowDrawable = loadDrawable(R.drawable.wey_charge_orange_shadow);
        }
        if (redLightDrawable == null) {
            redLightDrawable = loadDrawable(R.drawable.wey_charge_red_light);
        }

        if (redShadowDrawable == null) {
            redShadowDrawable = loadDrawable(R.drawable.wey_charge_red_shadow);
        }
        // Charging overrides the thresholds: both light and shadow are green whatever the
        // progress.
        if (isCharging) {
            rootImage.setImageDrawable(greenLightDrawable);
            shadowView.setBackground(greenShadowDrawable);
        } else {
            // Progress is compared as a fraction with strict bounds: 0.85 is green, 0.8 and 0.5
            // are orange, and 0.3 is red.
            if (progress > 0.8) {
                // 绿色
                rootImage.setImageDrawable(greenLightDrawable);
                shadowView.setBackground(greenShadowDrawable);
            } else if (progress > 0.3) {
                // 橙色
                rootImage.setImageDrawable(orangeLightDrawable);
                shadowView.setBackground(orangeShadowDrawable);
            } else {
                rootImage.setImageDrawable(redLightDrawable);
                shadowView.setBackground(redShadowDrawable);
            }
        }
    }

    public void stopCharging() {
        // Cleared before stopping, so later callbacks use the threshold colours again.
        isCharging = false;
        chargingView.stopCharging();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setChargingSoc(String battSoc) {
        chargingView.setChargingSoc(battSoc);
    }

    public void setProgress(int progress) {
        chargingView.setProgress(progress);
    }


}
