/*
 * A native-backed container element. addChild forwards to appendChild, and clearChildren detaches
 * every child from last to first without destroying it.
 */
package com.taobao.taopai.stage;

public class GroupElement extends Element {

    @Override
    public long createNativeHandle()
    {
        return nInitialize();
    }

    private static native long nInitialize();

	/**
	 * @deprecated use appendChild instead
	 */
	@Deprecated
	public void addChild(Element child) {
		appendChild(child);
	}

	public void clearChildren() {
		while (true) {
			final Element item=getLastChild();
			if (item==null) {
				break;
			}
			// Detached children keep their native handles, so the caller stays responsible for
			// releasing them.
			removeChild(item);
		}
	}

}
