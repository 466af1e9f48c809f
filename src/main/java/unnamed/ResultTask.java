/*
 * Abstract base, built with a tag, whose subclasses turn a Param into a Result.
 */
package unnamed;

public abstract class ResultTask<Result, Param> extends TextValueBase {
    public ResultTask(String tag){
        super(tag);
    }

    public abstract Result process(Param param);
}
