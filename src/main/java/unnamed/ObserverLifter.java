/*
 * Turns an observer of downstream results into one that accepts upstream results, and may throw.
 */
package unnamed;

public interface ObserverLifter<Downstream, Upstream>  {
    ResultObserver<? super Upstream> apply(ResultObserver<? super Downstream> observer) throws Exception;
}
