package unnamed;

import com.taobao.taopai.business.TPRecordVideoActivity;

/** Dagger members injection of TPRecordVideoActivity's clip session (its clipManager field). */
public final class RecordVideoMembersInjector {
    private RecordVideoMembersInjector() {
    }

    public static void injectMembers(TPRecordVideoActivity instance, ClipSession clipSession) {
        instance.clipManager = clipSession;
    }
}
