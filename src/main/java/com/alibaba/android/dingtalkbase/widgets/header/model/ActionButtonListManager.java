/*
 * Holds the header's action buttons and a visibility flag as LiveData, so views can observe them
 * through the getters or the public fields. Each list change copies the current list, edits the
 * copy and publishes it with setValue, so a list already delivered to observers is not changed
 * afterwards. Because of setValue, the mutators must run on the main thread. The BaseGrayUtil
 * switch changes what addActionButton, placeButton and replaceButton do. Only addActionButton
 * (with the switch on), replaceButtonAt, clear and setVisible change visibility.
 */
package com.alibaba.android.dingtalkbase.widgets.header.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the header action buttons and a boolean flag as LiveData.
 * Every change publishes a new copy of the button list.
 */
public class ActionButtonListManager {

    /**
     * Starts as an empty list, so getValue() only returns null if null is set directly on this
     * public field; the null checks in the readers cover that case.
     */
    public final MutableLiveData<List<ActionButtonModel>> buttons = new MutableLiveData<>(new ArrayList<ActionButtonModel>());
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>(Boolean.FALSE);

    public void addActionButton(ActionButtonModel buttonModel) {
        if (buttonModel == null) {
            return;
        }

        // Copying before the add leaves the published list untouched and hands LiveData a new
        // object to deliver.
        List<ActionButtonModel> list = buttons.getValue();
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(list);
        }
        list.add(buttonModel);
        buttons.setValue(list);

        // With the switch off, adding a button leaves the visibility flag as it was.
        if (BaseGrayUtil.isDynamicAddHeaderActionEnabled()) {
            setVisible(true);
        }
    }

    /**
     * Unlike setButtons, this also hides the header.
     */
    public void clear() {
        buttons.setValue(new ArrayList<ActionButtonModel>());
        visible.setValue(false);
    }

    public ActionButtonModel getButtonAt(int location) {
        List<ActionButtonModel> list = buttons.getValue();
        if (list == null || location < 0 || location >= list.size()) {
            return null;
        }

        return list.get(location);
    }

    /**
     * Returns the first match in list order; TextUtils.equals makes a null type match only a
     * button whose type is null.
     */
    public ActionButtonModel findButton(String type) {
        List<ActionButtonModel> list = buttons.getValue();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        for (ActionButtonModel item : list) {
            if (TextUtils.equals(type, item.getType())) {
                return item;
            }
        }

        return null;
    }

    public int getButtonCount() {
        List<ActionButtonModel> list = buttons.getValue();
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public int indexOfButton(String type) {
        List<ActionButtonModel> list = buttons.getValue();
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(type, list.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a copy, so edits to the result never reach observers; publish changes with
     * setButtons.
     */
    public List<ActionButtonModel> getButtons() {
        List<ActionButtonModel> list = buttons.getValue();
        if (list != null) {
            return new ArrayList<>(list);
        }
        return new ArrayList<>();
    }

    public LiveData<List<ActionButtonModel>> getButtonsLiveData() {
        return buttons;
    }

    public LiveData<Boolean> getVisibleLiveData() {
        return visible;
    }

    public boolean containsButton(String buttonType) {
        return findButton(buttonType) != null;
    }

    public void insertButton(int index, ActionButtonModel button) {
        if (button == null) {
            return;
        }

        List<ActionButtonModel> list = buttons.getValue();
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(list);
        }

        // An index equal to the size appends: with 3 buttons, index 3 adds at the end, while index
        // 4 returns without publishing.
        if (index < 0 || index > list.size()) {
            return;
        }

        list.add(index, button);
        buttons.setValue(list);
    }

    public boolean isEmpty() {
        return getButtonCount() == 0;
    }


    public boolean isVisible() {
        Boolean value = visible.getValue();
        return value != null ? value : false;
    }

    public void removeButton(int index) {
        List<ActionButtonModel> list = buttons.getValue();
        if (list != null && index >= 0 && index < list.size()) {
            list = new ArrayList<>(list);
            list.remove(index);
            buttons.setValue(list);
        }
    }

    /**
     * Removes only the first button of that type; removeButtonsByType removes all of them and
     * returns how many.
     */
    public boolean removeButtonByType(String buttonType) {
        int index = indexOfButton(buttonType);
        if (index >= 0) {
            removeButton(index);
            return true;
        }
        return false;
    }

    public int removeButtonsByType(String type) {
        List<ActionButtonModel> list = buttons.getValue();
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }

        List<ActionButtonModel> newList = new ArrayList<>();
        int count = 0;
        for (ActionButtonModel button : list) {
            if (TextUtils.equals(type, button.getType())) {
                count++;
                continue;
            }

            newList.add(button);
        }
        // Publishes only when something was removed, so observers are not notified for a no-op.
        if (count > 0) {
            buttons.setValue(newList);
        }
        return count;
    }

    public void setButtons(List<ActionButtonModel> buttonList) {
        if (buttonList != null) {
            buttons.setValue(new ArrayList<>(buttonList));
        } else {
            buttons.setValue(new ArrayList<ActionButtonModel>());
        }
    }

    public void setVisible(boolean visible) {
        this.visible.setValue(visible);
    }

    /**
     * With the switch on this delegates to replaceButtonAt, which also shows the header. Otherwise
     * it inserts before the item at index, and the index must be below the size: with 3 buttons,
     * index 2 goes before the third button and index 3 is ignored.
     */
    public void placeButton(int index, ActionButtonModel button) {
        if (BaseGrayUtil.isDynamicAddHeaderActionEnabled()) {
            replaceButtonAt(index, button);
            return;
        }
        if (button == null) {
            return;
        }
        List<ActionButtonModel> list = buttons.getValue();
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }

        list = new ArrayList<>(list);
        list.add(index, button);
        buttons.setValue(list);
    }

    /**
     * Returns true only when the list was empty and the button was added to it.
     */
    public boolean replaceButton(String type, ActionButtonModel button) {
        if (button == null || buttons == null) {
            return false;
        }
        List<ActionButtonModel> buttonList = buttons.getValue();
        if (CollectionUtils.isEmpty(buttonList)) {
            if (BaseGrayUtil.isDynamicAddHeaderActionEnabled()) {
                List<ActionButtonModel> newButtons = new ArrayList<>();
                newButtons.add(button);
                buttons.setValue(newButtons);
                return true;
            }
            return false;
        }

        // The rebuilt list drops null entries and puts the new button in place of every entry
        // whose type matches: [A(x), B(y), C(x)] with type x becomes [new, B, new]. With the
        // switch on and no match, the button is appended.
        List<ActionButtonModel> newButtons = new ArrayList<>();
        boolean replaced = false;
        for (int i = 0; i < buttonList.size(); i++) {
            if (buttonList.get(i) == null) {
                continue;
            }
            if (TextUtils.equals(type, buttonList.get(i).getType())) {
                newButtons.add(button);
                replaced = true;
            } else {
                newButtons.add(buttonList.get(i));
            }
        }
        if (BaseGrayUtil.isDynamicAddHeaderActionEnabled()) {
            if (!replaced) {
                newButtons.add(button);
            }
        }
        buttons.setValue(newButtons);
        return false;
    }

    public void replaceButtonAt(int index, ActionButtonModel button) {
        if (button == null) {
            return;
        }

        List<ActionButtonModel> list = buttons.getValue();
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }

        // list.remove matches by equals, which ActionButtonModel does not override, so only this
        // same instance is removed before the insert. For [A,B,C], replaceButtonAt(1, D) with a
        // new D gives [A,D,B,C], and replaceButtonAt(0, C) gives [C,A,B].
        list = new ArrayList<>(list);
        list.remove(button);
        list.add(index, button);
        buttons.setValue(list);
        setVisible(true);
    }
}
