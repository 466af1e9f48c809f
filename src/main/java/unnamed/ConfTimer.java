package unnamed;

/**
 * The conference timer of IConfSession.getConfTimer (AudioEffectServiceImpl, LockUserActionCommandReceiver,
 * MoziPublishService). stand-in: no evidence of the engine's behaviour: it never runs and keeps only the music mode it is given.
 */
public final class ConfTimer {
    public static final ConfTimer INSTANCE = new ConfTimer();

    private boolean musicMode;

    private ConfTimer() {
    }

    public void setMusicMode(boolean musicMode) {
        this.musicMode = musicMode;
    }

    public boolean isMusicMode() {
        return musicMode;
    }

    public boolean isRunning() {
        return false;
    }

    public void stop() {
    }

    /** Answers false: no timer runs. */
    public void query(ResultCallback6<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(false);
        }
    }
}
