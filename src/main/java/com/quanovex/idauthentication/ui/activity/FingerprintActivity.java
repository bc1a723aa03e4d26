/*
 * Runs the fingerprint home screen. initData starts a full-screen banner that rotates three
 * background images every 2000 ms. It then loads the company name and notice text from the
 * "InitSettings" preferences into AppState and onto the screen. Tapping the management icon opens
 * the Finger_logo login screen; the information area is clickable but its case does nothing.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.ui.view.Marquee;
import com.quanovex.idauthentication.utils.PicassoImageLoaderUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/*************************************************
 * 类说明：指纹界面
 *****************************/
public class FingerprintActivity extends BaseActivity implements View.OnClickListener {
    //背景图片切换时间
    private final int BACKGROUND_IMG_CHANGE_TIME = 2000;
    private Marquee marquee;
    private ImageView img_manger;//管理
    private TextView txt_natice;//公司
    private LinearLayout lly_information;//上班信息
    private Banner banner_viwepager;//轮播图

    @Override
    public int initLayoutView() {
        return R.layout.activity_fingerprint;
    }

    @Override
    public void initView() {
        img_manger = (ImageView) this.findViewById(R.id.img_finhome_manger);
        txt_natice = (TextView) this.findViewById(R.id.txt_fingerhome_natice);
        marquee = (Marquee) this.findViewById(R.id.marquee_finhome_marquee);
        banner_viwepager = (Banner) findViewById(R.id.banner_home_viwepager);
        lly_information = (LinearLayout) this.findViewById(R.id.lly_finhome_information);
    }

    @Override
    public void initViewListener() {
        img_manger.setOnClickListener(this);
        lly_information.setOnClickListener(this);
    }

    @Override
    public void initData() {
        fingerBackgrount();
        getSharedPare();
    }

    private void fingerBackgrount() {
        DisplayMetrics metrics = mActivityUtil.getWindow();
        // Style 0 and a Picasso loader sized to the screen width and height, the same setup as the
        // visitor screen's background.
        banner_viwepager.setBannerStyle(0)
                .setImageLoader(new PicassoImageLoaderUtil(metrics.widthPixels, metrics.heightPixels))
                .setImages(getBackgroundImages())
                .setDelayTime(BACKGROUND_IMG_CHANGE_TIME)
                .start();
    }

    /*********************************************
     * 初始化背景图
     ***************************************************/
    private List<Integer> getBackgroundImages() {
        // Every call builds a new list of the same three mipmap resources, in display order.
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.mipmap.background_one);
        list.add(R.mipmap.background_two);
        list.add(R.mipmap.background_three);

        return list;
    }
    private void getSharedPare() {
        SharedPreferences getmsg = getSharedPreferences("InitSettings",
                MODE_PRIVATE);
        // Missing keys default to an empty string, so with no saved settings both views show empty
        // text.
        AppState.company = getmsg.getString("company", "");
        AppState.noticeMessage = getmsg.getString("messager", "");
        // AppState is filled first so other screens can read the same company and notice values.
        marquee.setText(AppState.noticeMessage);
        txt_natice.setText(AppState.company);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finhome_manger:
                mActivityUtil.startActivity(Finger_logo.class, null, false);
                break;
            // Registered in initViewListener, but the case does nothing, so taps are consumed
            // without effect.
            case R.id.lly_finhome_information:
                break;
        }
    }
}
