/*
 * Keeps a Java tree of elements in step with a tree of native objects. Each element gets its
 * handle from createNativeHandle during construction, a handle of 0 marks it as disposed, and
 * ensureAlive guards most operations against that. appendChild and removeChild change the native
 * tree first and update the parent, child and sibling links only when the native call succeeds.
 * destroy tears a branch down depth-first, and finalize reports any element collected while its
 * handle is still nonzero.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.logging.Log;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.Unreachable2;

public abstract class Element {

	public static final String TAG = "Element";

    public long handle;
    public boolean visible;

    public Element parent;

    public Element firstChild;
    public Element lastChild;
    public Element previousSibling;
    public Element nextSibling;

	public Element() {
        this.visible = true;

        // This runs the subclass override before the subclass's own field initializers, so an
        // implementation must not rely on its instance fields.
        this.handle = createNativeHandle();
	}

	@Override
	public void finalize() {
		// Only reached when the element was neither destroyed nor released. The report carries a
		// new exception so the stack where the leak was noticed is recorded.
		if (0 != handle) {
			final String message = "leaking element " + this;
			Log.error(TAG, message);
			Trackers.reportStack(0, new RuntimeException(message));
		}
	}

    public abstract long createNativeHandle();

    public long getHandle() {
        return handle;
    }

    private static native boolean nAppendChild(long handle,long childHandle);

    private static native boolean nRemoveChild(long handle,long childHandle);

    private static native boolean nDispose(long nativeHandle);

    private static native void nSetWidth(long handle, float value);

    private static native void nSetHeight(long handle, float value);

    private static native void nSetX(long handle, float value);

    private static native void nSetY(long handle, float value);

    private static native void nSetVisible(long handle, boolean value);

    private static native void nSetInPoint(long handle, float value);

    private static native void nSetOutPoint(long handle, float value);

    public Element getParent() {
        return parent;
    }

    public Element getPreviousSibling() {
        return previousSibling;
    }

    public Element getNextSibling() {
        return nextSibling;
    }

    public @Nullable Element getFirstChild() {
        return firstChild;
    }

    public @Nullable Element getLastChild() {
        return lastChild;
    }

    public final Element appendChild(@NonNull Element newChild) {
        ensureAlive();
        newChild.ensureAlive();
        // An element has at most one parent, so it is first detached from its current one.
        if (null != newChild.parent) {
            newChild.parent.removeChild(newChild);
        }
        // The native tree is changed before the Java links. If the append fails, null is returned
        // and the child stays detached.
        if (!nAppendChild(handle, newChild.handle)) {
            return nothing();
        }

        // For an empty child list the new child becomes both first and last; otherwise it is
        // linked after the current last child.
        if (null == this.firstChild) {
            this.firstChild = newChild;
            this.lastChild = newChild;
        }
        else {
            this.lastChild.nextSibling = newChild;
            newChild.previousSibling = this.lastChild;
            this.lastChild = newChild;
        }
        newChild.parent=this;
        return newChild;
    }

    public final void removeChildren() {
        // Works from the last child back to the first, and destroying each removed child also
        // empties that child's own subtree.
        while (null != this.lastChild) {
            final Element e = removeChild(this.lastChild);
            e.destroy();
        }
    }

    public final void destroy() {
        // cascading destruction of the whole element branch
        removeChildren();

        // Children are disposed before this element's own native object.
        disposeNative();
    }

    public final void disposeNative() {
        nDispose(handle);
        // Zeroing the handle stops the leak report in finalize and makes ensureAlive fail on any
        // later use.
        handle = 0L;
    }

    public final Element removeChild(@NonNull Element oldChild) {
        ensureAlive();
        oldChild.ensureAlive();
        // If fail returns, null is returned and neither tree changes.
        if (this != oldChild.parent) {
            Preconditions2.fail("the element is not a child");
            return nothing();
        }

        if (!nRemoveChild(handle, oldChild.handle)) {
            return nothing();
        }
        // clean up doubly linked siblings
        final Element prevSibling = oldChild.previousSibling;
        final Element nextSibling = oldChild.nextSibling;
        if (null != prevSibling) {
            prevSibling.nextSibling = nextSibling;
        }
        if (null != nextSibling) {
            nextSibling.previousSibling = prevSibling;
        }
        // set new first/last children
        if (oldChild == this.firstChild) {
            this.firstChild = nextSibling;
            if (null != this.firstChild) {
                this.firstChild.previousSibling = null;
            }
        }
        if (oldChild == this.lastChild) {
            this.lastChild = prevSibling;
            if (null != this.lastChild) {
                this.lastChild.nextSibling = null;
            }
        }

        // The child is fully unlinked, so it can be appended elsewhere or released.
        oldChild.parent = null;
        oldChild.previousSibling = null;
        oldChild.nextSibling = null;

        return oldChild;
    }

    public void setSize(float width, float height) {
        ensureAlive();
        nSetWidth(handle, width);
        nSetHeight(handle, height);
    }

    public void setPosition(float x, float y) {
        ensureAlive();
		nSetX(handle,x);
		nSetY(handle,y);
    }

	public boolean isVisible() {
		return visible;
	}

    public void setVisible(boolean visible) {
        ensureAlive();
    	// The flag is cached for isVisible. Size, position and in/out points are only sent to
    	// native code and are not kept here.
    	this.visible = visible;
        nSetVisible(handle, visible);
    }
    
    public void setInPoint(float inPoint) {
        ensureAlive();
        nSetInPoint(handle, inPoint);
    }

    public void setOutPoint(float outPoint) {
        ensureAlive();
        nSetOutPoint(handle, outPoint);
    }

    /**
     * A zero handle means the native object is gone or never existed.
     */
    public final void ensureAlive() {
        if (0 != handle) {
            return;
        }
        Unreachable2.fail();
    }

    public void release() {
        // An attached element is left alone and only logged, so it must be removed from its parent
        // first. Releasing an element that is already disposed does nothing.
        if (null != this.parent) {
            Log.error(TAG, "attempting to release an attached Element");
            return;
        }
        if (0 == handle) {
            return;
        }
        destroy();
    }

    /**
     * A generic null, which lets the same call serve as the null result of any method that returns
     * a reference.
     */
    public static <T> T nothing() {
        return null;
    }

}
