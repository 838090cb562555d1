/*
 * Plays a stream of audio packages from a SpeechDataQueue one after another on one MediaPlayer, on
 * its own handler thread. start() launches PlayerThread, whose PlayerHandler polls the queue:
 * message 0 waits for data, and message 2 plays the next package through playData. When a package
 * ends, PlayerCompletionListener posts 2 again, or calls stopInternal(false, true) once the queue
 * has ended. The listeners, handler and progress task read and write the package-private fields
 * directly. lock orders playData's start against stopInternal, so no package starts after a stop
 * has taken the lock.
 */
package com.baidu.speechsynthesizer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.speechsynthesizer.params.SpeechParams;
import com.baidu.speechsynthesizer.data.SpeechDataQueue;
import com.baidu.speechsynthesizer.common.Logger;
import com.baidu.speechsynthesizer.utility.AudioConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

public class AudioPlayer extends PlayerBase {

    /**
     * File of the package now playing; the completion listener deletes it.
     */
    File tempFile;
    MediaPlayer mediaPlayer;
    /**
     * Absolute value of the package id; the progress task passes it to dataQueue.getProgress.
     */
    int packageId;
    /**
     * Replaced on every prepared event and cancelled by stopInternal.
     */
    Timer progressTimer;
    /**
     * Set on the player thread once its looper is ready. It is null before that and after a stop,
     * so each user checks for null.
     */
    Handler handler;
    private Context context;
    private PlayerThread playerThread;
    /**
     * True from the start of a package until its completion or a stop. start() uses it to choose
     * between resuming the MediaPlayer and fetching the next package.
     */
    boolean playing = false;

    /**
     * Percent (0 to 100) reached within the current package, kept rising by PlayerProgressTask.
     */
    int lastProgress = 0;
    /**
     * Empty array used only as a monitor.
     */
    private byte[] lock;

    public AudioPlayer(Context context, SpeechDataQueue queue, SpeechParams params, PlayerCallback callback) {
        this.context = context;
        this.dataQueue = queue;
        this.params = params;
        this.callback = callback;
        this.initPlayer();
        lock = new byte[0];
    }

    private void initPlayer() {
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        this.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        this.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
    }

    void playMp3(byte[] data) {
        playData(data, "mp3");
    }

    /**
     * The PCM data gets a WAV header from AudioConverter before playing.
     */
    final void playWav(byte[] data) {
        byte[] wav = AudioConverter.pcmToWav(data);
        playData(wav, "wav");
    }

    /**
     * Runs on the player thread for each package. onStart fires only while mediaStarted is false,
     * so it fires once per run, before the first package.
     */
    private void playData(byte[] data, String postfix) {
        try {
            this.tempFile = File.createTempFile("baidu_speech", postfix, this.context.getCacheDir());
            this.tempFile.deleteOnExit();
            try (FileOutputStream fos = new FileOutputStream(this.tempFile)) {
                fos.write(data);
            }
            if (!this.mediaStarted) {
                this.callback.onStart(this);
            }

            synchronized (this.lock) {
                // A stop may run while the file is being written. Checking under the same lock
                // stopInternal takes means a stopped player does not start another package.
                if (this.stoppedByUser) {
                    Logger.logDebug("player has stopped by user");
                    return;
                }

                this.mediaPlayer.reset();
                try (FileInputStream fis = new FileInputStream(this.tempFile)) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
                mediaPlayer.setAudioStreamType(this.streamType);
                mediaPlayer.prepare();
                // Set before start() so the progress task and start() see a package in play.
                this.playing = true;
                mediaPlayer.start();
                this.mediaStarted = true;
            }
        } catch (IOException ioe) {
            // An IO failure reports 3003, then goes on as a completed package does: the next
            // package, or the finish.
            ioe.printStackTrace();
            this.callback.onError(this, 3003);
            new PlayerCompletionListener(this).onCompletion(this.mediaPlayer);
        }
    }

    @Override
    public void start() {
        // The first call creates the handler thread, which sends message 0 once its looper is
        // ready. Later calls resume the current package, or send message 2 to fetch the next one
        // once the handler exists. A start after a stop makes a new MediaPlayer for the released one.
        if (!this.threadStarted) {
            if (this.mediaPlayer == null) {
                this.initPlayer();
            }
            this.playerThread = new PlayerThread("MediaPlayerThread");
            // Set before the thread starts, so that its first messages already see them.
            stoppedByUser = false;
            threadStarted = true;
            playerThread.start();
        } else {
            paused = false;
            if (playing) {
                mediaPlayer.start();
            } else if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * pause() passes true. Only while a package plays does the flag change and the MediaPlayer
     * pause; a false value also reports onBuffering.
     */
    @Override
    protected void setPaused(boolean paused) {
        if (playing) {
            this.paused = paused;
            mediaPlayer.pause();
        }
        if (!paused) {
            this.callback.onBuffering(this);
        }
    }

    /**
     * Nulling the field tells start() to build a new MediaPlayer.
     */
    private void releasePlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    protected void stopInternal(boolean stopByUser, boolean notifyCallback) {
        Logger.logDebug("player will stop");

        if (!this.mediaStarted && notifyCallback && !stopByUser && threadStarted) {
            this.callback.onError(this, 3001);
        }

        synchronized (this.lock) {
            // Set on every stop, user or not, so playData refuses to start; only start() clears
            // it.
            this.stoppedByUser = true;
            playing = false;
            paused = false;
            waitingForData = false;
            // stop is called only after a package has started, since the MediaPlayer must have
            // started for stop to be valid.
            if (mediaStarted) {
                mediaStarted = false;
                this.mediaPlayer.stop();
            }
        }

        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer.purge();
        }
        releasePlayer();
        Logger.logVerbose("media player released");

        // Quitting the looper ends the thread. Nulling handler keeps the completion listener and
        // start() from posting to it.
        if (this.playerThread != null && handler != null) {
            playerThread.quit();
            this.handler = null;
            this.playerThread = null;
        }

        // The threadStarted guard makes onFinish fire at most once per start; a second
        // stopInternal finds it false.
        if (threadStarted) {
            threadStarted = false;
            if (notifyCallback) {
                this.callback.onFinish(this);
            }
        }
    }

    /**
     * Thread whose looper runs PlayerHandler, so queue polling, file writing and prepare happen
     * off the caller's thread.
     */
    class PlayerThread extends HandlerThread {
        final AudioPlayer audioPlayer;

        public PlayerThread(String name) {
            super(name);
            audioPlayer = AudioPlayer.this;
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Created on the player thread. Until this runs, start() sees a null handler and posts
            // nothing.
            handler = new PlayerHandler(this, this.getLooper());
            handler.sendEmptyMessage(0);
        }
    }
}
