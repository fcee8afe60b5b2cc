/*
 * Launch splash screen that shows a splash ad and then opens AppActivity. It finishes at once when
 * it is not the root of its task. Otherwise it sizes the ad container and creates the splash ad
 * with itself as listener. The exit paths (no ad, dismissal, countdown end and skip click) all
 * call jumpToMainActivity, which uses hasHandleJump to finish this screen and start AppActivity
 * once. onDestroy releases the ad.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.mc.wkkdx.R;

public  class  MySplash extends Activity implements ATSplashAdListener {
    private ATSplashAd splashAd = null;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("game MySplash onCreate");
        if (!isTaskRoot()){
            finish();
            System.out.println("game MySplash onCreate NOT isTaskRoot");
            return;
        }
        setContentView(R.layout.activity_splash);

        FrameLayout container = findViewById(R.id.splash_ad_container);    // 展示广告容器
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        containerParams.width = this.getResources().getDisplayMetrics().widthPixels;
        // Full screen width and 85% of screen height; for example, 2000 px tall gives 1700.
        containerParams.height = (int) (this.getResources().getDisplayMetrics().heightPixels * .85);

        // 创建开屏广告请求类
        splashAd = new ATSplashAd(this, container,  "YOUR_SPLASH_PLACEMENT_ID", this);
    }

    @Override
    public void onNoAdError(AdError adError) {
        jumpToMainActivity();         // 没有广告，跳转到首页
    }

    @Override
    public void onAdLoaded() {
        // 广告加载完成
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        // Only firm id 22 gets this activity's own skip countdown; other networks show nothing
        // extra here.
        switch (entity.getNetworkFirmId()) {
            case 22: {
                skipViewSetting();
                break;
            }
        }
    }

    private void skipViewSetting() {
        TextView skipView = findViewById(R.id.splash_ad_skip);
        // Runs for 5000 ms, ticking every 1000 ms, and shows whole seconds left; for example, 3999
        // ms left shows "3 | 跳过". When it finishes, it jumps.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipView.setText((millisUntilFinished / 1000) + " | 跳过");
            }

            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        }.start();
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMainActivity();
            }
        });
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        // 广告被点击
    }

    @Override
    public void onAdDismiss(ATAdInfo entity) {
        jumpToMainActivity();          // 广告已经结束，跳转到首页
    }

    @Override
    public void onAdTick(long l) {
        // l为剩余毫秒数
    }

    /**
     * Several callbacks and the timer can all trigger the jump, so this flag makes it happen once.
     */
    boolean hasHandleJump = false;

    public void jumpToMainActivity() {
        System.out.println("jumpToMainActivity");
        if (!hasHandleJump) {// 保证只跳转一次，否则有可能二次调用
            hasHandleJump = true;
            System.out.println("jumpToMainActivity hasHandleJump");
            if (!isTaskRoot()){
                System.out.println("jumpToMainActivity hasHandleJump isTaskRoot");
            }
            finish();
            startActivity(new Intent(this, AppActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashAd is null when onCreate returned early, for a non-root task.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }

}
