package com.fs.android.lianhe.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.android.lianhe.R;
import com.jallelin.common.ccc.base.BaseActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer extends LinearLayout {
    public MediaPlayer player;
    public TimerTask timerTask;//定时器刷新进度任务
    public Timer timer;
    ImageView click;
    TextView state;
    TextView progress;
    String url = "";
    boolean prepared;//prepareAsync 完成后才能播放
    BaseActivity activity;

    public AudioPlayer(Context context) {
        super(context);
        init();
    }

    public AudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AudioPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void release() {
        if (timer != null)
            timer.cancel();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.audio_player, null);
        click = root.findViewById(R.id.click);
        click.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                if (player != null && player.isPlaying()) {
                    stop();
                } else {
                    play();
                }
            }
        });
        progress = root.findViewById(R.id.progress);
        state = root.findViewById(R.id.state);
        state.setText("点击开始播放");
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUp(BaseActivity activity, String url) {
        this.activity = activity;
        if (url == null || url.isEmpty()) {
            throw new NullPointerException();
        }

        this.url = url;
        if (player == null)
            player = new MediaPlayer();
        else
            player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        prepared = false;
        player.setOnPreparedListener(mp -> prepared = true);
        player.setOnCompletionListener(mp -> stop());
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            click.setImageResource(R.drawable.autio_play);
            click.setOnClickListener(null);
            state.setText("音频异常");
        }
    }

    public void stop() {
        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
        if (player != null)
            player.pause();
        click.setImageResource(R.drawable.autio_play);
        state.setText("点击开始播放");
    }

    public void play() {
        if (player == null || !prepared)
            return;
        player.start();//开始播放
        click.setImageResource(R.drawable.audio_stop);
        state.setText("正在播放...");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null && player.isPlaying()) {
                            progress.setText((player.getCurrentPosition() / 1000) + "s/" + (player.getDuration() / 1000) + "s");
                        } else {
                            progress.setText("未播放");
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 10);
    }
}
