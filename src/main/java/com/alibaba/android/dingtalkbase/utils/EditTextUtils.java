/*
 * Removes the paste entry from an EditText's text-selection and insertion menus while keeping
 * whatever action-mode callbacks were already installed. disablePaste wraps each existing callback
 * in a SelectionCallbackWrapper that forwards every event to it and then strips the disallowed
 * items from the menu it built.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * A null EditText is ignored. Selection and insertion use separate callback slots, so each
     * gets its own wrapper; calling this twice wraps the earlier wrappers again.
     */
    public static void disablePaste(EditText editText) {
        if (editText == null) {
            return;
        }

        SelectionCallbackWrapper cb = new SelectionCallbackWrapper();
        // Capturing the current callback keeps any custom menu behaviour, since the wrapper
        // forwards to it.
        cb.delegate = editText.getCustomSelectionActionModeCallback();
        cb.pasteAllowed = false;
        editText.setCustomSelectionActionModeCallback(cb);

        cb = new SelectionCallbackWrapper();
        cb.delegate = editText.getCustomInsertionActionModeCallback();
        cb.pasteAllowed = false;
        editText.setCustomInsertionActionModeCallback(cb);
    }

    /**
     * The delegate may be null. In that case clicks report unhandled (false) and preparing reports
     * true.
     */
    public static class SelectionCallbackWrapper implements ActionMode.Callback {
        public ActionMode.Callback delegate;

        public boolean pasteAllowed = true;
        public boolean copyAllowed = true;

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return delegate != null ? delegate.onActionItemClicked(mode, item) : false;
        }

        /**
         * @see android.view.ActionMode.Callback#onCreateActionMode(android.view.ActionMode, android.view.Menu)
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The delegate runs first, so items it adds are also filtered below. Its return value
            // is ignored, and the mode is always started.
            if (delegate != null) {
                delegate.onCreateActionMode(mode, menu);
            }
            if (menu != null) {
                try {
                    if (!pasteAllowed) {
                        menu.removeItem(android.R.id.paste);
                    }
                    if (!copyAllowed) {
                        menu.removeItem(android.R.id.copy);
                    }
                } catch (Exception e) {
                    // A failure while removing items is only logged and traced, and the menu is
                    // shown unfiltered.
                    e.printStackTrace();
                    TraceUtils.trace("realm", "realm", "editText, onCreateActionMode exception");
                }
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (delegate != null) {
                delegate.onDestroyActionMode(mode);
            }
        }

        /**
         * @see android.view.ActionMode.Callback#onPrepareActionMode(android.view.ActionMode, android.view.Menu)
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return delegate != null ? delegate.onPrepareActionMode(mode, menu) : true;
        }
    }
}
