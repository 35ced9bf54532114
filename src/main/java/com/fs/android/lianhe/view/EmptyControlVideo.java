package com.fs.android.lianhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.android.lianhe.R;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 作为GSY的继承例子，switch切换全屏会重新创建控件，
 * 因此重载后继续保持还是自定义的控件即可。
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {
    /**
     * 如果需要不同布局区分功能，需要重载
     */
    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        isShowSpeed = false;
    }

    public void setProgressBarEnabled(boolean enabled) {
        mProgressBar.setEnabled(enabled);
    }

    public EmptyControlVideo(Context context) {
        super(context);
        isShowSpeed = false;
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        isShowSpeed = false;
    }

    public TextView tvPlayType;
    private final boolean isShowSpeed;
    public LinearLayout llSpeed;
    public TextView tvSpeedTwo;
    public TextView tvSpeedOneFive;
    public TextView tvSpeedOneTwoFive;
    public TextView tvSpeedOne;
    public TextView tvSpeedZeroSevenFive;
    public TextView tvSpeed;
    public TextView backgroundPlay;

    @Override
    public int getLayoutId() {
        return R.layout.video_layout;
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        tvPlayType = findViewById(R.id.play_type);
        tvPlayType.setOnClickListener((View v) -> changePlayTypeListener.onclick((TextView) v));
        tvSpeedTwo = findViewById(R.id.x2_0);
        tvSpeedOne = findViewById(R.id.x1_0);
        tvSpeedOneFive = findViewById(R.id.x1_5);
        tvSpeedOneTwoFive = findViewById(R.id.x1_25);
        tvSpeedZeroSevenFive = findViewById(R.id.x0_75);
        tvSpeed = findViewById(R.id.speed);
        llSpeed = findViewById(R.id.ll_speed);
        backgroundPlay = findViewById(R.id.background_play);
        tvSpeed.setOnClickListener(v -> {
            speedLayoutShow();
        });
        changeSpeedUi();
    }

    private OnChangePlayTypeListener changePlayTypeListener;

    public void setChangePlayTypeListener(OnChangePlayTypeListener changePlayTypeListener) {
        this.changePlayTypeListener = changePlayTypeListener;
    }

    public TextView getPlayType() {
        return tvPlayType;
    }

    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        startPlayLogic();
    }

    private void changeSpeedUi() {
        tvSpeedTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSpeedTwo.setTextColor(getResources().getColor(R.color.base));
                tvSpeedOneFive.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOneTwoFive.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOne.setTextColor(getResources().getColor(R.color.white));
                tvSpeedZeroSevenFive.setTextColor(getResources().getColor(R.color.white));
                speedLayoutGone();
                if (!mHadPlay) setSpeed(2, true); else setSpeedPlaying(2, true);
                tvSpeed.setText("x2.0");
            }
        });

        tvSpeedOneFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSpeedTwo.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOneFive.setTextColor(getResources().getColor(R.color.base));
                tvSpeedOneTwoFive.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOne.setTextColor(getResources().getColor(R.color.white));
                tvSpeedZeroSevenFive.setTextColor(getResources().getColor(R.color.white));
                speedLayoutGone();
                if (!mHadPlay) setSpeed(1.5f, true); else setSpeedPlaying(1.5f, true);
                tvSpeed.setText("x1.5");
            }
        });

        tvSpeedOneTwoFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSpeedTwo.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOneFive.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOneTwoFive.setTextColor(getResources().getColor(R.color.base));
                tvSpeedOne.setTextColor(getResources().getColor(R.color.white));
                tvSpeedZeroSevenFive.setTextColor(getResources().getColor(R.color.white));
                speedLayoutGone();
                if (!mHadPlay) setSpeed(1.25f, true); else setSpeedPlaying(1.25f, true);
                tvSpeed.setText("x1.25");
            }
        });

        tvSpeedOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSpeedTwo.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOneFive.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOneTwoFive.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOne.setTextColor(getResources().getColor(R.color.base));
                tvSpeedZeroSevenFive.setTextColor(getResources().getColor(R.color.white));
                speedLayoutGone();
                if (!mHadPlay) setSpeed(1.0f, true); else setSpeedPlaying(1f, true);
                tvSpeed.setText("x1.0");
            }
        });

        tvSpeedZeroSevenFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSpeedTwo.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOneFive.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOneTwoFive.setTextColor(getResources().getColor(R.color.white));
                tvSpeedOne.setTextColor(getResources().getColor(R.color.white));
                tvSpeedZeroSevenFive.setTextColor(getResources().getColor(R.color.base));
                speedLayoutGone();
                if (!mHadPlay) setSpeed(0.75f, true); else setSpeedPlaying(0.75f, true);
                tvSpeed.setText("x0.75");
            }
        });

    }

    private void speedLayoutShow() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        llSpeed.startAnimation(animation);
        llSpeed.setVisibility(VISIBLE);
    }

    private void speedLayoutGone() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        llSpeed.startAnimation(animation);
        llSpeed.setVisibility(GONE);
        llSpeed.setVisibility(GONE);
    }
}
