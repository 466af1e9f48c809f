/*
 * Named task base whose subclasses produce a typed result from compute.
 */
package unnamed;

public abstract class ResultTask2<Result> extends TextValueBase {

    public ResultTask2(String taskName) {
        super(taskName);
    }

    public abstract Result compute();

}
