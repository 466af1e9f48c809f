/*
 * Adapts a join request to RxJava's SingleOnSubscribe: owner, create info and options are captured
 * once, and every subscription passes its own SingleEmitter to owner.join along with them, so each
 * subscriber triggers a separate join call.
 */
package unnamed;

import com.taobao.tixel.api.media.task.MediaJoinCreateInfo;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class JoinCreateTask implements SingleOnSubscribe {
    public final MediaJoinCreateInfo createInfo;
    public final ValueCallback6 options;
    public final ImporterConfig owner;


    public JoinCreateTask(final ImporterConfig owner, final MediaJoinCreateInfo createInfo, final ValueCallback6 options) {
        this.owner = owner;
        this.createInfo = createInfo;
        this.options = options;
    }


    @Override
    public void subscribe(final SingleEmitter emitter) {
        this.owner.join(emitter, this.createInfo, this.options);
    }
}
