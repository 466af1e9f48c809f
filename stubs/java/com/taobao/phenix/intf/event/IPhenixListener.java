/*
 * Stand-in for the Phenix image library (see PhenixEvent): a listener of one kind of load event;
 * returning true consumes it.
 */
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
