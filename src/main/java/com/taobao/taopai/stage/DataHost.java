/*
 * Pairs a LayoutBuffer with a native handle. setContent sets both, but clearContent drops only the
 * buffer, so hasContent can be false while getHandle still returns the old handle.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.stage.content.LayoutBuffer;

public class DataHost {
	public LayoutBuffer content;
	public long handle;

	public DataHost() {
	}

	public void clearContent() {
		this.content=null;
	}

	public LayoutBuffer getContent() {
		return content;
	}

	public long getHandle() {
		return handle;
	}

	public boolean hasContent() {
		return content!=null;
	}

	public void setContent(LayoutBuffer content,long handle) {
		this.content=content;
		this.handle=handle;
	}

	public void setHandle(long handle) {
		this.handle=handle;
	}

}
